/*
 * Controls a tab screen with a vertical list of tab names on the left and a non-scrolling pager of
 * content pages on the right. init stores the context as the activity and sets both layouts. load
 * asks DataRequests for the tab header with a type and id, remembering both for refreshes.
 * onDataLoaded keeps the first non-empty header and posts message 0 to VideoTabHandler, which runs
 * buildList and then buildPager. buildList picks the selected tab, fills the list and sizes
 * pageItems. VideoPageListener later creates each page on first selection, and VideoTabKeyListener
 * handles remote keys.
 */
package tg.zhibodi.browser.ui.livematch;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame_HorzScroller;
import com.open.tv_widget3.compoment.TVVeriticalListView2;
import com.open.tv_widget3.layout.ItemLayoutHelper;
import com.open.tv_widget3.layout.ListLayoutConfig;
import com.open.tv_widget3.viewpagercomponent.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.VedioHeaderObject;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.http.BaseJavaBean;
import tg.zhibodi.browser.utils.http.DataRequests;

/**
 * 视频选项卡控制器
 * 功能说明：
 *   左侧TAB列表与右侧内容分页联动
 *   按页面类型按需创建子页面
 * 主要模块：
 *   1. 左侧TAB列表控制
 *   2. 右侧内容分页控制
 *   3. 数据加载和页面缓存
 */
public class VideoTabController implements MatchTabHost {

    /**
     * Views toggled by the left key in horizontal-scroll mode: every view but the last is shown
     * and the last is hidden.
     */
    ArrayList<View> pageViews;
    Context context = null;
    private LandscapeActivity activity = null;
    public ItemLayoutHelper pageFrame = null;
    public ListLayoutConfig listFrame = null;
    TVVeriticalListView2 verticalList = null;// 左侧TAB垂直列表
    NoScrollViewPager pager = null;// 无滚动的ViewPager容器
    public BaseTVPagerViewFrame_HorzScroller horzScroller = null;// 水平滚动容器
    VedioHeaderObject header = null;// 视频TAB标题数据
    int pageType = 0;// 当前页面类型
    String idPrefix = "0";// 页面ID前缀
    private int itemCount = 0;// TAB项数量
    private int displayMode = 2;// 显示模式
    private int selectedIndex = 0;// 当前选中索引
    /**
     * One slot per tab, allocated in buildList only when tab names were built; a slot stays null
     * until VideoPageListener creates that page.
     */
    MatchTab[] pageItems = null;// 分页内容容器
    private boolean fromCache = false;// 首次显示标记
    String requestType = "";// 最近一次请求类型
    private String itemId = "";// 最近一次请求ID
    private String preselectedId = "";// 预选中的TAB ID
    /**
     * A Handler built without a Looper binds to the thread that constructs the controller, so
     * buildList and buildPager run on that thread.
     */
    private Handler handler = new VideoTabHandler(this);

