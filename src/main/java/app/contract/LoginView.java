/*
 * Declares the login view, which adds one call to show the agreement.
 */
package app.contract;

import app.mvp.UpdateView;

public interface LoginView extends UpdateView<LoginView, LoginPresenter> {

    void showAgreement();
}
