/*
 * Checks storage and phone-state permissions, then either asks the user for both or starts the
 * GeTui push SDK with the application context; initSdk returns true on every path.
 */
package tg.zhibodi.browser.GeTuiPush;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.igexin.sdk.PushManager;

public class PushInitializer {
    public static boolean initSdk(Context context) {
        Log.d("GetuiSdk", "initializing sdk...");
        PackageManager manager = context.getPackageManager();
        boolean permissionWrite = (manager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                context.getPackageName())) == 0;
        boolean permissionPhone = (manager.checkPermission("android.permission.READ_PHONE_STATE",
                context.getPackageName())) == 0;
        // Write access counts only from API 23, where runtime permissions apply, while phone state
        // counts on every level; missing either requests both, this call then skips SDK
        // initialization, and requestPermissions casts the context, so it must be an Activity.
        if (((Build.VERSION.SDK_INT >= 23) && !(permissionWrite)) || !permissionPhone) {
            requestPermissions(context);
        } else {
            PushManager.getInstance().initialize(context.getApplicationContext());
        }
        if (PushMessagerReceiver.messageLog != null) {
        }
        return true;
    }

    private static void requestPermissions(Context context) {
        ActivityCompat.requestPermissions((Activity) context, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, 0);
    }
}
