/*
 * Records a state with an empty init.pid file in the app's files directory: a() creates it if it
 * is absent and b() reports whether it exists.
 */
package com.igexin.sdk.a;

import android.content.Context;

import com.dodola.rocoo.Hack;

import java.io.File;
import java.io.IOException;

public class b_2 {
    private String a;

    public b_2(Context paramContext) {
        // A null context leaves the path null, so a() does nothing and b() always returns false.
        if (paramContext == null) {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        } else {
            File filesDir = paramContext.getFilesDir();
            this.a = new File(filesDir, "init.pid").getPath();
        }
    }

    public void a() {
        if (!b() && this.a != null) {
            File localFile = new File(this.a);
            try {
                // An IOException is ignored, so b() can still return false after a() has run.
                localFile.createNewFile();
            } catch (IOException localIOException) {
            }
        }
    }

    public boolean b() {
        boolean bool = false;
        if (this.a != null) {
            bool = new File(this.a).exists();
        }
        return bool;
    }
}
