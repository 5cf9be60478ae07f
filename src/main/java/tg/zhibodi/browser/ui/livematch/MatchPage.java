/*
 * Lays out a two-part match screen: a vertical category list with header images on the left, and a
 * horizontally scrolled view pager of tabs on the right. init creates both layout frames, and
 * loadData requests the category data. onDataLoaded posts message 0 to MatchPageHandler so that
 * buildPage runs on the handler's thread. buildPage resolves the selected index and then builds
 * the list and the pager. Tabs are created lazily, one per page, by MatchPageSelectListener into
 * the tabs array, and views collects the header views that the key and scroll listeners hide or
 * show.
 */
package tg.zhibodi.browser.ui.livematch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame_HorzScroller;
import com.open.tv_widget3.baseinterface.ScrollListener;
import com.open.tv_widget3.compoment.TVVeriticalListView2;
import com.open.tv_widget3.layout.ItemLayoutHelper;
import com.open.tv_widget3.layout.ListLayoutConfig;
import com.open.tv_widget3.layout.PagerItemLayout;
import com.open.tv_widget3.layout.ScreenScaler;
import com.open.tv_widget3.viewpagercomponent.NoScrollViewPager;
import com.open.tv_widget3.viewpagercomponent.OnPageSelectedListener;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.NeiYEOneObject;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.utils.http.BaseJavaBean;
import tg.zhibodi.browser.utils.http.DataRequests;

public class MatchPage{
	Context context=null;	
	private LandscapeActivity activity=null;

	private PagerItemLayout pagerFrame=null;
	private ListLayoutConfig infoFrame=null;
	TVVeriticalListView2 matchList=null;
	BaseTVPagerViewFrame_HorzScroller pagerScroller=null;
	NoScrollViewPager viewPager=null;
	NeiYEOneObject data=null;
	/**
	 * Number of categories in the last data set; it bounds getTab and sizes the tabs array.
	 */
	private int itemCount=0;
	private String channelId="0";

	private int columns=2;

	/**
	 * Row focused on build, taken either from a selectedId match or from the data's selected
	 * value.
	 */
	int selectedIndex=0; 
	/**
	 * One slot per category, filled lazily when that category's page is first selected.
	 */
	public MatchTabHost[] tabs = null;

	/**
	 * Header views toggled when focus moves between the list and the pager; buildMatchList always
	 * adds bgView as the last entry.
	 */
	ArrayList<View> views=null; 
	
  
	String pageUrl="";
	private String selectedId="";
	String defaultValue = "";
	
	/**
	 * True starts with the list focused and the headers visible; false starts on the pager with
	 * the headers hidden.
	 */
	boolean firstShow=true;
	private Handler handler = new MatchPageHandler(this);
 
  
	public void init(Context context, BaseTVPagerViewFrame parent,
			String collentionId, boolean firstShow) {
		this.firstShow = firstShow;
		this.context = context;
		this.channelId = collentionId;

		this.activity=(LandscapeActivity) this.context; 
		this.infoFrame = new ListLayoutConfig(this.context, parent, false,
				false);
		this.infoFrame.setLayout(6,
				20,
				366, 234, 70);
		
		this.pagerFrame = new PagerItemLayout(this.context, parent);
		this.pagerFrame.setBoundsWithPadding(100, 0, 1820, 1080,
				235, 0);
	}

	public void onDataLoaded(int status, BaseJavaBean bean, Object obj) {
		// Data arriving after release, when context is null, is ignored, and an empty item list
		// builds nothing.
		if (bean != null && this.context != null) {
			this.data = (NeiYEOneObject) bean;
			this.itemCount = this.data.getItems().size();
			if(this.itemCount>0) {
				handler.sendEmptyMessage(0); 
			}
		}
	}
 
	public void loadData(String url, String collectionID, String param) {
		this.pageUrl =  url;
		DataRequests.getNeiYeOne(activity, this.pageUrl,"0");
	}
 
