/*
 * Shared do-nothing scan callback for MediaScannerConnection.scanFile, used by the video saver
 * that does not wait for scan results.
 */
package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    
    public static final MediaScanCompletionListener INSTANCE = new MediaScanCompletionListener();
    
    public @Override void onScanCompleted(String path, Uri uri) {
    }
}
