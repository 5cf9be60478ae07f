/*
 * Feeds a TvPagedGridLayout with news cells, each an image plus an optional title. getView
 * recycles views through their tags and binds each item. addItem stores no data but sets the
 * focused flag. With that flag set, setItemSelectListener hides an inflated indicator view and
 * registers ZiXunFocusListener, which marks focus by cell background. focusedHolder and
 * focusedPosition are shared with that listener.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.StateListener;
import com.open.tv_widget3.compoment.TvPagedGridLayout;

import java.util.List;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.ZiXunLoadPageObject;
import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.R;

public class ZiXunItemAdapter extends BaseTVPagerAdapter {
	private Context context = null;
	private Resources resources = null;
	private LayoutInflater inflater = null;
	protected TvPagedGridLayout list = null;

	private List<ZiXunLoadPageObject.ItemsBean> items = null;
	private boolean focused = false;
	public int itemWidth = 0, itemHeight = 0;
	/**
	 * Prefix for image paths that are not absolute http or https urls.
	 */
	private String baseUrl;

	private int textSize = 16;

	/**
	 * Holder and position of the cell with the focus background; -1 means none.
	 */
	ZiXunItemHolder focusedHolder = null;
	int focusedPosition = -1;

	// Gives the focus listener access to the private holder factory.
	static ZiXunItemHolder holderFor(ZiXunItemAdapter adapter, View view,
			boolean border) {
		return adapter.createHolder(view, border);
	}

	@Override
	public void clearItems() {
		// This is the list passed to the constructor, not a copy, so clearing it also empties the
		// caller's list.
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}

		if (this.list != null && this.list.pageIndicator != null) {
			this.list.pageIndicator.clearAnimation();
			this.list.pageIndicator.setStateListener(null);
		}

		this.list = null;
	}

	public ZiXunItemAdapter(Context ctx, String baseUrl,
			List<ZiXunLoadPageObject.ItemsBean> items2, int width, int height) {
		this.context = ctx;
		this.inflater = LayoutInflater.from(this.context);
		this.resources = this.context.getResources();

		this.itemWidth = width;
		this.itemHeight = height;
		this.baseUrl = baseUrl;

		this.textSize = this.resources
				.getDimensionPixelSize(R.dimen.Neiye_Shipinlan_Zixun_textSize);

		this.items = items2;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The size goes on the container, so the cell layout must place it inside a RelativeLayout.
	 */
	private void setItemSize(ZiXunItemHolder holder, int w, int h) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w,
				h);
		holder.container.setLayoutParams(params);
	}

	/**
	 * getView passes border true to style the title's text size, colour and background once per
	 * new view; the focus listener passes false.
	 */
	private ZiXunItemHolder createHolder(View view, boolean border) {
		ZiXunItemHolder holder = new ZiXunItemHolder(this);

		holder.container = (RelativeLayout) view
				.findViewById(R.id.itemView);
		holder.image = (SimpleDraweeView) view
				.findViewById(R.id.icon);
		holder.title = (TextView) view.findViewById(R.id.info);

		if (border) {
			holder.title.setTextSize(0, this.textSize);
			holder.title.setTextColor(-1);
			holder.title.setBackgroundResource(R.drawable.zixun_title_bg);
		}

		return holder;
	}

	@Override
	public void addItem(Object o) {
		this.focused = (o != null && o.toString() == "true");
	}

	@Override
	public void removeItem(Object o) {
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
		ZiXunItemHolder holder;
		View view = sv;

		// New views are inflated, sized and tagged once, and recycled views reuse the tagged
		// holder.
		if (view == null) {
			view = this.inflater.inflate(R.layout.item_cls_gridview2_zixun, null);
			holder = createHolder(view, true);
			setItemSize(holder, this.itemWidth, this.itemHeight);
			view.setTag(holder);
		} else {
			holder = (ZiXunItemHolder) view.getTag();
		}

		bindHolder(holder, p);
		return view;
	}

	private void bindHolder(ZiXunItemHolder holder, int position) {
		ZiXunLoadPageObject.ItemsBean item = this.items.get(position);

		// Absolute http(s) image urls are used as they are. Other values are relative, so "a.jpg"
		// becomes baseUrl + "a.jpg". Both branches request a square of itemHeight by itemHeight.
		if(item.getImg().startsWith("http://") || item.getImg().startsWith("https://")){
			ImageLoader.loadImage(this.context,
					item.getImg(), R.drawable.image_placeholder,
					this.itemHeight, this.itemHeight, holder.image);
		}else{
			ImageLoader.loadImage(this.context,
					this.baseUrl + item.getImg(), R.drawable.image_placeholder,
					this.itemHeight, this.itemHeight, holder.image);	
		}

		String title = item.getName();
		// A missing title is hidden with INVISIBLE, which keeps its space in the layout.
		if (title == null || title.isEmpty()) {
			holder.title.setVisibility(View.INVISIBLE);
		} else {
			holder.title.setText(title);
			// The title is made visible again because a recycled view may have hidden it.
			holder.title.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public StateListener getStateListener() {
		return this.focusListener;
	}

	/**
	 * Field initialisers run before the constructor body, so the listener exists for
	 * getStateListener and setItemSelectListener.
	 */
	public StateListener focusListener = new ZiXunFocusListener(this);

	@Override
	public void setItemSelectListener(ItemSelectListener listener) {
		if (listener != null) {
			// The listener must be a TvPagedGridLayout; null leaves the adapter unbound.
			this.list = (TvPagedGridLayout) listener;
			if (this.focused) {
				this.list.pageIndicator.inflateView(R.layout.item_cls_gridview2_zixun)
						.setVisibility(View.INVISIBLE);
				this.list.pageIndicator.setStateListener(this.focusListener);
			}
		}

	}
}
