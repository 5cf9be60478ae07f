package com.facebook.imagepipeline.common;

/**
 * Part of the image-library stand-in (see drawee.backends.pipeline.Fresco): the size an image is
 * decoded at, at most.
 */
public class ResizeOptions {
    public final int width;
    public final int height;

    public ResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
