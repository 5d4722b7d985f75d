package oaid;

import android.content.Context;

import app.support.CacheStore;

/**
 * Stores the OAID the manager holds into the SDK cache ("deviceOaid"); it reads no vendor id
 * service of its own, so without an OAID nothing is stored.
 */
public final class OaidWorker implements Runnable {
    public final OaidManager manager;
    public final Context context;

    public OaidWorker(OaidManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        String id = manager.oaid;
        if (id != null && !id.isEmpty()) {
            CacheStore.putString(context, "deviceOaid", id);
        }
    }
}
