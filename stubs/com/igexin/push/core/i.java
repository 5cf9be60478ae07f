package com.igexin.push.core;

/**
 * Stand-in for the push SDK's heartbeat settings: b() is the interval between heartbeats, in
 * milliseconds.
 */
public class i {
    private static i instance;
    private long heartbeatInterval = 240000L;

    public static synchronized i a() {
        if (instance == null) {
            instance = new i();
        }
        return instance;
    }

    public long b() {
        return heartbeatInterval;
    }
}
