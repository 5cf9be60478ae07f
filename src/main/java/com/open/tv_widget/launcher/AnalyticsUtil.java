/*
 * Reports custom analytics events through the Umeng MobclickAgent, each as a two-entry map with
 * the keys "type" and "quantity".
 */
package com.open.tv_widget.launcher;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import tg.zhibodi.browser.BrowserApp;

public class AnalyticsUtil {
  //统计事件，Event为事件名称，上传的属性为type和quantity
  public static void logEvent(Context mContext, String Event, String type, String quantity) {
    HashMap<String,String> map = new HashMap<String, String>();
    map.put("type", type);
    map.put("quantity", quantity);
    MobclickAgent.onEvent(mContext, Event, map);
  }

  //统计匹配平台
  public static void logMatchPlatform(String platform) {
    HashMap<String,String> map = new HashMap<String, String>();
    map.put("type", platform);
    map.put("quantity", "1");
    // Takes the application context from the BrowserApp singleton, so callers need no Context. The
    // quantity is fixed at "1" for each reported match.
    MobclickAgent.onEvent(BrowserApp.getInstance().getApplicationContext(), "macth_plat", map);
  }
}
