/*
 * Listens to a ValueAnimator and, on every frame, copies the animated value onto the stored view.
 * The value goes through its string form, so numeric animated values of any type are accepted.
 */
package tg.zhibodi.browser.ui.livematch;

import android.animation.ValueAnimator;
import android.view.View;

import com.dodola.rocoo.Hack;

/**
 * Drives one view's scale, the same on both axes.
 */
class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;
    final RankTableAdapter tabs;

    ScaleAnimatorListener(RankTableAdapter rtWidgetPublicTabsAdapter, View view) {
        this.tabs = rtWidgetPublicTabsAdapter;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // For example, a Float of 1.005 becomes "1.005" and then 1.005; a value whose text is not
        // a number throws NumberFormatException.
        float scale = Float.parseFloat(animation.getAnimatedValue().toString());
        this.view.setScaleX(scale);
        this.view.setScaleY(scale);
    }
}
