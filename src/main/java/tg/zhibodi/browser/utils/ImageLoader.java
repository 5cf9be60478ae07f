/*
 * Points a Fresco SimpleDraweeView at an image given as a URL string or a resource id. Most
 * methods build an ImageRequest with ResizeOptions so the image is decoded near the given size,
 * then wrap it in a controller that reuses the view's old controller and install it on the view.
 * loadUrl and loadResource just set the URI instead. loadCircleImage and loadResourceImage also
 * change the view's hierarchy (circle rounding with a black border, or FIT_XY scaling), and that
 * change stays on the view for later loads.
 */
package tg.zhibodi.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片获取 Class
 */
public class ImageLoader {

    /**
     * Does nothing for a null context or a finishing activity. The cast requires an Activity, and
     * a ClassCastException here is not caught. A defResId of 0 or less leaves any existing
     * placeholder in place.
     */
    public static void loadImage(final Context context, String imgUrl, int defResId,
                             int resizeWidth, int resizeHeight, SimpleDraweeView simpleDraweeView) {
        try {
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            final ResizeOptions options =
                new ResizeOptions(resizeWidth, resizeHeight);
            final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imgUrl))
                .setResizeOptions(options)
                .build();
            Resources resources = context.getResources();
            ImageRequest request = imageRequest;

            PipelineDraweeControllerBuilder b = Fresco.newDraweeControllerBuilder();
            // Handing over the old controller lets Fresco reuse it for this view instead of
            // building new controller state.
            b = (PipelineDraweeControllerBuilder) b.setOldController(simpleDraweeView.getController());
            b.setAutoPlayAnimations(true);
            b = (PipelineDraweeControllerBuilder) b.setImageRequest(request);

            AbstractDraweeController draweeController = b.build();

            // Valid resource ids are positive, so 0 works as "no placeholder".
            if (defResId > 0) {
                simpleDraweeView.getHierarchy().setPlaceholderImage(
                        resources.getDrawable(defResId));
            }

            simpleDraweeView.setController(draweeController);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public static void loadUrl(String imgUrl, SimpleDraweeView simpleDraweeView) {
        Uri uri = Uri.parse(imgUrl);
        simpleDraweeView.setImageURI(uri);
    }

    /**
     * Resizes like loadImage, but without the context check or autoplay, and then rounds the view
     * into a circle.
     */
    public static void loadCircleImage(String uri, int resizeWidth, int resizeHeight,
                                       SimpleDraweeView draweeView) {
        final ResizeOptions options =
                new ResizeOptions(resizeWidth, resizeHeight);

        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setResizeOptions(options)
                .build();

        PipelineDraweeControllerBuilder b = Fresco.newDraweeControllerBuilder();
        // setUri creates its own request, and the setImageRequest call after it replaces that
        // request, so the resize options are what takes effect.
        PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder)
                b.setUri(Uri.parse(uri)).setOldController(draweeView.getController());
        builder = (PipelineDraweeControllerBuilder) builder.setImageRequest(imageRequest);

        AbstractDraweeController controller = builder.build();
        draweeView.setController(controller);

        // Reuses the hierarchy's existing rounding params when present, so their other settings
        // are kept; it then adds a 1 px black border and circle rounding.
        RoundingParams roundingParams = draweeView.getHierarchy().getRoundingParams();
        if (roundingParams == null) roundingParams = new RoundingParams();
        roundingParams.setBorder(android.graphics.Color.BLACK,1.0f);
        roundingParams.setRoundAsCircle(true);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }
    /**
     * Same request and controller path as loadCircleImage, minus the rounding; the hierarchy is
     * left as it is.
     */
    public static void loadResizedImage(String uri, int resizeWidth, int resizeHeight, SimpleDraweeView draweeView) {
        final ResizeOptions options =
                new ResizeOptions(resizeWidth, resizeHeight);

        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setResizeOptions(options)
                .build();

        PipelineDraweeControllerBuilder b = Fresco.newDraweeControllerBuilder();
        PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder)
                b.setUri(Uri.parse(uri)).setOldController(draweeView.getController());
        builder = (PipelineDraweeControllerBuilder) builder.setImageRequest(imageRequest);

        AbstractDraweeController controller = builder.build();
        draweeView.setController(controller);
    }

    /**
     * BrowserUtils.getResUrl turns the id into a URI string, which is loaded with no resizing and
     * no controller reuse.
     */
    public static void loadResource(int url, SimpleDraweeView simpleDraweeView) {
        Uri uri = Uri.parse(BrowserUtils.getResUrl(url));
        simpleDraweeView.setImageURI(uri);
    }

    public static void loadResourceImage(int resId, int resizeWidth, int resizeHeight,
                                         SimpleDraweeView draweeView) {
        // A null view makes the call do nothing.
        if (draweeView != null) {
            AbstractDraweeController controller;
            final ResizeOptions options =
                    new ResizeOptions(resizeWidth, resizeHeight);

            final ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(BrowserUtils.getResUrl(resId)))
                    .setResizeOptions(options)
                    .build();

            PipelineDraweeControllerBuilder b = Fresco.newDraweeControllerBuilder();
            PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder)
                    b.setUri(Uri.parse(BrowserUtils.getResUrl(resId))).setOldController(draweeView.getController());
            builder = (PipelineDraweeControllerBuilder) builder.setImageRequest(imageRequest);
            builder.setAutoPlayAnimations(true);

            controller = builder.build();
            // FIT_XY stretches the image to the view's bounds without keeping aspect ratio.
            draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            draweeView.setController(controller);
        }
    }
}
