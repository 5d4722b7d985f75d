/*
 * Looks for a resource that was already decoded and transformed in the resource disk cache, and
 * starts a fetch on the first usable cached file it finds. startNext first works out the list of
 * resource classes that lead from the model type to the transcode type, and stores that list in
 * the registry. It then steps through every (cache key, resource class) pair, builds a
 * ResourceCacheKey for each pair and probes the disk cache with it. The cursor fields are kept
 * between calls, so each startNext resumes where the previous one stopped. Results come back
 * through onDataReady or onLoadFailed and are passed on to the callback with the probed key.
 */
package app.cache;

import com.bumptech.glide.Registry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.DataFetcher;
import app.load.DataSource;
import app.load.Key;
import app.load.Transformation;
import app.resource.loader.ModelLoader;
import app.resource.loader.ModelLoaderRegistry;
import app.util.MultiClassKey;

/**
 * Generates {@link DataFetcher DataFetchers} from cached
 * {@link DataSource#RESOURCE_DISK_CACHE resource} data.
 */
public final class CacheDataGenerator implements DataFetcherGenerator, DataFetcher.DataCallback<Object> {
    public final FetcherReadyCallback callback;
    /**
     * Cursor into the helper's cache keys; it moves on only after every resource class has been
     * tried for the current key.
     */
    public int sourceIdIndex;
    /**
     * Starts at -1 so that the first increment in startNext selects index 0.
     */
    public int resourceClassIndex = -1;
    public Key sourceKey;
    /**
     * Loaders for the current cache file; null until the first disk hit, which also makes the
     * search loop run on the first call.
     */
    public List<ModelLoader<File, ?>> modelLoaders;
    public int modelLoaderIndex;
    /**
     * Volatile, so a read in cancel sees the latest value written by startNext, even from another
     * thread.
     */
    public volatile ModelLoader.LoadData<?> loadData;
    public File cacheFile;
    /**
     * Key of the cache entry probed last; it is reported with every success or failure.
     */
    public ResourceCacheKey tempKey;
    public final DecodeHelper<?> helper;

