/*
 * Drives the video screen under Robolectric. Each test builds it with the contract's intent for a
 * class id and a try flag, waits until the player exists, and then advances the main looper clock
 * so playback time passes. The tests then check labels, the seek bar range and the play reports
 * the server rule recorded. The open, await and play helpers share the controller field, so a
 * second open replaces the screen the first one built. Report lines arrive asynchronously, so a
 * test must wait for one report before it checks the others.
 */
package com.draranex.promote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.draranex.promote.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.contract.VideoContract;
import app.resource.ViewIds;

/** J31: the video screen as pageJump ALIPLAYER opens it, against the server stand-in and the player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AliplayerActivityTest {
    /**
     * The rule's server keeps the list of play report lines that reported searches.
     */
    @Rule public ServerRule api = new ServerRule();
    /**
     * Kept in a field so that await conditions and later lifecycle calls such as
     * configurationChange and destroy reach the screen built by the latest open.
     */
    private ActivityController<AliplayerActivity> controller;

    /**
     * Runs the activity to resumed through setup and then polls the condition. The extra idle
     * afterwards runs main-thread work that was posted by whatever made the condition true.
     */
    private AliplayerActivity open(String classId, boolean showTryText, BooleanSupplier until) throws Exception {
        controller = Robolectric.buildActivity(AliplayerActivity.class, VideoContract.launcher.createIntent(
                RuntimeEnvironment.getApplication(), classId, showTryText)).setup();
        await(until);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Polls up to 250 times with a 20 ms sleep, about five seconds, and idles the main looper each
     * round so work posted from other threads can run. The final assert fails the test if the
     * condition never held.
     */
    private static void await(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 250 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(until.getAsBoolean());
    }

    /**
     * The report must start with playUid= and the given text, followed by a space, because the
     * regex ends with " .*". So "playPoint=6" never matches a line holding "playPoint=60 ...". The
     * text is used as a regex, so regex metacharacters in it would change the match.
     */
    private boolean reported(String report) {
        return api.server.reports().stream().anyMatch(r -> r.matches("playUid=" + report + " .*"));
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // A hidden label reads as "", so one assert covers both the text and whether the view is
        // shown.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every delayed task that falls
     * due in that span. This is how playback time passes in these tests.
     */
    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tryModePlaysThePreviewOnlyAndReportsReachTheServer() throws Exception {
        // With the try flag, c101 caps playback at 60000 ms. The cap is shown as /01:00 and is
        // also the seek bar maximum.
        AliplayerActivity a = open("c101", true, () -> controller.get().aliPlayer != null);
        assertEquals("正在试看", text(a, ViewIds.text_view_try_play));
        assertEquals("/01:00", text(a, ViewIds.text_view_total_time));
        assertEquals(60000, ((SeekBar) a.findViewById(ViewIds.seek_bar_player)).getMax());
        // Playing for 61 s runs one second past the cap, yet the clock stops at 01:00, so the cap
        // is enforced and not only displayed.
        play(61000);
        assertEquals("试看结束", text(a, ViewIds.text_view_try_play));
        assertEquals("01:00", text(a, ViewIds.text_view_current_time));
        // Wait first for the pause report at 60 s. The start report at 0 and the type 6 report at
        // 5 s were sent before it and can then be checked directly.
        await(() -> reported("play-101 type=2 playPoint=60"));
        assertTrue(reported("play-101 type=1 playPoint=0"));
        assertTrue(reported("play-101 type=6 playPoint=5"));
        // the try label opens the phone login; this screen stays
        a.findViewById(ViewIds.text_view_try_play).performClick();
        assertEquals(PhoneLoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutTryTheWholeVideoPlaysFromTheSavedPosition() throws Exception {
        // Without the try flag, c101 hides the try label and the bar spans the full 900000 ms,
        // which is 15 minutes.
        AliplayerActivity a = open("c101", false, () -> controller.get().aliPlayer != null);
        assertEquals("", text(a, ViewIds.text_view_try_play));
        assertEquals(900000, ((SeekBar) a.findViewById(ViewIds.seek_bar_player)).getMax());
        // c102 shows no try label even though showTryText is true, so the flag alone does not show
        // the label.
        a = open("c102", true, () -> controller.get().aliPlayer != null);
        assertEquals("", text(a, ViewIds.text_view_try_play));
        // After 1.6 s of play the clock reads 02:01, so playback started near 02:00, the saved
        // position, and not at zero.
        play(1600);
        assertEquals("02:01", text(a, ViewIds.text_view_current_time));
    }

    @Test
    public void seekPauseAndPlayReportInTheirUnits() throws Exception {
        AliplayerActivity a = open("c102", false, () -> controller.get().aliPlayer != null);
        SeekBar bar = a.findViewById(ViewIds.seek_bar_player);
        // Setting the progress does not seek by itself. The test calls onStopTrackingTouch
        // directly because no drag gesture is delivered.
        bar.setProgress(30000);
        a.onStopTrackingTouch(bar);
        play(600);
        assertEquals("00:30", text(a, ViewIds.text_view_current_time));
        // Both clicks happen at the 30 s position, so the pause report and the restart report both
        // carry 30.
        a.findViewById(ViewIds.play_image_button).performClick();
        assertFalse(a.isPlaying);
        a.findViewById(ViewIds.play_image_button).performClick();
        assertTrue(a.isPlaying);
        // 4 after a seek, 2 on pause and 1 on start all carry seconds
        await(() -> reported("play-102 type=1 playPoint=30"));
        assertTrue(reported("play-102 type=4 playPoint=30"));
        assertTrue(reported("play-102 type=2 playPoint=30"));
    }

    @Test
    public void aFetchErrorShowsItsMessageAndADragWithoutAVideoDoesNothing() throws Exception {
        // c999 makes the video fetch fail. The wait ends once the server's error message appears
        // as the latest toast.
        AliplayerActivity a = open("c999", true, () -> "课程视频不存在".equals(ShadowToast.getTextOfLatestToast()));
        SeekBar bar = a.findViewById(ViewIds.seek_bar_player);
        // With no video loaded, ending a drag must return quietly. The test passes only if this
        // call does not throw.
        bar.setProgress(1000);
        a.onStopTrackingTouch(bar);
    }

    @Test
    public void theTextureGetsOneSurfaceAndLeavingReleasesThePlayer() throws Exception {
        AliplayerActivity a = open("c102", false, () -> controller.get().aliPlayer != null);
        AliPlayer player = a.aliPlayer;
        List<Object> calls = new ArrayList<>();
        // A dynamic proxy logs each method name followed by its arguments and then forwards the
        // call to the real player. This needs AliPlayer to be an interface, as Proxy requires.
        a.aliPlayer = (AliPlayer) Proxy.newProxyInstance(AliPlayer.class.getClassLoader(), new Class<?>[] {AliPlayer.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (args != null) calls.addAll(Arrays.asList(args));
                    // For no-argument methods args is null, and Method.invoke accepts that.
                    return method.invoke(player, args);
                });
        SurfaceTexture texture = new SurfaceTexture(0);
        // Availability must set one new Surface, the two frame updates must call nothing, and
        // destruction must call setSurface(null).
        a.onSurfaceTextureAvailable(texture, 1, 1);
        a.onSurfaceTextureUpdated(texture);
        a.onSurfaceTextureUpdated(texture);
        a.onSurfaceTextureDestroyed(texture);
        assertNotNull(calls.get(1));
        assertEquals(Arrays.asList("setSurface", calls.get(1), "setSurface", null), calls);
        // The Surface passed earlier must be released by destruction, so it is no longer valid.
        assertFalse(((Surface) calls.get(1)).isValid());
        // Destroying the screen must call release on whatever aliPlayer holds at that moment,
        // which here is the proxy.
        controller.pause().stop().destroy();
        assertTrue(calls.contains("release"));
    }

    @Test
    public void barsRotateAndBack() throws Exception {
        AliplayerActivity a = open("c101", true, () -> controller.get().aliPlayer != null);
        // A tap on the video hides both bars, and a second tap shows them again.
        a.findViewById(ViewIds.texture_view_player).performClick();
        assertEquals(View.GONE, a.findViewById(ViewIds.liner_layout_operation_bar).getVisibility());
        assertEquals(View.GONE, a.findViewById(ViewIds.contraint_layout_title_bar).getVisibility());
        a.findViewById(ViewIds.texture_view_player).performClick();
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.liner_layout_operation_bar).getVisibility());
        // Rotate only requests landscape. The test applies the land qualifier and calls
        // configurationChange itself, and after that the window must be fullscreen.
        a.findViewById(ViewIds.rotate_image_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // In landscape, back returns to portrait instead of finishing. Only the title's back in
        // portrait finishes, with RESULT_OK and the class id.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        a.findViewById(ViewIds.text_view_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("c101", shadowOf(a).getResultIntent().getStringExtra("extra_key_class_id"));
    }
}
