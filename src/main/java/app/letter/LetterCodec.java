/*
 * Turns a Letter into a Packet and back, using a framing of length-prefixed chunks where each
 * length is five ASCII digits. write can compress the body first. When the codec is encrypted,
 * write also encrypts the body with the codec's own random key and adds that key wrapped under the
 * SDK public key. read undoes these steps in reverse order. The key lives in the instance, so a
 * body is decrypted only by a codec holding the key it was encrypted with, given the same iv.
 */
package app.letter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

import sdk.config.SdkConfig;
import sdk.crypto.BodyCipher;
import sdk.crypto.Compression;
import sdk.crypto.KeyCipher;
import sdk.util.RandomStrings;
import sdk.util.AlipayLog;

public final class LetterCodec {
    /**
     * Random 24-character string made once per codec; it encrypts and decrypts bodies and is the
     * value wrapped into encrypted packets.
     */
    public String key;
    public boolean encrypted;

    public LetterCodec(boolean encrypted) {
        this.encrypted = encrypted;
        this.key = RandomStrings.generate(24);
    }

    public static int parseLength(String str) {
        return Integer.parseInt(str);
    }

    /**
     * Zero-pads to five digits, so 42 becomes "00042", matching the fixed five-byte length fields
     * that read expects.
     */
    public static String formatLength(int len) {
        return String.format(Locale.US, "%05d", len);
    }

    public static byte[] wrapKey(String key, String publicKey) {
        return KeyCipher.encrypt(key, publicKey);
    }

    public static byte[] decryptBody(String key, byte[] body, String iv) {
        return BodyCipher.decrypt(key, body, iv);
    }

    // Each chunk is written as a five-digit length followed by its bytes.
    public static byte[] packChunks(byte[]... chunks) {
        // Null or zero chunks give null. Any failure while writing, such as a null chunk, is
        // logged and also gives null.
        if (chunks == null || chunks.length == 0) {
            return null;
        }
        ByteArrayOutputStream bo = null;
        DataOutputStream out = null;
        byte[] right = null;
        try {
            bo = new ByteArrayOutputStream();
            out = new DataOutputStream(bo);
            // Example: chunks "abc" and "hi" pack to the bytes of "00003abc00002hi".
            for (byte[] chunk : chunks) {
                out.write(formatLength(chunk.length).getBytes());
                out.write(chunk);
            }
            out.flush();
            right = bo.toByteArray();
        } catch (Exception e) {
            AlipayLog.logException(e);
        } finally {
            try {
                if (bo != null)
                    bo.close();
            } catch (Exception ignored) {
            }
            try {
                if (out != null)
                    out.close();
            } catch (Exception ignored) {
            }
        }
        return right;
    }

    public static byte[] encryptBody(String key, byte[] body, String iv) {
        return BodyCipher.encrypt(key, body, iv);
    }

    /**
     * Reads the envelope chunk, then treats the next chunk as the body; a body length of zero
     * leaves body null. A parse or crypto failure is logged and stops reading but keeps whatever
     * was decoded so far. Null is returned only when neither part was decoded.
     */
    public Letter read(Packet pack, String iv) {
        ByteArrayInputStream in = null;
        String envelope = null;
        String body = null;
        try {
            in = new ByteArrayInputStream(pack.getData());
            byte[] envLen = new byte[5];
            in.read(envLen);
            int len = parseLength(new String(envLen));
            byte[] envb = new byte[len];
            in.read(envb);
            envelope = new String(envb);
            byte[] bodyLen = new byte[5];
            in.read(bodyLen);
            len = parseLength(new String(bodyLen));
            if (len > 0) {
                byte[] bodyb = new byte[len];
                in.read(bodyb);
                // Decrypts before decompressing, the reverse of write, which compresses first and
                // then encrypts.
                if (encrypted) {
                    bodyb = decryptBody(key, bodyb, iv);
                }
                if (pack.isCompressed()) {
                    bodyb = Compression.decompress(bodyb);
                }
                body = new String(bodyb);
            }
        } catch (Exception e) {
            AlipayLog.logException(e);
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (Exception ignored) {
            }
        }
        if (envelope != null || body != null)
            return new Letter(envelope, body);
        return null;
    }

    public Packet write(Letter letter, boolean compress, String iv) {
        if (letter == null)
            return null;
        // A null letter alone returns null; its envelope and body must both be non-null, since
        // getBytes is called on them outside any try.
        byte[] envb = letter.getEnvelope().getBytes();
        byte[] bodyb = letter.getBody().getBytes();
        if (compress) {
            try {
                bodyb = Compression.compress(bodyb);
            } catch (Exception e) {
                // If compression fails, the raw body is sent and the flag is cleared, so the
                // Packet is not marked compressed and read skips decompression.
                compress = false;
            }
        }
        if (encrypted) {
            bodyb = encryptBody(key, bodyb, iv);
            // The encrypted layout is three chunks: the envelope, this codec's key wrapped with
            // the SDK public key, then the encrypted body. The plain layout is the envelope, then
            // the body.
            envb = packChunks(envb, wrapKey(key, SdkConfig.PUBLIC_KEY), bodyb);
        } else {
            envb = packChunks(envb, bodyb);
        }

        return new Packet(compress, envb);
    }
}
