/*
 * Turns DownloadCallback start and progress events into no-ops that subclasses cannot override.
 */
package app.core;

import app.download.DownloadCallback;

public abstract class BaseCallbacks implements DownloadCallback {

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int i) {
    }
}
