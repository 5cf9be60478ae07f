/*
 * Holds app-wide settings behind a lazily created shared instance: a show-source-info flag kept in
 * a private SharedPreferences file, a notice-info flag stored through SettingStore, and a static
 * mapping from a numeric live status to its display label. Getters read the stored value on each
 * call, so changes made elsewhere are picked up, and setters write straight through.
 */
package com.open.tv_widget.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.utils.SettingStore;

@SuppressLint("UseSparseArrays")
public class AppSettings {
    /**
     * In-memory copy, default true, returned as the fallback when reading preferences throws.
     */
    private boolean showSourceInfo = true;//是否输出源信息

    private static AppSettings instance = null;


    public static int liveState = 0;


    /**
     * Maps 0 to 3 to the not-started, live, no-replay and replaying labels, each with a trailing
     * space; any other value yields the empty string.
     */
    public static String statusText(int status) {
        String str = "";
        if (status == 0) {
            str = "未开始 ";
        } else if (status == 1) {
            str = "正在直播 ";
        } else if (status == 2) {
            str = "暂无回看 ";
        } else if (status == 3) {
            str = "正在回放 ";
        }
        return str;
    }

    public boolean isShowSourceInfo() {
        try {
            SharedPreferences sharePre = BrowserApp.getInstance().getApplicationContext()
                    .getSharedPreferences("ShowSorceInfo", Context.MODE_PRIVATE);
            // A missing key yields true, and the field is refreshed so a later failed read falls
            // back to the last value read.
            showSourceInfo = sharePre.getBoolean("ShowSorceInfo11", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showSourceInfo;
    }

    public void setShowSourceInfo(boolean showSourceInfo) {
        this.showSourceInfo = showSourceInfo;
        try {
            SharedPreferences sharePre = BrowserApp.getInstance().getApplicationContext()
                    .getSharedPreferences("ShowSorceInfo", Context.MODE_PRIVATE);
            Editor editor = sharePre.edit();
            editor.putBoolean("ShowSorceInfo11", showSourceInfo);
            // commit writes synchronously, so the value is stored before this method returns.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNoticeInfo() {
        boolean flag = true;
        try {
            // Defaults to true both when the key is absent and when the lookup throws.
            flag = SettingStore.getBoolean(BrowserApp.getInstance().getApplicationContext(), "mIsNoticeInfo", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public void setNoticeInfo(boolean isSava) {
        try {
            SettingStore.saveBoolean(BrowserApp.getInstance().getApplicationContext(), "mIsNoticeInfo", isSava);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created on the first call and reused on every later call.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }


}
