/*
 * Holds a single constant, select_action_menu, at 2131623936 (0x7F0E0000), the first value of its
 * block.
 */
package tg.zhibodi.mobile;

import com.dodola.rocoo.Hack;

public final class R$menu {
    public static final int select_action_menu = 2131623936;

    public R$menu() {
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }
}
