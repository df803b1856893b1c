/*
 * Backs the phone sign-in screen with a resend cooldown that survives saved state, the login
 * request, and lookups of the phone number and a locally encrypted code. The base class keeps the
 * cooldown start in countdownStartTime. onAttach restores it, onSaveState writes it back, and
 * getCountdown measures elapsed time against it. SmsCodePresenter sends the sign-in through
 * PromoteApiClient. buildSignInResult then records the login in preferences and stores the user,
 * and parseIntent later reads that stored number back when the intent carries none. getCountdown,
 * parseIntent and requestCode deliver on the main thread, while the login path applies no
 * schedulers.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKey;

import kotlin.io.FilesKt;

import com.draranex.promote.bean.http.SignInResp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

import app.mvp.UpdateModel;

import app.contract.CountdownModel;
import app.contract.PhoneContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableEmitter;

import app.http.PromoteApiClient;

import app.userstore.UserRepository;

import app.common.AesUtil;

public abstract class CountdownPresenter extends UpdateModel implements CountdownModel {

    /*
     * 倒计时时长（秒）
     */
    private static final long COOLDOWN_INTERVAL = 2 * 60;
    /**
     * Start of the current cooldown on the SystemClock.elapsedRealtime clock, in milliseconds. It
     * stays 0 until onAttach restores it or getCountdown resets it.
     */
    public long countdownStartTime;

    /*
     * 计算剩余冷却时间
     */
    public static final Long remainingSeconds(long seconds, Long it) {
        // Maps the interval index to the seconds left. With 70 seconds remaining, indices 0
        // through 69 become 69 down to 0, so the last tick reads 0.
        return seconds - (1 + it);
    }

    @Override
    public void onSaveState(Bundle bundle) {
        super.onSaveState(bundle);

        // Uses the same key that onAttach reads, so the cooldown resumes rather than restarting
        // after the host is recreated.
        bundle.putLong("saved_state_key_countdown", countdownStartTime);
    }

    /**
     * 倒计时，每秒发出剩余的秒数；已超过倒计时时长时重新开始计时。
     */
    @Override
    public Observable<Long> getCountdown() {
        // Whole seconds since the stored start. elapsedRealtime keeps counting through deep sleep
        // and is unaffected by wall-clock changes.
        long initialSecondsElapsed = (SystemClock.elapsedRealtime() - countdownStartTime) / 1000;
        long countdownSecondsRemaining = COOLDOWN_INTERVAL;
        // More than 120 seconds elapsed means the old cooldown has expired, so a new one starts
        // now and runs the full 120 seconds. Otherwise, for a start 50 s ago, 70 seconds are left.
        if (initialSecondsElapsed > countdownSecondsRemaining) {
            countdownStartTime = SystemClock.elapsedRealtime();
        } else {
            countdownSecondsRemaining -= initialSecondsElapsed;
        }

        // Effectively final copy for the lambda, needed because countdownSecondsRemaining is
        // reassigned above.
        long finalSecondsRemaining = countdownSecondsRemaining;

        // Emits indices 0 to remaining minus one, the first immediately and then one per second,
        // and then completes.
        Observable<Long> observable = Observable.intervalRange(
                0, countdownSecondsRemaining, 0, 1, TimeUnit.SECONDS)
                .map(i -> remainingSeconds(finalSecondsRemaining, i));

        return observable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onAttach(Context context, Bundle state) {
        super.onAttach(context, state);

        // Without saved state the start is 0. Unless the device booted within the last two
        // minutes, getCountdown then treats the cooldown as expired and starts a fresh one.
        countdownStartTime = state != null ? state.getLong("saved_state_key_countdown", 0L) : 0L;
    }

    public static final class SmsCodePresenter extends CountdownPresenter implements PhoneContract.PhoneModel {

        /**
         * 完成登录操作后，记录本次登录并将用户信息写入本地
         *
         * @return 保存成功时返回审核状态，否则返回 null
         */
        public static final String buildSignInResult(
                boolean addToken, Context context, String number, SignInResp authResponse) {
            // Login type label stored in preferences: password when addToken is set, otherwise
            // phone_check.
            String usedLoginMethod = "phone_check";

            if (addToken) {
                usedLoginMethod = "password";
            }

            UserRepository userRepository = UserRepository.Companion.getOrCreate(context);
            // commit writes synchronously and reports success, so the user is saved only after the
            // login record has been written.
            boolean committed = context.getSharedPreferences("", Context.MODE_PRIVATE).edit()
                    .putLong("ltime", 0L)
                    .putInt("", Integer.parseInt("15"))
                    .putString("last_phone", number)
                    .putString("current_login_type", usedLoginMethod)
                    .commit();

            if (committed) {
                // Fields missing from the response fall back to the entered number for the user id
                // and phone, and to an empty string for the rest.
                boolean success = userRepository.saveUser(
                        context,
                        authResponse.getUserId() != null ? authResponse.getUserId() : number,
                        authResponse.getUserName() != null ? authResponse.getUserName() : "",
                        authResponse.getPhone() != null ? authResponse.getPhone() : number,
                        authResponse.getTmsi() != null ? authResponse.getTmsi() : "",
                        authResponse.getVstApprovalStatus() != null ? authResponse.getVstApprovalStatus()
                                : "");
                if (success) {
                    String result = authResponse.getVstApprovalStatus();
                    return result != null ? result : "";
                }
            }

            // Returned when either write fails. As the map result in signInRequest, RxJava 2 turns
            // this null into a NullPointerException error on the stream.
            return null;
        }

        /*
         * 使用手机号登录
         */
        @Override
        public Observable<String> requestLogin(
                String number, String code, String accessToken, String accessCode,
                boolean addToken) {
            Context context = getContext();
            // Without an attached context, the login fails through the stream's error path instead
            // of throwing.
            if (context != null) {
                return signInRequest(
                        context, number, code, accessToken, accessCode, addToken);
            } else {
                return Observable.error(new RuntimeException("Context can not be null!!"));
            }
        }

        /*
         * 从 Intent 读取手机号，没有时使用上次登录的手机号
         */
        @Override
        public Observable<String> parseIntent(Intent intent) {
            // create defers the preference read until subscription, and subscribeOn moves it to
            // the computation scheduler.
            Observable<String> observable = Observable.create(
                    emitter -> readPhoneFromIntent(this, intent, emitter));

            return observable.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());
        }


        /**
         * 发起登录请求，成功后保存登录信息
         */
        public final Observable<String> signInRequest(final Context context,
                                               final String number,
                                               final String code,
                                               final String accessToken,
                                               final String accessCode,
                                               boolean addToken) {
            // No schedulers are applied here or in requestLogin, so buildSignInResult runs on
            // whatever thread the client emits on.
            return PromoteApiClient.companion.get()
                    .signIn(context, number, code, accessToken, accessCode, addToken)
                    .map(it -> buildSignInResult(addToken, context, number, it));
        }

        /*
         * 读取本地加密文件中保存的内容
         */
        @Override
        public Observable<String> requestCode(String phone) {
            // Any exception thrown by readEncryptedCode, including a missing file, reaches
            // subscribers as onError.
            Observable<String> observable = Observable
                    .create(emitter -> readEncryptedCode(this, phone, emitter));

            return observable.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());
        }


        public static final void readPhoneFromIntent(final SmsCodePresenter model,
                                                     final Intent intent,
                                                     ObservableEmitter<String> emitter) {
            Context context = model.requireContext();
            // An intent extra takes priority. Otherwise the number saved as last_phone by
            // buildSignInResult is used, or an empty string if none was saved.
            String savedPhone = intent.getStringExtra("saved_state_key_phone");
            if (savedPhone == null) {
                SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
                String lastPhoneNumber = prefs.getString("last_phone", "");
                savedPhone = lastPhoneNumber != null ? lastPhoneNumber : "";
            }

            emitter.onNext(savedPhone);
            emitter.onComplete();
        }

        public static final void readEncryptedCode(final SmsCodePresenter model,
                                                    final String phone,
                                                    ObservableEmitter<String> emitter)
                throws IOException, GeneralSecurityException {
            Context context = model.requireContext();
            final String fileName = phone + "";

            // The file is looked up in the cache directory, with the phone number as its name.
            File file = new File(context.getCacheDir(), fileName);
            if (!file.exists()) {
                throw new FileNotFoundException("No encrypt file");
            }

            String code;

            // Above API 23 the Jetpack EncryptedFile path is used; API 23 and below use AesUtil
            // instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                code = readEncryptedFile(context, file);
            } else {
                byte[] plaintext = AesUtil.decrypt(FilesKt.readBytes(file), "");
                code = new String(plaintext, StandardCharsets.UTF_8);
            }

            emitter.onNext(code);
            emitter.onComplete();
        }

        private static final String readEncryptedFile(final Context context,
                                                          File file)
                throws IOException, GeneralSecurityException {
            // The master key lives in the Android Keystore and is generated on first use. The file
            // decrypts only if it was written with this key and the same file scheme.
            MasterKey masterKey = new MasterKey.Builder(context.getApplicationContext())
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            EncryptedFile encryptedFile = new EncryptedFile.Builder(
                    context.getApplicationContext(),
                    file,
                    masterKey,
                    EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB)
                    .build();

            //读取加密文件内容
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try (FileInputStream is = encryptedFile.openFileInput()) {
                // Reads one byte at a time until end of stream. try-with-resources closes the
                // decrypting stream even when a read fails.
                int nextByte = is.read();
                while (nextByte != -1) {
                    byteArrayOutputStream.write(nextByte);
                    nextByte = is.read();
                }
            }

            byte[] plaintext = byteArrayOutputStream.toByteArray();
            return new String(plaintext, StandardCharsets.UTF_8);
        }
    }

}
