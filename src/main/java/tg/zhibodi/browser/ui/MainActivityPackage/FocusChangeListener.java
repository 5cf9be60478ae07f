/*
 * Forwards focus changes on one grid image view to its GridItemView. Gaining focus draws a focus
 * frame over the view for this item index, and losing focus hides the frame shown last.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.view.View;

import com.dodola.rocoo.Hack;

class FocusChangeListener implements View.OnFocusChangeListener {
    final GridItemView owner;
    int index = 0;

    public FocusChangeListener(GridItemView gridItemView, int index) {
        this.owner = gridItemView;
        this.index = index;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.owner.showFocusFrame(v, this.index);
        } else {
            this.owner.hideFocusFrame(v);
        }
    }
}
