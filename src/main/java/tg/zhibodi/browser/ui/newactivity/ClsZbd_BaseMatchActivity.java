/*
 * Shows a landscape screen of matches grouped by date. onCreate sets up the pager frame, shows a
 * loading view and calls requestMatchList, which sends a tag-header request for the code chosen by
 * the "activitytype" extra. Replies arrive in handleBean. A tag with a "-" suffix goes to the
 * RealUpdateView at that index; any other tag is the header, which builds the date list and then
 * the pager. onResume releases and onDestroy destroys each non-null entry of updateViews, and
 * onDestroy also releases the list and the pager.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget.launcher.LoadingView;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.compoment.TVVeriticalListView2;
import com.open.tv_widget3.layout.ItemLayoutHelper;
import com.open.tv_widget3.layout.ListLayoutConfig;
import com.open.tv_widget3.layout.PagerItemLayout;
import com.open.tv_widget3.viewpagercomponent.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject.TagHeaderItemObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject.TagHeaderObject;
import tg.zhibodi.browser.ui.livematch.RealUpdateView;
import tg.zhibodi.browser.ui.livematch.TextListAdapter;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.utils.http.BaseJavaBean;
import tg.zhibodi.browser.utils.http.DataRequests;

public class ClsZbd_BaseMatchActivity extends LandscapeActivity {  
	
	Context context = null;
	public LoadingView helper;
	private LandscapeActivity activity = null;
	private BaseTVPagerViewFrame pagerFrame = null;
	TVVeriticalListView2 dateList = null;
	TagHeaderObject tagHeader = null;
	NoScrollViewPager matchPager = null;
	private ListLayoutConfig dateSelector = null;
	/**
	 * Passed to setFocusState as its third argument, along with the selected date index.
	 */
	private int visibleCount = 2;
	/**
	 * Index of the first date whose selected flag is 1, or 0 when none is; it also feeds the pager
	 * margins.
	 */
	int selectedDateIndex = 0;
	RealUpdateView []updateViews;
	/**
	 * False only when the selected date's week text equals the literal 今天 (today).
	 */
	boolean notToday = true;
	String activityType = "";
	
	public ClsZbd_BaseMatchActivity() {
		// Never runs; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.cls_zbd_base_match_activity);
		if(!BrowserApp.getInstance().isReleaseBuild){
			SimpleDraweeView BG = (SimpleDraweeView)this.findViewById(R.id.picBG);
            ImageLoader.loadResourceImage(R.drawable.a1, imageWidth, imageHeight, BG);
		}
		
		activity = this;
		
		context = this;
		
		pagerFrame = (BaseTVPagerViewFrame)this.findViewById(R.id.tvview);
		pagerFrame.setPageInfo(PagerItemLayout.create(context));
		
		helper = new LoadingView(this);
		BrowserUtils.showLoading(this, pagerFrame, helper);
		requestMatchList();
	}
	
	public void requestMatchList(){
		Intent intent = this.getIntent();
		String busId = "";
		if(intent != null){
			if(intent.getExtras() != null){
				if(intent.getExtras().containsKey("activitytype")){
					busId = intent.getExtras().get("activitytype").toString();
					// "3" gives "10000" and "4" gives "10001"; any other value keeps the previous
					// activityType, which starts empty, and the request is still sent.
					if(busId.equalsIgnoreCase("3"))
						activityType = "10000";
					else if(busId.equalsIgnoreCase("4"))
						activityType = "10001";
					// Nothing is requested when the intent, its extras or the key is missing, so
					// the loading view is never hidden by a reply.
					DataRequests.getTagHeader((LandscapeActivity)activity, activityType, "0");
				}
			}
		}
	}

	@Override
	public void handleBean(int transationID, BaseJavaBean bean, Object tag) {
		BrowserUtils.hideLoading(this, pagerFrame, helper);
		if(bean == null) return;
		// For example, tag "x-2" splits into ["x","2"] and goes to updateViews[2]; a tag with no
		// "-" is taken as the header reply.
		String []result = tag.toString().split("-");
		if(result.length > 1) {
			// A non-numeric index, an index out of range, or a null array or entry throws here,
			// and the catch silently drops that reply.
			try{
				int pos = Integer.parseInt(result[1]);
				updateViews[pos].onData(transationID, bean, tag);
			}catch(Exception e){}
		}else{
			tagHeader = (TagHeaderObject)bean;
			// setupDateList must run first, because it sets selectedDateIndex, which
			// setupMatchPager passes to the layout helper.
			setupDateList();
			setupMatchPager();
		}
	}
	
	private void setupDateList(){
		dateList = (TVVeriticalListView2)this.findViewById(R.id.list);  
		dateList.enabled = true;
		List<TagHeaderItemObject> dateObject = tagHeader.getDate();
		selectedDateIndex = 0;
		// The loop stops at the first match, so if several dates are flagged, the earliest one
		// wins.
		for(int i=0;i<dateObject.size();i++){
			if(dateObject.get(i).getSelected() == 1){
				selectedDateIndex = i;
				break;
			}
		}
		ArrayList<String> dataTexts = new ArrayList<String>(); 
		try{
			// Characters 4–5 and 6–7 of each time string become "MM.DD(week)". A time shorter than
			// 8 characters throws, which ends the loop, so the list can end up shorter than the
			// dates.
			for(int i=0;i<dateObject.size();i++)
			dataTexts.add(dateObject.get(i).getTime().substring(4,6)+"."+dateObject.get(i).getTime().substring(6,8)+"(" + dateObject.get(i).getWeek() + ")");
		}catch(Exception e){};
		dateSelector = new ListLayoutConfig(context, pagerFrame, true, false);
		dateSelector.setLayout(7, 108, 0, 232, 70);

		// Focus state 2 is used when the selected date is today, and 0 otherwise.
		if(dateObject.size() > 0 && dateObject.get(selectedDateIndex).getWeek().equalsIgnoreCase("今天")){
		    dateSelector.setFocusState(2, selectedDateIndex, visibleCount);
			notToday = false;
		}else{
		    dateSelector.setFocusState(0, selectedDateIndex, visibleCount);
			notToday = true;
		}
		
		TextListAdapter dateAdapter = new TextListAdapter(context, dataTexts,dateSelector.width,dateSelector.height);
		dateList.setup(dateSelector, dateAdapter);
		dateList.setTVOnKeyListener(new RemoteKeyListener(this));
		// One slot per date. With no dates, updateViews is left unchanged, so it may stay null.
		if(tagHeader.getDate().size() > 0)
		updateViews = new RealUpdateView[tagHeader.getDate().size()];
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(this.updateViews!=null){
			for(int i=0;i<updateViews.length;i++){
				if(this.updateViews[i] != null){
					this.updateViews[i].release();
				}
			}
		}
	}

	private void setupMatchPager(){
		matchPager = (NoScrollViewPager)this.findViewById(R.id.viewpager);
		matchPager.scrollLocked = true;
		ItemLayoutHelper mPagerLayoutHelper = new ItemLayoutHelper(context, pagerFrame);
		mPagerLayoutHelper.setBounds(350, 0, 1570, 1080);
		// The margins come from the number of dates and the selected index, which lines the pager
		// up with the date list.
		mPagerLayoutHelper.setMargins(tagHeader.getDate().size(), selectedDateIndex);
		matchPager.setup(context, mPagerLayoutHelper, new PlayerPagerListener(this));
	}
	
	@Override
	public void handleEmptyBean(int transationID, BaseJavaBean bean, Object tag) {
		
		// An empty reply resets the loading view on the same frame instead of hiding it.
		BrowserUtils.resetLoading(this, (BaseTVPagerViewFrame) this.findViewById(R.id.tvview), helper);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		BrowserUtils.hideLoading(this, (BaseTVPagerViewFrame) this.findViewById(R.id.tvview), helper);
		if(updateViews != null){
			for(int i=0;i<updateViews.length;i++){
				if(updateViews[i] != null)
				updateViews[i].destroy();
			}
		}
		// The references are cleared only after every page view has been destroyed.
		this.updateViews = null;
		this.pagerFrame = null;
		this.tagHeader = null;
		if(this.dateList != null){
			dateList.release();
			this.dateList = null;
		}
		if(this.matchPager != null){
			matchPager.release();
			matchPager = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu opens settings and Back finishes the activity; any other key returns false, so it
		// is reported as unhandled.
		boolean ret = true;
		if(keyCode == KeyEvent.KEYCODE_MENU){
			Intent Intent = new Intent(context,Cls_Settings.class);
	        startActivity(Intent);
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}else{
			ret = false;
		}
		return ret;
	}
}
