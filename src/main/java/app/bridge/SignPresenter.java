/*
 * Login presenter backed by a TokenAuthPresenter model. submitLogin shows loading and checks the
 * credentials, and a true result asks the view to show the agreement. loadAgreement then opens a
 * signing web page through the view. Both error handlers print the stack trace and hide the
 * loading indicator.
 */
package app.bridge;

import app.auth.TokenAuthPresenter;
import app.contract.LoginModel;
import app.contract.LoginPresenter;
import app.contract.LoginView;
import app.contract.WebContract;
import app.mvp.UpdatePresenter;

public final class SignPresenter extends UpdatePresenter<LoginPresenter, LoginView, LoginModel>
        implements LoginPresenter {
    @Override
    public LoginModel createModel() {
        return new TokenAuthPresenter();
    }

    @Override
    public void loadAgreement() {
        getDisposables().add(getModel().checkAgreement()
                .subscribe(e -> onSignUrlResult(this, e), e -> onSignUrlError(this, e)));
    }

    public static final void onSignUrlResult(SignPresenter t, Boolean e) {
        LoginView view = t.getView();
        // The Boolean result is not inspected: any successful check opens the page with a fixed
        // title and colors.
        assert view != null;
        view.openIntent(WebContract.launcher.createIntentWithResult(
             view.getContext(), "https://portal.example/vst_web/pages/signed/signed.html",
                "签约", "#FFFFFF", "#5160ad", null, true, 0), false);
    }

    public static final void onSignUrlError(SignPresenter t, Throwable e) {
        e.printStackTrace();
        LoginView view = t.getView();
        if (view != null) view.hideLoading();
    }

    @Override
    public void submitLogin(String userId, String phone, String loginId) {
        LoginView view = getView();
        if (view != null) view.showLoading("");
        getDisposables().add(getModel().checkCredentials(userId, phone, loginId)
                .subscribe(e -> onLoginResult(this, e), e -> onLoginError(this, e)));
    }

    public static final void onLoginResult(SignPresenter t, Boolean e) {
        LoginView view = t.getView();
        if (view != null) view.hideLoading();
        // Only a true result shows the agreement; false just leaves the loading indicator hidden.
        if (e) {
            if ((view = t.getView()) != null)
                view.showAgreement();
        }
    }

    public static final void onLoginError(SignPresenter t, Throwable e) {
        e.printStackTrace();
        LoginView view = t.getView();
        if (view != null) view.hideLoading();
    }
}
