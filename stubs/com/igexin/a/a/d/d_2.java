package com.igexin.a.a.d;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the push SDK's timed task, which the SDK's timer fragments extend. a(time, unit)
 * sets the delay after which the scheduler (com.igexin.a.a.b.c_2) runs it. Running calls a_()
 * (the work) and then c() (done). A task with o set is queued again after it ran, unless it was
 * cancelled (k) through d(), which also calls the clean-up hook e().
 */
public abstract class d_2 implements Runnable {
    /** Queued again after each run. */
    protected boolean o;
    /** Cancelled: it no longer runs. */
    protected boolean k;
    /** Priority given by the subclass. */
    protected final int priority;
    private long delayMillis;

    public d_2(int priority) {
        this.priority = priority;
    }

    /** Sets the delay before the next run. */
    public void a(long time, TimeUnit unit) {
        this.delayMillis = unit.toMillis(time);
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public boolean isPeriodic() {
        return o;
    }

    public boolean isCancelled() {
        return k;
    }

    /** The task's type number. */
    public abstract int b();

    /** The work of one run. */
    public void a_() {
    }

    /** Called after each run. */
    public void c() {
    }

    /** Cancels the task. */
    public void d() {
        k = true;
        e();
    }

    /** Clean-up when the task is cancelled. */
    protected abstract void e();

    @Override
    public void run() {
        if (k) {
            return;
        }
        a_();
        c();
    }
}
