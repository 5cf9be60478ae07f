/*
 * Builds the query for each data screen and dispatches it through ApiClient.request. Every method
 * creates GBK-encoded params with a type code and its ids, asks BaseJsonHandler.prepareRequest for
 * a url from the same path and params, passes that url to a new handler bound to the activity, and
 * returns it to the caller. Most requests go to u2/getdata.ashx and differ only in type code,
 * extra keys and the model class given to the handler; getUpdate alone targets u2/update.ashx.
 */
package tg.zhibodi.browser.utils.http;

import com.loopj.android.http.RequestParams;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.NeiYEOneObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject.RealUpdateObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject.TagHeaderObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VideoInfoObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.HuiKanHeaderObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.HuiKanObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.ShipinlanObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.VedioHeaderObject;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.ZiXunLoadPageObject;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.ui.jsonhandler.BaseJsonHandler;
import tg.zhibodi.browser.ui.jsonhandler.ByteArrayCustomHandler;
import tg.zhibodi.browser.ui.jsonhandler.JsonObjectHandler;
import tg.zhibodi.browser.ui.jsonhandler.MainJsonHandler;
import tg.zhibodi.browser.utils.SettingStore;

public class DataRequests {

    /**
     * Type 7 with live fixed to 1; the int id is turned into text by concatenation, so 42 is sent
     * as "42".
     */
    public static String getVideoInfo(LandscapeActivity tvMainActivity, int p, int id, Object extra) {
        RequestParams params = new RequestParams();
        params.setContentEncoding("gbk");
        params.put("type", "7");
        params.put("live", "1");
        params.put("videoid", id+"");
        // The url is prepared before dispatch because the handler is constructed with it; here the
        // application context is used, while the methods from getVedioHeader on pass the activity.
        String url = BaseJsonHandler.prepareRequest(BrowserApp.getInstance().getApplicationContext(), "u2/getdata.ashx", params);
        // Every MainJsonHandler here receives 24*60*60 = 86400 along with the model class the
        // response is read into.
        ApiClient.request("u2/getdata.ashx", params, new MainJsonHandler(tvMainActivity, url, VideoInfoObject.class, 24 * 60 * 60, extra));
        return url;
    }
    /**
     * Sends a running open counter: the stored adstarttime value is sent as opentime and then
     * incremented, so the first call sends 0 and stores 1, the next sends 1 and stores 2.
     */
    public static String getUpdate(LandscapeActivity tvMainActivity, Object extra) {
        RequestParams params = new RequestParams();
        params.setContentEncoding("gbk");
        params.put("t", "1");
        int index = SettingStore.getInt2(
                tvMainActivity,
                "adstarttime", 0);
        params.put("opentime", String.valueOf(index));
        // The counter is saved before the request is made, so it advances even if the request
        // fails or is answered from cache.
        SettingStore.saveInt(tvMainActivity, "adstarttime", index+1);
        String url = BaseJsonHandler.prepareRequest(BrowserApp.getInstance().getApplicationContext(), "u2/update.ashx", params);
        // ByteArrayCustomHandler takes the constant 2 in place of the model class and the 86400
        // value used by the other requests.
        ApiClient.request("u2/update.ashx", params, new ByteArrayCustomHandler(tvMainActivity, url, 2));
        return url;
    }
    /**
     * Type 3, keyed by cateid alone.
     */
    public static String getNeiYeOne(LandscapeActivity tvMainActivity, String cateid, Object extra) {
        RequestParams params = new RequestParams();
        params.setContentEncoding("gbk");
        params.put("type", "3");
        params.put("cateid", cateid);
        String url = BaseJsonHandler.prepareRequest(BrowserApp.getInstance().getApplicationContext(), "u2/getdata.ashx", params);
        ApiClient.request("u2/getdata.ashx", params, new MainJsonHandler(tvMainActivity, url, NeiYEOneObject.class, 24 * 60 * 60, extra));
        return url;
    }
    /**
     * Type 4 with cateid only; getRealUpdate sends the same type code with an added date key.
     */
    public static String getTagHeader(LandscapeActivity tvMainActivity, String cateid, Object extra) {
        RequestParams params = new RequestParams();
        params.setContentEncoding("gbk");
        params.put("type", "4");
        params.put("cateid", cateid);
        String url = BaseJsonHandler.prepareRequest(BrowserApp.getInstance().getApplicationContext(), "u2/getdata.ashx", params);
        ApiClient.request("u2/getdata.ashx", params, new MainJsonHandler(tvMainActivity, url, TagHeaderObject.class, 24 * 60 * 60, extra));
        return url;
    }
    /**
     * Type 5 is selected by both cateid and twoid; getHuiKanHeader sends the same keys with type
     * 9.
     */
    public static String getVedioHeader(LandscapeActivity tvMainActivity, String cateid, String twoid, Object extra) {
        RequestParams params = new RequestParams();
        params.setContentEncoding("gbk");
        params.put("type", "5");
        params.put("cateid", cateid);
        params.put("twoid", twoid);
        String url = BaseJsonHandler.prepareRequest(tvMainActivity, "u2/getdata.ashx", params);
        ApiClient.request("u2/getdata.ashx", params, new MainJsonHandler(tvMainActivity, url, VedioHeaderObject.class, 24 * 60 * 60, extra));
        return url;
    }
    public static String getHuiKanHeader(LandscapeActivity tvMainActivity, String cateid, String twoid, Object extra) {
        RequestParams params = new RequestParams();
        params.setContentEncoding("gbk");
        params.put("type", "9");
        params.put("cateid", cateid);
        params.put("twoid", twoid);
        String url = BaseJsonHandler.prepareRequest(tvMainActivity, "u2/getdata.ashx", params);
        ApiClient.request("u2/getdata.ashx", params, new MainJsonHandler(tvMainActivity, url, HuiKanHeaderObject.class, 24 * 60 * 60, extra));
        return url;
    }
    /**
     * Same type 4 as getTagHeader; the request differs only by the date parameter, and the
     * response is read into RealUpdateObject.
     */
    public static String getRealUpdate(LandscapeActivity tvMainActivity, String cateid, String date, Object extra) {
        RequestParams params = new RequestParams();
        params.setContentEncoding("gbk");
        params.put("type", "4");
        params.put("cateid", cateid);
        params.put("date", date);
        String url = BaseJsonHandler.prepareRequest(tvMainActivity, "u2/getdata.ashx", params);
        ApiClient.request("u2/getdata.ashx", params, new MainJsonHandler(tvMainActivity, url, RealUpdateObject.class, 24 * 60 * 60, extra));
        return url;
    }
    /**
     * Type 10 keyed by cateid and threeid.
     */
    public static String getHuiKan(LandscapeActivity tvMainActivity, String cateid, String threeid, Object extra) {
        RequestParams params = new RequestParams();
        params.setContentEncoding("gbk");
        params.put("type", "10");
        params.put("cateid", cateid);
        params.put("threeid", threeid);
        String url = BaseJsonHandler.prepareRequest(tvMainActivity, "u2/getdata.ashx", params);
        ApiClient.request("u2/getdata.ashx", params, new MainJsonHandler(tvMainActivity, url, HuiKanObject.class, 24 * 60 * 60, extra));
        return url;
    }
    /**
     * Type 6 like getShipinlan, plus b and n sent as decimal strings, for example b=0 and n=20
     * become "0" and "20".
     */
    public static String getZiXunPage(LandscapeActivity tvMainActivity, String cateid, String threeid, int b, int n, Object extra) {
        RequestParams params = new RequestParams();
        params.setContentEncoding("gbk");
        params.put("type", "6");
        params.put("cateid", cateid);
        params.put("threeid", threeid);
        params.put("b", "" + b);
        params.put("n", "" + n);
        String url = BaseJsonHandler.prepareRequest(tvMainActivity, "u2/getdata.ashx", params);
        ApiClient.request("u2/getdata.ashx", params, new MainJsonHandler(tvMainActivity, url, ZiXunLoadPageObject.class, 24 * 60 * 60, extra));
        return url;
    }
    /**
     * Same type 6 and keys as getZiXunPage without b and n; the response is read into
     * ShipinlanObject.
     */
    public static String getShipinlan(LandscapeActivity tvMainActivity, String cateid, String threeid, Object extra) {
        RequestParams params = new RequestParams();
        params.setContentEncoding("gbk");
        params.put("type", "6");
        params.put("cateid", cateid);
        params.put("threeid", threeid);
        String url = BaseJsonHandler.prepareRequest(tvMainActivity, "u2/getdata.ashx", params);
        ApiClient.request("u2/getdata.ashx", params, new MainJsonHandler(tvMainActivity, url, ShipinlanObject.class, 24 * 60 * 60, extra));
        return url;
    }
    /**
     * Type 8 keyed by cateid and rankid; JsonObjectHandler is given no model class, unlike the
     * other getdata requests.
     */
    public static String getRank(LandscapeActivity tvMainActivity, String cateid, String rankid, Object extra) {
        RequestParams params = new RequestParams();
        params.setContentEncoding("gbk");
        params.put("type", "8");
        params.put("cateid", cateid);
        params.put("rankid", rankid);
        String url = BaseJsonHandler.prepareRequest(tvMainActivity, "u2/getdata.ashx", params);
        ApiClient.request("u2/getdata.ashx", params, new JsonObjectHandler(tvMainActivity, url, 24 * 60 * 60, extra));
        return url;
    }
}
