/*
 * Glide model loader for Uri models with the file, android.resource or content scheme. handles
 * accepts a Uri by scheme alone. buildLoadData keys each load by the Uri and asks a
 * ContentFetcherFactory for the fetcher. Each of the three nested factories is both the Glide
 * ModelLoaderFactory that builds this loader and the ContentFetcherFactory the loader calls back
 * into. Each one picks the Glide local-Uri fetcher for its data type (AssetFileDescriptor,
 * ParcelFileDescriptor or InputStream) over the ContentResolver it was given.
 */
package app.resource.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.key.ObjectKey;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ContentUriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Matching is an exact, case-sensitive string lookup, so a scheme such as "FILE" is rejected.
     * A Uri with no scheme gives null from getScheme, which this HashSet reports as absent.
     */
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE,
                    ContentResolver.SCHEME_ANDROID_RESOURCE, ContentResolver.SCHEME_CONTENT)));

    /**
     * Decides which data type is produced; the loader itself holds no other state.
     */
    public final ContentFetcherFactory<Data> factory;

    public interface ContentFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri uri);
    }

    public ContentUriLoader(ContentFetcherFactory<Data> factory) {
        this.factory = factory;
    }

    @Override
    public final boolean handles(Uri model) {
        return SUPPORTED_SCHEMES.contains(model.getScheme());
    }

    @Override
    public final LoadData<Data> buildLoadData(
            Uri model, int width, int height, Options options) {
        // The cache key depends only on the Uri, so width, height and options play no part in it.
        // A new fetcher is built on every call.
        return new LoadData<>(new ObjectKey(model), factory.buildFetcher(model));
    }

    public static final class AssetFileDescriptorContentFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
            ContentFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver contentResolver;

        public AssetFileDescriptorContentFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public final ModelLoader<Uri, AssetFileDescriptor> build(
                MultiModelLoaderFactory multiFactory) {
            // The loader is bound back to this factory, so buildFetcher below supplies its
            // fetchers; multiFactory is not consulted.
            return new ContentUriLoader<>(this);
        }

        @Override
        public final DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            return new AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
        }
    }

    public static final class ParcelFileDescriptorContentFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            ContentFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver contentResolver;

        public ParcelFileDescriptorContentFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public final ModelLoader<Uri, ParcelFileDescriptor> build(
                MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader<>(this);
        }

        @Override
        public final DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            return new FileDescriptorLocalUriFetcher(contentResolver, uri);
        }
    }

    public static final class InputStreamContentFactory implements ModelLoaderFactory<Uri, InputStream>,
            ContentFetcherFactory<InputStream> {
        public final ContentResolver contentResolver;

        public InputStreamContentFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader<>(this);
        }

        @Override
        public final DataFetcher<InputStream> buildFetcher(Uri uri) {
            return new StreamLocalUriFetcher(contentResolver, uri);
        }
    }
}
