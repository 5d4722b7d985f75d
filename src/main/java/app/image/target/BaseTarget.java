package app.image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

/**
 * A base {@link Target2} that keeps the associated {@link Request} and ignores {@link #onStart},
 * {@link #onStop}, {@link #onDestroy()}, {@link #onLoadFailed(Drawable)} and
 * {@link #onLoadCleared(Drawable)} calls. To use this class implement
 * {@link #onLoadStarted(Drawable)}, {@link #onResourceReady(Object)} and the size callbacks.
 */
@Deprecated
public abstract class BaseTarget<Z> implements Target2<Z> {

    /**
     * Holds whatever setRequest last received; null until it is first called.
     */
    public Request request;

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Do nothing.
    }

    /**
     * Final here, so subclasses cannot hook teardown into onDestroy; it is always a no-op.
     */
    @Override
    public final void onDestroy() {
        // Do nothing.
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }
}
