/*
 * Handles page events for an XWalk view in the browser. It copies the URL and load progress into
 * the host activity, injects helper scripts once pages finish or pass half progress, and turns
 * detected video links into player launches. Page-load callbacks tag the view's shared video-info
 * object with a site marker, which the rate-change methods later read. onLoadStarted, StartPlayer
 * and the delayed fallback pick a stream from the info map collected there, preferring key 2, then
 * 1, then 3. Background threads poll or sleep before they post numbered messages to the activity's
 * handler or start its player; most callbacks dereference the activity, which only the
 * two-argument constructor sets.
 */
package tg.zhibodi.browser.ui.components;

import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.launcher.AppSettings;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.TreeMap;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;
import org.xwalk.core.internal.XWalkSettings;
import org.xwalk.core.internal.XWalkViewBridge;

import tg.zhibodi.browser.CrashHandler;
import tg.zhibodi.browser.core.download.DownloadRequest;
import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.utils.BrowserUtils;

public class CustomWebViewClient extends XWalkResourceClient {

    /**
     * Host activity that receives handler messages, address bar text and player starts. It stays
     * null when the one-argument constructor is used.
     */
    HomeActivity mMainActivity;
    CustomWebView cv;
    /**
     * Counts script injections for the log line in RunJs. It starts at 1 and nothing here resets
     * it, so it grows with every progress event above 50.
     */
    private int m_runcount = 1;

    public CustomWebView getCv() {
        return cv;
    }

    public void setCv(CustomWebView cv) {
        this.cv = cv;
    }

    public CustomWebViewClient(CustomWebView view) {
        super(view);
        this.cv = view;
        if (Boolean.FALSE.booleanValue()) {
            System.out.println(Hack.class);
        }
    }

    public CustomWebViewClient(CustomWebView view, HomeActivity activity) {
        super(view);
        this.cv = view;
        this.mMainActivity = activity;

    }

    /**
     * Builds a script from the current site's rate prefix, the number and the suffix, then runs it
     * as a javascript: URL. For example, rate 3 gives prefix + "3" + suffix. Any other site tag
     * does nothing.
     */
    public void onChangeVideoRate(int rate) {
        if (cv.GetVideoInfo().GetCurrUrl() == "letv") {
            String retStr =
                WebViewExtraInfo.letvRateBefore + rate + WebViewExtraInfo.letvRateAfter;
            cv.loadUrl("javascript:" + retStr);
        } else if (cv.GetVideoInfo().GetCurrUrl() == "tiantian") {
            String retStr =
                WebViewExtraInfo.tiantianRateBefore + rate + WebViewExtraInfo.tiantianRateAfter;
            cv.loadUrl("javascript:" + retStr);
        }
    }

    /**
     * Returns true only for the two tags that onChangeVideoRate handles. Every other tag,
     * including the one checked explicitly, yields false.
     */
    public Boolean CanChangeVideoRate() {
        if (cv.GetVideoInfo().GetCurrUrl() == "letv") {
            return true;
        } else if (cv.GetVideoInfo().GetCurrUrl() == "tiantian") {
            return true;
        } else if (cv.GetVideoInfo().GetCurrUrl() == "pptv") {
            return false;
        }

        return false;
    }

