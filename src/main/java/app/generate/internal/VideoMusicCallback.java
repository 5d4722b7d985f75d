/*
 * Reports the result of building the video-with-music file to its screen. Success stores the local
 * path and then, on the UI thread, closes the loading dialog and plays the video. Failure posts
 * TaskRunnable kind 0, which dismisses the dialog, shows the message and closes the screen.
 */
package app.generate.internal;

import app.core.BaseCallbacks;
import app.dialog.LoadingDialog;
import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;

public final class VideoMusicCallback extends BaseCallbacks {

    public final VideoMusicGenerateActivity activity;

    public VideoMusicCallback(VideoMusicGenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String localVideoPath) {
        activity.localVideoPath = localVideoPath;
        activity.runOnUiThread(() -> {
            LoadingDialog.dismiss();
            activity.videoView.setUrl(localVideoPath);
            activity.videoView.start();
        });
    }

    @Override
    public final void onFailure(String message) {
        activity.runOnUiThread(new TaskRunnable(this, message, 0));
    }

}
