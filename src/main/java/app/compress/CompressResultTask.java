/*
 * Sends the compressed clone video to the server through the fragment's repository. The callback
 * is also registered with that repository, so disposing the repository cancels the upload.
 */
package app.compress;

import java.io.File;

import com.soltevik.bkgc.ui.clone.video.UploadVideoFragment;

import api.DigitalHumanRepository;
import app.dialog.LoadingDialog;
import app.rx.SchedulerTransformer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import upload.UploadVideoCallback;
import upload.VideoCompressor;
import com.soltevik.bkgc.util.ToastUtils;

/**
 * Runs on the UI thread once the clone video is ready: uploads it (POST
 * common/anonymous/oss/upload/video) and hands the reply to UploadVideoCallback, which creates the
 * clone video. A missing file ends the wait with a toast.
 */
public final class CompressResultTask implements Runnable {
    public final VideoCompressor compressor;
    public final File file;
    public final int kind;

    public CompressResultTask(VideoCompressor compressor, File file, int kind) {
        this.compressor = compressor;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void run() {
        UploadVideoFragment fragment = compressor.fragment;
        // A null or missing file means compression failed; the loading dialog is dismissed here
        // because no upload will follow.
        if (file == null || !file.exists()) {
            LoadingDialog.dismiss();
            ToastUtils.showToast(fragment.getContext(), "压缩失败");
            return;
        }
        LoadingDialog.show(fragment.getContext(), "上传中");
        DigitalHumanRepository repository = fragment.helper;
        UploadVideoCallback callback = new UploadVideoCallback(compressor);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The form part's field name and its file name are both the file's own name.
        builder.addFormDataPart(file.getName(), file.getName(), body);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipart = builder.build();
        repository.api.uploadVideo(multipart.parts()).compose(new SchedulerTransformer()).subscribe(callback);
        // Registration comes after subscribing; if the repository was already disposed, the
        // callback is disposed at once.
        repository.addSubscription(callback);
    }
}
