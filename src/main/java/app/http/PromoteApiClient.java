package app.http;

import a7.o_2;

import android.content.Context;
import android.text.TextUtils;

import app.base.BasePresenter;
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
import app.model.AppPackage;
import app.model.UserInfo;
import app.mvp.UpdatePresenter;
import app.userstore.UserRepository;

import c5.a_2;

import com.draranex.frame.base.utils.NativeEncryptor;
import com.draranex.promote.App;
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

import e8.DefaultConstructorMarker;
import e8.Intrinsics;

import i8.u_2;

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

import q8.b0_2;
import q8.c0_2;
import q8.d0_2;
import q8.w_2;
import q8.x_2;
import q8.y_2;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import v6.l_2;
import v6.q_2;

import w4.e_2;
import w4.m_2;

public final class PromoteApiClient {
    public static final InstanceHolder companion = new InstanceHolder(null);
    public static volatile PromoteApiClient instance;
    public Retrofit retrofit;
    public final y_2 okHttpClient;
    public final e_2 gson;

    public static final class InstanceHolder {
        public InstanceHolder() {
        }

        public InstanceHolder(DefaultConstructorMarker marker) {
            this();
        }

        public final PromoteApiClient get() {
            // Double-checked locking: instance is volatile, so a thread that skips the lock still
            // sees a fully built client.
            if (PromoteApiClient.getInstance() == null) {
                synchronized (PromoteApiClient.class) {
                    if (PromoteApiClient.getInstance() == null) {
                        InstanceHolder holder = PromoteApiClient.companion;
                        PromoteApiClient.setInstance(new PromoteApiClient(null));
                    }
                    u7.l_2 unit = u7.l_2.a;
                }
            }
            PromoteApiClient client = PromoteApiClient.getInstance();
            Intrinsics.c(client);
            return client;
        }
    }

    /**
     * Parses the raw response string into HttpResp of the caller-supplied type. An empty string
     * fails with "result is empty" before any parsing.
     */
    public static final class TypedResponseFunc<S> implements o_2<String, l_2<HttpResp<S>>> {
        public final e_2 gson;
        public final Type type;

        public TypedResponseFunc(e_2 gson, Type type) {
            Intrinsics.e(gson, "mGson");
            Intrinsics.e(type, "mType");
            this.gson = gson;
            this.type = type;
        }

        @Override
        public l_2<HttpResp<S>> apply(String str) {
            Intrinsics.e(str, "s");
            // 由外面传入的type决定输出的具体类型
            return l_2.create(emitter -> {
                if (TextUtils.isEmpty(str)) {
                    emitter.onError(new Throwable("result is empty"));
                    emitter.onComplete();
                    return;
                }

                // 先转换成JsonObject，获取code，判断是否需要更新版本
                m_2 jsonObject = gson.i(str, m_2.class);
                // A "2000" code is never passed downstream. The packages payload is offered to an
                // UpdatePresenter if one is current, and the stream then always fails with
                // VersionUnavailableException.
                if (Intrinsics.a("2000", jsonObject.v("code").j())) {
                    HttpResp entity = (HttpResp) gson.l(jsonObject, new PackagesTypeToken().e());
                    BasePresenter service = PresenterManager.Companion.getCurrent();
                    if (service != null && service instanceof UpdatePresenter) {
                        UpdatePresenter mPresenter = (UpdatePresenter) service;
                        // 判断当前版本
                        mPresenter.showPackages((AppPackage) entity.getData());
                    }
                    emitter.onError(new VersionUnavailableException("The current version is no longer available"));
                } else {
                    emitter.onNext((HttpResp<S>) gson.l(jsonObject, type));
                }
                emitter.onComplete();
            });
        }


    }

