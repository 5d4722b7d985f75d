/*
 * Wraps a non-null File as a cache resource that reports the File's runtime class and a fixed size
 * of one, returns the same File from get, and releases nothing on recycle.
 */
package app.file;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.util.Objects;

/**
 * A {@link app.cache.Resource} that wraps a {@link File}.
 */
public final class FileResource implements Resource {

    public final Object file;

    public FileResource(File file) {
        // Rejecting null here means get and getResourceClass never see a null file.
        this.file = Objects.requireNonNull(file, "Argument must not be null");
    }

    @Override
    public final Class getResourceClass() {
        return file.getClass();
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void recycle() {
        // Do nothing.
    }

    @Override
    public final Object get() {
        return file;
    }
}
