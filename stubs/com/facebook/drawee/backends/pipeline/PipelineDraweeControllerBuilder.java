package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Part of the image-library stand-in (see Fresco): builds the controller that loads one image
 * into a view.
 */
public class PipelineDraweeControllerBuilder {
    private ImageRequest imageRequest;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        imageRequest = ImageRequest.fromUri(uri);
        return this;
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest request) {
        imageRequest = request;
        return this;
    }

    public PipelineDraweeControllerBuilder setOldController(AbstractDraweeController oldController) {
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
        return this;
    }

    public AbstractDraweeController build() {
        return new AbstractDraweeController(imageRequest);
    }
}
