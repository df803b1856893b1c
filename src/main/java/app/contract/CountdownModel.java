/*
 * Declares a model that exposes a countdown as an RxJava stream of long values.
 */
package app.contract;

import io.reactivex.Observable;
import app.mvp.UpdateSource;

public interface CountdownModel extends UpdateSource {

    Observable<Long> getCountdown();
}
