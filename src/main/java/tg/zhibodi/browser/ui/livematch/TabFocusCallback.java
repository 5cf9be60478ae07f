/*
 * Keeps a RankTableAdapter's focused-row state in step with its tab list's focus and visibility
 * events, through the adapter's selectedIndex, currentHolder and refreshCurrent. A selectedIndex
 * of -1 means no row is selected. Blur and hide reset selectedIndex to -1, while show selects the
 * row recorded in the list view's left extra. Every handler returns false.
 */
package tg.zhibodi.browser.ui.livematch;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.StateListener;
import com.open.tv_widget3.util.Pair;

class TabFocusCallback implements StateListener {
    final RankTableAdapter tabs;

    TabFocusCallback(RankTableAdapter rtWidgetPublicTabsAdapter) {
        this.tabs = rtWidgetPublicTabsAdapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onFocus() {
        return false;
    }

    @Override
    public boolean onBlur() {
        this.tabs.refreshCurrent();
        this.tabs.selectedIndex = -1;
        return false;
    }

    @Override
    public boolean onShow() {
        // The left extra must be a Pair of an Integer row index and that row's View; anything else
        // throws here, outside the try.
        Pair last = (Pair) this.tabs.listView.getLeftExtra();
        View _view = (View) last.second;
        int _index = ((Integer) last.first).intValue();
        if (_index != this.tabs.selectedIndex) {
            this.tabs.focusRow(_view, _index);
        }
        TabViewHolder holder = null;
        try {
            // Any failure while building the holder or clearing its background and labels is
            // ignored, leaving currentHolder null or only partly cleared.
            holder = this.tabs.createHolder(_view, false);
            holder.layout.setBackgroundResource(0);
            for (int i = 0; i < this.tabs.columnCount; i++) {
                holder.labels[i].setText("");
            }
        } catch (Exception e) {
        }
        if (this.tabs.selectedIndex != _index) {
            this.tabs.refreshCurrent();
        }
        this.tabs.selectedIndex = _index;
        this.tabs.currentHolder = holder;
        return false;
    }

    @Override
    public boolean onHide() {
        this.tabs.refreshCurrent();
        // Only a previously selected row is shrunk back, from 1.005 to 1.0 scale.
        if (this.tabs.selectedIndex >= 0) {
            this.tabs.animateScale(this.tabs.listView.downView, 1.005f, 1.0f);
        }
        this.tabs.selectedIndex = -1;
        return false;
    }
}
