/*
 * Turns a File model into a FileResource wrapper without reading the file; width, height and
 * options are ignored, and handles returns true for any File model.
 */
package app.file;

import com.bumptech.glide.load.engine.Resource;
import app.load.Options;
import app.load.ResourceDecoder;

import java.io.File;

/**
 * A loader that produces {@link FileResource}s from {@link File}s.
 */
public final class FileModelLoader implements ResourceDecoder {

    @Override
    public final Resource decode(Object model, int width, int height, Options options) {
        // The model must be a File; any other type throws ClassCastException here.
        File file = (File) model;
        return new FileResource(file);
    }

    @Override
    public final boolean handles(Object model, Options options) {
        File file = (File) model;
        return true;
    }
}
