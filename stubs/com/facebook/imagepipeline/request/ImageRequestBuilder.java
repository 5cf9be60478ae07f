package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * Part of the image-library stand-in (see drawee.backends.pipeline.Fresco).
 */
public class ImageRequestBuilder {
    private final Uri sourceUri;
    private ResizeOptions resizeOptions;

    private ImageRequestBuilder(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions options) {
        resizeOptions = options;
        return this;
    }

    public ImageRequest build() {
        return new ImageRequest(sourceUri, resizeOptions);
    }
}
