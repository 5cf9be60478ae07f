/*
 * Supplies views for a paged TV grid from a list of MoreItemObject items and keeps a separate
 * focus indicator in step with the focused cell. getView inflates or reuses an item layout through
 * an ItemHolder, sizes it with sizeHolder, and fills it with the item's img_up image and name.
 * When the selected flag is set before the grid is attached, setItemSelectListener inflates the
 * same layout into the grid's focus indicator and registers focusListener. Its onShow calls
 * bindFocusedView, which moves the indicator over the focused cell and fills it with the item's
 * other image and a highlight title colour.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.StateListener;
import com.open.tv_widget3.compoment.TVPageGridView;
import com.open.tv_widget3.util.Pair;
import tg.zhibodi.browser.utils.ImageLoader;

import java.util.List;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.MoreItemObject;

public class GridItemAdapter extends BaseTVPagerAdapter {

	private Context context = null;

	private Resources resources = null;

	private LayoutInflater layoutInflater = null;

	/**
	 * 列表控件 还是字面意思哈
	 */
	protected TVPageGridView gridView = null;

	/**
	 * 显示在view上的图标名或App名 数据
	 */
	private List<MoreItemObject> items = null;

	/**
	 * selected变量：为"true"时焦点框载入项目布局
	 */
	private boolean selected = false;

	/**
	 * 项目的宽和高
	 */
	public int itemWidth = 0;

	/**
	 * itemHeight includes the square image of side itemWidth, so the title strip gets itemHeight
	 * minus itemWidth.
	 */
	public int itemHeight = 0;

	/**
	 * lastFocusIndex : 上次的焦点索引
	 */
	int lastFocusIndex = -1;

	/**
	 * focusedHolder : 焦点框上的Holder
	 */
	ItemHolder focusedHolder = null;

	/**
	 * 构造
	 */
	public GridItemAdapter(Context context, List<MoreItemObject> defaultPrograms, int width, int height) {
		this.context = context;
		// 载入inflater控件
		layoutInflater = LayoutInflater.from(this.context);
		// 系统资源
		resources = this.context.getResources();
		// 高度宽度
		this.itemWidth = width;
		this.itemHeight = height;

		// 显示图标或app名，保存数据类型是MoreItemObject
		this.items = defaultPrograms;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 设置Holder的尺寸
	 */
	private void sizeHolder(ItemHolder holder, int itemWidth, int itemHeight) {
		// 设置图片的android:id="@+id/icon_app" 以及工具条构件
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
		// For itemWidth 200 and itemHeight 250, the image is 200 by 200 and the title below it is
		// 200 by 50. An itemHeight of 200 or less leaves the title with the layout's own
		// parameters.
		holder.image.setLayoutParams(layoutParams);

		// 设置工具条
		if (itemHeight - itemWidth > 0) {
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight - itemWidth);
			titleParams.addRule(RelativeLayout.BELOW, R.id.icon_app);
			holder.title.setLayoutParams(titleParams);
		}
	}

	/**
	 * 新建ItemHolder
	 */
	private ItemHolder createHolder(View v) {
		// The same lookup serves recycled grid cells and the focus indicator, so it only searches
		// the given view for icon_app and title_app.
		ItemHolder holder = new ItemHolder(this);

		// 设置View
		holder.image = (SimpleDraweeView) v.findViewById(R.id.icon_app);

		// 文字设置
		holder.title = (TextView) v.findViewById(R.id.title_app);
		return holder;
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items == null ? null : this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// A new view has its holder built and sized once and stored as the tag. A recycled view
		// reuses its tag, so the sizing is not redone.
		if (convertView == null) {
			// 项目布局文件转换：项目的ID＝R.layout.main_pager_item_img_desc,parent=null
			convertView = layoutInflater.inflate(R.layout.main_pager_item_img_desc, null);

			holder = this.createHolder(convertView);
			this.sizeHolder(holder, this.itemWidth, this.itemHeight);

			// 保存Holder
			convertView.setTag(holder);
		} else {
			// 重新获取Holder
			holder = (ItemHolder) convertView.getTag();
		}

		// 设置缩略图以及标题
		MoreItemObject item = items.get(position);
		// Grid cells show img_up with no_picture as the placeholder; the focus indicator shows
		// getImg instead.
		ImageLoader.loadImage(context, item.getImg_up(), R.drawable.no_picture, itemWidth, itemHeight, holder.image);
		holder.title.setText(item.getName());
		return convertView;
	}

	@Override
	public void addItem(Object bean) {
		// Nothing is added to items; the call only updates the selected flag.
		// setItemSelectListener reads that flag, so this must come before the grid is attached for
		// the indicator to be set up.
		this.selected = (bean != null && bean.toString() == "true");
	}

	@Override
	public void removeItem(Object bean) {
	}

	@Override
	public void clearItems() {
	}

	/**
	 * The indicator goes to the grid's left extra offset plus the cell's left and top, sized
	 * itemWidth by itemHeight. For an offset of (30, 40) and a cell at left 210, top 0, it lands
	 * at (240, 40). Nothing moves when the grid has no left extra or no cell is given.
	 */
	final View bindFocusedView(View currentView, int focusIndex) {
		/**
		 * 焦点框偏移
		 */
		Pair leftExtra = (Pair) this.gridView.getLeftExtra();
		if (leftExtra != null && currentView != null) {
			/**
			 * focusX ; focusY = 现在 ＋ 上一个间距
			 */
			int focusX = ((Integer) leftExtra.first).intValue() + currentView.getLeft();
			int focusY = ((Integer) leftExtra.second).intValue() + currentView.getTop();

			// 设置焦点框位置
			this.gridView.focusIndicator.setBounds(focusX, focusY, itemWidth, itemHeight);
			try {
				// The holder is built here on first use when the grid was attached without the
				// selected flag.
				if (this.focusedHolder == null) {
					this.focusedHolder = this.createHolder(this.gridView.focusIndicator);
					this.sizeHolder(this.focusedHolder, this.itemWidth, this.itemHeight);
				}
				// A failure while filling, such as focusIndex past the end of items, stops the
				// fill, but the bounds set above stay in place.
				MoreItemObject item = this.items.get(focusIndex);
				ImageLoader.loadImage(context, item.getImg(), 0, itemWidth, itemHeight, focusedHolder.image);
				focusedHolder.title.setTextColor(resources.getColor(R.color.tv_title_sel));
				focusedHolder.title.setText(item.getName());

			} catch (Exception ex) {
			}
		}

		return currentView;
	}

	final void onFocusCleared() {
	}

	@Override
	public void setItemSelectListener(ItemSelectListener listener) {
		// The listener passed in must be the TVPageGridView itself, which bindFocusedView and
		// GridFocusListener later reach through gridView.
		this.gridView = ((TVPageGridView) listener);
		if (this.selected) {
			this.gridView.focusIndicator.inflateView(R.layout.main_pager_item_img_desc);
			this.focusedHolder = this.createHolder(this.gridView.focusIndicator);
			this.sizeHolder(this.focusedHolder, this.itemWidth, this.itemHeight);
			// GridFocusListener calls back into bindFocusedView each time the indicator is shown.
			// Only the first page sets it; the grid hands it to the next page's listener as it turns.
			this.gridView.focusIndicator.setStateListener(this.focusListener);
		}
	}

	@Override
	public StateListener getStateListener() {
		return this.focusListener;
	}

	/**
	 * Created together with the adapter, so getStateListener and setItemSelectListener hand out
	 * this one listener.
	 */
	StateListener focusListener = new GridFocusListener(this);

}
