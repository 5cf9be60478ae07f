/*
 * Full-screen player activity that takes a MediaItem from the launching intent, or loads one when
 * the intent has none. It points the custom VideoView at the URI parsed from the item's getTitle()
 * value and resumes from the position PlayPositionCache stored under its getImage() key. Back
 * needs two presses to exit, Enter or D-pad center toggles the controls layout, and left/right key
 * releases are forwarded to the control view as seeks. Exit paths capture the current position,
 * and the exitRequested flag tells onDestroy whether that capture already happened before finish.
 */
package tg.zhibodi.browser.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.open.tv_widget.launcher.UpdateConfig;
import com.umeng.analytics.MobclickAgent;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.model.MediaInfo;
import tg.zhibodi.browser.model.MediaItem;
import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.SettingStore;

public class CustomVideoPlayer extends PlayerActivity {

	/**
	 * Set to the live activity in onCreate; never cleared in this class.
	 */
	static CustomVideoPlayer instance;
	private Intent intent;
	public RelativeLayout rootLayout;
	private LinearLayout toolbarLayout;
	private MediaInfo cachedVideoInfo = null;
	TextView titleView = null;
	TextView subtitleView = null;
	customplayer.widget.PlayerControlView mediaController;
	customplayer.widget.VideoView videoView;
	private View bufferingIndicator;
	boolean isNetworkStream = false;
	private boolean isCached = false;
	private boolean isCropped = false;
	/**
	 * Playback position in milliseconds, captured on exit and written to the position cache in
	 * onDestroy or playUrl.
	 */
	int lastPosition = 0;
	private PopupMenu menuHelper;
	/**
	 * Preference key for the saved position, taken from the item's getImage() value.
	 */
	private String historyKey;
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBackPressTime;
	/**
	 * controlsVisible starts false, so the first Enter press makes the controls layout visible.
	 */
	protected boolean controlsVisible;
	protected LinearLayout controlsLayout;
	protected boolean controlsHidden;

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;

