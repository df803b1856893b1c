/*
 * Decrypts AES ciphertext with a key passed as a Base64 string. decrypt first turns the string
 * into raw bytes with decodeBase64, then wraps them with createAesKey, then runs a single doFinal
 * pass over the whole input. The two helpers are public and can also be used on their own.
 */
package app.common;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static byte[] decrypt(byte[] decodedEncryptedData, String symmetryKeyStr) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The decoded key must be 16, 24 or 32 bytes long, or cipher.init throws
        // InvalidKeyException.
        byte[] key = decodeBase64(symmetryKeyStr);
        Key symmetryKey = createAesKey(key);
        // Only the algorithm is named here, so the provider's default mode and padding apply; the
        // ciphertext must have been produced under that same transformation.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, symmetryKey);
        byte[] plaintext = cipher.doFinal(decodedEncryptedData);
        return plaintext;
    }

    public static byte[] decodeBase64(String symmetryKey) {
        byte[] key = Base64.decode(symmetryKey, Base64.DEFAULT);
        return key;
    }

    public static Key createAesKey(byte[] keyBytes) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

        return secretKeySpec;
    }
}
