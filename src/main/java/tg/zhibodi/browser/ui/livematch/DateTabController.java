/*
 * Drives a two-part date screen: a vertical list of dates on the left and a non-scrolling pager of
 * match pages on the right. A caller runs init first, which stores the context as the activity and
 * sets both layouts, and then load, which asks DataRequests for the date header. onDataLoaded
 * keeps the first non-empty header and posts message 0 to DateTabHandler, which runs buildList and
 * then buildPager. buildPager relies on the item count and selected index that buildList sets.
 * Pages are created later by DatePageListener, remote keys are handled by DateTabKeyListener, and
 * release tears everything down.
 */
package tg.zhibodi.browser.ui.livematch;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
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

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject.TagHeaderItemObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject.TagHeaderObject;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.http.BaseJavaBean;
import tg.zhibodi.browser.utils.http.DataRequests;

/**
 * 比赛日期选项卡控制器
 * 功能说明：
 *   实现左侧日期列表与右侧分页容器的联动控制
 *   负责比赛日期的切换和对应分页内容的加载
 */
public class DateTabController implements MatchTabHost {
    /**
     * Views toggled by the left key in horizontal-scroll mode: every view but the last is shown
     * and the last is hidden.
     */
    ArrayList<View> pageViews;// 页面视图列表（用于水平滚动模式）
    Context context = null;// 上下文对象
    private LandscapeActivity activity = null;// 横屏Activity引用
    public ItemLayoutHelper pageFrame = null;// 分页布局配置
    public ListLayoutConfig listFrame = null;// 列表布局配置
    TVVeriticalListView2 verticalList = null;// 左侧日期列表控件
    NoScrollViewPager pager = null;// 无滚动的ViewPager容器
    public BaseTVPagerViewFrame_HorzScroller horzScroller = null;// 水平滚动容器
    TagHeaderObject header = null;// 日期标题数据
    int pageType = 0;// 页面类型
    String idPrefix = "0";// 页面ID前缀
    private int itemCount = 0;// 日期项数量
    private int displayMode = 2;// 显示模式
    int selectedIndex = 0;// 当前选中的日期索引
    /**
     * One slot per date, allocated at the end of buildList; a slot stays null until
     * DatePageListener creates that page.
     */
    MatchTab[] pageItems = null;// 分页内容容器数组
    /**
     * Set to true by setFirstShow; in buildList it chooses focus state 0 instead of 2 for the
     * list.
     */
    private boolean fromCache = false;// 首次显示标记
    String requestType = "";// 请求类型
    private String preselectedDate = "";// 预选中的日期
    /**
     * A Handler built without a Looper binds to the thread that constructs the controller, so
     * buildList and buildPager run on that thread.
     */
    private Handler handler = new DateTabHandler(this);

