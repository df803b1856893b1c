package app.mvp;

import app.bean.AppPackage;
import app.presenter.IPresenter;

public interface UpdatePresenterContract<This extends UpdatePresenterContract<This, V, M>, V,
        M extends UpdateSource> extends IPresenter<This, V, M> {
    /**
     * The implementation in UpdatePresenter names these code, message and forceUpdate.
     */
    void checkPackages(int priority, String uri, boolean intent);
    void showPackages(AppPackage packages);
}
