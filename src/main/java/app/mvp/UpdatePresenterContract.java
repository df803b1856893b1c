/*
 * Extends the presenter contract with a forced logout carrying a code and message, and with
 * delivery of update packages.
 */
package app.mvp;

import app.bean.AppPackage;
import app.presenter.IPresenter;

public interface UpdatePresenterContract<This extends UpdatePresenterContract<This, V, M>, V,
        M extends UpdateSource> extends IPresenter<This, V, M> {
    void forceLogout(int code, String message, boolean clearSession);
    void showPackages(AppPackage packages);
}
