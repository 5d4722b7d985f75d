package app.load;

import app.cache.Resource;

/**
 * Encoder for resources that also reports its encode strategy.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
    EncodeStrategy getEncodeStrategy(Options options);
}