		// Full-screen and keep-screen-on are set before setContentView, so the first layout
		// already uses the whole display.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		rootLayout = (RelativeLayout) View.inflate(this,
				R.layout.activity_vplayer, null);
		startMode = 2;
		setContentView(rootLayout);

		initScreenSize();

		menuHelper = new PopupMenu(this,rootLayout);
		
		// Views are looked up only after setContentView has attached the inflated layout.
		controlsLayout = (LinearLayout) findViewById(R.id.controls_layout);
		toolbarLayout = (LinearLayout) findViewById(R.id.toolbar_layout);

		titleView = (TextView) findViewById(R.id.toolbar_title);
		subtitleView = (TextView) findViewById(R.id.toolbar_subtitle);

		intent = getIntent();
		// Falls back to a freshly loaded MediaItem when the intent carries no "VideoInfo" extra.
		videoInfo = (MediaItem) intent.getSerializableExtra("VideoInfo");
		if(videoInfo == null){
			videoInfo = new MediaItem();
			videoInfo = videoInfo.load();
		}
		Log.e("CustomVideoPlayer", "-videoInfo-"+videoInfo);
		
		// playMode and the cache's skip flag both come from getEpisode(): a value of 1 turns off
		// saving and loading of the position.
		playMode = videoInfo.getEpisode();
		historyKey = videoInfo.getImage();
		bufferingIndicator = (View) findViewById(R.id.buffering_indicator);
		mediaController = new customplayer.widget.PlayerControlView(this);
		mediaController.setUri(Uri.parse(videoInfo.getTitle()));
		mediaController.setInfo(videoInfo);
		titleView.setText(videoInfo.getUrl());
		// videoView must be assigned before playEpisode runs, because playEpisode calls
		// setVideoLayout on it.
		videoView = (customplayer.widget.VideoView) this
				.findViewById(R.id.surface_view);

		// Reapplies the saved scale mode, defaulting to 0 when nothing is stored.
		playEpisode(SettingStore.getInt2(this, "setvideoScale", 0));

		videoView.setMediaController(mediaController);
		videoView.setMediaBufferingIndicator(bufferingIndicator);

		videoView.setPlayerParent(this);
		videoView.setOnCompletionListener(new PlayerCompletionListener(this));
		videoView.setOnPreparedListener(new PlayerPreparedListener(this));
		videoView.setOnErrorListener(new PlayerErrorListener(this));
		// videoUri is set before updateVideoFlags, which does nothing while it is null.
		videoUri = Uri.parse(videoInfo.getTitle());
		updateVideoFlags();

		videoView.setVideoURI(Uri.parse(videoInfo.getTitle()));
		
		// This local shadows the field, so the field stays 0 until an exit path fills it. The
		// result is 0 when getEpisode() is 1 or when nothing was stored for historyKey.
		int lastPosition = PlayPositionCache.getInstance().loadPosition(this, videoInfo.getEpisode() == 1, historyKey);
		Log.e("CustomVideoPlayer", "--onCreate-CurPositionCache--"+historyKey+"--------"+lastPosition);
		videoView.setStartPosition(lastPosition);
		videoView.requestFocus();
    	videoView.start();
		// Posts message 10 to the PlayerHandler created for this activity.
		handler.sendEmptyMessage(10);
	}


	private void updateVideoFlags() {
		if (videoUri != null) {
			isNetworkStream = BrowserUtils.isNetworkUri(this, videoUri);
			isCached = BrowserUtils.isStreamUrl(this, videoUri);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPressedOnce = true;
			
			// A second back press within two seconds leaves the player
			 if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				 // Example: a first press at 10000 ms shows the toast and stores 10000. A second
				 // press at 11500 ms is 1500 ms later, within 2000, so it exits. A press at 12500
				 // ms instead would show the toast again and restamp the time.
				 Toast.makeText(this, "再按一次退出视频播放", Toast.LENGTH_SHORT).show();
				 lastBackPressTime = System.currentTimeMillis();
	            } else {
	            	// exitRequested tells onDestroy that the position was taken here, before the
	            	// view is released.
	            	exitRequested = true;
	            		lastPosition = videoView.getCurrentPosition();
	                	finish();
	            }

			// Back is always consumed, so the superclass never sees it.
			return true;
		} else if (((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))) {
			// controlsHidden mirrors the new visibility; controlsVisible flips only after the
			// branch.
			if (controlsVisible) {
				controlsLayout.setVisibility(View.GONE);
				controlsHidden = true;
			} else {
				controlsLayout.setVisibility(View.VISIBLE);
				controlsHidden = false;
			}

			controlsVisible = !controlsVisible;
			return true;
		}
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Seeks fire on key release: the control view switches to instant seeking and gets message
		// 20 (left) or 21 (right), then is shown if hidden. These keys still fall through to the
		// superclass.
		if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
			mediaController.setInstantSeeking(true);
			mediaController.handler.sendEmptyMessage(20);
			if(!mediaController.isShowing())
				mediaController.show();
		}else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
			mediaController.setInstantSeeking(true);
			mediaController.handler.sendEmptyMessage(21);
			if(!mediaController.isShowing())
				mediaController.show();
		}
		// Key code 82 schedules the popup menu and consumes the key. If scheduling throws, the
		// trace is printed and the key falls through to the superclass.
		if (keyCode == 82) {
			try
	        {
				menuHelper.scheduleShow();
				return true;
			} catch (Exception e)
	        {
	          e.printStackTrace();
	        }

		}
		handled = super.onKeyUp(keyCode, event);
		return handled;
	}

	/**
	 * Stores the default display size in static fields shared by every instance.
	 */
	private void initScreenSize() {
		Display display = this.getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	@Override
	public void playEpisode(int episodeNum) {
		switch (episodeNum) {
		case 0:
			SettingStore.saveInt( this, "setvideoScale", 0);
			videoView.setVideoLayout(2);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			isCropped = true;
			break;
		case 1:
			SettingStore.saveInt( this, "setvideoScale", 1);
			videoView.setVideoLayout(1);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			isCropped = false;
			break;
		}
		
	}

	
	@Override
	protected void onPause() {
		  // The analytics pause is reported before the superclass pause, and the resume after the
		  // superclass resume.
		  MobclickAgent.onPause(this);
		Log.v("CustomVideoPlayer", " onPause()");
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
 }

	@Override
	public void dismissMenu() {
		// Captures the position and sets exitRequested, so onDestroy saves it and takes its exit
		// branch.
		lastPosition = videoView.getCurrentPosition();
		Log.e("CustomVideoPlayer", "--exitPlayer()-CurPositionCache--"+historyKey+"--------"+lastPosition);
		exitRequested = true;
    	finish();
	}

	

	@Override
	public void playUrl(String url, int position) {
		UpdateConfig.getInstance().reset();
		Intent intent = null;
		// Hands playback to the home activity; low-end devices get HomeActivityLow.
		if (BrowserUtils.isLowEndDevice()) {
			intent = new Intent(this, HomeActivityLow.class);
		} else {
			intent = new Intent(this, HomeActivity.class);
		}

		intent.putExtra("title", videoInfo.getVideoList().getVideoName());
		// getPosition() decides the "key" extra: 1 passes the item's getImage() value, 2 an empty
		// string, and any other value adds no key.
		if(this.getPosition() == 1){
			intent.putExtra("key", videoInfo.getImage());
		}else if(this.getPosition() == 2){
			intent.putExtra("key", "");
		}
		intent.putExtra("url", url);
		// Only position 2 adds the "changevideo" extra.
		if(position == 2){
			intent.putExtra("changevideo", 2);
		}
		// playMode 0 asks for the "iphone" web type; any other value asks for "android".
		if(this.playMode == 0){
			intent.putExtra("webtype", "iphone");
		}else{
			intent.putExtra("webtype", "android");
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("VideoListInfo", videoInfo.getVideoList());
		intent.putExtras(bundle);
		// The position is saved before startActivity and exitApp. exitRequested stays false, so if
		// onDestroy runs afterwards it takes its other branch and reads the position again.
		lastPosition = videoView.getCurrentPosition();
		PlayPositionCache.getInstance().resolvePosition(this, videoInfo.getEpisode() == 1, this.historyKey, lastPosition);
		startActivity(intent);
		BrowserUtils.exitApp();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The position is read only when no exit path captured it already, and release comes after
		// that read.
		if(videoView != null){
			if(!exitRequested){
				lastPosition = videoView.getCurrentPosition();
			}
			videoView.release();
		}
		// Both branches save the position the same way and differ in the follow-up. On a requested
		// exit, exitApp always runs, and isNetworkAvailable runs only when playMode is not 1 and
		// launched is false. Otherwise playMode 1 calls exitApp, and any other mode calls
		// isNetworkAvailable instead.
		if(exitRequested){
			exitRequested = false;
				// resolvePosition writes nothing when getEpisode() is 1, matching the skip in
				// onCreate's loadPosition call.
				PlayPositionCache.getInstance().resolvePosition(this, videoInfo.getEpisode() == 1, this.historyKey, lastPosition);
				Log.e("CustomVideoPlayer", "--onDestroy()-CurPositionCache--"+this.historyKey+"--------"+lastPosition);
				if(playMode != 1 && !launched){
					BrowserUtils.isNetworkAvailable(this);
				}
			launched = false;
			BrowserUtils.exitApp();
		}else{
				PlayPositionCache.getInstance().resolvePosition(this, videoInfo.getEpisode() == 1, this.historyKey, lastPosition);
				Log.e("CustomVideoPlayer", "--onDestroy()-CurPositionCache--"+this.historyKey+"--------"+lastPosition);
				if(playMode == 1){
					BrowserUtils.exitApp();
				} else {
					BrowserUtils.isNetworkAvailable(this);
				}
		}
	}
	
	

	/**
	 * Created at construction, before onCreate posts to it.
	 */
	public Handler handler = new PlayerHandler(this);

	boolean backPressedOnce = false;
	/**
	 * Set by the back exit and by dismissMenu; read and reset in onDestroy.
	 */
	boolean exitRequested = false;

}
