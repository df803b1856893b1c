/*
 * Exercises the camera screen by launching it with a photo type through the contract, pressing its
 * controls with synthetic touches and clicks, and reading the result it finishes with. The open
 * helper can grant the three permissions first and then polls the camera view's opened flag,
 * because the preview starts off the main thread. A take writes the photo to the temp file. Done
 * then returns either the file chosen for the type, with the photo moved there, or the temp file
 * itself. The tests check those PhotoFiles paths directly, alongside the result extras and the
 * visibility of the controls.
 */
package com.draranex.promote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.draranex.promote.R;
import com.google.android.cameraview.CameraView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import app.contract.TypeContract;
import app.resource.ViewIds;
import files.PhotoFiles;

/** J29: the camera screen as callCamera TAKE opens it (TypeContract's launcher, type extra). */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * The three permissions the screen asks for. open grants all of them, and the denial test
     * answers with the same array.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * With granted false, open skips both the grant and the wait, so the screen starts by asking
     * for permission instead of opening the preview.
     */
    private CameraActivity open(int type, boolean granted) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) shadowOf(app).grantPermissions(PERMISSIONS);
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class,
                TypeContract.launcher.createIntent(app, type)).setup().get();
        CameraView camera = a.findViewById(ViewIds.cameraView_camera_camera);
        // the preview starts on its own thread
        for (int i = 0; i < 100 && granted && !(Boolean) ReflectionHelpers.getField(camera, "opened"); i++) {
            Thread.sleep(20);
        }
        return a;
    }

    /**
     * Dispatches a down and an up at the same instant at point (1,1), so the view sees a real
     * touch sequence and not only a performClick.
     */
    private static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Taps the shutter and then lets 300 ms of main looper time pass so the capture result can
     * update the views. It returns the same screen so calls chain as done(take(open(...))).
     */
    private static CameraActivity take(CameraActivity a) {
        tap(a, ViewIds.button_camera_take);
        idle(300);
        return a;
    }

    /**
     * Clicks done, checks that the screen finishes with RESULT_OK and returns its path extra, so
     * every caller also checks the finish.
     */
    private static String done(CameraActivity a) {
        a.findViewById(ViewIds.imageView_camera_done).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getStringExtra("path");
    }

    /**
     * Reads the resource id Robolectric recorded when the drawable was created, so icons are
     * compared by resource.
     */
    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void takeShowsPhotoAndDoneMovesItToTheFrontFile() throws Exception {
        // Type 1: after a take, the shutter hides while done and the photo view show. The temp
        // file holds the photo until done moves it to the front file, which leaves no temp file
        // behind.
        CameraActivity a = take(open(1, true));
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.imageView_camera_done).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.subSamplingScaleImageView_camera_photo).getVisibility());
        assertEquals(View.GONE, a.findViewById(ViewIds.button_camera_take).getVisibility());
        assertTrue(PhotoFiles.tempFile().length() > 0);
        assertEquals(PhotoFiles.frontFile().getAbsolutePath(), done(a));
        assertTrue(PhotoFiles.frontFile().length() > 0);
        assertFalse(PhotoFiles.tempFile().exists());
    }

    @Test
    public void doneMovesThePhotoToTheFileOfItsType() throws Exception {
        // The array index is the type. Type 1 was covered above, and types 1 and 4 are null and
        // skipped, so this loop covers 0, 2, 3, 5, 6 and 7.
        File[] files = {PhotoFiles.unknownFile(), null, PhotoFiles.backFile(), PhotoFiles.holdFile(), null,
                PhotoFiles.doorLeftFile(), PhotoFiles.doorRightFile(), PhotoFiles.holdPoliciesFile()};
        for (int type = 0; type < files.length; type++) {
            if (files[type] == null) continue;
            // Each round opens a new screen, takes a photo and finishes. The returned path must be
            // that type's file, and the file must now exist.
            assertEquals(files[type].getAbsolutePath(), done(take(open(type, true))));
            assertTrue(files[type].exists());
        }
        // any other type (8: front camera) gives the photo where it was taken
        assertEquals(PhotoFiles.tempFile().getAbsolutePath(), done(take(open(8, true))));
        assertTrue(PhotoFiles.tempFile().exists());
    }

    @Test
    public void giveUpRetakesAndCancelOrBackReturnsCanceled() throws Exception {
        CameraActivity a = take(open(2, true));
        a.onBackPressed(); // while the photo shows, back gives it up
        // Back while a photo shows does not cancel. The screen stays open, the temp photo is
        // deleted and the shutter returns in place of the give-up button.
        assertFalse(a.isFinishing());
        assertFalse(PhotoFiles.tempFile().exists());
        assertEquals(View.GONE, a.findViewById(ViewIds.imageView_camera_give_up).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.button_camera_take).getVisibility());
        // After a second take, the give-up button hides the photo just as back did. Only cancel
        // finishes the screen, and it does so with RESULT_CANCELED.
        take(a).findViewById(ViewIds.imageView_camera_give_up).performClick();
        assertEquals(View.GONE, a.findViewById(ViewIds.subSamplingScaleImageView_camera_photo).getVisibility());
        a.findViewById(ViewIds.imageView_camera_cancel).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void flashCyclesAutoOnOffWithItsIconAndFacingSwitches() throws Exception {
        CameraActivity a = open(3, true);
        CameraView camera = a.findViewById(ViewIds.cameraView_camera_camera);
        // Three taps step the flash through on, off and back to auto, so it starts on auto. Each
        // tap has its own icon, and 150 ms of idle lets the change settle.
        int[] modes = {CameraView.FLASH_ON, CameraView.FLASH_OFF, CameraView.FLASH_AUTO};
        int[] icons = {R.drawable.sdk2_ic_flashlight_open, R.drawable.sdk2_ic_flashlight_close,
                R.drawable.sdk2_ic_flashlight_automatic};
        for (int i = 0; i < modes.length; i++) {
            tap(a, ViewIds.imageView_camera_flashlight);
            idle(150);
            assertEquals(modes[i], camera.getFlash());
            assertEquals(icons[i], icon(a, ViewIds.imageView_camera_flashlight));
        }
        // Switching the facing gets a longer 1500 ms of idle. Afterwards the icon offers the back
        // camera and the cover view ends up gone.
        tap(a, ViewIds.imageView_camera_facing);
        idle(1500);
        assertEquals(CameraView.FACING_FRONT, camera.getFacing());
        assertEquals(R.drawable.ic_facing_back, icon(a, ViewIds.imageView_camera_facing));
        assertEquals(View.GONE, a.findViewById(ViewIds.view_camera_cover).getVisibility());
        // type 8 opens on the front camera
        a = open(8, true);
        assertEquals(CameraView.FACING_FRONT, ((CameraView) a.findViewById(ViewIds.cameraView_camera_camera)).getFacing());
    }

    @Test
    public void withoutPermissionItAsksAndADenialCancels() throws Exception {
        // Without permission the screen asks for all three with request code 211. Answering with
        // every result denied (-1) finishes it with RESULT_CANCELED.
        CameraActivity a = open(1, false);
        assertEquals(211, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(3, shadowOf(a).getLastRequestedPermission().requestedPermissions.length);
        a.onRequestPermissionsResult(211, PERMISSIONS, new int[]{-1, -1, -1});
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
