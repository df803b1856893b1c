package app.mvp;

import app.bean.AppPackage;
import app.presenter.IPresenter;

public interface UpdatePresenterContract<This extends UpdatePresenterContract<This, V, M>, V,
        M extends UpdateSource> extends IPresenter<This, V, M> {
    void checkPackages(int code, String message, boolean forceUpdate);
    void showPackages(AppPackage packages);
}
