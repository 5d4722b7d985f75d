/*
 * Base for providers that read an identifier from a bound service named by an intent action.
 * isSupported asks ServiceUtils through a Task whether that action has a service. fetchId builds
 * the subclass's intent and converter, runs a ServiceCall, and wraps a non-empty id in an
 * IdResult. Subclasses supply createIntent and createBinderConverter.
 */
package app.oaid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.oaid.api.IdProvider;
import app.oaid.util.ServiceCall;
import app.oaid.util.ServiceUtils;
import app.oaid.util.Task;

public abstract class ServiceIdProvider<SERVICE> implements IdProvider {

    public final Task<Boolean> connectionTask = new Task<Boolean>() {
        @Override
        public final Boolean run(Object... args) {
            // args[0] must be the Context passed to execute.
            Context context = (Context) args[0];
            return ServiceUtils.hasService(context, serviceAction);
        }
    };

    public final String serviceAction;

    public ServiceIdProvider(String serviceAction) {
        this.serviceAction = serviceAction;
    }

    @Override
    public final boolean isSupported(Context context) {
        if (context == null) return false;
        return connectionTask.execute(context);
    }

    @Override
    public IdResult fetchId(Context context) {
        Intent intent = createIntent(context);
        ServiceCall.Converter<SERVICE, String> converter = createBinderConverter();
        ServiceCall<SERVICE, String> call = new ServiceCall<>(context, intent, converter);
        String id = call.call();
        // A null id and an empty id both yield null instead of a result.
        if (TextUtils.isEmpty(id)) return null;
        IdResult res = new IdResult();
        res.id = id;
        return res;
    }

    public abstract Intent createIntent(Context context);

    public abstract ServiceCall.Converter<SERVICE, String> createBinderConverter();
}
