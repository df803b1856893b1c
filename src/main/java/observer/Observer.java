package observer;

import observer.c_2;

/**
 * onSubscribe passes d, a c_2; the other methods carry items, failure and completion.
 */
public interface Observer<T> {

    void onSubscribe(c_2 d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
