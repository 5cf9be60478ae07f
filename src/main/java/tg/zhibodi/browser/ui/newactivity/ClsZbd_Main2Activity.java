/*
 * Builds a TV home screen from a GBK-encoded JSON feed and keeps it current. onCreate sends one
 * request, tagged 0, using the "updateKey" intent extra, and each later onResume sends one tagged
 * 1. The reply reaches handleFile as a file or handleBytes as a byte array, and both branch on
 * that tag in arg2. Tag 0 parses the data, builds the pager and its two linked controllers, lays
 * out the header and shows the guide and notice. Tag 1 reparses and reloads the existing
 * controllers, keeping focus on the side that had it. A timer and two handlers drive the clock,
 * wifi icon and focus updates, and onDestroy stops them.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.stream.JsonReader;
import com.loopj.android.http.RequestParams;
import com.open.tv_widget.launcher.HttpFetcher;
import com.open.tv_widget.update.AppUpdater;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame_Sroller;
import com.open.tv_widget3.layout.GridLayoutConfig;
import com.open.tv_widget3.layout.PagerItemLayout;
import com.open.tv_widget3.layout.PagerLayoutHelper;
import com.open.tv_widget3.layout.ScreenScaler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.GeTuiPush.PushInitializer;
import tg.zhibodi.browser.ui.MainActivityPackage.MainCateGridController;
import tg.zhibodi.browser.ui.MainActivityPackage.MainPagerController;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.ChangeMainData;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.MainObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.MoreItemObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.UpDataInfo;
import tg.zhibodi.browser.ui.jsonhandler.BaseJsonHandler;
import tg.zhibodi.browser.ui.jsonhandler.ByteArrayJsonHandler;
import tg.zhibodi.browser.utils.AppInfo;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.utils.SettingStore;
import tg.zhibodi.browser.utils.http.ApiClient;

public class ClsZbd_Main2Activity extends LandscapeActivity {
    /**
     * Set to this in onCreate and used as the context for views, layouts, controllers and the
     * screen scaler.
     */
    Context context = null;
    BaseTVPagerViewFrame_Sroller pagerView = null;
    MainPagerController mainAdapter = null;
    MainCateGridController listAdapter = null;
    private List<MoreItemObject> moreItems;
    private MainObject mainObject;
    /**
     * Passed to mainAdapter.init in bindMainAdapter; initViews then adds the header menu icon to
     * the same list.
     */
    private ArrayList<View> focusViews = new ArrayList<View>();
    private List<UpDataInfo> upDataInfos;
    /**
     * Created with the activity; updateStatusBar schedules timerTask on it, and cancelTimer
     * cancels it and sets it to null.
     */
    private Timer timer = new Timer();
    /**
     * Set true only when showGuide adds the overlay; nothing in this class resets it.
     */
    public boolean guideShowing = false;
    public SimpleDraweeView guideView = null;

    /**
     * Stays true until onWindowFocusChanged runs with a built mainAdapter, so the refresh in
     * onResume is skipped until the first page exists.
     */
    boolean firstLoad = true;
    /**
     * Empty until loadUpdateData copies the intent extra; onResume sends the same key with every
     * refresh request.
     */
    private String updateKey = "";

    /**
     * Holds the value restored from saved state, and is set to 0 after the first item gets focus.
     */
    private int currentFocus = 0;
    View defaultFocusView = null;

    Runnable runnable = new MainStartRunnable(this);

    private Dialog pendingDialog = null;

    TextView timeView;
    SimpleDraweeView wifiIcon;

    public ClsZbd_Main2Activity() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null until a tag-0 reply has built the page.
     */
    public BaseTVPagerViewFrame_Sroller getPagerView() {
        return pagerView;
    }



    /**
     * Run on the timer's own thread, first after 5 s and then every 30 s, once updateStatusBar
     * schedules it.
     */
    private TimerTask timerTask = new WifiTestTask(this);

    /**
     * Same object as this, assigned at the start of onCreate.
     */
    public ClsZbd_Main2Activity activity;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in this order: push SDK, layout, optional background, resolution toast, saved
        // focus, data request, then an optional ad page.
        super.onCreate(savedInstanceState);
        activity = this;
        PushInitializer.initSdk(activity);
        setContentView(R.layout.activity_main2);
        // Only non-release builds draw the logo background, scaled to the full screen size.
        if (!BrowserApp.getInstance().isReleaseBuild) {
            SimpleDraweeView img = (SimpleDraweeView) findViewById(R.id.activity_main2_img_bg);
            ImageLoader.loadResourceImage(R.drawable.zbd_logo_1232_960, screenWidth, screenHeight, img);
        }

        context = this;
        Toast.makeText(this, "当前电视分辨率：" + screenWidth + " * " + screenHeight, Toast.LENGTH_SHORT).show();
        // "currentfocus" is 1 when the main pager had focus and -1 otherwise, as written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            currentFocus = savedInstanceState.getInt("currentfocus");
        }

        // Only sends the request; the page is built later in the callback. An OutOfMemoryError is
        // logged and GC is requested, so onCreate still finishes.
        try {
            loadUpdateData();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }

        Intent intent = getIntent();
        // When the launch intent carries "openAdUrl", the home activity opens with that URL after
        // the data request has been sent.
        if (intent!=null && intent.getExtras()!=null && intent.getExtras().containsKey("openAdUrl")) {
            String openAdUrl = intent.getExtras().get("openAdUrl").toString();
            BrowserUtils.openHomeActivity(context, openAdUrl,"",null,null);
        }

    }

    /**
     * Saves 1 only when mainAdapter exists and has focus; before the first reply mainAdapter is
     * null, so -1 is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int defaultfocus = -1;
        if (outState == null) {
            outState = new Bundle();
        }
        if (mainAdapter == null) {
            defaultfocus = -1;
        } else if(mainAdapter.hasFocus) {
            defaultfocus = 1;
        } else {
            defaultfocus = -1;
        }
        if (outState != null)
            outState.putInt("currentfocus", defaultfocus);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getInt returns 0 when the key is missing.
        currentFocus = savedInstanceState.getInt("currentfocus");
    }

    /**
     * On the first resume firstLoad is still true, so nothing is sent. Later resumes request the
     * same data with tag 1, which the callbacks treat as a refresh. Any exception is swallowed so
     * resuming never fails here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!firstLoad) {
                RequestParams params = new RequestParams();
                params.setContentEncoding("gbk");
                params.put("type", "0");
                BaseJsonHandler.prepareRequest(this, "u2/getdata.ashx", params);
                ApiClient.request("u2/getdata.ashx", params, new ByteArrayJsonHandler(this, updateKey, 24 * 60 * 60, 1));
            }
        } catch (Exception e) {

        }
    }

    /**
     * The first focus change after the controllers exist focuses the first pager item and clears
     * firstLoad; if one arrives earlier, the next one does this. After that, if nothing in the
     * window has focus, focus goes back to the pager side or the grid side, whichever last held
     * it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (firstLoad && mainAdapter != null) {
            mainAdapter.focusFirstItem();
            currentFocus = 0;
            firstLoad = false;
        } else if (null == (((Activity) context).getWindow().getDecorView().findFocus()) && defaultFocusView != null) {
            pagerView.requestFocus();
            if (mainAdapter.hasFocus) {
                mainAdapter.focusFirstItem();
            } else {
                listAdapter.focusFirst();
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void showGuide() {
        String version = SettingStore.getString(this, "showguide", "");
        if (!version.equalsIgnoreCase(AppInfo.getVersionName())) {
            SettingStore.saveString(this, "showguide", AppInfo.getVersionName());
            if (!BrowserApp.getInstance().isReleaseBuild) {
                guideShowing = true;
                guideView = new SimpleDraweeView(context);
                ImageLoader.loadResourceImage(R.drawable.guide1_1920_1080, screenWidth, screenHeight, guideView);
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                guideView.setLayoutParams(layoutParams);
                // A click on the overlay is handled by RemoveViewClickListener.
                guideView.setOnClickListener(new RemoveViewClickListener(this));
                pagerView.removeView(guideView);
                pagerView.addView(guideView, layoutParams);
            }
        }
    }

    final void showGuideAndNotice() {
        showGuide();
        SharedPreferences settings = getSharedPreferences("Copyright13", 0);
        int init = settings.getInt("CopyrightInit11", 0);
        if (init == 0) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("CopyrightInit11", 1);
            editor.commit();
            showNoticeDialog();
        }
    }


    /**
     * Non-release builds fetch a JSON body with "title" and "doc" fields, and the call returns the
     * text before the dialog is built. Release builds keep result empty. A body that fails to
     * parse or lacks either key falls back to the first built-in text; an empty or null body uses
     * the second.
     */
    public void showNoticeDialog() {
        String result = "";

        if (!BrowserApp.getInstance().isReleaseBuild) {
            result = HttpFetcher.fetchUrl("http://update-server.example/handler/update.ashx?t=2&qudao=" + AppInfo.getChannel(), "", ClsZbd_Main2Activity.this, "gbk", 2);
        }
        try {
            // Skips the dialog when the activity is finishing, and catches BadTokenException when
            // its window is no longer valid.
            if (!ClsZbd_Main2Activity.this.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ClsZbd_Main2Activity.this);
                if (result != null && !result.isEmpty()) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String title = json.getString("title");
                        String doc = json.getString("doc");
                        builder.setTitle(title);
                        builder.setMessage(doc);
                    } catch (Exception e) {
                        e.printStackTrace();
                        builder.setTitle("声明");
                        builder.setMessage("所有比赛信息和赛程来源于互联网，所有视频均链接到各大视频网站播放，本应用不提供任何视听上传服务。本应用打开的链接到乐视体育、PPTV、新浪体育等网站提供的直播页面，不会删除或者改变相关视频内容等。");
                    }
                } else {
                    builder.setTitle("声明");
                    builder.setMessage("        本应用中所有视频链接均来源于相关官方网站或应用，直播帝将通过自带的浏览器打开这些网页或调用官方应用播放视频，不会修改网页、应用或视频内容等，无意损害版权方的权益。");
                }
                builder.setPositiveButton("我已阅读", new DismissDialogClickListener2(this));
                // Kept in a field so the dialog object outlives this method.
                noticeDialog = builder.create();
                noticeDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

    }

    private Dialog noticeDialog;

    /**
     * Sends a request only on the first load and only when the intent has "updateKey"; with no
     * key, no request is sent and the page is not built.
     */
    private void loadUpdateData() {
        if (firstLoad) {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("updateKey")) {
                updateKey = intent.getExtras().get("updateKey").toString();
                RequestParams requestParams = new RequestParams();
                requestParams.setContentEncoding("gbk");
                requestParams.put("type", "0");
                BaseJsonHandler.prepareRequest(this, "u2/getdata.ashx", requestParams);
                // The last argument, 0, is the tag the reply carries back as arg2, choosing the
                // build branch.
                ApiClient.request("u2/getdata.ashx", requestParams, new ByteArrayJsonHandler(this, updateKey, 24 * 60 * 60, 0));
            }
        }

    }

    @Override
    public void handleFile(int action, File file, Object arg2) {
        JsonReader reader = null;
        FileInputStream inputStream = null;
        InputStreamReader charReader = null;
        try {
            if (file.exists()) {

                inputStream = new FileInputStream(file);
                charReader = new InputStreamReader(inputStream, "gbk");
                reader = new JsonReader(charReader);
                if (reader != null) {
                    // Fresh containers are created each time so ChangeMainData fills empty objects
                    // instead of adding to old data.
                    if (Integer.parseInt(arg2.toString()) == 0) {
                        mainObject = new MainObject();
                        upDataInfos = new ArrayList<UpDataInfo>();
                        moreItems = new ArrayList<MoreItemObject>();
                        ChangeMainData.change(reader, mainObject, null, upDataInfos, moreItems, null, null, null, null);
                        if (arg2 != null) {
                            if (mainObject != null) {
                                pagerView = (BaseTVPagerViewFrame_Sroller) findViewById(R.id.tv_main_pager_view);
                                //设置page焦点变化监听器
                                pagerView.getViewTreeObserver().addOnGlobalFocusChangeListener(new MainFocusChangeListener(this));
                                pagerView.setPageInfo(PagerItemLayout.create(context));
                                pagerView.setScrollStep(200);
                                // Both controllers must exist before either bind, because
                                // bindMainAdapter stores listAdapter in mainAdapter and
                                // bindListAdapter stores mainAdapter in listAdapter.
                                mainAdapter = new MainPagerController();
                                listAdapter = new MainCateGridController();
                                bindMainAdapter();
                                bindListAdapter();
                                // initViews runs after the binds and adds the menu icon to the
                                // focusViews list already given to mainAdapter.
                                initViews();

                            }
                            // Runs after the page is built because showGuide adds its overlay to
                            // pagerView, which is assigned just above.
                            new AppUpdater(this);
                            showGuideAndNotice();
                        }

                    } else if (Integer.parseInt(arg2.toString()) == 1) {
                        // Uses the controllers created by a tag-0 reply. When the pager has focus
                        // it reloads with true and refreshes the grid with false; otherwise both
                        // flags are reversed.
                        if (action == 1) {
                            mainObject = new MainObject();
                            upDataInfos = new ArrayList<UpDataInfo>();
                            moreItems = new ArrayList<MoreItemObject>();
                            ChangeMainData.change(reader, mainObject, null, upDataInfos, moreItems, null, null, null, null);
                            if (arg2 != null) {
                                if (mainAdapter.hasFocus) {
                                    mainAdapter.loadData(mainObject, upDataInfos, true);
                                    listAdapter.refreshItems(mainObject, moreItems, false);
                                } else {
                                    mainAdapter.loadData(mainObject, upDataInfos, false);
                                    listAdapter.refreshItems(mainObject, moreItems, true);
                                }

                            }
                        }

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (charReader != null) {
                try {
                    charReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    @Override
    public void handleBytes(int arg0, byte[] arg1, Object arg2) {

        JsonReader reader = null;
        InputStream inputStream = null;
        InputStreamReader charReader = null;
        try {
            inputStream = new ByteArrayInputStream(arg1);
            charReader = new InputStreamReader(inputStream, "gbk");
            reader = new JsonReader(charReader);
            if (reader != null) {
                // Tag 1 with arg0 1 swaps in freshly parsed data and keeps the focus-dependent
                // flags of the file path.
                if (Integer.parseInt(arg2.toString()) == 1) {
                    if (arg0 == 1) {
                        mainObject = new MainObject();
                        upDataInfos = new ArrayList<UpDataInfo>();
                        moreItems = new ArrayList<MoreItemObject>();
                        ChangeMainData.change(reader, mainObject, null, upDataInfos, moreItems, null, null, null, null);
                        if (mainAdapter.hasFocus) {
                            mainAdapter.loadData(mainObject, upDataInfos, true);
                            listAdapter.refreshItems(mainObject, moreItems, false);
                        } else {
                            mainAdapter.loadData(mainObject, upDataInfos, false);
                            listAdapter.refreshItems(mainObject, moreItems, true);
                        }
                    }
                } else if (Integer.parseInt(arg2.toString()) == 0) {
                    mainObject = new MainObject();
                    upDataInfos = new ArrayList<UpDataInfo>();
                    moreItems = new ArrayList<MoreItemObject>();
                    ChangeMainData.change(reader, mainObject, null, upDataInfos, moreItems, null, null, null, null);
                    if (mainObject != null) {
                        pagerView = (BaseTVPagerViewFrame_Sroller) findViewById(R.id.tv_main_pager_view);
                        //设置page焦点变化监听器
                        pagerView.getViewTreeObserver().addOnGlobalFocusChangeListener(new MainFocusTrackListener(this));
                        pagerView.setPageInfo(PagerItemLayout.create(context));
                        pagerView.setScrollStep(200);
                        mainAdapter = new MainPagerController();
                        listAdapter = new MainCateGridController();
                        bindMainAdapter();
                        bindListAdapter();
                        initViews();
                    }
                    new AppUpdater(this);
                    showGuideAndNotice();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (charReader != null) {
                try {
                    charReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Sizes and places the header views from fixed design values through ScreenScaler: widths use
     * scaleToMin, heights use scaleToMinAxis, and margins use scaleWidth and scaleHeight. For
     * example, the logo is 184 by 62 with margins 80 and 45 before scaling.
     */
    private void initViews() {
        ScreenScaler scaler = ScreenScaler.getInstance((Activity) context);

        SimpleDraweeView activityMainLeftTop = (SimpleDraweeView) findViewById(R.id.activity_main2_img_left);
        LayoutParams params = new LayoutParams(scaler.scaleToMin(184), scaler.scaleToMinAxis(62));
        params.setMargins(scaler.scaleWidth(80), scaler.scaleHeight(45), 0, 0);
        activityMainLeftTop.setLayoutParams(params);
        ImageLoader.loadResourceImage(R.drawable.logo_zhibodi_184_62, scaler.scaleToMin(184), scaler.scaleToMinAxis(62), activityMainLeftTop);

        SimpleDraweeView lanmuImg = (SimpleDraweeView) findViewById(R.id.activity_main2_img_lanmu);
        LayoutParams lanmuParams = new LayoutParams(scaler.scaleToMin(316), scaler.scaleToMinAxis(48));
        lanmuParams.setMargins(scaler.scaleWidth(1255), scaler.scaleHeight(60), 0, 0);
        lanmuImg.setLayoutParams(lanmuParams);
        // The menu icon is clickable but cannot take focus directly, yet it is added to focusViews
        // and gets a focus listener that uses the scaler.
        lanmuImg.setFocusable(false);
        lanmuImg.setClickable(true);
        ImageLoader.loadResourceImage(R.drawable.lm_no_316_48, scaler.scaleToMin(316), scaler.scaleToMinAxis(48), lanmuImg);
        focusViews.add(lanmuImg);

        // Clicking the menu icon goes to MenuClickListener with index 0.
        lanmuImg.setOnClickListener(new MenuClickListener(this,0));
        lanmuImg.setOnFocusChangeListener(new FocusIconListener(this,scaler));
        wifiIcon = (SimpleDraweeView) findViewById(R.id.activity_main2_wifi_icon);
        LayoutParams wifiIconLayoutParams = new LayoutParams(scaler.scaleToMin(42), scaler.scaleToMinAxis(42));
        wifiIconLayoutParams.setMargins(scaler.scaleWidth(1603), scaler.scaleHeight(63), 0, 0);
        wifiIcon.setLayoutParams(wifiIconLayoutParams);

        timeView = (TextView) findViewById(R.id.activity_main2_time);
        LayoutParams timeLayoutParams = new LayoutParams(scaler.scaleToMin(180), scaler.scaleToMinAxis(82));
        timeLayoutParams.setMargins(scaler.scaleWidth(1677), scaler.scaleHeight(43), 0, 0);
        timeView.setLayoutParams(timeLayoutParams);
        // Runs last because it writes to timeView and wifiIcon, which are only looked up just
        // above.
        updateStatusBar();



    }

    /**
     * Needs mainObject and upDataInfos already parsed and listAdapter already created, since it
     * links listAdapter as itemList before init.
     */
    private void bindMainAdapter() {
        PagerLayoutHelper layoutHelper = new PagerLayoutHelper(context);
        // The bounds (0, 160, -1, 0) and margins (60, 80, 60, 80) are handed to PagerLayoutHelper
        // as they are.
        layoutHelper.setBounds(0, 160, -1, 0);
        layoutHelper.setMargins(60, 80, 60, 80);
        mainAdapter.setMainObject(mainObject);
        mainAdapter.setUpDataList(upDataInfos);
        mainAdapter.itemList = listAdapter;
        mainAdapter.init(context,pagerView, layoutHelper, focusViews);

    }

    private void bindListAdapter() {

        listAdapter.layoutConfig = new GridLayoutConfig(context, pagerView, false, true);
        // The grid is configured on pagerView before data is set, and attach runs last, once
        // layout, pager link and items are all in place.
        listAdapter.layoutConfig.setLayout(8, 2, 0, 910, 151, 234, 80, 34);
        listAdapter.pager = mainAdapter;
        listAdapter.setMainObject(mainObject);
        listAdapter.setItems(moreItems);
        listAdapter.attach(context);
    }

    /**
     * The time uses HH:mm, so 2:05 pm shows as 14:05. With wifi down the disconnected icon is
     * loaded; when connected, zbd_wifi_on is used if the WifiManager was obtained and
     * zbd_wifi_on_2 otherwise. The getWifiState result is not used.
     */
    private void updateStatusBar() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
        String date = sDateFormat.format(new java.util.Date());
        timeView.setText(date);

        final WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (!BrowserUtils.isWifiConnected(ClsZbd_Main2Activity.this)) {
            ImageLoader.loadResource(R.drawable.zbd_wifi_disconnect, wifiIcon);
        } else {
            if (null != wifiManager) {
                wifiManager.getWifiState();
                ImageLoader.loadResource(R.drawable.zbd_wifi_on, wifiIcon);
            } else {
                ImageLoader.loadResource(R.drawable.zbd_wifi_on_2, wifiIcon);
            }
        }
        // 5000 ms before the first run of timerTask, then 30 * 1000 = 30000 ms between runs.
        timer.schedule(timerTask, 5000, 30 * 1000);

        Message message = new Message();
        message.what = 1;
        // Sends message 1 to mainHandler right after the first icon and clock update.
        mainHandler.sendMessage(message);
    }

    /**
     * WifiFeedbackHandler is created when the activity is constructed, so it is tied to the thread
     * that creates the activity.
     */
    public Handler mainHandler = new WifiFeedbackHandler(this);

    VarCodeHandler refreshHandler = new VarCodeHandler(this);

    /**
     * Posts message 1 so the focus work runs later on refreshHandler's thread, not inside the
     * caller.
     */
    public void refreshFocus() {
        refreshHandler.sendEmptyMessage(1);
    }


    /**
     * After exitApp, stops the timer and clears both handler queues, so no pending timer run or
     * message reaches the destroyed views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BrowserUtils.exitApp();
        cancelTimer();
        refreshHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * timer is checked for null and then set to null, so a second call skips it; the task is
     * cancelled as well.
     */
    private void cancelTimer() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null)
            timerTask.cancel();

    }

    /** 记录上次点击返回键的时间 */
    private long lastBackPressTime = 0;

    /**
     * Back exits only when pressed again within 2000 ms. For example, presses at 10000 and 11500
     * ms differ by 1500, so the activity finishes. A second press at 12500 differs by 2500, so the
     * toast shows again and the time resets. Menu opens settings, and any other key returns false,
     * marking it as not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lastBackPressTime <= 0 || (System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, "再按一次退出直播帝", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                this.finish();
                BrowserUtils.exitApp();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Intent intent = new Intent(context, Cls_Settings.class);
            this.startActivity(intent);
        } else
            handled = false;
        return handled;
    }

}
