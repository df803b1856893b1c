/*
 * Declares the login presenter, binding LoginView and LoginModel, and adds agreement loading and
 * login submission with a phone, a code and a captcha id.
 */
package app.contract;

import app.mvp.UpdatePresenterContract;

public interface LoginPresenter extends UpdatePresenterContract<LoginPresenter, LoginView, LoginModel> {

    void loadAgreement();
    void submitLogin(String phone, String code, String captchaId);
}
