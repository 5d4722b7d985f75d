/*
 * Supplies one zoomable photo view per entry of the activity's pictures list, reading the list
 * live so its size at each call sets the page count.
 */
package app.preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.soltevik.bkgc.entity.PicturePreviewBean;
import com.soltevik.bkgc.ui.photoview.CxPhotoView;

import app.media.ImageUtils;

public final class PicturePagerAdapter extends PagerAdapter {
    public final PicturePreviewActivity activity;

    public PicturePagerAdapter(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pictures.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AppCompatImageView imageView = new CxPhotoView(activity);
        PicturePreviewBean video = activity.pictures.get(position);
        // An in-memory bitmap, as the activity inserts from the binder, wins over loading the
        // thumb image.
        if (video.getBitmap() != null) {
            imageView.setImageBitmap(video.getBitmap());
        } else {
            ImageUtils.loadImageScaled(imageView, video.getThumb(), 0, 0);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the CxPhotoView added in instantiateItem, which is an ImageView, so the cast
        // holds.
        container.removeView((ImageView) object);
    }
}
