package com.igexin.a.a.c;

import android.util.Log;

/**
 * Stand-in for the push SDK's logger: b(text) writes a debug line.
 */
public class a_2 {
    public static void b(String text) {
        Log.d("PushSdk", text);
    }
}
