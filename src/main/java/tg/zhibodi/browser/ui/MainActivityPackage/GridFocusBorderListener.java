/*
 * Draws a focus frame on a SimpleDraweeView. Gaining focus sets a red 3-pixel border in the view's
 * rounding params. Losing focus sets the width to 0 with the same colour, so the frame disappears.
 * attach installs it on result_view.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import tg.zhibodi.browser.R;

class GridFocusBorderListener
        implements View.OnFocusChangeListener
{
    final MainCateGridController owner;

    GridFocusBorderListener(MainCateGridController controller)
    {
        owner = controller;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            // The cast needs a SimpleDraweeView, and any other view throws ClassCastException. The
            // params are read, changed and passed back to setRoundingParams, which is the call
            // that applies the new border.
            RoundingParams roundingParams = ((SimpleDraweeView)view).getHierarchy().getRoundingParams();
            roundingParams.setBorder(owner.context.getResources().getColor(R.color.red), 3.0f);
            ((SimpleDraweeView)view).getHierarchy().setRoundingParams(roundingParams);
        }
        else {
            RoundingParams roundingParams = ((SimpleDraweeView)view).getHierarchy().getRoundingParams();
            // A width of 0 hides the border but keeps its colour.
            roundingParams.setBorder(owner.context.getResources().getColor(R.color.red), 0.0f);
            ((SimpleDraweeView)view).getHierarchy().setRoundingParams(roundingParams);
        }

    }
}
