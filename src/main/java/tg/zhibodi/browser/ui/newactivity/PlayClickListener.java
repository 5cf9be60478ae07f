/*
 * Click handler for the play button of Cls_Zbb_Plat2Activity: it logs an analytics event, then
 * opens activity.title through BrowserUtils.openVideoItem or VideoLauncher.openVideoUrl and
 * finishes the activity, or shows a toast when title is empty.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.View;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.launcher.AnalyticsUtil;
import com.open.tv_widget.launcher.VideoLauncher;

import tg.zhibodi.browser.model.VideoListInfo;
import tg.zhibodi.browser.utils.BrowserUtils;

class PlayClickListener implements android.view.View.OnClickListener {

    final Cls_Zbb_Plat2Activity activity;

    PlayClickListener(Cls_Zbb_Plat2Activity activity) {
        this.activity = activity;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The event label is subtitle**programName--:--periodText, e.g. A**B--:--C for subtitle A,
        // program B and period C.
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(activity.subtitle);
        stringbuffer.append("**");
        stringbuffer.append(activity.programName);
        StringBuffer stringbuffer1 = new StringBuffer(stringbuffer.toString());
        stringbuffer1.append("--:--");
        stringbuffer1.append(activity.periodText);
        AnalyticsUtil.logEvent(activity.context, "macth_shipingku",
                stringbuffer1.toString(), "1");
        // An empty title keeps the activity open and shows a toast; a null title throws here.
        if (!activity.title.toString().isEmpty()) {
            // Platforms without "_cj" in the name get a one-entry VideoListInfo opened at index 0
            // with "iphone"; the others pass the title straight to VideoLauncher.
            if (activity.platform.indexOf("_cj") < 0) {
                VideoListInfo videoListInfo = new VideoListInfo();
                videoListInfo.updateVideoList(activity.title, activity.title, activity.subtitle, null);
                BrowserUtils.openVideoItem(activity.self, "iphone", activity.title,
                        videoListInfo, 0);
            } else {
                VideoLauncher.openVideoUrl(activity, activity.title);
            }
            // The activity is closed after either launch path.
            activity.finish();
        } else {
            Toast.makeText(activity.context, "\u6682\u65e0\u89c6\u9891\u76f4\u64ad\u6e90", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
