/*
 * Shows the details page for one programme, chosen by the "id" intent extra or the saved state,
 * and lets the user pick an episode to play. onCreate sizes every panel with computeLayout and
 * then loads the programme JSON from the cache or, if none is cached, asks for it over the network
 * with dataHandler as the callback. populateWithJson parses the JSON into matchInfo and builds the
 * header, cover, details, badge, group list and one ViewPager page per group. A group's episode
 * list is built only when that page is first shown (pageLoaded tracks this), and playProgram turns
 * the chosen episode's JSON into a one-item playlist.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget2.TVScrolledView;
import com.open.tv_widget2.adapter.ListStyle;
import com.open.tv_widget2.adapter.TextListAdapter;
import com.open.tv_widget2.adapter.TvListView;
import com.open.tv_widget3.cache.DataCache;
import com.open.tv_widget2.net.DataRequest;
import com.open.tv_widget.pageview.NoScrollViewPager;
import com.open.tv_widget2.pageViewer.ScrollPagerAdapter;
import com.open.tv_widget2.style.ItemStyle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.newactivity.model.OpenPlatInfo;
import tg.zhibodi.browser.ui.newactivity.model.PlatVideoInfo;
import tg.zhibodi.browser.utils.ImageLoader;

public class Cls_Zbb_MatchInfoActivity extends LandscapeActivity
{
	/**
	 * Filled by computeLayout in onCreate; every setup method reads its sizes, so the layout must
	 * be computed before populateWithJson runs.
	 */
	private LayoutDimens dimens = new LayoutDimens(this);	
	TVScrolledView scrollView = null;
	/**
	 * Rebuilt by every parseMatchInfo call; groups holds the group names in the order they first
	 * appear, and groupData maps each name to its episodes.
	 */
	private MatchInfo matchInfo = null;
	Context context = null;
	
	NoScrollViewPager viewPager = null;
	ArrayList<TVScrolledView> pageViews = null;
	private Resources resources = null;
	/**
	 * Index of the selected group and ViewPager page; it stays -1 until populateWithJson sets it
	 * or restores it from the saved state.
	 */
	int currentIndex = -1;
	
	/**
	 * One slot per group: -1 means that page's list has not been built yet, 0 means loadGroupPage
	 * has built it.
	 */
	int[] pageLoaded = null;
	/**
	 * When true, populateWithJson keeps the restored currentIndex instead of resetting it to the
	 * first group.
	 */
	private boolean hasSavedState = false;
	private int placeholderInt = 0;
	
	int matchInfoId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// 节目单 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zbb_modal_matchinfo);
		
		// 设置背景
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		if(!BrowserApp.getInstance().isReleaseBuild)
		{
			ImageLoader.loadResourceImage(R.drawable.zbb_modal_background, screenWidth, screenHeight, 
					(SimpleDraweeView)this.findViewById(R.id.root_background));
		}
        
		this.context = this;
		this.resources = this.getResources();
		
        Intent activityIntent = getIntent();
	    // The intent extra takes priority over the saved state, and its value is read through
	    // toString so that both a string and a number extra parse to an int.
	    if (activityIntent != null && activityIntent.getExtras() != null &&
	            activityIntent.getExtras().containsKey("id")) 
	    {
	    	matchInfoId = Integer.parseInt(activityIntent.getExtras().get("id").toString());
	    }
	    else if (savedInstanceState != null)
	    {
	    	matchInfoId = savedInstanceState.getInt("mMatchInfoID");
	    }
	    
	    if(savedInstanceState != null)
	    {
	    	hasSavedState = true;
	    	currentIndex = savedInstanceState.getInt("mCurrentIndex");	    	
	    }
		
	    // This must run after resources is assigned above, because computeLayout reads the divider
	    // height from it.
	    this.computeLayout();
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A cache hit fills the screen straight away inside onCreate; a miss fills it later, once
		// the request reports back to dataHandler.
		this.fetchMatchInfo();
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) 
	{
        super.onSaveInstanceState(outState);
        if (outState == null) 
        {
            outState = new Bundle();
        }
        // These keys are the ones onCreate and onRestoreInstanceState read back.
        outState.putInt("mMatchInfoID", this.matchInfoId);
        outState.putInt("mCurrentIndex", this.currentIndex);
    }
	
	@Override
    public void onRestoreInstanceState(Bundle recoverState) 
	{
        super.onRestoreInstanceState(recoverState);
        // Android calls this after onCreate and onStart, so it writes the same saved values
        // onCreate has already read into these fields.
        this.matchInfoId = recoverState.getInt("mMatchInfoID");
        this.currentIndex = recoverState.getInt("mCurrentIndex");
    }
	
	private void fetchMatchInfo()
	{
		String cacheInfo = "";
		try{
			// Any exception from the cache is swallowed, which leaves the empty string and sends
			// the code to the network request.
			cacheInfo = (String) DataCache.getInstance(this).get("Match2Info_Detailinfo" + matchInfoId);
		}catch(Exception e){}
		if(cacheInfo != null && cacheInfo.compareToIgnoreCase("") != 0)
		{
			this.populateWithJson(cacheInfo);
		}
		else
		{
			new DataRequest().request("http://data.example/handler/getdata.ashx?type=3&mod=" + matchInfoId, dataHandler, 0, true);
		}		
	}
	
	void populateWithJson(String result)
	{
		this.parseMatchInfo(result);
		this.setupHeader();
		this.setupCover();
		this.setupDetails();
		this.setupBadge();
		this.setupTabs();

		// The order matters: setupTabs sets scrollView, which is focused below, and setupViewPager
		// creates pageLoaded and pageViews, which loadGroupPage needs.
		this.setupViewPager();
		// With no groups nothing gets focus and no page is built, so the pager stays empty.
		if(matchInfo.groups.size() > 0)
		{
			scrollView.getContentView().requestFocus();
			if(hasSavedState)
			{
				viewPager.setCurrentItem(currentIndex);
			}
			else
			{
				currentIndex = 0;
				viewPager.setCurrentItem(currentIndex);
			}
			this.loadGroupPage();
		}
	}
	
	private void parseMatchInfo(String result) 
	{
		// A fresh MatchInfo is made before parsing, so if ret is not 1 or a field is missing, the
		// fields set before the failure are kept and the rest keep their defaults.
		this.matchInfo = new MatchInfo(this);
		try
		{
			JSONObject jsonObj = new JSONObject(result);
			int ret = jsonObj.getInt("ret");
			if(ret == 1)
			{
				JSONObject infoObj = jsonObj.getJSONObject("info");
				
				this.matchInfo.tag = "";
				this.matchInfo.image = infoObj.getString("img");
				this.matchInfo.intro = infoObj.getString("note");
				this.matchInfo.name = infoObj.getString("name");
				this.matchInfo.platform = infoObj.getString("plat");
				this.matchInfo.host = infoObj.getString("author");
				int showNum = infoObj.getInt("showNum");
				
				JSONArray arr = jsonObj.getJSONArray("DATA");
				int arrLen = arr.length();
				for(int i = 0; i < arrLen; i++)
				{
					JSONObject infoArrObj = arr.getJSONObject(i);	
					String groupname = infoArrObj.getString("groupname");
					// The header's period number comes from the first entry only.
					if(i == 0)
					{
						this.matchInfo.period = infoArrObj.getString("num");
					}
					String inf = "";
					// With showNum 1 an entry numbered "12" and named "X" gets the title "第12期
					// X"; with any other value the title is just "X".
					if(showNum == 1)
					{
						inf = "第" + infoArrObj.getString("num") + "期        " + infoArrObj.getString("name");
					}
					else
					{
						inf = infoArrObj.getString("name");
					}
					// Entries are grouped by groupname, and each entry's raw JSON is kept beside
					// its title so playProgram can read it later.
					if(this.matchInfo.groupData.containsKey(groupname))
					{
						this.matchInfo.groupData.get(groupname).addEntry(inf, infoArrObj);
					}
					else
					{
						MatchDataHolder newH = new MatchDataHolder(this);
						newH.addEntry(inf, infoArrObj);
						this.matchInfo.groups.add(groupname);
						this.matchInfo.groupData.put(groupname, newH);
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void setupHeader()
	{
		LinearLayout header = (LinearLayout) this.findViewById(R.id.modal_matchinfo_header);
		
		FrameLayout.LayoutParams flayoutParams = new FrameLayout.LayoutParams(this.dimens.headerWidth, this.dimens.headerHeight);
		flayoutParams.setMargins(this.dimens.marginLeft, this.dimens.marginTop, 0, 0);
		header.setLayoutParams(flayoutParams);
		
		TextView headerText =  (TextView) header.findViewById(R.id.textView_modal_matchinfo_header);
		headerText.setText(this.matchInfo.name);
		TextView sideText =  (TextView) header.findViewById(R.id.textView_modal_matchinfo_side1);
		TextView sideText2 =  (TextView) header.findViewById(R.id.textView_modal_matchinfo_side3);
		TextView sideText3 =  (TextView) header.findViewById(R.id.textView_modal_matchinfo_side2);
		// An empty period hides all three side labels; otherwise, for period "12", side1 shows
		// "第12期", side2 shows "(" and side3 shows ")".
		if(this.matchInfo.period.compareToIgnoreCase("") == 0)
		{
			sideText.setVisibility(View.INVISIBLE);
			sideText2.setVisibility(View.INVISIBLE);
			sideText3.setVisibility(View.INVISIBLE);
		}
		else
		{
			sideText.setText("第" + this.matchInfo.period + "期");
			sideText3.setText("(");
			sideText2.setText(")");
		}
	}
	
	private void setupCover()
	{
		SimpleDraweeView coverView = (SimpleDraweeView) this.findViewById(R.id.modal_matchinfo_cover);
		
		FrameLayout.LayoutParams flayoutParams = new FrameLayout.LayoutParams(this.dimens.coverWidth, this.dimens.coverHeight);
		flayoutParams.setMargins(this.dimens.coverLeft, this.dimens.coverTop, 0, 0);
		coverView.setLayoutParams(flayoutParams);
		
		// The cover is loaded straight from the "img" string in the JSON.
		Uri imageUrl = Uri.parse(this.matchInfo.image);
        coverView.setImageURI(imageUrl);
	}
	
	private void setupDetails()
	{
		LinearLayout details = (LinearLayout) this.findViewById(R.id.modal_matchinfo_details);
		
		FrameLayout.LayoutParams flayoutParams = new FrameLayout.LayoutParams(this.dimens.detailsWidth, this.dimens.detailsHeight);
		flayoutParams.setMargins(this.dimens.detailsLeft, this.dimens.detailsTop, 0, 0);
		details.setLayoutParams(flayoutParams);
		
		TextView host =  (TextView) details.findViewById(R.id.textView_modal_matchinfo_details_au);
		host.setText("主持人：" + this.matchInfo.host);
		TextView platform =  (TextView) details.findViewById(R.id.textView_modal_matchinfo_details_pl);
		platform.setText("平台：" + this.matchInfo.platform);
		TextView tag =  (TextView) details.findViewById(R.id.textView_modal_matchinfo_details_ta);
		tag.setText("标签：" + this.matchInfo.tag);
		TextView intro = (TextView) details.findViewById(R.id.textView_modal_matchinfo_details_in);
		intro.setText("介绍：" + this.matchInfo.intro);
	}
	
	private void setupTabs()
	{
		this.scrollView = (TVScrolledView) this.findViewById(R.id.modal_matchinfo_listView);
		
		ItemStyle iStyle = new ItemStyle(resources.getColor(R.color.text_ff_white),resources.getColor(R.color.text_ff_white),
				resources.getColor(R.color.text_33_black),-1, -1, -1,R.color.text_33_black);
		// The left-hand list shows one row per group name, in the same order as the ViewPager
		// pages, so a row's position is also its page index.
		TextListAdapter adapter = new TextListAdapter(context,
				this.matchInfo.groups,
				R.layout.zbb_adapter_textview_textview,iStyle);
		
		ListStyle lstyle = new ListStyle();
		lstyle.setGrid(this.dimens.itemCount,1,this.dimens.spacing,-1, this.dimens.dividerHeight);//设置列表样式
		lstyle.selectorRes = R.drawable.tv_blue_focus;
		lstyle.scrollMode = 0;
		
		TvListView scrollContent = new TvListView(context);
		scrollView.addScrolledView(scrollContent,
				this.dimens.scrollLeft,
				this.dimens.scrollTop,
				this.dimens.scrollWidth,this.dimens.scrollHeight,adapter,lstyle);
		// Keys pressed on the group list are handled by MatchInfoPagerListener, which is given
		// this activity.
		scrollContent.setTVOnKeyListener(new MatchInfoPagerListener(this));
	}
	
	final void loadGroupPage()
	{
		// Each page is built at most once; after that pageLoaded keeps it from being added again
		// when the user returns to the group.
		if(pageLoaded[currentIndex] < 0)
		{
			ItemStyle iStyle = new ItemStyle(resources.getColor(R.color.text_ff_white),resources.getColor(R.color.text_ff_white),
					resources.getColor(R.color.text_33_black),-1, -1, -1,R.color.text_33_black);
			
			String groupName = this.matchInfo.groups.get(currentIndex);
			TextListAdapter pageadapter = new TextListAdapter(context,
					this.matchInfo.groupData.get(groupName).titles,
					R.layout.zbb_adapter_textview_textview_smaller, iStyle);
			
			ListStyle plstyle = new ListStyle();
			plstyle.setGrid(this.dimens.itemCount,1,this.dimens.spacing,-1, this.dimens.dividerHeight);//设置列表样式
			plstyle.selectorRes = R.drawable.tv_blue_focus;
			
			TvListView pageScrollContent = new TvListView(context);
			// The list is added to the page already inflated for this group, at zero position and
			// size.
			pageViews.get(currentIndex).addScrolledView(pageScrollContent,
					0, 0, 0, 0,
					pageadapter,plstyle);
			pageScrollContent.setTVOnKeyListener(new MatchInfoFocusListener(Cls_Zbb_MatchInfoActivity.this));
			pageLoaded[currentIndex] = 0;
		}
	}
	
	void playProgram(int index)
	{
		// index is a position inside the current group's episode list, and infos keeps the same
		// order as titles, so it matches the row that was picked.
		String groupName = this.matchInfo.groups.get(currentIndex);
		JSONObject info = this.matchInfo.groupData.get(groupName).infos.get(index);
		try
		{
			OpenPlatInfo open = new OpenPlatInfo();
			ArrayList<PlatVideoInfo> playlist = new ArrayList<PlatVideoInfo>();
			
			PlatVideoInfo video = new PlatVideoInfo();
			video.index = info.getInt("id");
			video.text = String.valueOf(info.getInt("num"));
			video.name = info.getString("name");
			// The fields are mapped as read: "url" goes into image, "origin" goes into both link
			// and matchId, and "num" becomes both text and tag.
			video.image = info.getString("url");
			video.link = info.getString("origin");
			video.matchId = info.getString("origin");
			video.tag = String.valueOf(info.getInt("num"));
			
			playlist.add(video);
			open.launchPlatList((LandscapeActivity) context, playlist);
		}
		catch (JSONException e)
		{
			// If a field is missing or has the wrong type, the error is printed and nothing is
			// launched.
			e.printStackTrace();
		}	
	}
	
	/**
	 * Made when the activity is constructed, so it already exists when fetchMatchInfo sends the
	 * request.
	 */
	private Handler dataHandler = new MatchInfoHandler(Cls_Zbb_MatchInfoActivity.this);
	
	private void setupViewPager()
	{
		this.viewPager = (NoScrollViewPager) findViewById(R.id.pager_modal_matchinfo_pages);
		
		FrameLayout.LayoutParams flayoutParams = new FrameLayout.LayoutParams(this.dimens.tabsWidth, this.dimens.tabsHeight);
		flayoutParams.setMargins(this.dimens.tabsLeft, this.dimens.tabsTop, 0, 0);
		this.viewPager.setLayoutParams(flayoutParams);

		// pageLoaded and pageViews have one slot per group, index for index with matchInfo.groups.
		int maxPages = this.matchInfo.groups.size();
		this.pageLoaded = new int[maxPages];
		for(int i= 0;i< maxPages;i++)
		{
			pageLoaded[i] = -1;
		}
		this.pageViews = new ArrayList<TVScrolledView>();        
        LayoutInflater inflater = LayoutInflater.from(context);  
        
        for(int i= 0;i< maxPages;i++)
		{
			TVScrolledView scroller = (TVScrolledView) inflater.inflate(R.layout.scroll_wrapper, null, false);
            pageViews.add(scroller);
		}
        this.viewPager.setAdapter(new ScrollPagerAdapter(pageViews));
        
        viewPager.setNoScroll(true);
	}
	
	/**
	 * The badge is a 2-pixel strip across the full screen width, placed below the cover by
	 * computeLayout.
	 */
	private void setupBadge()
	{
		SimpleDraweeView badge = (SimpleDraweeView) this.findViewById(R.id.modal_matchinfo_badge);
		
		FrameLayout.LayoutParams flayoutParams = new FrameLayout.LayoutParams(this.dimens.badgeWidth, this.dimens.badgeHeight);
		flayoutParams.setMargins(this.dimens.badgeLeft, this.dimens.badgeTop, 0, 0);
		badge.setLayoutParams(flayoutParams);
	}
	
	// Scales the layout from a 1282x721 design to the current screen
	public void computeLayout() 
	{
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        
        float windowWidth = screenWidth;
        float windowHeight = screenHeight;
        
        // The two axes are scaled separately. At 1920x1080 the width scale is about 1.4977 and the
        // height scale about 1.4979.
        float dpiScaleWidth = windowWidth / 1282F;
        float dpiScaleHeight = windowHeight / 721F;
        
        float contentWidth = (int) (980F * dpiScaleWidth);

        // The content width is rounded and then recomputed from the margin so that both side
        // margins are equal. At 1920 wide: (int)(980*1.4977)=1467, the margin is
        // (1920-1467)/2=226, and the content width becomes 1468.
        int sideMargin = (screenWidth - (int) contentWidth) / 2;
        contentWidth = screenWidth - sideMargin * 2;
        
        this.dimens.marginLeft = sideMargin;
        this.dimens.marginTop = 0;

        this.dimens.headerWidth = (int) (contentWidth);
        this.dimens.headerHeight = (int) (94F * dpiScaleHeight);

        // The same scaled gap (35 at 1080 high) is used both vertically and horizontally between
        // panels.
        int heightMarg = (int) (24 * dpiScaleHeight);
        
        this.dimens.coverLeft = sideMargin;
        this.dimens.coverTop = this.dimens.headerHeight + heightMarg;
        this.dimens.coverWidth = (int) (194F * dpiScaleWidth);
        this.dimens.coverHeight = (int) (250F * dpiScaleHeight);
        
        // Details sit to the right of the cover and fill the rest of the content width. At
        // 1920x1080: left 226+290+35=551, width 1468-35-290=1143.
        this.dimens.detailsLeft = this.dimens.coverLeft + this.dimens.coverWidth + heightMarg;
        this.dimens.detailsTop = this.dimens.headerHeight + heightMarg;
        this.dimens.detailsWidth = (int) (contentWidth - heightMarg) - this.dimens.coverWidth;
        this.dimens.detailsHeight = this.dimens.coverHeight;
        
        this.dimens.badgeLeft = 0;
        this.dimens.badgeTop = this.dimens.coverTop + this.dimens.coverHeight + heightMarg;
        this.dimens.badgeHeight = 2;
        this.dimens.badgeWidth = screenWidth;

        this.dimens.columnWidth = (int) (this.dimens.coverWidth);
        this.dimens.dividerHeight = (int) resources.getDimensionPixelSize(R.dimen.listview_divider_height);
        this.dimens.itemCount = (int) (5);
        this.dimens.spacing = (int) (heightMarg / 2);
        
        this.dimens.scrollLeft = this.dimens.coverLeft;
        // The list and the pager start one gap below the badge. At 1080 high the badge top is
        // 175+374+35=584, so the list starts at 584+2+35=621.
        this.dimens.scrollTop = this.dimens.badgeTop + this.dimens.badgeHeight + heightMarg;
        this.dimens.scrollWidth = this.dimens.coverWidth;
        
        // The height counts only the divider height and spacing for five rows: with divider d and
        // spacing 17 it is 5d+85.
        this.dimens.scrollHeight = this.dimens.dividerHeight * this.dimens.itemCount + this.dimens.spacing * this.dimens.itemCount;
        
        this.dimens.tabsLeft = this.dimens.detailsLeft;
        this.dimens.tabsTop = this.dimens.scrollTop;
        this.dimens.tabsWidth = this.dimens.detailsWidth;
        this.dimens.tabsHeight = this.dimens.scrollHeight;
	}
}
