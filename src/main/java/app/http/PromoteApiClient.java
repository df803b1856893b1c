/*
 * Provides one shared HTTP client for the app's backend calls, returning RxJava observables. An
 * OkHttpClient adds fixed headers to every request, adds an Authorization header for
 * SignedRequestBody payloads, can redirect every host through the promote.server property, and
 * checks hostnames. A lazily built Retrofit on top of it hands back raw response strings. Most
 * calls build a request object on the io scheduler, turn it into a string, sign it, and send it
 * through a service interface. TypedResponseFunc or UntypedResponseFunc then parses the string,
 * and ResultDataFunc or BooleanResultFunc unwraps it, handing codes other than "200" to the
 * current presenter; fetchCheckUpdate checks codes itself, and getAlipayVerifyParams and
 * uploadImage return the raw string.
 */
package app.http;

import io.reactivex.functions.Function;

import android.content.Context;
import android.text.TextUtils;

import app.presenter.BasePresenter;
import app.common.Md5Util;
import app.common.RequestInfo;
import app.core.PresenterManager;
import app.download.engine.UpdatePrefs;
import app.exception.ApiException;
import app.exception.CheckUpdateException;
import app.exception.EmptyDataException;
import app.exception.HandledCodeException;
import app.exception.UpdateCheckSkippedException;
import app.exception.VersionUnavailableException;
import app.bean.AppPackage;
import app.model.UserInfo;
import app.mvp.UpdatePresenter;
import app.userstore.UserRepository;

import com.google.gson.reflect.TypeToken;

import com.draranex.frame.base.utils.NativeEncryptor;
import com.draranex.promote.App;
import com.draranex.promote.BuildConfig;
import com.draranex.promote.api.EASService;
import com.draranex.promote.api.OMCService;
import com.draranex.promote.api.UMSService;
import com.draranex.promote.bean.Packages;
import com.draranex.promote.bean.http.AlipayVerifyReq;
import com.draranex.promote.bean.http.CheckUpdateReq;
import com.draranex.promote.bean.http.GetTokenResp;
import com.draranex.promote.bean.http.GetVideoReq;
import com.draranex.promote.bean.http.GetVideoResp;
import com.draranex.promote.bean.http.HttpBaseReq;
import com.draranex.promote.bean.http.HttpResp;
import com.draranex.promote.bean.http.ReportVideoEventReq;
import com.draranex.promote.bean.http.SignInReq;
import com.draranex.promote.bean.http.SignInResp;
import com.draranex.promote.bean.http.SignInWithTokenReq;
import com.draranex.promote.bean.http.SignInWithTokenResp;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okio.BufferedSink;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

public final class PromoteApiClient {
    /**
     * Holds the only entry point to the shared client; call companion.get() rather than a
     * constructor so every caller uses the same OkHttpClient and cached Retrofit.
     */
    public static final InstanceHolder companion = new InstanceHolder(null);
    /**
     * Must stay volatile for the double-checked locking in InstanceHolder.get, so another thread
     * never sees a half-built client.
     */
    public static volatile PromoteApiClient instance;
    /**
     * Stays null until the first getRetrofit call, which builds it and stores it here for every
     * later call.
     */
    public Retrofit retrofit;
    public final OkHttpClient okHttpClient;
    public final Gson gson;

    public static final class InstanceHolder {
        public InstanceHolder() {
        }

        public InstanceHolder(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Checks once without a lock, then again while holding the class lock, so two threads
         * racing on the first call still create just one client; later calls skip the lock
         * entirely.
         */
        public final PromoteApiClient get() {
            if (PromoteApiClient.getInstance() == null) {
                synchronized (PromoteApiClient.class) {
                    if (PromoteApiClient.getInstance() == null) {
                        PromoteApiClient.setInstance(new PromoteApiClient(null));
                    }
                }
            }
            PromoteApiClient client = PromoteApiClient.getInstance();
            Intrinsics.checkNotNull(client);
            return client;
        }
    }

    /**
     * Turns a raw response string into HttpResp of the type supplied by the caller, except that
     * code "2000" is turned into a VersionUnavailableException error. The Type argument must be a
     * full HttpResp<...> type, which is why the TypeToken subclasses at the end exist.
     */
    public static final class TypedResponseFunc<S> implements Function<String, Observable<HttpResp<S>>> {
        public final Gson gson;
        public final Type type;

