package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.draranex.promote.bean.http.HttpBaseReq;
import com.draranex.promote.bean.http.SignInReq;
import com.draranex.stub.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.engine.DeviceInfo;
import app.http.PromoteApiClient;
import app.userstore.AppPrefs;
import app.userstore.UserRepository;

/** J28: what a request is signed with: the body token from NativeEncryptor.a and the Authorization hash. */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearUser() {
        UserRepository.getOrCreate(app).clearUser();
    }

    private static String orNull(String s) {
        return TextUtils.isEmpty(s) ? "null" : s;
    }

    /** The device string the token signs, for this account. */
    private String device(String account) {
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
        assertEquals(ApiServer.digest(device("tmsi-u1001") + "|u1001|" + req.getTimestamp()), req.getToken());

        SignInReq signIn = new SignInReq(app, "md5", "13800000002", "", "", true);
        assertEquals(ApiServer.digest(device("13800000002") + "|13800000002|" + signIn.getTimestamp()), signIn.getToken());
        assertTrue(signIn.toString().contains("\"token\":\"" + signIn.getToken() + "\""));
    }

    @Test
    public void authorizationCarriesIdAndDigestOfTheExactBody() {
        UserRepository.getOrCreate(app).saveUser(app, "u1002", "李四", "13800000002", "tmsi-u1002", "0");
        String body = "{\"phone\":\"13800000002\",\"name\":\"李四\"}";
        String tail = ",2022120500," + Build.VERSION.RELEASE + ",2,20," + ApiServer.digest(body);
        PromoteApiClient client = PromoteApiClient.companion.get();
        assertEquals("u1002" + tail, client.createSignedBody(app, body).getSign());
        assertEquals("13800000002" + tail, client.createUserSignedBody(app, "13800000002", body).getSign());
    }

    @Test
    public void deviceIdIsMadeOnceAndKept() {
        String id = DeviceIdUtil.getDeviceId(app);
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(id, DeviceIdUtil.getDeviceId(app));
        assertEquals(id, AppPrefs.getUdid(app));
    }
}
