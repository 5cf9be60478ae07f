/*
 * Holds process-wide application values in static fields with fixed defaults, and only some of
 * them have accessors. loadVersion first stores the context and then fills versionName from a
 * PackageInfo, but only while it still holds the "versionUnknown" placeholder. The context has to
 * be stored first, because isVersionUnknown also requires a non-null stored context.
 */
package tg.zhibodi.browser.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppInfo {
    private static int versionCode = 0;
    private static boolean debug = false;
    /**
     * The placeholder also marks "not loaded yet": isVersionUnknown compares against this exact
     * text.
     */
    private static String versionName = "versionUnknown";
    private static Context appContext = null;
    private static String deviceId = "";
    private static String[] tags = null;
    private static String appName = "";
    private static String platform = "aphone";
    private static String deviceName = "";
    private static String macAddress = "00:00:00:00:00:00";
    private static String userId = "";
    private static String userName = "";
    private static String channelCode = "";
    private static float density = 0.0F;
    private static String channel = "tg";

    public AppInfo() {
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String c) {
        channel = c;
    }

    public static boolean getDebug() {
        return debug;
    }

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * Only info.versionCode is read; the context argument is not used.
     */
    public static void setVersionCode(PackageInfo info, Context context) {
        versionCode = info.versionCode;
    }

    /**
     * Returns the current name, which stays "versionUnknown" for a null info or for a name that
     * isEmptyString rejects, such as a blank name or the text "null".
     */
    public static String loadVersion(PackageInfo info, Context context) {
        AppInfo.appContext = context;
        updateVersionName(info);
        return versionName;
    }

    private static void updateVersionName(PackageInfo info) {
        // Once a real name has been stored this test fails, so later calls leave the name
        // unchanged.
        if(isVersionUnknown() && info != null) {
            try {
                if(!HashUtils.isEmptyString(info.versionName)) {
                    versionName = info.versionName;
                }
            } catch (Exception e) {
                e.printStackTrace();
                versionName = "versionUnknown";
            }
        }

    }

    private static boolean isVersionUnknown() {
        return "versionUnknown".equals(versionName) && appContext != null;
    }


}
