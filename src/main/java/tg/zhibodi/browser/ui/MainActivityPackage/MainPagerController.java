/*
 * Builds and drives the horizontal tile strip of the main page. init derives cell sizes from the
 * layout helper and calls initPager, which sizes the scroll view and builds the first
 * ItemLayoutManager; loadData replaces that manager with one for new data. Page scroll, release
 * and activate callbacks toggle hasFocus and the manager's overlay. One MainKeyHandler is shared
 * as the key listener of every manager built here.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame_Sroller;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;
import com.open.tv_widget3.compoment.SmoothHorizontalScrollView;
import com.open.tv_widget3.layout.PagerLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.MainObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.UpDataInfo;

public class MainPagerController {

	Context context = null;
	private PagerLayoutHelper layoutConfig = null;
	ItemLayoutManager layoutManager = null;
	public MainCateGridController itemList = null;
	SmoothHorizontalScrollView scrollView = null;
	private int itemSize = 0;
	private int itemTop = 0;
	private int itemSpacingX = 0;
	private int itemSizeBase = 0;
	private int itemSpacingY = 0;
	public MainObject mainObject = null;
	public List<UpDataInfo> upDataList = null;

	public BaseTVPagerViewFrame_Sroller pagerFrame = null;
	ArrayList<View> views = null;
	public boolean hasFocus = true;
	KeyNavigationListener pagerListener = new MainKeyHandler(this);

	Handler handler = new RefreshFocusHandler(this);

	public MainPagerController() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setMainObject(MainObject mainObject) {
		this.mainObject = mainObject;
	}

	public void setUpDataList(List<UpDataInfo> upDataList) {
		this.upDataList = upDataList;
	}

	public void init(Context context, BaseTVPagerViewFrame pager, PagerLayoutHelper layout, ArrayList<View> views) {
		this.context = context;
		scrollView = (SmoothHorizontalScrollView) pager.findViewById(R.id.cate_scrollview);
		this.layoutConfig = layout;
		pagerFrame = (BaseTVPagerViewFrame_Sroller) pager;
		this.views = views;
		if (pagerFrame != null && this.layoutConfig != null) {
			this.itemSize = this.layoutConfig.toScaledWidth(277);
			this.itemTop = this.layoutConfig.toScaledWidth(367);
			this.itemSizeBase = this.layoutConfig.toScaledHeight(277);
			// Both paddings have a floor of 5, so a scaled value of 3 becomes 5.
			this.layoutConfig.paddingTop = this.layoutConfig.toScaledHeight(7) < 5 ? 5 : this.layoutConfig.toScaledHeight(7);
			this.layoutConfig.paddingLeft = this.layoutConfig.toScaledWidth(7) < 5 ? 5 : this.layoutConfig.toScaledWidth(7);

			// itemSize is overwritten with the scaled height, so tiles are squares of side
			// toScaledHeight(277). If that is 277 and both paddings are 7, itemSpacingX and
			// itemSpacingY are both 561: a wide tile or a tall column equals two tiles plus one
			// gap.
			itemSize = itemSizeBase;
			itemSpacingX = itemSize * 2 + layoutConfig.paddingLeft;

			itemSpacingY = itemSizeBase * 2 + layoutConfig.paddingTop;
		}
		// initPager reads mainObject, so setMainObject and setUpDataList must be called before
		// init.
		initPager();
	}

	public void loadData(MainObject mainObject, List<UpDataInfo> upDataList, boolean isFirst) {
		try {
			this.mainObject = mainObject;
			this.upDataList = upDataList;

			// Old tiles are removed through the old manager before it is replaced.
			layoutManager.removeItems();
			layoutManager = new ItemLayoutManager(context, mainObject.getURL(), this.upDataList);

			// The argument order maps itemTop to cellWidth, itemSpacingX to cellWidthAlt and
			// itemSpacingY to cellHeight.
			layoutManager.setCellMetrics(itemSize, itemTop, itemSpacingX, itemSizeBase, itemSpacingY);

			layoutManager.attachWithFocus(layoutConfig, isFirst);

			layoutManager.setKeyListener(pagerListener);
			// Only the first page starts a RefreshWaitTask on a new thread.
			if (isFirst) {
				startLoadingThread();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	private void initPager() {
		// Scroll view height is spanHeight plus offsetY plus the tall column height itemSpacingY;
		// a width of -1 is MATCH_PARENT.
		layoutConfig.height = layoutConfig.spanHeight + layoutConfig.offsetY + itemSpacingY;
		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(-1, layoutConfig.height);
		params.setMargins(layoutConfig.x, layoutConfig.y, 0, 0);
		scrollView.setLayoutParams(params);
		BaseTVPagerViewFrame target = (BaseTVPagerViewFrame) scrollView.findViewById(R.id.pager_layout);
		layoutConfig.pagerFrame = target;
		layoutManager = new ItemLayoutManager(context, mainObject.getURL(), upDataList);
		layoutManager.setCellMetrics(itemSize, itemTop, itemSpacingX, itemSizeBase, itemSpacingY);
		layoutManager.attach(layoutConfig);
		layoutManager.setKeyListener(pagerListener);
	}

	public boolean onPageScrolled(int startX, int endX) {
		hasFocus = true;
		// Both bounds are shifted by the scroll view's GetScrollWidth value before scrollToItem
		// picks the tile at the middle.
		layoutManager.scrollToItem(scrollView.GetScrollWidth() + startX, scrollView.GetScrollWidth() + endX);
		return true;
	}

	public boolean onPageReleased() {
		hasFocus = false;
		layoutManager.hide();
		return true;
	}

	/**
	 * Counterpart of onPageReleased for focus that reaches a tile without a key press: the strip
	 * holds focus again and focus gains show the overlay, but focus itself is not moved.
	 */
	public boolean onPageActivated() {
		hasFocus = true;
		layoutManager.previewing = true;
		return true;
	}

	public void startLoadingThread() {
		new Thread(new RefreshWaitTask(this)).start();
	}

	public void focusFirstItem() {
		// If item 0 or its view is missing, the exception is caught and focus stays where it is.
		try {
			layoutManager.itemSource.itemViews[0].imageView.requestFocus();
		} catch (Exception ex) {
		}
	}

}
