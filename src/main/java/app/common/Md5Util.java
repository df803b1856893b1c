/*
 * Returns the 32-character lowercase hex MD5 digest of a string, or null if hashing fails.
 */
package app.common;

import java.security.MessageDigest;

public class Md5Util {
    public static String md5(String string) {
        byte[] hash = new byte[0];
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset to turn the string into bytes.
            digest.update(string.getBytes());
            hash = digest.digest();
            char[] str = new char[32];
            char hex[] = {'0', '1', '2', '3', '4', '5',
                    '6', '7', '8', '9', 'a', 'b',
                    'c', 'd', 'e', 'f'};
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte b = hash[i];
                // The mask is applied after the shift, so sign extension from the byte does not
                // matter; for example, byte 0xAB gives index 10 then 11, that is "ab".
                str[k++] = hex[b >>> 4 & 0xF];
                str[k++] = hex[b & 0xF];
            }
            result = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
