/*
 * Base64-encodes a string's UTF-8 bytes and returns the result as a string.
 */
package app.common;

import java.nio.charset.Charset;

public class Base64Util {
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    public static String base64Encode(String plainText) {
        byte[] plainBytes = plainText.getBytes(utf8Charset);
        // NO_WRAP keeps the output on one line, with no trailing newline.
        byte[] bytes = android.util.Base64.encode(plainBytes, android.util.Base64.NO_WRAP);
        return new String(bytes, utf8Charset);
    }
}
