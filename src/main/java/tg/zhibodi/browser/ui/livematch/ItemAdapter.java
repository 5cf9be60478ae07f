package tg.zhibodi.browser.ui.livematch;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.util.Pair;
import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.compoment.TVVeriticalListView2;

import java.util.List;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.NeiYEOneObject;
import tg.zhibodi.browser.utils.ImageLoader;

/**
 * List adapter for NeiYEOneObject.ItemsBean rows. titleMode 0 shows names and 1 hides them. One
 * extra holder, currentHolder, is drawn over the focused row.
 */
public class ItemAdapter extends BaseTVPagerAdapter {

    private Context context = null;
    private Resources resources = null;
    private LayoutInflater inflater = null;
    protected TVVeriticalListView2 listView = null;
    private List<NeiYEOneObject.ItemsBean> items = null;


    public int itemWidth = 0;
    public int itemHeight = 0;
    private int textSize = 16;
    private ItemHolder pendingHolder = null;
    int focusedIndex = -1;
    private int titleMode = 1;//默认不显示
    private String baseUrl = "";
    private ItemHolder currentHolder = null;

    public ItemAdapter(Context context, String url, List<NeiYEOneObject.ItemsBean> items, int itemWidth, int itemHeight, boolean square) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.resources = this.context.getResources();
        this.baseUrl = url;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        // Square items start with titles shown (mode 0); all others start with titles hidden (mode
        // 1).
        this.titleMode = !square ? 1 : 0;
        this.textSize = resources.getDimensionPixelSize(R.dimen.listitem_text_size);
        this.items = items;
    }

    private void layoutHolder(ItemHolder holder, int width, int height) {
        RelativeLayout.LayoutParams containerLayout = new RelativeLayout.LayoutParams(width, height);
        holder.container.setLayoutParams(containerLayout);
        // The image is a square 4/7 of the row height, with equal left, top and right margins. For
        // example, height 140 gives imgW 80 and interval 30.
        int imgW = height * 4 / 7;
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(imgW, imgW);
        int interval = (height - imgW) / 2;
        layout.setMargins(interval, interval, interval, 0);
        holder.image.setLayoutParams(layout);
        holder.title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.title.setTextColor(resources.getColor(R.color.white));
    }

    private ItemHolder createHolder(View view) {
        ItemHolder holder = new ItemHolder(this);
        holder.container = (LinearLayout) view.findViewById(R.id.container);
        holder.image = (SimpleDraweeView) view.findViewById(R.id.image);
        holder.title = (TextView) view.findViewById(R.id.title);
        return holder;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            int listItemId = R.layout.listitem;

            convertView = inflater.inflate(listItemId, null);
            holder = createHolder(convertView);
            layoutHolder(holder, itemWidth, itemHeight);
            convertView.setTag(holder);

        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // The image is reloaded for every bind, recycled or not, so a reused view never shows the
        // previous item's picture.
        ImageLoader.loadImage(context, baseUrl + items.get(position).getImg_up(), R.drawable.error, itemHeight, itemHeight, holder.image);
        if (titleMode == 0) {
            holder.title.setText(items.get(position).getName());
        } else {
            // The text is cleared so a recycled view does not keep an earlier title.
            holder.title.setText("");
        }
        return convertView;
    }


    @Override
    public void addItem(Object obj) {
    }

    /**
     * Moves the shared currentHolder onto the focused row. In mode 0 it also shows getImg_up on
     * the show_list_bg background. Exceptions, such as currentHolder still being null before setItemSelectListener
     * ran, are swallowed.
     */
    final View onItemFocused(View convertView, int position) {
        Pair pair = (Pair) listView.getRightExtra();
        if (pair != null && convertView != null) {
            int x = (Integer) pair.first + convertView.getLeft();
            int y = (Integer) pair.second + convertView.getTop();
            listView.focusIndicator.setBounds(x, y, itemWidth, itemHeight);
            try {
                if (titleMode == 0) {
                    ImageLoader.loadImage(context, baseUrl + items.get(position).getImg_up(), 0, itemHeight, itemHeight, currentHolder.image);
                    currentHolder.container.setBackgroundResource(R.drawable.show_list_bg);
                }
            } catch (Exception e) {
            }
        }
        return convertView;
    }

    /**
     * Reverses onItemFocused: it clears the background, switches the image to getImg and brings
     * the overlay to the front.
     */
    final View onItemUnfocused(View convertView, int position) {
        Pair pair = (Pair) listView.getRightExtra();
        int x = (Integer) pair.first + convertView.getLeft();
        int y = (Integer) pair.second + convertView.getTop();
        listView.focusIndicator.setBounds(x, y, itemWidth, itemHeight);
        try {
            currentHolder.container.setBackgroundResource(0);
            ImageLoader.loadImage(context, baseUrl + items.get(position).getImg(), 0, itemHeight, itemHeight, currentHolder.image);
            listView.focusIndicator.bringToFront();
        } catch (Exception e) {
        }
        return convertView;
    }


    /**
     * A non-null listener must be a TVVeriticalListView2, or the cast throws. The overlay holder
     * is inflated from the same listitem layout at the same size as the rows.
     */
    @Override
    public void setItemSelectListener(ItemSelectListener listener) {
        if (listener != null) {
            this.listView = (TVVeriticalListView2) listener;
            currentHolder = createHolder(listView.focusIndicator.inflateView(R.layout.listitem));
            layoutHolder(currentHolder, itemWidth, itemHeight);
            listView.focusIndicator.setStateListener(new HeaderFocusListener(this));
        }
    }

    @Override
    public void removeItem(Object e) {
        // The value is parsed as the new titleMode. notifyDataSetChanged rebinds the rows so
        // titles appear or clear.
        titleMode = Integer.parseInt(e.toString());
        notifyDataSetChanged();
    }


    /**
     * This clears the caller's own list, since items holds the list that was passed in. After
     * this, items is null and the adapter must not be used again.
     */
    @Override
    public void clearItems() {
        if (items != null) {
            items.clear();
            items = null;
        }
        if (listView != null && listView.focusIndicator != null) listView.focusIndicator.setStateListener(null);
        listView = null;
    }
}
