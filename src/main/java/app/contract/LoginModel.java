package app.contract;

import app.async.AsyncCall;
import app.mvp.UpdateSource;

/**
 * Each check runs asynchronously and yields a Boolean through AsyncCall.
 */
public interface LoginModel extends UpdateSource {

    AsyncCall<Boolean> checkAgreement();

    AsyncCall<Boolean> checkCredentials(String phone, String code, String captchaId);
}
