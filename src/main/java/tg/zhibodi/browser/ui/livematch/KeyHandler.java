/*
 * Handles remote-key navigation for the rank list: right and left are consumed and the other keys
 * passed on, and left may hand focus to the pager's first end item.
 */
package tg.zhibodi.browser.ui.livematch;

import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;

class KeyHandler implements KeyNavigationListener {
        final RankPanel owner;

        KeyHandler(RankPanel rankPanel) {
            owner = rankPanel;
        }

        @Override
        public boolean onKeyUp(Object event) {
            return false;
        }

        @Override
        public boolean onKeyRight(Object event) {
            return true;
        }

        @Override
        public boolean onKeyOk(Object event) {
            return false;
        }

        @Override
        public boolean onKeyLeft(Object event) {
            ItemSelectListener endItem = owner.frame.pagerFrame.endItems[0];
            // The list exits, with code 3, only when that item exists and accepts the selection.
            if (endItem != null && endItem.onItemSelected(null)) {
                owner.listView.onExit(3);
            }

            return true;
        }

        @Override
        public boolean onKeyDown(Object event) {
            return false;
        }
    }
