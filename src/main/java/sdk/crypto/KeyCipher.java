/*
 * Encrypts a short key string with an RSA public key given as Base64 X.509 text, using PKCS#1
 * padding, and returns null after logging on any failure.
 */
package sdk.crypto;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import sdk.util.AlipayLog;

/**
 * 用 RSA 公钥（X.509，Base64）加密报文密钥。失败时返回 null
 */
public class KeyCipher {

    public static byte[] encrypt(String key, String publicKey) {
        try {
            PublicKey pubKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64Util.decode(publicKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // PKCS#1 v1.5 limits the plaintext to the modulus size minus 11 bytes, which is 245
            // bytes for a 2048-bit key; longer input fails.
            return cipher.doFinal(key.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            AlipayLog.logException(e);
        }
        return null;
    }
}
