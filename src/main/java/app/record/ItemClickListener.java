/*
 * Handles a row click for one of two list adapters, chosen by kind: 0 for the audio list, any
 * other value for the custom voice list. It casts the stored adapter, item and holder to that
 * branch's concrete types. It reaches the owning screen through the adapter's listener, updates
 * the selected row, and starts or stops playback. In both branches it then calls
 * CryptoUtil.vibrate with the holder's context and 20L.
 */
package app.record;

import android.view.View;

import app.cache.CryptoUtil;
import app.callback.CallbackRouter;
import app.callback2.ActionCallback;
import app.listeners.MultiCallbackDispatcher;
import app.media.MusicPlayer;
import app.ui.BaseListAdapter;
import app.ui.BaseViewHolder;

import com.soltevik.bkgc.entity.response.CustomVoiceBean;
import com.soltevik.bkgc.entity.response.MyAudioListBean;
import com.soltevik.bkgc.ui.record.AudioListAdapter;
import com.soltevik.bkgc.ui.record.ModeledAudioActivity;
import com.soltevik.bkgc.ui.selectaudio.CustomAudioListFragment;
import com.soltevik.bkgc.ui.selectaudio.CustomVoiceAdapter;


public final class ItemClickListener implements View.OnClickListener {

    /**
     * Must match the adapter type passed in; a mismatch causes a ClassCastException on click.
     */
    public final int kind;
    public final BaseListAdapter target;
    public final int position;
    public final Object data;
    public final BaseViewHolder holder;

    public ItemClickListener(BaseListAdapter target, int position, Object data, BaseViewHolder holder, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.data = data;
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                AudioListAdapter target = (AudioListAdapter) this.target;
                MyAudioListBean data = (MyAudioListBean) this.data;
                ItemViewHolder holder = (ItemViewHolder) this.holder;
                AudioListAdapter.AudioItemListener listener = target.listener;
                if (listener != null) {
                    // The listener is expected to be an ActionCallback whose target is the
                    // activity that owns the adapter.
                    ModeledAudioActivity activity = (ModeledAudioActivity) ((ActionCallback) listener).target;
                    // When a row is already selected, playback is stopped first, so clicking the
                    // playing row stops it and plays it again from the start.
                    if (activity.adapter.selectedPosition != -1) {
                        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
                    }
                    AudioListAdapter adapter = activity.adapter;
                    int previous = adapter.selectedPosition;
                    adapter.selectedPosition = position;
                    // Both the old and the new row are redrawn so the selection highlight moves.
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(position);
                    // Player events are sent back to the activity through a CallbackRouter built
                    // with code 9.
                    MusicPlayer.MusicPlayerHolder.INSTANCE.play(data.getVoiceUrl(), new CallbackRouter(activity, 9));
                }
                CryptoUtil.vibrate(holder.context, 20L);
                break;
            }
            default: {
                CustomVoiceAdapter target = (CustomVoiceAdapter) this.target;
                CustomVoiceBean data = (CustomVoiceBean) this.data;
                ItemViewHolder holder = (ItemViewHolder) this.holder;
                CustomVoiceAdapter.AudioSelectListener listener = target.listener;
                if (listener != null) {
                    CustomAudioListFragment fragment = (CustomAudioListFragment) ((MultiCallbackDispatcher) listener).target;
                    CustomVoiceAdapter adapter = fragment.adapter;

                    // Clicking the selected row toggles it off and stops playback; any other row
                    // becomes selected and starts playing.
                    if (adapter.selectedPosition == position) {
                        adapter.setSelectedPosition(-1); // deselect
                        // This branch uses a different MusicPlayer class from branch 0's
                        // app.media.MusicPlayer.
                        com.soltevik.bkgc.util.bkgc.MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
                    } else {
                        try {
                            adapter.setSelectedPosition(position);
                            com.soltevik.bkgc.util.bkgc.MusicPlayer.MusicPlayerHolder.INSTANCE.play(data.getVoiceUrl(), new CallbackRouter(fragment, 11));
                        } catch (Throwable th) {
                            // If starting playback throws, the selection is cleared, so no row
                            // stays marked as playing.
                            fragment.adapter.setSelectedPosition(-1);
                        }
                    }

                }
                CryptoUtil.vibrate(holder.context, 20L);
                break;
            }
        }


    }
}
