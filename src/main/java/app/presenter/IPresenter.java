/*
 * Contract between a screen and its logic: the screen calls onViewCreated, then onStart, resume,
 * pause and onDestroy in lifecycle order, and asks handleError whether a failure was shown;
 * createModel builds the model getModel returns.
 */
package app.presenter;

import android.os.Bundle;

import app.model.IModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter contract. This is the presenter type itself, V its view and M its model.
 */
public interface IPresenter<This extends IPresenter<This, V, M>, V, M extends IModel> {
    V getView();

    M getModel();

    M createModel();

    void onViewCreated(V view, Bundle savedInstanceState);

    void onStart();

    void resume();

    void pause();

    void onDestroy();

    void release();

    boolean handleError(Throwable throwable);

    boolean handleErrorCode(String code, String message, boolean needLogin);

    boolean hasSavedState(Bundle savedInstanceState);

    CompositeDisposable getDisposables();
}
