package app.auth;

import android.content.Context;

import com.draranex.promote.bean.http.SignInWithTokenResp;

import app.mvp.UpdateModel;

import app.contract.LoginModel;

import v6.l_2;
import v6.n_2;
import v6.q_2;

import app.http.PromoteApiClient;

import app.userstore.UserRepository;

public final class TokenAuthPresenter extends UpdateModel implements LoginModel {

    public static final q_2<SignInWithTokenResp> createTokenSignInRequest(
            final String userId,
            final String phone,
            final String loginId,
            Context it) {
        return PromoteApiClient.Companion.getSource().signInWithToken(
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
    public l_2<Boolean> checkAgreement() {
        final TokenAuthPresenter this$0 = this;

        l_2<Boolean> observable = l_2.create(emitter -> emitLoginStatus(this$0, emitter));

        return observable.subscribeOn(s7.a_2.a()).observeOn(x6.a_2.a());
    }

    /*
     * 使用token登录并保存用户信息
     */
    @Override
    public l_2<Boolean> checkCredentials(String userId, String phone, String loginId) {
        final TokenAuthPresenter this$0 = this;

        l_2<Boolean> observable = contextObservable()
                .flatMap(c -> createTokenSignInRequest(userId, phone, loginId, c))
                .map(value -> handleTokenSignIn(this$0, value));

        return observable.subscribeOn(s7.a_2.b()).observeOn(x6.a_2.a());
    }

    public static final void emitLoginStatus(final TokenAuthPresenter this$0,
                                             n_2 emitter) {
        emitter.onNext(UserRepository.Companion.getOrCreate(this$0.getContext()).clearUser());
        emitter.onComplete();
    }
}
