/*
 * Caches one SharedPreferences for "user_preference" in private mode. init must run before
 * getBoolean, and a repeated init keeps the first instance.
 */
package tg.zhibodi.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {

    private static String prefsName = "user_preference";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, 0);
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
