package app.resource.loader;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * A network image address as the http loaders take it (Glide's GlideUrl).
 */
public class UrlModel extends GlideUrl {
    public UrlModel(String url) {
        super(url);
    }
}
