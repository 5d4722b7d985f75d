/*
 * Same shape as CloseCallback, used for the plain licence-code exchange. Success runs the task
 * without reading the result, and an error forwards only the message.
 */
package app.pay;

import app.api.ApiCallback;
import app.ui.ResultCallback;

public final class DismissCallback extends ApiCallback {
    public final Runnable onSuccessTask;
    public final ResultCallback errorCallback;

    public DismissCallback(Runnable onSuccessTask, ResultCallback errorCallback) {
        this.onSuccessTask = onSuccessTask;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onError(String msg, int code) {
        errorCallback.accept(msg);
    }

    @Override
    public void onSuccess(Object result) {
        onSuccessTask.run();
    }
}
