package com.igexin.push.core;

/**
 * Stand-in for the push SDK's core holder: i() gives the connection that the heartbeat task
 * sends its request through.
 */
public class f {
    private static f instance;
    private final Connection connection = new Connection();

    public static synchronized f a() {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    public Connection i() {
        return connection;
    }
}
