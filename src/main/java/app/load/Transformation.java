package app.load;

import android.content.Context;

import app.cache.Resource;

/**
 * Also a Key, so a transformation contributes to digests.
 */
public interface Transformation<T> extends Key {
    Resource<T> transform(Context context, Resource<T> resource, int i2, int i3);
}
