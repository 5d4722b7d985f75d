/*
 * Binds digital-human image records for the video music screen. Each row shows the same figure
 * image, from the coverUrl given at construction, and the record's own platform cover. Tapping the
 * cover hands the adapter, the record and its position to UseClickListener with kind 1.
 */
package app.generate.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.media.ImageUtils;
import app.ui.BaseListAdapter;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;

public final class VideoMusicAdapter extends BaseListAdapter<DigitalHumanImageListBean.PageDataBean.RecordsBean, VideoMusicViewHolder> {

    public final String coverUrl;

    public VideoMusicAdapter(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public final VideoMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_video_music, parent, false);
        return new VideoMusicViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(VideoMusicViewHolder viewHolder, int position) {
        VideoMusicViewHolder holder = (VideoMusicViewHolder) viewHolder;
        DigitalHumanImageListBean.PageDataBean.RecordsBean bean = items.get(position);

        ImageUtils.loadImageScaled(holder.figureView, coverUrl, 0, 0);
        ImageUtils.loadImageScaled(holder.coverView, bean.getPlatformCoverUrl(), 0, 0);

        // A new listener is made on each bind, so it holds the record and position that this row
        // was last bound with.
        holder.coverView.setOnClickListener(new UseClickListener(this, bean, position, 1));
    }

}
