/*
 * Exercises LetterCodec framing, where a packet is a run of chunks. Each chunk is a five-digit
 * ASCII length followed by that many bytes, and the chunks hold the envelope and then the body.
 * The plain codec writes the body as-is or compressed. The encrypting codec puts a 128-byte
 * wrapped-key chunk between envelope and body, and AES-encrypts the compressed body with its key
 * and the given IV. read reverses this and returns null for malformed input.
 */
package app.letter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;

import sdk.crypto.Compression;

/** J34: LetterCodec frames letters plain/encrypted, compressed or not; Letter.toJson. */
@RunWith(RobolectricTestRunner.class)
public class LetterCodecTest {
    private static final String BODY = "{\"name\":\"张三\",\"n\":1}";

    @Test
    public void plainLettersRoundTripCompressedOrNot() {
        LetterCodec codec = new LetterCodec(false);
        Packet raw = codec.write(new Letter("env", "{}"), false, null);
        // Envelope "env" is 3 bytes, framed as 00003env; body "{}" is 2 bytes, framed as 00002{}.
        assertEquals("00003env00002{}", new String(raw.getData()));
        for (boolean compress : new boolean[]{false, true}) {
            Packet p = codec.write(new Letter("env", BODY), compress, null);
            // The packet records whether its body was compressed, so read knows whether to
            // decompress.
            assertEquals(compress, p.isCompressed());
            Letter back = codec.read(p, null);
            assertEquals("env", back.getEnvelope());
            assertEquals(BODY, back.getBody());
            assertEquals("张三", back.toJson().optString("name"));
        }
        // A null letter yields a null packet.
        assertNull(codec.write(null, true, null));
    }

    /** Encrypted: the request carries envelope, RSA-wrapped key and AES body; the reply carries envelope and body. */
    @Test
    public void encryptedLetterCarriesWrappedKeyAndReplyDecryptsWithIt() throws Exception {
        LetterCodec codec = new LetterCodec(true);
        // The codec makes its own key when constructed, and the key text is 24 characters long.
        assertEquals(24, codec.key.length());
        Packet p = codec.write(new Letter("env", BODY), true, "iv-1");
        ByteBuffer in = ByteBuffer.wrap(p.getData());
        assertEquals("env", new String(chunk(in)));
        // The middle chunk of 128 bytes is the wrapped key; a reply carries no such chunk.
        assertEquals(128, chunk(in).length);
        byte[] body = chunk(in);
        assertEquals(0, in.remaining());
        // The body chunk must be decrypted with the same key and IV first and then decompressed.
        assertEquals(BODY, new String(Compression.decompress(LetterCodec.decryptBody(codec.key, body, "iv-1"))));

        byte[] sealed = LetterCodec.encryptBody(codec.key, Compression.compress(BODY.getBytes()), "iv-2");
        // packChunks frames the given arrays in order. read decrypts the reply with the codec's
        // own key and the matching IV.
        Letter reply = codec.read(new Packet(true, LetterCodec.packChunks("re".getBytes(), sealed)), "iv-2");
        assertEquals("re", reply.getEnvelope());
        assertEquals(BODY, reply.getBody());
    }

    /**
     * Reads one chunk: five ASCII digits parsed as a decimal length, then that many bytes. A short
     * buffer makes ByteBuffer.get throw.
     */
    private static byte[] chunk(ByteBuffer in) {
        byte[] len = new byte[5];
        in.get(len);
        byte[] data = new byte[Integer.parseInt(new String(len))];
        in.get(data);
        return data;
    }

    @Test
    public void lengthsStayAsciiDigitsInAnyLocale() {
        Locale before = Locale.getDefault();
        try {
            // A locale whose default digits may not be ASCII, yet the first five bytes must still
            // be the ASCII text 00003 and the packet must still read back.
            Locale.setDefault(new Locale("ar"));
            LetterCodec codec = new LetterCodec(false);
            Packet p = codec.write(new Letter("env", BODY), false, null);
            assertArrayEquals("00003".getBytes(), Arrays.copyOf(p.getData(), 5));
            assertEquals(BODY, codec.read(p, null).getBody());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void readAndToJsonEdgeCases() {
        LetterCodec codec = new LetterCodec(false);
        // An empty body chunk reads as a null body, and a null body gives null JSON.
        Letter envelopeOnly = codec.read(new Packet(false, LetterCodec.packChunks("e".getBytes(), new byte[0])), null);
        assertEquals("e", envelopeOnly.getEnvelope());
        assertNull(envelopeOnly.getBody());
        assertNull(envelopeOnly.toJson());
        // Two bytes cannot hold a five-digit length, so read returns null instead of throwing.
        assertNull(codec.read(new Packet(false, "xx".getBytes()), null));
        // packChunks with no arrays returns null.
        assertNull(LetterCodec.packChunks());
        Letter notJson = new Letter("e", "not json");
        // toJson returns null for text that is not JSON, while toString still prints envelope and
        // body as given.
        assertNull(notJson.toJson());
        assertEquals("<Letter envelop=e body=not json>", notJson.toString());
    }
}
