package com.facebook.drawee.drawable;

import android.widget.ImageView;

/**
 * Part of the image-library stand-in (see drawee.backends.pipeline.Fresco).
 */
public class ScalingUtils {
    public static class ScaleType {
        public static final ScaleType FIT_XY = new ScaleType(ImageView.ScaleType.FIT_XY);

        private final ImageView.ScaleType imageViewScaleType;

        private ScaleType(ImageView.ScaleType imageViewScaleType) {
            this.imageViewScaleType = imageViewScaleType;
        }

        public ImageView.ScaleType toImageViewScaleType() {
            return imageViewScaleType;
        }
    }
}