    /**
     * Runs once per tip flag. It clears the flag first so repeated ad requests don't restart the
     * sequence. Unless the activity's web type is "android", a background thread then posts codes
     * 2, 3 and 4 to the handler seven seconds apart, so the sequence spans about 14 seconds.
     */
    public void onShowTip(final CustomWebView view, String url) {
        if (cv.GetVideoInfo().getB_tipfirst()) {
            cv.GetVideoInfo().setB_tipfirst(false);
            if (!mMainActivity.webType.equalsIgnoreCase("android")) {
                new Thread(new Runnable() {
                    @Override public void run() {
                        try {
                            Message message0 = new Message();
                            message0.what = 2;
                            mMainActivity.getHandler().sendMessage(message0);
                            Thread.sleep(7 * 1000L);

                            Message message = new Message();
                            message.what = 3;
                            mMainActivity.getHandler().sendMessage(message);
                            Thread.sleep(7 * 1000L);

                            Message message2 = new Message();
                            message2.what = 4;
                            mMainActivity.getHandler().sendMessage(message2);
                            Log.e("Product Model: " + Build.MODEL + "," + Build.VERSION.SDK + ","
                                + Build.VERSION.RELEASE, "version");
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Uses the same once-only guard as onShowTip but posts a single code 10 with no delay.
     */
    public void onShowTipNeedMouseClick(final CustomWebView view, String url) {
        if (cv.GetVideoInfo().getB_tipfirst()) {
            cv.GetVideoInfo().setB_tipfirst(false);
            if (!mMainActivity.webType.equalsIgnoreCase("android")) {
                new Thread(new Runnable() {
                    @Override public void run() {
                        try {
                            Message message0 = new Message();
                            message0.what = 10;
                            mMainActivity.getHandler().sendMessage(message0);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    public void SetClientHeaderInfo(String url) {
        mMainActivity.addressBar.setText(url);
    }

    /**
     * Treats every navigation as a fresh page: it mirrors the URL, resets the video info and
     * reapplies settings and the download listener. It returns true, which cancels the load, only
     * when the URL is recognised as a video. Any failure in the reflective settings path is
     * caught, and the load then proceeds with false.
     */
    @Override public boolean shouldOverrideUrlLoading(XWalkView view, final String url) {
        boolean flag = false;
        view.setDownloadListener(new XDownLoadListener(view.getContext()));
        mMainActivity.addressBar.setText(url);
        Log.e("shouldOverride", url);
        getCv().GetVideoInfo().Init();
        getCv().GetVideoInfo().setHasGetVideoUrl(false);

        try {
            // The settings are only reachable through the internal bridge of the view.
            Method getBridge = XWalkView.class.getDeclaredMethod("getBridge");
            // getBridge is not public, so access has to be forced before invoke.
            getBridge.setAccessible(true);
            XWalkViewBridge bridge = (XWalkViewBridge) getBridge.invoke(view);
            XWalkSettings settings = bridge.getSettings();
            // The user agent depends on the activity's web type, so it is applied again on every
            // navigation.
            settings.setUserAgentString(BrowserUtils.getUserAgent("", mMainActivity.webType));
            settings.setUseWideViewPort(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setJavaScriptEnabled(true);

            settings.setDomStorageEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setAllowContentAccess(true);
            settings.setCacheMode(-1);

            settings.setGeolocationEnabled(true);
            settings.setAppCacheEnabled(false);

            settings.setMediaPlaybackRequiresUserGesture(false);
            view.setDownloadListener(new XDownLoadListener(view.getContext()));

            if (WebViewExtraInfo.CheckIsVideoUrl(url)) {
                Log.e("shouldOverrideVideo", url);
                // Player start runs off the callback thread, on a request marked as a direct link
                // and a video source.
                new Thread() {

                    @Override public void run() {
                        if (url != null) {
                            DownloadRequest request = new DownloadRequest(mMainActivity, url);
                            request.setDirectLink(true);
                            request.setVideoSource(true);
                            mMainActivity.startPlayer(url, request);
                        }
                    }
                }.start();
                // Returning true stops the view from loading the video URL itself; the player
                // receives it instead.
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * After notifying the view and the activity, matches the URL against host substrings to set
     * the site tag and inject that site's script. The checks are independent, so a URL matching
     * several of them ends with the tag of the last match. The broad final check also starts a
     * delayed fallback that plays a stream from the collected info.
     */
    @Override public void onLoadFinished(XWalkView view, String url) {
        super.onLoadFinished(view, url);
        ((CustomWebView) view).notifyPageFinished();
        mMainActivity.onPageLoaded(url);
        mMainActivity.hideProgress();
        mMainActivity.onUrlChanged(url, view.getTitle());

        if (url.contains("tv.sohu.com/")) {
            cv.GetVideoInfo().SetCurrUrl("sohu");
            String jsCall = "javascript:" + WebViewExtraInfo.sohu;
            cv.loadUrl(jsCall);
        }

        if (url.contains("v.pptv.com") || url.contains("pub.pptv.com")) {
            cv.GetVideoInfo().SetCurrUrl("pptv");
            String jsCall = "javascript:" + WebViewExtraInfo.pptv;
            cv.loadUrl(jsCall);
        }

        if (url.contains("sports.letv.com") || url.contains("live.lesports.com")) {
            cv.GetVideoInfo().SetCurrUrl("letv");
            String jsCall = "javascript:" + WebViewExtraInfo.letv;
            cv.loadUrl(jsCall);
        }

        // This tag gets no injected script; only the rate methods read it.
        if (url.contains("tiantian.tv")) {
            cv.GetVideoInfo().SetCurrUrl("tiantian");
        }

        if (url.contains("letv.com") || url.contains("lesports.com") || url.contains("le.com")) {
            new Thread() {

                @Override public void run() {
                    try {

                        // The eight-second pause gives page scripts time to fill the video info
                        // before it is read.
                        Thread.sleep(8 * 1000L);

                        // Exits if the activity or its view is gone, the page was closed, the ad
                        // flag was already cleared (by onLoadStarted or an earlier run) or a login
                        // flag is set. Clearing the flag right after this makes the fallback play
                        // at most once per flag reset.
                        if (mMainActivity == null
                            || mMainActivity.webView == null
                            || cv.GetVideoInfo().getB_isClosed()
                            || !cv.GetVideoInfo().getB_adfirst()
                            || cv.GetVideoInfo().isLetvVipLogin()) {
                            return;
                        }
                        cv.GetVideoInfo().setB_adfirst(false);

                        String retStr = "";
                        TreeMap<Integer, ArrayList<String>> infoList =
                            cv.GetVideoInfo().GetVideoInfo();
                        // Takes the first URL under key 2, then 1, then 3. Any other keys leave
                        // retStr empty, and only a log line is written.
                        if (null != infoList && !infoList.isEmpty()) {
                            if (infoList.containsKey(2)) {
                                retStr = infoList.get(2).get(0);
                            } else if (infoList.containsKey(1)) {
                                retStr = infoList.get(1).get(0);
                            } else if (infoList.containsKey(3)) {
                                retStr = infoList.get(3).get(0);
                            }
                        }

                        if (retStr.length() <= 0) {
                            CrashHandler.addLog("-----onLoadFinished retStr为空，从后台取视频源连接失败");
                        } else {
                            CrashHandler.addLog("-----onLoadFinished从后台取得的视频原地址url为" + retStr);
                            DownloadRequest request = new DownloadRequest(mMainActivity, retStr);
                            request.setVideoSource(true);
                            mMainActivity.startPlayer(retStr, request);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Every progress event above 50 reinjects the extra script, so one load at 60, 80 and 100
     * injects it three times. At 100 the progress bar is also hidden.
     */
    @Override public void onProgressChanged(XWalkView view, int newProgress) {
        mMainActivity.progressBar.setVisibility(View.VISIBLE);
        mMainActivity.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            mMainActivity.hideProgress();
        }
        if (newProgress > 50) {
            RunJs(view);
        }
    }

    /**
     * Runs the extra script as a javascript: URL and ignores a null view.
     */
    public void RunJs(XWalkView view) {
        if (view != null) {
            view.load("javascript:" + WebViewExtraInfo.m_extrajs, "");
            Log.e("jsconsole", "加载js成功(" + m_runcount + ")");
            m_runcount++;
        }
    }

    /**
     * Picks a stream URL on a background thread and hands it to the activity's player. For the
     * listed TV hosts, when the URL is not m3u8 and the notice setting is off, it first polls the
     * info map every two seconds while the page is open and the map is empty.
     */
    public void StartPlayer(final String url) {
        new Thread() {
            @Override public void run() {
                if (url != null) {
                    int num = 0;
                    boolean isVideoSource = true;
                    if (((url.contains("cntv.cn") || url.contains("cntv.com") || url.contains(
                        "cctv.cn") || url.contains("cctv.com") || (url.contains("gdtv.cn")
                        && url.contains("channel_id"))) && (!url.contains(".m3u8"))
                        && !AppSettings.getInstance().isNoticeInfo())) {
                        while (mMainActivity != null
                            && mMainActivity.webView != null
                            && !cv.GetVideoInfo().getB_isClosed()
                            && (cv.GetVideoInfo().GetVideoInfo() == null || cv.GetVideoInfo()
                            .GetVideoInfo()
                            .isEmpty())) {
                            num++;
                            // Seven checks with six two-second sleeps, about 12 seconds, end the
                            // wait. Because the outer test already matched these hosts, this path
                            // returns without starting the player.
                            if (num > 6) {
                                if ((url.contains("cntv.cn")
                                    || url.contains("cntv.com")
                                    || url.contains("cctv.cn")
                                    || url.contains("cctv.com")
                                    || (url.contains("gdtv.cn") && url.contains("channel_id")))
                                    && (!url.contains(".m3u8"))) {
                                    return;
                                } else {
                                    break;
                                }
                            }
                            try {
                                Thread.sleep(2000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    String retStr = "";
                    TreeMap<Integer, ArrayList<String>> infoList = cv.GetVideoInfo().GetVideoInfo();
                    // The collected map is used only when no quality change is pending. Otherwise
                    // the pending flag is cleared and the page URL itself is played as a
                    // non-source request.
                    if (null != infoList && !infoList.isEmpty() && !cv.GetVideoInfo()
                        .isLetvHasChange()) {
                        if (infoList.containsKey(2)) {
                            retStr = infoList.get(2).get(0);
                        } else if (infoList.containsKey(1)) {
                            retStr = infoList.get(1).get(0);
                        } else if (infoList.containsKey(3)) {
                            retStr = infoList.get(3).get(0);
                        }
                    } else {
                        cv.GetVideoInfo().setIsLetvHasChange(false);
                        retStr = url;
                        isVideoSource = false;
                    }
                    // If no preferred key yielded a URL, playback also falls back to the page URL.
                    if (retStr.compareToIgnoreCase("") == 0) {
                        retStr = url;
                        isVideoSource = false;
                    }
                    // Clearing this flag lets onLoadStarted accept the next video URL.
                    cv.GetVideoInfo().setHasGetVideoUrl(false);

                    DownloadRequest request = new DownloadRequest(mMainActivity, retStr);
                    request.setVideoSource(isVideoSource);
                    mMainActivity.startPlayer(retStr, request);
                }
            }
        }.start();
    }

    /**
     * Runs for each resource request. Ad requests trigger the tips and clear the ad flag. A
     * recognised video URL is accepted once until the has-video flag clears, then routed either to
     * handler messages (notice setting on, or an activity key containing both substrings) or to
     * StartPlayer.
     */
    @Override public void onLoadStarted(XWalkView view, final String url) {
        int count = 0;
        if (url.contains("wx.js")) {
            Log.e("wx", "wx");
        }

        super.onLoadStarted(view, url);
        if (url.contains(".do?")) {
            Log.e("ttt", "ttt");
        }

        if (url.contains("letv-gug") || url.contains("asimgs.pplive.cn")) {
            CrashHandler.addLog(url + "-----letv-gug asimgs.pplive 已向服务器申请广告数据");
            if (null != cv) {
                onShowTip(cv, url);
                cv.GetVideoInfo().setB_adfirst(false);
            }
        } else if (url.contains("youku") && cv != null) {
            onShowTipNeedMouseClick(cv, url);
            cv.GetVideoInfo().setB_adfirst(false);
        }

        if (WebViewExtraInfo.CheckIsVideoUrl(url)) {
            Log.e("shouldRequest_TgVideo", url);
            CrashHandler.addLog(url + "-----已获取片源链接, 等待启动播放器");
            cv.GetVideoInfo().setB_adfirst(false);
            // Once a video has been accepted, further video requests are ignored.
            // shouldOverrideUrlLoading and StartPlayer clear this flag.
            if (cv.GetVideoInfo().isHasGetVideoUrl()) {
                return;
            }
            // A later video URL resets the info object and goes straight on to acceptance,
            // skipping the site-specific wait below.
            if (cv.GetVideoInfo().isHasGetUrl()) {
                cv.GetVideoInfo().Init();
            } else {
                cv.GetVideoInfo().setHasGetUrl(true);
                // For this site, asks the page for its video type by script and waits. If the page
                // does not report the high-quality type, the URL is left unaccepted, with the
                // change flag set so StartPlayer later plays the page URL.
                if (BrowserUtils.isLeSports(url)) {
                    cv.GetVideoInfo().setIsLetvHasGetVideoType(false);
                    String retStr = WebViewExtraInfo.letvRateBefore + WebViewExtraInfo.letvRateAfter;
                    cv.load("javascript:" + retStr, null);
                    // Wait up to two seconds for the page script to report the video type.
                    while (!cv.GetVideoInfo().isLetvHasGetVideoType() && count < 20) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ++count;
                    }
                    cv.GetVideoInfo().setIsLetvHasChange(true);
                    if (!cv.GetVideoInfo().isLetvGaoQing()) {
                        return;
                    }
                }
            }
            cv.GetVideoInfo().setHasGetVideoUrl(true);
            // In notice mode or with a matching key, stores the URL and lets the activity react to
            // a message instead of starting the player here.
            if (AppSettings.getInstance().isNoticeInfo()
                || (mMainActivity.getKey().contains("ssports") && mMainActivity.getKey()
                .contains("live"))) {
                cv.GetVideoInfo().SetCurrVideoUrl(url);
                if (((url.contains("cntv.cn") || url.contains("cntv.com") || url.contains("cctv.cn")
                    || url.contains("cctv.com") || (url.contains("gdtv.cn") && url.contains(
                    "channel_id"))) && (!url.contains(".m3u8")))) {
                    // Polls with the same limits as StartPlayer. When the map fills while the page
                    // is still open, it posts code 20.
                    new Thread() {
                        @Override public void run() {
                            try {
                                int num = 0;
                                while (mMainActivity != null
                                    && mMainActivity.webView != null
                                    && !cv.GetVideoInfo().getB_isClosed()
                                    && (cv.GetVideoInfo().GetVideoInfo() == null || cv.GetVideoInfo()
                                    .GetVideoInfo()
                                    .isEmpty())) {
                                    num++;
                                    if (num > 6) {
                                        if ((url.contains("cntv.cn")
                                            || url.contains("cntv.com")
                                            || url.contains("cctv.cn")
                                            || url.contains("cctv.com")
                                            || (url.contains("gdtv.cn") && url.contains(
                            "channel_id")))
                                            && (!url.contains(".m3u8"))) {
                                            return;
                                        } else {
                                            break;
                                        }
                                    }
                                    try {
                                        Thread.sleep(2000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (mMainActivity != null
                                    && mMainActivity.webView != null
                                    && !cv.GetVideoInfo().getB_isClosed()) {
                                    Message message = new Message();
                                    message.what = 20;
                                    mMainActivity.getHandler().sendMessage(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                } else {
                    // The code is 23 when the try value is 1, otherwise 22 for the key match,
                    // otherwise 20.
                    Message message = new Message();
                    if (cv.GetVideoInfo().getIsVipTry() == 1) {
                        message.what = 23;
                    } else if (mMainActivity.getKey().contains("ssports") && mMainActivity.getKey()
                        .contains("live")) {
                        message.what = 22;
                    } else {
                        message.what = 20;
                    }
                    mMainActivity.getHandler().sendMessage(message);
                }
            } else {
                // Otherwise the stream is chosen and the player started directly through
                // StartPlayer.
                StartPlayer(url);
            }
        }
    }

    /**
     * Passes every request through without interception.
     */
    @Override public WebResourceResponse shouldInterceptLoadRequest(XWalkView view, String url) {

        return super.shouldInterceptLoadRequest(view, url);
    }

    /**
     * Reloads on two transient errors matched by their description text: code -1 with a detected
     * network change, or any reset connection. Other errors go to the default handling.
     */
    @Override public void onReceivedLoadError(XWalkView view, int errorCode, String description,
        String failingUrl) {
        if (-1 == errorCode && description.contains("network change was detected")) {
            view.reload(0);
        } else if (description.contains("was reset")) {
            Log.e("onReceivedLoadError", "error code:" + description + "  url:" + failingUrl);
            view.reload(0);
        } else {
            super.onReceivedLoadError(view, errorCode, description, failingUrl);
        }
    }
}
