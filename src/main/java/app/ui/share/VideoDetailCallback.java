/*
 * Takes the result of the video detail loading step. On success the local path is stored and
 * playback starts, and on failure the message is shown and the screen closes. In both cases the
 * loading dialog is dismissed on the UI thread.
 */
package app.ui.share;

import app.core.BaseCallbacks;

import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.dialog.LoadingDialog;

public final class VideoDetailCallback extends BaseCallbacks {
    public final VideoDetailActivity activity;

    public VideoDetailCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String s) {
        VideoDetailActivity activity = this.activity;
        // localPath is set right away, before the UI work is posted. OnClickRouter's save action
        // checks this field and shows a loading message while it is null.
        activity.localPath = s;
        activity.runOnUiThread(() -> {
            LoadingDialog.dismiss();
            activity.startPlayback();
        });
    }

    @Override
    public final void onFailure(String s) {
        this.activity.runOnUiThread(() -> {
            // The download failed: the message is shown and the page closes.
            LoadingDialog.dismiss();
            ToastUtils.showToast(activity, s);
            activity.finish();
        });
    }
}
