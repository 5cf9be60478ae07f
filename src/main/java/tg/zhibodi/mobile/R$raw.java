/*
 * Holds eight constants, 2131099648 to 2131099655 (from 0x7F060000), each one above the last in
 * the same ASCII name order as the listing. The constructor's only branch never runs.
 */
package tg.zhibodi.mobile;

import com.dodola.rocoo.Hack;

public final class R$raw {
    public static final int contacts_api = 2131099648;
    public static final int device_capabilities_api = 2131099649;
    public static final int icudtl = 2131099650;
    public static final int keep = 2131099651;
    public static final int launch_screen_api = 2131099652;
    public static final int messaging_api = 2131099653;
    public static final int presentation_api = 2131099654;
    public static final int xwalk = 2131099655;

    public R$raw() {
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }
}
