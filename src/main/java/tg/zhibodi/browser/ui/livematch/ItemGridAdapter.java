/*
 * Supplies cells for a paged TV grid from a list of video items. getView inflates the item layout
 * once per recycled view, caches an ItemViewHolder in the view's tag, and bindItem fills in the
 * image, title and name for the position. The grid arrives through setItemSelectListener. If
 * addItem has already received "true", the adapter also puts a hidden cell into the grid's focus
 * indicator and installs GridFocusListener, which highlights the focused cell through
 * selectedHolder and selectedPosition. clearItems drops the list and detaches the listener, and
 * after that getCount and getItem must not be called.
 */
package tg.zhibodi.browser.ui.livematch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.StateListener;
import com.open.tv_widget3.compoment.TVPageGridView;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.ImageLoader;

import java.util.List;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.ShipinlanObject;

public class ItemGridAdapter extends BaseTVPagerAdapter
{
	private Context context = null;
	private Resources resources = null;
	private LayoutInflater inflater = null;
	/**
	 * Set only by setItemSelectListener and cleared by clearItems; GridFocusListener reads the
	 * focused cell from its right extra.
	 */
	protected TVPageGridView gridView = null;
	private List<ShipinlanObject.ItemsBean> items = null;
	/**
	 * Set by addItem; it must already be true when setItemSelectListener runs, or the focus
	 * listener is never installed.
	 */
	private boolean hasFocus = false;
	public int itemWidth = 0;
	public int itemHeight = 0;
	private int titleTextSize = 16;
	private int numTextSize = 16;
	/**
	 * The cell that GridFocusListener currently highlights, paired with selectedPosition, where -1
	 * means none.
	 */
	ItemViewHolder selectedHolder = null;
	int selectedPosition = -1;
	public StateListener focusListener = new GridFocusListener(this);
	private String baseUrl;
	
	public ItemGridAdapter(Context context, String url, List<ShipinlanObject.ItemsBean> items, int width, int height)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.resources = this.context.getResources();
		this.itemWidth = width;
		this.itemHeight = height;
		this.baseUrl = url;
		// These are pixel sizes, applied with COMPLEX_UNIT_PX in createHolder so they are not
		// scaled a second time.
		this.titleTextSize = this.resources.getDimensionPixelSize(R.dimen.item_normal_title_text_size);
		this.numTextSize = this.resources.getDimensionPixelSize(R.dimen.item_normal_focus_text_size);
		this.items = items;
	}

	private void setItemSize(ItemViewHolder holder, int width, int height)
	{
		// Fixes every freshly inflated cell to the width and height given to the constructor.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);

		holder.layout.setLayoutParams(params);
	}

	/**
	 * Looks up the cell's child views by id. With flag true it also applies the normal text sizes,
	 * white text and the title background; getView uses that for new cells, while
	 * GridFocusListener passes false to reach an existing cell without restyling it.
	 */
	ItemViewHolder createHolder(View view, boolean flag)
	{
		ItemViewHolder itemViewHolder = new ItemViewHolder(this);
		itemViewHolder.layout = ((LinearLayout)view.findViewById(R.id.bg));
		itemViewHolder.highlight = ((RelativeLayout)view.findViewById(R.id.fg));
		itemViewHolder.image = ((SimpleDraweeView)view.findViewById(R.id.img));
		itemViewHolder.titleText = ((TextView)view.findViewById(R.id.title));
		itemViewHolder.numText = ((TextView)view.findViewById(R.id.num_text));
		if(flag)
		{
			itemViewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,this.titleTextSize);
			itemViewHolder.numText.setTextSize(TypedValue.COMPLEX_UNIT_PX,this.numTextSize);
			itemViewHolder.titleText.setTextColor(Color.WHITE);
			itemViewHolder.numText.setTextColor(Color.WHITE);
			itemViewHolder.titleText.setBackgroundResource(R.drawable.item_title_focus_bg);
		}
		return itemViewHolder;
	}
	
	@Override
	public int getCount()
	{
		return this.items.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return (long)position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemViewHolder holder;
		if(convertView == null)
		{
			// A null convertView means there is no recycled cell, so the holder is built once and
			// stored in the tag, and later reuse skips the view lookups.
			convertView = this.inflater.inflate(R.layout.item,null);
			holder = createHolder(convertView,true);
			setItemSize(holder, this.itemWidth, this.itemHeight);
			convertView.setTag(holder);
		}else{
			holder = (ItemViewHolder)convertView.getTag();
		}
	
		bindItem(holder, position);
		return convertView;
	}

	@Override
	public void removeItem(Object value){}

	@Override
	public void addItem(Object value)
	{
		// This is not an add: the value only sets hasFocus, which is true only when its text is
		// exactly "true", so null or "TRUE" give false.
		this.hasFocus = value == null?false:"true".equals(value.toString());
	}
	
	private void bindItem(ItemViewHolder holder, int position)
	{
		ShipinlanObject.ItemsBean bean = items.get(position);
		// relative image paths are resolved against the base URL
		if(bean.getImg().startsWith("http://") || bean.getImg().startsWith("https://")){
			ImageLoader.loadImage(context,bean.getImg(),R.drawable.channel_default_image_new,this.itemHeight,this.itemHeight,holder.image);	
		}else{
			ImageLoader.loadImage(context,baseUrl+bean.getImg(),R.drawable.channel_default_image_new,this.itemHeight,this.itemHeight,holder.image);
		}
		// The title is shown only when showNum is 1. INVISIBLE rather than GONE keeps its space,
		// so cells stay aligned.
		if(bean.getShowNum()==1){
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText("第"+bean.getNum()+"期");
		}else{
			holder.titleText.setVisibility(View.INVISIBLE);
		}
		holder.numText.setText(bean.getName());
	}

	@Override
	public StateListener getStateListener()
	{
		return this.focusListener;
	}
	
	@Override
	public void clearItems()
	{
		if(this.items != null)
		{
			// This is the same list object passed to the constructor, so the caller's list is
			// emptied too.
			this.items.clear();
			this.items = null;
		}

		if(this.gridView != null && this.gridView.focusIndicator != null)
		{
			this.gridView.focusIndicator.setStateListener(null);
		}

		this.gridView = null;
	}

	@Override
	public void setItemSelectListener(ItemSelectListener listener)
	{
		if(listener != null)
		{
			this.gridView = (TVPageGridView)listener;
			if(this.hasFocus)
			{
				// A hidden copy of the item layout sits in the focus indicator, and the listener
				// then does the highlighting on the real cells.
				this.gridView.focusIndicator.inflateView(R.layout.item).setVisibility(View.INVISIBLE);
				this.gridView.focusIndicator.setStateListener(this.focusListener);
			}
		}
	}
}