        public TypedResponseFunc(Gson gson, Type type) {
            Intrinsics.checkNotNullParameter(gson, "mGson");
            Intrinsics.checkNotNullParameter(type, "mType");
            this.gson = gson;
            this.type = type;
        }

        @Override
        public Observable<HttpResp<S>> apply(String str) {
            Intrinsics.checkNotNullParameter(str, "s");
            // 由外面传入的type决定输出的具体类型
            return Observable.create(emitter -> {
                // TextUtils.isEmpty is also true for null. After onError the create emitter is
                // disposed, so the onComplete that follows does nothing.
                if (TextUtils.isEmpty(str)) {
                    emitter.onError(new Throwable("result is empty"));
                    emitter.onComplete();
                    return;
                }

                // 先转换成JsonObject，获取code，判断是否需要更新版本
                JsonObject jsonObject = gson.fromJson(str, JsonObject.class);
                // Code "2000" is read as Packages data whatever S is. Only an UpdatePresenter is
                // told, but the VersionUnavailableException is emitted even when no presenter is
                // current.
                if (Intrinsics.areEqual("2000", jsonObject.get("code").getAsString())) {
                    HttpResp entity = (HttpResp) gson.fromJson(jsonObject, new PackagesTypeToken().getType());
                    BasePresenter service = PresenterManager.Companion.getCurrent();
                    if (service != null && service instanceof UpdatePresenter) {
                        UpdatePresenter mPresenter = (UpdatePresenter) service;
                        // 判断当前版本
                        mPresenter.showPackages((AppPackage) entity.getData());
                    }
                    emitter.onError(new VersionUnavailableException("The current version is no longer available"));
                } else {
                    // Every other code, "200" or not, is passed on unchanged; ResultDataFunc or
                    // the caller decides what a failing code means.
                    emitter.onNext((HttpResp<S>) gson.fromJson(jsonObject, type));
                }
                emitter.onComplete();
            });
        }


    }

    /**
     * Inner rather than static because it reads the outer client's Gson. It parses into a raw
     * HttpResp, so the data holds whatever Gson builds for an untyped field. Unlike
     * TypedResponseFunc, it calls showPackages only when the "2000" payload has data.
     */
    public final class UntypedResponseFunc implements Function<String, Observable<HttpResp<?>>> {
        @Override
        public Observable<HttpResp<?>> apply(String s) {
            Intrinsics.checkNotNullParameter(s, "s");
            return Observable.create(emitter -> {
                if (TextUtils.isEmpty(s)) {
                    emitter.onError(new Throwable("result is empty"));
                    emitter.onComplete();
                    return;
                }
                JsonObject jsonObject = PromoteApiClient.getGson(PromoteApiClient.this).fromJson(s, JsonObject.class);
                if (Intrinsics.areEqual("2000", jsonObject.get("code").getAsString())) {
                    HttpResp entity = (HttpResp) PromoteApiClient.getGson(PromoteApiClient.this).fromJson(jsonObject, new PackagesTypeToken().getType());
                    BasePresenter service = PresenterManager.Companion.getCurrent();
                    if (service != null) {
                        if ((service instanceof UpdatePresenter) && entity.getData() != null) {
                            // 判断当前版本
                            ((UpdatePresenter) service).showPackages((AppPackage) entity.getData());
                        }
                    }
                    emitter.onError(new VersionUnavailableException("The current version is no longer available"));
                } else {
                    emitter.onNext((HttpResp) PromoteApiClient.getGson(PromoteApiClient.this).fromJson(jsonObject, HttpResp.class));
                }
                emitter.onComplete();
            });
        }
    }

    /**
     * Unwraps the data of a successful response. With a code other than "200", the current
     * presenter may handle it through handleErrorCode, and needLogin is forwarded to that call.
     */
    public static final class ResultDataFunc<R> implements Function<HttpResp<R>, R> {
        public final boolean needLogin;

        public ResultDataFunc(boolean needLogin) {
            super();
            this.needLogin = needLogin;
        }

