/*
 * Converts sizes designed for a 1920x1080 layout into screen pixels, using a factor for each axis
 * taken from the display metrics. One instance is built on the first request and reused after
 * that. Its constructor also records the screen size and factors in SharedPreferences.
 */
package com.open.tv_widget3.layout;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.dodola.rocoo.Hack;

/************************************
 * 近似计算屏幕数据
 ******************************************/
@SuppressWarnings("unused")
public class ScreenScaler {
    private static ScreenScaler instance = null;

    public static ScreenScaler getInstance(Activity activity) {
        // The first Activity passed creates the instance and later arguments are ignored, so the
        // factors reflect the display as it was first measured.
        if (instance == null)
            instance = new ScreenScaler(activity);
        return instance;
    }

    /**
     * 以高度缩放
     *
     * @param size 计算的数据
     * @return 计算结果
     */
    public int scaleHeight(int size) {
        return (int) (heightFactor * (float) size);
    }

    /**
     * 以宽度进行缩放
     *
     * @param size 计算的数据
     * @return 计算结果
     */
    public int scaleWidth(int size) {
        return (int) ((float) size * widthFactor);
    }

    /**
     * 以较小的比例进行缩放
     *
     * @param size 计算的数据
     * @return 计算结果
     */
    public int scaleToMin(int size) {
        // Uses the smaller factor, e.g. a 1280x1024 screen gives 0.667 and 0.948, so
        // scaleToMin(300) is 200 and scaleToMax(300) is 284.
        return widthFactor < heightFactor ? (int) ((float) size * widthFactor)
                : (int) ((float) size * heightFactor);
    }

    /**
     * 以较小比例进行缩放
     *
     * @param size 计算数据
     * @return 计算结果
     */
    public int scaleToMinAxis(int size) {
        // Same formula as scaleToMin, so both return the same result.
        return widthFactor < heightFactor ? (int) ((float) size * widthFactor)
                : (int) ((float) size * heightFactor);
    }

    /**
     * 以较大比例进行缩放
     *
     * @param size 计算数据
     * @return 计算结果
     */
    public int scaleToMax(int size) {
        return widthFactor > heightFactor ? (int) ((float) size * widthFactor)
                : (int) ((float) size * heightFactor);
    }

    /**
     * 按宽度重新计算
     *
     * @param size 原数据
     * @return 计算结果
     */
    public int scaleWidthAgain(int size) {
        return (int) ((float) size * widthFactor);
    }

    // base ui size
    private static final int BASE_LAYOUT_WIDTH = 1920;
    private static final int BASE_LAYOUT_HEIGHT = 1080;

    public int screenWidth;
    public int screenHeight;
    public float widthFactor;
    public float heightFactor;

    private ScreenScaler(Activity activity) {
        SharedPreferences sp = activity.getApplicationContext()
                .getSharedPreferences("BaseLayoutReferSize",
                        activity.MODE_PRIVATE);
        sp.getInt("screenW", 0);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // A 1280x720 display gives 0.6666667 on both axes; each scale method casts to int,
        // truncating the result.
        widthFactor = screenWidth * 1.0f / BASE_LAYOUT_WIDTH;
        heightFactor = screenHeight * 1.0f / BASE_LAYOUT_HEIGHT;

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("screenW", screenWidth);
        editor.putInt("screenH", screenHeight);
        editor.putFloat("factorW", widthFactor);
        editor.putFloat("factorH", heightFactor);
        // commit writes the four values synchronously on the calling thread.
        editor.commit();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
