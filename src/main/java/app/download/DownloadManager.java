/*
 * A singleton, created lazily through InstanceHolder, that builds a Retrofit DownloadApi. It
 * downloads a URL to a given path through FileCallback, and skips the download when a file already
 * exists at that path.
 */
package app.download;

import app.base.BaseManager;
import app.http.ApiClient;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

public final class DownloadManager extends BaseManager {
    public static final class InstanceHolder {
        /**
         * The JVM initializes the holder class only on first access to INSTANCE, so the manager is
         * built lazily and exactly once.
         */
        public static final DownloadManager INSTANCE = new DownloadManager();
    }

    public final DownloadApi api;

    public DownloadManager() {
        super(1);
        Retrofit.Builder builder = new Retrofit.Builder();
        // fetchFile takes an @Url argument, so a full download URL replaces this base URL.
        builder.baseUrl(ApiClient.resolveBaseUrl("https://api.download.example"));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Objects.requireNonNull(executor, "executor == null");
        // Retrofit callbacks, and so the file writing in FileCallback, run on this single
        // background thread rather than the main thread.
        builder.callbackExecutor(executor);
        api = builder.build().create(DownloadApi.class);

    }

    public void download(String url, String path, DownloadCallback callback) {
        File targetFile = new File(path);
        // An existing file counts as finished: success is reported at once, on the caller's
        // thread, with no request made.
        if (targetFile.exists()) {
            callback.onSuccess(path);
            return;
        }
        Call<ResponseBody> call = api.fetchFile(url);
        call.enqueue(new FileCallback(path, callback));
    }


}
