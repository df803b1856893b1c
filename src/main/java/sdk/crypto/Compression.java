/*
 * Gzips byte arrays in memory and expands them back, using the standard gzip streams over byte
 * array buffers.
 */
package sdk.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP 压缩与解压
 */
public class Compression {

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(bo);
        try {
            out.write(data);
        } finally {
            // Closing finishes the gzip stream and writes its trailer, so the buffer is read only
            // after close.
            out.close();
        }
        return bo.toByteArray();
    }

    public static byte[] decompress(byte[] data) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            // Reads in 4 KB chunks until the end of the stream; input that is corrupt or not gzip
            // throws IOException.
            while ((len = in.read(buffer)) != -1) {
                bo.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return bo.toByteArray();
    }
}
