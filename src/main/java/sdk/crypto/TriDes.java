/*
 * Encrypts and decrypts text with Triple DES in ECB mode and carries the ciphertext as Base64. The
 * name argument only labels the log entry when a call fails, and every failure returns null.
 */
package sdk.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sdk.util.AlipayLog;

/**
 * 3DES 加解密，密钥为 24 个字符；密文为 Base64 文本。失败时返回 null
 */
public class TriDes {

    public static String encrypt(String key, String plainText, String name) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            // init rejects a key whose UTF-8 bytes are not a valid DESede length, so non-ASCII
            // characters that take several bytes change the length.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede"));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP puts the Base64 on one line with no trailing newline.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            AlipayLog.logError("TriDes", name, e);
        }
        return null;
    }

    public static String decrypt(String key, String cipherText, String name) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede"));
            // A wrong key or damaged text usually fails the padding check, so null is returned
            // after logging.
            byte[] decrypted = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            AlipayLog.logError("TriDes", name, e);
        }
        return null;
    }
}
