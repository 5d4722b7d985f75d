package app.image.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A view target that shows a resource in an {@link ImageView} and starts or stops it
 * when the resource is an {@link Animatable}.
 * <p>
 * To use this class implement {@link #setResource(Object)}.
 * </p>
 *
 * @param <Z> The type of resource that this target will animate an android
 *            view with.
 */
public abstract class AnimatableImageTarget<Z> extends ViewTarget<ImageView, Z> {

    public Animatable animatable;

    public AnimatableImageTarget(ImageView view) {
        super(view);
    }

    /**
     * Pending size callbacks are dropped and the running animation is stopped before
     * setResourceInternal(null) clears the animatable field.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
        sizeTracker.clearCallbacks();
        if (animatable != null) {
            animatable.stop();
        }
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        // setDrawable runs last, so the view ends up showing the placeholder whatever
        // setResource(null) did.
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        setResourceInternal(null);
        setDrawable(errorDrawable);
    }

    @Override
    public final void onResourceReady(Object resource) {
        // The cast is unchecked, so no type check happens here.
        setResourceInternal((Z) resource);
    }

    @Override
    public final void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    /**
     * Only a held Animatable is restarted; with none, start and stop do nothing.
     */
    @Override
    public final void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    /**
     * setResource runs before the animatable is updated, so an animated resource starts only after
     * the subclass has shown it. A null or non-Animatable resource clears the field.
     */
    public final void setResourceInternal(Z resource) {
        setResource(resource);
        maybeUpdateAnimatable(resource);
    }

    private void maybeUpdateAnimatable(Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    public abstract void setResource(Z resource);

    public final void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
