/*
 * Saves a streamed response body into "<path>.downloading", reporting start and then percentage
 * progress as bytes arrive. When the copy finishes, it renames the temporary file to the target
 * path and reports success with the absolute path. Any failure while opening, creating or copying
 * reports a fixed failure message; request failures report a separate network message.
 */
package app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.soltevik.bkgc.util.IoUtil;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FileCallback implements Callback<ResponseBody> {
    public final String path;
    public final DownloadCallback callback;

    public FileCallback(String path, DownloadCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        File file = new File(path);
        // Data goes to a temporary file that is renamed once the download is complete.
        File downloadingFile = new File(path + ".downloading");
        InputStream is = null;
        long total = 0;
        try {
            is = response.body().byteStream();
            // contentLength is -1 when the size is unknown; progress reports are then skipped,
            // while the copy still runs.
            total = response.body().contentLength();
            if (callback != null) {
                callback.onStart();
            }
            // A leftover temporary file is reused; FileOutputStream opens it without append, so
            // its old contents are overwritten.
            if (!downloadingFile.exists()) {
                if (!downloadingFile.getParentFile().exists()) {
                    downloadingFile.getParentFile().mkdirs();
                }
                try {
                    downloadingFile.createNewFile();
                } catch (IOException e) {
                    callback.onFailure("下载文件失败");
                    IoUtil.closeQuietly(is);
                    return;
                }
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.onFailure("下载文件失败");
            }
            IoUtil.closeQuietly(is);

            return;

        }

        long sum = 0;
        // try-with-resources closes both the response stream and the file on success and on error.
        try (InputStream in = is; FileOutputStream fos = new FileOutputStream(downloadingFile)) {
            byte[] buffer = new byte[80 * 1024];
            int len;
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                fos.write(buffer, 0, len);
                sum += len;
                if (callback != null && total > 0) {
                    // The percentage is computed in long arithmetic before the int cast: 40960 of
                    // 81920 bytes gives 50.
                    callback.onProgress((int) (sum * 100 / total));
                }
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure("下载文件失败");
            }
            return;
        }
        // If the target already exists, the temporary file is left in place and success reports
        // the existing target.
        if (!file.exists()) {
            downloadingFile.renameTo(file);
        }
        if (callback != null) {
            callback.onSuccess(file.getAbsolutePath());
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (callback != null) {
            callback.onFailure("网络异常，下载失败");
        }
    }


}
