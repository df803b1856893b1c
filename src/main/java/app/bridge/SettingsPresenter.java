/*
 * Presenter that only supplies its model: createModel returns a new ResetPasswordPresenterImpl,
 * and the rest is inherited from UpdatePresenter.
 */
package app.bridge;

import app.auth.ResetPasswordPresenterImpl;
import app.contract.PlainModel;
import app.contract.PlainPresenter;
import app.mvp.UpdatePresenter;

public final class SettingsPresenter extends UpdatePresenter<PlainPresenter, Object, PlainModel>
        implements PlainPresenter {

    @Override
    public PlainModel createModel() {
        return new ResetPasswordPresenterImpl();
    }
}
