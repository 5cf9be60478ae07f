/*
 * Connects page JavaScript in a standard Android WebView to HomeActivityLow. It mirrors the
 * Crosswalk bridge method for method, but reads the activity's currentWebView and uses its
 * statusHandler or page handler. Setters such as showAutoLogin first store a value in a pending
 * field, then post a task that reads it. All calls share the one activity passed to the
 * constructor.
 */
package tg.zhibodi.browser.ui.components;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;

import com.open.tv_widget.launcher.AppSettings;
import com.open.tv_widget.launcher.HttpRequester;
import com.open.tv_widget.launcher.TokenCodec;

import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;
import tg.zhibodi.browser.utils.BrowserUtils;

public class JsInterfaceLow{

    /**
     * Set only by the constructor, so the null checks below guard only against a null argument.
     */
    HomeActivityLow ac;

    public JsInterfaceLow(HomeActivityLow ac) {
        this.ac = ac;
    }
    @JavascriptInterface
    public void noticeUrl(String url) {
        Log.e("noticeUrl", url);
        // Forwards the reported URL to the video-info object of whichever web view is current.
        ac.currentWebView.GetVideoInfo().FormatVideoInfo(url);
    }

    @JavascriptInterface
    public void getHttp(String s) {
        Log.e("noticeUrl2",s);
        // The activity is the request context; the script's string is passed through unchanged.
        new HttpRequester().startRequest(ac , s);
    }
    @JavascriptInterface
    public void currVideoType(String s) {
        Log.e("noticeUrl", s);
        ac.currentWebView.GetVideoInfo().setLetvVideoType(s);
    }
    @JavascriptInterface
    public String getST(String s) {
        // The token comes from TokenCodec and is returned to the script unchanged.
        String str=TokenCodec.tokenFromDate(s);
        Log.e("noticeUrl3",s);
        return str;
    }
    @JavascriptInterface
    public int getVer() {
        // Returns 0 when the package info cannot be found.
        int version = 0;
        try {
            version = ac.getPackageManager().getPackageInfo(
                    ac.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("noticeUrl",String.valueOf(version));
        return version;
    }
    @JavascriptInterface
    public String getParam(String key) {
        Log.e("getParam",key);
        // Only "score" is matched, case-insensitively, giving "1" or "0" from the source-info
        // setting; every other key yields "".
        if(key.equalsIgnoreCase("score")){
            return AppSettings.getInstance().isShowSourceInfo()?"1":"0";
        }

        return "";

    }

    @JavascriptInterface
    public void noticeNeedLogin() {
        // The call is ignored when statusHandler is null, although the message itself goes through
        // getPageHandler().
        if(ac!=null&&ac.statusHandler!=null) {
            ac.currentWebView.GetVideoInfo().setIsLetvVipLogin(true);
            Message msg=new Message();
            // The flag is set first, so the handler sees it when it processes code 26.
            msg.what= 26;
            ac.getPageHandler().sendMessage(msg);

        }
    }

    @JavascriptInterface
    public void showAutoLogin(String url) {

        if(ac!=null&&ac.statusHandler!=null) {
            // Written before hideBarsTask is posted so the task finds this URL when it runs.
            ac.pendingUrl =url;
            ac.statusHandler.post(ac.hideBarsTask);
        }
    }

    @JavascriptInterface
    public void showAutoLoginCode(String title) {
        if(ac!=null&&ac.statusHandler!=null) {
            // Written before refreshTask is posted so the task reads this title.
            ac.pendingTitle=title;
            ac.statusHandler.post(ac.refreshTask);
        }

    }



    @JavascriptInterface
    public String getversion(){
        return BrowserUtils.getAppVersionName();
    }

    @JavascriptInterface
    public void isVipTry() {
        if(ac!=null&&ac.statusHandler!=null) {
            // Marks a trial on the current web view's video info; skipped when the activity or
            // statusHandler is null.
            ac.currentWebView.GetVideoInfo().setIsVipTry(1);
        }

    }
    // Simulates a tap (down + up) at the given position on the web view
    @JavascriptInterface
    public void mouseClick(final int x, final int y){
        // A main-looper Handler ensures the events are dispatched on the UI thread, whatever
        // thread the script call arrives on.
        Handler handle = new Handler(Looper.getMainLooper());
        handle.post(new Runnable() {
            @Override
            public void run() {
                if(ac!=null&&ac.currentWebView!=null) {
                    long downTime = SystemClock.uptimeMillis();
                    MotionEvent  downEvent = MotionEvent.obtain(downTime, downTime,
                            MotionEvent.ACTION_DOWN, x, y, 0);
                    // Shares downTime with the down event, so both form one gesture at x, y.
                    MotionEvent  upEvent = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_UP, x, y, 0);
                    ac.currentWebView.onTouchEvent(downEvent);
                    ac.currentWebView.onTouchEvent(upEvent);
                    downEvent.recycle();
                    upEvent.recycle();

                }

            }
        });
    }
}
