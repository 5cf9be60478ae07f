/*
 * Shows a paged grid of news items for one channel inside a frame, with the current and total page
 * labels above it. init sets the grid geometry, load issues requests, and onData appends or
 * replaces items before posting a message to PageMessageHandler. The handler builds the grid
 * through buildPages or appends page adapters. loadedCount, pageGroupCount, totalPages and
 * focusIndex are shared with LoadPageListener and PageMessageHandler to decide when more data is
 * requested. init must run before load, and pageObject must be set before buildPages.
 */
package tg.zhibodi.browser.ui.livematch;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.compoment.TvPagedGridLayout;
import com.open.tv_widget3.layout.GridLayoutConfig;
import com.open.tv_widget3.layout.ScreenScaler;

import java.util.ArrayList;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.ZiXunLoadPageObject;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.http.DataRequests;

/** 资讯 */
public class ZiXunPager implements MatchTab {

    public Context context = null;
    public LandscapeActivity activity = null;
    /**
     * Grid geometry (columns, rows, item size, margins), kept across refreshes.
     */
    GridLayoutConfig pagerFrame = null;
    ArrayList<ZiXunLoadPageObject.ItemsBean> items = null;
    TvPagedGridLayout pageView;

    private ArrayList<BaseTVPagerAdapter> pageViews = null;

    ZiXunLoadPageObject pageObject;

    /**
     * Set by load from its group and order ids and reused for every later page request and reload.
     */
    String query = "", type = "";
    String channelId = "0";
    
    /**
     * loadedCount counts arrived items and is the offset of the next request; pageGroupCount
     * counts pages built; totalPages is derived from the server total.
     */
    int loadedCount = 0;
    int pageGroupCount = 0;
    int totalPages = 0;
    /**
     * Created with the pager, so it is bound to the constructing thread's Looper, and that thread
     * needs one.
     */
    private Handler handler = new PageMessageHandler(this);
    /**
     * Last grid index that triggered a load in LoadPageListener; -1 means none.
     */
    int focusIndex = -1;
    TextView pageNumberView = null;
    TextView totalPagesView = null;
    private ImageView arrowView = null;

    @Override
    public void init(Context c, BaseTVPagerViewFrame frame, String channelId, int gridFocusType, boolean refresh) {
        this.context = c;
        this.activity = (LandscapeActivity) context;
        this.channelId = channelId;
        // A refresh keeps the existing grid configuration, while the item list is always replaced.
        if (!refresh) {
            pagerFrame = new GridLayoutConfig(this.context, frame, true, false);
            pagerFrame.setLayout(4, 3, 20, 0, 343, 222, 44, 38);
        }
        items = new ArrayList<ZiXunLoadPageObject.ItemsBean>();
    }

    @Override
    public void load(String groupId, String orderId, String channelId) {
        // With a group id, fetches 36 items from loadedCount for this channel. Without one,
        // refetches from 0 using the stored query, tagged with this channel and "-9" as a reload.
        if (groupId != null) {
            this.query = groupId;
            this.type = orderId;

            DataRequests.getZiXunPage(activity, query, type, loadedCount, 36, this.channelId);
        } else {
            DataRequests.getZiXunPage(activity, query, type, 0, 36, this.channelId + "-9");
        }
    }

