/*
 * Drives the startup screen: it checks connectivity, requests startup configuration from the
 * server, stores the settings found in it, decides whether a patch must be fetched, shows either
 * the bundled logo or a remotely configured splash image, and then opens ClsZbd_Main2Activity.
 * onCreate posts an EventMessage that InitData receives through EventBus on the main thread. A
 * null payload sets up the layout, the delayed handler messages and fetchStartupData, while other
 * payloads show an error dialog or enter the main screen offline. Server replies come back through
 * handleBytes or handleFile, where tag 1 carries startup data and tag 2 the splash configuration.
 * The main screen opens only when mainLaunched is false and both dataLoaded and readyToSkip are
 * true, so the paths that complete a step set one of these flags and then call openMainActivity.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cz.msebera.android.httpclient.Header;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.event.EventMessage;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.ApkObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.ChangeMainData;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.CustomObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.PatchObject;
import tg.zhibodi.browser.ui.jsonhandler.BaseJsonHandler;
import tg.zhibodi.browser.ui.jsonhandler.ByteArrayJsonHandler;
import tg.zhibodi.browser.utils.AppInfo;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.utils.SettingStore;
import tg.zhibodi.browser.utils.http.ApiClient;
import tg.zhibodi.browser.utils.http.DataRequests;

import com.open.tv_widget.launcher.ContentLoader;
import com.open.tv_widget.launcher.LoadingView;
import com.open.tv_widget.launcher.PatchUpdater;
import com.open.tv_widget.launcher.ReservedHolder;
import com.open.tv_widget.launcher.ServerTime;
import com.open.tv_widget.launcher.UpdateConfig;

/**
 * screenWidth and screenHeight, used to size every splash image, are not declared here and come
 * from the superclass chain, as do the handleBytes and handleFile callbacks overridden below.
 */
public class SplashActivity extends LandscapeActivity {
    private RelativeLayout splashLayout;
    private AlertDialog.Builder dialogBuilder;
    /**
     * The dialog is created at most once per instance: both dialog methods build and show it only
     * while this field is null, so a second request leaves the first dialog on screen.
     */
    private AlertDialog dialog;
    private ReservedHolder taskHelper;
    /**
     * Created only in non-release builds; in release builds it stays null and is still passed to
     * BrowserUtils showLoading and hideLoading.
     */
    private LoadingView loadingView;
    /**
     * Milliseconds, as Handler.sendEmptyMessageDelayed expects: 5 s before message 2 when the
     * bundled logo is shown or the splash configuration has no showtime.
     */
    private final int splashDuration = 5 * 1000;
    /**
     * 20 s delay for message 3, queued once when initialization starts.
     */
    private final int timeoutDuration = 20 * 1000;
    /**
     * 3 s delay for message 4, the first message InitData queues.
     */
    private final int firstDelay = 3 * 1000;
    /**
     * Set by the overridden finish and cleared again in onDestroy.
     */
    private boolean finishCalled = false;
    public boolean initialized = false;
    /**
     * Set by downloadPatch when no patch is needed; it is one of the two conditions
     * openMainActivity waits for.
     */
    public boolean dataLoaded = false;
    public boolean splashDone = false;

