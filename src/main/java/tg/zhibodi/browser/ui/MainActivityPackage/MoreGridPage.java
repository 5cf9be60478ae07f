/*
 * Builds a paged TV grid of extra match items. setMatchInfo and the layout field must both be set
 * before init reads them. init prefixes each item's image paths with the info's base URL and cuts
 * the count after the last non-null item. populateGrid then recomputes horizontal spacing, splits
 * the items through Paginator into pages of columns times rows, and gives the grid view one
 * GridItemAdapter per page plus the key handler.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.compoment.TVPageGridView;
import com.open.tv_widget3.layout.GridLayoutConfig;

import java.util.ArrayList;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.MoreMatchInfoObject;
import tg.zhibodi.browser.R;

public class MoreGridPage {
    public static String GRID_VIEW_NAME = "Main_DetailCateMore_GridView";
    TVPageGridView gridView;
    public GridLayoutConfig layout = null;
    Paginator adapter;
    public Context context = null;
    private MoreMatchInfoObject matchInfo = null;

    public MoreGridPage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setMatchInfo(MoreMatchInfoObject matchInfo) {
        this.matchInfo = matchInfo;
    }

    public void init(Context context) {
        int validCount = 0;
        this.context = context;
        this.adapter = new Paginator(this);
        this.adapter.items = this.matchInfo.getItems();
        this.adapter.count = this.adapter.items.size();
        for (int i = 0; i < this.adapter.count; i++) {
            if (this.adapter.items.get(i) != null) {
                // Both image paths are rewritten in place on the item objects held in the match
                // info.
                this.adapter.items.get(i).setImg(this.matchInfo.getURL() + this.adapter.items.get(i).getImg());
                this.adapter.items.get(i).setImg_up(this.matchInfo.getURL() + this.adapter.items.get(i).getImg_up());
                // For items a, null, b, null, validCount ends as 3. A trailing null is dropped,
                // but a null in the middle still counts.
                validCount = i + 1;
            }
        }
        // count ends after the last non-null item
        this.adapter.count = validCount;
        setup();
    }

    private void setup() {
        populateGrid();
    }

    private void populateGrid() {
        this.gridView = (TVPageGridView) this.layout.pagerFrame.findViewById(R.id.mainTVPageGridView);
        int space = this.layout.horizontalSpacing;
        // Spreads the leftover page width evenly over the gaps between columns after reserving the
        // configured spacing on both sides. For width 1800, spacing 40 and 4 columns of 400, the
        // gap is (1800 - 1680) / 3 = 40. columns must be above 1, or the integer division throws.
        this.layout.horizontalSpacing = (this.layout.pagerFrame.pageInfo.width - ((space * 2) + (this.layout.columns * this.layout.itemWidth))) / (this.layout.columns - 1);
        // Each page holds columns times rows items, and that size is what computePageCount divides
        // by.
        int pagecount = this.adapter.computePageCount(this.layout.columns * this.layout.rows);
        ArrayList<BaseTVPagerAdapter> pagerAdapters = new ArrayList<>();
        for (int i = 0; i < pagecount; i++) {
            pagerAdapters.add(new GridItemAdapter(this.context, this.adapter.getPageItems(i), this.layout.itemWidth, this.layout.itemHeight));
        }
        this.gridView.setData(this.layout, pagerAdapters);
        this.gridView.setTVOnKeyListener(new MainListKeyHandler(this));
    }
}
