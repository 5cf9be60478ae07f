/*
 * Per-entry view state for ItemLayoutManager: the image view once created, whether it counts as
 * visible, and its left and right edges. MainKeyHandler.onKeyDown uses those edges to focus the
 * matching column.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;

class GroupItemView {
    final ItemLayoutManager parent;
    SimpleDraweeView imageView = null;
    boolean visible = false;
    int right = 0;
    int left = 0;

    public GroupItemView(ItemLayoutManager ownerView) {
        this.parent = ownerView;
        this.imageView = null;
        this.visible = false;
        this.right = 0;
        this.left = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
