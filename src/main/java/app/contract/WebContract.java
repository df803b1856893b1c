package app.contract;

import android.content.Context;
import android.content.Intent;

import com.draranex.promote.bean.http.GetTokenResp;

import java.io.File;

import io.reactivex.Observable;
import app.jsbridge.JsCallback;
import app.bean.CheckResult;
import app.bean.OrderInfo;
import app.bean.PageConfig;
import app.bean.SessionInfo;
import app.bean.StepResult;
import app.mvp.UpdatePresenterContract;
import app.mvp.UpdateSource;
import app.mvp.UpdateView;
import app.router.ActivityRouter;

import org.json.JSONObject;

/**
 * Contract for the web screen. Most model and presenter calls take a url2 argument and return or
 * report asynchronously.
 */
public interface WebContract {

    interface WebModel extends UpdateSource {
        String getToken();
        String getUserId();
        PageConfig getRepository();
        boolean isLogin();
        boolean isRegistered();
        boolean isVip();

        Observable<Boolean> checkStatus(String url2);
        Observable<String> updateProfile(String name, String birthday, String avatar);
        Observable<String> uploadImage(String base64, File file);
        Observable<String> fetchBanner(String url2);
        Observable<String> submitForm(String url2, String url3, String json);
        Observable<JSONObject> fetchConfig(String url2);
        Observable<PageConfig> fetchPlan(String url2);
        Observable<OrderInfo> fetchSection(String url2);
        Observable<String> fetchDetail(String url2);
        Observable<String> fetchSummary(String url2);
        Observable<CheckResult> fetchCheck(String url2);
        Observable<SessionInfo> getCourseInfo(String json);

        Observable<String> uploadFile(String base64, String name, String url, String fileName, String typeId);
        Observable<String> getVersion();
        Observable<String> getDeviceId();
        Observable<GetTokenResp> fetchToken();
        /**
         * The wildcard leaves the payload type open, so callers must check or cast before using
         * it.
         */
        Observable<StepResult<?>> fetchList(String url2);
    }

    interface WebPresenter extends UpdatePresenterContract<WebPresenter, WebView2, WebModel> {
        void pageReload(String data);

        void openBrowser(String data);

        /**
         * Each method given a callback reports its outcome through it rather than through a return
         * value.
         */
        void callCamera(String data, JsCallback function);

        void wechatPayResult(String status);

        void openWechatCustomerServiceChat(String data);

        void didLogin(String data, JsCallback function);

        void loginToMingTian(String data);

        PageConfig getRepository();

        void downloadFile(String data, JsCallback function);

        void autonymAli(String data, JsCallback function);

        void uploadPhoto(int code);

        void share(String data);

        void getAppInfo(String data, JsCallback function);

        void getTrainAuth(String data, JsCallback function);

        void getTrainUserInfo(String data, JsCallback function);

        void pageBack(String data, JsCallback function);

        void getUserInfo(String data, JsCallback function);

        void pageJump(String data, JsCallback function);

        void getAuth(String data, JsCallback function);

        void setHeader(String data, JsCallback function);

        void resume();
    }

    interface WebView2 extends UpdateView<WebContract.WebView2, WebPresenter> {

        boolean isLoading();

        void reload2();

        void setColors(int front, int back);

        void showTitleBar(String title, boolean show);

        void showDialog(String tips, String tag);

        void handleResult(Intent data);

        void close();
    }

    /**
     * Implicitly public static final; every caller shares this launcher.
     */
    WebContract.WebLauncher launcher = WebContract.WebLauncher.INSTANCE;

    public static final class WebLauncher {
        public final static WebContract.WebLauncher INSTANCE = new WebContract.WebLauncher();

        /**
         * Always sets extra_key_can_result to true. Use createIntentWithResult to choose that
         * value. Null strings are stored as given.
         */
        public final Intent createIntent(Context context, String url, String title,
                                         String frontColor, String backColor,
                                         String desc, int flag) {
            Intent intent = ActivityRouter.INSTANCE.intentFor(context, WebContract.WebView2.class);
            intent.putExtra("extra_key_title", title);
            intent.putExtra("extra_key_url", url);
            intent.putExtra("extra_key_front_color", frontColor);
            intent.putExtra("extra_key_back_color", backColor);
            intent.putExtra("extra_key_flag", flag);
            intent.putExtra("extra_key_desc", desc);
            intent.putExtra("extra_key_can_result", true);
            return intent;
        }

        /**
         * Puts the same seven extras as createIntent. Keep the two methods in step when adding or
         * renaming keys.
         */
        public final Intent createIntentWithResult(Context context, String url, String title,
                                                   String frontColor, String backColor,
                                                   String desc, boolean canResult, int flag) {
            Intent intent = ActivityRouter.INSTANCE.intentFor(context, WebContract.WebView2.class);
            intent.putExtra("extra_key_title", title);
            intent.putExtra("extra_key_url", url);
            intent.putExtra("extra_key_front_color", frontColor);
            intent.putExtra("extra_key_back_color", backColor);
            intent.putExtra("extra_key_flag", flag);
            intent.putExtra("extra_key_desc", desc);
            intent.putExtra("extra_key_can_result", canResult);
            return intent;
        }
    }
}
