/*
 * Timer on f whose interval in ms is read from i.a().b() each time it is set. A run calls
 * e.a().B() and stamps g.F with the current time. If g.n is true, it logs a heartbeat request and
 * calls f.a().i().g() without setting the interval again. Otherwise it logs the offline message
 * and calls h to pass a fresh interval.
 */
package com.igexin.push.f.b;

import com.dodola.rocoo.Hack;
import com.igexin.push.core.g;
import com.igexin.push.core.i;

import java.util.concurrent.TimeUnit;

public class c_2 extends f {
    private static c_2 a;

    public c_2() {
        super(i.a().b());
        this.o = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static c_2 g() {
        if (a == null) {
            a = new c_2();
        }
        return a;
    }

    public void h() {
        a(i.a().b(), TimeUnit.MILLISECONDS);
    }

    @Override
    public final int b() {
        return -2147483642;
    }

    @Override
    protected void a() {
        com.igexin.push.core.a.e.a().B();
        g.F = System.currentTimeMillis();
        if (g.n) {
            com.igexin.a.a.c.a_2.b("heartbeatReq");
            com.igexin.push.core.f.a().i().g();
            return;
        }
        com.igexin.a.a.c.a_2.b("HeartBeatTimerTask doTaskMethod isOnline = false, refresh wait time !!!!!!");
        h();
    }

    public void i() {
    }

    @Override
    public void c() {
        super.c();
        // After super.c(), the interval is set again through h only while the inherited k is
        // false.
        if (!this.k) {
            h();
        }
    }

    @Override
    public void d() {
    }
}
