/*
 * Receives a download's start, progress as a percentage, saved path, or failure message.
 */
package app.download;

public interface DownloadCallback {

    void onStart();

    void onProgress(int progress);

    void onSuccess(String path);

    void onFailure(String message);

}
