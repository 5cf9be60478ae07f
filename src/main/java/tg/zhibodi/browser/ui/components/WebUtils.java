/*
 * Turns text the user typed into a URL and opens it in a browser screen. SearchInfo keeps URL-like
 * input and otherwise builds a Baidu search URL. It saves the open mode, then starts HomeActivity
 * on API levels below 19 on devices that are not low-end, and HomeActivityLow otherwise.
 * SearchRequestString makes a separate decision based on domain suffixes and returns the URL
 * without opening it.
 */
package tg.zhibodi.browser.ui.components;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;
import tg.zhibodi.browser.utils.BrowserUtils;

public class WebUtils {

    public static void SearchInfo(Context mContext, String url, String openMode) {
        String newurl = url;
        // Empty input does nothing: no open mode is saved and no activity is started.
        if (newurl.length() >= 1) {
            BrowserUtils.saveOpenMode(openMode);
            if (BrowserUtils.isUrl(newurl)) {
                if (BrowserUtils.isLocalPath(newurl)) {
                    newurl = "http://" + newurl;
                }

            } else {
                newurl = "http://www.baidu.com/s?wd=" + Uri.encode(newurl);
            }
            Intent intent = null;


            // HomeActivity is used only below API 19 on devices that are not low-end; every other
            // case uses HomeActivityLow.
            if (Build.VERSION.SDK_INT < 19
                    && !BrowserUtils.isLowEndDevice()) {
                intent = new Intent(mContext.getApplicationContext(),
                        HomeActivity.class);
            } else {
                intent = new Intent(mContext.getApplicationContext(),
                        HomeActivityLow.class);
            }
            intent.putExtra("url",
                    newurl);
            intent.putExtra("webtype", "android");
            mContext.startActivity(intent);

        }
    }

    public static String SearchRequestString(String searchInfo) {
        String url;
        // This is a substring test anywhere in the text, so "a.community" matches through ".com".
        if (searchInfo.contains(".com") || searchInfo.contains(".cn")
                || searchInfo.contains(".net") || searchInfo.contains(".info")
                || searchInfo.contains(".org") || searchInfo.contains(".wang")
                || searchInfo.contains(".cc") || searchInfo.contains(".xin")
                || searchInfo.contains(".xyz") || searchInfo.contains(".win")
                || searchInfo.contains(".ink") || searchInfo.contains(".pub")
                || searchInfo.contains(".red") || searchInfo.contains(".tv")) {
            if (searchInfo.startsWith("http://")
                    || searchInfo.startsWith("https://")) {
                url = searchInfo;
            } else {
                url = "http://" + searchInfo;
            }
        } else {
            url = "http://v.baidu.com/ipadwebapp/browse/browse.html#search/"
                    + searchInfo;
        }
        return url;
    }


}
