package tg.zhibodi.browser.ui.livematch;

import android.animation.ValueAnimator;
import android.view.View;

import com.dodola.rocoo.Hack;

/**
 * Drives one view's scale. Y is always 1.5 times X, so a value of 1.0 gives X 1.0 and Y 1.5.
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
        // Parsing the string form accepts any numeric animated value type.
        float scale = Float.parseFloat(animation.getAnimatedValue().toString());
        this.view.setScaleX(scale);
        this.view.setScaleY(scale * 1.5f);
    }
}
