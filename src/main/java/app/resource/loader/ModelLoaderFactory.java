package app.resource.loader;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Builds the model loader for one model and data class pair; it may ask multiFactory for the
 * loaders it delegates to. (Glide's own factory interface also requires teardown(), which these
 * factories do not have.)
 */
public interface ModelLoaderFactory<M, D> {
    ModelLoader<M, D> build(MultiModelLoaderFactory multiFactory);
}
