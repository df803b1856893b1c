package app.mvp;

import android.content.Context;
import android.os.Bundle;

import app.bean.AppPackage;
import app.bean.UserInfo;
import app.http.PromoteApiClient;
import app.model.BaseModel;
import app.userstore.UserRepository;

import v6.l_2;
import v6.n_2;

import x6.a_2;

public abstract class UpdateModel extends BaseModel implements UpdateSource {
    public AppPackage packages;

    /**
     * Without a context, emits an EmptyPackage instead of calling the API, so subscribers still
     * get exactly one value.
     */
    @Override
    public l_2<AppPackage> checkUpdate(boolean intent) {
        l_2<AppPackage> observable;
        if (getContext() == null) {
            observable = l_2.just(new EmptyPackage());
        } else {
            observable = (l_2<AppPackage>) PromoteApiClient.companion.getInstance()
                    .fetchCheckUpdate(intent, getContext())
                    .observeOn(a_2.a());
        }
        return observable;
    }

    @Override
    public void onAttach(Context context, Bundle savedInstanceState) {
        super.onAttach(context, savedInstanceState);
        if (savedInstanceState != null) {
            // Restores what onSaveState stored under the same key.
            packages = savedInstanceState.getParcelable("state_extra_key_packages");
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        if (packages != null) {
            outState.putParcelable("state_extra_key_packages", packages);
        }
    }

    /**
     * Throws RuntimeException when no context is attached.
     */
    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new RuntimeException("Context can not be null");
        }
        return context;
    }

    public final l_2<Context> contextObservable() {
        return l_2.create(it -> {
            it.onNext(requireContext());
            it.onComplete();
        });
    }

    @Override
    public l_2<Boolean> checkLoginState() {
        // Logged in means a registration name is stored.
        return l_2.<Boolean>create(emitter -> {
            Context context = requireContext();
            UserRepository userRepository = UserRepository.Companion.getOrCreate(context);
            emitter.onNext(userRepository.getRegName() != null);
            emitter.onComplete();
        }).subscribeOn(s7.a_2.b()).observeOn(a_2.a());
    }

    @Override
    public l_2<Boolean> loadUserInfo() {
        // Logs out remotely only when the stored user has a non-empty tmsi; that call is not
        // waited for. Then emits two values, the results of clearUser and clearTrainUser in that
        // order, and completes.
        return l_2.<Boolean>create(it -> {
            Context context = requireContext();
            UserInfo info = UserRepository.Companion.getOrCreate(context).getRegUser();
            if (info != null && info.getTmsi().length() > 0) {
                logout(context);
            }
            // short pause before the stored users are cleared
            Thread.sleep(100L);
            endLogout(it, UserRepository.Companion.getOrCreate(context));
        }).subscribeOn(s7.a_2.b()).observeOn(a_2.a());
    }

    private void logout(Context context) {
        PromoteApiClient.companion.getInstance().logout2(context)
                .subscribe(result -> onLoginResult(result), throwable -> onLoginError(throwable));
    }

    private void endLogout(n_2<Boolean> it, UserRepository userRepository) {
        it.onNext(userRepository.clearUser());
        it.onNext(userRepository.clearTrainUser());
        it.onComplete();
    }

    public static void onLoginResult(Boolean result) {
    }

    public static void onLoginError(Throwable throwable) {
    }
}
