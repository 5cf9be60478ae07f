/*
 * Holds the image and title views found in one inflated item layout, for a grid cell or the focus
 * indicator, plus the adapter that built it.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 列表项的图片和标题
 *
 */
class ItemHolder {
	protected SimpleDraweeView image;
	protected TextView title;
	final GridItemAdapter adapter;

	ItemHolder(GridItemAdapter adapter) {
		this.adapter = adapter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
