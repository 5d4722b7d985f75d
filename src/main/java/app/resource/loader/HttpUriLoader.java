/*
 * Lets http and https Uri models reuse a loader for UrlModel. The Uri is turned into its string
 * form and passed on with width, height and options unchanged. The nested factory gets the
 * UrlModel-to-InputStream loader from the multi-model factory, so the loader it builds only
 * produces InputStream data.
 */
package app.resource.loader;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));
    public final ModelLoader<UrlModel, Data> httpLoader;

    public HttpUriLoader(ModelLoader<UrlModel, Data> httpLoader) {
        this.httpLoader = httpLoader;
    }

    @Override
    public boolean handles(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public LoadData<Data> buildLoadData(
            Uri uri, int width, int height, Options options) {
        UrlModel urlWrapper = new UrlModel(uri.toString());
        // Whatever the delegate returns, null included, is passed straight back.
        return httpLoader.buildLoadData(urlWrapper, width, height, options);
    }

    public static class HttpUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUriLoader<>(multiFactory.build(UrlModel.class, InputStream.class));
        }
    }
}
