/*
 * Reads and writes single values in the "Setting" SharedPreferences, fetched again on every call
 * with mode 0x0004. Saves use commit, which writes to disk synchronously and blocks until the
 * value is stored.
 */
package tg.zhibodi.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingStore {

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences userInfo = context.getSharedPreferences("Setting", 0x0004);
        SharedPreferences.Editor ser = userInfo.edit();
        ser.putInt(key, value);
        ser.commit();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences userInfo = context.getSharedPreferences("Setting", 0x0004);
        SharedPreferences.Editor ser = userInfo.edit();
        ser.putBoolean(key, value);
        ser.commit();
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences userInfo = context.getSharedPreferences("Setting", 0x0004);
        SharedPreferences.Editor ser = userInfo.edit();
        ser.putString(key, value);
        ser.commit();
    }

    /**
     * Has no contains check, unlike the other getters; getInt already returns defValue for a
     * missing key, and a key stored with another type throws ClassCastException.
     */
    public static int getInt2(Context context, String key, int defValue) {
        SharedPreferences userInfo = context.getSharedPreferences("Setting", 0x0004);
        return userInfo.getInt(key, defValue);
    }

    /**
     * With the contains check, a missing key gives defValue without calling into the typed getter.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences userInfo = context.getSharedPreferences("Setting", 0x0004);
        return userInfo.contains(key) ?
                userInfo.getBoolean(key, defValue)
                : defValue;
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences userInfo = context.getSharedPreferences("Setting", 0x0004);
        return userInfo.contains(key) ?
                userInfo.getString(key, defValue)
                : defValue;
    }

}
