/*
 * Handles token-based sign-in and clearing of the locally stored user. checkCredentials obtains a
 * context and calls the token sign-in endpoint through PromoteApiClient. handleTokenSignIn then
 * replaces any stored user with the one in the response and emits whether that worked.
 * checkAgreement only clears the stored user and emits the result of that clear.
 */
package app.auth;

import android.content.Context;

import com.draranex.promote.bean.http.SignInWithTokenResp;

import app.mvp.UpdateModel;

import app.contract.LoginModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import app.http.PromoteApiClient;

import app.userstore.UserRepository;

public final class TokenAuthPresenter extends UpdateModel implements LoginModel {

    public static final ObservableSource<SignInWithTokenResp> createTokenSignInRequest(
            final String userId,
            final String phone,
            final String loginId,
            Context context) {
        return PromoteApiClient.companion.get().signInWithToken(
                context, userId, phone, loginId);
    }

    /*
     * 完成token登录操作后，将用户信息写入本地
     */
    public static final Boolean handleTokenSignIn(
            final TokenAuthPresenter model, final SignInWithTokenResp result) {
        // Starts true so that, when no user is registered, the save runs without a prior clear.
        boolean executedOperation = true;
        UserRepository.Companion userRepo = UserRepository.Companion;

        // A stored user is cleared first. If clearing fails, the save is skipped and false is
        // returned.
        if (userRepo.getOrCreate(model.getContext()).getRegName() != null) {
            executedOperation = userRepo.getOrCreate(
                    model.getContext()).clearUser();
        }

        if (executedOperation) {
            executedOperation = userRepo
                    .getOrCreate(model.getContext()).saveUser(
                            model.getContext(),
                            result.getUserId(),
                            result.getName(),
                            result.getUserPhone(),
                            result.getTmsi(),
                            result.getVstApprovalStatus());
        }

        return executedOperation;
    }

    @Override
    public Observable<Boolean> checkAgreement() {
        Observable<Boolean> observable = Observable.create(emitter -> clearStoredUser(this, emitter));

        return observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /*
     * 使用token登录并保存用户信息
     */
    @Override
    public Observable<Boolean> checkCredentials(String userId, String phone, String loginId) {
        // The flatMap waits for the context emitted by contextObservable before building the
        // request.
        Observable<Boolean> observable = contextObservable()
                .flatMap(c -> createTokenSignInRequest(userId, phone, loginId, c))
                .map(value -> handleTokenSignIn(this, value));

        // The network call and the storage writes run on the io scheduler, and the Boolean arrives
        // on the main thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static final void clearStoredUser(final TokenAuthPresenter model,
                                             ObservableEmitter<Boolean> emitter) {
        // Emits the clear result as a single value, then completes; this runs on the computation
        // scheduler set in checkAgreement.
        emitter.onNext(UserRepository.Companion.getOrCreate(model.getContext()).clearUser());
        emitter.onComplete();
    }
}
