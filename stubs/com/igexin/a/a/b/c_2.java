package com.igexin.a.a.b;

import com.igexin.a.a.d.d_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the push SDK's task scheduler: a(task) runs the task once after its delay on one
 * background thread. A task already waiting is not queued twice. A periodic task is queued again
 * after its run unless it was cancelled.
 */
public class c_2 {
    private static c_2 instance;
    private final Map<d_2, ScheduledFuture<?>> pending = new HashMap<d_2, ScheduledFuture<?>>();
    private ScheduledExecutorService executor;

    public static synchronized c_2 b() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public synchronized boolean a(final d_2 task) {
        if (task == null || task.isCancelled() || pending.containsKey(task)) {
            return false;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "PushSdkTimer");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        ScheduledFuture<?> future = executor.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (c_2.this) {
                    pending.remove(task);
                }
                task.run();
                if (task.isPeriodic() && !task.isCancelled()) {
                    a(task);
                }
            }
        }, Math.max(0L, task.getDelayMillis()), TimeUnit.MILLISECONDS);
        pending.put(task, future);
        return true;
    }
}
