/*
 * Routes a video address to an external player app chosen by its prefix, and installs that app
 * first when it is missing. openVideoUrl checks four prefixes in order and stores the app's
 * display title and statistics tag in static fields. If the app is installed, it launches the app
 * with the address or the part after its prefix. If not, and no download is running and the app's
 * UpdateConfig slot is still 0, it claims the slot, sets downloadingFlag and starts a
 * PluginDownloader. A slot already in use shows a failure dialog whose buttons use
 * SolutionClickListener and RetryClickListener, and the retry path reads currentTitle and
 * sourceTag back from here.
 */
package com.open.tv_widget.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.Toast;

import com.open.tv_widget.update.PluginDownloader;

import java.lang.ref.WeakReference;
import java.util.List;

import tg.zhibodi.browser.utils.MessageToast;
import tg.zhibodi.browser.utils.SettingStore;

//工具类：用于打开指定地址的视频：
public class VideoLauncher{
    /**
     * Set to 1 when a download starts; while it is 1, openVideoUrl starts no further download, and
     * nothing in this class sets it back.
     */
    public static int downloadingFlag = 0;
    /**
     * Tag of the last matched source; it is the SettingStore key in trackInstallCount and is read
     * by RetryClickListener.
     */
    public static String sourceTag = "";
    static String currentTitle;

    public static boolean isSupportedUrl(String url)
    {
        return (url.indexOf("http://v.pptv.com/show")!=-1 || url.indexOf("qq://")!=-1 || url.indexOf("hdp://")!=-1 || url.indexOf("xwzb://")!=-1);
    }

