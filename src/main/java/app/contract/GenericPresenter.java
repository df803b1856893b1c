package app.contract;

import app.mvp.UpdatePresenterContract;
import app.mvp.UpdateSource;
import app.mvp.UpdateView;

/**
 * The self-type This lets the presenter, the view and the model bound each other. Implementations
 * name themselves as the first argument.
 */
public interface GenericPresenter<This extends UpdatePresenterContract<This, V, M>, V extends UpdateView<V, This>, M extends UpdateSource> extends UpdatePresenterContract<This, V, M> {
    boolean isLoading();
    boolean isEnabled();
    void clearCache();
    void saveCredentials(String phone, String token, String code, String openid, boolean debug);
}
