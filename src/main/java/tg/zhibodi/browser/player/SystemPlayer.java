/*
 * Runs an Android video playback screen that takes its source from the launching intent. A
 * serialized media object is handed straight to a separate custom player; otherwise a URI and
 * media item are resolved into videoUri and played in the embedded VideoView. onCreate prepares
 * the window, audio, receivers and views before choosing that path, and a one-time prompt keyed on
 * network type may come before playback. The listener and handler objects created here are each
 * given this activity, and many fields are package-private. Touch, key and lifecycle callbacks
 * show or hide controls, change volume, and on leaving store the play position in
 * PlayPositionCache before exiting the app or opening another screen.
 */
package tg.zhibodi.browser.player;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import tg.zhibodi.browser.CrashHandler;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.model.MediaInfo;
import tg.zhibodi.browser.model.MediaItem;
import tg.zhibodi.browser.model.VideoItem;
import tg.zhibodi.browser.model.VideoListInfo;
import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.Logger;
import tg.zhibodi.browser.utils.SettingStore;

/**
 * Extends PlayerActivity, from which startMode, playMode, videoUri, videoInfo and getPosition are
 * inherited, since none of them is declared in this class.
 */
public class SystemPlayer extends PlayerActivity
{

    private boolean isFullScreen = false;
    boolean muted = false;
    boolean playbackEnded = false;
    boolean isLive = false;
    LinearLayout bufferingLayout;
    LinearLayout errorLayout;
    LinearLayout loadingLayout = null;
    private LinearLayout controlBar = null;
    private RelativeLayout bottomBar = null;
    TextView errorTextView = null;
    boolean hasNoUri = false;
    /**
     * Set from getIntent() in onCreate before loadVideoInfo runs, because loadVideoInfo reads
     * nothing from the intent when this is null.
     */
    private Intent launchIntent;
    private String pendingTitle = null;
    private String pendingUrl = null;
    private String pendingKey = null;
    boolean autoHideControls = true;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Optional playlist taken from the intent extra "MediaIdList"; currentPosInList indexes into
     * it, and resolveMediaUrl and updateNavButtons use that index without checking its range.
     */
    private ArrayList<MediaItem> mediaIdList;
    private int currentPosInList;
    private String radiaKey = null;
    /**
     * Play position read from PlayPositionCache at load time, refreshed from videoView when
     * leaving, and written back through resolvePosition under cacheKey.
     */
    int savedPosition = 0;
    VideoView videoView = null;
    SeekBar seekBar = null;
    TextView totalTimeView = null;
    TextView currentTimeView = null;
    TextView titleView = null;
    TextView durationView = null;
    TextView nameView = null;
    private TextView topTitleView = null;
    private TextView bottomTitleView = null;
    TextView subtitleView = null;
    int lastState = -1;
    AudioManager audioManager = null;
    int currentVolume = 0;
    private int maxVolume;
    private Button backButton = null;
    /**
     * Static, so every instance shares the last size measured by updateScreenSize; playEpisode
     * reads these values to size the video.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static int screenQuarterHeight = 0;
    boolean controlsVisible = true;
    private long lastTouchTime = 0L;
    private float touchStartY;
    private float startVolume;
    private boolean volumeChanged;
    private long lastBackPressTime;
    private int screenSize;
    long duration;
    boolean durationChecked = false;
    boolean isNetworkStream = false;
    boolean isDownloaded = false;
    int errorCode = 0;
    boolean hasRetried = false;
    int retryCount = 0;
    /**
     * True while this screen hands over to another activity; onDestroy reads it to decide whether
     * to call BrowserUtils.isActivityValid.
     */
    private boolean launchingOther = false;
    private boolean isVip = false;
    /**
     * Registered in initAudio and unregistered first thing after super.onDestroy, so the two calls
     * must stay paired.
     */
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    boolean ownsMedia = false;
    boolean sendingMedia = false;
    MediaInfo mediaInfo = null;
    private String currentUrl = null;
    int historyPosition = 0;
    String historyKey = null;
    /**
     * Pieces of videoUri split at each "?"; historyParts holds the same split of historyKey.
     */
    String[] urlParts = null;
    String[] historyParts = null;
    boolean isPrepared = false;
    private boolean isPaused = false;
    private boolean isLoading = false;
    private boolean controlsEnabled = true;
    boolean isReplaying = false;
    private boolean showingReplay = false;
    int replayCount = 0;
    private boolean canOpenCustomPlayer = true;
    private RelativeLayout loadingRoot = null;
    private android.view.View.OnClickListener backClickListener = new PlayerClickListener(this);
    private boolean forceCustomPlayer = false;
    AlertDialog exitDialog = null;
    AlertDialog.Builder exitDialogBuilder = null;
    boolean activityStarted = false;
    Handler secondaryHandler = null;
    Runnable updateRunnable = new PlayerRunnable(this);
    Handler mainHandler = new SystemPlayerHandler(this);
    Handler exitHandler = new DisplayHandler(this);
    boolean isExiting = false;
    /**
     * While true, playCurrentUri does nothing; the back key and startCustomPlayer set it, and
     * onResume and replay2 clear it.
     */
    boolean isSuspended = false;
    /**
     * Set only by dismissMenu and read by onDestroy to pick the final-exit path; it is a field and
     * is not the same as Activity.isFinishing(), which replay2 calls.
     */
    boolean isFinishing = false;
    private SystemPlayer playerInstance;
    private PopupMenu controller;
    private NetworkReceiver networkReceiver;

