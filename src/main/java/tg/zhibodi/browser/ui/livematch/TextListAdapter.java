/*
 * Supplies the category list with one text row per string and dresses its focus indicator.
 * setItemSelectListener binds the adapter to a TVVeriticalListView2, inflates a separate
 * highlighted row into the list's indicator and registers TextListFocusListener. That listener
 * calls highlightItem, unhighlightItem and updateCurrentText as focus moves, and shares
 * currentHolder and focusedPosition with the adapter. clearItems drops the strings and detaches
 * that listener.
 */
package tg.zhibodi.browser.ui.livematch;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.compoment.TVVeriticalListView2;
import com.open.tv_widget3.util.Pair;

import java.util.ArrayList;
import tg.zhibodi.browser.R;

public class TextListAdapter extends BaseTVPagerAdapter {
	private LayoutInflater inflater = null;
	private Resources resources = null;
	protected TVVeriticalListView2 list = null;

	private ArrayList<String> items = null;

	public int itemWidth = 0, itemHeight = 0;
	/**
	 * The constructor replaces this with a dimension in pixels.
	 */
	private int textSize = 16;

	// Gives the focus listener access to the private holder factory.
	static TextItemHolder holderFor(TextListAdapter adapter, View view) {
		return adapter.createHolder(view);
	}

	public TextListAdapter(Context context, ArrayList<String> items2,
			int width, int height) {
		this.items = items2;

		this.inflater = LayoutInflater.from(context);
		this.itemWidth = width;
		this.itemHeight = height;

		this.resources = context.getResources();
		this.textSize = this.resources
				.getDimensionPixelSize(R.dimen.Neiye_SecondHeader_textSize);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The title gets RelativeLayout params, so the row layout must hold it inside a
	 * RelativeLayout.
	 */
	private void styleHolder(TextItemHolder holder, int w, int h) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w,
				h);
		holder.title.setLayoutParams(params);
		holder.title.setGravity(17);

		holder.title.setTextSize(0, this.textSize);
		holder.title.setTextColor(this.resources.getColor(R.color.comment_light_gray));
	}

	private TextItemHolder createHolder(View view) {
		TextItemHolder holder = new TextItemHolder(this);
		holder.title = (TextView) view.findViewById(R.id.itemView);

		return holder;
	}

	@Override
	public void addItem(Object o) {
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int p) {
		return this.items.get(p);
	}

	@Override
	public long getItemId(int p) {
		return p;
	}

	@Override
	public View getView(int p, View sv, ViewGroup parent) {
		// New rows are inflated, styled once and tagged with their holder, and recycled rows reuse
		// that tag. Every call sets the text for p.
		TextItemHolder holder;
		View view = sv;
		if (view == null) {
			view = this.inflater.inflate(R.layout.item_cls_tagheader, null);
			holder = createHolder(view);
			styleHolder(holder, this.itemWidth, this.itemHeight);
			view.setTag(holder);
		} else {
			holder = (TextItemHolder) view.getTag();
		}

		holder.title.setText((CharSequence) this.items.get(p));
		return view;
	}

	/**
	 * Places the indicator at the list's right-extra offset plus the item's left and top, sized to
	 * one item. For example, offset (10, 20) and an item at (0, 76) give (10, 96). It then shows
	 * the item's text in the highlighted row, and any failure there, such as a null
	 * highlightedHolder, is swallowed.
	 */
	final View highlightItem(View item, int position) {
		Pair off = (Pair) this.list.getRightExtra();
		if (off != null && item != null) {
			int left = ((Integer) off.first).intValue() + item.getLeft();
			int top = ((Integer) off.second).intValue() + item.getTop();
			this.list.focusIndicator.setBounds(left, top, this.itemWidth,
					this.itemHeight);

			try {
				highlightedHolder.title.setBackgroundResource(R.drawable.list_item_highlight_bg);
				highlightedHolder.title.setText(this.items.get(position));
				highlightedHolder.title.setTextColor(this.resources
						.getColor(R.color.comment_light_gray));
			} catch (Exception e) {
			}
		}

		return item;
	}

	/**
	 * Uses the same placement as highlightItem but without null checks, so the caller must pass a
	 * view and the list must have a right extra. The highlighted row loses its background and
	 * turns light blue.
	 */
	final View unhighlightItem(View item, int position) {
		Pair off = (Pair) this.list.getRightExtra();
		int left = ((Integer) off.first).intValue() + item.getLeft();
		int top = ((Integer) off.second).intValue() + item.getTop();
		this.list.focusIndicator.setBounds(left, top, this.itemWidth,
				this.itemHeight);

		try {
			this.highlightedHolder.title.setBackgroundResource(0);
			this.highlightedHolder.title.setText((CharSequence) this.items
					.get(position));
			this.highlightedHolder.title
					.setTextColor(this.resources.getColor(R.color.comment_light_blue));

		} catch (Exception e) {
		}

		return item;
	}

	/**
	 * Holder of the real row under the indicator, whose text TextListFocusListener blanks.
	 */
	TextItemHolder currentHolder = null;
	int focusedPosition = -1;

	/**
	 * Runs before focusedPosition and currentHolder change, so it restores the text of the row
	 * that focus is leaving.
	 */
	final void updateCurrentText() {
		try {
			if (this.focusedPosition >= 0 && this.currentHolder != null) {
				this.currentHolder.title
						.setText((CharSequence) this.items
								.get(this.focusedPosition));
			}
		} catch (Exception e) {
		}
	}

	private TextItemHolder highlightedHolder = null;

	@Override
	public void removeItem(Object id) {
	}

	@Override
	public void clearItems() {
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}

		if (this.list != null && this.list.focusIndicator != null) {
			this.list.focusIndicator.setStateListener(null);
		}

		this.list = null;
	}

	/**
	 * The listener must be a TVVeriticalListView2; null leaves the adapter unbound.
	 */
	@Override
	public void setItemSelectListener(ItemSelectListener listener) {
		if (listener != null) {
			this.list = (TVVeriticalListView2) listener;
			this.highlightedHolder = createHolder(this.list.focusIndicator
					.inflateView(R.layout.item_cls_tagheader));
			styleHolder(this.highlightedHolder, this.itemWidth, this.itemHeight);
			this.list.focusIndicator
					.setStateListener(new TextListFocusListener(this));
		}
	}
}
