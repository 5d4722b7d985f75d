/*
 * Debounced click handler that shows a loading dialog, then compresses and uploads the fragment's
 * local video on a new background thread.
 */
package upload;

import android.text.TextUtils;

import com.soltevik.bkgc.ui.clone.video.UploadVideoFragment;

import app.listeners.MultiCallbackDispatcher;
import app.ui.widget.DebouncedClickListener;
import app.dialog.LoadingDialog;

public final class VideoCompressor extends DebouncedClickListener {
    public final UploadVideoFragment fragment;

    public VideoCompressor(UploadVideoFragment uploadVideoFragment) {
        fragment = uploadVideoFragment;
    }

    @Override
    public final void onDebouncedClick() {
        // Does nothing when there is no path or it starts with "http", so remote URLs are never
        // compressed or uploaded.
        if (TextUtils.isEmpty(fragment.videoPath) || this.fragment.videoPath.startsWith("http")) {
            return;
        }
        LoadingDialog.show(fragment.getContext(), "压缩中");
        MultiCallbackDispatcher dispatcher = new MultiCallbackDispatcher(this, 2);
        // 在后台线程中压缩并上传视频
        new Thread(new VideoCompressWorker(this.fragment, dispatcher)).start();
    }
}
