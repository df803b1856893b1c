/*
 * Declares a view contract with tick and finish callbacks. It is generic over the concrete view
 * and presenter types, so PhoneView keeps its own types.
 */
package app.contract;

import app.mvp.UpdatePresenterContract;
import app.mvp.UpdateView;

public interface CountdownView<V extends UpdateView<V, P>, P extends UpdatePresenterContract<P, V, ?>> extends UpdateView<V, P> {

    void onTick(long ms);

    void onFinish();
}
