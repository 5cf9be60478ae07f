/*
 * Runs a remote-control web browser screen around a WebView held in a ViewFlipper. onCreate and
 * onNewIntent read the target URL, title, web type, search key and video list from the launching
 * Intent, add or reuse a WebView and load the page. dispatchKeyEvent turns arrow, Enter, center
 * and Menu keys into numbered messages for keyHandler, and Menu toggles the bound MouseService.
 * The activity also starts that service on create and resume, and stops it on pause, destroy and
 * player launch. While Wi‑Fi is connected, timerTask runs every 30 seconds, and statusHandler gets
 * message 1 once at startup. When a video is found, launchPlayer fills a MediaItem and starts one
 * of two player activities.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebIconDatabase;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.CrashHandler;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.core.download.DownloadRequest;
import tg.zhibodi.browser.mouse.MouseService;
import tg.zhibodi.browser.model.MediaItem;
import tg.zhibodi.browser.model.VideoListInfo;
import tg.zhibodi.browser.player.CustomVideoPlayer;
import tg.zhibodi.browser.player.PlayerLauncher;
import tg.zhibodi.browser.player.SystemPlayer;
import tg.zhibodi.browser.ui.components.CustomWebChromeClientLow;
import tg.zhibodi.browser.ui.components.CustomWebViewClientLow;
import tg.zhibodi.browser.ui.components.CustomWebViewLow;
import tg.zhibodi.browser.ui.components.JsInterfaceLow;
import tg.zhibodi.browser.ui.components.WebViewExtraInfo;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.utils.Logger;
import tg.zhibodi.browser.utils.UserPrefs;
import com.open.tv_widget.launcher.AnalyticsUtil;
import com.open.tv_widget.launcher.UpdateConfig;

/**
 * Implements OnTouchListener so the activity itself can be the touch listener of every WebView
 * that configureWebView sets up.
 */
public class HomeActivityLow extends Activity implements View.OnTouchListener {
    private static String TAG = "HomeActivityLow";

    /**
     * Static flag written only by onConfigurationChanged: true when the last reported orientation
     * was landscape.
     */
    public static boolean isLandscape = false;

    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Static handle to the live instance, set in onCreate and cleared in finish, so it is null
     * once finish has run even before onDestroy.
     */
    public static HomeActivityLow current = null;

    /**
     * Reset to false at the start of every onCreate.
     */
    public static boolean created = false;

    protected LayoutInflater inflater = null;

    /**
     * When true, an Enter release skips key translation in dispatchKeyEvent and goes to the normal
     * dispatch.
     */
    boolean enterConsumed = false;

    String loadedUrl;

    /**
     * Kept parallel to the ViewFlipper's children: insertWebView adds each WebView at the same
     * position as its wrapper.
     */
    private List<CustomWebViewLow> webViews;

    private boolean loaded = false;

    private boolean fullScreenMode = false;

    private boolean paused = false;

    private GestureDetector gestureDetector;

    public ViewFlipper viewFlipper;

    /**
     * The WebView that loading, key handling, lifecycle calls and launchPlayer act on; each
     * insertWebView call replaces it. Most methods use it without a null check, and onCreate
     * always adds a WebView before they can run.
     */
    public CustomWebViewLow currentWebView;

    public ProgressBar progressBar;

    private RelativeLayout topBar;

    private FrameLayout focusFrame;

    private FrameLayout containerFrame;

    private ImageView leftIcon;

    private ImageView rightIcon;

    /**
     * Starts true in initWidgets; setBarsVisible changes the bar views only when this was false.
     */
    private boolean barsShown;

    public EditText urlInput;

    TextView timeView;

    SimpleDraweeView networkIcon;

    private ControlMode displayMode = ControlMode.BOTH;

    private SearchBroadcastReceiver keyHelper;

    public VideoListInfo videoInfoList = null;

    /**
     * Passed into VideoListInfo.updateVideoList and used as the MediaItem URL for the android web
     * type; starts empty.
     */
    public String referer = "";

    public String title;

    /**
     * Falls back to targetUrl when empty, so it matches the target URL whenever no key extra is
     * given.
     */
    public String searchKey = "";

    /**
     * Chooses the user agent, player details and resume behaviour; it is compared
     * case-insensitively with iphone and android, and null or empty becomes iphone.
     */
    public String webType = "";

