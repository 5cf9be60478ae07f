/*
 * Handles broadcasts from the GeTui push SDK, branching on the integer "action" extra.
 * Pass-through payloads are acknowledged, appended to a shared log and parsed as JSON; a "url" key
 * opens the home screen on that address or on a search, and a "bind" key is handed to
 * PushBindActivity. The other actions store the client ID in ClientIdStore, log the online state,
 * or log readable text for a tag-setting result. All of it runs inside one static lock, so
 * deliveries are handled one at a time.
 */
package tg.zhibodi.browser.GeTuiPush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.open.tv_widget.launcher.AnalyticsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;
import tg.zhibodi.browser.ui.newactivity.PushBindActivity;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.UrlDecoder;

public class PushMessagerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Locking on the static object rather than this instance serializes every receiver
        // instance, which keeps the appends to the shared messageLog from interleaving.
        synchronized (lock) {
            Bundle bundle = intent.getExtras();
            Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

            switch (bundle.getInt("action")) {
                case 10001:
                    // 获取透传数据
                    byte[] payload = bundle.getByteArray("payload");
                    String taskid = bundle.getString("taskid");
                    String messageid = bundle.getString("messageid");
                    // 第三方回执调用接口
                    boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                    System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                    if (payload != null) {
                        // Bytes are decoded with the platform default charset, and every payload,
                        // valid JSON or not, is logged with a trailing newline before parsing.
                        String data = new String(payload);
                        Log.d("GetuiSdkDemo", "receiver payload : " + data);
                        messageLog.append(data);
                        messageLog.append("\n");

                        // 解析json数据
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject json = new JSONObject(data);

                                if (!json.isNull("url")) {
                                    String url = json.getString("url");
                                    // The analytics event records the URL as received, before
                                    // UrlDecoder runs.
                                    AnalyticsUtil.logEvent(context, "weixin_url", url, "1");
                                    // 解码url，缺少协议头时补上http://
                                    url = UrlDecoder.decodeUrl(url);
                                    if (url.contains(".com") || url.contains(".cn")
                                            || url.contains(".net") || url.contains(".info") || url.contains(".org")
                                            || url.contains(".wang") || url.contains(".cc") || url.contains(".xin")
                                            || url.contains(".xyz") || url.contains(".win") || url.contains(".ink")
                                            || url.contains(".pub") || url.contains(".red") || url.contains(".tv")) {
                                        if ((!url.startsWith("http://")) && (!url.startsWith("https://"))) {
                                            url = "http://" + url;
                                        }
                                    } else {
                                        String searchUrl = "http://www.baidu.com/s?wd=" + url;
                                    }
                                    //如果app没有启动
                                    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                                    List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
                                    if (runningTaskInfos == null || runningTaskInfos.size() <= 0
                                            || !runningTaskInfos.get(0).topActivity.getClassName().contains("tg.zhibodi.browser.ui.activities.HomeActivity")) {
                                    }
                                    if (BrowserUtils.isUrl(url)) {
                                        if (BrowserUtils.isLocalPath(url)) {
                                            url = "http://" + url;
                                        }
                                    } else {
                                        // 模糊搜索
                                        url = "http://www.baidu.com/s?wd=" + Uri.encode(url);
                                    }
                                    Intent it;
                                    // HomeActivityLow is chosen on API 19 and later or on devices
                                    // BrowserUtils reports as low end; HomeActivity only below 19
                                    // on other devices.
                                    if (Build.VERSION.SDK_INT >= 19 || BrowserUtils.isLowEndDevice()) {
                                        it = new Intent(context.getApplicationContext(), HomeActivityLow.class);
                                    } else {
                                        it = new Intent(context.getApplicationContext(), HomeActivity.class);
                                    }
                                    it.putExtra("webtype", "android");
                                    it.putExtra("url", url);
                                    // The activity is started from the application context rather
                                    // than an Activity, which Android allows only with
                                    // FLAG_ACTIVITY_NEW_TASK.
                                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.getApplicationContext().startActivity(it);
                                }

                                // "bind" is read independently of "url", so one payload can do
                                // both; the value is posted to PushBindActivity's handler only
                                // while PushBindActivity.instance is set, and is dropped
                                // otherwise.
                                if (!json.isNull("bind")) {
                                    String bind = json.getString("bind");
                                    Message msg = new Message();
                                    Bundle b = new Bundle();
                                    b.putString("bind", bind);
                                    msg.setData(b);
                                    if (PushBindActivity.instance != null) {
                                        PushBindActivity.instance.bindHandler.sendMessage(msg);
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed payload stops parsing here, after it has already
                                // been acknowledged and appended to messageLog.
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 10002:
                    // 获取ClientID(CID)
                    String cid = bundle.getString("clientid");
                    // Each report overwrites the static value in ClientIdStore, so the most recent
                    // client ID wins.
                    ClientIdStore.clientId = cid;
                    break;
                case 10007:
                    // SDK状态通知
                    boolean online = bundle.getBoolean("onlineState");
                    Log.d("GetuiSdkDemo", "online = " + online);
                    break;
                case 10009:
                    String sn = bundle.getString("sn");
                    String code = bundle.getString("code");
                    String text = "设置标签失败, 未知异常";
                    // The numeric code picks the logged text; codes not listed keep the generic
                    // failure text set above, the same text 20005 gets.
                    switch (Integer.valueOf(code)) {
                        case 0:
                            text = "设置标签成功";
                            break;
                        case 20001:
                            text = "设置标签失败, tag数量过大, 最大不能超过200个";
                            break;
                        case 20002:
                            text = "设置标签失败, 频率过快, 两次间隔应大于1s";
                            break;
                        case 20003:
                            text = "设置标签失败, 标签重复";
                            break;
                        case 20004:
                            text = "设置标签失败, 服务未初始化成功";
                            break;
                        case 20005:
                            text = "设置标签失败, 未知异常";
                            break;
                        case 20006:
                            text = "设置标签失败, tag 为空";
                            break;
                        case 20008:
                            text = "还未登陆成功";
                            break;
                        case 20009:
                            text = "该应用已经在黑名单中,请联系售后支持!";
                            break;
                        case 20010:
                            text = "已存 tag 超过限制";
                            break;
                        default:
                            break;
                    }
                    // Both the raw code and the chosen text go only to the log; nothing here is
                    // shown to the user.
                    Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = " + code);
                    Log.d("GetuiSdkDemo", "settag result sn = " + text);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Accumulates every pass-through payload, one per line, and is never cleared here; it is
     * shared static state that PushInitializer also reads.
     */
    public static StringBuilder messageLog = new StringBuilder();
    /**
     * Static monitor held for the whole of onReceive.
     */
    public static final Object lock = new Object();
}
