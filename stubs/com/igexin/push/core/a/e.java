package com.igexin.push.core.a;

import com.igexin.push.core.bean.PushTaskBean;

/**
 * Stand-in for the push SDK's action dispatcher, only the two calls its timer fragments make:
 * B() when a timer fires and b(task, id) when a delayed task is due. No push service is rebuilt,
 * so it notes the time of the last timer and the id of the last task, and does nothing more.
 */
public class e {
    private static e instance;
    private long lastTimerTime;
    private String lastTaskId;

    public static synchronized e a() {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    public synchronized void B() {
        lastTimerTime = System.currentTimeMillis();
    }

    public synchronized void b(PushTaskBean task, String id) {
        lastTaskId = id;
    }
}
