package app.api;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * Observer of one request. T is what the Observable emits (the whole BaseResponseBean). The
 * repository subscribes it and registers it, so it is disposed with its screen.
 * Failures arrive as onError(msg, code); unless a subclass overrides that, it is handed on to
 * onFailure(msg, code), so a subclass may override either name.
 */
public abstract class ApiCallback<T> extends DisposableObserver<T> {
    /**
     * Code of a failure without a server answer (no connection, timeout, HTTP error, bad body).
     * Server errCodes are positive, so callers test code &lt; 0 for a network error.
     */
    public static final int NETWORK_ERROR = -1;

    public static final String NETWORK_ERROR_MSG = "网络异常，请检查网络后重试";

    public abstract void onSuccess(T t);

    public void onError(String msg, int code) {
        onFailure(msg, code);
    }

    public void onFailure(String msg, int code) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            onError(apiException.getMsg(), apiException.getCode());
        } else {
            onError(NETWORK_ERROR_MSG, NETWORK_ERROR);
        }
    }

    @Override
    public void onComplete() {
    }
}
