package app.ui.share;

import androidx.appcompat.app.u_2;

import app.core.BaseCallbacks;

import com.soltevik.bkgc.ui.video.VideoDetailActivity;

public final class VideoDetailCallback extends BaseCallbacks {
    public final VideoDetailActivity activity;

    public VideoDetailCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String s) {
        VideoDetailActivity activity = this.activity;
        // localPath is set on the calling thread before the UI work is posted. Until then the save
        // button treats the video as still loading.
        activity.localPath = s;
        activity.runOnUiThread(new androidx.activity.c_2(this, 6));
    }

    @Override
    public final void onFailure(String s) {
        this.activity.runOnUiThread(new u_2(this, s, 4));
    }
}