    /**
     * Like TypedResponseFunc, but parses into a plain HttpResp, for calls whose data is not read.
     */
    public final class UntypedResponseFunc implements o_2<String, l_2<HttpResp<?>>> {
        @Override
        public l_2<HttpResp<?>> apply(String s) {
            Intrinsics.e(s, "s");
            return l_2.create(emitter -> {
                if (TextUtils.isEmpty(s)) {
                    emitter.onError(new Throwable("result is empty"));
                    emitter.onComplete();
                    return;
                }
                m_2 jsonObject = PromoteApiClient.getGson(PromoteApiClient.this).i(s, m_2.class);
                // This is the same "2000" rule as TypedResponseFunc, but packages are shown only
                // when the data is non-null. The stream fails with VersionUnavailableException
                // either way.
                if (Intrinsics.a("2000", jsonObject.v("code").j())) {
                    HttpResp entity = (HttpResp) PromoteApiClient.getGson(PromoteApiClient.this).l(jsonObject, new PackagesTypeToken().e());
                    BasePresenter service = PresenterManager.Companion.getCurrent();
                    if (service != null) {
                        if ((service instanceof UpdatePresenter) && entity.getData() != null) {
                            // 判断当前版本
                            ((UpdatePresenter) service).showPackages((AppPackage) entity.getData());
                        }
                    }
                    emitter.onError(new VersionUnavailableException("The current version is no longer available"));
                } else {
                    emitter.onNext((HttpResp) PromoteApiClient.getGson(PromoteApiClient.this).k(jsonObject, HttpResp.class));
                }
                emitter.onComplete();
            });
        }
    }

    /**
     * Unwraps the data of a successful response. needLogin is passed through to the presenter's
     * code handling.
     */
    public static final class ResultDataFunc<R> implements o_2<HttpResp<R>, R> {
        public final boolean needLogin;

        public ResultDataFunc(boolean needLogin) {
            super();
            this.needLogin = needLogin;
        }

        @Override
        public R apply(HttpResp<R> resp) {
            Intrinsics.e(resp, "resp");
            // Any code other than "200" throws. If the current presenter reports the code as
            // handled, HandledCodeException is thrown so subscribers can tell it was already dealt
            // with. Otherwise ApiException is thrown, with a null message or code replaced by "".
            if (!TextUtils.equals(resp.getCode(), "200")) {
                BasePresenter service = PresenterManager.Companion.getCurrent();
                if (service == null) {
                    String msg = resp.getMsg();
                    String code = resp.getCode();
                    throw new ApiException(msg == null ? "" : msg, code != null ? code : "");
                } else if (!service.handleResponseCode(resp.getCode(), resp.getMsg(), needLogin)) {
                    String msg = resp.getMsg();
                    String code = resp.getCode();
                    throw new ApiException(msg == null ? "" : msg, code != null ? code : "");
                } else {
                    throw new HandledCodeException();
                }
            } else if (resp.getData() != null) {
                return resp.getData();
            } else {
                throw new EmptyDataException("The resp data is null!");
            }
        }
    }

    /**
     * Turns a response without usable data into a success flag. needLogin also decides whether an
     * unhandled error code throws.
     */
    public static final class BooleanResultFunc implements o_2<HttpResp<?>, Boolean> {
        public final boolean needLogin;

        public BooleanResultFunc(boolean needLogin) {
            super();
            this.needLogin = needLogin;
        }

        @Override
        public Boolean apply(HttpResp<?> resp) {
            Intrinsics.e(resp, "resp");
            // With no current presenter the result is TRUE whatever the code is. A code the
            // presenter handles gives FALSE.
            BasePresenter service = PresenterManager.Companion.getCurrent();
            if (service != null) {
                if (service.handleResponseCode(resp.getCode(), resp.getMsg(), needLogin)) {
                    return Boolean.FALSE;
                }
                // ApiException is thrown only when needLogin is false. With needLogin true, an
                // unhandled non-"200" code still yields TRUE.
                if (!needLogin && !Intrinsics.a(resp.getCode(), "200")) {
                    String msg = resp.getMsg();
                    String code = resp.getCode();
                    throw new ApiException(msg == null ? "" : msg, code != null ? code : "");
                }
            }
            return Boolean.TRUE;
        }
    }

    /**
     * The body bytes and the signature must come from the same string, because the signature goes
     * into a header while the bytes are sent as the body.
     */
    public static final class SignedRequestBody extends c0_2 {
        public final byte[] data;
        public final String sign;

        public SignedRequestBody(byte[] data, String sign2) {
            super();
            Intrinsics.e(data, "mData");
            this.data = data;
            // The signature is not null-checked, unlike data.
            this.sign = sign2;
        }

