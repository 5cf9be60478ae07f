/*
 * Keeps the image and title views of one grid cell, or of the focus indicator, for
 * MoreGridAdapter.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class ItemViewHolder {
	final MoreGridAdapter adapter;
	protected SimpleDraweeView image;
	protected TextView title;

	ItemViewHolder(MoreGridAdapter adapter) {
		this.adapter = adapter;
	}
}
