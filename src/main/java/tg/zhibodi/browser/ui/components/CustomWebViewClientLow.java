/*
 * Watches the pages and resources a WebView loads and hands any video stream address it finds to
 * the activity's player, or to the activity's page handler as numbered messages. onLoadResource
 * detects a video address and either calls StartPlayer or posts a message, while onPageFinished
 * injects site scripts and starts a delayed fallback launch. Both paths share state through the
 * activity and through the bound view's GetVideoInfo() flags, which gate the steps so that each
 * page launches once. onPageStarted reapplies the WebView settings and shouldOverrideUrlLoading
 * resets that state on every new http or https navigation.
 */
package tg.zhibodi.browser.ui.components;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.open.tv_widget.launcher.AppSettings;

import java.util.ArrayList;
import java.util.TreeMap;

import tg.zhibodi.browser.CrashHandler;
import tg.zhibodi.browser.core.download.DownloadRequest;
import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;
import tg.zhibodi.browser.utils.BrowserUtils;

public class CustomWebViewClientLow extends WebViewClient {
	/**
	 * Owning activity, used for the URL bar, the page handler, the search key, the web type and
	 * the player launch.
	 */
	HomeActivityLow mMainActivity;

	/**
	 * View whose video info the callbacks read and write; it starts as the activity's current view
	 * and is rebound by setCv and by onPageFinished.
	 */
	CustomWebViewLow customWebView;

	public CustomWebViewLow getCv() {
		return customWebView;
	}

	public void setCv(CustomWebViewLow cv) {
		this.customWebView = cv;
	}

	public CustomWebViewClientLow(HomeActivityLow activity) {
		super();

		this.mMainActivity = activity;
		customWebView = activity.currentWebView;
	}
	/**
	 * Shows the given text in the activity's URL input field.
	 */
	public void SetClientHeaderInfo(String sHeader)
	{
		mMainActivity.urlInput.setText(sHeader);
	}