    public RelativeLayout rootLayout;

    /**
     * Key for PlayPositionCache, taken from videoInfo.getImage() in loadVideoInfo.
     */
    String cacheKey;

    /**
     * Backing buffer for formatter; formatTime empties it before each format so the results do not
     * pile up.
     */
    private StringBuilder formatBuilder;

    private Formatter formatter;

    private static final String TAG = "SystemPlayer";

    public SystemPlayer()
    {
        if (Boolean.FALSE.booleanValue())
            System.out.println(Hack.class);
    }

    @Override
    public void setLaunched(boolean launched) {
        launchingOther=launched;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The order matters: initWindow inflates the layout that bindViews searches, and initAudio
        // sets currentVolume, which bindViews reads.
        super.onCreate(savedInstanceState);
        playerInstance = this;
        launchingOther = false;
        startMode = 1;
        initWindow();
        initAudio();
        bindViews();
        launchIntent = getIntent();
        mediaInfo = (MediaInfo)launchIntent.getSerializableExtra("media");
        // The media path skips loadVideoInfo and listener binding, so only the custom player or
        // the prompt dialog can follow.
        if (mediaInfo != null){
            handleMediaIntent();
        }else{
            loadVideoInfo();
            updateScreenSize();
            bindPlayerListeners();
            handleVideoIntent();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Shows a toast and does not call super, so this method never finishes the activity;
        // leaving goes through onKeyDown's back handling.
        Toast.makeText(this,"你点击了返回键",Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the user to the home screen with a new address: the "key" extra depends on
     * getPosition() (cacheKey for 1, empty for 2), mode 2 adds "changevideo", and playMode 0
     * selects "iphone" rather than "android" as "webtype". The position is saved under cacheKey
     * before the app exits.
     */
    @Override
    public void playUrl(String url, int mode)
    {
        launchingOther = true;
        // Removing any queued message 5 before sending it keeps exactly one copy of that message
        // queued.
        exitHandler.removeMessages(5);
        exitHandler.sendEmptyMessage(5);
        Intent intent;
        if(BrowserUtils.isLowEndDevice())
            intent = new Intent(this, HomeActivityLow.class);
        else
            intent = new Intent(this, HomeActivity.class);
        intent.putExtra("title", videoInfo.getVideoList().getVideoName());
        if(getPosition() == 1)
            intent.putExtra("key", cacheKey);
        else if(getPosition() == 2)
            intent.putExtra("key", "");
        if(mode == 2)
            intent.putExtra("changevideo", 2);

        if (playMode == 0) {
            intent.putExtra("webtype", "iphone");
        } else {
            intent.putExtra("webtype", "android");
        }

        intent.putExtra("url", url);
        Bundle bundle = new Bundle();
        bundle.putSerializable("VideoListInfo", videoInfo.getVideoList());
        intent.putExtras(bundle);
        // The position must be stored before exitApp, because nothing runs after that call.
        PlayPositionCache.getInstance().resolvePosition(this,videoInfo.getEpisode()==1,cacheKey,savedPosition);
        startActivity(intent);
        BrowserUtils.exitApp();
    }

    private void registerNetworkReceiver(){
        // Unregistered in onDestroy through unregisterNetworkReceiver, which skips the call when
        // the receiver was never created.
        networkReceiver = new NetworkReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver(){
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
    }

    private void bindPlayerListeners(){
        // The saved scale mode, default 0, is applied before the listeners are attached; on the
        // first call videoView may not know the video size yet, so mode 1 keeps the full screen
        // rectangle.
        playEpisode(SettingStore.getInt2(this, "setvideoScale", 0));
        videoView.setOnSeekCompleteListener(new SeekCompleteListener(this));
        videoView.setOnErrorListener(new MediaErrorListener(this));
        videoView.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
        videoView.setOnInfoListener(new MediaInfoListener(this));
        videoView.setMySizeChangeLinstener(new VideoScaleApplier(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        videoView.setOnPreparedListener(new MediaPreparedListener(this));
        videoView.setOnCompletionListener(new MediaCompletionListener(this));
    }

    private void initWindow(){
        // Android window flags 1024 (FLAG_FULLSCREEN) and 128 (FLAG_KEEP_SCREEN_ON) hide the
        // status bar and keep the screen awake during playback.
        getWindow().setFlags(1024, 1024);
        getWindow().setFlags(128, 128);
        rootLayout = (RelativeLayout)View.inflate(this, R.layout.system_player, null);
        setContentView(rootLayout);
        // The popup menu is anchored to the root layout and opened later by the menu key in
        // onKeyUp.
        controller = new PopupMenu(this, rootLayout);
    }

    /**
     * Resolution order: the intent's data URI, then the playlist, radia key and VideoInfo extras;
     * when VideoInfo is absent it comes from MediaItem.load(). Then come playMode, the live check,
     * URL resolution, network flags and the cached position. isLive is computed while the title
     * views still hold videoInfo.getUrl().
     */
    private void loadVideoInfo(){
        if (launchIntent != null){
            // A null data URI sets hasNoUri, which later decides whether startCustomPlayer passes
            // the URI or bundles the media item and list.
            videoUri = launchIntent.getData();
            if (videoUri != null) {
                currentUrl = videoUri.toString();
                String name = BrowserUtils.getFileName(videoUri.toString());
                this.topTitleView.setText(name);
                bottomTitleView.setText(name);
                bottomTitleView.setVisibility(View.GONE);
                hasNoUri = false;
            }else{
                hasNoUri = true;
            }
            mediaIdList = (ArrayList)launchIntent.getSerializableExtra("MediaIdList");
            currentPosInList = launchIntent.getIntExtra("CurrentPosInMediaIdList", 0);
            radiaKey = launchIntent.getStringExtra("radia");
            videoInfo = (MediaItem)launchIntent.getSerializableExtra("VideoInfo");
            if (videoInfo == null){
                videoInfo = new MediaItem();
                videoInfo = videoInfo.load();
            }
            Log.e(TAG, "-videoInfo-" + videoInfo);
            playMode = videoInfo.getEpisode();
            bottomTitleView.setText(videoInfo.getUrl());
            this.topTitleView.setText(videoInfo.getUrl());
            isLive = isLiveStream();
            resolveMediaUrl();
            loadNetworkFlags();
            cacheKey = videoInfo.getImage();
            // Episode value 1 selects which group of PlayPositionCache is read, matching the
            // resolvePosition calls made on exit.
            savedPosition = PlayPositionCache.getInstance().loadPosition(this,videoInfo.getEpisode()==1,cacheKey);
            Log.e(TAG, "--readCachePosition--" + cacheKey+"--------"+savedPosition);
        }
        updateNavButtons();
    }

    private void loadNetworkFlags(){
        // Without a URI both flags keep their previous values, false by default.
        if (videoUri != null){
            isNetworkStream = BrowserUtils.isNetworkUri(this, videoUri);
            isDownloaded = BrowserUtils.isStreamUrl(this, videoUri);
        }
    }

    /**
     * The playable address comes from videoInfo.getTitle(); when that is null and a playlist
     * exists, the item at currentPosInList replaces videoInfo. Example: a three-item list with
     * position 1 plays item 1's title and shows item 1's getUrl() in both title views.
     */
    private void resolveMediaUrl(){
        String url = null;
        if (videoInfo != null){
            url = videoInfo.getTitle();
            isVip = videoInfo.isSelected();
        }
        // With a non-empty list and an out-of-range currentPosInList, the get call throws, so the
        // index must come in valid.
        if ((url == null) && (mediaIdList != null) && (mediaIdList.size() > 0)){
            videoInfo = mediaIdList.get(currentPosInList);
            url = videoInfo.getTitle();
            isVip = videoInfo.isSelected();
        }
        if (url != null){
            currentUrl = url;
            String displayName = BrowserUtils.getFileName(url);
            videoUri = Uri.parse(url);
            if ((mediaIdList != null) && (mediaIdList.size() > 1)){
                bottomTitleView.setText(mediaIdList.get(currentPosInList).getUrl());
                this.topTitleView.setText(mediaIdList.get(currentPosInList).getUrl());
            }else if (videoInfo != null){
                bottomTitleView.setText(videoInfo.getUrl());
                this.topTitleView.setText(videoInfo.getUrl());
            }else{
                bottomTitleView.setText(displayName);
                this.topTitleView.setText(displayName);
            }
        }
        if (videoUri != null){
            // split the address at its query part
            String replaced = videoUri.toString().replace("?", "querymark");
            if (replaced != null)
                urlParts = replaced.split("querymark");
            if ((isDownloaded) && (mediaIdList != null) && (mediaIdList.size() > 1))
                bottomTitleView.setText(mediaIdList.get(currentPosInList).getUrl());
        }
    }

    private void updateNavButtons(){
        // A single-item list disables both buttons; with more items the first position disables
        // next and the last disables prev; without a list seeking, prev and next are all enabled.
        if ((mediaIdList != null) && (mediaIdList.size() == 1)){
            setPrevEnabled(false);
            setNextEnabled(false);
        }else if ((mediaIdList != null) && (mediaIdList.size() > 1)){
            if (currentPosInList == 0){
                setNextEnabled(false);
                setPrevEnabled(true);
            }else if (currentPosInList == mediaIdList.size() - 1){
                setNextEnabled(true);
                setPrevEnabled(false);
            }else{
                setNextEnabled(true);
                setPrevEnabled(true);
            }
        }else{
            setSeekEnabled(true);
            setPrevEnabled(true);
            setNextEnabled(true);
        }
    }

    private void initAudio(){
        // Stream type 3 is AudioManager.STREAM_MUSIC; its current and maximum volume bound the
        // swipe and key volume changes.
        audioManager = (AudioManager)getSystemService("audio");
        currentVolume = audioManager.getStreamVolume(3);
        maxVolume = audioManager.getStreamMaxVolume(3);
        Logger.logVerbose("SystemPlayer", "onCreate()");
        Logger.logVerbose("SystemPlayer", "The main thread id = " + Thread.currentThread().getId() + "\n");
        // Battery and connectivity receivers are registered here and unregistered in onDestroy,
        // whichever exit path is taken.
        registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        registerNetworkReceiver();
        playbackEnded = false;
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    /**
     * Refreshes historyPosition from the cache under cacheKey, forces it to 0 for a live stream,
     * and splits the key at "?" into historyParts; the result is always false.
     */
    final boolean loadHistoryPosition()
    {
        historyKey = cacheKey;
        historyPosition = PlayPositionCache.getInstance().loadPosition(this,videoInfo.getEpisode()==1,cacheKey);
        Log.e(TAG, "-getHistroyPosition()-" + historyKey +":"+historyPosition);
        if (isLive)
            historyPosition = 0;
        if (historyKey != null)
        {
            String escapedKey = historyKey.replace("?", "querymark");
            if (escapedKey != null)
                historyParts = escapedKey.split("querymark");
        }
        return false;
    }

    /**
     * Created lazily once, so repeated showPlayerDialog calls reuse the same builder and overwrite
     * its buttons.
     */
    public AlertDialog.Builder getDialogBuilder()
    {
        if (dialogBuilder == null)
            dialogBuilder = new AlertDialog.Builder(this);
        return dialogBuilder;
    }

    void onPositionChanged(int position)
    {
    }

    /**
     * Restarts playback in place: clears the suspended, exiting and ended flags, marks the
     * activity started, hides controls and overlays, then calls playCurrentUri. It does nothing
     * once Activity.isFinishing() is true.
     */
    final void replay2(){
        if (!isFinishing()){
            // showingReplay makes the next showControls skip the bottom bar once.
            showingReplay = true;
            Logger.logError("SystemPlayer", "replay()--------------");
            isSuspended = false;
            isExiting = false;
            playbackEnded = false;
            activityStarted = true;
            autoHideControls = true;
            hideControls();
            if (errorLayout != null)
                errorLayout.setVisibility(View.GONE);
            if (bufferingLayout != null)
                bufferingLayout.setVisibility(View.GONE);
            playCurrentUri();
            isReplaying = false;
        }
    }

    /**
     * Releases the embedded player before starting CustomVideoPlayer so that two players are not
     * active at once. The intent carries the URI when one came from the intent; otherwise the
     * list, position and radia flag or only VideoInfo, and when videoUri is null the original
     * media object.
     */
    final void startCustomPlayer(){
        if (canOpenCustomPlayer){
            try{
                if (videoView != null)
                    videoView.releaseAsync(true);
                BrowserUtils.releasePlayer();
            }
            catch (Exception ignored){
            }
            Intent intent = new Intent(this, CustomVideoPlayer.class);
            if (videoUri != null){
                if (!hasNoUri)
                    intent.setData(videoUri);
                else if ((mediaIdList != null) && (mediaIdList.size() > 1)){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MediaIdList", mediaIdList);
                    if (videoInfo != null)
                        bundle.putSerializable("VideoInfo", videoInfo);
                    intent.putExtras(bundle);
                    intent.putExtra("CurrentPosInMediaIdList", currentPosInList);
                    if (radiaKey != null)
                        intent.putExtra("radia", "radia");
                }else{
                    Bundle bundle = new Bundle();
                    if (videoInfo != null)
                        bundle.putSerializable("VideoInfo", videoInfo);
                    intent.putExtras(bundle);
                }
            }else{
                Bundle bundle = new Bundle();
                bundle.putSerializable("media", mediaInfo);
                if (videoInfo != null)
                    bundle.putSerializable("VideoInfo", videoInfo);
                intent.putExtras(bundle);
            }

            // Marked before startActivity so onDestroy treats the handover as launching another
            // screen.
            launchingOther = true;
            CrashHandler.addLog("启动CustomVideoPlayer");
            startActivity(intent);
            overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
            if (exitHandler != null) {
                // Suspending here stops playCurrentUri from restarting the released VideoView
                // before message 8 is handled 500 ms later.
                isSuspended = true;
                exitHandler.sendEmptyMessageDelayed(8, 500L);
            }
        }
    }

    public void updatePauseButton()
    {
        if (videoView != null)
        {
            Logger.logInfo("SystemPlayer", "setPauseButtonImage()=============");
            try
            {
                videoView.isPlaying();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    private void bindViews() {
        loadingRoot = (RelativeLayout)findViewById(R.id.video_bafflayer);
        controlBar = (LinearLayout)findViewById(R.id.player_centercontrol);
        bottomBar = (RelativeLayout)findViewById(R.id.custom_btn_layer);
        loadingLayout = (LinearLayout)findViewById(R.id.video_loadinglayer);
        bufferingLayout = (LinearLayout)findViewById(R.id.call_layer);
        errorLayout = (LinearLayout)findViewById(R.id.call_wait);
        errorTextView = (TextView)findViewById(R.id.call_text);
        videoView = (VideoView)findViewById(R.id.VideoView);
        titleView = (TextView)findViewById(R.id.title);
        durationView = (TextView)findViewById(R.id.right_drive);
        nameView = (TextView)findViewById(R.id.title);
        bottomTitleView = (TextView)findViewById(R.id.title_center);
        topTitleView = (TextView)findViewById(R.id.custom_top_text);
        subtitleView = (TextView)findViewById(R.id.custom_bottom_text);
        seekBar = (SeekBar)findViewById(R.id.mSeekBar);
        currentTimeView = (TextView)findViewById(R.id.have_played_time);
        totalTimeView = (TextView)findViewById(R.id.totaltime);
        backButton = (Button)findViewById(R.id.custom_back_btn);
        if(currentVolume<=0)
            backButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.c_share_back));
        else
            backButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.c_share_back));
        seekBar.setThumbOffset(13);
        seekBar.setMax(100);
        seekBar.setSecondaryProgress(0);
        backButton.setOnClickListener(backClickListener);
        hideControls();
        mainHandler.sendEmptyMessage(15);
    }

    /**
     * Turns milliseconds into "h:mm:ss" when there is at least one hour, else "mm:ss". Example:
     * 3725000 gives i=3725, j=5, k=62%60=2, l=1, so "1:02:05"; 65000 gives "01:05".
     */
    String formatTime(int millis)
    {
        int i = millis / 1000;
        int j = i % 60;
        int k = i / 60 % 60;
        int l = i / 3600;
        formatBuilder.setLength(0);
        if (l > 0)
            return formatter.format("%d:%02d:%02d", Integer.valueOf(l), Integer.valueOf(k), Integer.valueOf(j)).toString();
        return formatter.format("%02d:%02d", Integer.valueOf(k), Integer.valueOf(j)).toString();
    }

    /**
     * Skipped while suspended or loading. A downloaded item without the VIP flag, or
     * forceCustomPlayer, goes to the custom player; otherwise the error overlay is hidden and the
     * URI is handed to videoView.
     */
    final void playCurrentUri(){
        if ((!isSuspended) && (!isLoading)){
            if ((isDownloaded) && (!isVip)){
                startCustomPlayer();
            }else if (forceCustomPlayer){
                startCustomPlayer();
            }else if ((videoUri != null) && (videoView != null)){
                if (errorLayout != null)
                    errorLayout.setVisibility(View.GONE);
                Logger.logInfo("SystemPlayer", "playUri ===" + videoUri);
                videoView.setVideoURI(videoUri);
            }
        }
    }

    public void setSeekEnabled(boolean enabled)
    {
        if (seekBar != null)
            seekBar.setEnabled(enabled);
    }

    public void setPrevEnabled(boolean enabled){

    }

    public void setNextEnabled(boolean enabled){

    }

    /**
     * Mode 0 fills the measured screen; mode 1 fits the video's aspect ratio inside the screen
     * minus 25 pixels of height. Other values do nothing and are not saved. Both modes store the
     * choice under "setvideoScale" so bindPlayerListeners can restore it.
     */
    @Override
    public void playEpisode(int scaleMode)
    {
        switch (scaleMode)
        {
            case 0:
                SettingStore.saveInt(this, "setvideoScale", 0);
                Log.d(TAG, "screenWidth: "+screenWidth+" screenHeight: "+screenHeight);
                this.videoView.setLayoutSize(screenWidth, screenHeight);
                getWindow().addFlags(1024);
                this.isFullScreen = true;
                break;
            case 1:
            {
                SettingStore.saveInt(this, "setvideoScale", 1);
                int j = this.videoView.getVideoWidth();
                int k = this.videoView.getVideoHeight();
                int l = screenWidth;
                int i1 = screenHeight - 25;
                // keep the video's aspect ratio inside the screen
                if ((j > 0) && (k > 0))
                {
                    // Cross-multiplying avoids floating point. Example: a 1280x720 video on a
                    // 1920x1080 screen gives i1=1055; 1280*1055=1350400 is less than
                    // 1920*720=1382400, so the width becomes 1055*1280/720=1875 and the layout is
                    // 1875x1055.
                    if (j * i1 > l * k)
                        i1 = k * l / j;
                    else if (j * i1 < k * l)
                        l = i1 * j / k;
                }
                this.videoView.setLayoutSize(l, i1);
                getWindow().clearFlags(1024);
                getWindow().addFlags(1024);
                this.isFullScreen = false;
                break;
            }
            default:
                break;
        }

    }

    /**
     * Queues message 1 on mainHandler after 6868 ms; callers run cancelHide first so only one
     * pending message 1 stays queued.
     */
    final void scheduleHide()
    {
        mainHandler.sendEmptyMessageDelayed(1, 6868L);
    }

    final void hideControls()
    {
        // Both branches hide the same two bars, so the views change only when activityStarted is
        // true, while controlsVisible is cleared in every case.
        if ((autoHideControls) && (activityStarted))
        {
            controlBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }else if ((!autoHideControls) && ((activityStarted)))
        {
            controlBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
        controlsVisible = false;
    }

    /**
     * Builds a fresh builder on each call. Without a URI in the intent and before the end of
     * playback, the message comes from errorCode with a single resume button. With a URI, the end
     * of playback offers exit or home, and earlier exits pair an error message with dismiss and
     * home buttons.
     */
    final void showExitDialog(){
        exitDialogBuilder = new AlertDialog.Builder(this);
        exitDialogBuilder.setTitle("提示");
        if (videoUri != null){
            if (hasNoUri&&!playbackEnded){
                // setErrorMessage may also switch to the next source and leave this screen through
                // playUrl when errorCode has no message of its own.
                setErrorMessage(errorCode);
                exitDialogBuilder.setNegativeButton("确定", new ResumeDialogListener(this));
            }
        }
        if (videoUri != null){
            if (!hasNoUri){
                if (playbackEnded)
                {
                    exitDialogBuilder.setMessage(getString(R.string.player_menu_text3));
                    exitDialogBuilder.setPositiveButton("退出", new ContinueDialogListener(this));
                    exitDialogBuilder.setNegativeButton("进入", new HomeDialogListener(this));
                }else{
                    exitDialogBuilder.setPositiveButton("退出", new DismissDialogListener(this));
                    setErrorMessage(errorCode);
                    exitDialogBuilder.setNegativeButton("进入", new ExitToHomeListener(this));
                }
            }
        }
        // The dialog is built from the current builder unless the previous one is still showing.
        if(exitDialog==null || !exitDialog.isShowing())
            exitDialog = exitDialogBuilder.create();
        if ((exitDialog != null) && (!exitDialog.isShowing()))
            exitDialog.show();
    }

    final void cancelHide()
    {
        mainHandler.removeMessages(1);
    }

    final void showControls()
    {
        // The bars are made visible only when auto-hide is off and the activity has started, yet
        // controlsVisible becomes true in every case, which lets the next tap take the hide
        // branch.
        if ((!autoHideControls) && ((activityStarted)))
        {
            controlBar.setVisibility(View.VISIBLE);
            if (showingReplay)
                showingReplay=false;
            else
                bottomBar.setVisibility(View.VISIBLE);
        }
        controlsVisible = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The smaller display side is measured once and used as the full swipe distance for volume
        // changes.
        if (this.screenSize == 0)
        {
            Display display = getWindowManager().getDefaultDisplay();
            this.screenSize = Math.min(display.getWidth(), display.getHeight());
        }
        // Actions 0, 1 and 2 are MotionEvent DOWN, UP and MOVE. DOWN records the start point and
        // volume, UP toggles the controls only when no swipe changed the volume, and MOVE applies
        // the swipe.
        switch (event.getAction()){
            case 0:
                this.touchStartY = event.getY();
                this.startVolume = this.audioManager.getStreamVolume(3);
                this.volumeChanged = false;
                break;
            case 1:
                if (!this.volumeChanged){
                    if (!this.controlsVisible){
                        this.controlsVisible = false;
                        showControls();
                        cancelHide();
                        scheduleHide();
                        break;
                    }
                    this.controlsVisible = true;
                    hideControls();
                    cancelHide();
                }
                break;
            case 2:
            {
                // a vertical swipe changes the volume
                float f2 = event.getY();
                // Example: screenSize 1080, maxVolume 15 and an upward drag of 216 pixels give
                // m=216/1080*15=3; starting at volume 5 sets 8, and the result is clamped to
                // 0..15.
                int m = (int)((this.touchStartY - f2) / this.screenSize * this.maxVolume);
                int n = (int)Math.min(Math.max(this.startVolume + m, 0.0F), this.maxVolume);
                if (m != 0)
                {
                    setVolume(n);
                    this.volumeChanged = true;
                }
                break;
            }
            default:
                break;
        }
        // A touch is reported as consumed only after it changed the volume.
        return this.volumeChanged;
    }

    /**
     * Counts a stream as live only when the top title or the item's title mentions pptv and
     * videoView reports a duration of zero or less; everything else is treated as on demand.
     */
    protected boolean isLiveStream()
    {
        boolean bool = false;
        if (!durationChecked)
        {
            String str1 = this.topTitleView.getText().toString();
            String str2 = videoInfo.getTitle();
            if ((str1.contains("PPTV")) || (str1.contains("pptv")) || ((str2 != null) && (str2.contains("pptv"))))
            {
                this.duration = this.videoView.getDuration();
                if (this.duration <= 0L)
                    bool = true;
            }
        }
        return bool;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        Log.v(TAG, " onConfigurationChanged()");
        // The display size is measured again on rotation so later playEpisode calls use the new
        // dimensions; visible controls are redrawn and their hide timer restarted.
        updateScreenSize();
        if (controlsVisible)
        {
            hideControls();
            showControls();
            cancelHide();
            scheduleHide();
        }
        super.onConfigurationChanged(newConfig);
    }


    final void setVolume(int volume)
    {
        Logger.logInfo("SystemPlayer", "updateVolume==" + volume + "----------currentVolume=" + this.currentVolume);
        if (this.audioManager != null)
        {
            // When muted, the stream is set to 0 while currentVolume still records the requested
            // level, so unmuting can restore it.
            if (this.muted)
                this.audioManager.setStreamVolume(3, 0, 0);
            else
                this.audioManager.setStreamVolume(3, volume, 0);
            this.currentVolume = volume;
        }

    }

    private void updateScreenSize()
    {
        Display display = getWindowManager().getDefaultDisplay();
        // The quarter height is derived here and is not read anywhere in the code shown.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        screenQuarterHeight = screenHeight / 4;
    }

    /**
     * Codes 1, 100, 200, 700 and 800 only set the dialog message. Any other code moves videoInfo's
     * video list to its next source and plays it through playUrl, unless the list has wrapped back
     * to the selected index.
     */
    final void setErrorMessage(int code)
    {
        switch (code)
        {
            case 1:
                exitDialogBuilder.setMessage("抱歉，暂时无法播放该视频！");
                return;

            case 100:
                exitDialogBuilder.setMessage("抱歉，播放器出错了！");
                return;

            case 200:
                exitDialogBuilder.setMessage("抱歉，该视频无法拖动！");
                return;

            case 700:
                exitDialogBuilder.setMessage("抱歉，解码时出现");
                return;

            case 800:
                exitDialogBuilder.setMessage("抱歉，该视频文件格式错误！");
                return;
        }
        // switch to the next source of the list
        if ((videoInfo != null) && (videoInfo.getVideoList() != null) && (!videoInfo.getVideoList().getCurrentUrl().isEmpty()) && (videoInfo.getVideoList().getCurrentIndex() >= 0)){
            VideoListInfo videoList = videoInfo.getVideoList();
            if (videoList.getItems().size() <= 0)
                return;
            // Example: three sources with current index 2 give (1+2)%3=0; if the selected index is
            // 0, the cycle has returned to the start and nothing is played.
            videoList.setCurrentIndex((1 + videoList.getCurrentIndex()) % videoList.getItems().size());
            if (videoList.getCurrentIndex() != videoList.getSelectedIndex() % videoList.getItems().size())
                playUrl(((VideoItem) videoList.getItems().get(videoList.getCurrentIndex() % videoList.getItems().size())).url, 2);
        }
    }

    private void handleMediaIntent(){
        // The Tip3g flag is set before the dialog is shown, so the prompt appears once until
        // dismissMenu sets the flag to false again.
        if ((!Tip3gPrefs.isTip3gEnabled(this)) && (mediaInfo != null) && (BrowserUtils.getNetworkType(this) == 2))
        {
            Tip3gPrefs.setTip3gEnabled(this, true);
            showPlayerDialog();
        }else{
            startCustomPlayer();
        }
    }

    private void handleVideoIntent(){
        // Same rule as handleMediaIntent, with the extra condition that the URI is a network
        // address; local files always play straight away.
        if ((!Tip3gPrefs.isTip3gEnabled(this)) && (videoUri != null) && (BrowserUtils.getNetworkType(this) == 2) && (BrowserUtils.isNetworkUri(this, videoUri))){
            Tip3gPrefs.setTip3gEnabled(this, true);
            showPlayerDialog();
        }else{
            playCurrentUri();
        }
    }

    @Override
    protected void onPause()
    {
        MobclickAgent.onPause(this);
        Log.v(TAG, " onPause()");
        if ((mainHandler != null) && (radiaKey == null)){
        }
        super.onPause();
    }

    @Override
    protected void onResume(){
        Log.v(TAG, "onResume()");
        // Clears the suspension set by the back key. When the view is not playing it restarts only
        // if the saved position is over 1000, and the controls are shown with a fresh hide timer
        // in both cases.
        isSuspended = false;
        if ((videoView != null) && (videoView.isPlaying())){
            showControls();
            cancelHide();
            scheduleHide();
        }else if (videoView != null){
            if (savedPosition > 1000)
                videoView.start();
            showControls();
            cancelHide();
            scheduleHide();
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.v(TAG, " onDestroy()");
        // Receivers registered in initAudio are unregistered first, whichever path follows.
        unregisterReceiver(batteryReceiver);
        unregisterNetworkReceiver();
        // The dismissMenu path saves the position, clears hide messages and exits the app. The
        // other path reads the position from videoView and either replays or exits, depending on
        // playMode; both paths need videoInfo to be non-null.
        if (isFinishing){
            PlayPositionCache.getInstance().resolvePosition(this,videoInfo.getEpisode()==1,cacheKey,savedPosition);
            isFinishing = false;
            mainHandler.removeMessages(0);
            mainHandler.removeMessages(1);
            if ((playMode != 1) && (!this.launchingOther))
                BrowserUtils.isActivityValid(this);
            launchingOther = false;
            BrowserUtils.exitApp();
        }else{
            savedPosition = videoView.getCurrentPosition();
            PlayPositionCache.getInstance().resolvePosition(this,videoInfo.getEpisode()==1,cacheKey,savedPosition);
            if (playMode != 1)
                replay2();
            else
                BrowserUtils.exitApp();
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        Log.v(TAG, " onRestart()");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Log.v(TAG, "onSaveInstanceState()");
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        Log.v(TAG, "onStart())");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        Log.v(TAG, "onStop()");
    }

    /**
     * Keys 66 and 23 (ENTER and DPAD_CENTER) send message 10 on press. Keys 22 and 21 (DPAD_RIGHT
     * and LEFT) send 18 or 17 on press and 20 or 19 on release. All four are consumed, and every
     * other key goes to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean bool = true;
        int i = event.getKeyCode();
        if ((i == 66) || (i == 23) || (i == 21) || (i == 22)){
            if ((event.getAction() == 0) && (i == 66))
                this.mainHandler.sendEmptyMessage(10);
            else if ((event.getAction() == 0) && (i == 23))
                this.mainHandler.sendEmptyMessage(10);
            else if ((event.getAction() == 0) && (i != 66)){
                if (i == 22)
                    this.mainHandler.sendEmptyMessage(18);
                else if (i == 21)
                    this.mainHandler.sendEmptyMessage(17);
            }else if ((event.getAction() == 1) && (i != 66)){
                if (i == 22)
                    this.mainHandler.sendEmptyMessage(20);
                else if (i == 21)
                    this.mainHandler.sendEmptyMessage(19);
            }
        }else
            bool = super.dispatchKeyEvent(event);
        return bool;
    }

    /**
     * Key 4 is BACK: the first press only shows a toast and records the time, and a second press
     * within 2000 ms saves the position, queues message 5 and releases the player. Keys 20 and 19
     * (DPAD_DOWN and UP) are consumed without action. Keys 25 and 24 step the volume down or up
     * within 0..max, and key 24 also unmutes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean ret=true;
        if (keyCode == 4){
            isSuspended = true;
            // a second back press within two seconds leaves the player
            if (System.currentTimeMillis() - lastBackPressTime > 2000L){
                Toast.makeText(this, "再按一次退出视频播放", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }else{
                savedPosition = videoView.getCurrentPosition();
                exitHandler.removeMessages(5);
                exitHandler.sendEmptyMessage(5);
                BrowserUtils.releasePlayer();
            }
        }else if ((keyCode != 20) && (keyCode != 19)){
            if (keyCode == 25){
                if (currentVolume >= 1)
                     currentVolume =   currentVolume - 1;
                setVolume(currentVolume);
                ret=super.onKeyDown(keyCode, event);
            }else if (keyCode == 24){
                muted=false;
                int i = audioManager.getStreamMaxVolume(3);
                if (currentVolume < i)
                     currentVolume =   currentVolume + 1;
                setVolume(currentVolume);
                ret=super.onKeyDown(keyCode, event);
            }else{
                ret= super.onKeyDown(keyCode, event);
            }
        }
        return  ret;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Key 82 is MENU; if opening the popup throws, the event falls through to super.
        if (keyCode == 82) {
            try
            {
                controller.scheduleShow();
                return true;
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Shown with outside touches ignored, so only the buttons or the key listener can close it.
     */
    private void showPlayerDialog(){
        dialogBuilder = getDialogBuilder();
        if (dialogBuilder != null){
            dialogBuilder.setMessage(R.string.player_media_progress_dialog_message);
            dialogBuilder.setPositiveButton(R.string.ok, new RetryClickListener(this));
            dialogBuilder.setOnKeyListener(new BackKeyListener(this));
            dialogBuilder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
            AlertDialog dialog = dialogBuilder.create();
            if (dialog != null){
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    /**
     * A suspended session turns the Tip3g flag off so the next launch prompts again; otherwise the
     * flag stays on.
     */
    @Override
    public void dismissMenu()
    {
        Log.v(TAG, "exit())");
        if(isSuspended) {
            Tip3gPrefs.setTip3gEnabled(this, false);
        }else {
            Tip3gPrefs.setTip3gEnabled(this, true);
        }
        // a live stream is reloaded instead of closed
        if(isLive && isSuspended == false) {
            replay2();
        }else {
            // The position is read before releaseAsync, because afterwards the view has nothing
            // left to report. isFinishing is then set so onDestroy takes the exit path.
            if (videoView != null)
            {
                savedPosition = videoView.getCurrentPosition();
                videoView.releaseAsync(true);
                mainHandler.removeMessages(0);
                mainHandler.removeMessages(1);
            }
            isFinishing = true;
            finish();
        }
    }
}
