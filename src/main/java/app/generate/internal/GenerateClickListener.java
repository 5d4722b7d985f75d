package app.generate.internal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import api.DigitalHumanRepository;
import app.cache.CryptoUtil;
import app.gson.adapter.JsonParser;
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
import com.youth.banner.adapter.BannerAdapter;

import java.util.Objects;

// Click listener with two variants chosen by kind: 0 = material list item, 1 = banner item
public final class GenerateClickListener implements View.OnClickListener {

    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final Object item;

    /**
     * Material row click. The holder is used only for its vibration context.
     */
    public GenerateClickListener(MaterialListAdapter adapter, int position, MaterialViewHolder item) {
        this.kind = 0;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    /**
     * Banner click, passed on unchanged to BannerAdapter.
     */
    public GenerateClickListener(BannerAdapter adapter, Object item, int position) {
        this.kind = 1;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MaterialListAdapter adapter0 = (MaterialListAdapter) adapter;
                int clickPosition = position;
                MaterialViewHolder holder = (MaterialViewHolder) item;
                MaterialListAdapter.MaterialActionListener l = adapter0.listener;
                // Without a listener the click only vibrates.
                if (l != null) {
                    MaterialSelectCallback c = (MaterialSelectCallback) l;
                    MaterialListAdapter materialListAdapter = c.activity.adapter;
                    // Clicking the row that is loading cancels it. A reply still in flight is
                    // later dropped by its position check.
                    if (materialListAdapter.loadingPosition == clickPosition) {
                        materialListAdapter.setPlayingPosition(-1);
                        c.activity.adapter.setLoadingPosition(-1);
                    } else if (clickPosition == materialListAdapter.playingPosition) {
                        materialListAdapter.setLoadingPosition(-1);
                        c.activity.adapter.setPlayingPosition(-1);
                        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
                        AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE.release();
                    } else {
                        // Any other row becomes selected and loading. Both players are stopped so
                        // only one audio plays.
                        materialListAdapter.setPlayingPosition(-1);
                        c.activity.adapter.setSelectedPosition(clickPosition);
                        c.activity.adapter.setLoadingPosition(clickPosition);
                        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
                        AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE.release();
                        GenerateActivity activity = c.activity;
                        MaterialListAdapter listAdapter = activity.adapter;
                        int loadingPosition = listAdapter.loadingPosition;
                        long voiceId = activity.voiceId;
                        // loadingPosition was just set to clickPosition, so this holds for any
                        // non-negative position.
                        if (loadingPosition >= 0) {
                            DigitalMaterialListBean.RecordsBean bean = listAdapter.items.get(loadingPosition);
                            String extData = bean.getExtData();
                            String content = new JsonParser().fromJson(extData, MaterialDetailBean.class).getContent();
                            // Custom text generates audio directly. Recommended text first asks
                            // the server for an audition voice.
                            if (bean.isZenviRen()) {
                                activity.generateAudio(true, content, loadingPosition, voiceId);
                            } else {
                                // Request the audition voice of the recommended text
                                Long id = bean.getId();
                                DigitalHumanRepository repository = activity.repository;
                                int digitalHumanId = activity.digitalHumanId;
                                long currentVoiceId = activity.voiceId;
                                // Unboxing the Long id throws NullPointerException if it is null.
                                long txtId = id;
                                // voiceId is read before the request, so a later voice change
                                // makes the reply stale.
                                AuditionCallback callback = new AuditionCallback(activity, loadingPosition, voiceId, content);
                                GetAuditionParams params = new GetAuditionParams();
                                params.setTxt(content);
                                params.setDigitalHumanId(digitalHumanId);
                                params.setVoiceId(currentVoiceId);
                                params.setTxtId(txtId);
                                // Builds the request chain: subscribe on one scheduler, observe on
                                // another, check the buffer size, then attach the callback.
                                x6.d_2<BaseResponseBean<AuditionBean>> source = repository.api.getAudition(params);
                                x6.k subscribeScheduler = n7.a_2.a;
                                f7.h_2 subscribed = androidx.activity.result.c_2.b(source, subscribeScheduler,
                                        "scheduler is null", source, subscribeScheduler);
                                y6.b_2 observeScheduler = y6.a_2.a;
                                Objects.requireNonNull(observeScheduler, "scheduler == null");
                                int bufferSize = x6.d_2.a;
                                CryptoUtil.checkBufferSize(bufferSize);
                                new f7.c_2<>(subscribed, observeScheduler, bufferSize).d(callback);
                                // Registered through addDisposable on the repository.
                                repository.addDisposable(callback);
                            }
                        }
                    }
                }
                // The click vibrates every time, after any state change.
                CryptoUtil.vibrate(holder.context, 20L);
                return;
            }
            default: {
                BannerAdapter.b((BannerAdapter) adapter, item, position, v);
                return;
            }
        }
    }

}