        @Override
        public R apply(HttpResp<R> resp) {
            Intrinsics.checkNotNullParameter(resp, "resp");
            // TextUtils.equals treats a null code as unequal, so a response with no code takes the
            // error path. With no current presenter, or one that returns false, the caller gets an
            // ApiException, and a null msg or code becomes "".
            if (!TextUtils.equals(resp.getCode(), "200")) {
                BasePresenter service = PresenterManager.Companion.getCurrent();
                if (service == null) {
                    String msg = resp.getMsg();
                    String code = resp.getCode();
                    throw new ApiException(msg == null ? "" : msg, code != null ? code : "");
                } else if (!service.handleErrorCode(resp.getCode(), resp.getMsg(), needLogin)) {
                    String msg = resp.getMsg();
                    String code = resp.getCode();
                    throw new ApiException(msg == null ? "" : msg, code != null ? code : "");
                } else {
                    // Signals that the presenter has already dealt with the code, so subscribers
                    // can tell this apart from an ApiException that still needs showing.
                    throw new HandledCodeException();
                }
            } else if (resp.getData() != null) {
                return resp.getData();
            } else {
                // A "200" response with null data is still an error, because RxJava 2 map may not
                // emit null.
                throw new EmptyDataException("The resp data is null!");
            }
        }
    }

    /**
     * Reduces a response that needs no data to a Boolean. With a current presenter: a code the
     * presenter handles gives FALSE; an unhandled code other than "200" throws ApiException only
     * when needLogin is false; otherwise TRUE. With no current presenter the result is TRUE for
     * any code.
     */
    public static final class BooleanResultFunc implements Function<HttpResp<?>, Boolean> {
        public final boolean needLogin;

        public BooleanResultFunc(boolean needLogin) {
            super();
            this.needLogin = needLogin;
        }

        @Override
        public Boolean apply(HttpResp<?> resp) {
            Intrinsics.checkNotNullParameter(resp, "resp");
            BasePresenter service = PresenterManager.Companion.getCurrent();
            if (service != null) {
                if (service.handleErrorCode(resp.getCode(), resp.getMsg(), needLogin)) {
                    return Boolean.FALSE;
                }
                if (!needLogin && !Intrinsics.areEqual(resp.getCode(), "200")) {
                    String msg = resp.getMsg();
                    String code = resp.getCode();
                    throw new ApiException(msg == null ? "" : msg, code != null ? code : "");
                }
            }
            return Boolean.TRUE;
        }
    }

    /**
     * A JSON body of fixed bytes that also carries its signature; addHeadersInterceptor recognises
     * this type and copies the signature into the Authorization header.
     */
    public static final class SignedRequestBody extends RequestBody {
        public final byte[] data;
        public final String sign;

        public SignedRequestBody(byte[] data, String sign) {
            super();
            Intrinsics.checkNotNullParameter(data, "mData");
            this.data = data;
            this.sign = sign;
        }

        public final String getSign() {
            return this.sign;
        }

        @Override
        public long contentLength() {
            // Reporting the exact byte count lets OkHttp send a Content-Length header for this
            // body.
            return data.length;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/json");
        }

        @Override
        public void writeTo(BufferedSink bufferedSink) throws IOException {
            Intrinsics.checkNotNullParameter(bufferedSink, "sink");
            bufferedSink.write(data, 0, data.length);
        }
    }

    /**
     * Builds the OkHttpClient once per client instance: 30-second connect and read timeouts, the
     * header interceptor, logging, and the hostname check. Body logging is on only in debug
     * builds.
     */
    public PromoteApiClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS);
        // Added before the logging interceptor, so the logged request already shows the added
        // headers and the rewritten url.
        builder.addInterceptor(chain -> addHeadersInterceptor(chain));
        builder.addInterceptor(loggingInterceptor);

