/*
 * Builds one horizontally scrolling page of image tiles from a sport TV category and keeps a
 * two-cell focus frame over it. The constructor fills an ItemStore from the category's list. bind
 * then lays the tiles into the pager frame, adds the two frame cells and starts FocusWaitTask so
 * the first tile gains focus once it exists. Per-tile listeners send focus changes back to
 * showFocusFrame and hideFocusFrame, and send keys and clicks to the KeyNavigationListener from
 * setKeyListener, which must be set before any key or click arrives.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.baseinterface.BaseTVStateLayout;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;
import com.open.tv_widget3.layout.PagerLayoutHelper;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.SportTVObject.SportTVObject;
import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.R;

public class GridItemView {
    private Context context = null;
    private PagerLayoutHelper gridConfig = null;
    private int itemWidth = 0;
    private int itemHeight = 0;
    /**
     * The two focus-frame layouts made by createCells. currentCell picks the one the next focus
     * gain will use.
     */
    BaseTVStateLayout[] cells = null;
    int currentCell = 0;
    private int spacing = 0;
    private boolean enabled = true;
    ItemStore itemStore;
    String url = "";
    /**
     * Created with the instance, so it is bound to the looper of the constructing thread.
     * FocusWaitTask posts to it from its own thread.
     */
    Handler handler = new FocusHandler(this);
    KeyNavigationListener keyListener = null;

    public GridItemView(Context context, SportTVObject catagoryItem) {
        this.context = context;
        // url must be set before the ItemStore is built, because ItemStore prefixes every image
        // path with it.
        this.url = catagoryItem.getURL();
        this.itemStore = new ItemStore(this, catagoryItem.getZhibotai());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * After this call itemStore and cells are null, so neither bind nor the tile listeners may run
     * again.
     */
    public void release() {
        if (this.itemStore != null) {
            this.itemStore.release();
            this.itemStore = null;
        }
        this.gridConfig = null;
        if (this.cells != null) {
            for (int i = 0, count = this.cells.length; i < count; i++) {
                this.cells[i] = null;
            }
            this.cells = null;
        }
    }

    /**
     * Does nothing when gridConfig is null. layoutItems adds the tiles to pagerFrame first, then
     * createCells adds the frame cells as later children, and the focus poll starts last, once
     * views exist to poll for.
     */
    public void bind(PagerLayoutHelper gridConfig) {
        if (gridConfig != null) {
            this.gridConfig = gridConfig;
            layoutItems();
            createCells();
            new Thread(new FocusWaitTask(this)).start();
        }
    }

    /**
     * Must be called before bind, because layoutItem and createCells size every tile and frame
     * cell from these values.
     */
    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /**
     * Places the current cell 3 pixels outside the focused view on each side and loads the item's
     * image into the cell at that size. It then shows and raises the cell and flips currentCell.
     * For a view at left 100, top 50, sized 200 by 120, setBounds gets 97, 47, 206, 126. Any
     * exception, such as cells still null before createCells, is swallowed.
     */
    void showFocusFrame(View view, int idx) {
        if (view != null) {
            try {
                int x = view.getLeft() - 3;
                int y = view.getTop() - 3;
                int width = view.getWidth() + 6;
                int height = view.getHeight() + 6;
                this.cells[this.currentCell].setBounds(x, y, width, height);
                ImageLoader.loadImage(this.context, this.itemStore.items[idx].imageUrl, 0, width, height, (SimpleDraweeView) this.cells[this.currentCell].findViewById(R.id.itemView));
                this.cells[this.currentCell].setVisibility(View.VISIBLE);
                this.cells[this.currentCell].bringToFront();
                // the two frames alternate so the previous one can be hidden separately
                this.currentCell = this.currentCell == 1 ? 0 : 1;
            } catch (Exception e) {
            }

        }
    }

    /**
     * showFocusFrame flips currentCell after showing, so the cell other than currentCell is the
     * one shown last. Hiding it on focus loss and showing the other on the next gain makes the two
     * cells alternate.
     */
    void hideFocusFrame(View view) {
        int tempCell = this.currentCell == 1 ? 0 : 1;
        this.cells[tempCell].setVisibility(View.INVISIBLE);
    }

    /**
     * Walks the items from offsetX. Each type-2 item starts a column that also holds the next
     * item, and x carries the left edge of the next column.
     */
    private void layoutItems() {
        ItemInfo[] items = this.itemStore.items;
        int x = this.gridConfig.offsetX;

        // items of type 2 are placed as columns of two
        for (int i = 0; i < items.length; i++) {
            switch ((int) items[i].type) {
                case 2:
                    x = layoutItem(i, x);
                    // Skips the item that layoutItem already placed below this one.
                    i++;
                    break;
            }
        }

        // Widens the pager frame to the end of the last column plus spanWidth, with height -1
        // (MATCH_PARENT). For offsetX 40, itemWidth 200, paddingLeft 20 and 5 items, the columns
        // start at 40, 260 and 480, and x ends at 700.
        x += this.gridConfig.spanWidth;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(x, -1);
        layoutParams.setMargins(0, 0, 0, 0);
        this.gridConfig.pagerFrame.setLayoutParams(layoutParams);

        // This relies on every slot having an image view. That holds when every item is type 2,
        // which is how ItemStore sets them.
        for (int i = 0; i < this.itemStore.count; i++) {
            this.itemStore.views[i].imageView.setFocusable(true);
            this.itemStore.views[i].imageView.setOnKeyListener(new ItemKeyListener2(this, i));
            this.itemStore.views[i].imageView.setOnClickListener(new ItemClickListener2(this, i));
            this.itemStore.views[i].imageView.setOnFocusChangeListener(new FocusChangeListener(this, i));
        }
    }

    /**
     * Adds the tile for idx at (x, offsetY). If idx+1 exists, it adds a second tile below at
     * offsetY + itemHeight + paddingTop. Both are itemWidth by itemHeight and show a placeholder
     * while loading. Returns x + itemWidth + paddingLeft as the next column's x, or 0 for an index
     * out of range. Only the lower tile gets visible, left and right set, and getItemView reads
     * the visible flag.
     */
    private int layoutItem(int idx, int x) {
        if (idx >= 0 && idx < this.itemStore.count) {
            SimpleDraweeView imageView = new SimpleDraweeView(this.context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight);
            layoutParams.setMargins(x, this.gridConfig.offsetY, 0, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setFocusable(true);
            this.gridConfig.pagerFrame.addView(imageView);
            ImageLoader.loadImage(this.context, this.itemStore.items[idx].imageUrl, R.drawable.image_placeholder, this.itemWidth, this.itemHeight, imageView);
            this.itemStore.views[idx].imageView = imageView;
            int nidx = idx + 1;
            if (nidx < 0 || nidx >= this.itemStore.count) {
                return (this.itemWidth + x) + this.gridConfig.paddingLeft;
            }
            SimpleDraweeView nimageView = new SimpleDraweeView(this.context);
            FrameLayout.LayoutParams nlayoutParams = new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight);
            nlayoutParams.setMargins(x, (this.gridConfig.offsetY + this.itemHeight) + this.gridConfig.paddingTop, 0, 0);
            nimageView.setLayoutParams(nlayoutParams);
            nimageView.setFocusable(true);
            this.gridConfig.pagerFrame.addView(nimageView);
            ImageLoader.loadImage(this.context, this.itemStore.items[nidx].imageUrl, R.drawable.image_placeholder, this.itemWidth, this.itemHeight, nimageView);
            this.itemStore.views[nidx].imageView = nimageView;
            this.itemStore.views[nidx].visible = true;
            this.itemStore.views[nidx].left = x;
            this.itemStore.views[nidx].right = this.itemWidth + x;
            return (this.itemWidth + x) + this.gridConfig.paddingLeft;
        } else {
            return 0;
        }
    }

    /**
     * Creates exactly two frame cells, each inflated from the focus layout and added invisible to
     * the pager frame. Their initial size is itemWidth square until showFocusFrame sets their
     * bounds.
     */
    private void createCells() {
        this.cells = new BaseTVStateLayout[2];

        for (int i = 0; i < 2; ++i) {
            this.cells[i] = new BaseTVStateLayout(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemWidth, this.itemWidth);
            this.gridConfig.pagerFrame.addView(this.cells[i], layoutParams);
            this.cells[i].inflateView(R.layout.item_cls_imageview_tiyutai_focus);
            this.cells[i].setVisibility(View.INVISIBLE);
        }

    }

    public void setKeyListener(KeyNavigationListener keyNavigationListener) {
        this.keyListener = keyNavigationListener;
    }

    /**
     * Returns the item's image view, or null for an index out of range or a slot not marked
     * visible.
     */
    public View getItemView(int idx) {
        if (idx >= this.itemStore.count || idx < 0 || !this.itemStore.views[idx].visible) {
            return null;
        }
        return this.itemStore.views[idx].imageView;
    }
}
