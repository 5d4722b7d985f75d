package app.net;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * Observer for a request whose result nobody reads (the install report of the first start):
 * it takes every item, error and completion and drops it.
 */
public class ResultObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
