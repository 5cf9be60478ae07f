/*
 * Shows a live match list inside a TV pager frame and fetches its data through DataRequests. init
 * records the channel and interval and creates the layout config unless it is reinitializing. load
 * issues the request, and onData receives the result, keeps it in data, and sends MSG_BUILD to
 * create the list on the first result or MSG_UPDATE on later ones. The handler runs buildList and
 * the adapter updates on the thread that constructed this view. The polling flag, a Timer and
 * PollTask control repeat requests and whether destroy cleans up.
 */
package tg.zhibodi.browser.ui.livematch;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.compoment.TVVeriticalListView2;
import com.open.tv_widget3.layout.ListLayoutConfig;
import com.open.tv_widget3.layout.ScreenScaler;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.http.DataRequests;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject.RealUpdateObject;

public class RealUpdateView implements MatchTab
{
	public static String TAG = "RealUpdateListView";
	TVVeriticalListView2 listView ;
	public Context context = null;
	public LandscapeActivity activity = null;
	public ListLayoutConfig tvFrame = null;
	private int focusRow = 2;
	MatchListAdapter adapter = null;
	private boolean polling = false;
	/**
	 * The poll period: the seconds given to init, converted to milliseconds when positive.
	 */
	private int intervalMs = 0;
	boolean paused = false;
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * The time of the last request or result, compared in load so that requests go out at most
	 * once per 1000 ms while polling.
	 */
	private long lastSent = 0;
	private String url = "";
	private String param = "";
	private String channel = "0";
	private Date lastUpdate;
	/**
	 * True when init received a positive interval; buildList then uses focus state 0 instead of 3.
	 */
	private boolean hasInterval = false;
	static final int MSG_BUILD = 1;
	static final int MSG_UPDATE = 2;
	static final int MSG_SEND = 3;
	/**
	 * The latest result from onData, read by buildList, UpdateHandler and MatchKeyHandler.
	 */
	RealUpdateObject data = null;
	
	public RealUpdateView()
	{
			// The handler is created here, so messages from onData and PollTask are handled on the
			// thread that runs this constructor.
			handler = new UpdateHandler(this);
	}

	@Override
	public void init(Context context,BaseTVPagerViewFrame frame, String channel, int interval, boolean isReInit)
	{
		this.context = context;
		this.activity = (LandscapeActivity)this.context;
		this.channel = channel;
		this.intervalMs = interval;
		this.lastUpdate = new Date();
		if(interval > 0){
			this.hasInterval = true;
			// For example, an interval of 5 becomes 5000 ms.
			this.intervalMs *= 1000;
			this.polling = true;
		}
		if(!isReInit)
		{
			// On reinit the existing tvFrame is kept, which setFrame can also supply.
			this.tvFrame = new ListLayoutConfig(this.context,frame,false,false);
			this.tvFrame.setLayout(7,104,150,1323,103);
		}
		// polling always ends up disabled here
		this.polling = false;
	}

	public void setFrame(ListLayoutConfig config)
	{
		this.tvFrame = config;
	}

	@Override
	public void onData(int type, Object obj, Object position)
	{
		// Before listView exists, any result builds the list; after that, only type 1 results
		// update it.
		if(obj != null)
		{
			if(this.listView != null)
			{
				if(type == 1)
				{
					this.data = (RealUpdateObject)obj;
					this.handler.sendEmptyMessage(MSG_UPDATE);
				}
			}else{
				this.data = (RealUpdateObject)obj;
				this.handler.sendEmptyMessage(MSG_BUILD);
			}
			// Records the time of lastUpdate, the Date taken in init, as the last send time.
			this.lastSent = this.lastUpdate.getTime();
		}
	}

	@Override
	public void release()
	{
		if(this.adapter != null)
		{
			this.adapter.refreshScoreState();
		}
	}

