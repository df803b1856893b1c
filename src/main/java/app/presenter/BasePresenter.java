/*
 * Base presenter keeping one view and one model per screen: onViewCreated stores the view before
 * creating the model so the model's onAttach can read the view's context, and errors pass through
 * handleError into handleErrorCode, which subclasses override. The disposable container comes from
 * getDisposables(), left to subclasses, and is emptied by release and by onDestroy.
 */
package app.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;

import app.exception.ApiException;
import app.exception.HandledCodeException;
import app.model.BaseModel;
import app.model.IModel;
import app.view.IView;

/**
 * Presenter base. onViewCreated keeps the view, creates the model and attaches it with the view's
 * context and the saved state. Subscriptions go to getDisposables(); release() drops them and
 * onDestroy() also lets go of the view.
 */
public abstract class BasePresenter<P extends IPresenter<P, V, M>, V, M extends IModel> implements IPresenter<P, V, M> {
    /**
     * Boolean key that onSaveState writes and hasSavedState reads to tell a restored bundle from a
     * fresh one.
     */
    public static final String STATE_KEY_PRESENTER = "saved_state_key_presenter";
    private V view;
    private M model;

    @Override
    public abstract M createModel();

    @Override
    public V getView() {
        return view;
    }

    @Override
    public M getModel() {
        return model;
    }

    @Override
    @CallSuper
    public void onViewCreated(V view, Bundle savedInstanceState) {
        this.view = view;
        // A fresh model is created on every call, replacing any earlier one.
        this.model = createModel();
        if (model instanceof BaseModel) {
            ((BaseModel) model).onAttach(getContext(), savedInstanceState);
        }
    }

    /**
     * The view's context, or null without a view.
     */
    public Context getContext() {
        V v = view;
        // A view that does not implement IView also gives null.
        if (v instanceof IView) {
            return ((IView) v).getContext();
        }
        return null;
    }

    /**
     * Marks the bundle as holding this presenter's state and lets the model add its own.
     */
    @CallSuper
    public void onSaveState(Bundle outState) {
        outState.putBoolean(STATE_KEY_PRESENTER, true);
        if (model instanceof BaseModel) {
            ((BaseModel) model).onSaveState(outState);
        }
    }

    @Override
    public boolean hasSavedState(Bundle savedInstanceState) {
        return savedInstanceState != null && savedInstanceState.getBoolean(STATE_KEY_PRESENTER, false);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Disposal runs while the view is still set; getView() returns null afterwards.
        release();
        view = null;
    }

    @Override
    public void release() {
        // CompositeDisposable.clear disposes each subscription and leaves the container usable for
        // new ones.
        getDisposables().clear();
    }

    /**
     * A code already handled on the way counts as shown. An API error goes to handleErrorCode with
     * its code and message. Returns whether the error was shown.
     */
    @Override
    public boolean handleError(Throwable throwable) {
        if (throwable instanceof HandledCodeException) {
            return true;
        }
        if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            // needLogin is always true on this path; a code the subclass does not handle makes the
            // result false.
            return handleErrorCode(e.getCode(), e.getMessage(), true);
        }
        return false;
    }

    /**
     * Returns true when the code was handled. The base handles none.
     */
    @Override
    public boolean handleErrorCode(String code, String message, boolean needLogin) {
        return false;
    }
}
