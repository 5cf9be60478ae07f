/*
 * Builds a two-pane page: a vertical text list of header categories on the left and a paged view
 * on the right. init must run first, since it creates both layout frames and casts the context to
 * LandscapeActivity. load requests header data, and onDataLoaded stores it and posts message 0 to
 * handler, whose handling builds the list and then the pager. Keys on the list go to
 * PageKeyListener, and release drops pending messages, destroys tabs and clears view references.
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
import com.open.tv_widget3.viewpagercomponent.OnPageSelectedListener;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.HuiKanHeaderObject;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.http.BaseJavaBean;
import tg.zhibodi.browser.utils.http.DataRequests;

public class HuiKanPageController implements MatchTabHost {
	Context context = null;
	private LandscapeActivity activity = null;

	public ItemLayoutHelper pagerFrame = null;
	public ListLayoutConfig listFrame = null;

	TVVeriticalListView2 verticalList = null;
	NoScrollViewPager viewPager = null;
	public BaseTVPagerViewFrame_HorzScroller horzScroller = null;

	HuiKanHeaderObject header = null;

	int initialIndex = 0;
	String categoryId = "0";
	private int itemCount = 0;
	private int columns = 2;
	/**
	 * Starts as the header's selected index and is replaced when selectedId matches an item id;
	 * buildPagerView reads it.
	 */
	private int selectedPosition = 0;

	/**
	 * Sized to itemCount by buildVerticalList and null until then.
	 */
	MatchTab[] pageHolders = null;

	private boolean animated = false;
	String keyword = "";
	private String category = "";
	private String selectedId = "";

	public HuiKanPageController() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onDataLoaded(int type, BaseJavaBean obj, Object message) {
		// Only the first header with items builds views, and once verticalList exists later
		// results are ignored. A header with no items posts nothing, so a later header can still
		// build.
		if (obj != null && this.verticalList == null) {
			this.header = (HuiKanHeaderObject) obj;
			this.itemCount = this.header.getItems().size();
			if (this.itemCount > 0) {
				this.handler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public void load(String keyword2, String category2, String selectedId) {
		// A non-null keyword replaces the stored keyword and category. Null repeats the last
		// request, and does nothing while no keyword has been stored.
		if (keyword2 != null) {
			this.keyword = keyword2;
			this.category = category2;
			DataRequests.getHuiKanHeader(this.activity, this.keyword, category2,
					this.categoryId);
		} else if (!this.keyword.equalsIgnoreCase("")) {
			DataRequests.getHuiKanHeader(this.activity, this.keyword,
					this.category, this.categoryId);
		}
	}

	@Override
	public void setFirstShow(boolean _animated) {
		this.animated = _animated;
	}

	@Override
	public MatchTab getTab(int index) {
		// Bounds come from itemCount, so index 2 with three items returns pageHolders[2], which
		// may still be null.
		if (index < 0 || index >= this.itemCount) {
			return null;
		} else {
			return this.pageHolders[index];
		}
	}

	@Override
	public void release() {
		// Queued messages are dropped first so a pending build cannot run on the fields cleared
		// below.
		this.handler.removeCallbacksAndMessages(null);
		if (this.pageHolders != null) {
			for (int x = 0; x < this.pageHolders.length; x++) {
				if (this.pageHolders[x] != null) {
					this.pageHolders[x].destroy();
				}
			}

		}

		this.context = null;
		this.activity = null;
		this.pagerFrame = null;
		this.listFrame = null;
		if (this.verticalList != null) {
			this.verticalList.setTVOnKeyListener(null);
			this.verticalList.release();
			this.verticalList = null;
		}
		if (this.viewPager != null) {
			this.viewPager.setOnPageSelectedListener((OnPageSelectedListener) null);
			this.viewPager.release();
			this.viewPager = null;
		}

		this.horzScroller = null;
		this.header = null;
	}

	@Override
	public void pause() {
		if (this.pageHolders != null) {
			int count = this.pageHolders.length;
			for (int x = 0; x < count; x++) {
				if (this.pageHolders[x] != null) {
					this.pageHolders[x].release();
				}
			}

		}
	}

	@Override
	public void setSelectedId(String id) {
		this.selectedId = id;
	}

	ArrayList<View> itemViews;

	@Override
	public void attachViews(
			BaseTVPagerViewFrame_HorzScroller barHorzScroller,
			ArrayList<View> itemViews2) {
		this.horzScroller = barHorzScroller;

		this.itemViews = itemViews2;
	}

	@Override
	public void init(Context context2, BaseTVPagerViewFrame pager,
			String categoryId2, int startSelect) {
		this.context = context2;
		this.categoryId = categoryId2;
		this.initialIndex = startSelect;

		// The context must be a LandscapeActivity; any other context fails this cast.
		this.activity = ((LandscapeActivity) this.context);

		this.listFrame = new ListLayoutConfig(this.context, pager, true, false);
		this.listFrame.setLayout(7, 10, 0, 245, 76);

		this.pagerFrame = new ItemLayoutHelper(this.context, pager);
		this.pagerFrame.setBounds(255, 0, 1800, 1080);
	}

	/**
	 * Handler() binds to the looper of the thread that constructs the controller.
	 */
	private Handler handler = new PageHandler(this);

	void buildVerticalList() {
		this.verticalList = new TVVeriticalListView2(this.context);
		this.listFrame.pagerFrame.addView(this.verticalList);

		this.listFrame.pagerFrame.startItems[0] = this.verticalList;

		ArrayList<String> leftItems = null;
		try {
			List<HuiKanHeaderObject.ItemsBean> temp = this.header.getItems();
			// A non-numeric selected value throws before leftItems is set, so the catch leaves the
			// list without an adapter and pageHolders null.
			this.selectedPosition = Integer.parseInt(this.header.getSelected());

			leftItems = new ArrayList<String>();
			for (int i = 0; i < temp.size(); i++) {
				leftItems.add(temp.get(i).getName());
			}

			// For example, selectedId "42" with item ids "10" and "42" moves selectedPosition to
			// 1. A non-numeric selectedId throws here, after leftItems is built, so the header's
			// own selection is kept.
			if (Integer.parseInt(this.selectedId) >= 0) {
				List<HuiKanHeaderObject.ItemsBean> items1 = this.header
						.getItems();
				for (int i = 0; i < items1.size(); i++) {
					HuiKanHeaderObject.ItemsBean bean = items1.get(i);
					if (this.selectedId.equalsIgnoreCase(bean.getId())) {
						this.selectedPosition = i;
						break;
					}
				}
			}
		} catch (Exception e) {
		}

		if (leftItems != null) {
			// setFirstShow's flag picks which focus-state mode the list starts in.
			if (this.animated) {
				this.listFrame.setFocusState(0, this.selectedPosition,
						this.columns);
			} else {
				this.listFrame.setFocusState(2, this.selectedPosition,
						this.columns);
			}

			TextListAdapter adapter = new TextListAdapter(this.context,
					leftItems, this.listFrame.width, this.listFrame.height);
			// Arrows are enabled only when the items outnumber one page, for example a pageSize of
			// 5 with 8 items.
			if (this.listFrame.pageSize < this.itemCount) {
				this.verticalList.arrowsEnabled = true;
				this.verticalList.setup(this.listFrame, adapter);
			} else {
				this.verticalList.arrowsEnabled = false;
				this.verticalList.setup(this.listFrame, adapter);
			}

			this.verticalList.setTVOnKeyListener(new PageKeyListener(this));

			this.pageHolders = new MatchTab[this.itemCount];
		}
	}

	/**
	 * Must run after buildVerticalList, because setMargins takes the selectedPosition computed
	 * there along with itemCount.
	 */
	void buildPagerView() {
		this.viewPager = new NoScrollViewPager(this.context);
		this.pagerFrame.pagerFrame.addView(this.viewPager);
		((NoScrollViewPager) this.viewPager).scrollLocked = true;
		this.pagerFrame.setMargins(this.itemCount, this.selectedPosition);

		this.viewPager.setup(this.context, this.pagerFrame,
				new HuiKanPageListener(this));
	}
}
