/*
 * Contract for turning a source of type T, two int arguments and Options into a Resource of Z;
 * handles reports whether decode applies.
 */
package app.load;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder<T, Z> {
    Resource<Z> decode(T t, int i2, int i3, Options options) throws IOException;

    boolean handles(T t, Options options) throws IOException;
}
