/*
 * Applies the same red focus frame as GridFocusBorderListener, 3 pixels wide when focused and 0
 * when not. attach installs this copy on lanren_view.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import tg.zhibodi.browser.R;

class GridFocusBorderListener2 implements View.OnFocusChangeListener {
    final MainCateGridController owner;

    GridFocusBorderListener2(MainCateGridController controller) {
        owner = controller;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The cast needs a SimpleDraweeView. The changed params only take effect once they are
            // set back on the hierarchy.
            RoundingParams roundingParams = ((SimpleDraweeView) view).getHierarchy().getRoundingParams();
            roundingParams.setBorder(owner.context.getResources().getColor(R.color.red), 3.0f);
            ((SimpleDraweeView) view).getHierarchy().setRoundingParams(roundingParams);
        } else {
            RoundingParams roundingParams = ((SimpleDraweeView) view).getHierarchy().getRoundingParams();
            // Width 0 removes the visible frame when focus leaves.
            roundingParams.setBorder(owner.context.getResources().getColor(R.color.red), 0.0f);
            ((SimpleDraweeView) view).getHierarchy().setRoundingParams(roundingParams);
        }
    }
}
