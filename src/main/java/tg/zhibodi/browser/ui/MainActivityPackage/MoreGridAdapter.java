/*
 * Adapts a list of MoreItemObject entries to a TVGridView. getView fills each cell with the item's
 * img_up picture and name, while a separate holder built on the grid's focus indicator shows the
 * focused item's img picture and name in a highlight color. setItemSelectListener attaches the
 * grid and registers ItemFocusListener2, which calls bindItem each time the indicator is shown, so
 * bindItem relies on gridView having been set there first.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.compoment.TVGridView;
import com.open.tv_widget3.util.Pair;

import java.util.List;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.MoreItemObject;
import tg.zhibodi.browser.utils.ImageLoader;

public class MoreGridAdapter extends BaseTVPagerAdapter {
	private Context context = null;
	private Resources resources = null;
	private LayoutInflater inflater = null;
	protected TVGridView gridView = null;
	private List<MoreItemObject> items = null;
	/**
	 * Set by addItem; when it is true, setItemSelectListener inflates the item layout into the
	 * indicator in advance.
	 */
	private boolean focused = false;

	public int itemWidth = 0;
	public int itemHeight = 0;
	int lastPosition = -1;

	ItemViewHolder focusedHolder = null;

	public MoreGridAdapter(Context context, List<MoreItemObject> list, int width, int height) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
		this.itemWidth = width;
		this.itemHeight = height;
		this.items = list;
	}

	// Square image on top; any remaining height goes to the title below it
	private void layoutViews(ItemViewHolder holder, int width, int height) {
		RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(width, width);
		holder.image.setLayoutParams(ps);
		// Example: a cell 200 wide and 260 high gets a 200x200 image and a 200x60 title; when the
		// height is not greater than the width, the title keeps its layout params from the XML.
		if (height - width > 0) {
			ps = new RelativeLayout.LayoutParams(width, height - width);
			ps.addRule(RelativeLayout.BELOW, R.id.image);
			holder.title.setLayoutParams(ps);
		}
	}

	private ItemViewHolder createHolder(View convertView) {
		ItemViewHolder holder = new ItemViewHolder(this);
		holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
		holder.title = (TextView) convertView.findViewById(R.id.title);
		return holder;
	}

	public void setItems(List<MoreItemObject> list) {
		if (list != null) {
			this.items = list;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			// A new cell is sized once when it is inflated; recycled cells reuse the holder and
			// sizes stored in their tag.
			convertView = inflater.inflate(R.layout.more_grid_item, null);
			holder = createHolder(convertView);
			layoutViews(holder, itemWidth, itemHeight);
			convertView.setTag(holder);
		} else
			holder = (ItemViewHolder) convertView.getTag();

		MoreItemObject item = items.get(position);

		ImageLoader.loadImage(context, item.getImg_up(), R.drawable.channel_default, itemWidth, itemHeight,
				holder.image);
		holder.title.setText(item.getName());
		return convertView;
	}

	@Override
	public void addItem(Object object) {
		// An object whose toString is exactly "true", such as Boolean.TRUE, turns the flag on; any
		// other value, including null, turns it off.
		focused = object != null && "true".equals(object.toString());
	}

	// Moves the focus indicator onto the given cell and shows that item's focused image in it
	final View bindItem(View convertView, int position) {
		// The offset is added to the cell's position within its parent to place the indicator,
		// e.g. a cell at left 300 with an offset of -100 gives x0 200.
		Pair<Integer, Integer> offset = (Pair<Integer, Integer>) gridView.getCurrentOffset();
		if (offset != null && convertView != null) {
			int x0 = convertView.getLeft() + offset.first;
			int y0 = convertView.getTop() + offset.second;
			((TVGridView) gridView).indicator.setBounds(x0, y0, itemWidth, itemHeight);
			try {
				if (focusedHolder == null) {
					focusedHolder = createHolder(((TVGridView) gridView).indicator);
					layoutViews(focusedHolder, itemWidth, itemHeight);
				}
				MoreItemObject item = items.get(position);
				// Loads img rather than the img_up used in getView, and passes 0 as the
				// placeholder resource.
				ImageLoader.loadImage(context, item.getImg(), 0, itemWidth, itemHeight, focusedHolder.image);

				focusedHolder.title.setTextColor(resources.getColor(R.color.textcolor_download_current));
				focusedHolder.title.setText(item.getName());
			} catch (Exception e) {
			}
		}
		return convertView;
	}

	@Override
	public void setItemSelectListener(ItemSelectListener listener) {
		// The listener must be a TVGridView; any other ItemSelectListener makes this cast throw.
		gridView = (TVGridView) listener;
		if (focused) {
			gridView.indicator.inflateView(R.layout.more_grid_item);
			focusedHolder = createHolder(((TVGridView) gridView).indicator);
			layoutViews(focusedHolder, itemWidth, itemHeight);
		}
		gridView.indicator.setStateListener(new ItemFocusListener2(this));
	}

	final void onFocusChanged() {

	}

	@Override
	public void removeItem(Object item) {
	}

	@Override
	public void clearItems() {
	}
}
