/*
 * Builds the home screen's item grid and the three buttons placed right-to-left beneath it.
 * Callers set mainObject, items and layoutConfig (including its pagerFrame), then call attach.
 * attach prefixes each item's image URLs with the main object's URL and sets the row count. It
 * then binds the TVGridView to a MoreGridAdapter and GridItemKeyHandler, and gives each button its
 * position plus click, key and focus listeners. refreshItems later swaps in a new list and places
 * the buttons again. focusFirst and focusColumn move the grid selection.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame_Sroller;
import com.open.tv_widget3.compoment.TVGridView;
import com.open.tv_widget3.layout.GridLayoutConfig;
import com.open.tv_widget3.layout.ScreenScaler;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.MainObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.MoreItemObject;
import tg.zhibodi.browser.utils.ImageLoader;

public class MainCateGridController
{
    public static String GRID_TAG = "Main_DetailCate_GridView";

    public Context context = null;
    public MainPagerController pager = null;
    public GridLayoutConfig layoutConfig = null;
    /**
     * setupGrid sets this from layoutConfig.pagerFrame, and both the button lookups and
     * GridItemKeyHandler use it.
     */
    BaseTVPagerViewFrame_Sroller pagerFrame = null;
    private MoreGridAdapter adapter = null;
    public MainObject mainObject = null;
    /**
     * prepareItems rewrites image fields in place, so the caller's list objects are changed.
     */
    public List<MoreItemObject> items = null;
    public int itemCount = 0;
    /**
     * Holds the button ids in setup order: result_view, lanren_view, div_view. Each attach appends
     * them again.
     */
    public ArrayList<Integer> focusIds = new ArrayList();
    TVGridView gridView;
    /**
     * Shared by every instance, and GridKeyListener increments and compares it.
     */
    static int keyListenerCount = 0;

    public MainCateGridController()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setMainObject(MainObject mainObject)
    {
        this.mainObject = mainObject;
    }

    public void setItems(List<MoreItemObject> items)
    {
        this.items = items;
    }

    public void attach(Context ctx)
    {
        this.context = ctx;
        // prepareItems always returns true, so setupGrid(3) runs on every attach.
        if (prepareItems())
            setupGrid(3);
        // context must be an Activity, or this cast throws.
        ScreenScaler screenAdaptor = ScreenScaler.getInstance((Activity)context);

        int h = screenAdaptor.scaleHeight(70);

        // The buttons are laid leftward from the grid's right edge. For example, marginLeft 40 and
        // totalWidth 1800 give 1840. A scaled width of 160 then puts the buttons at 1680 and 1520,
        // and the 200-wide third at 1320.
        int i = layoutConfig.marginLeft;
        i = i + layoutConfig.totalWidth;
        // All three buttons share this top, 35 scaled units below the grid's bottom (marginTop +
        // totalHeight).
        int j = layoutConfig.marginTop + layoutConfig.totalHeight;
        j = j + screenAdaptor.scaleHeight(35);
        SimpleDraweeView text1 = (SimpleDraweeView)pagerFrame.findViewById(R.id.result_view);
        int u = screenAdaptor.scaleWidth(160);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(u, h);
        params1.setMargins(i - u, j, 0, 0);
        text1.setLayoutParams(params1);
        text1.setOnClickListener(new GridClickListener(this, 0));
        text1.setOnKeyListener(new GridKeyListener(this, 0));

        // Only result_view and div_view get the grid as their explicit up target. lanren_view
        // relies on Android's default focus search.
        text1.setNextFocusUpId(R.id.my_recycler_view);
        this.focusIds.add(Integer.valueOf(text1.getId()));
        i = i - u;
        ImageLoader.loadResourceImage(R.drawable.main_set, screenAdaptor.scaleWidth(160), screenAdaptor.scaleHeight(70), text1);
        text1.setOnFocusChangeListener(new GridFocusBorderListener(this));
        SimpleDraweeView image = (SimpleDraweeView)pagerFrame.findViewById(R.id.lanren_view);
        u = screenAdaptor.scaleWidth(160);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(u, h);
        params3.setMargins(i - u, j, 0, 0);
        image.setLayoutParams(params3);
        image.setOnClickListener(new GridClickListener(this, 1));
        image.setOnKeyListener(new GridKeyListener(this, 1));

        this.focusIds.add(Integer.valueOf(image.getId()));
        ImageLoader.loadResourceImage(R.drawable.main_sugg, screenAdaptor.scaleWidth(160), screenAdaptor.scaleHeight(70), image);
        image.setOnFocusChangeListener(new GridFocusBorderListener2(this));

        i = i - u;
        SimpleDraweeView image_div = (SimpleDraweeView)pagerFrame.findViewById(R.id.div_view);
        u = screenAdaptor.scaleWidth(200);
        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(u, h);
        params4.setMargins(i - u, j, 0, 0);
        image_div.setLayoutParams(params4);
        image_div.setOnClickListener(new GridClickListener(this, 2));
        image_div.setOnKeyListener(new GridKeyListener(this, 2));
        image_div.setNextFocusUpId(R.id.my_recycler_view);
        this.focusIds.add(Integer.valueOf(image_div.getId()));
        ImageLoader.loadResourceImage(R.drawable.main_helper, screenAdaptor.scaleWidth(200), screenAdaptor.scaleHeight(70), image_div);
        image_div.setOnFocusChangeListener(new GridFocusBorderListener3(this));
    }

    private boolean prepareItems()
    {
        // Prefixing is not idempotent, so passing the same item objects through twice adds the URL
        // twice. A null items or mainObject throws here.
        this.itemCount = this.items.size();
        for (int i = 0; i < this.itemCount; i++)
        {
            ((MoreItemObject)this.items.get(i)).setImg(this.mainObject.getURL() + ((MoreItemObject)this.items.get(i)).getImg());
            ((MoreItemObject)this.items.get(i)).setImg_up(this.mainObject.getURL() + ((MoreItemObject)this.items.get(i)).getImg_up());
        }
        // Rows are ceil(count / 8). For example, 17 items give 3 rows and 0 items give 0.
        this.layoutConfig.rows = ((int)Math.ceil(this.itemCount / 8.0F));

        return true;
    }

    /**
     * A null newMainObject keeps the previous one. Before attach, gridView is null, so the list
     * is stored unprefixed and attach prepares it later. Any exception is swallowed.
     */
    public void refreshItems(MainObject newMainObject, List<MoreItemObject> list, boolean hasFocus)
    {
        try
        {
            if (newMainObject != null)
                this.mainObject = newMainObject;
            this.items = list;
            if ((this.gridView == null) || (!prepareItems()))
                return;
            if (this.adapter != null)
                this.adapter.setItems(list);
            ScreenScaler scaler = ScreenScaler.getInstance((Activity)context);

            // This repeats attach's right-to-left placement. j moves left only for a view whose
            // params exist, so if one is missing, the next button takes its slot.
            int j = layoutConfig.marginLeft;
            j = j + layoutConfig.totalWidth;
            int k = layoutConfig.marginTop + layoutConfig.totalHeight;
            k = k + scaler.scaleHeight(35);
            SimpleDraweeView resultView = (SimpleDraweeView)pagerFrame.findViewById(R.id.result_view);
            FrameLayout.LayoutParams resultParams = (FrameLayout.LayoutParams)resultView.getLayoutParams();
            if (resultParams != null)
            {
                int i1 = scaler.scaleWidth(160);
                j -= i1;
                resultParams.setMargins(j, k, 0, 0);
                resultView.setLayoutParams(resultParams);
            }
            SimpleDraweeView lanrenView = (SimpleDraweeView)pagerFrame.findViewById(R.id.lanren_view);
            FrameLayout.LayoutParams lanrenParams = (FrameLayout.LayoutParams)lanrenView.getLayoutParams();
            if (lanrenParams != null)
            {
                int i2 = scaler.scaleWidth(160);
                j -= i2;
                lanrenParams.setMargins(j, k, 0, 0);
                lanrenView.setLayoutParams(lanrenParams);
            }
            SimpleDraweeView divView = (SimpleDraweeView)pagerFrame.findViewById(R.id.div_view);
            FrameLayout.LayoutParams divParams = (FrameLayout.LayoutParams)divView.getLayoutParams();
            if (divParams != null)
            {
                int i3 = scaler.scaleWidth(200);
                j -= i3;
                divParams.setMargins(j, k, 0, 0);
                divView.setLayoutParams(divParams);
            }
        }
        catch (Exception e)
        {
        }
    }

    public void focusFirst()
    {
        // Selects grid item 0, and throws if attach has not set gridView.
        this.gridView.onSelectRequest(Integer.valueOf(0));
    }

    private void setupGrid(int mode)
    {
        // layoutConfig.pagerFrame must be a BaseTVPagerViewFrame_Sroller containing
        // R.id.my_recycler_view.
        gridView = ((TVGridView)this.layoutConfig.pagerFrame.findViewById(R.id.my_recycler_view));
        pagerFrame = ((BaseTVPagerViewFrame_Sroller)this.layoutConfig.pagerFrame);

        this.layoutConfig.setFocusState(mode, 0, 0);
        int horizon = this.layoutConfig.horizontalSpacing;
        int horizontalSpace = layoutConfig.pagerFrame.pageInfo.width;
        // The old spacing becomes the outer margin on each side, and the spacing is recomputed to
        // fill the page width. For example, page 1920, old spacing 60, itemWidth 300 and 5 columns
        // give (1920 − 120 − 1500) / 4 = 75. One column divides by zero.
        this.layoutConfig.horizontalSpacing = ((horizontalSpace - 2 * horizon - this.layoutConfig.itemWidth * this.layoutConfig.columns) / (this.layoutConfig.columns - 1));
        this.adapter = new MoreGridAdapter(this.context, this.items, this.layoutConfig.itemWidth, this.layoutConfig.itemHeight);
        this.gridView.setUp(this.layoutConfig, this.adapter);
        this.gridView.setTVOnKeyListener(new GridItemKeyHandler(this));
        // attach passes mode 3, so it takes the else branch.
        if (mode == 0)
            ((BaseTVPagerViewFrame_Sroller)this.layoutConfig.pagerFrame).setScrollStep(this.layoutConfig.totalHeight, false);
        else
            ((BaseTVPagerViewFrame_Sroller)this.layoutConfig.pagerFrame).setScrollStep(this.layoutConfig.totalHeight, true);
    }

    /**
     * Walks the columns from marginLeft and selects the first whose right edge minus x is at least
     * half an item width. For example, marginLeft 40, width 200 and spacing 20 with x = 500 skip
     * right edges 240 and 460, then select column 2 (right edge 680). If x is beyond every column,
     * column 0 is selected. The method always returns true.
     */
    public boolean focusColumn(int x, int y)
    {
        int i = 0;
        int j = this.layoutConfig.marginLeft;
        int k = 0;
        for (; k < this.layoutConfig.columns; ) {
            int l = j + this.layoutConfig.itemWidth;
            if (l - x < this.layoutConfig.itemWidth / 2)
            {
                j = l + this.layoutConfig.horizontalSpacing;
                k++;
            }
            else
            {
                i = k;
                break;
            }
        }
        if (k >= this.layoutConfig.columns)
            i = 0;
        this.gridView.onItemSelected(Integer.valueOf(i));
        return true;
    }
}
