/*
 * Holds int IDs of 65 color resources under type byte 0x0b, numbered 0x00 to 0x40 in the same
 * sorted order as the lines, so each ID is one more than the one above. Each value names a color
 * resource to look up; it is not an ARGB color itself.
 */
package tg.zhibodi.mobile;

import com.dodola.rocoo.Hack;

/**
 * Fields are constant expressions, so callers keep copies of these numbers from compile time;
 * renumbering the table needs every class that reads it to be recompiled.
 */
public final class R$color {
    /**
     * backColor is entry 0: 0x7f0b0000 splits into package 0x7f, type 0x0b and index 0x0000.
     */
    public static final int backColor=0x7f0b0000;
    public static final int beige=0x7f0b0001;
    public static final int bianssss=0x7f0b0002;
    public static final int black=0x7f0b0003;
    public static final int blue=0x7f0b0004;
    /**
     * The four cardview colors sit at 0x05 to 0x08, between blue and circular_blue, matching the
     * sorted order.
     */
    public static final int cardview_dark_background=0x7f0b0005;
    public static final int cardview_light_background=0x7f0b0006;
    public static final int cardview_shadow_end_color=0x7f0b0007;
    public static final int cardview_shadow_start_color=0x7f0b0008;
    public static final int circular_blue=0x7f0b0009;
    public static final int circular_green=0x7f0b000a;
    public static final int circular_red=0x7f0b000b;
    public static final int circular_yellow=0x7f0b000c;
    public static final int color_picker_background_color=0x7f0b000d;
    public static final int color_picker_border_color=0x7f0b000e;
    public static final int comment_light_blue=0x7f0b000f;
    public static final int comment_light_gray=0x7f0b0010;
    public static final int defaultTextColor=0x7f0b0011;
    public static final int detail_bgColor=0x7f0b0012;
    public static final int dialog_title_background=0x7f0b0013;
    public static final int dropdown_dark_divider_color=0x7f0b0014;
    public static final int dropdown_divider_color=0x7f0b0015;
    public static final int fristbackgroundxiagai=0x7f0b0016;
    public static final int gray=0x7f0b0017;
    public static final int green=0x7f0b0018;
    public static final int keyboard_accessory_suggestion_background_color=0x7f0b0019;
    public static final int main_background=0x7f0b001a;
    public static final int matchdetail_listviewbg_one=0x7f0b001b;
    public static final int matchdetail_listviewbg_two=0x7f0b001c;
    public static final int matchinfo_tag_blue=0x7f0b001d;
    public static final int menu_text_color=0x7f0b001e;
    public static final int play_time_color=0x7f0b001f;
    public static final int possible_result_points=0x7f0b0020;
    public static final int press_bg=0x7f0b0021;
    /**
     * red is 0x7f0b0022, a resource ID; passing it where a packed color int is expected would draw
     * an unrelated color instead of the resolved value.
     */
    public static final int red=0x7f0b0022;
    public static final int result_view=0x7f0b0023;
    public static final int set_download_img=0x7f0b0024;
    public static final int set_download_text=0x7f0b0025;
    public static final int set_item_back=0x7f0b0026;
    public static final int set_item_press=0x7f0b0027;
    public static final int setblueborder=0x7f0b0028;
    public static final int setting_gray=0x7f0b0029;
    public static final int setting_textcolor=0x7f0b002a;
    public static final int setting_textcolor_check=0x7f0b002b;
    public static final int setting_textcolor_focus=0x7f0b002c;
    public static final int setting_white=0x7f0b002d;
    public static final int tagheader_bg_color=0x7f0b002e;
    public static final int tagheader_text_color_focus=0x7f0b002f;
    public static final int tagheader_text_color_select=0x7f0b0030;
    public static final int tagheader_text_color_unfocus=0x7f0b0031;
    public static final int text_color=0x7f0b0032;
    public static final int time1=0x7f0b0033;
    public static final int transparent=0x7f0b0034;
    public static final int viewfinder_frame=0x7f0b0035;
    public static final int viewfinder_mask=0x7f0b0036;
    public static final int webText=0x7f0b0037;
    public static final int white=0x7f0b0038;
    /**
     * The zblist_text_color group takes eight consecutive indices, 0x39 to 0x40, the last of which
     * ends the table.
     */
    public static final int zblist_text_color_black=0x7f0b0039;
    public static final int zblist_text_color_blue=0x7f0b003a;
    public static final int zblist_text_color_huifang=0x7f0b003b;
    public static final int zblist_text_color_red=0x7f0b003c;
    public static final int zblist_text_color_tingzhi=0x7f0b003d;
    public static final int zblist_text_color_weizhibo=0x7f0b003e;
    public static final int zblist_text_color_white=0x7f0b003f;
    public static final int zblist_text_color_zhibo=0x7f0b0040;
    /**
     * The guarded println is dead because Boolean.FALSE unboxes to false; the statement leaves a
     * reference to Hack in the constructor and has no other effect.
     */
    public R$color() {
        if(Boolean.FALSE) System.out.println(Hack.class);
    }
}
