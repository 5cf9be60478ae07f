/*
 * One tab of the live-match screen: it requests a ShipinlanObject list, pages its items into a
 * TVPageGridView and shows current/total page labels. init stores the context, which must be a
 * LandscapeActivity, and creates a GridLayoutConfig unless fillParent is set. load asks
 * DataRequests for data. The response reaches onData, which posts message 1 for the first build or
 * 2 for a rebuild to ChannelPageHandler, which then calls buildGrid. buildGrid makes one
 * ItemGridAdapter per page and wires the keys: Up and Down change pages, and OK opens the match
 * info screen.
 */
package tg.zhibodi.browser.ui.livematch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.ItemEventListener;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;
import com.open.tv_widget3.layout.GridLayoutConfig;
import com.open.tv_widget3.layout.ScreenScaler;
import com.open.tv_widget3.compoment.TVPageGridView;

import java.util.ArrayList;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.ShipinlanObject;
import tg.zhibodi.browser.ui.newactivity.Cls_Zbb_MatchInfoActivity;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.http.DataRequests;

public class ChannelPage implements MatchTab {

    public Context context = null;
    public LandscapeActivity activity = null;
    TVPageGridView gridView;
    GridLayoutConfig layoutConfig = null;
    private ArrayList<BaseTVPagerAdapter> adapters = null;
    ShipinlanObject data;
    /**
     * Item count of the last stored response. Zero means no build or rebuild is posted.
     */
    private int count = 0;
    /**
     * Remembered by load, so a later call with a null id repeats the same request.
     */
    private String sourceId = "";
    private String type = "";
    private String category = "0";
    private Paginator<ShipinlanObject.ItemsBean> paginator;
    /**
     * Delivers the build messages from onData to buildGrid through the Android message queue.
     */
    private Handler pageHandler = new ChannelPageHandler(this);
    TextView currentPageView = null;
    TextView totalPageView = null;
    private ImageView imageView = null;
    private int pageCount = 0;

    public ChannelPage(){}

    @Override
    public void init(Context context, BaseTVPagerViewFrame parent,
                     String category, int theme, boolean fillParent) {
        this.context = context;
        // The cast requires the context to be a LandscapeActivity, and the activity is what
        // DataRequests receives.
        this.activity = (LandscapeActivity) context;
        this.category = category;
        // Only a page that does not fill its parent gets a layout config. With fillParent true,
        // layoutConfig stays null, and buildGrid, the page labels and the rebuild path all read
        // it.
        if (!fillParent) {
            layoutConfig = new GridLayoutConfig(this.context, parent, true, false);
            layoutConfig.setLayout(5, 2, 20, 0, 280, 848 - 419, 44 - 18 ,24 - 12);
        }
    }

    @Override
    public void load(String id, String name, String remark) {
        // A non-null id starts a new source and replaces the remembered id and type, where type is
        // taken from name. A null id re-sends the previous values. remark is not used.
        if (id != null) {
            sourceId = id;
            type = name;
            DataRequests.getShipinlan(activity, sourceId, type, category);
        } else {
            DataRequests.getShipinlan(activity, sourceId, type, category);
        }
    }

    @Override
    public void onData (int x, Object e1, Object e2) {
        // Null responses are ignored. Before a grid exists, every response is stored, and only a
        // non-empty one triggers the first build. Afterwards only x == 1 stores the data, and then
        // rebuilds only if it is non-empty.
        if (e1 != null) {
            if (gridView == null) {
                data = (ShipinlanObject) e1;
                count = data.getItems().size();
                if (count > 0) {
                    pageHandler.sendEmptyMessage(1);
                }
            } else {
                if (x == 1) {
                    data = (ShipinlanObject) e1;
                    count = data.getItems().size();
                    if (count > 0) {
                        pageHandler.sendEmptyMessage(2);
                    }
                }
            }
        }
    }

    @Override
    public void release() {}

    @Override
    public void pause() {}

    /**
     * The key listener is detached before gridView.release(), then every page adapter is released with
     * clearItems().
     */
    @Override
    public void destroy() {
        context = null;
        activity = null;
        if (gridView != null) {
            gridView.setTVOnKeyListener(null);
            gridView.release();
            gridView = null;
        }
        if (adapters != null) {
            for (int i = 0; i < adapters.size(); i++) {
                adapters.get(i).clearItems();
            }
            adapters.clear();
            adapters = null;
        }
        layoutConfig = null;
        data = null;
    }


