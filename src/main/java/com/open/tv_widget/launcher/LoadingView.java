/*
 * Frame layout that shows a loading state, a circular progress indicator over a background image,
 * switched by showLoading and hideLoading. The constructor inflates the layout and enters the
 * loading state only on API 14 and above and when the app is not a release build; otherwise the
 * view stays empty. The show flag changes only through its setter.
 */
package com.open.tv_widget.launcher;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import org.quanqi.circularprogress.CircularProgressView;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.ImageLoader;

//加载效果
public class LoadingView extends FrameLayout {
    private CircularProgressView circular;
    private SimpleDraweeView imgBack;
    Animation operatingAnim;
    private boolean show = false;

    public boolean isShow() {
        return show;
    }

    public void setIsShow(boolean show) {
        this.show = show;
    }

    public CircularProgressView getCircular() {
        return circular;
    }

    public View asView() {
        return this;
    }

    public void setCircular(CircularProgressView circular) {
        this.circular = circular;
    }

    public SimpleDraweeView getImgBack() {
        return imgBack;
    }

    public void setImgBack(SimpleDraweeView imgBack) {
        this.imgBack = imgBack;
    }

    public Animation getOperatingAnim() {
        return operatingAnim;
    }

    public void setOperatingAnim(Animation operatingAnim) {
        this.operatingAnim = operatingAnim;
    }

    public LoadingView(Context context) {
        // Delegates with null attributes and style 0.
        this(context, null, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Below ICE_CREAM_SANDWICH nothing is inflated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

        } else {
            if (!BrowserApp.getInstance().isReleaseBuild) {
                // attachToRoot true adds the layout's children directly to this frame, so
                // findViewById on this view finds them.
                LayoutInflater.from(context).inflate(R.layout.loading_view, this, true);
                showLoading(context);
            }
        }
    }

    /**
     * Requires the layout inflated by the constructor; looks the children up on each call, rebinds
     * the fields, shows the spinner and loads the loading background sized square to
     * video_top_size.
     */
    public void showLoading(Context context) {
        circular = (CircularProgressView) LoadingView.this.findViewById(R.id.circular_view);
        circular.setVisibility(View.VISIBLE);

        imgBack = (SimpleDraweeView) LoadingView.this.findViewById(R.id.ad_imgBack);
        int dimension1 = getResources().getDimensionPixelSize(R.dimen.video_top_size);
        ImageLoader.loadResourceImage(R.drawable.liveshow_bg_huo, dimension1, dimension1, imgBack);
    }

    /**
     * Hides the spinner and swaps the background to the other drawable, sized square to
     * video_na_size.
     */
    public void hideLoading() {
        circular = (CircularProgressView) LoadingView.this.findViewById(R.id.circular_view);
        circular.setVisibility(View.GONE);

        imgBack = (SimpleDraweeView) LoadingView.this.findViewById(R.id.ad_imgBack);
        int dimension1 = getResources().getDimensionPixelSize(R.dimen.video_na_size);
        ImageLoader.loadResourceImage(R.drawable.liveshow_bg_na, dimension1, dimension1, imgBack);
    }
}
