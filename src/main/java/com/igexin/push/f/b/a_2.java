/*
 * Repeating timer on f with a 360000 ms (six minute) interval that keeps a list of d_2 tasks. Each
 * run calls e.a().B() and then calls a() and a(current time) on every task whose b() is true. It
 * then passes the interval to the inherited a again and hands itself to c_2.b().a. The one
 * instance is made lazily by g().
 */
package com.igexin.push.f.b;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class a_2 extends f {
    private static a_2 b;
    private List a;

    private a_2() {
        super(360000L);
        this.o = true;
        this.a = new ArrayList();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static a_2 g() {
        if (b == null) {
            b = new a_2();
        }
        return b;
    }

    @Override
    public int b() {
        return 0;
    }

    public boolean a(d_2 task) {
        // Returns true only when the list exists, the task is not already in it by equals, and add
        // succeeds, so a duplicate returns false.
        return this.a != null && !this.a.contains(task) && this.a.add(task);
    }

    private void h() {
        a(360000L, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void a() {
        com.igexin.push.core.a.e.a().B();
        for (d_2 task : (List<d_2>) this.a) {
            if (task.b()) {
                task.a();
                task.a(System.currentTimeMillis());
            }
        }
        h();
        com.igexin.a.a.b.c_2.b().a(this);
    }
}
