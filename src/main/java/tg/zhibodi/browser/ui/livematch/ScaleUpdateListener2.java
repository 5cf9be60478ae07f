/*
 * Applies each value of a scale animation started by MatchListAdapter2.animateScale to one view.
 */
package tg.zhibodi.browser.ui.livematch;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class ScaleUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
        final MatchListAdapter2 owner;
        final View target;

        ScaleUpdateListener2(MatchListAdapter2 adapter, View t) {
            super();
            owner = adapter;
            target = t;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The value is read back through its text form and set on both axes, so the view
            // scales uniformly.
            float newScale = Float.parseFloat(animation.getAnimatedValue().toString());
            target.setScaleX(newScale);
            target.setScaleY(newScale);
        }
    }
