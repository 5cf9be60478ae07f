/*
 * Holds one constant, icon, at 2130903040 (0x7F030000), unrelated to R$id.icon, which is
 * 2131493043.
 */
package tg.zhibodi.mobile;

import com.dodola.rocoo.Hack;

public final class R$mipmap {
    public static final int icon = 2130903040;

    public R$mipmap() {
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }
}
