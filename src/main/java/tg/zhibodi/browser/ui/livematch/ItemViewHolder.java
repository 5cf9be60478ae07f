/*
 * Holds the looked-up child views of one grid cell; ItemGridAdapter.createHolder fills it and it
 * is kept in the cell's tag for reuse.
 */
package tg.zhibodi.browser.ui.livematch;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class ItemViewHolder
{
	protected LinearLayout layout;
	protected RelativeLayout highlight;
	protected SimpleDraweeView image;
	protected TextView titleText;
	protected TextView numText;
	
	final ItemGridAdapter adapter;
	
	ItemViewHolder(ItemGridAdapter adapter){
		this.adapter = adapter;
	}
}