    public DateTabController() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 数据加载完成回调
     */
    @Override
    public void onDataLoaded(int what, BaseJavaBean obj, Object arg) {
        // Only the first non-null result while the list is unbuilt is used; later results, such as
        // a refresh, leave the header and views unchanged.
        if (obj != null && verticalList == null) {
            header = (TagHeaderObject) obj;
            itemCount = header.getDate().size();
            // With no dates nothing is posted, so the list, pager and pageItems stay null.
            if (itemCount > 0) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * 加载日期数据（首次请求或刷新）
     */
    @Override
    public void load(String type, String extra1, String extra2) {
        // A non-null type is stored for later refreshes, but only page type 0 sends a request.
        if (type != null) {
            requestType = type;
            switch (pageType) {
                case 0:
                    // 请求日期标题数据
                    DataRequests.getTagHeader(activity, type, idPrefix);
                    break;
            }
        } else if (!requestType.equalsIgnoreCase("")) {
            // 重复请求当前类型数据
            DataRequests.getTagHeader(activity, requestType, idPrefix);
        }
    }

    /**
     * 设置预选中的日期
     */
    @Override
    public void setSelectedId(String date) {
        preselectedDate = date;// 保存预选日期
    }

    /**
     * 设置首次显示状态
     */
    @Override
    public void setFirstShow(boolean isFirst) {
        // The argument is ignored; any call sets fromCache to true.
        fromCache = true;
    }

    @Override
    public MatchTab getTab(int index) {
        // Indices outside 0..itemCount-1 return null, and a valid index whose page was never
        // created also returns null.
        if (index < 0 || index >= itemCount) {
            return null;
        }
        return pageItems[index];
    }

    /**
     * 释放所有资源
     */
    @Override
    public void release() {
        // Pending build messages are dropped first, so buildList cannot run after the fields below
        // are cleared.
        handler.removeCallbacksAndMessages(null);
        // 释放子页面资源
        if (pageItems != null) {
            for (int i = 0; i < pageItems.length; i++) {
                if (pageItems[i] != null) {
                    pageItems[i].destroy();
                }
            }
        }
        // 释放上下文和引用
        context = null;
        activity = null;
        pageFrame = null;
        listFrame = null;

        // 释放列表控件
        if (verticalList != null) {
            // The key listener is detached before the list is released, so no key event reaches
            // this controller during teardown.
            verticalList.setTVOnKeyListener(null);// 取消按键监听
            verticalList.release();
            verticalList = null;
        }

        // 释放分页容器
        if (pager != null) {
            pager.setOnPageSelectedListener(null);// 取消页面切换监听
            pager.release();
            pager = null;
        }

        // 释放其他资源
        horzScroller = null;
        header = null;
        pageItems = null;

        // 清理页面视图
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
        if (pageItems != null) {
            int length = pageItems.length;
            for (int i = 0; i < length; i++) {
                if (pageItems[i] != null) {
                    pageItems[i].release();// 释放子页面资源
                }
            }
        }
    }

    /**
     * 设置页面容器视图
     */
    @Override
    public void attachViews(BaseTVPagerViewFrame_HorzScroller scroller, ArrayList<View> views) {
        horzScroller = scroller;
        pageViews = views;
    }

    /**
     * 初始化页面框架
     */
    @Override
    public void init(Context ctx, BaseTVPagerViewFrame frame, String prefix, int type) {
        context = ctx;
        idPrefix = prefix;
        pageType = type;
        // The context must be a LandscapeActivity, because load hands it to DataRequests; the cast
        // throws otherwise.
        activity = (LandscapeActivity) context;
        // 初始化列表布局配置（左侧垂直列表）
        listFrame = new ListLayoutConfig(context, frame, true, false);
        listFrame.setLayout(7, 10, 0, 245, 76);
        // 初始化分页布局配置（右侧分页区域）
        pageFrame = new ItemLayoutHelper(context, frame);
        pageFrame.setBounds(255, 0, 1800, 1080);
    }

    /**
     * 构建日期列表
     */
    final void buildList() {
        // 创建垂直列表控件
        verticalList = new TVVeriticalListView2(context);
        listFrame.pagerFrame.addView(verticalList);// 添加到布局
        // Registers the list as the first start item of its layout frame.
        listFrame.pagerFrame.startItems[0] = verticalList;// 绑定到分页容器
        // 处理预选日期或默认选中
        selectedIndex = 0;
        List<TagHeaderItemObject> date = header.getDate();
        // preselectedDate must parse as an int. A non-negative value selects the date whose time
        // text equals it, and a negative value selects the first date flagged 1 by the header.
        if (Integer.parseInt(preselectedDate) >= 0) {
            // 查找匹配的预选日期
            for (int i = 0; i < date.size(); i++) {
                if (preselectedDate.equalsIgnoreCase(date.get(i).getTime())) {
                    selectedIndex = i;
                    break;
                }
            }
        } else {
            // 默认选中第一个标记为1的日期
            for (int i = 0; i < date.size(); i++) {
                if (date.get(i).getSelected() == 1) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // 提取日期显示文本
        ArrayList<String> tabNames = new ArrayList<>();
        try {
            for (int i = 0; i < date.size(); i++) {
                // The label is characters 4-5 and 6-7 of the time text joined by a dot, then the
                // week in parentheses. A time shorter than 8 characters throws and ends the loop,
                // leaving only the labels built so far.
                String displayText = date.get(i).getTime().substring(4, 6) + "." +
                        date.get(i).getTime().substring(6, 8) + "(" +
                        date.get(i).getWeek() + ")";
                tabNames.add(displayText);
            }
        } catch (Exception ignored) {

        }

        // 设置焦点状态
        if (fromCache) {
            Log.e("mListViewLayout", "0");
            listFrame.setFocusState(0, selectedIndex, displayMode);
        } else {
            Log.e("mListViewLayout", verticalList + "::2");
            listFrame.setFocusState(2, selectedIndex, displayMode);
        }
        // 创建适配器并加载数据
        TextListAdapter adapter = new TextListAdapter(this.context, tabNames, this.listFrame.width, this.listFrame.height);
        // Arrows are enabled only when the dates do not fit on one list page, e.g. a pageSize of 5
        // with 8 dates.
        if (this.listFrame.pageSize < itemCount) {
            verticalList.arrowsEnabled = true;
            verticalList.setup(this.listFrame, adapter);
        } else {
            verticalList.arrowsEnabled = false;
            verticalList.setup(this.listFrame, adapter);
        }
        verticalList.setTVOnKeyListener(new DateTabKeyListener(this));// 设置按键监听
        // Sized to the header's date count, so DatePageListener and getTab index it by date
        // position.
        pageItems = new MatchTab[itemCount];// 初始化子页面容器
    }


    /**
     * 构建分页容器
     */
    final void buildPager() {
        // 创建无滚动ViewPager
        this.pager = new NoScrollViewPager(context);
        pageFrame.pagerFrame.addView(pager);// 添加到布局
        // Scrolling is locked, so the pager changes pages through the key listener's
        // setCurrentPageItem, pageUp and pageDown calls.
        pager.scrollLocked = true;
        // 设置边距并绑定监听
        pageFrame.setMargins(itemCount, selectedIndex);
        // The listener creates each date page the first time it is selected.
        pager.setup(context, pageFrame, new DatePageListener(this));
    }
}
