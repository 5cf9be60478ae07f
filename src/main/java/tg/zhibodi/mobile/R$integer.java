/*
 * Holds six int constants, 2131558400 to 2131558405 (0x7F0D0000 to 0x7F0D0005), each one above the
 * previous, in pairs with and without a trailing 1.
 */
package tg.zhibodi.mobile;

import com.dodola.rocoo.Hack;

public final class R$integer {
    public static final int circular_default_angleAnimationDurationMillis = 2131558400;
    public static final int circular_default_angleAnimationDurationMillis1 = 2131558401;
    public static final int circular_default_miniSweepAngle = 2131558402;
    public static final int circular_default_miniSweepAngle1 = 2131558403;
    public static final int circular_default_sweepAnimationDuration = 2131558404;
    public static final int circular_default_sweepAnimationDuration1 = 2131558405;

    public R$integer() {
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }
}