    public SplashActivity() {
        dialogBuilder = null;
        dialog = null;
        taskHelper = null;

        initialized = false;
        dataLoaded = false;
        splashDone = false;
        mainLaunched = false;
        updateKey = "";
        // Boolean.FALSE unboxes to false, so this print never runs; the block only holds a
        // reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Field initializers run before the constructor body, so the handler already holds this
     * activity when the constructor starts; onDestroy empties its queue.
     */
    public SplashMessageHandler splashHandler = new SplashMessageHandler(this);

    /**
     * Runs at every onCreate so a recreated activity waits for fresh data and a fresh skip signal;
     * mainLaunched is not reset here.
     */
    private void resetFlags() {
        readyToSkip = false;
        dataLoaded = false;
        splashDone = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Marks the application as not ready; among the shown paths, only offline entry sets it
        // back to true.
        BrowserApp.getInstance().setReady(false);
        UpdateConfig.getInstance().resetDefaults();
        if (!BrowserApp.getInstance().isReleaseBuild) {
            loadingView = new LoadingView(this);
        }

        // Registration has to come before the posts below, because EventBus delivers a normal post
        // only to subscribers registered at that moment, and InitData would otherwise never run.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        resetFlags();

        // Don't initialize here, wait for the network testing result.
        if (!ContentLoader.isNetworkAvailable(getApplicationContext())) {
            // With no connection, InitData shows the exit-only dialog and no server request is
            // made.
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("neterror"));
        } else {
            // A null payload is the signal InitData reads as network available, start loading.
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(null));
        }
    }

    /**
     * Handles three payloads: null starts the splash, "neterror" shows an exit dialog, and
     * "offlineenter" marks the app ready and tries to open the main screen; any other payload is
     * ignored. MAIN mode lets it touch views, and because onCreate posts from the main thread, it
     * runs synchronously inside that post.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void InitData(EventMessage message) {
        if (message.getPayload() == null) {
            //
            // Network is available, initialize layout and then load data from server.
            //
            if (!BrowserApp.getInstance().isReleaseBuild) {
                // Crash reporting is set up only in non-release builds, and only OutOfMemoryError
                // is caught around it.
                try {
                    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                } catch (OutOfMemoryError ex) {
                    ex.printStackTrace();
                }
            }

            // Clears the stored customedittext value on each start.
            SettingStore.saveString(SplashActivity.this, "customedittext", "");

            setContentView(R.layout.activity_splash);
            // Later code casts child 0 of this layout to SimpleDraweeView for the splash image, so
            // the layout must keep that view at index 0.
            splashLayout = (RelativeLayout) findViewById(R.id.relatelayout);

            // Message 4 fires 3 s after startup; what it does is decided by SplashMessageHandler.
            splashHandler.sendEmptyMessageDelayed(4, firstDelay);

            if (BrowserApp.getInstance().isReleaseBuild) {
                // In release builds the skip condition holds at once, so the main screen opens as
                // soon as dataLoaded becomes true.
                readyToSkip = true;
            }

            // Message 3 is queued for 20 s after startup; onDestroy removes it and message 4 if
            // the activity ends first.
            splashHandler.sendEmptyMessageDelayed(3, timeoutDuration);

            if (BrowserApp.getInstance().isReleaseBuild || BrowserApp.getInstance().lowStorage) {
                // The please-wait toast appears in release builds or when the app reports low
                // storage.
                Toast.makeText(this, "直播帝正在启动, 请稍候...", Toast.LENGTH_LONG).show();
            }

            BrowserUtils.showLoading(this, splashLayout, loadingView);

            // 加载启动数据.
            fetchStartupData();
        } else if (message.getPayload().equalsIgnoreCase("neterror")) {
            // Only a positive button, wired to SplashExitListener; the null negative text leaves
            // out the second button.
            showErrorDialog("网络状态异常，请检查网络或稍后重试!", "退出", null);
        } else if (message.getPayload().equalsIgnoreCase("offlineenter")) {
            // 直接进入主页面
            Toast.makeText(SplashActivity.this, "请求离线进入！", Toast.LENGTH_LONG).show();
            BrowserApp.getInstance().setReady(true);
            // openMainActivity still checks dataLoaded and readyToSkip, which resetFlags cleared
            // in onCreate, so this call opens the main screen only if both have been set since.
            openMainActivity();
        }
    }

    public void startLoading() {
        // Runs NetworkCheckRunnable on a new background thread instead of the UI thread.
        new Thread(new NetworkCheckRunnable(this)).start();
    }

    /**
     * Result callback for the device-submission request. The first header named exactly "Date"
     * (case-sensitive) is passed to ServerTime.syncFromDate, then the decoded body is logged at
     * error level. responseHeader must not be null; an empty array just skips the time sync.
     */
    public void onDeviceSubmitResult(int statusCode, Header[] responseHeader, byte[] responseBody, Object data) {
        String.valueOf(data);
        for (Header header : responseHeader){
            if (header.getName().equals("Date")){
                String dateStr = header.getValue();
                ServerTime.syncFromDate(dateStr);
                break;
            }
        }

        Log.e("提交安装设备结果", BaseJsonHandler.decodeBytes(responseBody));
    }

    /**
     * Offers a choice between restarting and continuing. If a dialog already exists nothing new is
     * shown, and a BadTokenException, raised when the window can no longer host a dialog, is only
     * logged.
     */
    void showRestartDialog(String info) {
        try {
            dialogBuilder = new AlertDialog.Builder(SplashActivity.this);
            dialogBuilder.setTitle(info);
            dialogBuilder.setPositiveButton("重启应用", new RestartAppClickListener(SplashActivity.this));
            dialogBuilder.setNegativeButton("暂不重启", new SplashContinueListener(SplashActivity.this));
            if (dialog == null) {
                dialog = dialogBuilder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } catch (WindowManager.BadTokenException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a title-only dialog whose positive button exits through SplashExitListener, with an
     * optional negative button using EmptySplashClickListener. Nothing is shown while the activity
     * is finishing, and a BadTokenException finishes the activity instead.
     */
    private void showErrorDialog(String info, String posbuttonInfo, String negbuttonInfo) {
        try {
            if (!SplashActivity.this.isFinishing()) {
                dialogBuilder = new AlertDialog.Builder(SplashActivity.this);
                dialogBuilder.setTitle(info);
                dialogBuilder.setPositiveButton(posbuttonInfo, new SplashExitListener(SplashActivity.this));
                if (negbuttonInfo != null) {
                    dialogBuilder.setNegativeButton(negbuttonInfo, new EmptySplashClickListener(SplashActivity.this));
                }
                if (dialog == null) {
                    dialog = dialogBuilder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        } catch (WindowManager.BadTokenException ex) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishCalled) {
            finishCalled = false;
        }
        // Unregisters from EventBus and drops every pending message and callback of splashHandler,
        // so the delayed messages 2, 3 and 4 cannot reach a destroyed activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        splashHandler.removeCallbacksAndMessages(null);
    }

    /**
     * In non-release builds this limits showSplashAd to preparing the splash once; later calls
     * only hide the loading view.
     */
    public boolean adLoading = false;

    /**
     * Chooses what the splash shows. Release builds only hide the loading view. Otherwise, when
     * ads are allowed and isLogoUpdateNeeded reports an unchanged version, it calls
     * DataRequests.getUpdate. When ads are disabled or the version changed, it shows the bundled
     * logo at screen size and queues message 2 after 5 s. An OutOfMemoryError sets readyToSkip so
     * startup is not held up.
     */
    public void showSplashAd(boolean disablead) {
        if (BrowserApp.getInstance().isReleaseBuild) {
            BrowserUtils.hideLoading(this, splashLayout, loadingView);
        } else {
            if (adLoading) {
                BrowserUtils.hideLoading(this, splashLayout, loadingView);
                return;
            } else {
                adLoading = true;

                try {
                    // 显示闪屏.
                    if (!disablead && !isLogoUpdateNeeded(getApplicationContext())) {
                        DataRequests.getUpdate(this, null);
                        splashShown = true;
                    } else {
                        BrowserUtils.hideLoading(this, splashLayout, loadingView);
                        SimpleDraweeView logoimg = (SimpleDraweeView) splashLayout.getChildAt(0);
                        ImageLoader.loadResourceImage(R.drawable.logo, screenWidth, screenHeight, logoimg);
                        // 设定广告显示时间倒计时.
                        splashHandler.sendEmptyMessageDelayed(2, splashDuration);
                        splashShown = true;
                    }
                } catch (OutOfMemoryError ex) {
                    ex.printStackTrace();
                    readyToSkip = true;
                }
            }
        }
    }

    /**
     * Compares the stored logopicversion with the current version name, ignoring case. It returns
     * true and stores the new value when nothing is stored or the two differ. It returns false
     * when they match or when any exception occurs. Example: stored "1.2" and current "1.3" give
     * true and store "1.3", so the next start on 1.3 gives false.
     */
    private boolean isLogoUpdateNeeded(Context appcontext) {
        boolean result = true;

        try {
            String version = AppInfo.getVersionName();
            String savedVersion = SettingStore.getString(appcontext, "logopicversion", "");
            if (savedVersion.isEmpty()) {
                SettingStore.saveString(appcontext, "logopicversion", version);
            } else {
                if (savedVersion.compareToIgnoreCase(version) != 0) {
                    SettingStore.saveString(appcontext, "logopicversion", version);
                } else {
                    result = false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Boxed Boolean that stops a second launch when several callbacks reach openMainActivity.
     */
    Boolean mainLaunched = false;

    /**
     * 进入主Activity.
     */
    public void openMainActivity() {
        // All three must hold: not launched yet, data loaded and skip allowed. Otherwise the call
        // does nothing and a later caller has to try again.
        if (!mainLaunched && dataLoaded && readyToSkip) {
            mainLaunched = true;
            Intent intent = new Intent(this, ClsZbd_Main2Activity.class);
            // updateKey is the value BaseJsonHandler.prepareRequest returned in fetchStartupData;
            // it stays empty if that never ran.
            intent.putExtra("updateKey", updateKey);
            // adClicked is static and set in onKeyDown; only then is the ad target URL passed on
            // as openAdUrl.
            if (adClicked) {
                intent.putExtra("openAdUrl", adContentUrl);
            }
            startActivity(intent);
            // Calls the overridden finish, which also sets finishCalled.
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        finishCalled = true;
    }

    /**
     * When md5 or URL is null or empty, or PatchUpdater.needsUpdate reports no update for that
     * md5, the data counts as loaded and the main screen is tried at once. Otherwise a
     * PatchUpdater is constructed with this activity, the URL, md5 and doc, and dataLoaded is left
     * as it was. retval is never changed, so the method always returns true.
     */
    public boolean downloadPatch(String patchMd5, String patchUrl, String patchDoc) {
        boolean retval = true;

        if (patchMd5 == null || patchUrl == null || patchMd5.isEmpty() || patchUrl.isEmpty() || !PatchUpdater.needsUpdate(patchMd5)) {
            dataLoaded = true;
            openMainActivity();
        } else {
            new PatchUpdater(this, patchUrl, patchMd5, patchDoc);
        }

        return retval;
    }

    private String updateKey = "";

    /**
     * Sends the startup request to u2/getdata.ashx with type=0 and GBK content encoding.
     * prepareRequest's return value is kept in updateKey and also given to ByteArrayJsonHandler,
     * together with 86400 (1 * 24 * 60 * 60, one day in seconds) and tag 1, the tag that
     * handleBytes and handleFile treat as startup data.
     */
    public void fetchStartupData() {
        com.loopj.android.http.RequestParams startZbd_PhoneParam = new com.loopj.android.http.RequestParams();
        startZbd_PhoneParam.setContentEncoding("gbk");
        startZbd_PhoneParam.put("type", "0");
        updateKey = BaseJsonHandler.prepareRequest(getApplicationContext(), "u2/getdata.ashx", startZbd_PhoneParam);
        ApiClient.request("u2/getdata.ashx", startZbd_PhoneParam, new ByteArrayJsonHandler(this, updateKey, 1 * 24 * 60 * 60, 1));
    }

    /**
     * File-based twin of handleBytes. A null file or tag returns at once, and the tag goes through
     * Integer.parseInt, so a non-numeric tag throws NumberFormatException from here. Tag 1 parses
     * the file as GBK JSON startup data; tag 2 reads the splash configuration.
     */
    @Override
    public void handleFile(int statusCode, File response, Object data) {
        if (response == null || data == null) {
            return;
        }

        if (Integer.parseInt(data.toString()) == 1) {
            InputStream in = null;
            InputStreamReader reader = null;
            com.google.gson.stream.JsonReader jsonReader = null;

            // A missing file skips tag-1 processing without any message and sets no flag, so this
            // call does not advance startup.
            if (response.exists()) {
                try {
                    in = new FileInputStream(response);
                    // The reply is decoded as GBK, matching the encoding set on the request.
                    reader = new InputStreamReader(in, "gbk");
                    jsonReader = new com.google.gson.stream.JsonReader(reader);
                    if (jsonReader != null) {
                        CustomObject customobject = new CustomObject();
                        ApkObject aobject = new ApkObject();
                        PatchObject patchobject = new PatchObject();

                        // ChangeMainData.change receives the reader and the three new objects,
                        // whose getters are read afterwards.
                        ChangeMainData.change(jsonReader, null, customobject, null, null, aobject, patchobject, "", "");

                        // The condition holds whatever record is stored, empty or not, so every
                        // tag-1 reply resets currdaterecord to "" and adstarttime to 0.
                        String currentrecord = SettingStore.getString(SplashActivity.this, "currdaterecord", "");
                        if (currentrecord.length() <= 0 || !currentrecord.equalsIgnoreCase("")) {
                            SettingStore.saveString(SplashActivity.this, "currdaterecord", "");
                            SettingStore.saveInt(SplashActivity.this, "adstarttime", 0);
                        }

                        if (Integer.parseInt(data == null ? "" : data.toString()) == 1) {
                            // Three string values from aobject go into the disanfang_cj
                            // preferences file; commit writes them synchronously before patch
                            // handling begins.
                            SharedPreferences preferences = getSharedPreferences("disanfang_cj", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = preferences.edit();
                            if (aobject != null) {
                                edit.putString("hdp_cj", aobject.getHdp_cj());
                                edit.putString("pptv_cj", aobject.getPptv_cj());
                                edit.putString("qq_cj", aobject.getQq_cj());
                            }
                            edit.commit();//提交修改

                            if (customobject != null) {
                                // playconfig and urltype are stored through SettingStore under the
                                // application context.
                                SettingStore.saveString(getApplicationContext(), "playconfig", customobject.getPlayconfig());
                                SettingStore.saveString(getApplicationContext(), "urltype", customobject.getUrltype());
                            }

                            if (patchobject != null) {
                                patchMd5 = patchobject.getPatchMd5();
                                patchUrl = patchobject.getPatchUrl();
                                patchDoc = patchobject.getDoc();
                            }
                            // Patch decision comes first and splash second. With no patch needed,
                            // dataLoaded becomes true here, so a release build, where readyToSkip
                            // is already true, opens the main screen before showSplashAd runs.
                            downloadPatch(patchMd5, patchUrl, patchDoc);

                            showSplashAd(false);
                        }
                    }
                } catch (Exception ex) {
                    // Parse or storage failures are only logged, and dataLoaded is not set by this
                    // reply.
                    ex.printStackTrace();
                } finally {

                    // Each resource is closed in its own try block, so an IOException on one does
                    // not stop the others from being closed.
                    if (jsonReader != null) {
                        try {
                            jsonReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (Integer.parseInt(data.toString()) == 2) {
            BrowserUtils.hideLoading(this, splashLayout, loadingView);
            try {
                if (response == null || response.length() <= 0) {
                    SimpleDraweeView logoimg = (SimpleDraweeView) splashLayout.getChildAt(0);
                    ImageLoader.loadResourceImage(R.drawable.logo, screenWidth, screenHeight, logoimg);
                    // 设定广告显示时间倒计时.
                    splashHandler.sendEmptyMessageDelayed(2, splashDuration);
                    splashShown = true;
                } else {
                    // The text must be a JSON object with "url" and "open"; getString throws when
                    // either is missing, which leads to the catch below and the default logo.
                    String filecontent = BaseJsonHandler.readFile(response);
                    try {
                        JSONObject jsonobj = new JSONObject(filecontent);
                        // The remote image is used only when url is non-empty and open equals "1",
                        // ignoring case. Example: {"url":"","open":"1"} and
                        // {"url":"a.jpg","open":"0"} both fall back to the default logo.
                        if ((jsonobj != null) && (jsonobj.getString("url") != null) && (jsonobj.getString("open") != null) && (jsonobj.getString("url").length() > 0) && (jsonobj.getString("open").equalsIgnoreCase("1"))) {
                            if (jsonobj.has("adurl")) {
                                // When adurl is present it is posted to with
                                // SplashHttpResponseHandler; the outcome does not change this
                                // method's flow.
                                ApiClient.post(jsonobj.getString("adurl"), new SplashHttpResponseHandler(this));
                            }
                            if (jsonobj.has("adtype")) {
                                // adType and adContentUrl are static, so they remain visible to
                                // onKeyDown and openMainActivity; adcontenturl is read only when
                                // adtype exists.
                                adType = jsonobj.getString("adtype");
                                if (jsonobj.has("adcontenturl")) {
                                    adContentUrl = jsonobj.getString("adcontenturl");
                                }
                            }
                            SimpleDraweeView logoimg = (SimpleDraweeView) splashLayout.getChildAt(0);
                            // Loads the configured URL, resized to the screen, into child 0 of
                            // splashLayout.
                            ImageLoader.loadResizedImage(jsonobj.getString("url"), screenWidth, screenHeight, logoimg);

                            // 设置配置文件中的显示时间.
                            try {
                                if (jsonobj.has("showtime")) {
                                    // sendEmptyMessageDelayed takes showtime as milliseconds, so
                                    // 3000 keeps the image for 3 s before message 2. A non-integer
                                    // showtime throws JSONException, which skips message 2 and
                                    // sets readyToSkip instead.
                                    splashHandler.sendEmptyMessageDelayed(2, jsonobj.getInt("showtime"));
                                } else {
                                    splashHandler.sendEmptyMessageDelayed(2, splashDuration);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                // 可以直接跳转画面.
                                readyToSkip = true;
                            }

                            splashShown = true;
                        } else {
                            // 显示默认log画面.
                            SimpleDraweeView logoimg = (SimpleDraweeView) splashLayout.getChildAt(0);
                            ImageLoader.loadResourceImage(R.drawable.logo, screenWidth, screenHeight, logoimg);
                            // 设定广告显示时间倒计时.
                            splashHandler.sendEmptyMessageDelayed(2, splashDuration);
                            splashShown = true;
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        // 显示默认log画面.
                        SimpleDraweeView logoimg = (SimpleDraweeView) splashLayout.getChildAt(0);
                        ImageLoader.loadResourceImage(R.drawable.logo, screenWidth, screenHeight, logoimg);
                        // 设定广告显示时间倒计时.
                        splashHandler.sendEmptyMessageDelayed(2, splashDuration);
                        splashShown = true;
                    }
                }
            } catch (OutOfMemoryError ex) {
                // Decoding a large image can exhaust memory; readyToSkip is then set so the main
                // screen can open once data is loaded.
                ex.printStackTrace();
                readyToSkip = true;
            }
        }
    }

    /**
     * In-memory twin of handleFile. Tags 1 and 2 follow the same steps, except that tag 2 decodes
     * with BaseJsonHandler.decodeBytes and posts adurl with SplashHttpErrorHandler. Null bytes or
     * a null tag return at once.
     */
    @Override
    public void handleBytes(int statusCode, byte[] response, Object data) {
        if (response == null || data == null) {
            return;
        }

        if (Integer.parseInt(data.toString()) == 1) {
            InputStream in = null;
            InputStreamReader reader = null;
            com.google.gson.stream.JsonReader jsonReader = null;

            try {
                in = new ByteArrayInputStream(response);
                // GBK decoding, as in the file variant.
                reader = new InputStreamReader(in, "gbk");
                jsonReader = new com.google.gson.stream.JsonReader(reader);
                if (jsonReader != null) {
                    CustomObject customobject = new CustomObject();
                    ApkObject aobject = new ApkObject();
                    PatchObject patchobject = new PatchObject();

                    ChangeMainData.change(jsonReader, null, customobject, null, null, aobject, patchobject, "", "");

                    String currentrecord = SettingStore.getString(SplashActivity.this, "currdaterecord", "");
                    // Holds for any stored record, so currdaterecord and adstarttime are reset on
                    // every tag-1 reply.
                    if (currentrecord.length() <= 0 || !currentrecord.equalsIgnoreCase("")) {
                        SettingStore.saveString(SplashActivity.this, "currdaterecord", "");
                        SettingStore.saveInt(SplashActivity.this, "adstarttime", 0);
                    }

                    if (Integer.parseInt(data == null ? "" : data.toString()) == 1) {
                        SharedPreferences preferences = getSharedPreferences("disanfang_cj", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = preferences.edit();
                        if (aobject != null) {
                            edit.putString("hdp_cj", aobject.getHdp_cj());
                            edit.putString("pptv_cj", aobject.getPptv_cj());
                            edit.putString("qq_cj", aobject.getQq_cj());
                        }
                        edit.commit();//提交修改

                        if (customobject != null) {
                            SettingStore.saveString(getApplicationContext(), "playconfig", customobject.getPlayconfig());
                            SettingStore.saveString(getApplicationContext(), "urltype", customobject.getUrltype());
                        }

                        if (patchobject != null) {
                            patchMd5 = patchobject.getPatchMd5();
                            patchUrl = patchobject.getPatchUrl();
                            patchDoc = patchobject.getDoc();
                        }

                        // As in handleFile, the patch decision comes before the splash and may
                        // already open the main screen.
                        downloadPatch(patchMd5, patchUrl, patchDoc);

                        showSplashAd(false);
                    }
                }
            } catch (Exception ex) {
                // Failures are only logged and leave dataLoaded unset.
                ex.printStackTrace();
            } finally {

                if (jsonReader != null) {
                    try {
                        jsonReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (Integer.parseInt(data.toString()) == 2) {
            BrowserUtils.hideLoading(this, splashLayout, loadingView);
            try {
                // An empty array does not match this test; it fails JSON parsing below and also
                // ends on the default logo.
                if (response == null) {
                    SimpleDraweeView logoimg = (SimpleDraweeView) splashLayout.getChildAt(0);
                    ImageLoader.loadResourceImage(R.drawable.logo, screenWidth, screenHeight, logoimg);
                    // 设定广告显示时间倒计时.
                    splashHandler.sendEmptyMessageDelayed(2, splashDuration);
                    splashShown = true;
                } else {
                    String filecontent = BaseJsonHandler.decodeBytes(response);
                    try {
                        JSONObject jsonobj = new JSONObject(filecontent);
                        if ((jsonobj != null) && (jsonobj.getString("url") != null) && (jsonobj.getString("open") != null) && (jsonobj.getString("url").length() > 0) && (jsonobj.getString("open").equalsIgnoreCase("1"))) {
                            if (jsonobj.has("adurl")) {
                                // Posts to adurl with SplashHttpErrorHandler; nothing here waits
                                // for the result.
                                ApiClient.post(jsonobj.getString("adurl"), new SplashHttpErrorHandler(this));
                            }
                            if (jsonobj.has("adtype")) {
                                adType = jsonobj.getString("adtype");
                                if (jsonobj.has("adcontenturl")) {
                                    adContentUrl = jsonobj.getString("adcontenturl");
                                }
                            }
                            SimpleDraweeView logoimg = (SimpleDraweeView) splashLayout.getChildAt(0);
                            ImageLoader.loadResizedImage(jsonobj.getString("url"), screenWidth, screenHeight, logoimg);

                            // 设置配置文件中的显示时间.
                            try {
                                if (jsonobj.has("showtime")) {
                                    // showtime in milliseconds, with the same fallback as in
                                    // handleFile.
                                    splashHandler.sendEmptyMessageDelayed(2, jsonobj.getInt("showtime"));
                                } else {
                                    splashHandler.sendEmptyMessageDelayed(2, splashDuration);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                // 可以直接跳转画面.
                                readyToSkip = true;
                            }

                            splashShown = true;
                        } else {
                            // 显示默认log画面.
                            SimpleDraweeView logoimg = (SimpleDraweeView) splashLayout.getChildAt(0);
                            ImageLoader.loadResourceImage(R.drawable.logo, screenWidth, screenHeight, logoimg);
                            // 设定广告显示时间倒计时.
                            splashHandler.sendEmptyMessageDelayed(2, splashDuration);
                            splashShown = true;
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        // 显示默认log画面.
                        SimpleDraweeView logoimg = (SimpleDraweeView) splashLayout.getChildAt(0);
                        ImageLoader.loadResourceImage(R.drawable.logo, screenWidth, screenHeight, logoimg);
                        // 设定广告显示时间倒计时.
                        splashHandler.sendEmptyMessageDelayed(2, splashDuration);
                        splashShown = true;
                    }
                }
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                readyToSkip = true;
            }
        }
    }

    /**
     * The second condition of openMainActivity. It is set at once in release builds, and in this
     * class also on out-of-memory and on an unreadable showtime.
     */
    public boolean readyToSkip = false;
    private boolean splashShown = false;
    /**
     * Patch md5, URL and doc, filled from the tag-1 PatchObject and then passed to downloadPatch.
     */
    public String patchMd5 = "";
    public String patchUrl = "";
    public String patchDoc = "";
    /**
     * Static, so these values persist across activity instances in the same process until
     * overwritten.
     */
    public static String adType = "";
    public static String adContentUrl = "";
    /**
     * Set in onKeyDown; openMainActivity reads it to forward adContentUrl.
     */
    public static boolean adClicked = false;

    /**
     * Enter and D-pad center are always consumed. When the splash is an adType "2" ad with a
     * content URL, they also set adClicked, so the later launch passes that URL as openAdUrl.
     * Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (adType.equalsIgnoreCase("2") && adContentUrl.length() > 0) {
                    adClicked = true;
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
