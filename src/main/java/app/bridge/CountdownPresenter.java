/*
 * Runs a countdown that blocks sending a code, for presenters whose model supplies a countdown
 * stream, and adds one phone-login presenter. startCountdown subscribes to the model's countdown.
 * Static callbacks pass ticks and finish events to the view and flip the shared codeSendable and
 * counting flags, which isEnabled and isCounting report. When a view is recreated, onViewCreated
 * reads a saved timestamp and sets pendingResume, so a later resumeCountdown restarts the
 * countdown.
 */
package app.bridge;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.draranex.promote.R;

import app.contract.CountdownModel;
import app.contract.CountdownView;
import app.contract.GenericPresenter;
import app.contract.PhoneContract;
import app.exception.ApiException;
import app.mvp.UpdatePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public abstract class CountdownPresenter<P extends GenericPresenter<P, V, M>, V extends CountdownView<V, P>,
        M extends CountdownModel>
        extends UpdatePresenter<P, V, M> implements GenericPresenter<P, V, M> {

    /**
     * Handle of the running countdown; it is also added to getDisposables so it is tracked with
     * the presenter's other subscriptions.
     */
    public Disposable countdownDisposable;
    /**
     * Starts true. It is cleared when a countdown subscribes or ticks, and set again on
     * completion, disposal or error.
     */
    public boolean codeSendable = true;
    /**
     * Set only by onViewCreated from a saved timestamp, and cleared whenever the countdown ends.
     */
    public boolean counting;
    public boolean pendingResume;

    /**
     * The callbacks are static and take the presenter explicitly. doOnSubscribe blocks sending
     * before the first tick, and disposing the stored handle runs onCountdownDispose.
     */
    public final void startCountdown() {
        countdownDisposable = getModel().getCountdown()
                .doOnDispose(() -> onCountdownDispose(this))
                .doOnComplete(() -> onCountdownComplete(this))
                .doOnSubscribe(d -> onCountdownStart(this, d))
                .subscribe(l -> onCountdownTick(this, l), e -> onCountdownError(this, e));
        getDisposables().add(countdownDisposable);
    }

    @Override
    public boolean isCounting() {
        return this.counting;
    }

    @Override
    public void onViewCreated(V view, Bundle args) {
        super.onViewCreated(view, args);
        if (args != null && hasSavedState(args)) {
            // A missing key yields 0, which the stamp > 0 check below treats as no saved
            // countdown.
            long stamp = args.getLong("saved_state_key_countdown", 0);
            // a countdown saved less than two minutes ago is resumed
            boolean valid = SystemClock.elapsedRealtime() - stamp < 120000;
            // Example: saved at 500000 ms and now 560000 gives 60000 < 120000, so sending stays
            // blocked and resumeCountdown restarts the countdown. At 650000 the stamp is stale and
            // sending is allowed again, with nothing counting.
            if (stamp > 0) {
                this.counting = valid;
                this.codeSendable = !valid;
                if (valid) this.pendingResume = true;
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return codeSendable;
    }

    @Override
    public void resumeCountdown() {
        // The flag is cleared after the check, so repeated calls restart the countdown at most
        // once per restore.
        if (pendingResume)
            startCountdown();
        pendingResume = false;
    }

    /**
     * Runs when the countdown is disposed before finishing; it resets the view and flags exactly
     * as completion does, so cancelling re-enables sending.
     */
    public static final void onCountdownDispose(CountdownPresenter t) {
        CountdownView view = (CountdownView) t.getView();
        if (view != null)
            view.onFinish();
        t.codeSendable = true;
        t.counting = false;
    }

    public static final void onCountdownComplete(CountdownPresenter t) {
        CountdownView view = (CountdownView) t.getView();
        if (view != null)
            view.onFinish();
        t.codeSendable = true;
        t.counting = false;
    }

    public static final void onCountdownStart(CountdownPresenter t, Disposable d) {
        t.codeSendable = false;
    }

    public static final void onCountdownTick(CountdownPresenter t, Long l) {
        CountdownView view = (CountdownView) t.getView();
        if (view != null)
            view.onTick(l);
        t.codeSendable = false;
    }

    /**
     * Errors go through handleError, then sending is unlocked so a failed countdown does not leave
     * it blocked.
     */
    public static final void onCountdownError(CountdownPresenter t, Throwable e) {
        t.handleError(e);
        t.codeSendable = true;
        t.counting = false;
    }

    /**
     * Phone-login presenter whose model is app.auth.CountdownPresenter.SmsCodePresenter; results
     * reach the view only while one is attached.
     */
    public final static class LoginCodePresenter
            extends
            CountdownPresenter<PhoneContract.PhonePresenter, PhoneContract.PhoneView, PhoneContract.PhoneModel>
            implements PhoneContract.PhonePresenter {
        @Override
        public PhoneContract.PhoneModel createModel() {
            return new app.auth.CountdownPresenter.SmsCodePresenter();
        }

        @Override
        public void handleIntent(Intent intent) {
            getDisposables().add(getModel().parseIntent(intent)
                    .subscribe(e -> onIntentHandled(this, e), e -> onIntentError(e)));
        }

        @Override
        public void loadCode(String phone) {
            getDisposables().add(getModel().requestCode(phone)
                    .subscribe(e -> onSendCodeSuccess(this, phone, e),
                            e -> onSendCodeError(e)));
        }

        @Override
        public void signIn(String number, String code, String accessToken, String accessCode,
                boolean checked) {
            // remember comes from view.isChecked(), or false with no view. The view is fetched
            // again before showLoading because getView may return null.
            PhoneContract.PhoneView view = getView();
            boolean remember = false;
            if (view != null)
                remember = view.isChecked();
            if ((view = getView()) != null) view.showLoading(R.string.signing_in);
            // observeOn delivers both sign-in handlers on the Android main thread, where they
            // update the view.
            getDisposables().add(getModel().requestLogin(number, code, accessToken, accessCode, remember)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(e -> onSignInResult(this, e), e -> onSignInError(this, e)));
        }

        public static final void onSendCodeSuccess(LoginCodePresenter t, String phone, String e) {
            PhoneContract.PhoneView v = t.getView();
            if (v != null) v.showCode(phone, e);
        }

        public static final void onSendCodeError(Throwable e) {
        }

        public static final void onIntentHandled(LoginCodePresenter t, String e) {
            PhoneContract.PhoneView v = t.getView();
            if (v != null) v.showPhone(e);
        }

        public static final void onIntentError(Throwable e) {
        }

        public static final void onSignInResult(LoginCodePresenter t, String e) {
            PhoneContract.PhoneView view = t.getView();
            if (view != null) view.hideLoading();
            // A null result approves; otherwise only "2" approves. Example: "2" gives
            // setApproved(true), "1" gives setApproved(false).
            Boolean second = e == null ? null : e.equals("2");
            if ((view = t.getView()) != null)
                view.setApproved(second == null ? true : second);
        }

        public static final void onSignInError(LoginCodePresenter t, Throwable e) {
            PhoneContract.PhoneView view = t.getView();
            if (view != null) view.hideLoading();
            // If handleError reports the error as handled, nothing more is shown; otherwise a
            // login-failed toast appears.
            if (t.handleError(e)) {
                boolean apiError = e instanceof ApiException;
            } else {
                if ((view = t.getView()) != null) view.showToast(R.string.login_failed);
            }
        }
    }
}
