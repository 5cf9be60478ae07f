/*
 * Builds and refreshes a focusable vertical list of replay matches inside a pager frame. init sets
 * up the layout frame, and load asks DataRequests.getHuiKan for data. The result comes back
 * through onData, which posts to HuiKanHandler: the first result makes buildList run once on the
 * handler's thread, and later results only replace the adapter's items. An optional Timer posts
 * refresh messages through HuiKanRefreshTask, and destroy stops it and drops the view references.
 */
package tg.zhibodi.browser.ui.livematch;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.compoment.TVVeriticalListView2;
import com.open.tv_widget3.layout.ListLayoutConfig;
import com.open.tv_widget3.layout.ScreenScaler;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.HuiKanObject;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.http.DataRequests;

public class HuiKanPage implements MatchTab{
	public static String tag="ThreeCommentHuiKan";
	public Context context=null;
	public LandscapeActivity activity=null;
	public ListLayoutConfig frame=null;
	
	TVVeriticalListView2 list;
	private int columns=2;
	MatchListAdapter2 listAdapter=null;
	private boolean autoRefresh=false;
	/**
	 * Refresh period: openType is given in seconds and stored here in milliseconds once it is
	 * positive.
	 */
	private int refreshInterval=0;
	
	boolean isPaused = false;
	private Timer refreshTimer=null;
	private TimerTask refreshTask=null;
	/**
	 * Time of the last request taken from clock; it is used to skip requests that fall within 1000
	 * ms of each other.
	 */
	private long lastRefreshMs=0L;
	
	private String url="";
	private String sourceId = "";
	private String groupId="0";
	
	/**
	 * Set when openType is above 0; it makes buildList use focus state 0 instead of 3.
	 */
	private boolean timed=false;
	HuiKanObject data=null;
	private Date clock; 
	
	Handler handler = new HuiKanHandler(this);
	
	@Override
	public void init(Context context, BaseTVPagerViewFrame parent, String groupId, int openType, boolean firstShow){
		 
		this.context=context;
		activity=(LandscapeActivity)this.context; 
		this.groupId=groupId;
		clock=new Date();
		// Example: openType 5 gives a refreshInterval of 5000 ms, while 0 or less leaves the page
		// untimed.
		this.refreshInterval=openType;
		if (openType>0){
			timed = true;
			this.refreshInterval= this.refreshInterval*1000;
			autoRefresh = true;
		}
		// The layout frame is only created when firstShow is false. buildList dereferences frame,
		// so it must be non-null before the first build.
		if (!firstShow) {
			this.frame =new ListLayoutConfig(this.context, parent, false, false);
			this.frame.setLayout(7, 104, 0+120+30, 1323, 103);
		}
		autoRefresh=false;
		
	}
	@Override
	public void onData(int status, Object obj, Object p) {
		if (obj != null){
			// A null list means buildList has not run yet, so any non-null result triggers a
			// build; after that, only status 1 replaces the items.
			if(list==null){
				this.data = (HuiKanObject) obj;
				handler.sendEmptyMessage(1);
			}
			else{
				if (status == 1) {
					this.data = (HuiKanObject) obj;
					handler.sendEmptyMessage(2);
				}
			}
			lastRefreshMs = clock.getTime(); 
		}

	}
	@Override
	public void release() {
		if(listAdapter!=null){
			listAdapter.refreshLiveState();
		}
	}
	@Override
	public void load(String url, String pageid, String param) {
		// A null url reuses the url and source id stored by the previous call.
		if (url!=null){
			this.url=url;
			this.sourceId = pageid;
			Long nowMs = clock.getTime();
			if (autoRefresh) {
				// Example: a lastRefreshMs of 0 always sends the request; otherwise a request goes
				// out only if more than 1000 ms have passed since the last one.
				if( lastRefreshMs == 0 || nowMs- lastRefreshMs >1000 ){ 
					DataRequests.getHuiKan(activity, this.url,this.sourceId, groupId); 
					startRefresh();
					lastRefreshMs = nowMs;
				}
			}
			else {
				DataRequests.getHuiKan(activity, this.url,this.sourceId, groupId); 
			}
		}
		else{
			DataRequests.getHuiKan(activity, this.url,this.sourceId, groupId); 
		}
	
	}
	/**
	 * Reuses the existing Timer and task if present. The first run comes after refreshInterval ms
	 * and then repeats every refreshInterval ms.
	 */
	private void startRefresh() {
		if (autoRefresh) {
			if (refreshTimer == null)
				refreshTimer = new Timer();
			if (refreshTask == null)
				refreshTask = new HuiKanRefreshTask(this);
			if (refreshTimer != null && refreshTask != null)
				refreshTimer.schedule(refreshTask, refreshInterval,
						refreshInterval);
		}
	}

	/**
	 * Cancelling the Timer discards its queued runs, and nulling it lets startRefresh create a
	 * fresh one.
	 */
	private void stopRefresh() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null)
			refreshTask.cancel();
	}
	@Override
	public void pause() {
		if(listAdapter!=null){
			listAdapter.refreshLiveState();
		}
	}
	
	/**
	 * Cleanup runs only when autoRefresh is set. It stops the timer, unhooks the key listener,
	 * releases the list and clears the adapter before dropping all references.
	 */
	@Override
	public void destroy() {
		if (autoRefresh) {
			stopRefresh();
			context = null; 
			activity = null; 
			if (list != null) {
				list.setTVOnKeyListener(null); 
				list.release();
				list = null;
			}  
			if (listAdapter != null) { 
				listAdapter.clearItems();
				listAdapter = null;
			} 
			frame = null; 
			data = null;
		}
	}
	/**
	 * Requires data and frame to be set, and data.getSelected() must parse as an int because it
	 * becomes the focused row. The list is registered as the frame's first start item so that
	 * neighbours can move focus into it.
	 */
	final void buildList(){
		list = (TVVeriticalListView2) new TVVeriticalListView2(context);
		frame.pagerFrame.addView(list); 
		frame.pagerFrame.startItems[0] = list;

		list.arrowsEnabled=false;//always disable scroller
		if(timed)
			frame.setFocusState(0, Integer.parseInt(data.getSelected()), columns);
		else
			frame.setFocusState(3, Integer.parseInt(data.getSelected()), columns);
		
		listAdapter=new MatchListAdapter2(
				context, data.getURL(), data.getItems(),
				frame.width, frame.height); 
		list.setup(frame, listAdapter);
		list.setTVOnKeyListener(new HuiKanKeyListener(this));
		
		// Adds the home-flag image right-aligned under the frame. Any failure here is swallowed,
		// so the list still works without the image.
		try {
			ImageView homepage=new ImageView(context);
			homepage.setBackgroundColor(0);//transparent
			homepage.setImageResource(R.drawable.page_system_to_current_home_flag);
			homepage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ScreenScaler scaler = ScreenScaler.getInstance(activity); 
			FrameLayout.LayoutParams lp =new FrameLayout.LayoutParams(scaler.scaleToMax(291),  scaler.scaleToMax(36));
			int x = frame.x+frame.width-scaler.scaleToMax(291);
			// y is the frame top plus row height times pageSize, which is just past the last row;
			// the top margin then adds a further scaled 36.
			int y = frame.y+frame.height*frame.pageSize ;
			lp.setMargins(x, y+scaler.scaleToMax(36), 0, 0); 
			frame.pagerFrame.addView(homepage, lp);
		} catch (Exception e) {
			
		}
		
	}
}
