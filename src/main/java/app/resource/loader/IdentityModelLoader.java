/*
 * Model loader whose data is the model itself. handles accepts every model, and buildLoadData keys
 * the load by the model and returns a fetcher that hands that same model to the callback at once.
 * One shared instance is exposed, and the nested factory returns it cast to the requested types.
 * Every caller therefore shares one stateless loader.
 */
package app.resource.loader;

import app.key.ObjectKey;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.Priority;

public final class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
    @SuppressWarnings("rawtypes")
    public static final IdentityModelLoader<?> instance = new IdentityModelLoader<>();

    @Deprecated
    public IdentityModelLoader() {
    }

    @Override
    public final boolean handles(Model model) {
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final LoadData<Model> buildLoadData(
            Model model, int width, int height, Options options) {
        return new LoadData<>(new ObjectKey(model), new ModelDataFetcher<>(model));
    }

    public static final class IdentityLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
        @SuppressWarnings("rawtypes")
        public static final IdentityLoaderFactory<?> instance = new IdentityLoaderFactory<>();

        @Deprecated
        public IdentityLoaderFactory() {
        }

        @SuppressWarnings("unchecked")
        @Override
        public final ModelLoader<Model, Model> build(
                MultiModelLoaderFactory multiFactory) {
            // The unchecked cast works because the loader keeps no type-specific state and only
            // passes the model through.
            return (ModelLoader<Model, Model>) IdentityModelLoader.instance;
        }
    }

    public static final class ModelDataFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public ModelDataFetcher(Model model) {
            this.model = model;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final Class<Model> getDataClass() {
            // Reports the runtime class of the model, so a subclass instance gives the subclass. A
            // null model would throw NullPointerException here.
            return (Class<Model>) model.getClass();
        }

        @Override
        public final void cleanup() {
            // Do nothing.
        }

        @Override
        public final void cancel() {
            // Do nothing.
        }

        @Override
        public final void loadData(
                Priority priority, DataFetcher.DataCallback<? super Model> callback) {
            // Delivers synchronously on the calling thread, which is why cancel and cleanup have
            // nothing to undo.
            callback.onDataReady(model);
        }

        @Override
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
