/*
 * Holds the cover image, title text and container views of one list item, together with its owning
 * ItemAdapter, so each item's views are kept in one object.
 */
package tg.zhibodi.browser.ui.livematch;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 列表项视图缓存类
 * 功能说明：
 *   缓存列表项视图的引用
 */
class ItemHolder {
    protected SimpleDraweeView image;    // 封面图控件（Fresco库的SimpleDraweeView）
    protected TextView title;            // 标题文本控件
    protected LinearLayout container;    // 容器布局
    final ItemAdapter adapter;

    ItemHolder(ItemAdapter itemAdapter) {
        this.adapter = itemAdapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
