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
            Context it) {
        return PromoteApiClient.companion.get().signInWithToken(
                it, userId, phone, loginId);
    }

    /*
     * 完成token登录操作后，将用户信息写入本地
     */
    public static final Boolean handleTokenSignIn(
            final TokenAuthPresenter this$0, final SignInWithTokenResp result) {
        boolean executedOperation = true;
        UserRepository.Companion userRepo = UserRepository.Companion;

        if (userRepo.getOrCreate(this$0.getContext()).getRegName() != null) {
            executedOperation = userRepo.getOrCreate(
                    this$0.getContext()).clearUser();
        }

        if (executedOperation) {
            executedOperation = userRepo
                    .getOrCreate(this$0.getContext()).saveUser(
                            this$0.getContext(),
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
        final TokenAuthPresenter this$0 = this;

        Observable<Boolean> observable = Observable.create(emitter -> emitLoginStatus(this$0, emitter));

        return observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /*
     * 使用token登录并保存用户信息
     */
    @Override
    public Observable<Boolean> checkCredentials(String userId, String phone, String loginId) {
        final TokenAuthPresenter this$0 = this;

        Observable<Boolean> observable = contextObservable()
                .flatMap(c -> createTokenSignInRequest(userId, phone, loginId, c))
                .map(value -> handleTokenSignIn(this$0, value));

        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static final void emitLoginStatus(final TokenAuthPresenter this$0,
                                             ObservableEmitter<Boolean> emitter) {
        emitter.onNext(UserRepository.Companion.getOrCreate(this$0.getContext()).clearUser());
        emitter.onComplete();
    }
}
