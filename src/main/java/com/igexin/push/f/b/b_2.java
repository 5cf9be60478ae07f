/*
 * One-off timer on f: the constructor stores a PushTaskBean and an id and passes the delay in ms
 * to f, and a run hands both to e.a().b.
 */
package com.igexin.push.f.b;

import com.dodola.rocoo.Hack;
import com.igexin.push.core.bean.PushTaskBean;

public class b_2 extends f {
    private PushTaskBean a;
    private String b;

    public b_2(PushTaskBean bean, String id, long time) {
        super(time);
        this.o = false;
        this.a = bean;
        this.b = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int b() {
        return 0;
    }

    @Override
    protected void a() {
        com.igexin.push.core.a.e.a().b(this.a, this.b);
    }

    @Override
    public void c() {
        super.c();
    }
}
