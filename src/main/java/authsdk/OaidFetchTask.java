/*
 * Run on the worker pool by AuthManager.initialize. It starts an OaidWorker on a new thread only
 * when Defaults.oaidEnabled is true and no deviceOaid is cached, creating the shared OaidManager
 * on first need.
 */
package authsdk;

import app.support.CacheStore;
import authstate.Defaults;
import oaid.OaidManager;
import oaid.OaidWorker;
import app.util.StringUtils;

import android.content.Context;

public final class OaidFetchTask implements Runnable {
    public final Context context;

    public OaidFetchTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final void run() {
        // Fetch OAID — skip if already cached
        String cachedOaid = CacheStore.getString(this.context, "deviceOaid", null);
        if (Defaults.oaidEnabled && StringUtils.isEmpty(cachedOaid)) {
            if (OaidManager.instance == null) {
                OaidManager.instance = new OaidManager();
            }
            OaidManager oaidManager = OaidManager.instance;
            new Thread(new OaidWorker(oaidManager, this.context)).start();
        }
    }
}
