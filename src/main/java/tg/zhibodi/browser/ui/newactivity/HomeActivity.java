/*
 * Hosts a full-screen, landscape browser screen driven by remote-control keys. It reads a start
 * address, title, page type, search key and video list from the launching intent or a saved
 * address, puts a web view into a ViewFlipper and loads that address. dispatchKeyEvent turns
 * remote keys into numbered messages for keyHandler, and the menu key toggles a bound
 * MouseService; that service is also started on create, resume and new intent, and stopped on
 * pause, destroy and before playback. startPlayer fills a MediaItem from a URL and a
 * DownloadRequest and launches one of two player activities. onDestroy cancels the timer, clears
 * both handlers, destroys the web view and exits the app.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget.launcher.AnalyticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.xwalk.core.XWalkNavigationHistory.Direction;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.CrashHandler;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.core.download.DownloadRequest;
import tg.zhibodi.browser.model.MediaItem;
import tg.zhibodi.browser.model.VideoListInfo;
import tg.zhibodi.browser.mouse.MouseService;
import tg.zhibodi.browser.player.CustomVideoPlayer;
import tg.zhibodi.browser.player.PlayerLauncher;
import tg.zhibodi.browser.player.SystemPlayer;
import tg.zhibodi.browser.ui.components.CustomWebView;
import tg.zhibodi.browser.ui.components.JsInterface;
import tg.zhibodi.browser.ui.components.WebViewExtraInfo;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.utils.Logger;
import tg.zhibodi.browser.utils.UserPrefs;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class HomeActivity extends Activity implements OnTouchListener {
	/**
	 * Address to show. It comes from saved state or the intent, onSaveInstanceState refreshes it,
	 * and onResume reloads it for the "android" page type.
	 */
	public String currentUrl;
	private static String TAG = "HomeActivity";
	/**
	 * Index of the flipper child last shown by addTabAt. It is static so other classes can read
	 * it, and it stays -1 until the first tab is added.
	 */
	public static int displayedIndex = -1;
	protected LayoutInflater inflater = null;
	private boolean loading = false;
	private FrameLayout playerContainer;
	private FrameLayout videoContainer;
	private GestureDetector gestureDetector;
	public CustomWebView webView;
	public ViewFlipper viewFlipper;
	public ProgressBar progressBar;
	public EditText addressBar;
	/**
	 * When true, an ENTER key-up goes through normal dispatch instead of being turned into a
	 * keyHandler message.
	 */
	boolean handleEnter = false;
	/**
	 * Created on first use in startPlayer and reused by later calls.
	 */
	public MediaItem videoInfo = null;// 视频相关信息
	public String title;
	public boolean autoLoad = true;
	/**
	 * Page type. "iphone" is the fallback. "android" changes the fields startPlayer fills and
	 * makes onResume reload currentUrl, while "iphone" finishes the activity once a player starts.
	 */
	public String webType = "";
	public String pageTitle;
	/**
	 * Falls back to the start address when the intent has no "key" extra. It is passed into the
	 * video list and used as the MediaItem image for non-android types.
	 */
	private String searchKey = "";
	public String tempUrl;
	/**
	 * Runs wifiTask. cancelTimers cancels it and sets it to null, so nothing can be scheduled
	 * after destroy.
	 */
	private Timer timer = new Timer();
	TextView clockView;
	SimpleDraweeView wifiIcon;
	boolean wifiChecked = false;
	public String sourceName = "";
	/**
	 * Set in onCreate and cleared in finish, so a null value means no live screen.
	 */
	public static HomeActivity instance = null;
	private boolean paused = false;
	private int tabIndex = 0;
	public VideoListInfo videoList = null;
	String originalUrl;
	String startUrl = "";
	/**
	 * A null value means the cursor service is treated as not running. Every start path checks for
	 * null first, and stopMouseService resets it to null.
	 */
	public MouseService mouseService = null;
	private ServiceConnection serviceConnection = new MouseServiceConnection(
			this);
	/**
	 * Scheduled only when Wi-Fi is connected at initViews time.
	 */
	private TimerTask wifiTask = new ClockTask(this);
	public Handler mainHandler = new HomeMessageHandler(this);
	private Handler keyHandler = new HomeControlHandler(this);
	
	public int getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public Runnable	loadRunnable = new LoginDialogRunnable(this);

	public Runnable	dismissRunnable = new LoginDialogRunnable2(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the saved address before the intent extras, so a restored page wins over the
		// intent's "url" further down.
		super.onCreate(savedInstanceState);
		instance = this;
		currentUrl = "";
		if (savedInstanceState != null) {
			currentUrl = savedInstanceState.getString("currenturl");
			Log.e("url", "onCreate get the savedInstanceState+IntTest="
					+ currentUrl);
		}
		// Registers the crash handler before any view or web view is built.
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
		webType = "iphone";
		UserPrefs.init(this);
		setContentView(R.layout.home_layout);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 初始化各个控件
		findViews();
		// 根据上一个页面传来的值设置地址

		Intent it = getIntent();
		if (it != null && it.getExtras() != null) {
			if (it.getExtras().containsKey("url")) {
				startUrl = (String) it.getExtras().get("url");
			}
		}

		if (it != null && it.getExtras() != null) {
			if (it.getExtras().containsKey("title")) {
				title = (String) it.getExtras().get("title");
			}
		}

		if (it != null && it.getExtras() != null) {
			if (it.getExtras().containsKey("webtype")) {
				webType = (String) it.getExtras().get("webtype");
			}
		}

		// Example: saved "a" and intent url "b" gives startUrl "a". With nothing saved, currentUrl
		// takes "b". With neither, both stay empty.
		if (currentUrl != null && currentUrl.length() > 0) {
			startUrl = currentUrl;
		} else {
			currentUrl = startUrl;
		}

		if (it != null && it.getExtras() != null) {
			if (it.getExtras().containsKey("key")) {
				searchKey = (String) it.getExtras().get("key");
			}
		}

		// With no search key, the start address is used as the key.
		if (searchKey.length() <= 0) {
			searchKey = startUrl;
		}

		originalUrl = startUrl;
		addressBar.setText(startUrl);
		addressBar.setSingleLine();
		// webType is set to "iphone" earlier, so this fallback only applies when the intent
		// supplied a null or empty "webtype".
		if (webType == null || webType.compareToIgnoreCase("") == 0) {
			webType = "iphone";
		}

		videoList = null;
		if (it != null && it.getExtras() != null) {
			videoList = (VideoListInfo) it.getSerializableExtra("VideoListInfo");
		}

		// A data URI beats the "url" extra. A tab, and so a web view, is created only when
		// something will be loaded, so webView stays null when both are empty.
		if (it.getData() != null) {
			addTab(false);
			loadUrl(it.getDataString());
		} else {
			if (startUrl != null && startUrl.length() > 0) {
				addTab(false);
				loadUrl(startUrl);
			}
		}
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Shows the source-switch message when "changevideo" is present, and the page-opening
		// message otherwise.
		if (it != null && it.getExtras() != null
				&& it.getExtras().containsKey("changevideo")) {
			Toast.makeText(HomeActivity.this,
					"当前源无法播放，将自动为您切换到下一个源！", Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(getBaseContext(), "正在打开网页中……", Toast.LENGTH_LONG).show();
		}
		
		// 显示定位的鼠标
		if(mouseService == null && !WebViewExtraInfo.CheckIsVideoUrl(startUrl)){
		startMouseService();
		}
		
		initViews();

	}

	public String getKey() {
		return searchKey;
	}

	// 初始化VIEW
	@SuppressLint("SimpleDateFormat")
	public void initViews() {
		// Wires address-bar and settings listeners, shows the current HH:mm once, and picks the
		// network icon.
		addressBar.setOnKeyListener(new SearchKeyListener(HomeActivity.this));
		addressBar
				.setOnFocusChangeListener(new HomeFocusListener(HomeActivity.this));
		ImageView settingsButton = (ImageView) findViewById(R.id.settings_button);
		settingsButton.setOnClickListener(new SettingsClickListener(
				HomeActivity.this));
		settingsButton.setOnKeyListener(new SettingsKeyListener(
				HomeActivity.this));
		clockView = (TextView) findViewById(R.id.clock_info_view);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		clockView.setText(sdf.format(new Date()));
		wifiIcon = (SimpleDraweeView) findViewById(R.id.network_info_btn);
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// Not connected shows one icon. Connected with Wi-Fi enabled shows another, and connected
		// but not enabled shows a third. The timer and message 1 are only issued when connected.
		if (!BrowserUtils.isWifiConnected(HomeActivity.this)) {
			ImageLoader.loadResource(R.drawable.wsj, wifiIcon);
		} else {
			if (wifiManager != null) {
				if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
					ImageLoader.loadResource(R.drawable.bdwl, wifiIcon);
				} else {
					ImageLoader.loadResource(R.drawable.wifi_close, wifiIcon);

				}
			}

			// 5s后开始，每30s执行一次定时任务
			timer.schedule(wifiTask, 5000, 30000);

			// Message 1 is posted right away, while the timer's first run waits 5 seconds.
			Message msg = new Message();
			msg.what = 1;
			mainHandler.sendMessage(msg);
		}
	}

	/**
	 * 在viewFlipper末尾添加一个视图用于显示网页和视频
	 */
	public void addTab(boolean notify) {
		addTabAt(notify, -1);
	}

	/**
	 * Inflates a new container and repoints playerContainer, videoContainer and webView at it, so
	 * every later call works on the newest tab. Any exception is only printed.
	 */
	public void addTabAt(boolean notify, int index) {
		try {
			// 用于承载视频和webview
			RelativeLayout webviewContainerFrame = (RelativeLayout) inflater
					.inflate(R.layout.webview_container_layout, viewFlipper,
							false);
			playerContainer = (FrameLayout) webviewContainerFrame
					.findViewById(R.id.player_container);
			videoContainer = (FrameLayout) webviewContainerFrame
					.findViewById(R.id.video_container);

			webView = (CustomWebView) webviewContainerFrame
					.findViewById(R.id.simple_browser);

			 playerContainer.setFocusable(true);

			synchronized (viewFlipper) {
				// Inserts right after the given index. For example, index 2 places the view at
				// position 3, while -1 appends it.
				if (index != -1) { // 在指定的位置插入View
					viewFlipper.addView(webviewContainerFrame, index + 1);
				} else { // 在末尾添加View
					viewFlipper.addView(webviewContainerFrame);
				}

				// Reads the actual position back, so displayedIndex is correct whether the view
				// was appended or inserted.
				displayedIndex = viewFlipper
						.indexOfChild(webviewContainerFrame);

				viewFlipper.setDisplayedChild(displayedIndex);
			}

			// Must run after webView is reassigned above. Both calls dereference the new view.
			setupWebView();
			syncProgress();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onPageLoaded(String url) {

		syncProgress();

	}

	public void showUrl(String url) {

		syncProgress();
		updateProgressVisibility();
		addressBar.setText(url);
		 
	}

	/**
	 * Shows the bar only when it exists and the network is available.
	 */
	public void updateProgressVisibility() {
		if (progressBar != null
				&& BrowserUtils.isNetworkAvailable(HomeActivity.this)) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Resumes the web view before copying its current progress into the bar.
	 */
	public void syncProgress() {
		webView.doOnResume();
		progressBar.setProgress(webView.getProgress());
	}

	@SuppressWarnings("deprecation")
	public void setupWebView() {
		webView.setOnTouchListener(this);
		webView.initializeOptions(HomeActivity.this);
		// Pages reach the JsInterface object under the name "feedbrack".
		webView.addJavascriptInterface(new JsInterface(HomeActivity.this),"feedbrack");
	}

	/**
	 * 设置webview对touch事件的处理
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the web view goes to the gesture detector built in findViews. Returning
		// true consumes the event.
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * 加载URL
	 * 
	 */
	final void loadUrl(String url) {
		// 恢复现场
		webView.doOnResume();
		// Null or empty addresses are ignored, but the web view is still resumed.
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);
		}
	}

	public Handler getHandler() {
		return mainHandler;
	}

	/**
	 * 初始化界面上的各个控件
	 */
	private void findViews() {
		// 手势识别器
		gestureDetector = new GestureDetector(HomeActivity.this,
				new ZoomGestureListener(HomeActivity.this));
		viewFlipper = (ViewFlipper) findViewById(R.id.content);
		progressBar = (ProgressBar) findViewById(R.id.pageLoaseeProgressBar);
		// 地址栏
		addressBar = (EditText) findViewById(R.id.addressBar);
		addressBar.setText("");
	}

	/**
	 * 启动SystemPlayer和CustomPlayer播放视频
	 * 
	 * @param url
	 *            视频地址
	 * @param capturedRequest
	 *            捕获到的视频请求
	 */
	public void startPlayer(String url, DownloadRequest capturedRequest) {

		// The MediaItem title is set to the raw video URL.
		if (videoInfo != null) {
			videoInfo.setTitle(url);
		} else {
			videoInfo = new MediaItem();
			videoInfo.setTitle(url);
		}
		// 设置视频地址
		try {
			// Takes the captured URL only if it is non-blank. A null URL throws here and is only
			// printed.
			if (capturedRequest.getUrl().trim().length() > 0) {
				videoInfo.setUrl(capturedRequest.getUrl());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// An address containing "m3u8" marks the item as selected.
		if (url.contains("m3u8")) {
			videoInfo.setSelected(true);
		} else {
			videoInfo.setSelected(false);
		}
		// 启动播放器前停止鼠标模拟服务
		if (mouseService != null) {
			stopMouseService();
		}

		// For an uncaptured request, an existing list gets its quality map refreshed, while a
		// missing list is built and logged to analytics. For a captured request, the list is built
		// only when absent.
		if (!capturedRequest.isCaptured()) {
			try {
				if (videoList != null) {
					videoList.applyQualityMap(webView.wvc.getCv()
							.GetVideoInfo().GetVideoInfo(), url, searchKey,
							null);
					title = videoList.getVideoName();
				} else {
					videoList = new VideoListInfo();
					videoList.updateVideoList(url, searchKey, sourceName,
							webView.wvc.getCv().GetVideoInfo().GetVideoInfo());
					title = videoList.getVideoName();
					AnalyticsUtil.logMatchPlatform(title);
					AnalyticsUtil.logEvent(BrowserApp.getInstance()
							.getApplicationContext(), "macth_info", title, "1");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (videoList == null) {
				videoList = new VideoListInfo();
				videoList.updateVideoList(url, searchKey, sourceName, webView.wvc.getCv()
						.GetVideoInfo().GetVideoInfo());
				title = videoList.getVideoName();
				AnalyticsUtil.logMatchPlatform(title);
				AnalyticsUtil.logEvent(BrowserApp.getInstance()
						.getApplicationContext(), "macth_info", title, "1");
			}
		}

		videoInfo.setVideoList(videoList);// 设置视频列表
		
		// Android pages use sourceName. Other pages use the title plus a suffix unless the request
		// reports a full title.
		if(webType.equalsIgnoreCase("android")){
			videoInfo.setUrl(sourceName);
		}else{
			videoInfo.setUrl(title + (capturedRequest.hasFullTitle()?"":"视频"));
		}
		if(webType.equalsIgnoreCase("android")){
			videoInfo.setImage(addressBar.getText().toString());
		}else{
			videoInfo.setImage(searchKey);
		}
		
		// Takes the user's default player, then lets the URL adjust it. 1 opens SystemPlayer, 2
		// opens CustomVideoPlayer, and any other value launches nothing, although the item is
		// still saved.
		int playerType = PlayerLauncher.getInstance()
				.getDefaultPlayer(HomeActivity.this);
		playerType = PlayerLauncher.getInstance().adjustPlayerType(url,
				playerType);
		Log.i(TAG, "--------GetDefault--------" + playerType);
		Intent intent = null;
		if (playerType == 1) {
			intent = new Intent(this, SystemPlayer.class);
			Bundle extras = new Bundle();
			if (webType.equalsIgnoreCase("android")) {
				videoInfo.setEpisode(1);
			}
			extras.putSerializable("VideoInfo", videoInfo);
			intent.putExtras(extras);
			Logger.logInfo(TAG, "startActivity");
			CrashHandler.addLog("启动SystemPlayer");
		} else if (playerType == 2) {
			intent = new Intent(HomeActivity.this, CustomVideoPlayer.class);
			Bundle extras = new Bundle();
			if (webType.equalsIgnoreCase("android")) {
				videoInfo.setEpisode(1);
			}
			extras.putSerializable("VideoInfo", videoInfo);
			intent.putExtras(extras);
			Logger.logInfo(TAG, "startActivity");
			CrashHandler.addLog("启动CustomPlayer");
		}

		// Saves the item before the web view's video info is reset by Init below.
		videoInfo.save();

		webView.wvc.getCv().GetVideoInfo().Init();
		// 启动播放
		if (intent != null) {
			// The cursor service is stopped before the player opens, in case it was started after
			// the earlier check.
			if (mouseService != null) {
				stopMouseService();
			}
			// 延时500ms
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			startActivity(intent);

			
		}
		// "iphone" pages close after handing off to the player. Other types stay on the page.
		if(webType.equalsIgnoreCase("iphone")){
			finish();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// With handleEnter set, ENTER key-up is delivered normally and skips the remote mapping
		// below.
		if (event.getAction() == KeyEvent.ACTION_UP
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& handleEnter) {
			return super.dispatchKeyEvent(event);
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
				|| event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				|| (event.getKeyCode() <= KeyEvent.KEYCODE_DPAD_RIGHT && event
						.getKeyCode() >= KeyEvent.KEYCODE_DPAD_UP)) {
			if (event.getAction() == KeyEvent.ACTION_UP
					&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				Message msg = new Message();
				// Key codes are shifted down by 18. ENTER (66) becomes message 48.
				msg.what = event.getKeyCode() - 18;
				keyHandler.sendMessage(msg);
			} else if (event.getAction() == KeyEvent.ACTION_UP
					&& event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
				if (mouseService == null) {
					startMouseService();
				} else {
					stopMouseService();
				}
			} else if (event.getAction() == KeyEvent.ACTION_UP
					&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
				Message msg = new Message();
				// DPAD_CENTER sends the same message 48 as ENTER.
				msg.what = 48;
				keyHandler.sendMessage(msg);
			}
			else if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
				// Specific arrow/tab pairs (UP on tab 2, DOWN on tab 1, LEFT on tab 3, RIGHT on
				// tab 4) give focus to the web view and let the key reach it normally. Every other
				// arrow becomes a keyHandler message.
				if ((event.getKeyCode() - 18 == 1 && getTabIndex() == 2)
						|| (event.getKeyCode() - 18 == 2 && getTabIndex() == 1)
						|| (event.getKeyCode() - 18 == 3 && getTabIndex() == 3)
						|| (event.getKeyCode() - 18 == 4 && getTabIndex() == 4)) {
					webView.requestFocus();
					return super.dispatchKeyEvent(event);
				} else {
					Message msg = new Message();
					msg.what = event.getKeyCode() - 18;
					keyHandler.sendMessage(msg);
				}

			}
			// All keys in this group are consumed, including ENTER, MENU and CENTER key-downs,
			// which post nothing.
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	// 启动鼠标服务
	private void startMouseService() {
		// Binds and starts the service. An IllegalArgumentException from binding is printed, and
		// startService still runs.
		Log.v("service", "start service");
		Intent intent = new Intent(this, MouseService.class);
		intent.putExtra("homeactivitytype", "high");
		try {
			bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		startService(intent);
	}

	// 停止鼠标服务
	public void stopMouseService() {
		// Requires a non-null mouseService. Every caller checks that first.
		mouseService.hideCursor();
		try {
			unbindService(serviceConnection);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(this, MouseService.class);
		stopService(intent);
		mouseService = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Message 101 on start and message 100 on stop are sent only while the cursor service
		// exists.
		if (mouseService != null) {
			Message msg = new Message();
			msg.what = 101;
			keyHandler.sendMessage(msg);
		}
		Log.v("HomeActivity", "onStart()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mouseService != null) {
			Message msg = new Message();
			msg.what = 100;
			keyHandler.sendMessage(msg);
		}
		Log.v("HomeActivity", "onStop()");
	}

	@Override
	protected void onDestroy() {
		// Stops the cursor, hides the web view, cancels the timer, and drops queued handler
		// messages so none run against the destroyed web view. Then it destroys the web view and
		// exits the app.
		super.onDestroy();
		
		if (mouseService != null) {
			stopMouseService();
		}
		Log.v("HomeActivity", "onDestroy()");
		if (webView != null) webView.setVisibility(View.GONE);
		cancelTimers();
		keyHandler.removeCallbacksAndMessages(null);
		mainHandler.removeCallbacksAndMessages(null);
		if (webView != null) webView.destroy();
		BrowserUtils.exitApp();
	}

	/**
	 * Setting the timer to null makes a second call skip the timer cancel.
	 */
	private void cancelTimers() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (wifiTask != null) {
			wifiTask.cancel();
		}
	}

	@SuppressLint({ "SourceLockedOrientationActivity", "NewApi" })
	@Override
	protected void onResume() {
		// Forces landscape on every resume.
		if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		if(webType.equalsIgnoreCase("iphone") && webView != null){
			webView.doOnResume();
		}
		MobclickAgent.onResume(this);
		
		// onPause stops the cursor service, so this restarts it, except for video addresses.
		if(mouseService == null && !WebViewExtraInfo.CheckIsVideoUrl(startUrl)){
		startMouseService();
		}
		
		super.onResume();
		// "android" pages reload currentUrl on every resume.
		if (webType.equalsIgnoreCase("android")) {
			if (currentUrl != null && currentUrl.length() > 0) {
				loadUrl(currentUrl);
			}
		}
		Log.v("HomeActivity", "onResume()");

	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		// Pauses the web view and drops the cursor service while the activity is not in front.
		if (webView != null) webView.doOnPause();

		if (mouseService != null) {
			stopMouseService();
		}
		super.onPause();
		Log.v("HomeActivity", "onPause()");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (webView != null) {
			webView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		// All updates happen only when a web view already exists. The intent is applied to the
		// current tab without adding a new one.
		if (webView != null) {
			webView.onNewIntent(intent);

			if (intent != null && intent.getExtras() != null) {
				if (intent.getExtras().containsKey("url")) {
					startUrl = (String) intent.getExtras().get("url");
				}
			}

			if (intent != null && intent.getExtras() != null) {
				if (intent.getExtras().containsKey("title")) {
					title = (String) intent.getExtras().get("title");
				}
			}

			if (intent != null && intent.getExtras() != null) {
				if (intent.getExtras().containsKey("webtype")) {
					webType = (String) intent.getExtras().get("webtype");
				}
			}
			
			// Unlike onCreate, the intent's address always replaces currentUrl here.
			currentUrl = startUrl;

			if (intent != null && intent.getExtras() != null) {
				if (intent.getExtras().containsKey("key")) {
					searchKey = (String) intent.getExtras().get("key");
				}
			}

			if (searchKey.length() <= 0) {
				searchKey = startUrl;
			}

			originalUrl = startUrl;
			addressBar.setText(startUrl);
			addressBar.setSingleLine();
			if (webType == null || webType.compareToIgnoreCase("") == 0) {
				webType = "iphone";
			}

			videoList = null;
			if (intent != null && intent.getExtras() != null) {
				videoList = (VideoListInfo) intent
						.getSerializableExtra("VideoListInfo");
			}
			
			if (intent.getData() != null) {
				loadUrl(intent.getDataString());
			} else {
				if (startUrl != null && startUrl.length() > 0) {
					loadUrl(startUrl);
				}
			}
			
			// Only the source-switch message is shown. The page-opening message from onCreate is
			// not repeated.
			if (intent != null && intent.getExtras() != null) {
				if (intent.getExtras().containsKey("changevideo")) {
					Toast.makeText(HomeActivity.this,
							"当前源无法播放，将自动为您切换到下一个源！", Toast.LENGTH_LONG)
							.show();
				}
			}

			// 显示定位的小鼠标
			if(mouseService == null && !WebViewExtraInfo.CheckIsVideoUrl(startUrl)){
			startMouseService();
			}
			
		}
	}

	@Override
	public void finish() {
		// Flags the web view's video info as closed before the activity finishes, then clears the
		// static instance.
		if (webView != null) webView.wvc.getCv().GetVideoInfo().SetWebClosed(true);
		instance = null;
		super.finish();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState == null) {
			outState = new Bundle();
		}
		// 记录当前的地址
		if (webView != null) {
			// Saves the web view's live address, which onCreate reads back under "currenturl".
			outState.putString("currenturl", webView.getUrl());
			currentUrl = webView.getUrl();
			Log.e("url", "onSaveInstanceState" + webView.getUrl());
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle outState) {
		super.onRestoreInstanceState(outState);
		// 记录当前的地址
		currentUrl = outState.getString("currenturl");
		Log.e("focus", "onRestoreInstanceState+IntTest=" + webView.getUrl());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When history allows going back, addresses containing certain host substrings close
			// the activity, and all others go one step back. With no history, the default back
			// handling runs.
			if (webView != null && webView.getNavigationHistory().canGoBack()) {
				if (webView.getUrl().contains("le.com")||webView.getUrl().contains("letv.com")||webView.getUrl().contains("lesports.com")) {
					finish();
				}else {
					webView.getNavigationHistory().navigate(Direction.BACKWARD, 1);
				}
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Does nothing, so URL changes reported here do not update the address bar.
	 */
	public void onUrlChanged(String oldurl, String newurl) {

	}

}
