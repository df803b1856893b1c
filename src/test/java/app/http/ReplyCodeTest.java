/*
 * Drives reply JSON through PromoteApiClient's TypedResponseFunc and ResultDataFunc and checks how
 * each code ends. Logout codes show a dialog on the current screen whose confirm restarts
 * EntranceActivity. Other codes show a message or raise ApiException, and success without data
 * raises EmptyDataException. ServerRule supplies a stub server whose request log shows whether the
 * update check reached the network. Saving a fresh check time before launching EntranceActivity
 * keeps the activity's own update check out of that log.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.draranex.promote.R;
import com.draranex.promote.ServerRule;
import com.draranex.promote.bean.http.HttpResp;
import com.draranex.promote.bean.http.SignInResp;
import com.draranex.promote.ui.EntranceActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bean.AppPackage;
import app.core.PresenterManager;
import app.download.engine.UpdatePrefs;
import app.exception.ApiException;
import app.exception.EmptyDataException;
import app.exception.HandledCodeException;
import app.exception.UpdateCheckSkippedException;
import io.reactivex.Observable;

/** J24: how reply codes end, and the update-check interval. */
@RunWith(RobolectricTestRunner.class)
public class ReplyCodeTest {
    /**
     * Runs the stub server around each test, and its log counts the requests it received.
     */
    @Rule public ServerRule api = new ServerRule();
    private final Context app = RuntimeEnvironment.getApplication();

    /** A reply as the typed calls read it (TypedResponseFunc, then ResultDataFunc). */
    private static SignInResp reply(String code, String msg, String data, boolean needLogin) {
        // Built by concatenation, so code and msg must not contain quotes. data is inserted raw,
        // as null or a JSON object.
        String json = "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
        // blockingFirst rethrows the error raised inside the mapping functions, which lets
        // assertThrows see the exception type.
        return Observable.just(json)
                .flatMap(new PromoteApiClient.TypedResponseFunc<SignInResp>(new Gson(),
                        new TypeToken<HttpResp<SignInResp>>() { }.getType()))
                .map(new PromoteApiClient.ResultDataFunc<SignInResp>(needLogin)).blockingFirst();
    }

    private EntranceActivity launch() {
        UpdatePrefs.saveLastCheckTimeCommit(app, System.currentTimeMillis());
        return Robolectric.buildActivity(EntranceActivity.class).setup().get();
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.textView_dialog_common_message)).getText().toString();
    }

    @Test
    public void logoutCodesShowMessageWhoseConfirmForcesLogout() throws Exception {
        EntranceActivity a = launch();
        // Code 617 is handled even with needLogin false. It ends as HandledCodeException, and the
        // front screen's message dialog shows the server's text.
        assertThrows(HandledCodeException.class, () -> reply("617", "账号已在其他设备登录", "null", false));
        assertEquals("账号已在其他设备登录", message(a.messageDialog));
        a.messageDialog.findViewById(R.id.button_dialog_common_done).performClick();
        // Polls up to 250 rounds 20 ms apart, about 5 seconds, running main-looper tasks, because
        // the logout after confirm finishes asynchronously.
        for (int i = 0; i < 250 && !a.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(EntranceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherCodesEmptyDataAndUnknownCodes() {
        EntranceActivity a = launch();
        // another code: a short message only when the call asks for it; its confirm only closes it
        assertThrows(HandledCodeException.class, () -> reply("1001", "手机号或密码错误", "null", true));
        assertEquals("手机号或密码错误", message(a.messageDialog));
        a.messageDialog.findViewById(R.id.button_dialog_common_done).performClick();
        // Runs the dismiss that the confirm posted. Unlike the logout case, no activity start
        // follows.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.messageDialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());

        ApiException e = assertThrows(ApiException.class, () -> reply("1001", "手机号或密码错误", "null", false));
        assertEquals("1001", e.getCode());
        // Code 200 with null data counts as an error for callers that need data.
        assertThrows(EmptyDataException.class, () -> reply("200", "ok", "null", true));
        assertEquals("u1", reply("200", "ok", "{\"userId\":\"u1\"}", true).getUserId());

        // an unknown code from the server ends in ApiException with the server's message
        e = assertThrows(ApiException.class, () -> PromoteApiClient.companion.get().getVideo(app, "c999").blockingFirst());
        assertEquals("课程视频不存在", e.getMessage());
        assertEquals("1004", e.getCode());
        // without a screen in front even a logout code is not handled
        PresenterManager.Companion.setCurrent(null);
        assertEquals("617", assertThrows(ApiException.class, () -> reply("617", "x", "null", true)).getCode());
    }

    @Test
    public void updateCheckRunsOnlyWhenForcedOrDue() {
        PromoteApiClient client = PromoteApiClient.companion.get();
        long now = System.currentTimeMillis();
        UpdatePrefs.saveLastCheckTimeCommit(app, now);
        // A skipped check errors with UpdateCheckSkippedException, wrapped in a RuntimeException
        // by blockingFirst, and sends nothing to the server.
        RuntimeException skipped = assertThrows(RuntimeException.class, () -> client.fetchCheckUpdate(false, app).blockingFirst());
        assertTrue(skipped.getCause() instanceof UpdateCheckSkippedException);
        assertTrue(api.server.log().isEmpty());

        // One minute short of the interval is not due, while a last check at least a full interval
        // ago lets the fetch proceed.
        UpdatePrefs.saveLastCheckTimeCommit(app, now - UpdatePrefs.CHECK_INTERVAL + 60_000);
        assertFalse(UpdatePrefs.isUpdateCheckDue(app));
        UpdatePrefs.saveLastCheckTimeCommit(app, now - UpdatePrefs.CHECK_INTERVAL);
        AppPackage p = client.fetchCheckUpdate(false, app).blockingFirst();
        assertEquals("1.0.8", p.showVersion());
        assertFalse(p.mandatory());
        // A completed check stores a new last-check time no earlier than now.
        assertTrue(UpdatePrefs.getLastCheckTime(app) >= now);

        // true forces the check regardless of the interval. The due check and the forced check
        // give two logged requests.
        assertEquals("1.0.8", client.fetchCheckUpdate(true, app).blockingFirst().showVersion());
        assertEquals(2, api.server.log().size());
    }
}
