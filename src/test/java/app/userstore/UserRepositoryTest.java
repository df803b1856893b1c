/*
 * Exercises UserRepository against the app's database. It saves a registered user, reads a row
 * written straight into the train table, and runs the forced logout from LoginStatusActivity,
 * which must reach the local ApiServer and empty both stores. ServerRule points the app at that
 * server before each test. freshRepository drops the cached repository, so getOrCreate opens the
 * database of the current test's Application. The logout finishes on other threads, so the test
 * polls the main looper until it has done so.
 */
package app.userstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;

import com.draranex.promote.ServerRule;
import com.draranex.promote.db.AppDbHelper;
import com.draranex.promote.ui.LoginStatusActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.download.engine.UpdatePrefs;
import app.mvp.UpdatePresenter;

/** J28: the stored users in comm.db, and the signed logout that clears both. */
@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {
    /**
     * Started for each test; its logouts() list is how the test sees the signed logout request
     * arrive.
     */
    @Rule
    public ServerRule api = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshRepository() throws Exception {
        // the singleton outlives a test's application; open comm.db of this one
        Field instance = UserRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object is null. Without this reset, a later test
        // would reuse a repository bound to an earlier Application's database.
        instance.set(null, null);
    }

    @Test
    public void logoutIsSignedWithStoredUserAndClearsBothUsers() throws Exception {
        UpdatePrefs.saveLastCheckTimeCommit(app, System.currentTimeMillis());
        UserRepository repo = UserRepository.getOrCreate(app);
        repo.saveUser(app, "u1001", "张三", "13800000001", "tmsi-u1001", "1");
        ContentValues train = new ContentValues();
        train.put("name", "t2001");
        train.put("ts", "tmsi-t2001");
        train.put("update_time", 1L);
        // Written straight into the train table, bypassing the repository. getTrainUser must
        // therefore map the name and ts columns to the user id and the secret.
        new AppDbHelper(app).getWritableDatabase().insert("train", null, train);
        assertEquals("t2001", repo.getTrainUser().getUserId());
        assertEquals("tmsi-t2001", repo.getTrainUser().getSecret());

        LoginStatusActivity screen = Robolectric.buildActivity(LoginStatusActivity.class).setup().get();
        // what the page's code 666 and a dialog's action 1 run
        ((UpdatePresenter<?, ?, ?>) screen.getPresenter()).forceLogout(1, null, true);
        // Up to 250 rounds of draining the main looper and sleeping 20 ms, about 5 seconds. It
        // stops once the train user is gone and the server has logged a logout; the asserts below
        // then report whatever state was reached.
        for (int i = 0; i < 250 && (repo.getTrainUser() != null || api.server.logouts().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(repo.getRegUser());
        assertNull(repo.getTrainUser());
        // recorded only when the Authorization hash matched the body
        assertEquals(1, api.server.logouts().size());
        // The body begins with the id of the user saved through saveUser, not the train user's
        // name, so the logout was made for the registered user.
        assertTrue(api.server.logouts().get(0).startsWith("userId=u1001 "));
    }

    @Test
    public void saveReplacesTheOneRegisteredUser() {
        UserRepository repo = UserRepository.Companion.getOrCreate(app);
        assertTrue(repo.saveUser(app, "u1001", "张三", "13800000001", null, "1"));
        assertTrue(repo.saveUser(app, "u1002", "李四", "13800000002", "tmsi-u1002", "0"));
        assertEquals("u1002", repo.getRegName());
        // Two saves leave exactly one row in reg, so saveUser replaces the registered user rather
        // than adding another.
        assertEquals(1, new AppDbHelper(app).getReadableDatabase().query("reg", null, null, null, null, null, null).getCount());
        // getAccount returns the argument passed right after the phone number to the last saveUser
        // call.
        assertEquals("tmsi-u1002", repo.getRegUser().getAccount());
        repo.clearUser();
        assertNull(repo.getRegName());
    }
}