    /**
     * Scheduled in setupViews, then cancelled and set to null in cancelTimers; a cancelled Timer
     * cannot be scheduled again.
     */
    private Timer timer = new Timer();
    boolean bound = false;
    /**
     * stopMouseService sets this back to null. Every caller of startMouseService first checks that
     * it is null, and every caller of stopMouseService first checks that it is not.
     */
    MouseService mouseService = null;

    // Start mouse service connection
    private ServiceConnection serviceConnection = new CursorServiceConnection(this);

    // 链接各种状态的Handler
    private TimerTask timerTask = new StatusTickTask(this);

    /**
     * Receives key codes minus 18 for arrow and Menu presses, 48 for Enter and center releases,
     * and 101 or 100 from onStart or onStop while mouseService is set.
     */
    private Handler keyHandler = new CursorMessageHandler(this);
    /**
     * Gets message 1 from setupViews when Wi‑Fi is connected; onDestroy empties its queue.
     */
    public Handler statusHandler = new ClockWifiHandler(this);
    private Handler pageHandler = new VideoPromptHandler(this);

    /**
     * Decides which page loads and the user agent chosen in configureWebView. When it is a video
     * URL (per WebViewExtraInfo.CheckIsVideoUrl), the mouse service is not started and
     * UpdateConfig is not reset.
     */
    private String targetUrl = "";
    /**
     * Page URL kept across recreation. In onCreate a non-empty value overrides the Intent's url,
     * so a recreated activity reopens the saved page instead of the one first requested.
     */
    public String savedUrl;

    public String getSearchKey() {
        return searchKey;
    }

    public Handler getPageHandler() {
        return this.pageHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Published before any setup, so code reading the static field sees this instance from
        // here on.
        current = this;
        savedUrl = "";
        // A bundle exists only on recreation; its currenturl entry was written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            savedUrl = savedInstanceState.getString("currenturl");
            Log.e("url","onCreate get the savedInstanceState+IntTest="+savedUrl);
        }
        CrashHandler.getInstance().init(this);
        UserPrefs.init(this);
        // Default web type, replaced below if the Intent carries a webtype extra.
        webType = "iphone";

