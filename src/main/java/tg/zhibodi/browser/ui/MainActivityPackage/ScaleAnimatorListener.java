/*
 * Applies each frame of a float ValueAnimator from animateScale to its target view as equal X and
 * Y scale, so a tile and its overlay frame grow or shrink together.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.annotation.TargetApi;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

import com.dodola.rocoo.Hack;

class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final ItemLayoutManager layoutManager;
	final View target;

	ScaleAnimatorListener(ItemLayoutManager layoutManager, View target) {
		this.layoutManager = layoutManager;
		this.target = target;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	@TargetApi(11)
	public void onAnimationUpdate(ValueAnimator animator) {
		// The value is read through its string form, which parses because ofFloat yields Float
		// values.
		float scale = Float.parseFloat(animator.getAnimatedValue().toString());

		this.target.setScaleX(scale);
		this.target.setScaleY(scale);
	}
}
