/*
 * Handles taps on a row of the material list in the generate screen, acting as a three-way toggle
 * on the adapter's loading and playing markers. Tapping the loading row cancels it, and tapping
 * the playing row stops both players. Tapping any other row selects it, marks it as loading and
 * starts fetching its audio. For user-written text the activity generates the audio; for
 * recommended text an audition request is sent, and its AuditionCallback later plays the result or
 * falls back to generation.
 */
package app.generate.internal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import api.DigitalHumanRepository;
import app.cache.CryptoUtil;
import com.google.gson.Gson;
import app.media.AudioPcmPlayer;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.request.GetAuditionParams;
import com.soltevik.bkgc.entity.response.AuditionBean;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.entity.response.MaterialDetailBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generate.MaterialListAdapter;
import com.soltevik.bkgc.ui.generate.MaterialSelectCallback;
import com.soltevik.bkgc.util.bkgc.MusicPlayer;

import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

// Click listener chosen by kind: 0 = material list item (the banner-item variant was the Banner
// library's own click code and is left out)
public final class GenerateClickListener implements View.OnClickListener {

    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final Object item;

    /**
     * The only constructor fixes kind to 0, so the case-0 branch is the one that runs.
     */
    public GenerateClickListener(MaterialListAdapter adapter, int position, MaterialViewHolder item) {
        this.kind = 0;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MaterialListAdapter materialAdapter = (MaterialListAdapter) adapter;
                int clickPosition = position;
                MaterialViewHolder holder = (MaterialViewHolder) item;
                MaterialListAdapter.MaterialActionListener l = materialAdapter.listener;
                // The listener is cast to MaterialSelectCallback; with no listener set, the tap
                // only vibrates.
                if (l != null) {
                    MaterialSelectCallback c = (MaterialSelectCallback) l;
                    MaterialListAdapter materialListAdapter = c.activity.adapter;
                    // Cancel only resets the markers. A request still in flight is not stopped,
                    // but its callback later ignores itself because loadingPosition no longer
                    // matches its row.
                    if (materialListAdapter.loadingPosition == clickPosition) {
                        materialListAdapter.setPlayingPosition(-1);
                        c.activity.adapter.setLoadingPosition(-1);
                    } else if (clickPosition == materialListAdapter.playingPosition) {
                        materialListAdapter.setLoadingPosition(-1);
                        c.activity.adapter.setPlayingPosition(-1);
                        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
                        AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE.release();
                    } else {
                        // For a new row, anything playing is stopped first so two rows never sound
                        // at once. Setting loadingPosition to clickPosition means the value read
                        // back below equals clickPosition.
                        materialListAdapter.setPlayingPosition(-1);
                        c.activity.adapter.setSelectedPosition(clickPosition);
                        c.activity.adapter.setLoadingPosition(clickPosition);
                        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
                        AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE.release();
                        GenerateActivity activity = c.activity;
                        MaterialListAdapter listAdapter = activity.adapter;
                        int loadingPosition = listAdapter.loadingPosition;
                        long voiceId = activity.voiceId;
                        // Since loadingPosition was just set to clickPosition, this is false only
                        // when clickPosition itself is negative.
                        if (loadingPosition >= 0) {
                            DigitalMaterialListBean.RecordsBean bean = listAdapter.items.get(loadingPosition);
                            String extData = bean.getExtData();
                            // extData holds JSON that is parsed into a MaterialDetailBean; its
                            // content is the text sent for audio.
                            String content = new Gson().fromJson(extData, MaterialDetailBean.class).getContent();
                            // isZenviRen rows go straight to generateAudio with true as the first
                            // flag; other rows ask the server for an audition first.
                            if (bean.isZenviRen()) {
                                activity.generateAudio(true, content, loadingPosition, voiceId);
                            } else {
                                // Request the audition voice of the recommended text
                                Long id = bean.getId();
                                DigitalHumanRepository repository = activity.helper;
                                int digitalHumanId = activity.digitalHumanId;
                                long currentVoiceId = activity.voiceId;
                                long txtId = id;
                                // The callback captures loadingPosition and voiceId now, so a
                                // reply that arrives after the user moved on is ignored.
                                AuditionCallback callback = new AuditionCallback(activity, loadingPosition, voiceId, content);
                                GetAuditionParams params = new GetAuditionParams();
                                params.setTxt(content);
                                params.setDigitalHumanId(digitalHumanId);
                                params.setVoiceId(currentVoiceId);
                                params.setTxtId(txtId);
                                // The request runs on the io scheduler and delivers to the
                                // callback on the main thread, where the callback changes the
                                // adapter.
                                repository.api.previewAudition(params)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(callback);
                                repository.addSubscription(callback);
                            }
                        }
                    }
                }
                // The vibration runs on every tap, whichever branch was taken.
                CryptoUtil.vibrate(holder.context, 20L);
                return;
            }
        }
    }

}
