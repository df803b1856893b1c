/*
 * Stand-in for com.google.android.cameraview.CameraView, the modified copy of Google's cameraview
 * sample library the app was built with (source only, not served by any Maven repository here).
 * It opens no camera device: it is a plain FrameLayout that keeps the facing, flash and quality
 * settings, is "opened" by start() and closed by stop(), and whose capture c(...) hands back one
 * plain JPEG frame (FRAME_WIDTH x FRAME_HEIGHT, a landscape sensor frame, filled with a colour per
 * facing), delivered on the main thread. Constants as in the upstream library.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_AUTO = 3;

    public static final int FRAME_WIDTH = 640;
    public static final int FRAME_HEIGHT = 480;
    public static final int FRAME_COLOR_BACK = 0xFF607D8B;
    public static final int FRAME_COLOR_FRONT = 0xFF8D6E63;

    /**
     * Receives the JPEG bytes of a capture.
     */
    public interface PictureCallback {
        void onPictureTaken(byte[] jpeg);
    }

    private volatile boolean opened;
    private volatile int facing = FACING_BACK;
    private volatile int flash = FLASH_AUTO;
    private int pictureQuality;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only FrameLayout sees attrs; upstream also reads its facing, flash and aspect-ratio
        // attributes here and builds its preview, so this stub starts at back facing and auto
        // flash whatever the layout sets.
        super(context, attrs, defStyleAttr);
    }

    /**
     * Opens the camera. May be called off the main thread; it touches no view.
     */
    public void start() {
        opened = true;
    }

    public void stop() {
        opened = false;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFlash() {
        return flash;
    }

    /**
     * Quality level of the modified library. The stand-in keeps it; its frame is always written at
     * JPEG quality 90.
     */
    public void setPictureQuality(int quality) {
        this.pictureQuality = quality;
    }

    /**
     * Takes a picture (the modified library's capture call, under the name the app calls). The
     * frame is handed to the callback on the main thread, after this call returns. The second
     * argument of the modified library is kept for its signature only. As upstream, a camera that
     * is not opened cannot take a picture.
     */
    public void c(final PictureCallback callback, boolean flag) {
        if (!opened) {
            throw new IllegalStateException("Camera is not ready. Call start() before takePicture().");
        }
        // Flash is never read, so only facing changes the frame; upstream passes flash to the
        // camera for the shot.
        final int color = facing == FACING_FRONT ? FRAME_COLOR_FRONT : FRAME_COLOR_BACK;
        post(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
                frame.eraseColor(color);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                frame.recycle();
                callback.onPictureTaken(out.toByteArray());
            }
        });
    }
}
