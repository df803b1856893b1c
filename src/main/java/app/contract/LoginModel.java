/*
 * Declares the login model, which answers an agreement check and a credential check as RxJava
 * Boolean streams.
 */
package app.contract;

import io.reactivex.Observable;
import app.mvp.UpdateSource;

public interface LoginModel extends UpdateSource {

    Observable<Boolean> checkAgreement();

    Observable<Boolean> checkCredentials(String phone, String code, String captchaId);
}