        // The fullScreen preference decides whether the status bar is hidden; the else branch
        // forces non-full-screen and clears FLAG_FULLSCREEN.
        if (UserPrefs.getBoolean("fullScreen", false)) {
            // Make the status bar disappear
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        created = false;

        // The layout must be set before initWidgets looks up views by id.
        setContentView(R.layout.main);

        keyHelper = new SearchBroadcastReceiver(this);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 获取控件
        initWidgets();

        // Empties the flipper so the first insertWebView puts its wrapper at position 0, making
        // currentIndex 0.
        viewFlipper.removeAllViews();

        // 设置
        setupMenus();
        // 设置广播
        setupReceivers();
        // 设置事件监听
        setupListeners();

        // 处理Intent数据

        Intent intent = this.getIntent();
        // Each extra is read on its own; a missing key leaves the earlier value in place.
        if (intent != null && intent.getExtras() != null &&
                intent.getExtras().containsKey("url")) {
            targetUrl = (String) intent.getExtras().get("url");
        }
        if (intent != null && intent.getExtras() != null &&
                intent.getExtras().containsKey("title")) {
            title = (String) intent.getExtras().get("title");
        }
        if (intent != null && intent.getExtras() != null &&
                intent.getExtras().containsKey("webtype")) {
            webType = (String) intent.getExtras().get("webtype");
        }

        // Saved state wins. With savedUrl B from a previous instance and Intent url A, B is
        // loaded, and with no key extra searchKey becomes B as well.
        if (savedUrl != null && savedUrl.length() > 0) {
            targetUrl = savedUrl;
        } else {
            savedUrl = targetUrl;
        }

        if (intent != null && intent.getExtras() != null &&
                intent.getExtras().containsKey("key")) {
            searchKey = (String) intent.getExtras().get("key");
        }
        if (searchKey.length() <= 0) {
            searchKey = targetUrl;
        }

        loadedUrl = targetUrl;
        urlInput.setText(targetUrl);
        urlInput.setSingleLine();
        if (webType == null || webType.compareToIgnoreCase("") == 0) {
            webType = "iphone";
        }
        videoInfoList = null;
        // Replaced by the Intent's VideoListInfo extra, which leaves it null when the extra is
        // absent.
        if (intent != null && intent.getExtras() != null) {
            // 视频列表信息
            videoInfoList = (VideoListInfo) intent
                    .getSerializableExtra("VideoListInfo");
        }
        if (!WebViewExtraInfo.CheckIsVideoUrl(targetUrl)) {
            UpdateConfig.getInstance().reset();
        }
        // If we were called with an intent and url was passed in extras, load that url
        if (intent.getData() != null) {
            addNewWebView(false);
            loadUrl(intent.getDataString());
        } else if (targetUrl != null && targetUrl.length() > 0) {
            addNewWebView(false);
            loadUrl(targetUrl);
        } else {
            // Activity started by system without passed in intent, just launch with blank page.
            addNewWebView(true);
        }

        openIconDatabase();
        // The changevideo extra shows a notice that the next source will be tried; otherwise an
        // opening-page notice is shown.
        if (intent != null && intent.getExtras() != null &&
                intent.getExtras().containsKey("changevideo")) {
            Toast.makeText(this, "当前源无法播放，将自动为您切换到下一个源！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getBaseContext(), "正在打开网页中……", Toast.LENGTH_LONG).show();
        }

        // Video URLs open without the cursor service.
        if (mouseService == null && !WebViewExtraInfo.CheckIsVideoUrl(targetUrl)) {
            startMouseService();
        }

        // Runs after initWidgets because it attaches listeners to urlInput and looks up the header
        // views.
        setupViews();
    }

    /**
     * Wires the URL bar and settings button, shows the time as HH:mm and picks the network icon.
     * Only when BrowserUtils reports Wi‑Fi connected does it schedule timerTask (first after 5 s,
     * then every 30 s) and post message 1. Otherwise the off icon is shown and neither step
     * happens.
     */
    public void setupViews() {
        urlInput.setOnKeyListener(new SearchKeyListener2(this));

        urlInput.setOnFocusChangeListener(new UrlBarFocusChangeListener(this));

        ImageView settingsImage = (ImageView) findViewById(R.id.settingsImage);

        settingsImage.setOnClickListener(new SettingsClickListener2(this));

        settingsImage.setOnKeyListener(new SettingsKeyListener2(this));

        timeView = (TextView) findViewById(R.id.timeView);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String time = formatter.format(new Date());
        timeView.setText(time);

        networkIcon = (SimpleDraweeView) findViewById(R.id.networkIcon);
        WifiManager wifimanager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (!BrowserUtils.isWifiConnected(this)) {
            ImageLoader.loadResource(R.drawable.icon_network_off, networkIcon);
        } else {
            if (wifimanager != null) {
                // Connected, but with WifiManager not reporting WIFI_STATE_ENABLED, shows the
                // icon_network_skate image instead of the Wi‑Fi one.
                if (wifimanager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                    ImageLoader.loadResource(R.drawable.icon_network_wifi, networkIcon);
                } else {
                    ImageLoader.loadResource(R.drawable.icon_network_skate, networkIcon);
                }
            }
            timer.schedule(timerTask, 5000, 30000);
            Message message = new Message();
            message.what = 1;// 设置1代表为网络时间状态改变
            statusHandler.sendMessage(message);
        }
    }

    // Start mouse service
    private void startMouseService() {
        Log.v("service", "start service");
        Intent intent = new Intent(this, MouseService.class);
        intent.putExtra("homeactivitytype", "low");
        // Binding delivers the service to serviceConnection, and a failed bind is only logged.
        // startService still runs, so the service stays started after an unbind until stopService
        // is called.
        try {
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Start service if not yet running.
        startService(intent);
    }

    /**
     * While a mouse service is set, coming to the foreground posts 101 to keyHandler; onStop posts
     * 100 in the same case.
     */
    protected void onStart() {
        super.onStart();
        if (mouseService != null) {
            Message msg = new Message();
            msg.what = 101;
            keyHandler.sendMessage(msg);
        }
        Log.v("HomeActivityLow", "onStart()");
    }

    protected void onStop() {
        super.onStop();
        if (mouseService != null) {
            Message msg = new Message();
            msg.what = 100;
            keyHandler.sendMessage(msg);
        }
        Log.v("HomeActivityLow", "onStop()");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Prints each touch action code to stdout; the event is then dispatched unchanged.
        String touchstr = Integer.toString(ev.getAction());
        System.out.println("touchevent=" + touchstr);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean retVal = true;
        // An Enter release while enterConsumed is set bypasses all translation below.
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && enterConsumed) {
            return super.dispatchKeyEvent(event);
        }
        // Intercepted keys (Menu, Enter, center and codes 19 to 22, DPAD_UP to DPAD_RIGHT) return
        // true and never reach the focused view or WebView. All other keys, Back included, take
        // the normal dispatch and reach onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||
                (event.getKeyCode() <= KeyEvent.KEYCODE_DPAD_RIGHT && event.getKeyCode() >= KeyEvent.KEYCODE_DPAD_UP)) {

            if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                Message message = new Message();
                // Enter release: 66 - 18 = 48, the same code a center release sends.
                message.what = event.getKeyCode() - 18;
                keyHandler.sendMessage(message);
            } else if (event.getAction() == KeyEvent.ACTION_UP
                    && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                // A Menu release toggles the cursor service.
                if (mouseService == null) {
                    startMouseService();
                } else {
                    stopMouseService();
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP
                    && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                Message message = new Message();
                message.what = 48;
                keyHandler.sendMessage(message);
            } else {
                // Only presses send here: arrows give 1 to 4 (19 - 18 up to 22 - 18), a center
                // press gives 5 and a Menu press gives 64. Enter presses and all other releases
                // are swallowed without a message.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    Message message = new Message();
                    message.what = event.getKeyCode() - 18;
                    keyHandler.sendMessage(message);
                }
            }
        } else {
            retVal = super.dispatchKeyEvent(event);
        }
        return retVal;
    }

    /**
     * Opens WebView's icon database in the app-private icons directory; onPageLoaded relies on it
     * to keep the current page's icon.
     */
    private void openIconDatabase() {
        // We have to call this to initialize the icon database and start
        // retrieving icons for visited sites.
        WebIconDatabase iconDb = WebIconDatabase.getInstance();
        iconDb.open(getDir("icons", MODE_PRIVATE).getPath());
    }

    /**
     * Requires mouseService to be non-null, since hideCursor is called on it first. Unbind
     * failures are only logged; the service is then stopped and the field cleared, so the next
     * start binds again.
     */
    public void stopMouseService() {
        mouseService.hideCursor();
        // Unbind mouesService.
        try {
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Stop service if not yet stopped.
        stopService(new Intent(this, MouseService.class));

        mouseService = null;
    }

    /**
     * Tears down in order: cursor service, timers, then all four handler queues, emptied before
     * the WebView is destroyed. BrowserUtils.exitApp runs last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mouseService != null) {
            this.stopMouseService();
        }
        Log.v("HomeActivityLow", "onDestroy()");
        // 取消时钟行程安排
        cancelTimers();
        currentWebView.setVisibility(View.GONE);
        delayHandler.removeCallbacksAndMessages(null);
        keyHandler.removeCallbacksAndMessages(null);
        statusHandler.removeCallbacksAndMessages(null);
        pageHandler.removeCallbacksAndMessages(null);
        currentWebView.destroy();

        BrowserUtils.exitApp();
    }

    /**
     * The timer is cancelled and set to null, so the null check makes a second call do nothing for
     * it; the task is only cancelled.
     */
    private void cancelTimers() {
        // 取消时钟行程安排
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Forces landscape first. It resumes the WebView only for the iphone web type, while onPause
     * pauses it for every type. It also restarts the cursor service that onPause stopped, unless
     * the target is a video URL.
     */
    protected void onResume() {
        // Force landscape view
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (webType.equalsIgnoreCase("iphone")) {
            this.currentWebView.doOnResume();
        }
        MobclickAgent.onResume(this);
        if (mouseService == null && !WebViewExtraInfo.CheckIsVideoUrl(targetUrl)) {
            startMouseService();
        }
        super.onResume();
        Log.v("HomeActivityLow", "onResume()");
    }

    /**
     * Used as every WebView's touch listener; the gesture detector's result decides whether the
     * touch is consumed before the WebView sees it.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (UserPrefs.getBoolean("fullScreen", false)) {
            setBarsVisible(false);
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * The url argument is unused. It refreshes progress and title, applies the fullScreen bar
     * preference and keeps the current page's icon in the database opened in onCreate.
     */
    public void onPageLoaded(String url) {
        refreshProgress();
        if (UserPrefs.getBoolean("fullScreen", false)) {
            setBarsVisible(false);
        } else {
            setBarsVisible(true);
        }
        WebIconDatabase.getInstance().retainIconForPageUrl(currentWebView.getUrl());
    }

    /**
     * Copies the new URL into the URL bar and shows the progress bar only while a network is
     * available.
     */
    public void onUrlChanged(String url) {
        if (fullScreenMode) {
        }
        logLoadingState();
        refreshProgress();
        urlInput.setText(url);
        updateProgressVisibility();
        if (UserPrefs.getBoolean("fullScreen", false)) {
            setBarsVisible(false);
        } else {
            setBarsVisible(true);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        return super.onContextItemSelected(menuItem);
    }

    /**
     * Returning false stops the options menu from opening.
     */
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.add("menu");
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Reuses the existing WebView with the same extras as onCreate, but the new url overwrites
     * savedUrl instead of yielding to it. No WebView is created, and nothing loads when neither
     * data nor url is present. The user agent and download listener from creation stay, even if
     * webtype changes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Does nothing until onCreate has built a WebView.
        if (currentWebView != null) {
            if (intent != null && intent.getExtras() != null &&
                    intent.getExtras().containsKey("url")) {
                // Without a url extra the previous targetUrl stays and is loaded again below.
                targetUrl = (String) intent.getExtras().get("url");
            }
            if (intent != null && intent.getExtras() != null &&
                    intent.getExtras().containsKey("title")) {
                title = (String) intent.getExtras().get("title");
            }
            if (intent != null && intent.getExtras() != null &&
                    intent.getExtras().containsKey("webtype")) {
                webType = (String) intent.getExtras().get("webtype");
            }
            savedUrl = targetUrl;

            if (intent != null && intent.getExtras() != null &&
                    intent.getExtras().containsKey("key")) {
                searchKey = (String) intent.getExtras().get("key");
            }
            // A searchKey left over from an earlier Intent is kept when the new one has no key
            // extra, because it is replaced only when empty.
            if (searchKey.length() <= 0) {
                searchKey = targetUrl;
            }

            loadedUrl = targetUrl;
            urlInput.setText(targetUrl);
            urlInput.setSingleLine();
            if (webType == null || webType.compareToIgnoreCase("") == 0) {
                webType = "iphone";
            }
            videoInfoList = null;
            if (intent != null && intent.getExtras() != null) {
                // 视频列表信息
                videoInfoList = (VideoListInfo) intent
                        .getSerializableExtra("VideoListInfo");
            }
            if (!WebViewExtraInfo.CheckIsVideoUrl(targetUrl)) {
                UpdateConfig.getInstance().reset();
            }
            // If we were called with an intent and url was passed in extras, load that url
            if (intent.getData() != null) {
                loadUrl(intent.getDataString());
            } else if (targetUrl != null && targetUrl.length() > 0) {
                loadUrl(targetUrl);
            }
            if (intent != null && intent.getExtras() != null &&
                    intent.getExtras().containsKey("changevideo")) {
                Toast.makeText(this, "当前源无法播放，将自动为您切换到下一个源！", Toast.LENGTH_LONG).show();
            }
            if (mouseService == null && !WebViewExtraInfo.CheckIsVideoUrl(targetUrl)) {
                startMouseService();
            }
        }
    }

    /**
     * Creates the gesture detector and WebView list and finds the flipper, progress bar and URL
     * input. It must run after setContentView and before any insertWebView, which uses webViews
     * and viewFlipper.
     */
    private void initWidgets() {
        gestureDetector = new GestureDetector(this, new HomeGestureListener(this));
        barsShown = true;
        webViews = new ArrayList<CustomWebViewLow>();
        viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper);
        progressBar = (ProgressBar) findViewById(R.id.ProgressBar);
        urlInput = (EditText) findViewById(R.id.UrlInput);
        urlInput.setText("");
        ensureWebViewList();
    }

    private void setupMenus() {
    }

    private void setupListeners() {
    }

    private void setupReceivers() {
    }

    public void ensureWebViewList() {
        if (webViews != null && webViews.size() == 0) {
        }
    }

    /**
     * Shows the progress bar only when BrowserUtils reports an available network.
     */
    public void updateProgressVisibility() {
        if (progressBar != null && BrowserUtils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the progress bar and applies the fullScreen bar preference, as onPageLoaded does.
     */
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        if (UserPrefs.getBoolean("fullScreen", false)) {
            setBarsVisible(false);
        } else {
            setBarsVisible(true);
        }
    }

    /**
     * Attaches the clients, touch listener and script bridge to whichever WebView is current. The
     * user agent uses targetUrl and webType as they stand at this call, so both must be set before
     * a WebView is added.
     */
    public void configureWebView() {
        currentWebView.setWebViewClient(new CustomWebViewClientLow(this));
        currentWebView.setWebChromeClient(new CustomWebChromeClientLow(this));
        currentWebView.setOnTouchListener(this);

        // 注册js交互机制
        currentWebView.addJavascriptInterface(new JsInterfaceLow(this),
                "feedbrack");
        currentWebView
                .getSettings()
                .setUserAgentString(BrowserUtils.getUserAgent(targetUrl, webType));
        // A download listener is attached only for the android web type on non-video URLs.
        if (webType.equalsIgnoreCase("android") && !WebViewExtraInfo.CheckIsVideoUrl(targetUrl)) {
            currentWebView.setDownloadListener(new WebDownloadListener(this));
        }
    }

    /**
     * Shows the top bar and hides both side icons only on a change from hidden to shown; barsShown
     * records the state.
     */
    private void setBarsVisible(boolean visible) {
        if (visible == true) {
            if (barsShown == false) {
                topBar.setVisibility(View.VISIBLE);
                leftIcon.setVisibility(View.GONE);
                rightIcon.setVisibility(View.GONE);
            }
            barsShown = true;
        }
    }

    /**
     * Load the given url into the current WebView.
     *
     * @param url URL to load
     */
    final void loadUrl(String url) {
        // The WebView is resumed even when url is null or empty, which then loads nothing.
        currentWebView.doOnResume();
        if (url != null && url.length() > 0) {
            currentWebView.loadUrl(url);
        }
    }

    /**
     * A long Back press sends the whole task to the background instead of closing; other keys get
     * default handling.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean retVal = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                moveTaskToBack(true);
                break;

            default:
                retVal = super.onKeyLongPress(keyCode, event);
                break;
        }
        return retVal;
    }

    /**
     * Back walks the WebView history, except that pages on the listed hosts close the activity at
     * once. With no history, loading stops and the activity finishes, and the overridden finish
     * marks the page closed on the video info.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (currentWebView != null && currentWebView.canGoBack()) {
                    if (currentWebView.getUrl().contains("le.com") || currentWebView.getUrl().contains("letv.com") ||
                            currentWebView.getUrl().contains("lesports.com")) {
                        finish();
                    } else {
                        currentWebView.goBack();
                    }
                } else {
                    if (currentWebView != null && currentWebView.getUrl() != null) {
                        currentWebView.stopLoading();
                    }
                    finish();
                }
            }
            break;
            default:
                retVal = super.onKeyDown(keyCode, event);
                break;
        }
        return retVal;
    }

    /**
     * Search releases are consumed with no action; volume and all other keys take the default
     * path.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean retVal = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                retVal = super.onKeyUp(keyCode, event);
                break;

            case KeyEvent.KEYCODE_SEARCH:
                break;

            default:
                retVal = super.onKeyUp(keyCode, event);
                break;
        }
        return retVal;
    }

    private void resetTitle() {
        // Fall back to the app name as title.
        setTitle(getResources().getString(R.string.app_name));
    }

    private void updateTitle() {
        // Use the current page title as activity title.
        String title = currentWebView.getTitle();
        if (title != null && title.length() > 0) {
            setTitle(title);
        } else {
            resetTitle();
        }
    }

    private void logLoadingState() {
        System.out.println("mCurrentWebView.isLoading()----" + currentWebView.isLoading());
    }

    public void refreshPage() {

    }

    /**
     * Resumes the WebView, copies its 0 to 100 progress to the bar and sets the activity title
     * from the page title, or the app name when there is none.
     */
    public void refreshProgress() {
        currentWebView.doOnResume();
        progressBar.setProgress(currentWebView.getProgress());
        logLoadingState();
        updateTitle();
        refreshPage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult---------");
    }

    /**
     * Stores the current page URL under currenturl, the key onCreate reads back, so a recreated
     * activity reopens that page.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = outState == null ? new Bundle() : outState;
        bundle.putString("currenturl", this.currentWebView.getUrl());

        savedUrl = this.currentWebView.getUrl();
        Log.e("url","onSaveInstanceState"+this.currentWebView.getUrl());
    }

    /**
     * Runs after onCreate on recreation and copies the same saved URL into savedUrl; onCreate has
     * already used it to choose the page.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        savedUrl = savedInstanceState.getString("currenturl");
        Log.e("focus","onRestoreInstanceState+IntTest="+this.currentWebView.getUrl());
    }

    /**
     * Fills playInfo from a detected video URL and starts a player activity. The MediaItem title
     * holds the video URL itself. The video list comes from the current WebView's extracted video
     * info, so currentWebView and its client must be set.
     */
    public void launchPlayer(String videourl, DownloadRequest request) {
        if (playInfo != null) {
            this.playInfo.setTitle(videourl);
        } else {
            playInfo = new MediaItem();
            this.playInfo.setTitle(videourl);
        }
        // For example, a URL ending in index.m3u8 marks the item selected, while one ending in
        // .mp4 does not.
        if (videourl.contains("m3u8")) {
            this.playInfo.setSelected(true);
        } else {
            this.playInfo.setSelected(false);
        }
        // The cursor service is stopped before a player takes over.
        if (mouseService != null) {
            stopMouseService();
        }
        // An uncaptured request refreshes an existing list, or builds a new one and logs
        // analytics. Exceptions are only printed, leaving the list as it was or freshly created.
        if (!request.isCaptured()) {
            try {
                if (videoInfoList != null) {
                    videoInfoList.applyQualityMap(this.currentWebView.wvc.getCv()
                            .GetVideoInfo().GetVideoInfo(), videourl, searchKey, null);
                    title = videoInfoList.getVideoName();
                } else {
                    videoInfoList = new VideoListInfo();
                    videoInfoList.updateVideoList(videourl, searchKey, referer, this.currentWebView.wvc
                            .getCv().GetVideoInfo()
                            .GetVideoInfo());
                    title = videoInfoList.getVideoName();
                    AnalyticsUtil.logMatchPlatform(title);
                    AnalyticsUtil.logEvent(BrowserApp.getInstance().getApplicationContext(), "macth_info", title, "1");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // A captured request leaves an existing list untouched and builds one only when none
            // exists.
            if (videoInfoList == null) {
                videoInfoList = new VideoListInfo();
                videoInfoList.updateVideoList(videourl, searchKey, referer, this.currentWebView.wvc
                        .getCv().GetVideoInfo()
                        .GetVideoInfo());
                title = videoInfoList.getVideoName();
                AnalyticsUtil.logMatchPlatform(title);
                AnalyticsUtil.logEvent(BrowserApp.getInstance().getApplicationContext(), "macth_info", title, "1");
            }
        }
        this.playInfo.setVideoList(videoInfoList);
        // For android the URL field holds the referer and the image field the URL bar text.
        // Otherwise they hold the title, suffixed unless the request has a full title, and the
        // search key.
        if (webType.equalsIgnoreCase("android")) {
            this.playInfo.setUrl(referer);
        } else {
            this.playInfo.setUrl(title + (request.hasFullTitle() ? "" : "视频"));
        }
        if (webType.equalsIgnoreCase("android")) {
            this.playInfo.setImage(urlInput.getText().toString());
        } else {
            this.playInfo.setImage(searchKey);
        }
        // The default player is adjusted for this URL: 1 starts SystemPlayer, 2 starts
        // CustomVideoPlayer, and any other value starts nothing.
        int player_configuration = PlayerLauncher.getInstance().getDefaultPlayer(this);
        player_configuration = PlayerLauncher.getInstance().adjustPlayerType(videourl, player_configuration);
        Log.i(TAG, "--------GetDefault--------" + player_configuration);
        Intent intent = null;
        if (player_configuration == 1) {
            intent = new Intent(this, SystemPlayer.class);
            Bundle bundle = new Bundle();
            if (webType.equalsIgnoreCase("android")) {
                // Android pages always play as episode 1.
                this.playInfo.setEpisode(1);
            }
            bundle.putSerializable("VideoInfo", this.playInfo);
            intent.putExtras(bundle);
            Logger.logInfo(TAG, "startActivity");
            CrashHandler.addLog("启动SystemPlayer");
        } else if (player_configuration == 2) {
            intent = new Intent(this, CustomVideoPlayer.class);
            Bundle bundle = new Bundle();
            if (webType.equalsIgnoreCase("android")) {
                this.playInfo.setEpisode(1);
            }
            bundle.putSerializable("VideoInfo", this.playInfo);
            intent.putExtras(bundle);
            Logger.logInfo(TAG, "startActivity");
            CrashHandler.addLog("启动CustomPlayer");
        }
        // Saving and the resets of UpdateConfig and the WebView's video info happen whether or not
        // a player intent was built.
        this.playInfo.save();
        UpdateConfig.getInstance().reset();
        this.currentWebView.wvc.getCv().GetVideoInfo().Init();
        if (intent != null) {
            // Checked again because the earlier stop already cleared the field; the calling thread
            // then sleeps 500 ms before the player starts.
            if (mouseService != null) {
                stopMouseService();
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startActivity(intent);
        }
        // The iphone web type always closes this screen, even when no player started; other types
        // stay open behind the player.
        if (webType.equalsIgnoreCase("iphone")) {
            finish();
        }
    }

    /**
     * Add a new WebView at the end of the list.
     */
    public void addNewWebView(boolean movetonext) {
        insertWebView(movetonext, -1);
    }

    /**
     * Insert a new WebView.
     *
     * @param index Position after which to insert; -1 adds to end.
     */
    public void insertWebView(boolean movetonext, int index) {
        if (fullScreenMode) {
        }

        // Inflated with the flipper as parent for layout params but not attached; the add below
        // attaches it.
        RelativeLayout webwrapper = (RelativeLayout) inflater.inflate(R.layout.webviewwrapper,
                viewFlipper, false);

        focusFrame = (FrameLayout) webwrapper.findViewById(R.id.FocusFrame);
        containerFrame = (FrameLayout) webwrapper.findViewById(R.id.ContainerFrame);
        // The new WebView becomes current before configureWebView, which sets up whatever
        // currentWebView is.
        currentWebView = (CustomWebViewLow) webwrapper.findViewById(R.id.webview);
        focusFrame.setFocusable(true);
        currentWebView.setmMainActivity(this);
        configureWebView();

        // The list and the flipper are updated together under the flipper's lock so their
        // positions match; for example, index 0 puts both at position 1.
        synchronized (viewFlipper) {

            if (index != -1) {
                // Insert after specified index.
                webViews.add(index + 1, currentWebView);
                viewFlipper.addView(webwrapper, index + 1);
            } else {
                // Add to end.
                webViews.add(currentWebView);
                viewFlipper.addView(webwrapper);
            }

            // Read back from the flipper, so it holds the displayed wrapper's real position.
            currentIndex = viewFlipper.indexOfChild(webwrapper);

            viewFlipper.setDisplayedChild(currentIndex);
        }
        // Copies the new WebView's progress and title into the UI.
        refreshProgress();
    }

    /**
     * Static, so it is shared by all instances; it stays -1 until a WebView is inserted.
     */
    public static int currentIndex = -1;

    /**
     * Pauses the WebView for every web type and stops the cursor service, which onResume restarts.
     */
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        currentWebView.doOnPause();
        if (mouseService != null) {
            this.stopMouseService();
        }
        super.onPause();
        Log.v("HomeActivity", "onPause()");
    }

    @Override
    public void finish() {
        this.currentWebView.wvc.getCv().GetVideoInfo().SetWebClosed(true);
        current = null;
        super.finish();
    }

    public String pendingUrl;
    public String pendingTitle;
    /**
     * Its queue is emptied in onDestroy with the other handlers.
     */
    public Handler delayHandler = new HomeMessageHandler2(this);
    /**
     * Created on the first launchPlayer call and reused by later ones.
     */
    MediaItem playInfo = null;

    /**
     * Stores the title, then runs UrlLoadThread on a new thread, so the work may run after this
     * method returns.
     */
    public void loadVideoInfo(String url, String title) {
        this.title = title;
        new UrlLoadThread(this, url).start();
    }

    boolean pendingFinish = false;

    public Runnable hideBarsTask = new LowLoginDialogRunnable(this);

    public Runnable refreshTask = new LowLeCodeDialogRunnable(this);
}
