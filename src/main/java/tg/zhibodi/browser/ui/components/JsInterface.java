/*
 * Connects page JavaScript in a Crosswalk web view to the hosting HomeActivity. Scripts call the
 * annotated methods to report video URLs and types, start HTTP requests, fetch a token, version
 * values and a setting, and trigger login steps or a simulated tap. Methods that change screen
 * state store a value on the activity and then post a runnable or send a message through its
 * mainHandler, so the work runs on that handler's thread. Every method goes through the single
 * activity reference set at construction.
 */
package tg.zhibodi.browser.ui.components;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import com.open.tv_widget.launcher.AppSettings;
import com.open.tv_widget.launcher.HttpRequester;
import com.open.tv_widget.launcher.TokenCodec;

import org.xwalk.core.JavascriptInterface;

import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.utils.BrowserUtils;

public class JsInterface {

    /**
     * The no-argument constructor leaves this null; in that case the login, trial and click
     * methods do nothing.
     */
    HomeActivity ac;

    public JsInterface() {
    }

    /**
     * The cast means any Activity that is not a HomeActivity throws ClassCastException here.
     */
    public JsInterface(Activity ac) {
        this.ac = ((HomeActivity) ac);
    }

    @JavascriptInterface
    public void noticeUrl(String url) {
        Log.e("noticeUrl", url);
        // Passes the reported URL to the video-info object of the activity's web view.
        ac.webView.GetVideoInfo().FormatVideoInfo(url);
    }

    @JavascriptInterface
    public void getHttp(String s) {
        Log.e("noticeUrl2", s);
        // The activity serves as the request's context, and the script-supplied string is passed
        // through unchanged.
        new HttpRequester().startRequest(ac, s);
    }

    @JavascriptInterface
    public void currVideoType(String s) {
        Log.e("noticeUrl", s);
        ac.webView.GetVideoInfo().setLetvVideoType(s);
    }

    @JavascriptInterface
    public String getST(String s) {
        // The token is computed by TokenCodec from the script's string and returned as is.
        String str = TokenCodec.tokenFromDate(s);
        Log.e("noticeUrl3", s);
        return str;
    }

    @JavascriptInterface
    public int getVer() {
        // Stays 0 if the package lookup fails, so the script receives 0 instead of an exception.
        int version = 0;
        try {
            version = ac.getPackageManager().getPackageInfo(ac.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("noticeUrl", String.valueOf(version));
        return version;
    }

    @JavascriptInterface
    public String getParam(String key) {
        Log.e("getParam", key);
        // Only the key "score", in any letter case, is recognised, giving "1" when source info is
        // shown and "0" otherwise; any other key returns an empty string.
        if (key.equalsIgnoreCase("score")) {
            return AppSettings.getInstance().isShowSourceInfo() ? "1" : "0";
        }
        return "";
    }

    @JavascriptInterface
    public void noticeNeedLogin() {
        if (ac != null && ac.mainHandler != null) {
            // The flag is set before the message is sent, so the handler already sees it when it
            // handles code 26.
            ac.webView.GetVideoInfo().setIsLetvVipLogin(true);
            Message msg = new Message();
            msg.what = 26;
            ac.mainHandler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void showAutoLogin(String url) {

        if (ac != null && ac.mainHandler != null) {
            // Stored before posting so that loadRunnable, when it later runs, reads this URL.
            ac.currentUrl = url;
            ac.mainHandler.post(ac.loadRunnable);
        }
    }

    @JavascriptInterface
    public void showAutoLoginCode(String title) {
        if (ac != null && ac.mainHandler != null) {
            // Stored before posting so that dismissRunnable reads this title when it runs.
            ac.pageTitle = title;
            ac.mainHandler.post(ac.dismissRunnable);
        }

    }


    @JavascriptInterface
    public String getversion() {
        // Returns the version name, whereas getVer returns the integer version code.
        return BrowserUtils.getAppVersionName();
    }

    @JavascriptInterface
    public void isVipTry() {
        if (ac != null && ac.mainHandler != null) {
            ac.webView.GetVideoInfo().setIsVipTry(1);
        }

    }

    // Simulates a tap (down + up) at the given position on the web view
    @JavascriptInterface
    public void mouseClick(final int x, final int y) {
        // A main-looper Handler is created on each call, so the synthetic events always reach the
        // view on the UI thread.
        Handler handle = new Handler(Looper.getMainLooper());
        handle.post(new Runnable() {
            @Override
            public void run() {
                if (ac != null && ac.webView != null) {
                    long downTime = SystemClock.uptimeMillis();
                    MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
                            MotionEvent.ACTION_DOWN, x, y, 0);
                    // Both events share downTime, so the view treats them as one gesture; the up
                    // event is stamped with the current time.
                    MotionEvent upEvent = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_UP, x, y, 0);
                    ac.webView.onTouchEvent(downEvent);
                    ac.webView.onTouchEvent(upEvent);
                    // Recycling returns the events to the MotionEvent pool once onTouchEvent has
                    // handled them.
                    downEvent.recycle();
                    upEvent.recycle();
                }
            }
        });
    }
}
