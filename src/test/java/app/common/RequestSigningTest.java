/*
 * Rebuilds, from device facts and the saved user, the exact strings that requests are signed over.
 * It compares their ApiServer.digest with what HttpBaseReq, SignInReq and PromoteApiClient
 * produce. It also checks three other things: that typed text survives JSON building, that a
 * release build publishes nothing through OkHttp's java.util.logging logger, and that the device
 * id is made once and persisted. All tests share one user store, so clearUser runs after each.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.draranex.promote.bean.http.CallPlanFeedbackReq;
import com.draranex.promote.bean.http.ChangePhoneReq;
import com.draranex.promote.bean.http.ForgetPasswordReq;
import com.draranex.promote.bean.http.HttpBaseReq;
import com.draranex.promote.bean.http.LeavesActionReq;
import com.draranex.promote.bean.http.ModifyContactReq;
import com.draranex.promote.bean.http.RemarkReq;
import com.draranex.promote.bean.http.ResetPwdReq;
import com.draranex.promote.bean.http.SetPhoneGreyReq;
import com.draranex.promote.bean.http.SignInReq;
import com.draranex.promote.bean.http.SignInWithTokenReq;
import com.draranex.stub.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import app.download.engine.DeviceInfo;
import app.http.PromoteApiClient;
import app.userstore.AppPrefs;
import app.userstore.UserRepository;
import okhttp3.OkHttpClient;

/** J28: what a request is signed with: the body token from NativeEncryptor.a and the Authorization hash. */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearUser() {
        // Without this, a user saved by one test would sign the requests of the next.
        UserRepository.getOrCreate(app).clearUser();
    }

    /**
     * Empty or null device fields are written as the text null, so the comma-separated positions
     * never shift.
     */
    private static String orNull(String s) {
        return TextUtils.isEmpty(s) ? "null" : s;
    }

    /** The device string the token signs, for this account. */
    private String device(String account) {
        // Field order is fixed: constant, OS release, 2, model, screen, account, CPU, 0, 0, device
        // id, DeviceCheck result as 1 or 0, three null fields and a trailing comma. All spaces are
        // then stripped, so a model "Pixel 5" would appear as "Pixel5".
        return ("2022120500," + orNull(Build.VERSION.RELEASE) + ",2," + orNull(Build.MODEL) + ","
                + DeviceInfo.getDeviceScreen(app) + "," + account + "," + orNull(DeviceInfo.getCpu()) + ",0,0,"
                + DeviceIdUtil.getDeviceId(app) + "," + (DeviceCheck.INSTANCE.check(app) ? "1" : "0")
                + ",null,null,null,").replace(" ", "");
    }

    @Test
    public void tokenSignsDeviceAccountUserAndTheSentTimestamp() {
        UserRepository repo = UserRepository.getOrCreate(app);
        repo.saveUser(app, "u1001", "张三", "13800000001", "tmsi-u1001", "1");
        HttpBaseReq req = new HttpBaseReq(app);
        assertEquals("u1001", req.getUserId());
        // A logged-in request signs the device string with the saved account, then
        // |userId|timestamp. The timestamp must be the one the request carries, so it is read back
        // from the request rather than recomputed.
        assertEquals(ApiServer.digest(device("tmsi-u1001") + "|u1001|" + req.getTimestamp()), req.getToken());

        // Before login the phone number fills both the account slot and the user slot of the
        // signed string.
        SignInReq signIn = new SignInReq(app, "md5", "13800000002", "", "", true);
        assertEquals(ApiServer.digest(device("13800000002") + "|13800000002|" + signIn.getTimestamp()), signIn.getToken());
        // The token must also appear as a JSON field in the serialized body.
        assertTrue(signIn.toString().contains("\"token\":\"" + signIn.getToken() + "\""));
    }

    @Test
    public void authorizationCarriesIdAndDigestOfTheExactBody() {
        UserRepository.getOrCreate(app).saveUser(app, "u1002", "李四", "13800000002", "tmsi-u1002", "0");
        String body = "{\"phone\":\"13800000002\",\"name\":\"李四\"}";
        // The header is the id, the fixed constant, OS release, 2, 20 and the digest of the body
        // exactly as sent. Any change in the body's whitespace or key order would change the
        // digest.
        String tail = ",2022120500," + Build.VERSION.RELEASE + ",2,20," + ApiServer.digest(body);
        PromoteApiClient client = PromoteApiClient.companion.get();
        // createSignedBody takes the saved user id, while createUserSignedBody uses the id passed
        // in, here a phone number.
        assertEquals("u1002" + tail, client.createSignedBody(app, body).getSign());
        assertEquals("13800000002" + tail, client.createUserSignedBody(app, "13800000002", body).getSign());
    }

    /** Typed text with a quote, a backslash or a line break stays one JSON value. */
    @Test
    public void typedTextStaysOneJsonValue() throws Exception {
        // A quote, a backslash and a newline are the characters that break JSON assembled by plain
        // concatenation.
        String text = "备注\"a\\b\nc";
        Object[][] sent = {
                {new CallPlanFeedbackReq(app, "p1", text), "feedBack"},
                {new ChangePhoneReq(app, "13800000002", "1234", text), "pwd"},
                {new ForgetPasswordReq(app, "13800000002", "1234", text), "newPwd"},
                {new LeavesActionReq(app, "l1", 2, text), "refuseReason"},
                {new ResetPwdReq(app, "old", text), "newPwd"},
                {new ModifyContactReq(app, "g1", "", "m1", "t1", text, "", "13800000002", "1", 3, 0), "name"},
                {new RemarkReq(app, "d1", text), "remark"},
                {new SetPhoneGreyReq(app, "13800000002", text, 1), "remark"},
                {new SignInWithTokenReq(app, "u1", "13800000002", text), "loginId"}};
        for (Object[] req : sent) {
            // Parsing each request's toString as JSON and reading the named field must return the
            // text unchanged, so every request class must escape it.
            assertEquals(text, new JSONObject(req[0].toString()).getString((String) req[1]));
        }
    }

    /** A release build writes no request, and so no Authorization, to the log. */
    @Test
    public void releaseBuildLogsNoRequest() {
        List<String> logged = new ArrayList<>();
        // Collects every message the OkHttp logger publishes while the call runs.
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        Logger okHttpLog = Logger.getLogger(OkHttpClient.class.getName());
        okHttpLog.addHandler(handler);
        try {
            // The call is expected to fail to connect, and only what was logged before the failure
            // matters.
            new PromoteApiClient().getToken(app).blockingFirst();
        } catch (RuntimeException refused) {
            // the tests' server address is a closed port
        } finally {
            // The handler is removed in finally so it cannot keep collecting during later tests.
            okHttpLog.removeHandler(handler);
        }
        assertEquals(new ArrayList<String>(), logged);
    }

    @Test
    public void deviceIdIsMadeOnceAndKept() {
        String id = DeviceIdUtil.getDeviceId(app);
        // The id is 32 lowercase hex characters. The second call and AppPrefs must return the same
        // value, so it is stored on first use.
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(id, DeviceIdUtil.getDeviceId(app));
        assertEquals(id, AppPrefs.getUdid(app));
    }
}
