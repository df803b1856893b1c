/*
 * Checks the forced-logout paths. In one, a web page sends code 666 through the bridge, and the
 * app calls the logout endpoint, clears the saved user and restarts EntranceActivity. In the
 * other, confirming a message with action 4 ends the process. Both finish on background work, so
 * until() polls the main looper. The exit is caught by a temporary SecurityManager that records
 * the status and throws, and RxJava's global error handler is emptied while it is installed.
 */
package app.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.draranex.frame.base.web.BridgeWebView;
import com.draranex.promote.R;
import com.draranex.promote.ServerRule;
import com.draranex.promote.ui.CommWebActivity;
import com.draranex.promote.ui.EntranceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.contract.WebContract;
import app.download.engine.UpdatePrefs;
import app.resource.ViewIds;
import app.userstore.UserRepository;
import io.reactivex.plugins.RxJavaPlugins;

/** J23: forceLogout logs out remotely, clears the stored users, then message 1 or 4 ends the screen. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {
    @Rule public ServerRule api = new ServerRule();
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs main-looper tasks and sleeps 20 ms for up to 250 rounds, about 5 seconds, stopping once
     * the condition holds. It fails if the condition never holds.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void page666LogsOutClearsUsersAndOpensStartScreen() throws Exception {
        UserRepository users = UserRepository.getOrCreate(app);
        users.saveUser(app, "u1001", "张三", "13800000001", "tmsi-u1001", "1");
        Intent intent = WebContract.launcher.createIntent(app, "https://portal.example/home.html", "", "#FFFFFF", "#5160ad", null, 2);
        CommWebActivity web = Robolectric.buildActivity(CommWebActivity.class, intent).setup().get();
        // The bridge takes the JSON payload as Base64 text without line wraps. A pageJump carrying
        // code 666 asks for the forced logout.
        String data = Base64.encodeToString("{\"code\":\"666\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        ((BridgeWebView) web.findViewById(ViewIds.bridgeWebView_comm_web)).dispatchFromPage("pageJump", data, answer -> { });

        // Waits for both the restart and the logout request, since they complete in no fixed
        // order.
        until(() -> shadowOf(web).peekNextStartedActivity() != null && !api.server.logouts().isEmpty());
        assertEquals(EntranceActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
        assertEquals(1, api.server.logouts().size());
        // The saved user is gone once logout has run.
        assertNull(users.getRegUser());
    }

    /** Action 4 of the one-button dialog ends the process; the exit is trapped here. */
    @Test
    @SuppressWarnings("removal")
    public void action4EndsProcess() throws Exception {
        // A fresh check time keeps the activity's start-up update check from running.
        UpdatePrefs.saveLastCheckTimeCommit(app, System.currentTimeMillis());
        EntranceActivity a = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        List<Integer> exits = new CopyOnWriteArrayList<>();
        // Swallows errors RxJava cannot deliver, such as the SecurityException thrown from the
        // exit hook, so they do not fail the test.
        RxJavaPlugins.setErrorHandler(e -> { });
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check is allowed, so only exits are intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                // Throwing after recording the status keeps System.exit from ending the test JVM.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Action 4 with this message shows the one-button dialog, and its confirm starts the
            // exit.
            a.showToast("账号已在其他设备登录", 4);
            shadowOf(Looper.getMainLooper()).idle();
            a.messageDialog.findViewById(R.id.button_dialog_common_done).performClick();
            until(() -> !exits.isEmpty());
        } finally {
            // Restores both global hooks so later tests run without them.
            System.setSecurityManager(null);
            RxJavaPlugins.setErrorHandler(null);
        }
        // The exit status is 0, and no screen was started in place of exiting.
        assertEquals(0, (int) exits.get(0));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
