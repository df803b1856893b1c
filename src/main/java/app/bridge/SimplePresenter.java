package app.bridge;

import app.auth.AgreementPresenterImpl;
import app.contract.TypeContract;
import app.mvp.UpdatePresenter;

/**
 * This class only binds AgreementPresenterImpl as the model; all other behaviour comes from
 * UpdatePresenter.
 */
public final class SimplePresenter extends UpdatePresenter<TypeContract.Presenter,
        TypeContract.View, TypeContract.Model>
        implements TypeContract.Presenter {

    @Override
    public TypeContract.Model createModel() {
        return new AgreementPresenterImpl();
    }
}
