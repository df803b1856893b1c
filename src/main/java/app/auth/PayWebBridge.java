/*
 * Serves the web page's bridge calls: each method wraps one small job in an Observable that works
 * on an io thread and delivers on the main thread, so nothing happens until it is subscribed.
 * Incoming page data is decoded from Base64 JSON, and replies are built as JSON and
 * Base64-encoded. Some calls leave state for later ones. parseCameraRequest stores the callback,
 * upload url and params that uploadImage needs, and getAlipayVerifyParams stores the auth
 * callback. parsePageConfig caches the header, and uploadImage keeps a busy flag for each photo
 * side while it runs.
 */
package app.auth;

import android.content.Context;
import android.util.Base64;

import com.draranex.promote.BuildConfig;
import com.draranex.promote.bean.http.GetTokenResp;
import com.draranex.promote.bean.http.HttpBaseReq;
import com.draranex.promote.bean.http.HttpBaseReq2;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;

import app.bean.CheckResult;
import app.bean.OrderInfo;
import app.bean.PageConfig;
import app.bean.SessionInfo;
import app.bean.StepDataParser;
import app.bean.StepResult;
import app.common.Base64Util;
import app.common.DeviceIdUtil;
import app.contract.WebContract;
import app.http.PromoteApiClient;
import app.model.UserInfo;
import app.mvp.UpdateModel;
import app.userstore.UserRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Model of the web screen. Page data arrives as Base64 of UTF-8 JSON, and what goes back to the page
 * is encoded the same way. Results are delivered on the main thread.
 * <p>
 * callCamera sends {side, action, callback, uploadUrl, params}: callback names the page handler for
 * the upload result, the photo goes to uploadUrl with params plus roleType. autonymAli sends
 * {sysOrderId, type, callback}: callback names the page handler for the authorisation result.
 */
public final class PayWebBridge extends UpdateModel implements WebContract.WebModel {
    /**
     * Shared by the three Gson page parsers; it keeps no state between calls.
     */
    private final Gson gson = new Gson();
    /**
     * Set from the "callback" key when a getAlipayVerifyParams observable runs; null until then,
     * or when the key is absent.
     */
    private String authCallback;
    /**
     * Set together with uploadUrl and uploadParams by each parseCameraRequest run, which
     * overwrites the previous request's values.
     */
    private String photoCallback;
    /**
     * Checked by uploadImage when it is subscribed: null or empty makes the upload fail with "no
     * upload url", so parseCameraRequest must have completed first.
     */
    private String uploadUrl;
    /**
     * Extra form values copied into every upload; null when the camera request had no "params"
     * object.
     */
    private JSONObject uploadParams;
    /**
     * Last header parsed by parsePageConfig; null before the first one.
     */
    private PageConfig pageConfig;
    // 正在上传的照片：正面、反面、手持
    private volatile boolean frontUploading;
    private volatile boolean backUploading;
    private volatile boolean holdUploading;

    /**
     * Base64 to UTF-8 text to JSONObject. Bad Base64 throws IllegalArgumentException and bad JSON
     * throws JSONException; inside fromCallable both reach the subscriber as errors.
     */
    private static JSONObject decode(String data) throws JSONException {
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        return new JSONObject(new String(bytes, Base64Util.utf8Charset));
    }

    /**
     * Same decoding as decode, but it returns the text for the Gson parsers.
     */
    private static String decodeText(String data) {
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        return new String(bytes, Base64Util.utf8Charset);
    }

    /**
     * Subscribes on the io pool and delivers both items and errors on the main thread; the source
     * stays lazy until it is subscribed.
     */
    private static <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /*
     * 支付宝授权结果回传给页面的方法名
     */
    @Override
    public String getAuthCallback() {
        return authCallback;
    }

    /*
     * 照片上传结果回传给页面的方法名
     */
    @Override
    public String getPhotoCallback() {
        return photoCallback;
    }

    @Override
    public PageConfig getPageConfig() {
        return pageConfig;
    }

    @Override
    public boolean isBackUploading() {
        return backUploading;
    }

    @Override
    public boolean isFrontUploading() {
        return frontUploading;
    }

    @Override
    public boolean isHoldUploading() {
        return holdUploading;
    }

    @Override
    public Observable<Boolean> checkStatus(String data) {
        // The page data is not read; the inherited checkLoginState observable is returned as is,
        // without onMain.
        return checkLoginState();
    }

    /*
     * 支付宝支付结果
     */
    @Override
    public Observable<String> aliPayResult(String status, String resultStatus, String msg) {
        return onMain(Observable.fromCallable(() -> payResult(status, resultStatus, msg)));
    }

