/*
 * A BitmapDrawable's bitmap goes to the callback as it is, while any other drawable is painted
 * onto a new ARGB_8888 bitmap of its intrinsic size. Clearing needs no work, since the target
 * holds nothing but the callback.
 */
package media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.media.ImageSaveCallback;

/**
 * Glide target that hands the loaded image, as a bitmap, to an ImageSaveCallback; a failed load
 * hands it null.
 */
public final class ImageLoadTarget extends CustomTarget<Drawable> {
    public final ImageSaveCallback callback;

    public ImageLoadTarget(ImageSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        Bitmap bitmap;
        if (resource instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) resource).getBitmap();
        } else {
            // A drawable with no intrinsic size reports -1, and createBitmap rejects sizes below
            // 1. The clamp turns such a drawable, a plain color for example, into a 1x1 bitmap.
            int width = Math.max(1, resource.getIntrinsicWidth());
            int height = Math.max(1, resource.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A drawable paints only inside its bounds, so without this the bitmap would stay
            // blank.
            resource.setBounds(0, 0, width, height);
            resource.draw(canvas);
        }
        callback.onBitmapReady(bitmap);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        callback.onBitmapReady(null);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