        public final String getSign() {
            return this.sign;
        }

        @Override
        public long contentLength() {
            // The length is taken from the held array on each call, so the array must not change
            // after construction or the declared length and the written bytes disagree.
            return (long) data.length;
        }

        @Override
        public w_2 contentType() {
            return w_2.d("application/json");
        }

        @Override
        public void writeTo(BufferedSink bufferedSink) {
            Intrinsics.e(bufferedSink, "sink");
            bufferedSink.write(data, 0, data.length);
        }
    }

    public PromoteApiClient() {
        r8.a_2 loggingInterceptor = new r8.a_2();
        loggingInterceptor.d(r8.a_2.a_3.BODY);
        y_2.b_2 builder = new y_2().t().d(30, TimeUnit.SECONDS).l((long) 30, TimeUnit.SECONDS);
        builder.a(chain -> addHeadersInterceptor(chain));
        builder.a(loggingInterceptor);

        builder.h((s, sslSession) -> verifyHostname(s, sslSession));
        // Built once per client. Every Retrofit instance made by getRetrofit shares these
        // interceptors and the hostname check.
        y_2 okHttpClient = builder.b();
        Intrinsics.d(okHttpClient, "okHttpBuilder.build()");
        this.okHttpClient = okHttpClient;
        this.gson = new e_2();
    }

    public PromoteApiClient(DefaultConstructorMarker marker) {
        this();
    }

    public static final d0_2 addHeadersInterceptor(q8.v_2.a_2 chain) throws IOException {
        c0_2 body = chain.request().a();
        b0_2.a_2 builder = chain.request().h().a("Charset", "UTF-8").a("platformHeadType", "vstPlatform");
        // signed bodies carry their signature in the Authorization header
        if (body instanceof SignedRequestBody) {
            builder.a("Authorization", ((SignedRequestBody) body).getSign());
        }
        return chain.proceed(builder.b());
    }

    /**
     * A host must match one of the two configured names and also pass the platform's default
     * verifier; neither check alone is enough.
     */
    public static final boolean verifyHostname(String str, SSLSession sSLSession) {
        Intrinsics.d(str, "hostname");
        return (u_2.e(str, "primary.example", false, 2, (Object) null) || u_2.e(str, "secondary.example", false, 2, (Object) null))
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
    }

    public static final e_2 getGson(PromoteApiClient client) {
        return client.gson;
    }

