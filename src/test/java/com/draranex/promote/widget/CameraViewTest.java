/*
 * Drives the app's camera widget under Robolectric by calling the library view's own callbacks
 * where a camera engine would. open builds a widget, puts it on screen and records each answer
 * from its result listener in result. take presses the shutter, feeds a JPEG as if the engine had
 * captured it, then runs the main looper so the widget can act on it. The tests then check the
 * photo file on disk, which controls show, the flash and facing state, and the preview ratio kept
 * in shared preferences from one widget to the next.
 */
package com.draranex.promote.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.draranex.promote.R;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.size.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import files.PhotoFiles;

/**
 * J30: the otaliastudios camera widget. There is no camera device here, so the test plays the
 * camera engine's part: it hands the picture and the opened camera to the view's own callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {
    /**
     * JUnit makes a new instance of the class for each test method, so every test gets a fresh
     * activity; each widget becomes that activity's whole content.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Last answer from the widget's result listener: index 0 holds the boolean as "true" or
     * "false" and index 1 holds the path, so a test can assert both after a click.
     */
    private final String[] result = new String[2];

    private CameraView open() {
        CameraView view = new CameraView(activity);
        activity.setContentView(view);
        view.setOnCameraResultListener((ok, path) -> {
            result[0] = String.valueOf(ok);
            result[1] = path;
        });
        return view;
    }

    /**
     * The library view inside the widget, found by its layout id; the tests read flash, facing and
     * layout params from it.
     */
    private static com.otaliastudios.cameraview.CameraView camera(View v) {
        return v.findViewById(R.id.cameraView_camera_camera);
    }

    /**
     * The library keeps its callback dispatcher in a private field, so the test reaches it by
     * reflection and calls the same dispatch methods the engine would.
     */
    private static Object callbacks(View v) {
        return ReflectionHelpers.getField(camera(v), "mCameraCallbacks");
    }

    /**
     * Sends DOWN then UP with the same timestamp at (1, 1), so the control gets a tap through its
     * touch handling; the shutter, flash and facing controls are pressed this way.
     */
    private static void tap(View v, int id) {
        long t = SystemClock.uptimeMillis();
        v.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Moves the main looper's clock on by ms and runs what falls due, so the widget's delayed
     * posts fire: 300 ms after a picture, 600 after opening and 1500 after a facing switch.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void take(View v) throws Exception {
        tap(v, R.id.button_camera_take);
        // A 640x480 frame compressed at quality 90 gives real JPEG bytes for the widget to save.
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The Stub constructor is not public, so it is opened by reflection; only its data field
        // is filled.
        Constructor<PictureResult.Stub> c = PictureResult.Stub.class.getDeclaredConstructor();
        c.setAccessible(true);
        PictureResult.Stub stub = c.newInstance();
        stub.data = jpeg.toByteArray();
        // Hands the picture to the widget the way the engine would, after the shutter tap above,
        // which keeps the engine's order of events.
        ReflectionHelpers.callInstanceMethod(callbacks(v), "dispatchOnPictureTaken",
                ReflectionHelpers.ClassParameter.from(PictureResult.Stub.class, stub));
        // Gives posted work 300 ms of looper time before the asserts read the file and the
        // controls.
        idle(300);
    }

    @Test
    public void takeDoneGiveUpAndCancel() throws Exception {
        CameraView view = open();
        // First round: the photo lands in the temp file and the controls switch to review, with
        // give-up shown and the shutter hidden; giving up deletes the file and brings the shutter
        // back.
        take(view);
        assertTrue(PhotoFiles.tempFile().length() > 0);
        assertEquals(View.VISIBLE, view.findViewById(R.id.imageView_camera_give_up).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.button_camera_take).getVisibility());
        view.findViewById(R.id.imageView_camera_give_up).performClick();
        assertFalse(PhotoFiles.tempFile().exists());
        assertEquals(View.VISIBLE, view.findViewById(R.id.button_camera_take).getVisibility());
        take(view);
        // Second round ends with done: the listener gets true and the path of
        // PhotoFiles.unknownFile, which must hold the photo; cancel then reports false with an
        // empty path.
        view.findViewById(R.id.imageView_camera_done).performClick();
        assertEquals("true", result[0]);
        assertEquals(PhotoFiles.unknownFile().getAbsolutePath(), result[1]);
        assertTrue(PhotoFiles.unknownFile().length() > 0);
        view.findViewById(R.id.imageView_camera_cancel).performClick();
        assertEquals("false", result[0]);
        assertEquals("", result[1]);
    }

    @Test
    public void aPhotoThatCannotBeWrittenFreesTheTakeButton() throws Exception {
        CameraView view = open();
        // mkdirs turns the temp path into a directory that has a child, so the photo cannot be
        // written there.
        File temp = PhotoFiles.tempFile();
        temp.delete();
        assertTrue(new File(temp, "in-the-way").mkdirs());
        take(view);
        // After the failed write the private capturing flag must be clear again, so the shutter
        // stays usable for the next shot.
        assertFalse(((AtomicBoolean) ReflectionHelpers.getField(view, "capturing")).get());
    }

    @Test
    public void flashCyclesAutoOnOffAndFacingSwitches() {
        CameraView view = open();
        // Each tap moves the flash one step, so the first tap gives AUTO, then ON, then OFF.
        Flash[] order = {Flash.AUTO, Flash.ON, Flash.OFF};
        for (Flash flash : order) {
            tap(view, R.id.imageView_camera_flashlight);
            assertEquals(flash, camera(view).getFlash());
        }
        tap(view, R.id.imageView_camera_facing);
        // The facing switch finishes on posted work; 1500 ms of looper time lets the cover view go
        // back to GONE.
        idle(1500);
        assertEquals(Facing.FRONT, camera(view).getFacing());
        assertEquals(View.GONE, view.findViewById(R.id.view_camera_cover).getVisibility());
    }

    @Test
    public void previewRatioIsSavedOnceAndReused() {
        CameraView view = open();
        // No camera reports a preview size, so the engine's stream size is set by reflection:
        // 1440x1080 gives 1080 / 1440 = 0.75, saved as the width-based ratio "w,0.75:1".
        Object engine = ReflectionHelpers.getField(camera(view), "mCameraEngine");
        ReflectionHelpers.setField(engine, "mPreviewStreamSize", new Size(1440, 1080));
        // The options object only has to exist; an empty anonymous subclass is passed to
        // dispatchOnCameraOpened.
        CameraOptions options = new CameraOptions() { };
        ReflectionHelpers.callInstanceMethod(callbacks(view), "dispatchOnCameraOpened",
                ReflectionHelpers.ClassParameter.from(CameraOptions.class, options));
        idle(600);
        // Preferences file "CameraView", key "dimensionRatio", mode 0 (private); null would mean
        // nothing was saved.
        String saved = activity.getSharedPreferences("CameraView", 0).getString("dimensionRatio", null);
        assertEquals("w,0.75:1", saved);
        assertEquals(View.GONE, view.findViewById(R.id.view_camera_mask).getVisibility());
        // a later view takes the saved ratio at once
        View next = open();
        // A widget built after the save has the ratio on its camera's layout params and its mask
        // hidden straight away, with no camera opened for it.
        assertEquals(saved, ((ConstraintLayout.LayoutParams) camera(next).getLayoutParams()).dimensionRatio);
        assertEquals(View.GONE, next.findViewById(R.id.view_camera_mask).getVisibility());
    }
}
