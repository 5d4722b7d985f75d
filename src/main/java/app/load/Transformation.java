/*
 * Key that maps one Resource of T to another, given a Context and two int arguments.
 */
package app.load;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends Key {
    Resource<T> transform(Context context, Resource<T> resource, int i2, int i3);
}
