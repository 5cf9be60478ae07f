package com.igexin.push.core;

/**
 * Stand-in for the push SDK's connection to its server. No connection is rebuilt here: g(), the
 * heartbeat request, only counts the requests.
 */
public class Connection {
    private int heartbeats;

    public synchronized void g() {
        heartbeats++;
    }
}
