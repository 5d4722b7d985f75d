package app.image.target;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * A {@link BaseTarget} that reports a fixed size to the size callback and throws if that size
 * is not valid.
 */
@Deprecated
public abstract class OverrideSizeTarget<Z> extends BaseTarget<Z> {
    public final int width;
    public final int height;

    /**
     * Both sizes are always Integer.MIN_VALUE. Validity is checked on every getSize call rather
     * than here, so construction never throws.
     */
    public OverrideSizeTarget() {
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    /**
     * Throws before cb is called when Util.isValidDimensions rejects the pair. The callback is
     * never retained.
     */
    @Override
    public final void getSize(SizeReadyCallback cb) {
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
                    + " but given width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor or call override()");
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public final void removeCallback(SizeReadyCallback cb) {
        // Do nothing.
    }
}
