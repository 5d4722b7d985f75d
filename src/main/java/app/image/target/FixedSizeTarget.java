package app.image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

import com.bumptech.glide.util.Util;

/**
 * A target that always reports the original size of the resource and ignores
 * load and lifecycle callbacks.
 *
 * @param <T> The type of {@link Object} that will be received by the
 *            {@link Target2}.
 */
public abstract class FixedSizeTarget<T> implements Target2<T> {
    public final int width;
    public final int height;

    public Request request;

    /**
     * Both sizes are always Integer.MIN_VALUE. The constructor throws unless
     * Util.isValidDimensions accepts that pair.
     */
    public FixedSizeTarget() {
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    /**
     * The lifecycle and load callbacks are final no-ops, leaving subclasses to supply only
     * onLoadCleared and onResourceReady.
     */
    @Override
    public final void onStart() {
        // Do nothing.
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public final void onStop() {
        // Do nothing.
    }

    @Override
    public final void onDestroy() {
        // Do nothing.
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        // Do nothing.
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public final Request getRequest() {
        return request;
    }

    /**
     * Calls back at once with the same fixed pair every time and keeps no reference to cb, so
     * removeCallback has nothing to undo.
     */
    @Override
    public final void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(width, height);
    }

    @Override
    public final void removeCallback(SizeReadyCallback cb) {
        // Do nothing, this class does not retain SizeReadyCallbacks.
    }
}
