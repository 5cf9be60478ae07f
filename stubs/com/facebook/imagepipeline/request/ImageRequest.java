package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * Part of the image-library stand-in (see drawee.backends.pipeline.Fresco): an image address and
 * the size to decode it at.
 */
public class ImageRequest {
    private final Uri sourceUri;
    private final ResizeOptions resizeOptions;

    ImageRequest(Uri sourceUri, ResizeOptions resizeOptions) {
        this.sourceUri = sourceUri;
        this.resizeOptions = resizeOptions;
    }

    public static ImageRequest fromUri(Uri uri) {
        return uri == null ? null : new ImageRequest(uri, null);
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }
}
