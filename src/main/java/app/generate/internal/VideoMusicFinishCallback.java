/*
 * Handles the server's confirmation of a music video task. On success it posts event 5, closes the
 * composing screen and opens GeneratingActivity for the same timestamp. On failure it shows the
 * message as an app-wide toast.
 */
package app.generate.internal;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;

import com.soltevik.bkgc.util.ToastUtils;

import app.event.EventBus;

import app.api.ApiCallback;

public final class VideoMusicFinishCallback extends ApiCallback {

    public final VideoMusicGenerateActivity activity;
    public final long timestamp;

    public VideoMusicFinishCallback(VideoMusicGenerateActivity activity, long timestamp) {
        this.activity = activity;
        this.timestamp = timestamp;
    }

    @Override
    public final void onSuccess(Object o) {
        BaseResponseBean responseBean = (BaseResponseBean) o;
        EventBus.post(5);
        // finish runs before start, and the finishing activity is still the context used to launch
        // the next screen.
        activity.finish();
        GeneratingActivity.start(activity, timestamp);
    }

    @Override
    public final void onFailure(String message, int code) {
        ToastUtils.showAppToast(message);
    }

}
