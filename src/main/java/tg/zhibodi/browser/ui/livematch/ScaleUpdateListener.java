/*
 * Applies each animated float to the target's X and Y scale, so the view grows or shrinks evenly
 * about its pivot.
 */
package tg.zhibodi.browser.ui.livematch;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * scale动画
 * 
 */
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final MatchListAdapter adapter;
    final View target;

    ScaleUpdateListener(MatchListAdapter adapter, View target) {
        this.adapter = adapter;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is turned into text and parsed back into a float.
        float scale = Float.parseFloat(animation.getAnimatedValue().toString());
        target.setScaleX(scale);
        target.setScaleY(scale);
    }

}
