/*
 * Keeps the match list's focus overlay in step with the list. On show it moves and fills the
 * overlay for a newly focused row, blanks that row underneath and restores the row covered before.
 * On hide or blur it restores the covered row and forgets the selection. Every callback returns
 * false.
 */
package tg.zhibodi.browser.ui.livematch;

import android.view.View;

import com.open.tv_widget3.baseinterface.StateListener;
import com.open.tv_widget3.util.Pair;

class FocusCallback implements StateListener {
        final MatchListAdapter2 owner;

        FocusCallback(MatchListAdapter2 adapter) {
            owner = adapter;
        }

        @Override
        public boolean onFocus() {
            return false;
        }

        @Override
        public boolean onShow() {
            Pair offset = (Pair) owner.listView.getLeftExtra();
            View selected = (View) offset.second;
            int position = ((Integer) offset.first).intValue();
            if (position != owner.selectedIndex) {
                owner.onItemFocused(selected, position);
            }

            // A fresh holder over the row under the overlay is blanked so that only the overlay
            // shows; any failure leaves holder null.
            ViewHolder holder = null;
            try {
                holder = owner.bindViews(selected);
                owner.clearHolder(holder);
            } catch (Exception ex) {}

            // This runs before selectedIndex and currentHolder change, so refreshSelected restores
            // the row that was covered until now.
            if (owner.selectedIndex != position) {
                owner.refreshSelected();
            }

            owner.selectedIndex = position;
            owner.currentHolder = holder;
            return false;
        }

        @Override
        public boolean onHide() {
            owner.refreshSelected();
            if (owner.selectedIndex >= 0) {
                owner.animateScale(owner.listView.focusIndicator, 1.05f, 1.00f);
            }

            owner.selectedIndex = -1;
            return false;
        }

        @Override
        public boolean onBlur() {
            owner.refreshSelected();
            owner.selectedIndex = -1;
            return false;
        }
    }
