package com.facebook.drawee.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;

/**
 * Part of the image-library stand-in (see drawee.backends.pipeline.Fresco): an ImageView that
 * shows its hierarchy's placeholder until its controller's image arrives, and draws the
 * hierarchy's rounding border. From a layout it takes the rounding attributes roundAsCircle,
 * roundingBorderWidth and roundingBorderColor.
 */
public class SimpleDraweeView extends ImageView {
    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);
    private final Paint borderPaint = new Paint();
    private AbstractDraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readRounding(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readRounding(context, attrs);
    }

    private void readRounding(Context context, AttributeSet attrs) {
        RoundingParams rounding = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (!"roundAsCircle".equals(name) && !"roundingBorderWidth".equals(name) && !"roundingBorderColor".equals(name)) {
                continue;
            }
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attrs.getAttributeNameResource(i)});
            rounding = rounding == null ? new RoundingParams() : rounding;
            if ("roundAsCircle".equals(name)) {
                rounding.setRoundAsCircle(a.getBoolean(0, false));
            } else if ("roundingBorderWidth".equals(name)) {
                rounding.setBorder(rounding.getBorderColor(), a.getDimension(0, 0));
            } else {
                rounding.setBorder(a.getColor(0, 0), rounding.getBorderWidth());
            }
            a.recycle();
        }
        if (rounding != null) {
            hierarchy.setRoundingParams(rounding);
        }
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    public AbstractDraweeController getController() {
        return controller;
    }

    public void setController(AbstractDraweeController newController) {
        if (controller != null) {
            controller.onDetach();
        }
        controller = newController;
        super.setImageDrawable(hierarchy.getPlaceholderImage());
        if (newController != null) {
            newController.onAttach(this);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
    }

    public void showImage(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RoundingParams rounding = hierarchy.getRoundingParams();
        if (rounding != null && rounding.getBorderWidth() > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(rounding.getBorderColor());
            borderPaint.setStrokeWidth(rounding.getBorderWidth());
            float half = rounding.getBorderWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
