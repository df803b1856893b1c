/*
 * Holds the context a presenter hands its model; BasePresenter calls onAttach once, right after
 * createModel, so subclasses should read getContext() only after that attach.
 */
package app.model;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;

/**
 * Model base. The presenter attaches it right after createModel, with the screen's context and
 * saved state, and forwards onSaveState when the screen saves its state.
 */
public abstract class BaseModel implements IModel {
    private Context context;

    /**
     * Null until the presenter attaches the model.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Overrides must call super, or getContext() stays null.
     */
    @CallSuper
    public void onAttach(Context context, Bundle savedInstanceState) {
        this.context = context;
    }

    public void onSaveState(Bundle outState) {
    }
}