    public CacheDataGenerator(DecodeHelper<?> helper, FetcherReadyCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final boolean startNext() {
        List<Key> cacheKeys = helper.getCacheKeys();
        // With no source keys nothing can be in the resource cache, so the generator gives up at
        // once.
        if (cacheKeys.isEmpty()) {
            return false;
        }
        Registry registry = helper.glideContext.registry;
        Class<?> modelClass = helper.model.getClass();
        Class<?> baseResourceClass = helper.resourceClass;
        Class<?> transcodeClass = helper.transcodeClass;

        // Look up the resource classes already resolved for this model/resource/transcode combination.
        ModelToResourceClassCache classCache = registry.modelToResourceClassCache;
        // Borrows the shared scratch key with getAndSet(null), so two callers cannot mutate the
        // same instance; it is refilled for this lookup and handed back right after.
        MultiClassKey classKey = classCache.resourceClassKeyRef.getAndSet(null);
        if (classKey == null) {
            classKey = new MultiClassKey(modelClass, baseResourceClass, transcodeClass);
        } else {
            classKey.set(modelClass, baseResourceClass, transcodeClass);
        }
        List<Class<?>> registeredResourceClasses;
        synchronized (classCache.registeredResourceClassCache) {
            registeredResourceClasses = classCache.registeredResourceClassCache.getOrDefault(classKey, null);
        }
        classCache.resourceClassKeyRef.set(classKey);

        // On a miss the list is computed once and stored, so later requests with the same three
        // classes skip the registry walk.
        if (registeredResourceClasses == null) {
            // Resolve every resource class that can be decoded from the model and transcoded to the target.
            List<Class<?>> result = new ArrayList<>();
            registeredResourceClasses = result;
            ModelLoaderRegistry loaderRegistry = registry.modelLoaderRegistry;
            List<Class<?>> dataClasses;
            synchronized (loaderRegistry) {
                dataClasses = loaderRegistry.multiModelLoaderFactory.getDataClasses(modelClass);
            }
            for (Class<?> dataClass : dataClasses) {
                for (Class<?> registeredResourceClass
                        : registry.decoderRegistry.getResourceClasses(dataClass, baseResourceClass)) {
                    // A resource class is kept only if at least one transcoder reaches the target
                    // class; the contains check drops duplicates that come from different data
                    // classes.
                    if (!registry.transcoderRegistry.getTranscodeClasses(registeredResourceClass, transcodeClass)
                            .isEmpty() && !result.contains(registeredResourceClass)) {
                        result.add(registeredResourceClass);
                    }
                }
            }
            ModelToResourceClassCache cacheToUpdate = registry.modelToResourceClassCache;
            // Stored unmodifiable because every later caller with the same classes gets this same
            // list.
            List<Class<?>> unmodifiableClasses = Collections.unmodifiableList(registeredResourceClasses);
            synchronized (cacheToUpdate.registeredResourceClassCache) {
                // A fresh key is stored here because the scratch key is mutated on every lookup
                // and would corrupt the map entry.
                cacheToUpdate.registeredResourceClassCache.put(
                        new MultiClassKey(modelClass, baseResourceClass, transcodeClass), unmodifiableClasses);
            }
        }

        // No path at all: a File target returns false, while any other target throws
        // IllegalStateException naming both classes.
        if (registeredResourceClasses.isEmpty()) {
            if (File.class.equals(helper.transcodeClass)) {
                return false;
            }
            throw new IllegalStateException(
                    "Failed to find any load path from " + helper.model.getClass() + " to "
                    + helper.transcodeClass);
        }

        // Runs until a disk hit yields loaders not yet tried. With 2 keys and 3 classes, the order
        // is (k0,c0), (k0,c1), (k0,c2), (k1,c0) and so on; once every pair is used up, the method
        // returns false.
        while (modelLoaders == null || modelLoaderIndex >= modelLoaders.size()) {
            resourceClassIndex++;
            if (resourceClassIndex >= registeredResourceClasses.size()) {
                sourceIdIndex++;
                if (sourceIdIndex >= cacheKeys.size()) {
                    return false;
                }
                resourceClassIndex = 0;
            }

            Key sourceId = cacheKeys.get(sourceIdIndex);
            Class<?> resourceClass = registeredResourceClasses.get(resourceClassIndex);
            Transformation<?> transformation = helper.getTransformation(resourceClass);

            // The key combines the source id with the request's signature, size, transformation,
            // class and options, so a hit only matches an identically prepared resource.
            tempKey = new ResourceCacheKey(helper.glideContext.arrayPool, sourceId, helper.signature,
                    helper.width, helper.height, transformation, resourceClass,
                    helper.options);
            cacheFile = helper.getDiskCache().get(tempKey);
            // A null file is a cache miss, and the loop moves on to the next pair.
            if (cacheFile != null) {
                this.sourceKey = sourceId;
                modelLoaders = helper.glideContext.registry.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }

        // Cleared first so that cancel never acts on a fetch built for an earlier file.
        loadData = null;
        boolean started = false;
        // modelLoaderIndex advances before each try, so a later call skips loaders that already
        // built nothing or had no load path.
        while (!started && modelLoaderIndex < modelLoaders.size()) {
            ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
            loadData =
                    modelLoader.buildLoadData(cacheFile, helper.width, helper.height,
                            helper.options);
            // Only a fetcher whose data class the helper can decode is started; the fetcher
            // reports back to this object.
            if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                started = true;
                loadData.fetcher.loadData(helper.priority, this);
            }
        }
        return started;
    }

    @Override
    public final void cancel() {
        // Copied to a local so the null check and the cancel call act on the same value.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public final void onDataReady(Object data) {
        // A hit is tagged RESOURCE_DISK_CACHE and passes along both the source key and the probed
        // cache key.
        callback
                .onDataFetcherReady(sourceKey, data, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE,
                        tempKey);
    }

    @Override
    public final void onLoadFailed(Exception e) {
        callback.onDataFetcherFailed(tempKey, e, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
    }
}
