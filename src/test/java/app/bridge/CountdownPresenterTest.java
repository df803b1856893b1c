/*
 * Robolectric tests that drive PhoneLoginActivity. The send-code countdown must survive activity
 * recreation, but only within its two-minute window. Sign-in results must show or hide the
 * approval notice and finish the screen. setUp stores the current time as the last update check,
 * moves the clock 300 s ahead and builds the activity with a phone number. After each test the
 * RxJava schedulers are restarted.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draranex.promote.R;
import com.draranex.promote.ui.PhoneLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.contract.PhoneContract;
import io.reactivex.schedulers.Schedulers;
import app.download.engine.UpdatePrefs;

/** The phone screen's presenter: countdown resume across a restart, and the sign-in result mapping. */
@RunWith(RobolectricTestRunner.class)
public class CountdownPresenterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller for the activity under test; calling recreate on it rebuilds the screen from its
     * saved state.
     */
    private ActivityController<PhoneLoginActivity> screen;

    @Before
    public void setUp() {
        UpdatePrefs.saveLastCheckTimeCommit(app, System.currentTimeMillis());
        advance(300);
        screen = Robolectric.buildActivity(PhoneLoginActivity.class,
                PhoneContract.launcher.createIntent(app, "13800000001")).setup();
    }

    @After
    public void stopCountdowns() {
        // a countdown still ticking on RxJava's threads would reach the next test's main looper
        Schedulers.shutdown();
        Schedulers.start();
    }

    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Polls for about 5 s, idling the main looper between 20 ms sleeps, and fails the test if the
     * condition still does not hold.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private TextView sendCode() {
        return screen.get().findViewById(R.id.textView_send_code);
    }

    private PhoneContract.PhonePresenter presenter() {
        return screen.get().getPresenter();
    }

    @Test
    public void countdownResumesAfterRestartWithinTwoMinutesOnly() throws Exception {
        sendCode().performClick();
        // The first ticks after sending show between 110 and 119 seconds left.
        await(() -> sendCode().getText().toString().matches("11[0-9]秒后重新获取"));
        advance(100);
        screen.recreate();
        // 20 s of the window were left
        await(() -> sendCode().getText().toString().matches("1[0-9]秒后重新获取"));
        // While the countdown runs, both the button and the presenter report disabled.
        assertFalse(sendCode().isEnabled() || presenter().isEnabled());

        // Brings the time since the send to 119 s.
        advance(19);
        screen.recreate();
        // one second was left: it ticks 0 and finishes, so a code can be sent again
        await(() -> sendCode().isEnabled() && presenter().isEnabled());
        assertEquals("获取验证码", sendCode().getText().toString());

        // 121 s later the window is long over, so the recreated screen is enabled at once and
        // shows no countdown.
        advance(121);
        screen.recreate();
        assertTrue(presenter().isEnabled());
        assertEquals("获取验证码", sendCode().getText().toString());
    }

    @Test
    public void signInResultMapsApprovalStatusAndUnhandledErrors() throws Exception {
        PhoneLoginActivity activity = screen.get();
        View underReview = activity.findViewById(R.id.textView_approval_status);
        // Status "1" shows the approval notice and leaves the activity open.
        CountdownPresenter.LoginCodePresenter.onSignInResult((CountdownPresenter.LoginCodePresenter) presenter(), "1");
        assertEquals(View.VISIBLE, underReview.getVisibility());
        assertFalse(activity.isFinishing());

        // no server answers here: the error is not handled, so login_failed is shown
        ((EditText) activity.findViewById(R.id.editText_code)).setText("123456");
        activity.findViewById(R.id.textView_sign_in).performClick();
        // Waits for the failure toast from the sign-in request that gets no answer.
        await(() -> "登录失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        // Status "2" hides the notice and finishes the activity.
        CountdownPresenter.LoginCodePresenter.onSignInResult((CountdownPresenter.LoginCodePresenter) presenter(), "2");
        assertEquals(View.GONE, underReview.getVisibility());
        assertTrue(activity.isFinishing());
    }
}
