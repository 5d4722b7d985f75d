package app.image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * A lifecycle listener for receiving the status of a resource load.
 */
public interface Target2<R> extends LifecycleListener {

    /**
     * Callback for when a load is cleared.
     *
     * @param placeholder The placeholder drawable to show, or {@code null}.
     */
    void onLoadCleared(Drawable placeholder);

    /**
     * Callback for when the resource load has started.
     *
     * @param placeholder The placeholder drawable to show, or {@code null}.
     */
    void onLoadStarted(Drawable placeholder);

    /**
     * Callback for when the load has failed.
     *
     * @param errorDrawable The error drawable to show, or {@code null}.
     */
    void onLoadFailed(Drawable errorDrawable);

    /**
     * Callback for when a resource load is completed successfully.
     *
     * @param resource The loaded resource.
     * @see #onLoadCleared(Drawable)
     */
    void onResourceReady(Object resource);

    /**
     * Sets the {@link Request} object associated with this target.
     *
     * @param request The request object.
     */
    void setRequest(Request request);

    /**
     * Returns the {@link Request} object associated with this target.
     */
    Request getRequest();

    /**
     * Notifies the callback with the dimensions for the load.
     *
     * @param cb The callback that the target must notify when it has valid dimensions.
     */
    void getSize(SizeReadyCallback cb);

    /**
     * Removes the given callback.
     *
     * @param cb The callback to remove.
     */
    void removeCallback(SizeReadyCallback cb);
}
