/*
 * Holds IDs of seven array resources under type byte 0x0a; the lines are sorted by name, yet
 * entries 0x00 to 0x06 run out of that order, so circular_default_color_sequence is entry 4 while
 * competitorapp is entry 0.
 */
package tg.zhibodi.mobile;

import com.dodola.rocoo.Hack;

public final class R$array {
    public static final int circular_default_color_sequence=0x7f0a0004;
    public static final int circular_default_color_sequence1=0x7f0a0005;
    public static final int competitorapp=0x7f0a0000;
    public static final int download_modes=0x7f0a0001;
    public static final int stream_codecs=0x7f0a0002;
    public static final int stream_codecs_values=0x7f0a0003;
    public static final int xwalk_resources_list=0x7f0a0006;
    public R$array() {
        if(Boolean.FALSE) System.out.println(Hack.class);
    }
}
