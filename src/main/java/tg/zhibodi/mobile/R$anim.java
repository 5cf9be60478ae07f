/*
 * Holds int IDs of six animation resources in decimal; 2131034112 is 0x7f050000, that is package
 * byte 0x7f, type byte 0x05 and entry 0, rising by one per line to 5.
 */
package tg.zhibodi.mobile;

import com.dodola.rocoo.Hack;

public final class R$anim {
    public static final int fade = 2131034112;
    public static final int hold = 2131034113;
    public static final int in_lefttoright = 2131034114;
    public static final int menu_in = 2131034115;
    public static final int menu_out = 2131034116;
    public static final int out_righttoleft = 2131034117;
    public R$anim() {
        if(Boolean.FALSE) System.out.println(Hack.class);
    }
}
