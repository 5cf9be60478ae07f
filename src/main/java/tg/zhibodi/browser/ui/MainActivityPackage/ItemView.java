/*
 * Per-tile view state for GridItemView: the image view made by layoutItem, the visible flag that
 * getItemView checks, and left and right edges set for the lower tile of each column.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;

public class ItemView {
    final GridItemView parent;
    SimpleDraweeView imageView = null;
    boolean visible = false;
    int right = 0;
    int left = 0;

    public ItemView(GridItemView gridItemView) {
        this.parent = gridItemView;
        this.imageView = null;
        this.visible = false;
        this.right = 0;
        this.left = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
