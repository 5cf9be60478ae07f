/*
 * Full-screen settings screen with four pairs of two-choice option buttons, plus version text and
 * download buttons. onCreate collects the eight buttons in a fixed order into optionButtons and
 * wires index-carrying click, touch and focus listeners. Each init method then reads a stored
 * setting to set up its pair, and onOptionClicked writes a choice back. refreshVersionInfo
 * compares the installed version code with codes stored in the "webwiewinfo" preferences for a
 * latest and a "_cs" build, and shows or hides each download button. The Umeng analytics agent is
 * told about each resume and pause.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget.launcher.AppSettings;
import com.open.tv_widget.view.TextImageButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.player.PlayerLauncher;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.ImageLoader;

public class Cls_Settings extends Activity {

	/**
	 * Position matters: 0/1 screen mode, 2/3 player, 4/5 source info, 6/7 notice. Each pair is an
	 * even index and the next odd one, which onOptionClicked and the init methods rely on.
	 */
	ArrayList<TextImageButton> optionButtons = new ArrayList<TextImageButton>();

	/**
	 * Filled from BrowserUtils.getWebViewMode in initScreenModeButtons; a value of 1 takes the
	 * first branch there, and any other value takes the second.
	 */
	private int displayMode = 0;

	private boolean focusOnStart = true;
	private boolean keyEnabled = true;
	private boolean loaded = true;
	/**
	 * These six strings are filled from preferences in refreshVersionInfo and stay empty when a
	 * key was never stored.
	 */
	private String latestVersionName = "";
	private String testVersionName = "";
	String latestVersionCode = "";
	String testVersionCode = "";
	String latestUrl = "";
	String testUrl = "";

	LinearLayout rootLayout = null;

	/**
	 * Receives message 0, sent 500 ms later by initScreenModeButtons when the first button cannot
	 * take focus during startup.
	 */
	Handler focusHandler = new SettingsHandler(this);
	public Thread refreshThread = new KeySendThread(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		optionButtons.add((TextImageButton) findViewById(R.id.btn_h_display));
		optionButtons.add((TextImageButton) findViewById(R.id.btn_v_display));
		
		optionButtons.add((TextImageButton) findViewById(R.id.btn_use_atoplay));
		optionButtons.add((TextImageButton) findViewById(R.id.btn_use_vitamio));
		
		optionButtons.add((TextImageButton) findViewById(R.id.btn_show_source));
		optionButtons.add((TextImageButton) findViewById(R.id.btn_hide_source));
		
		optionButtons.add((TextImageButton) findViewById(R.id.btn_need_notice));
		optionButtons.add((TextImageButton) findViewById(R.id.btn_no_notice));
		
		// The index i given to each listener is the button's position in optionButtons, which is
		// the same number onOptionClicked switches on.
		for (int i = 0; i < optionButtons.size(); i++) {
			optionButtons.get(i).container
					.setOnClickListener(new SettingClickListener(this,i));
			optionButtons.get(i).container
					.setOnTouchListener(new SettingTouchListener(this,i));
			optionButtons.get(i).container
					.setOnFocusChangeListener(new SettingFocusListener(this,i));
		}
		// The real screen size is read here so the background image is loaded at full-screen
		// dimensions.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenwidth = dm.widthPixels;
		int screenheight = dm.heightPixels;
		
		rootLayout = (LinearLayout) findViewById(R.id.root);
		
		SimpleDraweeView backView=(SimpleDraweeView)findViewById(R.id.listbg);
		ImageLoader.loadResourceImage(R.drawable.indexbg_setting,screenwidth,screenheight, backView);
		
		// The init methods index into optionButtons, so they must run after all eight buttons have
		// been added above.
		initScreenModeButtons();
		initFirstToggleButtons();
		initPlayerButtons();
		initSecondToggleButtons();
		refreshVersionInfo();
	}
	

	private void refreshVersionInfo() {
		int verCode;
		String verName;
		// Mode 0 is Context.MODE_PRIVATE; the keys without a suffix describe the latest build and
		// the "_cs" keys the test build.
		SharedPreferences sp = BrowserApp.getInstance().getApplicationContext().getSharedPreferences("webwiewinfo", 0);
		latestVersionName = sp.getString("ver", "");
		testVersionName = sp.getString("ver_cs", "");
		latestVersionCode=sp.getString("verCode", "");
		testVersionCode=sp.getString("verCode_cs", "");
		latestUrl=sp.getString("url", "");
		testUrl=sp.getString("url_cs", "");
		// Without package info the installed code counts as 0, so any stored positive code
		// compares as newer.
		PackageInfo packageInfo = BrowserUtils.getPackageInfo2();
		if (packageInfo != null) {
			verCode = packageInfo.versionCode;
			verName = packageInfo.versionName;
		} else {
			verCode = 0;
			verName = "";
		}
		TextView tvVersion = (TextView) findViewById(R.id.tv_version);
		TextView tvTestVersion = (TextView) findViewById(R.id.tv_cs_version);
		Button btnCheckversion =(Button)findViewById(R.id.btn_download_latest);
		Button btnTestCheckversion = (Button)findViewById(R.id.btn_download_cs);
		// The codes are first compared as strings; for example, a stored "12" with an installed 12
		// gives the up-to-date text and hides the button. Left focus from the test button is then
		// sent to btn_hide_source.
		if(latestVersionCode.equalsIgnoreCase(String.valueOf(verCode))){
			tvVersion.setText("\u5f53\u524d\u7248\u672c\uff1a " 
					+ verName + "   (\u4f60\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\u4e86)");
			btnCheckversion.setVisibility(View.INVISIBLE);
			btnTestCheckversion.setNextFocusLeftId(R.id.btn_hide_source);
		}else{
			try{
				// An empty or non-numeric stored code throws here, and the catch shows the
				// download button only when a download address is stored. For example, a stored
				// "" with verCode 5 fails the equality test and throws in parseInt.
				if(Integer.parseInt(latestVersionCode)>verCode&&!latestUrl.isEmpty()){
					tvVersion.setText("\u5f53\u524d\u7248\u672c\uff1a "
							+ verName + "   (\u6700\u65b0\u7248\u672c\uff1a" + latestVersionName
							+ ")");
					btnCheckversion.setVisibility(View.VISIBLE);
					// Index 0 marks these listeners as belonging to the latest build; the test
					// build's listeners use 1.
					btnCheckversion.setOnTouchListener(new SettingTouchDialogListener(this,0));
					btnCheckversion.setOnKeyListener(new SettingKeyListener(this,0));
				}else{
					tvVersion.setText("\u5f53\u524d\u7248\u672c\uff1a "
							+ verName
							+ "   (\u4f60\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\u4e86)");
					btnCheckversion.setVisibility(View.INVISIBLE);
					btnTestCheckversion.setNextFocusLeftId(R.id.btn_hide_source);
				}
			}catch(Exception e){
				tvVersion.setText("\u5f53\u524d\u7248\u672c\uff1a "
						+ verName + "   (\u6700\u65b0\u7248\u672c\uff1a" + latestVersionName
						+ ")");
				btnCheckversion.setVisibility(latestUrl.isEmpty() ? View.INVISIBLE : View.VISIBLE);
				btnCheckversion.setOnTouchListener(new SettingTouchDialogListener(this,0));
				btnCheckversion.setOnKeyListener(new SettingKeyListener(this,0));
			}
		}
		// Same decision for the test build, with listener index 1; its label shows testVersionName
		// in every branch and never changes focus targets.
		if(testVersionCode.equalsIgnoreCase(String.valueOf(verCode))){
			tvTestVersion.setText("\u6d4b\u8bd5\u7248\u672c\uff1a "+testVersionName);
			btnTestCheckversion.setVisibility(View.INVISIBLE);
		}else{
			try{
				if(Integer.parseInt(testVersionCode)>verCode&&!testUrl.isEmpty()){
					tvTestVersion.setText("\u6d4b\u8bd5\u7248\u672c\uff1a "+ testVersionName);
					btnTestCheckversion.setVisibility(View.VISIBLE);
					btnTestCheckversion.setOnTouchListener(new SettingTouchDialogListener(this,1));
					btnTestCheckversion.setOnKeyListener(new SettingKeyListener(this,1));
				}else{
					tvTestVersion.setText("\u6d4b\u8bd5\u7248\u672c\uff1a "+testVersionName);
					btnTestCheckversion.setVisibility(View.INVISIBLE);
				}
			}catch(Exception e){
				tvTestVersion.setText("\u6d4b\u8bd5\u7248\u672c\uff1a "+testVersionName);
				btnTestCheckversion.setVisibility(testUrl.isEmpty() ? View.INVISIBLE : View.VISIBLE);
				btnTestCheckversion.setOnTouchListener(new SettingTouchDialogListener(this,1));
				btnTestCheckversion.setOnKeyListener(new SettingKeyListener(this,1));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		try {
			// An OutOfMemoryError from the analytics call is caught and printed so the resume
			// still completes.
			MobclickAgent.onResume(this);
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		try {
			// The pause is reported to analytics before super.onPause runs.
			MobclickAgent.onPause(this);
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
		}
		super.onPause();
	}

	private void initScreenModeButtons() {
		displayMode = BrowserUtils.getWebViewMode();
		if (displayMode == 1) {
			optionButtons.get(0).setChecked(false);
			optionButtons.get(1).refreshState();
		} else {
			optionButtons.get(1).setChecked(false);
			optionButtons.get(0).refreshState();
		}
		// requestFocus can fail while the layout is not ready. The selected style is applied in
		// both cases, and a failure also schedules message 0 after 500 ms.
		boolean focusable = optionButtons.get(0).requestFocus();
		if (!focusable) {
			optionButtons.get(0).applySelectedStyle();
			focusHandler.sendEmptyMessageDelayed(0, 500);
		} else {
			optionButtons.get(0).applySelectedStyle();
		}
	}

	private void initFirstToggleButtons() {
		// True unchecks button 4 and refreshes 5; false does the reverse, following the same
		// pattern as the other pairs.
		boolean supportAlert = AppSettings.getInstance().isShowSourceInfo();
		if (supportAlert) {
			optionButtons.get(4).setChecked(false);
			optionButtons.get(5).refreshState();
		} else {
			optionButtons.get(5).setChecked(false);
			optionButtons.get(4).refreshState();
		}
	}
	/* 播放器选择按钮*/
	private void initPlayerButtons() {
		int player = PlayerLauncher.getInstance().getDefaultPlayer(this);
		if (player == 1) {
			optionButtons.get(2).setChecked(false);
			optionButtons.get(3).refreshState();
		} else {
			optionButtons.get(3).setChecked(false);
			optionButtons.get(2).refreshState();
		}
	}

	
	private void initSecondToggleButtons() {
		boolean supportAlert = AppSettings.getInstance().isNoticeInfo();
		if (supportAlert) {
			optionButtons.get(6).setChecked(false);
			optionButtons.get(7).refreshState();
		} else {
			optionButtons.get(7).setChecked(false);
			optionButtons.get(6).refreshState();
		}
	}

	final void onOptionClicked(int index) {
		// options come in pairs: select this one, deselect its partner
		optionButtons.get(index).select();
		// Example: index 5 is odd and deselects 4, while index 6 is even and deselects 7. The
		// index must be 0–7, or the partner lookup runs past the list.
		if (index % 2 == 0) {
			optionButtons.get(index + 1).deselect();
		} else {
			optionButtons.get(index - 1).deselect();
		}

		// Each index stores its own value: 0/1 set web view mode 1/2, 2/3 set default player 1/2,
		// 4/5 set source info true/false, and 6/7 set notice true/false.
		switch (index) {
		case 0:
			BrowserUtils.setWebViewMode(1);
			break;
		case 1:
			BrowserUtils.setWebViewMode(2);
			break;
		case 2:
			PlayerLauncher.getInstance().setDefaultPlayer(this, 1);
			break;
		case 3:
			PlayerLauncher.getInstance().setDefaultPlayer(this, 2);
			break;
		case 4:
			AppSettings.getInstance().setShowSourceInfo(true);
			break;
		case 5:
			AppSettings.getInstance().setShowSourceInfo(false);
			break;
		case 6:
			AppSettings.getInstance().setNoticeInfo(true);
			break;
		case 7:
			AppSettings.getInstance().setNoticeInfo(false);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the activity, not repeats from a held key;
		// super.onKeyDown is still called for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
