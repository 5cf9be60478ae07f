/*
 * Lazily made single holder for an IPushCore. It is filled either directly through a(IPushCore) or
 * by a(Context), which loads com.igexin.push.core.stub.PushCore through the context's class loader
 * and creates it with its no-arg constructor.
 */
package com.igexin.sdk.a;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.igexin.sdk.IPushCore;

public class a_2 {
    private static String a = "PushSdk";
    private static a_2 c;
    private IPushCore b;

    private a_2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static a_2 a() {
        if (c == null) {
            c = new a_2();
        }
        return c;
    }

    public void a(IPushCore paramIPushCore) {
        this.b = paramIPushCore;
    }

    public boolean a(Context paramContext) {
        try {
            Class coreClass = paramContext.getClassLoader().loadClass("com.igexin.push.core.stub.PushCore");
            IPushCore pushCore = (IPushCore) coreClass.newInstance();
            if (pushCore != null) {
                a(pushCore);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public IPushCore b() {
        return this.b;
    }
}
