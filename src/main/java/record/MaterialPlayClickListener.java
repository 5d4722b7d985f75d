/*
 * Toggles sample playback for one row. The fragment adapter's selectedPosition is the only record
 * of which row plays: if it equals this row's position, the tap stops and clears it, and anything
 * else selects this row and plays. The tap vibrates in every case, even when the adapter has no
 * listener and nothing else happens.
 */
package record;

import android.view.View;

import app.cache.CryptoUtil;
import app.callback.CallbackRouter;
import app.listeners.MultiCallbackDispatcher;
import app.record.ItemViewHolder;

import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.entity.response.MaterialDetailBean;
import com.soltevik.bkgc.ui.selectaudio.AudioListFragment;
import com.soltevik.bkgc.ui.selectaudio.DigitalMaterialAdapter;
import com.soltevik.bkgc.util.bkgc.MusicPlayer;

/**
 * Play button of a DigitalMaterialAdapter row. The adapter's listener is the MultiCallbackDispatcher
 * whose target is the AudioListFragment: tapping the playing row stops it, any other row starts
 * playing its sample (the content of its extData); playback end clears the row through
 * CallbackRouter kind 10.
 */
public final class MaterialPlayClickListener implements View.OnClickListener {
    public final DigitalMaterialAdapter adapter;
    /**
     * The row index fixed when this listener was built, which is compared with selectedPosition on
     * each tap.
     */
    public final int position;
    public final DigitalMaterialListBean.RecordsBean bean;
    public final MaterialDetailBean detailBean;
    public final ItemViewHolder holder;

    public MaterialPlayClickListener(DigitalMaterialAdapter adapter, int position, DigitalMaterialListBean.RecordsBean bean,
                                     MaterialDetailBean detailBean, ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
        this.detailBean = detailBean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DigitalMaterialAdapter.OnAudioSelectListener listener = adapter.listener;
        if (listener != null) {
            // The cast assumes the listener is a MultiCallbackDispatcher whose target is an
            // AudioListFragment; any other listener throws ClassCastException here.
            AudioListFragment fragment = (AudioListFragment) ((MultiCallbackDispatcher) listener).target;
            if (fragment.adapter.selectedPosition == position) {
                fragment.adapter.setSelectedPosition(-1);
                MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
            } else {
                try {
                    // The row is marked before play starts. If play throws, for example because
                    // detailBean is null, the catch below sets -1 so that no row stays marked as
                    // playing.
                    fragment.adapter.setSelectedPosition(position);
                    MusicPlayer.MusicPlayerHolder.INSTANCE.play(detailBean.getContent(), new CallbackRouter(fragment, 10));
                } catch (Throwable th) {
                    fragment.adapter.setSelectedPosition(-1);
                }
            }
        }
        CryptoUtil.vibrate(holder.context, 20L);
    }
}
