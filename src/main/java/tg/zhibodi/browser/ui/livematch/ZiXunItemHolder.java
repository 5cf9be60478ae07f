/*
 * Keeps the container, title and image views of one news cell so getView and the focus listener
 * can restyle them without repeated lookups.
 */
package tg.zhibodi.browser.ui.livematch;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;

class ZiXunItemHolder {
	final ZiXunItemAdapter adapter;

	ZiXunItemHolder(ZiXunItemAdapter ziXunItemAdapter) {
		adapter = ziXunItemAdapter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected RelativeLayout container;
	protected TextView title;
	protected SimpleDraweeView image;
}
