/*
 * Declares the contracts for a web screen that connects page scripts to native features, plus a
 * launcher that builds its Intent. Script-facing calls reach WebPresenter with a raw data string,
 * often with a JsCallback for the reply. WebModel turns such strings into typed results such as
 * PageConfig, OrderInfo, CheckResult, SessionInfo or StepResult, or fetches user, auth and token
 * data. WebView2 loads pages, applies headers, picks images, dispatches script actions, handles
 * activity results and closes.
 */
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
 * Contract for the web screen. Most model and presenter calls take the page's data and return or
 * report asynchronously.
 */
public interface WebContract {

    /**
     * The getters and the three uploading flags are synchronous reads of model state. Every other
     * method returns an RxJava Observable. uploadImage takes the role as a string together with
     * the file to send.
     */
    interface WebModel extends UpdateSource {
        String getAuthCallback();
        String getPhotoCallback();
        PageConfig getPageConfig();
        boolean isBackUploading();
        boolean isFrontUploading();
        boolean isHoldUploading();

        Observable<Boolean> checkStatus(String data);
        Observable<String> aliPayResult(String status, String resultStatus, String msg);
        Observable<String> uploadImage(String roleType, File file);
        Observable<String> getAppInfo(String data);
        Observable<String> wechatPayResult(String status, String resultStatus, String msg);
        Observable<JSONObject> getAlipayVerifyParams(String data);
        /**
         * These parse methods turn the page's raw data string into typed results. parsePageJump's
         * StepResult uses a wildcard type, so callers must check the payload type themselves.
         */
        Observable<PageConfig> parsePageConfig(String data);
        Observable<OrderInfo> parsePageBack(String data);
        Observable<String> getAuth(String data);
        Observable<String> getTrainAuth(String data);
        Observable<CheckResult> parsePageReload(String data);
        Observable<SessionInfo> parseCameraRequest(String data);

        /**
         * Unlike the data-string calls, authResult and the two pay-result methods take separate
         * status, message and id fields.
         */
        Observable<String> authResult(String status, String msg, String authCode, String orderNo, String verifyId);
        Observable<String> getTrainUserInfo();
        Observable<String> getUserInfo();
        Observable<GetTokenResp> fetchToken();
        Observable<StepResult<?>> parsePageJump(String data);
    }

    /**
     * Several methods share a name with a WebModel call: getAppInfo, getAuth, getTrainAuth,
     * getTrainUserInfo and getUserInfo. Here each one also takes a JsCallback and returns nothing.
     */
    interface WebPresenter extends UpdatePresenterContract<WebPresenter, WebView2, WebModel> {
        void pageReload(String data);

        void openBrowser(String data);

        /**
         * Each method given a callback reports its outcome through it rather than through a return
         * value.
         */
        void callCamera(String data, JsCallback function);

        /**
         * Takes only the status, while WebModel.wechatPayResult also needs a result status and a
         * message.
         */
        void wechatPayResult(String status);

        void openWechatCustomerServiceChat(String data);

        void didLogin(String data, JsCallback function);

        void loginToMingTian(String data);

        /**
         * Same signature as WebModel.getPageConfig, giving a synchronous read of the page config
         * through the presenter.
         */
        PageConfig getPageConfig();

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

    /**
     * handleResult receives the result Intent rather than a request code, so an implementation
     * must tell results apart from the Intent alone.
     */
    interface WebView2 extends UpdateView<WebContract.WebView2, WebPresenter> {

        boolean isLoading();

        void applyHeader();

        void pickImage(int type, int requestCode);

        void loadPage(String url, boolean delayed);

        void dispatchJs(String action, String data);

        void handleResult(Intent data);

        void close();
    }

    /**
     * Interface fields are implicitly public static final, so this field and WebLauncher.INSTANCE
     * name the same object.
     */
    WebContract.WebLauncher launcher = WebContract.WebLauncher.INSTANCE;

    public static final class WebLauncher {
        public final static WebContract.WebLauncher INSTANCE = new WebContract.WebLauncher();

        /**
         * Sets the title, url, both colors, flag and description, and fixes extra_key_can_result
         * to true.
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
         * Builds the same extras as createIntent except that canResult comes from the caller, so
         * passing true yields an identical Intent. Any extra added to one method needs adding to
         * the other to keep them matched.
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
