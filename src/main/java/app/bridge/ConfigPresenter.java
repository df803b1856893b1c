/*
 * Presenter that only supplies its model: createModel returns a new RegisterPresenterImpl, and the
 * rest is inherited from UpdatePresenter.
 */
package app.bridge;

import app.auth.RegisterPresenterImpl;
import app.contract.EmptyModel;
import app.contract.EmptyPresenter;
import app.mvp.UpdatePresenter;

public final class ConfigPresenter extends UpdatePresenter<EmptyPresenter, Object, EmptyModel>
        implements EmptyPresenter {

    @Override
    public EmptyModel createModel() {
        return new RegisterPresenterImpl();
    }
}
