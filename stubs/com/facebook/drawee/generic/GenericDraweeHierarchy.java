package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * Part of the image-library stand-in (see drawee.backends.pipeline.Fresco): the placeholder, the
 * scale type and the rounding border of one view.
 */
public class GenericDraweeHierarchy {
    private final ImageView view;
    private Drawable placeholderImage;
    private RoundingParams roundingParams;

    public GenericDraweeHierarchy(ImageView view) {
        this.view = view;
    }

    public void setPlaceholderImage(Drawable drawable) {
        placeholderImage = drawable;
    }

    public Drawable getPlaceholderImage() {
        return placeholderImage;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        view.setScaleType(scaleType.toImageViewScaleType());
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }

    public void setRoundingParams(RoundingParams params) {
        roundingParams = params;
        view.invalidate();
    }
}
