/*
 * Asks a list of Glide ImageHeaderParsers, in order, for an image's orientation or its type,
 * stopping at the first definite answer. Each public method adapts one source (a rewindable file
 * descriptor, an InputStream or a ByteBuffer) into an OrientationReader or TypeReader and hands it
 * to getOrientationInternal or getTypeInternal, which do the ordered search. The stream and
 * descriptor forms restore the read position after every parser, so each parser starts at the same
 * byte.
 */
package com.bumptech.glide.load;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * @desc 用来识别图片类型和方向的工具方法。
 */
public final class ImageHeaderUtil {

    /**
     * Reads one parser's orientation from the caller's source; -1 means that parser found none.
     */
    public interface OrientationReader {
        int getOrientation(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Reads one parser's type; UNKNOWN lets the search move on to the next parser.
     */
    public interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Each parser reads a fresh stream over the rewound descriptor; the finally block rewinds
     * again so the next parser and the caller start from the beginning.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
            @NonNull final ParcelFileDescriptorRewinder rewinder,
            @NonNull final ArrayPool byteArrayPool) throws IOException {

        // The anonymous reader opens, reads, closes and rewinds on each call, so
        // getOrientationInternal stays independent of the source.
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                            byteArrayPool
                    );
                    return parser.getOrientation(is, byteArrayPool);

                } finally {
                    // Close errors are dropped so they cannot replace the parser's result or
                    // exception.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {}
                    }
                    // Rewinding after the close leaves the descriptor at offset 0 for the next
                    // parser or, after the last one, for the caller.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Stream form: the caller's stream is marked once at its current position, and every parser
     * read is followed by a reset to that mark.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream is,
            @NonNull final ArrayPool byteArrayPool) throws IOException {
        // A null stream yields -1 without consulting any parser.
        if (is == null) {
            return -1;
        }

        // Each parser below ends with reset, so a stream without mark support is wrapped first.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // The read limit is 5 * 1024 * 1024 = 5,242,880 bytes; a parser reading past it can make
        // reset fail.
        is.mark(5 * 1024 * 1024);
        // Final copy of the possibly wrapped stream, so the anonymous reader can capture it.
        final InputStream markedStream = is;

        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markedStream, byteArrayPool);
                } finally {
                    // Reset runs even when the parser throws, so the next parser and the caller
                    // see the stream from the mark.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * The first parser returning an orientation other than -1 wins, and later ones are not tried.
     * An empty list or no match gives -1.
     */
    public static int getOrientationInternal(@NonNull List<ImageHeaderParser> parsers,
            OrientationReader reader) throws IOException {
        // Example: parsers returning -1, then 6, then anything: the loop returns 6 after two reads
        // and the third parser is never called.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            int orientation = reader.getOrientation(parsers.get(i));
            // -1 is the no-answer value, matching what this method returns when every parser
            // fails.
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Descriptor form of type detection: the same per-parser open, close and rewind as the
     * descriptor getOrientation, with getType reading the fresh stream.
     */
    @NonNull
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers,
            @NonNull final ParcelFileDescriptorRewinder rewinder,
            @NonNull final ArrayPool byteArrayPool) throws IOException {
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                            byteArrayPool
                    );
                    return parser.getType(is);

                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {}
                    }
                    // Rewinds even when getType throws, before the exception leaves the search.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Stream form of type detection, mirroring the stream getOrientation but returning UNKNOWN
     * instead of -1 for a null stream.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream is,
            @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        // The reset below needs mark support, hence the wrap into a buffered stream drawing on the
        // pool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Same 5,242,880-byte read limit as the orientation path.
        is.mark(5 * 1024 * 1024);
        final InputStream markedStream = is;

        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedStream);
                } finally {
                    // Reset restores the marked start for the next parser even after a throw.
                    markedStream.reset();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers,
            @Nullable final ByteBuffer buffer) throws IOException {
        // A null buffer yields UNKNOWN without consulting any parser.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        // The same buffer object goes to every parser in turn.
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    /**
     * The first non-UNKNOWN type wins; an empty list or no match gives UNKNOWN.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getTypeInternal(@NonNull List<ImageHeaderParser> parsers,
            TypeReader reader) throws IOException {
        // Parsers are asked in list order; an IOException from any of them ends the search and
        // propagates to the caller.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser.ImageType type = reader.getType(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
