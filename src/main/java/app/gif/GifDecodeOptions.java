package app.gif;

import app.load.Option;

/**
 * Options the GIF decoders read from {@link app.load.Options}.
 */
public final class GifDecodeOptions {
    /** When true, GIF data is not decoded as an animation (StreamGifDecoder.handles says no). */
    public static final Option<Boolean> DISABLE_ANIMATION =
            Option.of("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);

    private GifDecodeOptions() {
    }
}
