package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Stand-in for the Fresco image library, whose pipeline needs its native libraries and cannot
 * start on this JVM host. It keeps the part of the API the app calls: views that show a
 * placeholder, then the image at a res://, file or http(s) address, decoded on a background
 * thread at the requested size and cached in memory.
 */
public class Fresco {
    private static ImagePipeline imagePipeline;

    private Fresco() {
    }

    public static void initialize(Context context, ImagePipelineConfig config) {
        imagePipeline = new ImagePipeline(context, config);
    }

    public static ImagePipeline getImagePipeline() {
        if (imagePipeline == null) {
            throw new IllegalStateException("Fresco was not initialized");
        }
        return imagePipeline;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
