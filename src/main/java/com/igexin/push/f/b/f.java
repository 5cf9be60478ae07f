/*
 * Base class for the timers here: a constructor works out the delay in ms and passes it to the
 * inherited a, and a_ runs the inherited a_ before the subclass's own a().
 */
package com.igexin.push.f.b;

import com.dodola.rocoo.Hack;

import java.util.concurrent.TimeUnit;

public abstract class f extends com.igexin.a.a.d.d_2 {
    long d;

    protected abstract void a();

    public f(long time) {
        this(0L, time);
    }

    public f(long tpStart, long time) {
        super(5);
        this.d = time;
        // A positive tpStart shifts the delay by its distance from now: time 1000 with tpStart
        // 5000 ms ahead gives d = 6000, and a tpStart in the past shrinks d and can make it
        // negative.
        if (tpStart > 0) {
            this.d += tpStart - System.currentTimeMillis();
        }
        a(this.d, TimeUnit.MILLISECONDS);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void a_() {
        super.a_();
        a();
    }

    @Override
    protected void e() {
    }
}
