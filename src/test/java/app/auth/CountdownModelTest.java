/*
 * Robolectric tests for the login models in CountdownPresenter and TokenAuthPresenter. They cover
 * the SMS countdown's 120-second window and its resume from saved state, the error when the cached
 * code file is missing, and what sign-in writes to UserRepository and shared preferences. Time is
 * moved by the main looper's shadow clock. An after hook clears the stored user and restarts the
 * RxJava schedulers, so nothing from one test reaches the next.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.draranex.promote.bean.http.SignInResp;
import com.draranex.promote.bean.http.SignInWithTokenResp;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.time.Duration;

import app.model.UserInfo;
import app.userstore.UserRepository;
import io.reactivex.observers.TestObserver;

/** The login models: countdown window and resume, the cached code file, and what sign-in stores. */
@RunWith(RobolectricTestRunner.class)
public class CountdownModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a new SmsCodePresenter attached to the app and restores it from state when one is
     * given; each call stands for a fresh screen instance.
     */
    private static CountdownPresenter.SmsCodePresenter model(Bundle state) {
        CountdownPresenter.SmsCodePresenter m = new CountdownPresenter.SmsCodePresenter();
        m.onAttach(RuntimeEnvironment.getApplication(), state);
        return m;
    }

    /**
     * Polls up to 250 times, 20 ms apart, for about 5 s in all. Each round idles the main looper,
     * and polling stops once the observer holds the wanted number of values or has terminated. It
     * returns without failing on timeout, so the caller's assertions are what catch a miss.
     */
    private static <T> TestObserver<T> await(TestObserver<T> t, int values) throws InterruptedException {
        for (int i = 0; i < 250 && t.valueCount() < values && !t.isTerminated(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return t;
    }

    private static void advance(int seconds) {
        // idleFor moves the shadow clock, so SystemClock.elapsedRealtime jumps by the given
        // seconds and main-looper tasks that fall due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @After
    public void clearUser() {
        // Clears the shared repository so that a user signed in by one test is not seen by the
        // next.
        UserRepository.getOrCreate(app).clearUser();
        // a countdown still ticking on RxJava's threads would reach the next test's main looper
        Schedulers.shutdown();
        Schedulers.start();
    }

    @Test
    public void countdownRestartsWhenStaleAndResumesTheRestOfTwoMinutes() throws Exception {
        // Moves the clock 300 s ahead before any countdown exists.
        advance(300);
        CountdownPresenter.SmsCodePresenter fresh = model(null);
        await(fresh.getCountdown().test(), 1).dispose();
        long start = SystemClock.elapsedRealtime();
        // The recorded start time equals the clock reading at the first tick, and onSaveState
        // stores it for the restored models below.
        assertEquals(start, fresh.countdownStartTime);
        Bundle state = new Bundle();
        fresh.onSaveState(state);

        advance(30);
        // 30 s later the restored model resumes the same window: 119 minus 30 gives 89 as its
        // first value, then 88 one second later.
        TestObserver<Long> resumed = await(model(state).getCountdown().test(), 2);
        resumed.dispose();
        assertEquals(89L, (long) resumed.values().get(0));
        assertEquals(88L, (long) resumed.values().get(1));

        // At 119 s elapsed (30 plus 89), only the final 0 is left, so the stream emits 0 and
        // completes.
        advance(89);
        await(model(state).getCountdown().test(), 2).assertResult(0L);

        // At 121 s the saved window is over, so the model starts again from 119 and records the
        // current clock as its new start.
        advance(2);
        CountdownPresenter.SmsCodePresenter stale = model(state);
        TestObserver<Long> again = await(stale.getCountdown().test(), 1);
        again.dispose();
        assertEquals(119L, (long) again.values().get(0));
        assertEquals(SystemClock.elapsedRealtime(), stale.countdownStartTime);
    }

    @Test
    public void missingCacheFileGivesNoCode() throws Exception {
        // The test sandbox has no cached code file, so requestCode emits nothing and fails with
        // FileNotFoundException.
        await(model(null).requestCode("13800000009").test(), 1)
                .assertNoValues().assertError(FileNotFoundException.class);
    }

    @Test
    public void signInStoresUserLastPhoneAndLoginType() {
        UserRepository repo = UserRepository.getOrCreate(app);
        SignInResp empty = new SignInResp();
        // With true and an empty response, the phone number fills both the user id and the phone,
        // tmsi is empty text, the call returns empty text, and the login type stored is password.
        assertEquals("", CountdownPresenter.SmsCodePresenter.buildSignInResult(true, app, "13800000009", empty));
        UserInfo user = repo.getRegUser();
        assertEquals("13800000009", user.getUserId());
        assertEquals("13800000009", user.getPhone());
        assertEquals("", user.getTmsi());
        assertEquals("13800000009", app.getSharedPreferences("", 0).getString("last_phone", null));
        assertEquals("password", app.getSharedPreferences("", 0).getString("current_login_type", null));

        SignInResp resp = new SignInResp();
        resp.setUserId("u1002");
        resp.setPhone("13800000002");
        resp.setTmsi("t2");
        resp.setVstApprovalStatus("0");
        // With false, the response's fields are stored and its approval status "0" is returned;
        // getRegName reads back the user id, getAccount the tmsi, and the login type becomes
        // phone_check.
        assertEquals("0", CountdownPresenter.SmsCodePresenter.buildSignInResult(false, app, "13800000002", resp));
        assertEquals("u1002", repo.getRegName());
        assertEquals("t2", repo.getRegUser().getAccount());
        assertEquals("phone_check", app.getSharedPreferences("", 0).getString("current_login_type", null));
    }

    @Test
    public void tokenSignInReplacesStoredUserAndAgreementClearsIt() throws Exception {
        UserRepository repo = UserRepository.getOrCreate(app);
        // A different user is stored first, so the test shows that token sign-in overwrites it.
        repo.saveUser(app, "u1002", "李四", "13800000002", "t2", "0");
        TokenAuthPresenter model = new TokenAuthPresenter();
        model.onAttach(app, null);
        SignInWithTokenResp resp = new SignInWithTokenResp();
        resp.setUserId("u1001");
        resp.setName("张三");
        resp.setUserPhone("13800000001");
        resp.setTmsi("t1");
        resp.setVstApprovalStatus("1");
        // Token sign-in stores the response's id, name, phone and approval status, and reports
        // true.
        assertEquals(true, TokenAuthPresenter.handleTokenSignIn(model, resp));
        UserInfo user = repo.getRegUser();
        assertEquals("u1001", user.getUserId());
        assertEquals("张三", user.getUserName());
        assertEquals("13800000001", user.getPhone());
        assertEquals("1", user.getVstApprovalStatus());

        // Once checkAgreement emits, the repository holds no user.
        await(model.checkAgreement().test(), 1);
        assertNull(repo.getRegUser());
    }
}