    final void buildGrid() {
        // The paginator is rebuilt from the current data, so a rebuild after message 2 pages the
        // new items.
        paginator = new Paginator<>(data.getItems());

        // pager gridview
        gridView = new TVPageGridView(context);
        layoutConfig.pagerFrame.addView(gridView);
        // The grid is registered as the pager frame's first start item; on a rebuild this replaces
        // the old grid's entry.
        layoutConfig.pagerFrame.startItems[0] = gridView;
        layoutConfig.setFocusState(3, 0, 0);
        // The page size is layoutConfig.columns times layoutConfig.rows. setPageSize returns the page
        // count, and one ItemGridAdapter is created per page.
        this.pageCount = paginator.setPageSize(layoutConfig.columns * layoutConfig.rows);
        adapters = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            // Each adapter receives the response URL, the items of one page and the item size from
            // the config.
            adapters.add(new ItemGridAdapter(context, data.getURL(), paginator.getPageItems(i), layoutConfig.itemWidth, layoutConfig.itemHeight));
        }
        gridView.setData(layoutConfig, adapters);
        gridView.setTVOnKeyListener(new KeyNavigationListener() {
            @Override
            public boolean onKeyLeft(Object obj) {
                // While gridView.isAtLeftEdge() is true, left is always consumed, even when the listener at
                // endItems[0] is missing or declines.
                if (gridView.isAtLeftEdge()) {
                    ItemSelectListener listener = layoutConfig.pagerFrame.endItems[0];
                    if (listener != null) {
                        if (listener.onItemSelected(null)) {
                            gridView.onExit(Integer.valueOf(2));
                        }
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onKeyRight(Object obj) {
                // Right is consumed only at the right edge, so it does not leave the grid from
                // there.
                return gridView.isAtRightEdge();
            }

            @Override
            public boolean onKeyDown(Object obj) {
                // Down is mapped to gridView.moveRight() and Up to moveLeft(). The page label
                // changes only when the call reports a move.
                boolean handled = gridView.moveRight();
                if (handled) {
                    // The label shows gridView.getCurrentPage() plus one, so page numbering starts at 1.
                    int index = gridView.getCurrentPage() + 1;
                    currentPageView.setText("" + index);
                }
                return handled;
            }

            @Override
            public boolean onKeyUp(Object obj) {
                boolean handled = gridView.moveLeft();
                if (handled) {
                    int index = gridView.getCurrentPage() + 1;
                    currentPageView.setText("" + index);
                }
                return handled;
            }

            @Override
            public boolean onKeyOk(Object e1) {
                // The key object is treated as an index into the full item list, not the current
                // page. Any failure in the lookup or the launch, such as an out-of-range index, is
                // swallowed, and the key is never consumed.
                int index = Integer.parseInt(e1.toString());
                try {
                    ShipinlanObject.ItemsBean item = (ShipinlanObject.ItemsBean) data.getItems().get(index);
                    Intent intent = new Intent(context, Cls_Zbb_MatchInfoActivity.class);
                    intent.putExtra("id", item.getId());
                    context.startActivity(intent);
                } catch (Exception e) {
                }
                return false;
            }
        });

        gridView.setTVOnExtraListener(new ItemEventListener() {
            @Override
            public boolean onItemEvent(int type, Object e2) {
                // Extra events of type 1 refresh the current-page label. Every event returns
                // false.
                if (type == 1) {
                    int index = gridView.getCurrentPage() + 1;
                    currentPageView.setText("" + index);
                }
                return false;
            }
        });

        setupPageLabels();//设置当前页、总页数
    }

    /**
     * The total label's right edge sits at layoutConfig.totalWidth plus marginLeft. The right-aligned current-page
     * label sits just to its left, so with 7 pages on page 3 the two read as "3/7页".
     */
    private void setupPageLabels() {
        // ScreenScaler needs the context as an Activity.
        ScreenScaler screen = ScreenScaler.getInstance((Activity) context);
        Resources res = context.getResources();
        // 总页数
        this.totalPageView = new TextView(context);

        int w1 = screen.scaleWidth(100);
        int h1 = screen.scaleHeight(80);
        FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(w1, h1);
        // Example: with totalWidth 1000, marginLeft 40 and w1 100, the total label spans x 940 to
        // 1040, and its top sits h1 above marginTop.
        tvParams.setMargins(layoutConfig.totalWidth + layoutConfig.marginLeft - w1,
                layoutConfig.marginTop - h1, 0, 0);
        layoutConfig.pagerFrame.addView(totalPageView, tvParams);
        totalPageView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        totalPageView.setTextColor(Color.WHITE);
        totalPageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.pager_text_size));
        // With 7 pages this reads "/7页".
        totalPageView.setText("/" + pageCount + "页");

        // 当前页
        currentPageView = new TextView(context);
        int pageTextW = screen.scaleWidth(100);
        screen.scaleHeight(80);
        // The current-page label uses the same w1 by h1 size and sits one more pageTextW to the
        // left; in the example above it spans x 840 to 940.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w1, h1);
        params.setMargins(layoutConfig.totalWidth + layoutConfig.marginLeft - w1 - pageTextW,
                layoutConfig.marginTop - h1, 0, 0);
        layoutConfig.pagerFrame.addView(currentPageView, params);
        currentPageView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        currentPageView.setTextColor(res.getColor(R.color.channel_page_color));
        currentPageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.pager_text_size));
        // Starts at 1, matching the first page shown after each build.
        currentPageView.setText("1");
    }
}
