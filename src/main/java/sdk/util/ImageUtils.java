/*
 * Turns Base64-encoded image data into a density-scaled BitmapDrawable. decodeDrawable assumes the
 * source was drawn for xxhdpi and delegates to decodeScaledDrawable. That method decodes the bytes
 * and lets BitmapFactory scale from the source density to the screen's. It returns null on any
 * failure, and closeQuietly releases the stream afterwards.
 */
package sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

import sdk.crypto.Base64Util;

/**
 * 图片工具
 *
 */
public class ImageUtils {

    /**
     * 解码Base64编码的图片
     *
     * @param base64   图片的base64编码
     * @param context  Context
     * @return the drawable
     */
    public static Drawable decodeDrawable(String base64, Context context) {
        return ImageUtils.decodeScaledDrawable(base64, context, DisplayMetrics.DENSITY_XXHIGH);
    }

    /**
     * 解码Base64编码的图片
     *
     * @param base64   图片的base64编码
     * @param context  Context
     * @param density  密度
     * @return the drawable
     */
    public static Drawable decodeScaledDrawable(String base64, Context context, int density) {
        ByteArrayInputStream inputStream = null;
        BitmapDrawable bitmapDrawable = null;
        try {
            byte[] imageData = Base64Util.decode(base64);
            inputStream = new ByteArrayInputStream(imageData);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // BitmapFactory scales by target over source density, so a 480 dpi source on a 240 dpi
            // screen is decoded at half width and height. A non-positive density falls back to 240
            // (high).
            options.inDensity = (density <= 0) ? DisplayMetrics.DENSITY_HIGH : density;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable t) {
            ;
        } finally {
            ImageUtils.closeQuietly(inputStream);
        }

        // Stays null when Base64 decoding or bitmap creation throws, because the catch leaves
        // bitmapDrawable unset.
        return bitmapDrawable;
    }

    /**
     * Close failures are ignored so the finally block in decodeScaledDrawable cannot replace its
     * result with an exception.
     */
    public static void closeQuietly(Closeable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (Throwable t) {
                ;
            }
        }
    }
}