    public VideoTabController() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 数据加载完成回调
     */
    @Override
    public void onDataLoaded(int what, BaseJavaBean obj, Object arg) {
        // Only the first non-null result while the list is unbuilt is used; later results leave
        // the header and views unchanged.
        if (obj != null && verticalList == null) {
            header = (VedioHeaderObject) obj;
            itemCount = header.getItems().size();
            // With no tabs nothing is posted, so the list, pager and pageItems stay null.
            if (itemCount > 0) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * 加载TAB内容（首次请求或刷新）
     * @param type 请求类型
     * @param id 请求ID
     * @param key 未使用
     */
    @Override
    public void load(String type, String id, String key) {
        // A non-null type starts a new request and is stored with its id; a null type re-sends the
        // stored pair, and does nothing before any type was set.
        if (type != null) {
            requestType = type;
            itemId = id;
            DataRequests.getVedioHeader(activity, requestType, id, idPrefix);
        } else if (!requestType.equalsIgnoreCase("")) {
            DataRequests.getVedioHeader(activity, requestType, itemId, idPrefix);
        }
    }

    /**
     * 设置首次显示状态
     */
    @Override
    public void setFirstShow(boolean isFirst) {
        // The argument is ignored; any call sets fromCache to true.
        fromCache = true;
    }

    /**
     * 根据索引获取对应的MatchTab实例
     * @param index 分页索引
     * @return MatchTab实例（无效索引返回null）
     */
    @Override
    public MatchTab getTab(int index) {
        // Indices outside 0..itemCount-1 return null, and a valid index whose page was never
        // created also returns null.
        if (index < 0 || index >= itemCount) {
            return null;
        }
        return this.pageItems[index];
    }

    /**
     * 释放所有资源
     */
    @Override
    public void release() {
        // Pending build messages are dropped first, so buildList cannot run after the fields below
        // are cleared.
        handler.removeCallbacksAndMessages(null);
        // 释放分页内容
        if (this.pageItems != null) {
            for (int i = 0; i < this.pageItems.length; i++) {
                if (this.pageItems[i] != null) {
                    pageItems[i].destroy();
                }
            }
        }
        // 置空引用
        context = null;
        activity = null;
        pageFrame = null;
        listFrame = null;
        // 释放列表控件
        if (verticalList != null) {
            verticalList.setTVOnKeyListener(null);
            verticalList.release();
            verticalList = null;
        }
        // 释放分页容器
        if (pager != null) {
            // The page listener is detached before the pager is released, so no page change
            // reaches VideoPageListener during teardown.
            pager.setOnPageSelectedListener(null);
            pager.release();
            pager = null;
        }
        horzScroller = null;
        header = null;
        this.pageItems = null;
        if (pageViews != null) {
            pageViews.clear();
        }
        pageViews = null;
    }

    /**
     * 暂停所有子页面
     */
    @Override
    public void pause() {
        // Calls release on each created page; the slots keep their objects, so a later selection
        // reuses them through pause and load.
        if (this.pageItems != null) {
            int length = this.pageItems.length;
            for (int i = 0; i < length; i++) {
                if (this.pageItems[i] != null) {
                    this.pageItems[i].release();
                }
            }
        }
    }

    /**
     * 设置预选中的TAB ID
     * @param id 要选中的TAB ID
     */
    @Override
    public void setSelectedId(String id) {
        this.preselectedId = id;
    }

    /**
     * 绑定页面容器视图
     * @param scroller 水平滚动容器
     * @param views 页面视图列表
     */
    @Override
    public void attachViews(BaseTVPagerViewFrame_HorzScroller scroller, ArrayList<View> views) {
        this.horzScroller = scroller;
        this.pageViews = views;
    }

    /**
     * 初始化页面框架
     * @param ctx 上下文
     * @param frame 页面框架
     * @param prefix ID前缀
     * @param type 页面类型
     */
    @Override
    public void init(Context ctx, BaseTVPagerViewFrame frame, String prefix, int type) {
        this.context = ctx;
        this.idPrefix = prefix;
        this.pageType = type;
        // The context must be a LandscapeActivity, because load hands it to DataRequests; the cast
        // throws otherwise.
        this.activity = (LandscapeActivity) this.context;
        // 初始化列表布局配置
        this.listFrame = new ListLayoutConfig(this.context, frame, true, false);
        this.listFrame.setLayout(7, 10, 0, 245, 76);
        // 初始化分页布局配置
        this.pageFrame = new ItemLayoutHelper(this.context, frame);
        this.pageFrame.setBounds(255, 0, 1800, 1080);
    }

    /**
     * 构建左侧TAB列表
     */
    final void buildList() {
        List<VedioHeaderObject.ItemsBean> items;
        verticalList = new TVVeriticalListView2(context);
        listFrame.pagerFrame.addView(verticalList);
        // Registers the list as the first start item of its layout frame.
        listFrame.pagerFrame.startItems[0] = verticalList;// 绑定列表到分页容器

        ArrayList<String> tabNames = null;
        try {
            items = header.getItems();
            // The header's selected value must parse as an int; if it does not, tabNames stays
            // null and the list is not set up.
            selectedIndex = Integer.parseInt(header.getSelected());
            tabNames = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                tabNames.add(items.get(i).getName());// 提取TAB名称
            }
            // 处理预选中ID逻辑
            int seletedid = Integer.parseInt(this.preselectedId);
            // A non-negative id replaces the header's selection only when some item's id matches
            // it.
            if (seletedid >= 0) {
                items = header.getItems();
                for (int i = 0; i < items.size(); i++) {
                    if (this.preselectedId.equalsIgnoreCase(items.get(i).getId())) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Without names no focus, adapter, key listener or pageItems is set, and pageItems stays
        // null.
        if (tabNames != null) {
            // 设置初始焦点状态
            if (fromCache) {
                // fromCache picks focus state 0, otherwise 2, for the selected index.
                this.listFrame.setFocusState(0, selectedIndex, displayMode);
            } else {
                this.listFrame.setFocusState(2, selectedIndex, displayMode);
            }
            // 创建适配器并加载数据
            TextListAdapter adapter = new TextListAdapter(context, tabNames, listFrame.width, listFrame.height);
            // Arrows are enabled only when the tabs do not fit on one list page, e.g. a pageSize
            // of 5 with 8 tabs.
            if (listFrame.pageSize < itemCount) {
                // 项数超过一页
                verticalList.arrowsEnabled = true;
                verticalList.setup(listFrame, adapter);
            } else {
                verticalList.arrowsEnabled = false;
                verticalList.setup(listFrame, adapter);
            }
            // 绑定按键监听
            verticalList.setTVOnKeyListener(new VideoTabKeyListener(this));
            // 初始化子页面容器
            pageItems = new MatchTab[itemCount];
        }
    }

    /**
     * 构建右侧分页容器
     */
    final void buildPager() {
        this.pager = new NoScrollViewPager(this.context);// 无滚动ViewPager
        this.pageFrame.pagerFrame.addView(this.pager);// 添加到分页布局
        // Scrolling is locked, so the pager changes pages through the key listener's
        // setCurrentPageItem, pageUp and pageDown calls.
        this.pager.scrollLocked = true;
        // Uses the tab count and selected index set by buildList, so this must run after it.
        this.pageFrame.setMargins(this.itemCount, this.selectedIndex);
        // 绑定页面切换监听
        this.pager.setup(this.context, this.pageFrame, new VideoPageListener(this));
    }
}