    /**
     * Held weakly so that this static field does not keep the activity alive after it is
     * destroyed.
     */
    private static WeakReference<Activity> activityRef = null;
    /**
     * 打开指定地址的视频
     */
    public static void openVideoUrl(Activity activity, String url){

        activityRef = new WeakReference<Activity>(activity);
        // The caller still holds a strong reference, so get() returns the argument; the null check
        // therefore only catches a null activity.
        activity = activityRef.get();
        if(null == activity) return;

        if(url.compareToIgnoreCase("") == 0){
            MessageToast.makeText(activity, "视频地址错误，请稍后重试！" ,3000).show();
        }else if(url.indexOf("http://v.pptv.com/show")!=-1){
            VideoLauncher.currentTitle = "CIBN聚精彩";
            VideoLauncher.sourceTag = "pptv_cj";
            if(!VideoLauncher.isAppInstalled(activity, "com.pplive.androidxl")){
                //3.判断是否已经安装了PPTV。如无，提示并自动下载。
                if(1 != VideoLauncher.downloadingFlag && VideoLauncher.tryAcquireSlot(activity, 0, VideoLauncher.currentTitle)){
                    VideoLauncher.downloadingFlag = 1;
                    // The toast lasts 1000*60*60 = 3,600,000 ms, one hour, and is handed to
                    // PluginDownloader together with a second text that contains [0].
                    MessageToast toast =  MessageToast.makeText(activity, "正在下载"+ VideoLauncher.currentTitle + "(0%)" ,1000*60*60);
                    toast.show();
                    new PluginDownloader(activity, toast, "正在下载"+ VideoLauncher.currentTitle + "( [0] )" ,VideoLauncher.sourceTag);

                }
            }else{
                try{
                    trackInstallCount(activity, VideoLauncher.sourceTag);
                    MessageToast.makeText(activity,"正在打开"+ VideoLauncher.currentTitle + "…" ,3000).show();
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW,uri);
                    it.setClassName("com.pplive.androidxl", "com.pplive.androidtv.tvplayer.player.TVPlayerActivity");
                    activity.startActivityForResult(it,112);
                }catch (Exception  e){
                    // Any failure to start the player, such as ActivityNotFoundException, ends
                    // here and shows a version message instead.
                    e.printStackTrace();
                    MessageToast.makeText(activity,"暂不支持CIBN聚精彩4.0以上版本，请卸载CIBN聚精彩后重新观看",7000).show();
                }

            }

        }else if(url.indexOf("qq://")!=-1){
            VideoLauncher.currentTitle = "云视听";
            VideoLauncher.sourceTag = "qq_cj";
            if(!VideoLauncher.isAppInstalled(activity, "com.ktcp.video")){
                //3.判断是否已经安装了QQ。如无，提示并自动下载。
                if(1 != VideoLauncher.downloadingFlag && VideoLauncher.tryAcquireSlot(activity, 1, currentTitle)){
                    VideoLauncher.downloadingFlag = 1;
                    MessageToast toast = MessageToast.makeText(activity, "正在下载" + currentTitle + "(0%)",1000 * 60 * 60);
                    toast.show();
                    new PluginDownloader(activity, toast, "正在下载" +currentTitle+ "( [0] )",VideoLauncher.sourceTag );
                }
            }else{
                trackInstallCount(activity, VideoLauncher.sourceTag);
                //4.能够确定已安装的，打开之个、以及填充：
                MessageToast.makeText(activity,"正在打开"+ currentTitle+ "…",3000).show();
                url = TokenCodec.decodeText(url.substring(5));//此处解码不可少
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW,uri);
                it.setClassName("com.ktcp.video", "com.ktcp.video.QQLiveTV");
                activity.startActivity(it);
            }

        }else if(url.indexOf("hdp://")!=-1){
            VideoLauncher.currentTitle = "HDP视频";
            VideoLauncher.sourceTag = "hdp_cj";
            if(!VideoLauncher.isAppInstalled(activity, "hdpfans.com")){
                //3.判断是否已经安装了HDP。如无，提示并自动下载。
                if(1 != VideoLauncher.downloadingFlag && VideoLauncher.tryAcquireSlot(activity, 2, currentTitle)){
                    VideoLauncher.downloadingFlag = 1;
                    MessageToast toast =  MessageToast.makeText(activity, "正在下载"+ currentTitle + "(0%)" ,1000*60*60);
                    toast.show();
                    new PluginDownloader(activity, toast, "正在下载"+ currentTitle + "( [0] )",VideoLauncher.sourceTag);

                }
            }else{
                trackInstallCount(activity, VideoLauncher.sourceTag);
                //4.能够确定已安装的，打开之个、以及填充：
                MessageToast.makeText(activity,"正在打开"+ currentTitle+ "…",3000).show();
                url = url.substring(6);
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setClassName("hdpfans.com", "hdp.player.StartActivity");
                it.putExtra("ChannelNum", Integer.parseInt(url));
                activity.startActivity(it);
            }

        }else if(url.indexOf("xwzb://")!=-1){
            VideoLauncher.currentTitle = "小薇直播";
            VideoLauncher.sourceTag = "xwzb_cj";
            if(!VideoLauncher.isAppInstalled(activity, "com.vst.live")){
                //3.判断是否已经安装了小薇直播。如无，提示并自动下载。
                if(1 != VideoLauncher.downloadingFlag && VideoLauncher.tryAcquireSlot(activity, 3, currentTitle)){
                    VideoLauncher.downloadingFlag = 1;
                    MessageToast toast = MessageToast.makeText(activity, "正在下载" + currentTitle + "(0%)",1000 * 60 * 60);
                    toast.show();
                    new PluginDownloader(activity, toast, "正在下载" +currentTitle+ "( [0] )",VideoLauncher.sourceTag );

                }
            }else{
                trackInstallCount(activity, VideoLauncher.sourceTag);
                //4.能够确定已安装的，打开之个、以及填充：
                MessageToast.makeText(activity,"正在打开"+ currentTitle+ "…",3000).show();
                url = url.substring(7);

                Intent intent = new Intent("myvst.intent.action.LivePlayer");
                intent.setPackage("com.vst.live");
                intent.putExtra("isCustom", 0);
                intent.putExtra("vid", url);
                activity.startActivity(intent);

            }

        }else{
            // Reached by any address without one of the four prefixes.
            Toast.makeText(activity, "视频源出错，请稍候再试！" ,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the stored marker for the tag, defaulting to 0, and passes it to sendStatistic only
     * for the four known tags; any other tag is ignored.
     */
    private static void trackInstallCount(Context context,String pluginTag) {
        //安装统计：标记为1时上传一次，之后标记为2不再上传
        int uploaded = SettingStore.getInt2(context, pluginTag, 0);
        if(pluginTag.compareToIgnoreCase("pptv_cj") == 0) {
            sendStatistic(uploaded, context, pluginTag);
        }else if(pluginTag.compareToIgnoreCase("qq_cj") == 0) {
            sendStatistic(uploaded, context, pluginTag);
        }else if(pluginTag.compareToIgnoreCase("hdp_cj") == 0) {
            sendStatistic(uploaded, context, pluginTag);
        }else if(pluginTag.compareToIgnoreCase("xwzb_cj") == 0) {
            sendStatistic(uploaded, context, pluginTag);
        }
    }

    /**
     * Uploads only when the marker is 1 and stores 2 first, so later launches skip the upload; 0
     * or 2 does nothing. The request appends t=3, the TokenCodec.getMacAddress2 value as max, and
     * the tag as plat to UpdateConfig's updateUrl.
     */
    private static void sendStatistic(int param, Context context, String pluginTag) {
        if(param == 1) {
            SettingStore.saveInt(context, pluginTag, 2);
            new ContentLoader().start2(UpdateConfig.getInstance().updateUrl + "t=3&max=" + TokenCodec.getMacAddress2(context) + "&plat=" + pluginTag, 2);
        }
    }

    //返回值：true：可以下载更新；false：已超过安装次数
    private static Boolean tryAcquireSlot(Activity activity, int i, String currentTitle) {
        // A non-zero slot shows the failure dialog and returns false. A zero slot is set to 1 and
        // the method returns true, so a second call for the same slot fails until something sets
        // the slot back to 0.
        Boolean ga = true;
        if(0 != UpdateConfig.getInstance().getSlot(i))
        {
            showInstallFailure(activity, currentTitle);
            ga = false;
        }else{
            UpdateConfig.getInstance().setSlot(i, 1);
        }
        return ga;
    }

    private static void showInstallFailure(Activity activity, String currentTitle) {
        try {
            // Showing a dialog for a finishing activity is skipped; a BadTokenException from a
            // window that is already gone is caught below.
            if(!activity.isFinishing()){
                String toastStr = "因设备限制，" + currentTitle+ "未安装成功。";
                Dialog tvErrDialog = null;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(toastStr);
                builder.setPositiveButton("解决方法", new SolutionClickListener(activity));
                builder.setNegativeButton("重试", new RetryClickListener(activity));
                if(null == tvErrDialog) {
                    AlertDialog dialog =   builder.create();
                    // Touches outside the dialog do not cancel it, so the user has to use a button
                    // or the back key.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已安装某软件
     * @param context 上下文
     * @param packageName 包名
     *
     */
    public static boolean isAppInstalled(Context context,String packageName){

        try {
            // Scans every installed package with a case-insensitive name match. Any exception or
            // OutOfMemoryError while listing packages is treated as not installed.
            List<PackageInfo> packList = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo packInfo : packList){
                if(packInfo.packageName.equalsIgnoreCase(packageName)){
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e){
            e.printStackTrace();
        }
        return false;
    }
}
