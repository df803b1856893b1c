/*
 * Encrypts and decrypts message bodies with AES in CBC mode with PKCS5 padding; both directions
 * share doFinal and differ only in the cipher mode.
 */
package sdk.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import sdk.util.AlipayLog;

/**
 * 报文体 AES/CBC 加解密。24 个字符的密钥即 AES-192 密钥，iv 取前 16 个字节（不足补 0）。失败时返回 null
 */
public class BodyCipher {

    public static byte[] encrypt(String key, byte[] body, String iv) {
        return doFinal(Cipher.ENCRYPT_MODE, key, body, iv);
    }

    public static byte[] decrypt(String key, byte[] body, String iv) {
        return doFinal(Cipher.DECRYPT_MODE, key, body, iv);
    }

    private static byte[] doFinal(int mode, String key, byte[] body, String iv) {
        try {
            // The UTF-8 bytes of the IV text are cut or zero-padded to 16, so a 10-byte string
            // gets six zero bytes appended; null is treated as an empty string.
            byte[] ivBytes = Arrays.copyOf(iv == null ? new byte[0] : iv.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key's UTF-8 bytes must be 16, 24 or 32 long, otherwise init throws and the
            // method returns null.
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(ivBytes));
            return cipher.doFinal(body);
        } catch (Exception e) {
            // Every failure, including bad padding when decrypting, is logged and gives a null
            // result.
            AlipayLog.logException(e);
        }
        return null;
    }
}
