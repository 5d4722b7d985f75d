/*
 * Saves a delivered bitmap to the gallery through ImageUtils.saveBitmap, always with toasts shown.
 * A null bitmap only shows the failure toast.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.util.ToastUtils;

public final class ImageSaveCallback implements ImageUtils.ImageSaveListener {
    
    public final Context context;
    
    public final boolean showToast;
    
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if(null != bitmap) {
            ImageUtils.saveBitmap(this.context, bitmap, this.showToast);
        } else if(this.showToast) {
            ToastUtils.showResToast(this.context, R.string.save_image_fail);
        }
    }
    
    public ImageSaveCallback(Context context) {
        this.context = context;
        this.showToast = true;
    }
}