        // Replaces the default verifier for HTTPS connections made by this client; see
        // verifyHostname for the rule.
        builder.hostnameVerifier((s, sslSession) -> verifyHostname(s, sslSession));
        OkHttpClient okHttpClient = builder.build();
        Intrinsics.checkNotNullExpressionValue(okHttpClient, "okHttpBuilder.build()");
        this.okHttpClient = okHttpClient;
        this.gson = new Gson();
    }

    public PromoteApiClient(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Runs for every request on this client. It adds a Charset header and a fixed platform header,
     * adds Authorization only for a SignedRequestBody, and then routes the url through toServer.
     */
    public static final Response addHeadersInterceptor(Interceptor.Chain chain) throws IOException {
        RequestBody body = chain.request().body();
        Request.Builder builder = chain.request().newBuilder().addHeader("Charset", "UTF-8").addHeader("platformHeadType", "vstPlatform");
        // signed bodies carry their signature in the Authorization header
        if (body instanceof SignedRequestBody) {
            builder.addHeader("Authorization", ((SignedRequestBody) body).getSign());
        }
        // The rewrite happens here, so Retrofit's fixed base url and the url given to uploadImage
        // are both redirected.
        builder.url(toServer(chain.request().url()));
        return chain.proceed(builder.build());
    }

    /**
     * With the system property promote.server set (e.g. http://127.0.0.1:8080) every host, base,
     * service and upload alike, is sent to that address instead; unset, the url is kept.
     */
    public static final HttpUrl toServer(HttpUrl url) {
        String server = System.getProperty("promote.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // A malformed property value makes HttpUrl.get throw IllegalArgumentException, and the
        // request fails. Only scheme, host and port are replaced; path and query stay. When the
        // property names no port, the scheme's default port is used.
        HttpUrl target = HttpUrl.get(server);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /**
     * A host is accepted only if it ends with one of two fixed domain suffixes and the platform's
     * default verifier also accepts it for the session. The suffix match is case-sensitive, so
     * both checks must pass.
     */
    public static final boolean verifyHostname(String hostname, SSLSession session) {
        Intrinsics.checkNotNullExpressionValue(hostname, "hostname");
        return (StringsKt.endsWith(hostname, "primary.example", false) || StringsKt.endsWith(hostname, "secondary.example", false))
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * Lets the inner UntypedResponseFunc reach the outer client's Gson.
     */
    public static final Gson getGson(PromoteApiClient client) {
        return client.gson;
    }

    /**
     * Both branches use the same OMC service and differ only in signing. With a registered user,
     * the registered name is used through createSignedBody; without one, the fixed "userPhone"
     * name is used.
     */
    public static final ObservableSource requestCheckUpdate(UserInfo user, PromoteApiClient client, Context context, String s) {
        OMCService oMCService;
        SignedRequestBody body;
        if (user != null) {
            oMCService = client.getRetrofit(context).create(OMCService.class);
            body = client.createSignedBody(context, s);
        } else {
            oMCService = client.getRetrofit(context).create(OMCService.class);
            body = client.createUserSignedBody(context, "userPhone", s);
        }
        return oMCService.checkUpdate(body);
    }

    public static final PromoteApiClient getInstance() {
        return instance;
    }

    public static final void setInstance(PromoteApiClient promoteApiClient) {
        instance = promoteApiClient;
    }

    /**
     * Emits the app package from the update check, or an error. UpdateCheckSkippedException means
     * no check was due and force was false. VersionUnavailableException means the server sent code
     * "2000". CheckUpdateException covers any other code besides "200", and a response without
     * data.
     */
    public final Observable<AppPackage> fetchCheckUpdate(boolean force, final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The registered user is read once, when this method is called, not when the observable is
        // subscribed; the same value decides both the request shape and the signing.
        final UserInfo user = UserRepository.Companion.getOrCreate(context).getRegUser();
        Observable flatMap = Observable.<String>create(emitter -> {
            // The check runs when force is true or UpdatePrefs says a check is due. The isDisposed
            // guard avoids signalling a subscriber that has already gone.
            if (!(force || UpdatePrefs.isUpdateCheckDue(context))) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new UpdateCheckSkippedException());
                    emitter.onComplete();
                }
                return;
            }
            // The check time is stored before any request is sent, so a check that later fails
            // still counts as done for isUpdateCheckDue.
            UpdatePrefs.saveLastCheckTimeCommit(context, System.currentTimeMillis());
            String param = user != (null) ? (new CheckUpdateReq(context))
                    .toString() : (new CheckUpdateReq(context, "userPhone")).toString();
            emitter.onNext(param);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).flatMap(s -> requestCheckUpdate(user, this, context, s));

        Type type = new PackagesTypeToken().getType();
        Intrinsics.checkNotNullExpressionValue(type, "object :\n               \u2026 {\n                }.type");
        Observable flatMap2 = flatMap.flatMap(new TypedResponseFunc(gson, type));

        // Codes other than "200" that TypedResponseFunc passes through are turned into
        // CheckUpdateException here, without consulting the presenter as ResultDataFunc would.
        Observable packagesObservable = flatMap2.flatMap(result -> {
            HttpResp resp = (HttpResp) result;
            if (!Intrinsics.areEqual(resp.getCode(), "200")) {
                throw new CheckUpdateException();
            }
            if (resp.getData() == null) {
                throw new CheckUpdateException();
            }
            return Observable.just(resp.getData());
        });
        Intrinsics.checkNotNullExpressionValue(packagesObservable,
                "create(ObservableOnSubsc\u2026)\n            }\n        }");
        return packagesObservable;
    }

    /**
     * Signs the payload as the registered user. The signature header is built from the registered
     * name, the fixed "2" argument and NativeEncryptor.get().c applied to the same string s whose
     * UTF-8 bytes form the body, so the body and signature must come from one string.
     */
    public final SignedRequestBody createSignedBody(Context context, String s) {
        byte[] bytes = toUtf8Bytes(s);
        UserRepository repository = UserRepository.Companion.getOrCreate(context);
        String regName = repository.getRegName();
        RequestInfo header = RequestInfo.INSTANCE;
        String buildHeader = header.buildHeader(regName, "2", NativeEncryptor.get().c(s));
        return new SignedRequestBody(bytes, buildHeader);
    }

    /**
     * Same as createSignedBody, but the caller supplies the name placed in the signature header
     * instead of it being read from UserRepository.
     */
    public final SignedRequestBody createUserSignedBody(Context context, String userName, String str) {
        byte[] bytes = toUtf8Bytes(str);
        String buildHeader = RequestInfo.INSTANCE.buildHeader(userName, "2",
                NativeEncryptor.get().c(str));
        return new SignedRequestBody(bytes, buildHeader);
    }

    public final byte[] toUtf8Bytes(String str) {
        try {
            // lets the checked catch clause compile
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            Charset forName = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(forName, "forName(charsetName)");
            byte[] bytes = str.getBytes(forName);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            return bytes;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Returns the raw response string without parsing. Type "1" builds the request with the fixed
     * "userId" value, signs it under that name and calls signGetAlipayVerifyParams. Any other type
     * signs as the registered user and calls resignGetAlipayVerifyParams.
     */
    public final Observable<String> getAlipayVerifyParams(Context context, String sysOrderId, String type) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sysOrderId, "sysOrderId");
        Intrinsics.checkNotNullParameter(type, "type");
        Observable<String> flatMap = Observable.<String>create(emitter -> {
            String param = Intrinsics.areEqual("1", type) ?
                    (new AlipayVerifyReq(context, sysOrderId, type, "userId")).toString()
                    : (new AlipayVerifyReq(context, sysOrderId, type)).toString();
            emitter.onNext(param);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).flatMap(s -> {
            if (Intrinsics.areEqual("1", type)) {
                return getRetrofit(context).create(UMSService.class)
                        .signGetAlipayVerifyParams(createUserSignedBody(context, "userId", s));
            }
            return getRetrofit(context).create(UMSService.class)
                    .resignGetAlipayVerifyParams(createSignedBody(context, s));
        });

        Intrinsics.checkNotNullExpressionValue(flatMap, "create(ObservableOnSubsc\u2026)\n            }\n        }");
        return flatMap;
    }

    /**
     * Signed as the registered user; needLogin true is passed to the presenter when the response
     * code is not "200".
     */
    public final Observable<GetTokenResp> getToken(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Observable<GetTokenResp> map = Observable.<String>create(emitter -> {
            String param = (new HttpBaseReq(context)).toString();
            emitter.onNext(param);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).flatMap(s -> getRetrofit(context).create(UMSService.class)
                .getToken(createSignedBody(context, s))).flatMap(
                new TypedResponseFunc(gson, ((new GetTokenTypeToken()).getType()))).map(
                new ResultDataFunc<>(true));
        Intrinsics.checkNotNullExpressionValue(map, "create(ObservableOnSubsc\u2026      ).map(MapFun(true))");
        return map;
    }

    /**
     * Same flow as getToken against EASService, but with needLogin false for codes the presenter
     * handles.
     */
    public final Observable<GetVideoResp> getVideo(Context context, String classId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(classId, "classId");
        Observable<GetVideoResp> map = Observable.<String>create(emitter -> {
            String param = (new GetVideoReq(context, classId)).toString();
            emitter.onNext(param);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).flatMap(s -> getRetrofit(context).create(EASService.class)
                .getVideo(createSignedBody(context, s))).flatMap(
                new TypedResponseFunc(gson, ((new GetVideoTypeToken()).getType()))).map(
                new ResultDataFunc<>(false));
        Intrinsics.checkNotNullExpressionValue(map, "create(ObservableOnSubsc\u2026     ).map(MapFun(false))");
        return map;
    }

    /**
     * Signs with the given phone as the name in the signature header, not with the registered
     * name, since this call establishes the session.
     */
    public final Observable<SignInWithTokenResp> signInWithToken(Context context, String userId, String phone, String token) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(token, "token");
        Observable<SignInWithTokenResp> map = Observable.<String>create(emitter -> {
            String param = (new SignInWithTokenReq(context, userId, phone, token)).toString();
            emitter.onNext(param);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).flatMap(s -> getRetrofit(context).create(UMSService.class)
                .loginWithToken(createUserSignedBody(context, phone, s))).flatMap(
                new TypedResponseFunc(gson, ((new SignInWithTokenTypeToken()).getType()))).map(
                new ResultDataFunc<>(true));
        Intrinsics.checkNotNullExpressionValue(map, "create(ObservableOnSubsc\u2026      ).map(MapFun(true))");
        return map;
    }

    /**
     * Has no response data to unwrap, so the untyped parse and BooleanResultFunc(true) produce the
     * result.
     */
    public final Observable<Boolean> logout(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Observable<Boolean> map = Observable.<String>create(emitter -> {
            String param = (new HttpBaseReq(context)).toString();
            emitter.onNext(param);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).flatMap(s -> getRetrofit(context).create(UMSService.class)
                .logout(createSignedBody(context, s))).flatMap(
                new UntypedResponseFunc()).map(new BooleanResultFunc(true));
        Intrinsics.checkNotNullExpressionValue(map, "create(ObservableOnSubsc\u2026).map(MapFunNoData(true))");
        return map;
    }

    /**
     * Builds Retrofit on the first call and returns the cached one afterwards. The base url is
     * fixed here, and toServer may still redirect it per request.
     */
    public final Retrofit getRetrofit(Context context) {
        Retrofit retrofit = this.retrofit;
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(okHttpClient);
            builder.baseUrl("https://primary.example/");
            // The scalars converter hands back response bodies as plain strings, which is why
            // every call parses the result through Gson itself.
            builder.addConverterFactory(ScalarsConverterFactory.create());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            retrofit = builder.build();
        }
        this.retrofit = retrofit;
        Intrinsics.checkNotNullExpressionValue(retrofit, "retrofit");
        return retrofit;
    }

    /**
     * Reports one playback event with an event type and timing. The result follows the
     * BooleanResultFunc(true) rules.
     */
    public final Observable<Boolean> reportVideoEvent(Context context, String playUid, int eventType, int timing) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playUid, "playUid");
        Observable<Boolean> map = Observable.<String>create(emitter -> {
            String param = (new ReportVideoEventReq(context, playUid, eventType, timing)).toString();
            emitter.onNext(param);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).flatMap(s -> getRetrofit(context).create(EASService.class)
                .reportVideoEvent(createSignedBody(context, s))).flatMap(
                new UntypedResponseFunc()).map(new BooleanResultFunc(true));
        Intrinsics.checkNotNullExpressionValue(map, "create(ObservableOnSubsc\u2026).map(MapFunNoData(true))");
        return map;
    }

    /**
     * In debug mode no network call is made: a canned success response with placeholder user
     * fields is turned into a string and emitted after a 5-second delay on RxJava's default
     * computation scheduler. Otherwise it logs in, signing with the phone number as the name.
     */
    public static final ObservableSource requestSignIn(PromoteApiClient client, Context context, String phone, String s) {
        Observable<String> just;
        if (App.companion.isDebug()) {
            HttpResp<SignInResp> mockReturn = new HttpResp<>();
            mockReturn.setCode("200");
            mockReturn.setMsg("\u4fee\u6539\u6210\u529f");
            SignInResp signInResp = new SignInResp();
            signInResp.setUserId("userId");
            signInResp.setPhone("phone");
            signInResp.setUserName("userName");
            signInResp.setTmsi("tmsi");
            signInResp.setVstApprovalStatus("1");
            mockReturn.setData(signInResp);
            just = Observable.just(mockReturn.toString()).delay(5, TimeUnit.SECONDS);
        } else {
            just =
                    client.getRetrofit(context).create(UMSService.class).login(client.createUserSignedBody(context, phone, s));
        }
        return just;
    }

    /**
     * The code is hashed with Md5Util.md5 before it goes into the request, so it is never sent as
     * typed. The response passes through the typed parse and ResultDataFunc(true), including the
     * debug response from requestSignIn.
     */
    public final Observable<SignInResp> signIn(Context context, String phone, String code, String accessToken, String accessCode, boolean secretFree) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(accessCode, "accessCode");
        Observable<SignInResp> map =
                Observable.<String>create(emitter -> {
                    String param =
                            (new SignInReq(context, Md5Util.md5(code), phone, accessToken, accessCode, secretFree)).toString();
                    emitter.onNext(param);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).flatMap(s -> requestSignIn(this, context,
                        phone, s)).flatMap(
                        new TypedResponseFunc(gson, ((new SignInTypeToken()).getType()))).map(new ResultDataFunc<>(true));
        Intrinsics.checkNotNullExpressionValue(map, "create(ObservableOnSubsc\u2026      ).map(MapFun(true))");
        return map;
    }

    /**
     * Sends one image plus form fields as a multipart POST to the given url and returns the raw
     * response string. The params JSON string serves both as a request argument and as the input
     * to the signature.
     */
    public final Observable<String> uploadImage(Context context, File file, String url, JSONObject params) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(params, "params");
        Observable<String> flatMap =
                Observable.<String>create(emitter -> {
                    String s = params.toString();
                    emitter.onNext(s);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).flatMap(s -> {
                    String absolutePath = file.getAbsolutePath();
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    Iterator<String> keys = params.keys();
                    Intrinsics.checkNotNullExpressionValue(keys, "params.keys()");
                    while (keys.hasNext()) {
                        String next = keys.next();
                        // Every value is sent as its string form; JSONObject.getString converts
                        // numbers and booleans to text.
                        builder.addFormDataPart(next, params.getString(next));
                    }
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "filePath");
                    int dot = absolutePath.lastIndexOf(".");
                    String substring = dot < 0 ? "" : absolutePath.substring(dot);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                    // The file part is named "file" plus the path from the found "." onward, so a
                    // path ending in ".jpg" gives "file.jpg" and a path without a "." gives "file".
                    // The declared content type is always image/jpeg.
                    builder.addFormDataPart("file", Intrinsics.stringPlus("file", substring),
                            RequestBody.create(MediaType.parse("image/jpeg"), new File(absolutePath)));
                    UserInfo userInfo;
                    MultipartBody body = builder.build();
                    UserRepository repository = UserRepository.Companion.getInstance();
                    // Falls back to the fixed "userId" name when no repository exists, no user is
                    // registered, or the id is empty.
                    String userId = (repository == null || (userInfo = repository.getRegUser()) == null) ? null : userInfo.getUserId();
                    if (userId == null || userId.length() <= 0) {
                        userId = "userId";
                    }
                    // A multipart body is not a SignedRequestBody, so the interceptor adds no
                    // Authorization header; the built signature string is passed to
                    // EASService.uploadImage along with s.
                    String buildHeader = RequestInfo.INSTANCE.buildHeader(userId, "2",
                            NativeEncryptor.get().c(s));
                    EASService create = getRetrofit(context).create(EASService.class);
                    Intrinsics.checkNotNullExpressionValue(body, "body");
                    return create.uploadImage(url, body, s, buildHeader);
                });
        Intrinsics.checkNotNullExpressionValue(flatMap, "create(ObservableOnSubsc\u2026 body, s, sign)\n        }");
        return flatMap;
    }

    /**
     * Each subclass captures a full generic type such as HttpResp<Packages>, which Java erases at
     * runtime, so Gson can build the typed data field.
     */
    private static final class PackagesTypeToken extends TypeToken<HttpResp<Packages>> {
    }

    private static final class GetTokenTypeToken extends TypeToken<HttpResp<GetTokenResp>> {
    }

    private static final class GetVideoTypeToken extends TypeToken<HttpResp<GetVideoResp>> {
    }

    private static final class SignInTypeToken extends TypeToken<HttpResp<SignInResp>> {
    }

    private static final class SignInWithTokenTypeToken extends TypeToken<HttpResp<SignInWithTokenResp>> {
    }
}
