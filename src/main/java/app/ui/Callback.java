/*
 * Hands a single result of type T back to the caller.
 */
package app.ui;

/**
 * 结果回调
 */
public interface Callback<T> {
    void onResult(T result);
}
