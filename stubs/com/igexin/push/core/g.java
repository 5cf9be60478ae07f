package com.igexin.push.core;

/**
 * Stand-in for the push SDK's shared state, only the values its timer fragments use: the time of
 * the last heartbeat (F) and whether the connection is online (n). No connection is rebuilt, so
 * it stays offline.
 */
public class g {
    /** Time in milliseconds of the last heartbeat attempt. */
    public static long F;
    /** True while the push connection is online. */
    public static boolean n;
}
