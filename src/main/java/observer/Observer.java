package observer;

import io.reactivex.disposables.Disposable;

/**
 * onSubscribe passes d, a Disposable; the other methods carry items, failure and completion.
 */
public interface Observer<T> {

    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
