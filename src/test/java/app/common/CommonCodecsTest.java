/*
 * Checks the app's MD5, Base64 and AES helpers against the JDK's own results. It compares known
 * MD5 hex digests, compares java.util.Base64 output for mixed UTF-8 text, and decrypts with
 * AesUtil bytes that the JDK cipher sealed. AesUtil takes its key as Base64 text, so the raw key
 * is encoded before the call.
 */
package app.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** J38: Md5Util, Base64Util and AesUtil against the JDK's own digests and ciphers. */
@RunWith(RobolectricTestRunner.class)
public class CommonCodecsTest {
    @Test
    public void md5AndBase64GiveStandardText() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        // Empty input still yields a 32-character hex digest rather than null or an error.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
        // Chinese characters and query punctuation show that base64Encode encodes the UTF-8 bytes
        // in the standard alphabet with padding, exactly as the JDK encoder does.
        assertEquals(java.util.Base64.getEncoder().encodeToString("中文?a=1&b".getBytes(StandardCharsets.UTF_8)),
                Base64Util.base64Encode("中文?a=1&b"));
    }

    @Test
    public void aesDecryptsWithBase64KeyAndRejectsEmptyKey() throws Exception {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        // Plain "AES" takes the JDK's default mode and padding, so AesUtil.decrypt must use the
        // same defaults for the round trip to match. The 16-byte key selects AES-128.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] sealed = cipher.doFinal("13800000001".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals("13800000001".getBytes(StandardCharsets.UTF_8),
                AesUtil.decrypt(sealed, java.util.Base64.getEncoder().encodeToString(key)));
        // An empty key string is rejected with IllegalArgumentException instead of being used to
        // decrypt.
        assertThrows(IllegalArgumentException.class, () -> AesUtil.decrypt(sealed, ""));
    }
}