	/**
	 * Launches the player off the calling thread, preferring an address already parsed into the
	 * video info map over the raw url.
	 */
	public void StartPlayer(final String url) {
		new Thread() {
			public void run() {
				DownloadRequest request;
				String retStr = url;
				boolean b_needCheckResponse = false;
				if (retStr != null) {
					// For the listed hosts without an m3u8 address, waits for the parsed map,
					// unless the notice setting is on.
					if ((url.contains("cntv.cn") || url.contains("cntv.com")
							|| url.contains("cctv.cn") || url
								.contains("cctv.com"))
							|| (url.contains("gdtv.cn") && url
									.contains("channel_id"))) {

						if (!url.contains(".m3u8")) {
							if (!AppSettings.getInstance().isNoticeInfo()) {
								int curWaitCount = 0;
								// Polls while the activity and view exist, the window is open and
								// the map is still null or empty; at most six sleeps of 2000 ms,
								// about 12 seconds.
								while(mMainActivity != null && mMainActivity.currentWebView != null && !customWebView.GetVideoInfo().getB_isClosed() &&
										(customWebView.GetVideoInfo().GetVideoInfo() == null ||
												customWebView.GetVideoInfo().GetVideoInfo().isEmpty())){
									curWaitCount++;
									if(curWaitCount <= 6){
										try {
											Thread.sleep(2000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
									else{
										// waited too long for the parsed addresses
										if((url.contains("cntv.cn") || url.contains("cntv.com") || url.contains("cctv.cn")
												|| url.contains("cctv.com")) || (url.contains("gdtv.cn") && url.contains("channel_id"))){
											if(!url.contains(".m3u8")){
												return;
											}
										}
										break;
									}
								}
							}
						}
					}
					TreeMap<Integer, ArrayList<String>> pGetAddressMap = customWebView
							.GetVideoInfo().GetVideoInfo();
					// A set change flag skips the map once: the else branch clears it and the raw
					// url is used.
					if (pGetAddressMap != null && !pGetAddressMap.isEmpty() && !customWebView.GetVideoInfo().isLetvHasChange()) {
						b_needCheckResponse = true;
						// Preference order is key 2, then 1, then 3, taking the first entry of
						// that list; a map with none of these keys yields an empty string.
						if (pGetAddressMap.containsKey(2))
							retStr = pGetAddressMap
									.get(2).get(0);
						else if (pGetAddressMap.containsKey(1))
							retStr = pGetAddressMap.get(1)
									.get(0);
						else if (pGetAddressMap.containsKey(3))
							retStr = pGetAddressMap.get(3)
									.get(0);
						else
							retStr = "";
					} else {
						customWebView.GetVideoInfo().setIsLetvHasChange(false);
					}

					// An empty choice falls back to the page url and turns off the response check,
					// so a map with only key 5 still launches the raw url.
					if (retStr.compareToIgnoreCase("") == 0) {
						retStr = url;
						b_needCheckResponse = false;
					}
					request = new DownloadRequest(mMainActivity, retStr);
					// True only when the address came from the parsed map.
					request.setVideoSource(b_needCheckResponse);
					mMainActivity.launchPlayer(retStr, request);
				}
			}
		}.start();
	}
	
	// if the loaded resource is a video url, start playing it
	@Override
	public void onLoadResource(WebView view, final String url) {
		// Either ad-resource pattern shows the tip sequence and clears the ad-first flag, so the
		// delayed fallback in onPageFinished stays idle.
		if(url.contains("letv-gug") || url.contains("asimgs.pplive.cn")){
			CrashHandler.addLog(url
					+ "-----letv-gug asimgs.pplive 已向服务器申请广告数据");
			onShowTip(customWebView, url);
			customWebView.GetVideoInfo().setB_adfirst(false);
		}else if(url.contains("youku")){
			if(customWebView != null){
				onShowTipNeedMouseClick(customWebView, url);
				customWebView.GetVideoInfo().setB_adfirst(false);
			}
		}

		// Each video resource clears the ad-first flag, but only the first one per page reaches
		// the launch path, because hasGetVideoUrl is set below.
		if (WebViewExtraInfo.CheckIsVideoUrl(url)) {
			Log.e("onLoadResource", url);
			CrashHandler.addLog(url + "-----已获取片源链接, 等待启动播放器");
			customWebView.GetVideoInfo().setB_adfirst(false);
			if(!customWebView.GetVideoInfo().isHasGetVideoUrl()){
				// A second video resource before a launch resets the video info via Init, then
				// continues to the launch steps.
				if(customWebView.GetVideoInfo().isHasGetUrl()){
					customWebView.GetVideoInfo().Init();
				}
				else{
					customWebView.GetVideoInfo().setHasGetUrl(true);
					// For the sports host, runs the rate script and waits for the page to report
					// the video type, polling 20 times at 100 ms, about 2 seconds.
					if (BrowserUtils.isLeSports(url)) {
						customWebView.GetVideoInfo().setIsLetvHasGetVideoType(false);
						String rateScript = WebViewExtraInfo.letvRateBefore
								+ WebViewExtraInfo.letvRateAfter;
						customWebView.loadUrl("javascript:"
								+ rateScript);

						int curWaitCount = 0;
						while(!customWebView.GetVideoInfo().isLetvHasGetVideoType()){
							curWaitCount++;
							if(curWaitCount <= 20){
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							else{
								break;
							}
						}

						// Set so the next StartPlayer call uses this raw url rather than the map,
						// then clears the flag.
						customWebView.GetVideoInfo().setIsLetvHasChange(true);

						// Returns before the launched flag is set unless isLetvGaoQing holds, so a
						// later resource can still launch.
						if(!customWebView.GetVideoInfo().isLetvGaoQing()){
							return;
						}
					}
				}

				customWebView.GetVideoInfo().setHasGetVideoUrl(true);
				// StartPlayer runs only when the notice setting is off and the search key does not
				// contain both marker strings; otherwise the url is stored and a message is posted
				// instead.
				if (!AppSettings.getInstance().isNoticeInfo() &&
						!(mMainActivity.getSearchKey().contains("ssports") && mMainActivity.getSearchKey().contains("live"))) {
					StartPlayer(url);
				} else {
					customWebView.GetVideoInfo().SetCurrVideoUrl(url);


					if ((url.contains("cntv.cn") || url.contains("cntv.com")
							|| url.contains("cctv.cn") || url.contains("cctv.com")) || (url.contains("gdtv.cn") && url.contains("channel_id")) ) {
						if (!url.contains(".m3u8")) {
							// Same 12 second wait as in StartPlayer; message 20 is sent only if
							// the data arrived and the window is still open.
							new Thread() {
								public void run() {
									try {
										int curWaitCount = 0;
										while(mMainActivity != null && mMainActivity.currentWebView != null && !customWebView.GetVideoInfo().getB_isClosed() &&
												(customWebView.GetVideoInfo().GetVideoInfo() == null ||
														customWebView.GetVideoInfo().GetVideoInfo().isEmpty())){
											curWaitCount++;
											if(curWaitCount <= 6){
												try {
													Thread.sleep(2000);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
											}
											else{
												// waited too long for the parsed addresses
												if((url.contains("cntv.cn") || url.contains("cntv.com") || url.contains("cctv.cn")
														|| url.contains("cctv.com")) || (url.contains("gdtv.cn") && url.contains("channel_id"))){
													if (!url.contains(".m3u8")) {
														return;
													}
												}
												break;
											}
										}

										if(mMainActivity != null && mMainActivity.currentWebView != null && !customWebView.GetVideoInfo().getB_isClosed()){
											Message message = new Message();
											message.what = 20;
											mMainActivity.getPageHandler().sendMessage(message);
										}
									} catch (Exception e1) {
										e1.printStackTrace();
									}
								}
							}.start();
						}
						else{
							Message message = new Message();
							// A VIP try value of 1 takes precedence as code 23; the marker search
							// key gives 22; anything else gives 20.
							if(customWebView.GetVideoInfo().getIsVipTry() == 1){
								message.what = 23;
							}else{
								if(mMainActivity.getSearchKey().contains("ssports") && mMainActivity.getSearchKey().contains("live")){
									message.what = 22;
								}else{
									message.what = 20;
								}
							}

							mMainActivity.getPageHandler().sendMessage(message);
						}
					} else {
						Message message = new Message();
						if(customWebView.GetVideoInfo().getIsVipTry() == 1){
							message.what = 23;
						}else{
							if(mMainActivity.getSearchKey().contains("ssports") && mMainActivity.getSearchKey().contains("live")){
								message.what = 22;
							}else{
								message.what = 20;
							}
						}

						mMainActivity.getPageHandler()
								.sendMessage(message);
					}
				}
			}
		}
	}
	// simulate a tap at the given position
	public void TouchTest(WebView view, int x, int y) {
		long downTime = SystemClock.uptimeMillis();
		MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
				MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent upEvent = MotionEvent.obtain(downTime,
				SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
		view.onTouchEvent(downEvent);
		view.onTouchEvent(upEvent);
		downEvent.recycle();
		upEvent.recycle();
	}

	// Change video rate by execute javascript code
	public void onChangeVideoRate(int type) {
		if (customWebView.GetVideoInfo().GetCurrUrl() == "letv") {
			String rateScript = WebViewExtraInfo.letvRateBefore + type
					+ WebViewExtraInfo.letvRateAfter;
			customWebView.loadUrl("javascript:" + rateScript);
		} else if (customWebView.GetVideoInfo().GetCurrUrl() == "tiantian") {
			String rateScript = WebViewExtraInfo.tiantianRateBefore + type
					+ WebViewExtraInfo.tiantianRateAfter;
			customWebView.loadUrl("javascript:" + rateScript);
		}
	}

	// Is the current url can change video rate
	public Boolean CanChangeVideoRate() {
		if (customWebView.GetVideoInfo().GetCurrUrl() == "letv") {
			return true;
		} else if (customWebView.GetVideoInfo().GetCurrUrl() == "tiantian") {
			return true;
		} else if (customWebView.GetVideoInfo().GetCurrUrl() == "pptv") {
			return false;
		}
		return false;
	}

	// show tip
	public void onShowTip(WebView view, String url) {
		if(customWebView.GetVideoInfo().getB_tipfirst()){
			customWebView.GetVideoInfo().setB_tipfirst(false);
			if(!mMainActivity.webType.equalsIgnoreCase("android")){
				// Posts message 2, then 3 after 7 seconds, then 4 after another 7 seconds, 14
				// seconds in all.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Message msg = new Message();
							msg.what = 2;
							mMainActivity.getPageHandler().sendMessage(msg);
							Thread.sleep(7000);
							Message msg2 = new Message();
							msg2.what = 3;
							mMainActivity.getPageHandler().sendMessage(msg2);
							Thread.sleep(7000);
							Message msg1 = new Message();
							msg1.what = 4;
							mMainActivity.getPageHandler().sendMessage(msg1);
							Log.e("Product Model: " + Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE, "version");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
	}

	// show tip,need mouse click
	public void onShowTipNeedMouseClick(WebView view, String url) {
		if(customWebView.GetVideoInfo().getB_tipfirst()){
			customWebView.GetVideoInfo().setB_tipfirst(false);
			if(!mMainActivity.webType.equalsIgnoreCase("android")){
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {

							Message msg = new Message();
							msg.what = 10;
							mMainActivity.getPageHandler().sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		// Notifies the view and the activity before rebinding, so the activity sees the load
		// before the site scripts run.
		CustomWebViewLow webView = (CustomWebViewLow) view;
		webView.notifyPageFinished();

		mMainActivity.onPageLoaded(url);
		mMainActivity.hideProgress();
		mMainActivity.loadVideoInfo(url, view.getTitle());

		super.onPageFinished(view, url);
		// Rebinds to the view that finished, so later callbacks act on it.
		customWebView = (CustomWebViewLow)view;


		// Each host match tags the video info and injects that site's script; the host tests are
		// independent, so one url can match more than one.
		if(url.contains("tv.sohu.com/")){
			customWebView.GetVideoInfo().SetCurrUrl("sohu");
			String sohu = WebViewExtraInfo.sohu;
			customWebView.loadUrl("javascript:" + sohu);
		}
		if(url.contains("v.pptv.com") || url.contains("pub.pptv.com")){
			customWebView.GetVideoInfo().SetCurrUrl("pptv");
			String pptv = WebViewExtraInfo.pptv;
			customWebView.loadUrl("javascript:" + pptv);
		}
		if(url.contains("sports.letv.com") || url.contains("live.lesports.com")){
			customWebView.GetVideoInfo().SetCurrUrl("letv");
			String letv = WebViewExtraInfo.letv;
			customWebView.loadUrl("javascript:" + letv);
		}
		if(url.contains("tiantian.tv")){
			customWebView.GetVideoInfo().SetCurrUrl("tiantian");
		}
		if(!url.contains("v.pptv.com") && !url.contains("pub.pptv.com") && !url.contains("sports.letv.com") && url.contains("live.lesports.com")){
		}

		// Fallback launch after 8 seconds if the window is still open, the ad-first flag was never
		// cleared by onLoadResource and no VIP login is set.
		if(url.contains("letv.com") || url.contains("lesports.com") || url.contains("le.com")){
			new Thread(){
				public void run() {
					try {
						Thread.sleep(8000);
						if(mMainActivity != null && mMainActivity.currentWebView != null && !customWebView.GetVideoInfo().getB_isClosed() && customWebView.GetVideoInfo().getB_adfirst() && !customWebView.GetVideoInfo().isLetvVipLogin()){
							// Cleared first so this fallback cannot fire twice for one page.
							customWebView.GetVideoInfo().setB_adfirst(false);

							String retStr = "";
							TreeMap<Integer, ArrayList<String>> pGetAddressMap = customWebView
									.GetVideoInfo().GetVideoInfo();
							if (pGetAddressMap != null && !pGetAddressMap.isEmpty()) {
								// Same 2, then 1, then 3 preference as StartPlayer, but an empty
								// result only logs and never falls back to the page url.
								if(pGetAddressMap.containsKey(2)) {
									retStr = pGetAddressMap.get(2)
											.get(0);
								} else if(pGetAddressMap.containsKey(1)) {
									retStr = pGetAddressMap.get(1)
											.get(0);
								} else if(pGetAddressMap.containsKey(3)) {
									retStr = pGetAddressMap.get(3)
											.get(0);
								}
							}
							if (retStr.length() > 0) {
								CrashHandler.addLog(
										"-----onLoadFinished"+"从后台取得的视频原地址url为" + retStr);
								DownloadRequest request = new DownloadRequest(mMainActivity, retStr);
								request.setVideoSource(true);
								mMainActivity.launchPlayer(retStr,
										request);
							} else {
								CrashHandler.addLog("-----onLoadFinished retStr为空，从后台取视频源连接失败");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Tells the view a load began and reports the new url to the activity before changing
		// settings.
		CustomWebViewLow webView = (CustomWebViewLow) view;
		webView.notifyPageStarted();

		mMainActivity.onUrlChanged(url);

		if(view != null){
			WebSettings settings = view.getSettings();
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setJavaScriptEnabled(true);
			if (mMainActivity != null) {
				// The user agent is picked per url and web type, so it can change between
				// navigations.
				settings.setUserAgentString(BrowserUtils.getUserAgent(url,mMainActivity.webType));
			}

			settings.setLoadsImagesAutomatically(true);
			settings.setSaveFormData(true);
			settings.setSavePassword(false);
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setJavaScriptEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
			settings.setSupportZoom(true);
			// The file URL access setters exist from API 16 and the media gesture setter from API
			// 17, hence the version checks.
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				settings.setAllowFileAccessFromFileURLs(false);
			}if (android.os.Build.VERSION.SDK_INT >= 17) {
				settings.setMediaPlaybackRequiresUserGesture(false);
			}
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				settings.setAllowUniversalAccessFromFileURLs(false);
			}
			settings.setSupportMultipleWindows(false);
			settings.setAppCacheEnabled(false);
			settings.setDatabaseEnabled(true);
			settings.setDomStorageEnabled(true);
		}

		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {

		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
		boolean handled = true;
		try {
			// Web links reset the video state so a new page can launch again; any other scheme
			// goes to an external app.
			if (url.startsWith("http:") || url.startsWith("https:")) {
					mMainActivity.urlInput.setText(url);
					getCv().GetVideoInfo().Init();
					getCv().GetVideoInfo().setHasGetVideoUrl(false);

					webView.getSettings().setUserAgentString(BrowserUtils.getUserAgent(url,mMainActivity.webType));

					if(url.contains("m.iqiyi.com") || url.contains("m.youku.com")){
						url.replace("m.","www.");
					}

					// A direct video link is played at once and returns true, so the WebView does
					// not load it; any other web link returns false and loads normally.
					if (WebViewExtraInfo.CheckIsVideoUrl(url)) {
						Log.e("onLoadStarted_TgGetVideo", url);
						new Thread() {
							public void run() {
								DownloadRequest request;
								if (url != null) {

									request = new DownloadRequest(mMainActivity, url);
									// Marks the request as a direct link as well as a video
									// source, unlike the requests built from resources.
									request.setDirectLink(true);
									request.setVideoSource(true);
									mMainActivity.launchPlayer(url, request);

								}
							}
						}.start();
					} else {
						handled = false;
					}

			} else {
				// Non-web schemes open through an ACTION_VIEW intent; if no app handles it, the
				// exception is only printed and true is still returned, so the WebView does not
				// load it either.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				mMainActivity.startActivity(intent);
			}
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}

		return handled;
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			final HttpAuthHandler handler, String host, String realm) {

		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	private boolean isExternalApplicationUrl(String url) {
		return (url.startsWith("vnd.") || url.startsWith("rtsp://")
				|| url.startsWith("itms://") || url.startsWith("youku://")
				|| url.startsWith("xlscheme://") || url.startsWith("itpc://"));
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
