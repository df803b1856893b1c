/*
 * Drives the login screens under Robolectric by clicking real views and checking their text,
 * dialogs, toasts, started activities and the lines the rule's server logged. Each test builds its
 * activity from an intent and then polls with await, because the screens do their work on RxJava
 * threads and only show results once the main looper is drained. The After step wipes the stored
 * user and restarts RxJava's schedulers so that neither a login nor a running countdown carries
 * into the next test.
 */
package com.draranex.promote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKey;

import com.draranex.promote.R;
import com.draranex.promote.ServerRule;
import com.draranex.stub.DeviceKeyStore;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.download.engine.UpdatePrefs;
import app.userstore.UserRepository;

/** J25 phone login, J26 token sign-in, J27 login status, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * Its server's log is read by logged, so each test can assert which requests were made and
     * which status they got.
     */
    @Rule
    public ServerRule api = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // no update dialog over the screens
        UpdatePrefs.saveLastCheckTimeCommit(app, System.currentTimeMillis());
    }

    @After
    public void clearUser() {
        // The user store is shared through UserRepository.getOrCreate(app), so a user saved by one
        // test would leave the next test signed in unless it is cleared here.
        UserRepository.getOrCreate(app).clearUser();
        // a countdown still ticking on RxJava's threads would reach the next test's main looper
        Schedulers.shutdown();
        // start must follow shutdown so the next test gets working schedulers again.
        Schedulers.start();
    }

    /**
     * Polls up to 250 times, draining the main looper and sleeping 20 ms each round, which gives a
     * condition about 5 seconds. It returns as soon as the condition holds, and the final
     * assertion fails the test if the condition never does.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * This is a substring match over every logged line, so one fragment can check the path,
     * parameters and response code together.
     */
    private boolean logged(String line) {
        return api.server.log().stream().anyMatch(l -> l.contains(line));
    }

    @Test
    public void phoneLoginFromTryLabelCountsDownAndSignsIn() throws Exception {
        // Seeding last_phone lets the test check that the login screen fills in the phone field
        // from preferences.
        app.getSharedPreferences("", 0).edit().putString("last_phone", "13800000003").commit();
        AliplayerActivity video = Robolectric.buildActivity(AliplayerActivity.class,
                new Intent().putExtra("extra_key_class_id", "c101")).setup().get();
        // Tapping the try-play label on the video screen is what opens phone login. The intent it
        // started is then replayed into PhoneLoginActivity.
        video.findViewById(R.id.text_view_try_play).performClick();
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class,
                shadowOf(video).getNextStartedActivity()).setup().get();
        await(() -> text(a, R.id.editText_phone).equals("13800000003"));

        a.findViewById(R.id.textView_send_code).performClick();
        // The pattern accepts any value from 110 to 119 seconds, so the check still passes if
        // several ticks go by before await sees the label.
        await(() -> text(a, R.id.textView_send_code).matches("11[0-9]秒后重新获取"));
        assertFalse(a.findViewById(R.id.textView_send_code).isEnabled());
        assertFalse(a.getPresenter().isEnabled());
        assertEquals("", text(a, R.id.editText_code)); // no cached code file

        ((EditText) a.findViewById(R.id.editText_code)).setText("000000");
        // The first code must bring up the common message dialog. Its done button closes the
        // dialog before the second attempt.
        a.findViewById(R.id.textView_sign_in).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("手机号或密码错误", ((TextView) message.findViewById(R.id.textView_dialog_common_message)).getText().toString());
        message.findViewById(R.id.button_dialog_common_done).performClick();

        ((EditText) a.findViewById(R.id.editText_code)).setText("888888");
        // The remember box is ticked before the accepted attempt. The test then expects the
        // activity to finish, the success toast, a logged request with type 1, and the stored
        // registration name.
        a.findViewById(R.id.checkBox_remember).performClick();
        a.findViewById(R.id.textView_sign_in).performClick();
        await(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("/ums/login/mobile id=13800000003 phone=13800000003 userId=13800000003 type=1 -> 200"));
        assertEquals("u1003", UserRepository.getOrCreate(app).getRegName());
    }

    @Test
    public void sendCodeShowsTheCodeFromTheEncryptedCacheFile() throws Exception {
        DeviceKeyStore.install();
        MasterKey key = new MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
        // The cache file is named after the phone number and encrypted with a key from the test's
        // own MasterKey. Sending a code must then put the file's contents into the code field.
        try (OutputStream out = new EncryptedFile.Builder(app, new File(app.getCacheDir(), "13800000001"), key,
                EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB).build().openFileOutput()) {
            out.write("246810".getBytes(StandardCharsets.UTF_8));
        }
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class,
                new Intent().putExtra("saved_state_key_phone", "13800000001")).setup().get();
        await(() -> text(a, R.id.editText_phone).equals("13800000001"));
        a.findViewById(R.id.textView_send_code).performClick();
        await(() -> text(a, R.id.editText_code).equals("246810"));
    }

    @Test
    public void tokenSignInOpensSigningPage() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClass(app, TokenLoginActivity.class)
                .putExtra("userId", "u1001").putExtra("phone", "13800000001").putExtra("loginId", "login-token-u1001");
        TokenLoginActivity a = Robolectric.buildActivity(TokenLoginActivity.class, intent).setup().get();
        // TokenLoginActivity signs in by itself at startup, so the test only waits for the next
        // activity. It then checks that this is the web page with the signing title and URL, and
        // that the token request was logged.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://portal.example/vst_web/pages/signed/signed.html", next.getStringExtra("extra_key_url"));
        assertEquals("签约", next.getStringExtra("extra_key_title"));
        assertTrue(logged("/ums/login/token/mobile id=13800000001 phone=13800000001 userId=u1001 loginId=login-token-u1001 -> 200"));
    }

    @Test
    public void statusRetryPassesWithStoredUserAndFailsWithout() throws Exception {
        UserRepository repo = UserRepository.getOrCreate(app);
        // A saved user makes the first status read show the logged-in label. After the user is
        // cleared, tapping retry must change that same label to the logged-out text.
        repo.saveUser(app, "u1001", "张三", "13800000001", "tmsi-u1001", "1");
        LoginStatusActivity a = Robolectric.buildActivity(LoginStatusActivity.class).setup().get();
        await(() -> text(a, R.id.textView_login_status).equals("已登录"));
        repo.clearUser();
        a.findViewById(R.id.textView_login_status_retry).performClick();
        await(() -> text(a, R.id.textView_login_status).equals("未登录"));
    }
}
