/*
 * Turns integer Android resource ids into android.resource Uris built from the id's package, type
 * and entry names, then delegates to a Uri loader of the same data type. The factories for
 * AssetFileDescriptor, ParcelFileDescriptor and InputStream get that Uri loader from the
 * multi-model factory. UriFactory instead wraps the shared identity loader, so its result data is
 * the built Uri itself.
 */
package app.resource.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public final class ResourceLoader<Data> implements ModelLoader<Integer, Data> {

    public final Resources resources;
    public final ModelLoader<Uri, Data> uriLoader;

    public ResourceLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public final boolean handles(Integer model) {
        // Every id is accepted here; an id that does not exist only shows up later, in
        // buildLoadData.
        return true;
    }

    @Override
    public final LoadData<Data> buildLoadData(
            Integer model, int width, int height, Options options) {
        // Starting from null makes a failed name lookup end in a null LoadData rather than an
        // exception.
        Uri uri = null;
        try {
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://"
                    + resources.getResourcePackageName(model)
                    + '/'
                    + resources.getResourceTypeName(model)
                    + '/'
                    + resources.getResourceEntryName(model));
        } catch (Resources.NotFoundException e) {
            // The warning is written only when the "ResourceLoader" tag is loggable at WARN; the
            // failure is otherwise silent.
            if (Log.isLoggable("ResourceLoader", Log.WARN)) {
                Log.w(
                        "ResourceLoader",
                        "Received invalid resource id: " + model,
                        e);
            }
        }

        // The delegate's handles is not checked before calling it; an unknown id yields null.
        return uri != null ? uriLoader.buildLoadData(uri, width, height, options) : null;
    }

    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Integer, AssetFileDescriptor> {
        public final Resources resources;

        public AssetFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final ModelLoader<Integer, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new ResourceLoader<>(resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static final class ParcelFileDescriptorFactory
            implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
        public final Resources resources;

        public ParcelFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final ModelLoader<Integer, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new ResourceLoader<>(resources, multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static final class InputStreamFactory implements ModelLoaderFactory<Integer, InputStream> {
        public final Resources resources;

        public InputStreamFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final ModelLoader<Integer, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ResourceLoader<>(resources, multiFactory.build(Uri.class, InputStream.class));
        }
    }

    public static final class UriFactory implements ModelLoaderFactory<Integer, Uri> {
        public final Resources resources;

        public UriFactory(Resources resources) {
            this.resources = resources;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final ModelLoader<Integer, Uri> build(MultiModelLoaderFactory multiFactory) {
            // The identity loader passes the Uri through unchanged, so this factory yields the
            // resource Uri as its data.
            return new ResourceLoader<>(resources, (ModelLoader<Uri, Uri>) IdentityModelLoader.instance);
        }
    }
}
