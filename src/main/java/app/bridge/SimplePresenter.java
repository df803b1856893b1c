/*
 * Presenter for the type contract that only supplies its model: createModel returns a new
 * AgreementPresenterImpl, and the rest is inherited from UpdatePresenter.
 */
package app.bridge;

import app.auth.AgreementPresenterImpl;
import app.contract.TypeContract;
import app.mvp.UpdatePresenter;

public final class SimplePresenter extends UpdatePresenter<TypeContract.TypePresenter,
        TypeContract.TypeView, TypeContract.TypeModel>
        implements TypeContract.TypePresenter {

    @Override
    public TypeContract.TypeModel createModel() {
        return new AgreementPresenterImpl();
    }
}
