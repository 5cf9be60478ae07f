package com.facebook.drawee.controller;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Part of the image-library stand-in (see Fresco): loads its request into the view it is set on;
 * a result that arrives after the view got another controller is dropped.
 */
public class AbstractDraweeController {
    private final ImageRequest imageRequest;
    private SimpleDraweeView view;

    public AbstractDraweeController(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
    }

    public ImageRequest getImageRequest() {
        return imageRequest;
    }

    public void onAttach(final SimpleDraweeView target) {
        view = target;
        if (imageRequest == null || imageRequest.getSourceUri() == null) {
            return;
        }
        Fresco.getImagePipeline().load(imageRequest, new ImagePipeline.Listener() {
            @Override
            public void onImage(Drawable drawable) {
                if (view == target && target.getController() == AbstractDraweeController.this) {
                    target.showImage(drawable);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public void onDetach() {
        view = null;
    }
}
