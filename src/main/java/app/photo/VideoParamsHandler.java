package app.photo;

import com.soltevik.bkgc.entity.request.CreateCustomAiVideoParams;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;

import api.DigitalHumanRepository;
import app.rx.SchedulerTransformer;
import app.ui.ItemClickListener;

/**
 * Item clicks either remove the clicked entry or select it, depending on image-select mode.
 */
public final class VideoParamsHandler implements ItemClickListener {

    public final CustomPhotoDetailActivity activity;

    public VideoParamsHandler(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(Object itemData, int position) {
        // The item data must be a CreateCustomAiVideoParams, or this cast throws.
        CreateCustomAiVideoParams params = (CreateCustomAiVideoParams) itemData;
        CustomPhotoDetailActivity activity = this.activity;
        if (activity.isImageSelectMode) {
            // In image-select mode the items show delete icons: the entry is removed with its own
            // id as the video id, and nothing is selected locally.
            params.setVideoId(params.getId());
            DigitalHumanRepository repository = this.activity.helper;
            ResetStateCallback callback = new ResetStateCallback(this);
            repository.api.removeCustomAiVideo(params).compose(new SchedulerTransformer()).subscribe(callback);
            repository.addSubscription(callback);
            return;
        }
        activity.selectedIndex = position;
        activity.selectedCreateParams = params;
        CustomPhotoAdapter adapter = activity.photoAdapter;
        adapter.selectedPosition = position;
        // Full rebind so the previous highlight clears as well.
        adapter.notifyDataSetChanged();
        this.activity.refreshCover();
    }

}
