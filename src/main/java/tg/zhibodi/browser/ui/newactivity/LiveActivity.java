/*
 * Shows a landscape page of sports channels. onCreate shows a loading view and requests
 * "u2/getdata.ashx" with type 1. The reply returns through handleBean or handleEmptyBean, which
 * hide or reset that loading view. When the status is 1, the bean becomes the SportTVObject that
 * fills GridLayout_SportTV inside the pager frame. Before that, the top bar's Wi-Fi and clock
 * views are sized and filled for the first time. A Timer task and a Handler, both built with this
 * activity, take part in the refresh, and onDestroy cancels them and clears the grid.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget.launcher.LoadingView;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.layout.PagerItemLayout;
import com.open.tv_widget3.layout.PagerLayoutHelper;
import com.open.tv_widget3.layout.ScreenScaler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.SportTVObject.GridLayout_SportTV;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.SportTVObject.SportTVObject;
import tg.zhibodi.browser.ui.jsonhandler.BaseJsonHandler;
import tg.zhibodi.browser.ui.jsonhandler.MainJsonHandler;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.utils.http.ApiClient;
import tg.zhibodi.browser.utils.http.BaseJavaBean;

public class LiveActivity extends LandscapeActivity {
    private Context context = null;
    private BaseTVPagerViewFrame pagerFrame = null;
    private GridLayout_SportTV gridLayout = null;
    /**
     * stopTimers cancels this timer and sets it to null, and a cancelled Timer cannot schedule
     * again. That is why updateTimeAndWifi checks it for null first.
     */
    private Timer timer = new Timer();
    private SportTVObject sportData = null;
    TextView timeView;
    SimpleDraweeView wifiIconView;
    /**
     * Set to this in onCreate before loadData runs, because loadData hands it to MainJsonHandler;
     * calling loadData earlier would pass null.
     */
    public LiveActivity activity;
    private boolean enabled = true;
    /**
     * A single TimerTask instance, which Timer accepts only once. A second schedule of it throws
     * IllegalStateException, which updateTimeAndWifi catches.
     */
    private TimerTask refreshTask = new ClockTickTask(this);
    public LoadingView layoutHelper;

    Handler uiHandler = new ClockSignalHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_init);
        // Only non-release builds put the dev icon into the background view.
        if(!BrowserApp.getInstance().isReleaseBuild){
            SimpleDraweeView devDrawee_myLiveLable = (SimpleDraweeView) findViewById(R.id.backgroundid);
            ImageLoader.loadResourceImage(R.drawable.dev_icon, imageWidth, imageHeight, devDrawee_myLiveLable);
        }
        context = this;
        activity = this;
        layoutHelper = new LoadingView(this);
        BaseTVPagerViewFrame pagerviewLayout = (BaseTVPagerViewFrame)findViewById(R.id.tv_pager_layout);
        // The loading view is shown before the request so that either reply callback can hide or
        // reset it.
        BrowserUtils.showLoading(this, pagerviewLayout, layoutHelper);
        loadData();
    }

    public void loadData(){
        int type = 1;
        RequestParams params = new RequestParams();
        params.setContentEncoding("gbk");
        params.put("type", String.valueOf(type));
        // The string prepareRequest builds for this endpoint and params goes to MainJsonHandler.
        // Along with it go the bean class, 86400 and 1. handleBean acts only when its status
        // parses to 1, the same value given here.
        String localJsonStr = BaseJsonHandler.prepareRequest(this, "u2/getdata.ashx",params);
        ApiClient.request("u2/getdata.ashx",params,new MainJsonHandler(activity,localJsonStr,SportTVObject.class
                ,86400, Integer.valueOf(1)));
    }

    @Override
    public void handleEmptyBean(int methodCode, BaseJavaBean bean, Object status) {
        // Without a reply this only resets the loading view. The page itself is built in
        // handleBean.
        BaseTVPagerViewFrame pagerviewLayout= (BaseTVPagerViewFrame)findViewById(R.id.tv_pager_layout);
        BrowserUtils.resetLoading(this, pagerviewLayout, layoutHelper);
    }

    @Override
    public void handleBean(int methodCode, BaseJavaBean bean, Object status) {
        BaseTVPagerViewFrame pagerviewLayout= (BaseTVPagerViewFrame)findViewById(R.id.tv_pager_layout);
        // Loading is hidden before the bean is checked, so even a null bean clears it.
        BrowserUtils.hideLoading(this, pagerviewLayout, layoutHelper);
        if(bean != null ){
            // status must be non-null and its text an integer, else this throws. Any value other
            // than 1 is ignored.
            switch ( Integer.parseInt(status.toString()) ) {
                case 1:
                    this.sportData = (SportTVObject) bean;
                    if (this.sportData != null) {
                        // pagerFrame must be set here because setupPlayer builds its
                        // PagerLayoutHelper from it.
                        this.pagerFrame = (BaseTVPagerViewFrame)findViewById(R.id.tv_pager_layout);
                        this.pagerFrame.setPageInfo(PagerItemLayout.create(this.context));
                        gridLayout = (GridLayout_SportTV) findViewById(R.id.tv_sport_pager);
                        // initLayout runs first because it looks up timeView and wifiIconView,
                        // which updateTimeAndWifi writes.
                        initLayout();
                        setupPlayer();
                    }

                    break;
            }
        }
    }

    private void setupPlayer()
    {
        PagerLayoutHelper mLayoutHelper = new PagerLayoutHelper(this.context, this.pagerFrame);

        mLayoutHelper.setBounds(0, 160, -1, 0);
        mLayoutHelper.setMargins(60, 80, 60, 80);
        // The grid gets its data before Initialized, so the data is in place when it builds.
        this.gridLayout.setmMainObject(this.sportData); // 设置数据
        this.gridLayout.Initialized(this.context, mLayoutHelper, null);
    }

    /**
     * Sizes and positions the three top-bar views from design pixel values. Sizes go through
     * scaleToMin and scaleToMinAxis, and margins through scaleWidth and scaleHeight. The cast is
     * valid because context holds this activity.
     */
    private void initLayout(){
        ScreenScaler scaler = ScreenScaler.getInstance((Activity)context);
        int wifiWidth = 184;
        int wifiHeight = 62;
        SimpleDraweeView wifiNameView = (SimpleDraweeView)findViewById(R.id.top_wifiname_drawee);
        FrameLayout.LayoutParams wifiNameParas = new FrameLayout.LayoutParams(scaler.scaleToMin(wifiWidth), scaler.scaleToMinAxis(wifiHeight));
        wifiNameParas.setMargins(scaler.scaleWidth(80), scaler.scaleHeight(45), 0, 0);
        wifiNameView.setLayoutParams(wifiNameParas);

        int wifiIconW = 42;
        int wifiIconH = 42;
        wifiIconView = (SimpleDraweeView)findViewById(R.id.top_wifi_icon_drawee);
        FrameLayout.LayoutParams wifiIconParas = new FrameLayout.LayoutParams(scaler.scaleToMin(wifiIconW), scaler.scaleToMinAxis(wifiIconH));
        wifiIconParas.setMargins(scaler.scaleWidth(1653), scaler.scaleHeight(63), 0, 0);
        wifiIconView.setLayoutParams(wifiIconParas);

        int timeLoginLabelWidth = 180;
        int timeLoginLabelHeight = 82;
        timeView = (TextView)findViewById(R.id.toptime_txt);
        FrameLayout.LayoutParams timeLoginLabelParas = new FrameLayout.LayoutParams(scaler.scaleToMin(timeLoginLabelWidth), scaler.scaleToMinAxis(timeLoginLabelHeight));
        timeLoginLabelParas.setMargins(scaler.scaleWidth(1727), scaler.scaleHeight(43), 0, 0);
        timeView.setLayoutParams(timeLoginLabelParas);

        updateTimeAndWifi();
    }

    /**
     * Writes the current time as 24-hour HH:mm, for example "09:05". The icon follows these cases:
     * no Wi-Fi connection gives the no-wifi icon; a connection and a WifiManager give the wifi
     * icon; a connection with no manager gives the x icon.
     */
    private void updateTimeAndWifi(){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        timeView.setText(format.format(new Date()));
        WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        if (!BrowserUtils.isWifiConnected(this)) {
            ImageLoader.loadResource(R.drawable.top_no_wifi, wifiIconView);
        }else{
            if(wifiManager != null){
                int wifiLevel = wifiManager.getWifiState();
                ImageLoader.loadResource(R.drawable.top_wifi_icon, wifiIconView);
            }else{
                ImageLoader.loadResource(R.drawable.ic_wifi_x, wifiIconView);
            }
        }
        try {
            if(timer != null && refreshTask != null){
                // The first run comes 5 s after this call, then one every 30 s. The message with
                // what 1 goes to uiHandler at once instead of waiting.
                timer.schedule(refreshTask, 5000, 30000);
                Message m = new Message();
                m.what = 1;
                uiHandler.sendMessage(m);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        BaseTVPagerViewFrame pagerviewLayout= (BaseTVPagerViewFrame)findViewById(R.id.tv_pager_layout);
        // Hides the loading view in case no reply ever arrived.
        BrowserUtils.hideLoading(this, pagerviewLayout, layoutHelper);
        stopTimers();
        this.pagerFrame = null;
        this.sportData = null;
        // gridLayout is assigned only in handleBean's status-1 case, so it may still be null here.
        if (this.gridLayout != null)
        {
            this.gridLayout.Clear();
            this.gridLayout = null;
        }
    }

    /**
     * The timer is set to null so that updateTimeAndWifi skips scheduling from then on.
     * refreshTask is only cancelled, and that guard keeps it from being scheduled again.
     */
    private void stopTimers(){
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if(refreshTask!=null){
            refreshTask.cancel();
        }
    }
}