	@Override
	public void load(String url, String param, String extra)
	{
		if(url != null)
		{
			this.url = url;
			this.param = param;
			Date date = this.lastUpdate;
			Long currentTime = date.getTime();
			// While polling, a call within 1000 ms of lastSent sends nothing; when lastSent is 0,
			// the request is sent and the timer started.
			if(this.polling)
			{
				if(this.lastSent == 0 || currentTime - this.lastSent > 1000)
				{
					DataRequests.getRealUpdate(this.activity,this.url,this.param,this.channel);
					this.startPolling();
					this.lastSent = currentTime;
				}
			}else{
				DataRequests.getRealUpdate(this.activity,this.url,this.param,this.channel);
			}
		}else{
			// With a null url, the url and param stored by an earlier call are sent again.
			DataRequests.getRealUpdate(this.activity,this.url,this.param,this.channel);
		}
	}

	@Override
	public void pause(){
		if(this.adapter != null){
			this.adapter.refreshScoreState();
		}
			
	}
	
	@Override
	public void destroy(){
		if(this.polling){
			stopPolling();
			this.context = null;
			activity = null;
			tvFrame = null;
			if(listView != null){
				listView.setTVOnKeyListener(null);
				listView.release();
				listView = null;
			}
			if(adapter != null){
				adapter.clearItems();
				adapter = null;
			}
			data = null;
		}
	}
	
	private void startPolling(){
		if(this.polling){
			if(this.timer == null){
				this.timer = new Timer();
			}
			if(this.timerTask == null){
				this.timerTask = new PollTask(this);
			}
			
			if(this.timer != null && this.timerTask != null){
				// The first tick waits one interval, then the task repeats every interval.
				this.timer.schedule(this.timerTask, (long)this.intervalMs, (long)this.intervalMs);
			}
		}
	}
	
	private void stopPolling(){
		if(this.timer != null){
			this.timer.cancel();
			this.timer = null;
		}
		
		if(this.timerTask != null){
			this.timerTask.cancel();
		}
		
	}
	
	Handler handler;
	
	/**
	 * Runs on the handler thread after the first result. It adds the list to the frame as its
	 * first start item, focuses the row named by data.getSelected, which must be a decimal string,
	 * and attaches a MatchListAdapter and a MatchKeyHandler.
	 */
	final void buildList(){
		this.listView = new TVVeriticalListView2(context);
		this.tvFrame.pagerFrame.addView(this.listView);
		this.tvFrame.pagerFrame.startItems[0] = this.listView;
		this.listView.arrowsEnabled = false;
		if(hasInterval){
			this.tvFrame.setFocusState(0, Integer.parseInt(data.getSelected()), focusRow);
		}else{
			this.tvFrame.setFocusState(3, Integer.parseInt(data.getSelected()), focusRow);
		}	
		this.adapter = new MatchListAdapter(context, data.getURL(), data.getItems(), tvFrame.width, tvFrame.height);
		this.listView.setup(this.tvFrame, this.adapter);
		listView.setTVOnKeyListener(new MatchKeyHandler(this));
		try {
			ImageView matchMark = new ImageView(context);
			matchMark.setBackgroundColor(Color.TRANSPARENT);
			matchMark.setImageResource(R.drawable.match_mark);
			matchMark.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ScreenScaler scaler = ScreenScaler.getInstance(activity);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(scaler.scaleToMax(291), scaler.scaleToMax(36));
			// Places the mark right-aligned under the list: x is the frame's right edge minus the
			// scaled mark width, and y is the bottom of pageSize rows. For example, x 7, width
			// 1323 and a scaled width of 291 give a left margin of 1039.
			int x = tvFrame.x + tvFrame.width - scaler.scaleToMax(291);
			int y = tvFrame.y + tvFrame.height * tvFrame.pageSize;
			params.setMargins(x, y+scaler.scaleToMax(36), 0, 0);
			this.tvFrame.pagerFrame.addView(matchMark, params);
		} catch (Exception e) {
			// failures while adding the mark image are ignored
		}
	}
}
