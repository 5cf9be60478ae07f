/*
 * Builds an image tile on top of the state layout: instead of inflating a layout resource,
 * inflateView creates a Fresco SimpleDraweeView that fills the whole layout. The image is
 * stretched with FIT_XY, and a drawable frame background shows through its 3 px padding. Callers
 * reach the image afterwards through getImageView.
 */
package com.open.tv_widget3.baseinterface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import tg.zhibodi.browser.R;

public class BaseTVImageLayout extends BaseTVStateLayout {

	SimpleDraweeView imageView = null;

	public BaseTVImageLayout(Context context) {
		this(context, null, 0);
	}

	public BaseTVImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public View inflateView(int resId) {
		// The tile container itself is made non-focusable.
		this.setFocusable(false);

		imageView = new SimpleDraweeView(context);
		// The argument becomes the image view's id; it is not used as a layout resource.
		imageView.setId(resId);
		imageView.setPadding(3, 3, 3, 3);
		imageView.setBackgroundResource(R.drawable.image_frame_bg);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		imageView.setLayoutParams(lp);
		addView(imageView);
		// Returns this layout, not the image view; getImageView stays null until this method has
		// run.
		return this;
	}

	public SimpleDraweeView getImageView() {
		return imageView;
	}

}
