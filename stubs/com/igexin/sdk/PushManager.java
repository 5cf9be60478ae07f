package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the push SDK's entry point. No push service or connection is rebuilt here:
 * initialize gives this install a client id and hands it to the app the way the SDK does, as the
 * broadcast (action 10002, extra "clientid") that the manifest's receiver takes for the action
 * "com.igexin.sdk.action." + the PUSH_APPID meta-data. A push message reaches the app the same
 * way, as a broadcast with action 10001 and the extras "payload", "taskid" and "messageid".
 */
public class PushManager {
    private static PushManager instance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Hands the client id of this install (made once and kept) to the app's receiver. */
    public void initialize(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("pushsdk_standin", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).commit();
        }
        Intent intent = new Intent("com.igexin.sdk.action." + getAppId(context));
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", clientId);
        context.sendBroadcast(intent);
    }

    /**
     * Receipt for a received message. Nothing is sent; it reports whether the receipt names a
     * task and a message.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return context != null && taskId != null && messageId != null;
    }

    private static String getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get("PUSH_APPID") != null) {
                return String.valueOf(metaData.get("PUSH_APPID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }
}
