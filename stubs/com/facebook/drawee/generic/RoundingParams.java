package com.facebook.drawee.generic;

/**
 * Part of the image-library stand-in (see drawee.backends.pipeline.Fresco): the border a view
 * draws around its image.
 */
public class RoundingParams {
    private int borderColor;
    private float borderWidth;
    private boolean roundAsCircle;

    public RoundingParams setBorder(int color, float width) {
        borderColor = color;
        borderWidth = width;
        return this;
    }

    public RoundingParams setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        return this;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public boolean getRoundAsCircle() {
        return roundAsCircle;
    }
}
