/*
 * Feeds hand-built JPEG and PNG headers to ImageHeaderUtil through each input kind it accepts: an
 * InputStream, a ByteBuffer and a ParcelFileDescriptorRewinder. The stream and descriptor paths
 * also take a shared LruArrayPool. The byte arrays are minimal headers, written to temporary files
 * whenever a FileInputStream or a descriptor is needed. A second test covers null input and an
 * empty parser list, both of which give -1 for orientation and UNKNOWN for type.
 */
package com.bumptech.glide.load;

import static com.bumptech.glide.load.ImageHeaderParser.ImageType.JPEG;
import static com.bumptech.glide.load.ImageHeaderParser.ImageType.PNG_A;
import static com.bumptech.glide.load.ImageHeaderParser.ImageType.UNKNOWN;
import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** ImageHeaderUtil asks Glide's parsers for type and orientation from a stream, a buffer and a descriptor. */
@RunWith(RobolectricTestRunner.class)
public class ImageHeaderUtilTest {
    // SOI, APP1 Exif (big-endian TIFF, one entry: Orientation = 6), EOI
    private static final byte[] JPEG_6 = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42,
            0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);
    // signature, IHDR 1x1, 8 bit, colour type 6 (RGBA)
    private static final byte[] PNG_RGBA = bytes(0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0);
    /**
     * Byte-array pool shared by the stream and descriptor calls; the ByteBuffer overloads take
     * none.
     */
    private final LruArrayPool pool = new LruArrayPool();
    /**
     * Two parsers, so a single call may read the same stream more than once and has to rewind it
     * between them.
     */
    private final List<ImageHeaderParser> parsers =
            Arrays.asList(new ExifInterfaceImageHeaderParser(), new DefaultImageHeaderParser());

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        // The narrowing cast keeps the low 8 bits, so 0xFF becomes the byte -1 and char literals
        // become their code units.
        for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
        return b;
    }

    private static File file(byte[] data) throws Exception {
        // Creates a new temporary file on every call, so each stream or descriptor opened on it
        // starts from its own copy.
        File f = File.createTempFile("img", ".bin");
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void typeAndOrientationFromStreamBufferAndDescriptor() throws Exception {
        ByteArrayInputStream in = new ByteArrayInputStream(JPEG_6);
        // ByteArrayInputStream supports mark, so the util can use it directly and the next call
        // can read the same stream again.
        assertEquals(6, ImageHeaderUtil.getOrientation(parsers, in, pool));
        assertEquals(JPEG, ImageHeaderUtil.getType(parsers, in, pool));
        assertEquals(0xFF, in.read()); // reset to the start after each parser
        assertEquals(PNG_A, ImageHeaderUtil.getType(parsers, ByteBuffer.wrap(PNG_RGBA)));
        // a stream without mark support is wrapped
        assertEquals(-1, ImageHeaderUtil.getOrientation(parsers, new FileInputStream(file(PNG_RGBA)), pool));
        // PNG_A comes from colour type 6 in the IHDR bytes, even though the same data gives no
        // orientation on the line above.
        assertEquals(PNG_A, ImageHeaderUtil.getType(parsers, new FileInputStream(file(PNG_RGBA)), pool));

        // each call gets its own descriptor: on the JVM, closing a FileInputStream closes its fd (not on Android)
        assertEquals(6, ImageHeaderUtil.getOrientation(parsers, rewinder(), pool));
        // Only DefaultImageHeaderParser is offered here, so it alone must read the type through a
        // descriptor.
        assertEquals(JPEG, ImageHeaderUtil.getType(Collections.singletonList(new DefaultImageHeaderParser()), rewinder(), pool));
    }

    private static ParcelFileDescriptorRewinder rewinder() throws Exception {
        // Opened read-only on a new temp file, so every rewinder owns a descriptor that no earlier
        // call has closed.
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file(JPEG_6), ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void nothingToReadGivesUnknown() throws Exception {
        // The cast selects the InputStream overload; a null stream gives -1 and UNKNOWN.
        assertEquals(-1, ImageHeaderUtil.getOrientation(parsers, (InputStream) null, pool));
        assertEquals(UNKNOWN, ImageHeaderUtil.getType(parsers, (InputStream) null, pool));
        // An uncast null resolves to the two-argument getType, which takes a ByteBuffer.
        assertEquals(UNKNOWN, ImageHeaderUtil.getType(parsers, null));
        List<ImageHeaderParser> none = Collections.emptyList();
        // Valid data with no parsers still gives -1 and UNKNOWN, so every answer comes from the
        // parsers.
        assertEquals(-1, ImageHeaderUtil.getOrientation(none, new ByteArrayInputStream(JPEG_6), pool));
        assertEquals(UNKNOWN, ImageHeaderUtil.getType(none, ByteBuffer.wrap(PNG_RGBA)));
    }
}
