/*
 * Declares a presenter contract that is generic over its own type, its view and its model. It adds
 * queries for countdown and enabled state, a call to resume the countdown, and a sign-in call that
 * takes phone, code, access token, access code and a remember flag.
 */
package app.contract;

import app.mvp.UpdatePresenterContract;
import app.mvp.UpdateSource;
import app.mvp.UpdateView;

public interface GenericPresenter<This extends UpdatePresenterContract<This, V, M>, V extends UpdateView<V, This>, M extends UpdateSource> extends UpdatePresenterContract<This, V, M> {
    boolean isCounting();
    boolean isEnabled();
    void resumeCountdown();
    void signIn(String phone, String code, String accessToken, String accessCode, boolean remember);
}