    /*
     * 微信支付结果
     */
    @Override
    public Observable<String> wechatPayResult(String status, String resultStatus, String msg) {
        return onMain(Observable.fromCallable(() -> payResult(status, resultStatus, msg)));
    }

    /**
     * Shared by both pay result calls. JSONObject.put drops a key whose value is null, so a null
     * msg leaves "msg" out of the encoded reply.
     */
    private static String payResult(String status, String resultStatus, String msg) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("status", status);
        obj.put("resultStatus", resultStatus);
        obj.put("msg", msg);
        return Base64Util.base64Encode(obj.toString());
    }

    /*
     * 上传照片，roleType 1 正面、2 反面、3 手持
     */
    @Override
    public Observable<String> uploadImage(String roleType, File file) {
        // The context is fetched when uploadImage is called, not when the upload is subscribed.
        Context context = requireContext();
        // The flag for this side is raised when the chain is subscribed and lowered by doFinally
        // on success, error or dispose; the upload's reply string is Base64-encoded for the page.
        return onMain(Observable.<JSONObject>fromCallable(() -> {
            // The check runs inside the callable, so a missing url reaches the subscriber as an
            // error instead of being thrown at call time.
            if (uploadUrl == null || uploadUrl.length() == 0) {
                throw new IllegalStateException("no upload url");
            }
            // A fresh object on every call, so the stored uploadParams are never changed; values
            // are copied as strings, e.g. a number 5 becomes "5".
            JSONObject params = new JSONObject();
            if (uploadParams != null) {
                Iterator<String> keys = uploadParams.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, uploadParams.getString(key));
                }
            }
            // Put after the copy, so it replaces any "roleType" that came in params.
            params.put("roleType", roleType);
            return params;
        }).flatMap(params -> PromoteApiClient.companion.get().uploadImage(context, file, uploadUrl, params))
                .map(Base64Util::base64Encode)
                .doOnSubscribe(d -> setUploading(roleType, true))
                .doFinally(() -> setUploading(roleType, false)));
    }

    /**
     * Maps roleType to its flag: "1" front, "2" back, "3" hold. Any other value changes no flag,
     * so such an upload shows no side as busy.
     */
    private void setUploading(String roleType, boolean uploading) {
        if ("1".equals(roleType)) {
            frontUploading = uploading;
        } else if ("2".equals(roleType)) {
            backUploading = uploading;
        } else if ("3".equals(roleType)) {
            holdUploading = uploading;
        }
    }

    /*
     * 应用信息
     */
    @Override
    public Observable<String> getAppInfo(String data) {
        Context context = requireContext();
        return onMain(Observable.fromCallable(() -> {
            JSONObject obj = new JSONObject();
            obj.put("packageName", context.getPackageName());
            obj.put("versionName", BuildConfig.VERSION_NAME);
            // Sent as a string, e.g. version code 12 becomes "12".
            obj.put("versionCode", String.valueOf(BuildConfig.VERSION_CODE));
            obj.put("deviceId", DeviceIdUtil.getDeviceId(context));
            return Base64Util.base64Encode(obj.toString());
        }));
    }

    /*
     * 请求支付宝授权参数
     */
    @Override
    public Observable<JSONObject> getAlipayVerifyParams(String data) {
        Context context = requireContext();
        // The reply string must be a JSON object; otherwise the final map fails and the subscriber
        // gets the JSONException.
        return onMain(Observable.fromCallable(() -> decode(data))
                .flatMap(obj -> {
                    // The callback is stored before the request is sent, so it stays set even if
                    // the request fails. An absent sysOrderId or type is sent as an empty string.
                    authCallback = obj.optString("callback", null);
                    return PromoteApiClient.companion.get().getAlipayVerifyParams(context,
                            obj.optString("sysOrderId"), obj.optString("type"));
                })
                .map(JSONObject::new));
    }

    @Override
    public Observable<PageConfig> parsePageConfig(String data) {
        return onMain(Observable.fromCallable(() -> {
            PageConfig config = gson.fromJson(decodeText(data), PageConfig.class);
            // Stored before returning, so getPageConfig gives this header once the item arrives.
            // If Gson returns null, for example for the text null, pageConfig becomes null and the
            // observable ends with an error, because RxJava 2 callables may not return null.
            pageConfig = config;
            return config;
        }));
    }

    @Override
    public Observable<OrderInfo> parsePageBack(String data) {
        // Missing fields keep Gson defaults: false for success and null for url.
        return onMain(Observable.fromCallable(() -> gson.fromJson(decodeText(data), OrderInfo.class)));
    }

    /*
     * 当前用户的签名信息
     */
    @Override
    public Observable<String> getAuth(String data) {
        Context context = requireContext();
        // The page data is ignored; the reply is the string form of a new HttpBaseReq for this
        // context, Base64-encoded.
        return onMain(Observable.fromCallable(() -> Base64Util.base64Encode(new HttpBaseReq(context).toString())));
    }

    /*
     * 培训用户的签名信息
     */
    @Override
    public Observable<String> getTrainAuth(String data) {
        Context context = requireContext();
        // Same as getAuth, but built from HttpBaseReq2.
        return onMain(Observable.fromCallable(() -> Base64Util.base64Encode(new HttpBaseReq2(context).toString())));
    }

    @Override
    public Observable<CheckResult> parsePageReload(String data) {
        // Same decoding and Gson path as parsePageBack; the url is null when it is absent.
        return onMain(Observable.fromCallable(() -> gson.fromJson(decodeText(data), CheckResult.class)));
    }

    @Override
    public Observable<SessionInfo> parseCameraRequest(String data) {
        return onMain(Observable.fromCallable(() -> {
            // Every call overwrites all three stored upload values. Missing keys become null, and
            // a "params" value that is not an object also becomes null.
            JSONObject obj = decode(data);
            photoCallback = obj.optString("callback", null);
            uploadUrl = obj.optString("uploadUrl", null);
            uploadParams = obj.optJSONObject("params");
            // side and action go to the view as given; each is null when absent.
            return new SessionInfo(obj.optString("side", null), obj.optString("action", null));
        }));
    }

    /*
     * 支付宝授权结果
     */
    @Override
    public Observable<String> authResult(String status, String msg, String authCode, String orderNo, String verifyId) {
        return onMain(Observable.fromCallable(() -> {
            JSONObject obj = new JSONObject();
            obj.put("status", status);
            obj.put("msg", msg);
            obj.put("authCode", authCode);
            // A null order number or verify id becomes an empty string, so these two keys are
            // always present. A null status, msg or authCode is left out by JSONObject.put.
            obj.put("orderNo", orderNo == null ? "" : orderNo);
            obj.put("verifyId", verifyId == null ? "" : verifyId);
            return Base64Util.base64Encode(obj.toString());
        }));
    }

    /*
     * 培训用户信息
     */
    @Override
    public Observable<String> getTrainUserInfo() {
        Context context = requireContext();
        // The repository is read on the io thread.
        return onMain(Observable.fromCallable(() -> userJson(UserRepository.getOrCreate(context).getTrainUser())));
    }

    /*
     * 当前用户信息
     */
    @Override
    public Observable<String> getUserInfo() {
        Context context = requireContext();
        return onMain(Observable.fromCallable(() -> userJson(UserRepository.getOrCreate(context).getRegUser())));
    }

    private static String userJson(UserInfo user) throws JSONException {
        // When no user is stored, the observable fails with "no user" instead of sending empty
        // fields.
        if (user == null) {
            throw new IllegalStateException("no user");
        }
        JSONObject obj = new JSONObject();
        obj.put("userId", user.getUserId());
        obj.put("userName", user.getUserName());
        obj.put("phone", user.getPhone());
        obj.put("tmsi", user.getTmsi());
        obj.put("vstApprovalStatus", user.getVstApprovalStatus());
        return Base64Util.base64Encode(obj.toString());
    }

    @Override
    public Observable<GetTokenResp> fetchToken() {
        // Only the threads are set here; the request itself comes from PromoteApiClient. The
        // context is taken at call time.
        return onMain(PromoteApiClient.companion.get().getToken(requireContext()));
    }

    @Override
    public Observable<StepResult<?>> parsePageJump(String json) {
        return onMain(Observable.<StepResult<?>>fromCallable(() -> {
            // Only code "805" with a data object becomes a StepDataParser. Any other code keeps
            // the raw data object, which is null when "data" is missing or not an object.
            // "delayed" defaults to false and "extra" to null.
            JSONObject obj = decode(json);
            String code = obj.optString("code");
            JSONObject data = obj.optJSONObject("data");
            Object value = data;
            if ("805".equals(code) && data != null) {
                value = new StepDataParser(data);
            }
            return new StepResult<>(code, obj.optString("title"), obj.optString("subtitle"),
                    obj.optBoolean("delayed"), obj.optString("extra", null), value);
        }));
    }
}