	public MatchTabHost getTab(int index) {
		// Returns null for any index outside 0..itemCount-1; an in-range slot can still be null
		// before its page has opened.
		if (index >= 0 && index < this.itemCount)
			return this.tabs[index];
		return null;
	}

	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	} 
	
	public void release(){
		// Pending build messages are dropped first so that buildPage cannot run on a released
		// page.
		handler.removeCallbacksAndMessages(null);
		if(tabs!=null){
			for(int i=0; i<tabs.length; i++){
				if(tabs[i]!=null)
					tabs[i].release();
			} 
		}
		 
		context=null;	
		activity=null;

		pagerFrame=null;
		infoFrame=null;
		
		if(matchList!=null){
			matchList.setTVOnKeyListener(null); 
			matchList = null;
		}
		
		
		if(pagerScroller!=null){
			pagerScroller.setPageInfo((PagerItemLayout)null);
			pagerScroller.setScrollListener((ScrollListener)null);
			pagerScroller = null;
		}
		if(viewPager!=null){
			viewPager.setOnPageSelectedListener((OnPageSelectedListener)null);
			viewPager.release(); 
			viewPager=null;
		}
		
		data=null;
		tabs=null; 
		if(views!=null){
			views.clear();
		}
		views=null;
	} 
	public void pauseTabs(){ 
		if(tabs!=null){
			for(int i=0, len = tabs.length; i<len; i++){
				if(tabs[i]!=null)
					tabs[i].pause();
			} 
		}
	}

	/**
	 * Requires data, context and a numeric selectedId. An id of 0 or more selects the row with
	 * that id, and if none matches, selectedIndex keeps its previous value. A negative id uses
	 * data.getSelected() instead; for example, selectedId "-1" with selected "2" focuses row 2.
	 */
	final void buildPage(){ 
		views=new ArrayList<View>();
		
		addHeaderViews();   
        
        if (Integer.parseInt(this.selectedId) >= 0) {
			List<NeiYEOneObject.ItemsBean> list= data.getItems();
			for (int i = 0; i < list.size(); i++) {
				if (this.selectedId
						.equalsIgnoreCase(list.get(i).getId())) {
					this.selectedIndex = i;
					break;
				}
			}
		} else {
			this.selectedIndex = Integer.parseInt(data
					.getSelected());
		}
		
		tabs = new MatchTabHost[this.itemCount];
		buildMatchList(); 
		buildPager();  
	}
	private void addHeaderViews(){ 
		ScreenScaler scaler = ScreenScaler.getInstance((Activity) context);
		SimpleDraweeView hdPoster = (SimpleDraweeView) infoFrame.pagerFrame.findViewById(R.id.age_img);
		// The poster is a square whose side is 192, scaled on the smaller screen axis.
		int w = scaler.scaleToMin(192),h = w;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
		lp.setMargins(scaler.scaleWidth(50), scaler.scaleWidthAgain(153), 0, 0);
		hdPoster.setLayoutParams(lp);
		ImageLoader.loadImage(context, data.getLogo(), 0, w, h, hdPoster);
		// Headers start hidden when the page opens on the pager side.
		if(!firstShow)
			hdPoster.setVisibility(View.INVISIBLE);
		views.add(hdPoster);
		
		SimpleDraweeView separator = (SimpleDraweeView) infoFrame.pagerFrame.findViewById(R.id.age_img_dock);
		lp = new FrameLayout.LayoutParams(scaler.scaleWidth(3),
				scaler.scaleHeight(826));
		lp.setMargins(scaler.scaleWidth(300), scaler.scaleWidthAgain(127), 0,
				0);
		separator.setLayoutParams(lp);
		ImageLoader.loadResourceImage(R.drawable.ic_dock, w, h, separator);
		if(!firstShow)
			separator.setVisibility(View.INVISIBLE);
		views.add(separator);
		
		// bgView is a strip 100 scaled units wide that is visible only when the page opens on the
		// pager side.
		bgView = (ImageView) infoFrame.pagerFrame.findViewById(R.id.bg);
		lp = new FrameLayout.LayoutParams(scaler.scaleWidth(100),
				FrameLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, 0, 0);
		bgView.setLayoutParams(lp);
		bgView.setBackgroundColor(context.getResources().getColor(R.color.bgColor));
		if(!firstShow)
			bgView.setVisibility(View.VISIBLE);
		else
			bgView.setVisibility(View.INVISIBLE);
	}
	ImageView bgView=null;
	private void buildMatchList(){
		matchList = (TVVeriticalListView2)infoFrame.pagerFrame.findViewById(R.id.pager_list_new);
		
		// Focus state 0 is used when the list starts focused, and 2 otherwise.
		if (firstShow)
			infoFrame.setFocusState(
					0,
					selectedIndex, columns);
		else
			infoFrame.setFocusState(
					2,
					selectedIndex, columns);
		
		ItemAdapter adapter = new ItemAdapter(
				context, data.getURL(),
				data.getItems(),
				infoFrame.width,
				infoFrame.height, firstShow);
		
		
		// Arrows are enabled only when the items overflow one page, for example 8 items with a
		// pageSize of 6. The arrows then join views so they hide together with the headers.
		if(infoFrame.pageSize < itemCount){
			matchList.arrowsEnabled=true;
			if (!firstShow){ 
				matchList.focusedIndex = 1; 
			}
			matchList.setup(infoFrame, adapter);
			views.add(matchList.downArrow);
			views.add(matchList.upArrow);
		}else{
			matchList.arrowsEnabled=false;
			matchList.setup(infoFrame, adapter);
		}
		
		
		matchList.setTVOnKeyListener(new MatchKeyListener(this));
		
		// Added last, so the focus listeners treat bgView as the view that is shown while the
		// others are hidden.
		views.add(bgView); 
	}
	private void buildPager(){ 

		pagerScroller = (BaseTVPagerViewFrame_HorzScroller)pagerFrame.pagerFrame.findViewById(R.id.pager_game); 
		viewPager = (NoScrollViewPager)pagerScroller.findViewById(R.id.pager_list);
		viewPager.scrollLocked=true;
		
		if(!firstShow)
			pagerScroller.setPageInfo(pagerFrame, true, true);
		else
			pagerScroller.setPageInfo(pagerFrame, true, false);
		ItemLayoutHelper pageHelper = new ItemLayoutHelper(context, pagerScroller);
		pageHelper.scaled = false; 
		pageHelper.setBounds(pagerFrame.paddingLeft, 0, pagerFrame.width, pagerFrame.height);
		
	 
		
		pageHelper.setMargins(data.getItems().size(),selectedIndex);
		// MatchPageSelectListener opens or reloads the tab behind each page as it is selected.
		viewPager.setup(context, pageHelper, new MatchPageSelectListener(this));
		
		
		pagerScroller.setScrollListener(new MatchFocusListener(this));
		
		// Whichever side starts with focus is brought to the front.
		if(!firstShow)
			pagerScroller.bringToFront();
		else
			matchList.bringToFront();
	} 
}