    /**
     * Both branches use the same service. A registered user gets a body signed with the stored
     * registration name, otherwise the literal "userPhone" is used.
     */
    public static final q_2 requestCheckUpdate(UserInfo user, PromoteApiClient client, Context context, String s) {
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

    public final l_2<AppPackage> fetchCheckUpdate(boolean force, final Context context) {
        Intrinsics.e(context, "context");
        final UserInfo user = UserRepository.Companion.getOrCreate(context).getRegUser();
        l_2 flatMap = l_2.<String>create(emitter -> {
            // The check runs only when forced or when UpdatePrefs says one is due. Otherwise it
            // fails with UpdateCheckSkippedException, which is emitted only if the subscriber is
            // still attached.
            if (!(force || UpdatePrefs.isUpdateCheckDue(context))) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new UpdateCheckSkippedException());
                    emitter.onComplete();
                }
                return;
            }
            // The check time is saved before the request is sent, so a request that later fails
            // still counts as the last check.
            UpdatePrefs.saveLastCheckTimeCommit(context, System.currentTimeMillis());
            // With no registered user, the request is built and signed for the literal name
            // "userPhone" instead of the stored registration name.
            String param = user != (null) ? (new CheckUpdateReq(context))
                    .toString() : (new CheckUpdateReq(context, "userPhone")).toString();
            emitter.onNext(param);
            emitter.onComplete();
        }).subscribeOn(s7.a_2.b()).flatMap(s -> requestCheckUpdate(user, this, context, s));

        Type type = new PackagesTypeToken().e();
        Intrinsics.d(type, "object :\n               \u2026 {\n                }.type");
        l_2 flatMap2 = flatMap.flatMap(new TypedResponseFunc(gson, type));

        l_2 packagesObservable = flatMap2.flatMap(result -> {
            HttpResp resp = (HttpResp) result;
            // A "2000" response has already failed upstream. Any other code besides "200", or a
            // "200" with null data, ends in CheckUpdateException.
            if (!Intrinsics.a(resp.getCode(), "200")) {
                throw new CheckUpdateException();
            }
            if (resp.getData() == null) {
                throw new CheckUpdateException();
            }
            return l_2.just(resp.getData());
        });
        Intrinsics.d(packagesObservable,
                "create(ObservableOnSubsc\u2026)\n            }\n        }");
        return packagesObservable;
    }

    /**
     * The identity in the header is the stored registration name, and the signature covers the
     * exact string that is sent as the body.
     */
    public final SignedRequestBody createSignedBody(Context context, String s) {
        byte[] bytes = toUtf8Bytes(s);
        UserRepository repository = UserRepository.Companion.getOrCreate(context);
        String regName = repository.getRegName();
        RequestInfo header = RequestInfo.INSTANCE;
        String buildHeader = header.buildHeader(regName, "2", NativeEncryptor.get().encrypt(s));
        return new SignedRequestBody(bytes, buildHeader);
    }

    /**
     * Same as createSignedBody, but the caller chooses the name placed in the header.
     */
    public final SignedRequestBody createUserSignedBody(Context context, String userName, String str) {
        byte[] bytes = toUtf8Bytes(str);
        String buildHeader = RequestInfo.INSTANCE.buildHeader(userName, "2",
                NativeEncryptor.get().encrypt(str));
        return new SignedRequestBody(bytes, buildHeader);
    }

    /**
     * Never returns null. If the charset is unavailable the result is an empty array, which gives
     * a zero-length body.
     */
    public final byte[] toUtf8Bytes(String str) {
        byte[] bArr = new byte[0];
        try {
            // lets the checked catch clause compile
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            Charset forName = Charset.forName("UTF-8");
            Intrinsics.d(forName, "forName(charsetName)");
            byte[] bytes = str.getBytes(forName);
            Intrinsics.d(bytes, "this as java.lang.String).getBytes(charset)");
            return bytes;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return bArr;
        }
    }

    public final l_2<String> getAlipayVerifyParams(Context context, String sysOrderId, String type) {
        Intrinsics.e(context, "context");
        Intrinsics.e(sysOrderId, "sysOrderId");
        Intrinsics.e(type, "type");
        l_2<String> flatMap = l_2.<String>create(emitter -> {
            // For type "1", the request carries the literal "userId" and goes to the sign endpoint
            // with a body signed for that name. Any other type uses the registered user and the
            // resign endpoint.
            String param = Intrinsics.a("1", type) ?
                    (new AlipayVerifyReq(context, sysOrderId, type, "userId")).toString()
                    : (new AlipayVerifyReq(context, sysOrderId, type)).toString();
            emitter.onNext(param);
            emitter.onComplete();
        }).subscribeOn(s7.a_2.b()).flatMap(s -> {
            if (Intrinsics.a("1", type)) {
                return getRetrofit(context).create(UMSService.class)
                        .signGetAlipayVerifyParams(createUserSignedBody(context, "userId", s));
            }
            return getRetrofit(context).create(UMSService.class)
                    .resignGetAlipayVerifyParams(createSignedBody(context, s));
        });

        Intrinsics.d(flatMap, "create(ObservableOnSubsc\u2026)\n            }\n        }");
        return flatMap;
    }

    public final l_2<GetTokenResp> getToken2(Context context) {
        Intrinsics.e(context, "context");
        l_2<GetTokenResp> map = l_2.<String>create(emitter -> {
            String param = (new HttpBaseReq(context)).toString();
            emitter.onNext(param);
            emitter.onComplete();
        }).subscribeOn(s7.a_2.b()).flatMap(s -> getRetrofit(context).create(UMSService.class)
                .getToken(createSignedBody(context, s))).flatMap(
                new TypedResponseFunc(gson, ((new GetTokenTypeToken()).e()))).map(
                new ResultDataFunc<>(true));
        Intrinsics.d(map, "create(ObservableOnSubsc\u2026      ).map(MapFun(true))");
        return map;
    }

    public final l_2<GetVideoResp> getVideo2(Context context, String classId) {
        Intrinsics.e(context, "context");
        Intrinsics.e(classId, "classId");
        l_2<GetVideoResp> map = l_2.<String>create(emitter -> {
            String param = (new GetVideoReq(context, classId)).toString();
            emitter.onNext(param);
            emitter.onComplete();
        }).subscribeOn(s7.a_2.b()).flatMap(s -> getRetrofit(context).create(EASService.class)
                .getVideo(createSignedBody(context, s))).flatMap(
                new TypedResponseFunc(gson, ((new GetVideoTypeToken()).e()))).map(
                new ResultDataFunc<>(false));
        Intrinsics.d(map, "create(ObservableOnSubsc\u2026     ).map(MapFun(false))");
        return map;
    }

    public final l_2<SignInWithTokenResp> signInWithToken(Context context, String userId, String phone, String token) {
        Intrinsics.e(context, "context");
        Intrinsics.e(userId, "userId");
        Intrinsics.e(phone, "phone");
        Intrinsics.e(token, "token");
        l_2<SignInWithTokenResp> map = l_2.<String>create(emitter -> {
            String param = (new SignInWithTokenReq(context, userId, phone, token)).toString();
            emitter.onNext(param);
            emitter.onComplete();
        }).subscribeOn(s7.a_2.b()).flatMap(s -> getRetrofit(context).create(UMSService.class)
                .loginWithToken(createUserSignedBody(context, phone, s))).flatMap(
                new TypedResponseFunc(gson, ((new SignInWithTokenTypeToken()).e()))).map(
                new ResultDataFunc<>(true));
        Intrinsics.d(map, "create(ObservableOnSubsc\u2026      ).map(MapFun(true))");
        return map;
    }

    public final l_2<Boolean> logout2(Context context) {
        Intrinsics.e(context, "context");
        l_2<Boolean> map = l_2.<String>create(emitter -> {
            String param = (new HttpBaseReq(context)).toString();
            emitter.onNext(param);
            emitter.onComplete();
        }).subscribeOn(s7.a_2.b()).flatMap(s -> getRetrofit(context).create(UMSService.class)
                .logout(createSignedBody(context, s))).flatMap(
                new UntypedResponseFunc()).map(new BooleanResultFunc(true));
        Intrinsics.d(map, "create(ObservableOnSubsc\u2026).map(MapFunNoData(true))");
        return map;
    }

    /**
     * Built lazily and cached in the retrofit field. The scalars converter returns bodies as raw
     * strings, which is why every call parses JSON itself through TypedResponseFunc or
     * UntypedResponseFunc.
     */
    public final Retrofit getRetrofit(Context context) {
        Retrofit retrofit3 = this.retrofit;
        if (retrofit3 == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(okHttpClient);
            builder.baseUrl("https://primary.example/");
            builder.addConverterFactory(ScalarsConverterFactory.create());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            retrofit3 = builder.build();
        }
        this.retrofit = retrofit3;
        Intrinsics.d(retrofit3, "retrofit");
        return retrofit3;
    }

    public final l_2<Boolean> reportVideoEvent2(Context context, String playUid, int eventType, int timing) {
        Intrinsics.e(context, "context");
        Intrinsics.e(playUid, "playUid");
        l_2<Boolean> map = l_2.<String>create(emitter -> {
            String param = (new ReportVideoEventReq(context, playUid, eventType, timing)).toString();
            emitter.onNext(param);
            emitter.onComplete();
        }).subscribeOn(s7.a_2.b()).flatMap(s -> getRetrofit(context).create(EASService.class)
                .reportVideoEvent(createSignedBody(context, s))).flatMap(
                new UntypedResponseFunc()).map(new BooleanResultFunc(true));
        Intrinsics.d(map, "create(ObservableOnSubsc\u2026).map(MapFunNoData(true))");
        return map;
    }

    public static final q_2 requestSignIn(PromoteApiClient client, Context context, String phone, String s) {
        l_2<String> just;
        // Debug builds make no network call. A fixed "200" sign-in reply is serialized with
        // toString, delayed 5 seconds, and then goes through the same parsing as a real response.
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
            just = l_2.just(mockReturn.toString()).delay((long) 5, TimeUnit.SECONDS);
        } else {
            just =
                    client.getRetrofit(context).create(UMSService.class).login(client.createUserSignedBody(context, phone, s));
        }
        return just;
    }

    public final l_2<SignInResp> signIn(Context context, String phone, String code, String accessToken, String accessCode, boolean secretFree) {
        Intrinsics.e(context, "context");
        Intrinsics.e(phone, "phone");
        Intrinsics.e(code, "code");
        Intrinsics.e(accessToken, "accessToken");
        Intrinsics.e(accessCode, "accessCode");
        l_2<SignInResp> map =
                l_2.<String>create(emitter -> {
                    String param =
                            (new SignInReq(context, Md5Util.md5(code), phone, accessToken, accessCode, secretFree)).toString();
                    emitter.onNext(param);
                    emitter.onComplete();
                }).subscribeOn(s7.a_2.b()).flatMap(s -> requestSignIn(this, context,
                        phone, s)).flatMap(
                        new TypedResponseFunc(gson, ((new SignInTypeToken()).e()))).map(new ResultDataFunc<>(true));
        Intrinsics.d(map, "create(ObservableOnSubsc\u2026      ).map(MapFun(true))");
        return map;
    }

    public final l_2<String> uploadImage(Context context, File file, String url, JSONObject params) {
        Intrinsics.e(context, "context");
        Intrinsics.e(file, "file");
        Intrinsics.e(url, "url");
        Intrinsics.e(params, "params");
        l_2<String> flatMap =
                l_2.<String>create(emitter -> {
                    String s = params.toString();
                    emitter.onNext(s);
                    emitter.onComplete();
                }).subscribeOn(s7.a_2.b()).flatMap(s -> {
                    String absolutePath = file.getAbsolutePath();
                    x_2.a_2 builder = new x_2.a_2().f(x_2.j);
                    Iterator<String> keys = params.keys();
                    Intrinsics.d(keys, "params.keys()");
                    while (keys.hasNext()) {
                        String next = keys.next();
                        // Each top-level key of params becomes its own form part, read with
                        // getString.
                        builder.a(next, params.getString(next));
                    }
                    Intrinsics.d(absolutePath, "filePath");
                    int v = i8.v_2.v(absolutePath, ".", 0, false, 6, (Object) null);
                    String substring = absolutePath.substring(v);
                    Intrinsics.d(substring, "this as java.lang.String).substring(startIndex)");
                    // The file part is named "file" plus the path from the found "." onward, so a
                    // path ending in ".jpg" gives "file.jpg". The declared content type is always
                    // image/jpeg.
                    builder.b("file", Intrinsics.l("file", substring),
                            c0_2.create(w_2.d("image/jpeg"), new File(absolutePath)));
                    UserInfo userInfo;
                    x_2 body2 = builder.e();
                    UserRepository repository = UserRepository.Companion.getInstance();
                    String userId = (repository == null || (userInfo = repository.getRegUser()) == null) ? null : userInfo.getUserId();
                    // If the repository is missing or the user ID is null or empty, the signature
                    // is built for the literal "userId".
                    if (userId == null || userId.length() <= 0) {
                        userId = "userId";
                    }
                    String buildHeader = RequestInfo.INSTANCE.buildHeader(userId, "2",
                            NativeEncryptor.get().encrypt(s));
                    EASService create = getRetrofit(context).create(EASService.class);
                    Intrinsics.d(body2, "body");
                    // The parameter string is sent alongside the multipart body, and the signature
                    // is passed explicitly because this body is not a SignedRequestBody.
                    return create.uploadImage(url, body2, s, buildHeader);
                });
        Intrinsics.d(flatMap, "create(ObservableOnSubsc\u2026 body, s, sign)\n        }");
        return flatMap;
    }

    private static final class PackagesTypeToken extends a_2<HttpResp<Packages>> {
    }

    private static final class GetTokenTypeToken extends a_2<HttpResp<GetTokenResp>> {
    }

    private static final class GetVideoTypeToken extends a_2<HttpResp<GetVideoResp>> {
    }

    private static final class SignInTypeToken extends a_2<HttpResp<SignInResp>> {
    }

    private static final class SignInWithTokenTypeToken extends a_2<HttpResp<SignInWithTokenResp>> {
    }
}
