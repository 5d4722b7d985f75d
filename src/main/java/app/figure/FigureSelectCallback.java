package app.figure;

import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.soltevik.bkgc.ui.generate.SelectVideoActivity;
import com.soltevik.bkgc.ui.selectmusicfigure.MusicFeedFragment;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;
import app.event.EventBus;

/**
 * Reply of unlocking a face for a face-fusion figure: event 2 tells the home feed, then the model
 * video list opens with that face and the picker closes.
 */
public final class FigureSelectCallback extends ApiCallback {
    public final MusicFeedFragment fragment;
    public final DigitalHumanImageListBean.PageDataBean.RecordsBean item;

    public FigureSelectCallback(MusicFeedFragment fragment, DigitalHumanImageListBean.PageDataBean.RecordsBean item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onSuccess(Object data) {
        EventBus.post(2);
        SelectVideoActivity.start(fragment.getContext(), fragment.figureId, item.getId(), item.getPlatformCoverUrl());
        fragment.finishHost();
    }

    @Override
    public void onError(String msg, int code) {
        ToastUtils.showToast(fragment.getContext(), msg);
    }
}
