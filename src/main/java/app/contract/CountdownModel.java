package app.contract;

import app.async.AsyncCall;
import app.mvp.UpdateSource;

/**
 * Shared base for models that drive a countdown; PhoneModel extends it.
 */
public interface CountdownModel extends UpdateSource {

    AsyncCall<Long> getCountdown();
}
