/*
 * Supplies the data side of the update screen as RxJava streams: an update check through the
 * promotion API client, a login-state check, and a logout that clears stored users. Repository
 * work runs on the io scheduler. The API fetch, the login check and the logout stream are observed
 * on the Android main thread. Each stream needs the Context from getContext; without one,
 * checkUpdate falls back to an EmptyPackage and the others fail through requireContext. The
 * packages field is saved to and restored from the state Bundle under one key.
 */
package app.mvp;

import android.content.Context;
import android.os.Bundle;

import app.bean.AppPackage;
import app.model.UserInfo;
import app.http.PromoteApiClient;
import app.model.BaseModel;
import app.userstore.UserRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class UpdateModel extends BaseModel implements UpdateSource {
    public AppPackage packages;

    @Override
    public Observable<AppPackage> checkUpdate(boolean force) {
        Observable<AppPackage> observable;
        if (getContext() == null) {
            observable = Observable.just(new EmptyPackage());
        } else {
            observable = PromoteApiClient.companion.get()
                    .fetchCheckUpdate(force, getContext())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observable;
    }

    @Override
    public void onAttach(Context context, Bundle savedInstanceState) {
        super.onAttach(context, savedInstanceState);
        // Only a restored state supplies packages; on a fresh attach the field keeps its prior
        // value.
        if (savedInstanceState != null) {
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
     * Throws instead of returning null. Inside Observable.create, this turns a missing Context
     * into an onError for the subscriber.
     */
    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new RuntimeException("Context can not be null");
        }
        return context;
    }

    public final Observable<Context> contextObservable() {
        return Observable.create(it -> {
            it.onNext(requireContext());
            it.onComplete();
        });
    }

    @Override
    public Observable<Boolean> checkLoginState() {
        return Observable.<Boolean>create(emitter -> {
            Context context = requireContext();
            UserRepository userRepository = UserRepository.Companion.getOrCreate(context);
            // A user counts as logged in whenever a registered name is stored, whatever its value.
            emitter.onNext(userRepository.getRegName() != null);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> clearUsers() {
        return Observable.<Boolean>create(it -> {
            Context context = requireContext();
            UserInfo info = UserRepository.Companion.getOrCreate(context).getRegUser();
            // The server logout is sent only for a user with a non-empty tmsi. It is subscribed
            // here and not awaited, and its result and error go to the empty handlers below.
            if (info != null && info.getTmsi().length() > 0) {
                logout(context);
            }
            // short pause before the stored users are cleared
            Thread.sleep(100L);
            endLogout(it, UserRepository.Companion.getOrCreate(context));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private void logout(Context context) {
        PromoteApiClient.companion.get().logout(context)
                .subscribe(result -> onLogoutResult(result), throwable -> onLogoutError(throwable));
    }

    /**
     * Emits two results in order, the user clear and then the train-user clear, so subscribers get
     * two values before completion.
     */
    private void endLogout(ObservableEmitter<Boolean> it, UserRepository userRepository) {
        it.onNext(userRepository.clearUser());
        it.onNext(userRepository.clearTrainUser());
        it.onComplete();
    }

    public static void onLogoutResult(Boolean result) {
    }

    public static void onLogoutError(Throwable throwable) {
    }
}