    @Override
    public void onData(int type, Object data, Object param) {

        // Null data is dropped without changing any state.
        if (data == null)
            return;

        String info = param != null ? param.toString() : "";
        // A param of at most three dash-separated parts appends and more parts reload; "a-b-c"
        // appends while "a-b-c-d" reloads. A null param splits into one empty part and appends.
        String[] args = info.split("-");
        if (args.length <= 3) {
            pageObject = (ZiXunLoadPageObject) data;
            // Items are added to the running list and loadedCount advances, so a batch of 24 after
            // 36 makes the next offset 60.
            int count = pageObject.getItems().size();
            for (int i = 0; i < count; i++) {
                items.add((ZiXunLoadPageObject.ItemsBean) pageObject.getItems().get(i));
            }
            loadedCount += count;
            // 创建分页
            if (count > 0) {
                // totalPages is still 0 until pages exist, so the first batch builds the grid and
                // later batches append pages; an empty batch posts nothing.
                if (totalPages <= 0) {
                    handler.sendEmptyMessage(PageMessageHandler.BUILD_PAGES);

                } else {
                    handler.sendEmptyMessage(PageMessageHandler.BUILD_MORE_PAGES);
                }
            }
        } else {
            // Reload data is accepted only for type 1; it replaces the items and resets the
            // counters before the grid is rebuilt.
            if (type == 1) {
                pageObject = (ZiXunLoadPageObject) data;
                int count = pageObject.getItems().size();
                items.clear();
                for (int i = 0; i < count; i++) {
                    items.add((ZiXunLoadPageObject.ItemsBean) pageObject.getItems().get(i));
                }
                loadedCount = count;
                // buildPages computes this again from the new total once the reload message is
                // handled.
                totalPages = 0;
                // 重新创建分页
                handler.sendEmptyMessage(PageMessageHandler.RELOAD_AND_CREATE);
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // The key listener is removed before the grid is released, and each page adapter's
        // clearItems then drops its data.
        context = null;
        activity = null;
        pagerFrame = null;
        if (pageView != null) {
            pageView.setTVOnKeyListener(null);

            pageView.release();
            pageView = null;
        }
        if (pageViews != null) {
            for (int i = 0; i < pageViews.size(); i++) {
                pageViews.get(i).clearItems();
            }
            pageViews.clear();
            pageViews = null;
        }
        pageObject = null;
        if (items != null)
            items.clear();
        items = null;
    }

    /** 创建页面 */
    final void buildPages() {
        // The page count is the server total divided by the page size, rounded up: 30 items at 12
        // per page give 30 % 12 = 6, so 2 + 1 = 3. columns * rows must be non-zero, and a
        // non-numeric total throws.
        int total = Integer.parseInt(pageObject.getTotal());
        int count = pagerFrame.columns * pagerFrame.rows;
        if (total % count == 0)
            totalPages = total / count;
        else
            totalPages = (total / count) + 1;
        // Only the latest response's items are paged here, so pageGroupCount counts built pages,
        // not totalPages.
        Paginator<ZiXunLoadPageObject.ItemsBean> paginator = new Paginator<ZiXunLoadPageObject.ItemsBean>(
                        pageObject
                                        .getItems());
        pageView = new TvPagedGridLayout(context);
        // The grid is added to the frame and set as its first start item before setup.
        pagerFrame.pagerFrame.addView(pageView);
        pagerFrame.pagerFrame.startItems[0] = pageView;
        pagerFrame.setFocusState(3, 0, 0);
        pageGroupCount = paginator.setPageSize(pagerFrame.columns * pagerFrame.rows);
        pageViews = new ArrayList<BaseTVPagerAdapter>();
        for (int i = 0; i < pageGroupCount; i++)
            pageViews.add(new ZiXunItemAdapter(context, pageObject.getURL(), paginator.getPageItems(i), pagerFrame.itemWidth,
                            pagerFrame.itemHeight));
        pageView.setup(pagerFrame, pageViews);
        // These listeners tie the grid back to this pager; LoadPageListener compares
        // pageGroupCount with totalPages to decide on further requests.
        pageView.setTVOnKeyListener(new ZiXunKeyListener(this));
        pageView.setTVOnLoadDataListener(new LoadPageListener(this));
        pageView.setTVOnExtraListener(new PageNumberListener(this));
        // 创建分页号
        buildPageLabels();

    }

    /** 创建分页号 */
    private void buildPageLabels() {
        ScreenScaler screenScaler = ScreenScaler.getInstance((Activity) context);
        Resources rm = context.getResources();
        totalPagesView = new TextView(context);
        // Label sizes are scaled to the screen; the total label sits w to the left of the grid's
        // right edge and h above its top.
        int w = screenScaler.scaleWidth(100);
        int h = screenScaler.scaleHeight(80);
        FrameLayout.LayoutParams genresPageLayoutParams = new FrameLayout.LayoutParams(w, h);
        // With totalWidth 1200, marginLeft 60 and w 100, the total label starts at x 1160, and the
        // page number starts one padding further left.
        genresPageLayoutParams.setMargins(pagerFrame.totalWidth + pagerFrame.marginLeft - w, pagerFrame.marginTop - h, 0,
                        0);
        pagerFrame.pagerFrame.addView(totalPagesView, genresPageLayoutParams);
        totalPagesView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        totalPagesView.setTextColor(Color.WHITE);
        totalPagesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rm.getDimensionPixelSize(R.dimen.general_text_size_small));
        totalPagesView.setText("/" + totalPages + "页");
        pageNumberView = new TextView(context);
        int padding = screenScaler.scaleWidth(100);
        int xpadding = screenScaler.scaleHeight(80);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
        layoutParams.setMargins(pagerFrame.totalWidth + pagerFrame.marginLeft - w - padding, pagerFrame.marginTop - h, 0,
                        0);
        pagerFrame.pagerFrame.addView(pageNumberView, layoutParams);
        pageNumberView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        pageNumberView.setTextColor(rm.getColor(R.color.general_info_text_color));
        pageNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(
                        R.dimen.general_text_size_small));
        // Starts at page 1; PageNumberListener updates it as the page changes.
        pageNumberView.setText("1");
    }

}
