/*
 * Builds and shows the popup each time it gets a message, replacing any window still open. It
 * walks the inflated popup_menu layout by child position to fill the menu's view fields and opens
 * a focusable window as wide as the define_list_item_height dimension and as tall as its parent.
 * It then starts a thread running loadTask, so FocusHandler finishes the side bar through its own
 * queue, and restarts the auto-hide timer.
 */
package tg.zhibodi.browser.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.hDview.SmoothVorizontalScrollView;
import tg.zhibodi.browser.R;

class ShowMenuHandler extends Handler {
    final PopupMenu menu;

    ShowMenuHandler(PopupMenu popupMenu) {
        this.menu = popupMenu;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        this.menu.dismiss();
        this.menu.popupRoot = (RelativeLayout) View.inflate(this.menu.host, R.layout.popup_menu, null);
        // Child positions must match popup_menu: the root's first child holds the scroll container
        // (child 0) and the side bar (child 1), and the item list is the scroll view's first
        // child.
        LinearLayout layout = (LinearLayout) this.menu.popupRoot.getChildAt(0);
        this.menu.scrollContainer = (LinearLayout) layout.getChildAt(0);
        this.menu.scrollView = (SmoothVorizontalScrollView) this.menu.scrollContainer.getChildAt(0);
        this.menu.itemList = (LinearLayout) this.menu.scrollView.getChildAt(0);
        this.menu.sideBar = (LinearLayout) layout.getChildAt(1);
        float menuWidth = this.menu.host.getResources().getDimension(R.dimen.define_list_item_height);
        int width = (int) menuWidth;
        this.menu.popup = new PopupWindow(this.menu.popupRoot, width, -1, true);
        this.menu.popup.setAnimationStyle(R.style.popup_anim);
        // Gravity 5 places the window against the right edge, relative to the anchor's window.
        this.menu.popup.showAtLocation(this.menu.anchor, 5, 0, 0);
        new Thread(this.menu.loadTask).start();
        this.menu.scheduleHide();
    }
}
