/*
 * Holds int IDs of 142 dimension resources under type byte 0x08, passed to resource lookups to
 * obtain sizes, margins and text sizes. Lines are sorted by name, but the IDs fall in two runs:
 * 127 names take indices 0x00 to 0x7e, and 15 others (cardview, circular, color_button,
 * color_picker, config, dropdown, item_touch_helper, link_preview) take 0x7f to 0x8d, placed among
 * the sorted lines where their names fall.
 */
package tg.zhibodi.mobile;

import com.dodola.rocoo.Hack;

/**
 * Each constant is a compile-time literal that javac copies into any class reading it, so a
 * changed value here reaches callers only after they are recompiled too.
 */
public final class R$dimen {
    /**
     * Names starting with an uppercase letter sort first because uppercase precedes lowercase in
     * character order; the Neiye entries take indices 0x00 to 0x06.
     */
    public static final int Neiye_FristHeader_textSize=0x7f080000;
    public static final int Neiye_SHB_comment_textSize=0x7f080001;
    public static final int Neiye_SHB_header_textSize=0x7f080002;
    public static final int Neiye_SecondHeader_textSize=0x7f080003;
    public static final int Neiye_Shipinlan_Time_textSize=0x7f080004;
    public static final int Neiye_Shipinlan_Title_textSize=0x7f080005;
    public static final int Neiye_Shipinlan_Zixun_textSize=0x7f080006;
    /**
     * The lower run continues here at 0x07 and climbs by one per line up to 0x0d, where the first
     * cardview name interrupts it.
     */
    public static final int activity_horizontal_margin=0x7f080007;
    public static final int activity_vertical_margin=0x7f080008;
    public static final int alterbuttonheihgt=0x7f080009;
    public static final int alterheihgt=0x7f08000a;
    public static final int altertexlineHright=0x7f08000b;
    public static final int altertextsize_normal=0x7f08000c;
    public static final int altertextsize_zhushi=0x7f08000d;
    /**
     * Start of the upper run at index 0x7f, one past zoom_multiples1 at 0x7e at the bottom, so
     * this run begins where the lower run ends rather than where this line sits.
     */
    public static final int cardview_compat_inset_shadow=0x7f08007f;
    public static final int cardview_default_elevation=0x7f080080;
    public static final int cardview_default_radius=0x7f080081;
    public static final int circular_default_border_width=0x7f080082;
    public static final int circular_default_border_width1=0x7f080083;
    public static final int color_button_height=0x7f080084;
    public static final int color_picker_gradient_margin=0x7f080085;
    public static final int config_min_scaling_span=0x7f080086;
    public static final int config_min_scaling_touch_major=0x7f080087;
    /**
     * Back in the lower run: customtoasttextsize is 0x0e, one past altertextsize_zhushi at 0x0d,
     * because the upper-run lines in between take no lower index.
     */
    public static final int customtoasttextsize=0x7f08000e;
    /**
     * The dropdown pair resumes the upper run at 0x88 and 0x89, continuing from
     * config_min_scaling_touch_major at 0x87.
     */
    public static final int dropdown_item_divider_height=0x7f080088;
    public static final int dropdown_item_height=0x7f080089;
    /**
     * fading_edge and hot_tagheader_textsize take 0x0f and 0x10, the next free lower indices.
     */
    public static final int fading_edge=0x7f08000f;
    public static final int hot_tagheader_textsize=0x7f080010;
    /**
     * The three item_touch_helper entries take 0x8a to 0x8c and link_preview_overlay_radius closes
     * the upper run at 0x8d, so the table holds 0x8e entries in all.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f08008a;
    public static final int item_touch_helper_swipe_escape_max_velocity=0x7f08008b;
    public static final int item_touch_helper_swipe_escape_velocity=0x7f08008c;
    public static final int link_preview_overlay_radius=0x7f08008d;
    /**
     * From loadingBackGroundWidth at 0x11, every line to the end is in the lower run, one index
     * per line, ending at 0x7e.
     */
    public static final int loadingBackGroundWidth=0x7f080011;
    public static final int loadingBorderWidth=0x7f080012;
    public static final int loadingErrorBackGroundWidth=0x7f080013;
    public static final int loadingMargin=0x7f080014;
    public static final int loadingWidth=0x7f080015;
    public static final int main_desk_icon_left=0x7f080016;
    public static final int main_desk_image_plus_x=0x7f080017;
    public static final int main_desk_scroll_dip=0x7f080018;
    public static final int main_desk_scroll_px=0x7f080019;
    public static final int main_dwonicon_textsize=0x7f08001a;
    public static final int main_logo_menuimg_width=0x7f08001b;
    public static final int main_navg_edit_fontsize=0x7f08001c;
    public static final int main_navg_edit_paddingleft=0x7f08001d;
    public static final int main_navg_height=0x7f08001e;
    public static final int main_navg_menuimg_height=0x7f08001f;
    public static final int main_navg_menuimg_width=0x7f080020;
    public static final int main_wifitime_textsize=0x7f080021;
    /**
     * Within match_tagheader, uppercase suffixes such as GridItemColumn sort before lowercase
     * ones, so the Grid and Item entries, 0x22 to 0x31, precede matchInfo_BigSize at 0x32.
     */
    public static final int match_tagheader_GridItemColumn=0x7f080022;
    public static final int match_tagheader_GridItemRow=0x7f080023;
    public static final int match_tagheader_GridItemWidth=0x7f080024;
    public static final int match_tagheader_GridItem_HSpace=0x7f080025;
    public static final int match_tagheader_GridItem_VSpace=0x7f080026;
    public static final int match_tagheader_Grid_Image_Height=0x7f080027;
    public static final int match_tagheader_Grid_Item_padding_top=0x7f080028;
    public static final int match_tagheader_Grid_Title_Height=0x7f080029;
    public static final int match_tagheader_Grid_Title_textsize=0x7f08002a;
    public static final int match_tagheader_Grid_focusview_border=0x7f08002b;
    public static final int match_tagheader_Grid_vs_Height=0x7f08002c;
    public static final int match_tagheader_Grid_vs_textsize=0x7f08002d;
    public static final int match_tagheader_ItemHeight=0x7f08002e;
    public static final int match_tagheader_ItemRow=0x7f08002f;
    public static final int match_tagheader_Item_Space=0x7f080030;
    public static final int match_tagheader_Item_textSize=0x7f080031;
    public static final int match_tagheader_matchInfo_BigSize=0x7f080032;
    public static final int match_tagheader_matchInfo_SmallSize=0x7f080033;
    public static final int match_tagheader_matchInfo_itemHeight=0x7f080034;
    public static final int matchdetail_jinfengbang_comment_textsize=0x7f080035;
    public static final int matchdetail_jinfengbang_header_textsize=0x7f080036;
    public static final int matchdetail_pagetagheader_textsize=0x7f080037;
    public static final int matchdetail_sheshoubang_comment_textsize=0x7f080038;
    public static final int matchdetail_sheshoubang_header_textsize=0x7f080039;
    public static final int matchdetail_tagheader_textsize=0x7f08003a;
    public static final int matchdetail_zhugongbang_comment_textsize=0x7f08003b;
    public static final int matchdetail_zhugongbang_header_textsize=0x7f08003c;
    /**
     * The six player_menu_top entries hold consecutive indices 0x3d to 0x42, so top1 plus five
     * gives top6.
     */
    public static final int player_menu_top1=0x7f08003d;
    public static final int player_menu_top2=0x7f08003e;
    public static final int player_menu_top3=0x7f08003f;
    public static final int player_menu_top4=0x7f080040;
    public static final int player_menu_top5=0x7f080041;
    public static final int player_menu_top6=0x7f080042;
    /**
     * The pushbind group spans 0x43 to 0x54; HeadImge_SIZE at 0x48 follows the Bg entries and
     * precedes HeadImge_paddingRound_SIZE at 0x49 because 'B' < 'S' < 'p' in character order.
     */
    public static final int pushbind_HeadImge_Bg_Height=0x7f080043;
    public static final int pushbind_HeadImge_Bg_Width=0x7f080044;
    public static final int pushbind_HeadImge_Bg_paddingLeft=0x7f080045;
    public static final int pushbind_HeadImge_Bg_paddingRight=0x7f080046;
    public static final int pushbind_HeadImge_Bg_paddingTop=0x7f080047;
    public static final int pushbind_HeadImge_SIZE=0x7f080048;
    public static final int pushbind_HeadImge_paddingRound_SIZE=0x7f080049;
    public static final int pushbind_LineSpacing1=0x7f08004a;
    public static final int pushbind_LineSpacing2=0x7f08004b;
    public static final int pushbind_LineSpacing3=0x7f08004c;
    public static final int pushbind_QR_SIZE=0x7f08004d;
    public static final int pushbind_QR_paddingLeft=0x7f08004e;
    public static final int pushbind_QR_paddingRight=0x7f08004f;
    public static final int pushbind_QR_paddingTop=0x7f080050;
    public static final int pushbind_TextLineSize=0x7f080051;
    public static final int pushbind_TextSize1=0x7f080052;
    public static final int pushbind_TextSize2=0x7f080053;
    public static final int pushbind_paddingRight=0x7f080054;
    /**
     * The setting entries take 0x55 to 0x5c, then the sysTime trio takes 0x5d to 0x5f and top1
     * takes 0x60.
     */
    public static final int setting_icon_size=0x7f080055;
    public static final int setting_margin_bottom=0x7f080056;
    public static final int setting_margin_left=0x7f080057;
    public static final int setting_margin_right=0x7f080058;
    public static final int setting_margin_top=0x7f080059;
    public static final int setting_normal_textsize=0x7f08005a;
    public static final int setting_updateBtn_size=0x7f08005b;
    public static final int setting_zhushi_textsize=0x7f08005c;
    public static final int sysTimeFontSize=0x7f08005d;
    public static final int sysTimeLeft=0x7f08005e;
    public static final int sysTimeTop=0x7f08005f;
    public static final int top1=0x7f080060;
    /**
     * wifiStateImageHei to wifiStateTop run 0x61 to 0x66; the Image entries come first because 'I'
     * sorts before 'L', 'R' and 'T'.
     */
    public static final int wifiStateImageHei=0x7f080061;
    public static final int wifiStateImageTop=0x7f080062;
    public static final int wifiStateImageWid=0x7f080063;
    public static final int wifiStateLeft=0x7f080064;
    public static final int wifiStateRight=0x7f080065;
    public static final int wifiStateTop=0x7f080066;
    /**
     * The double underscore in zbb_listview__height sorts before zbb_listview_duiyuan_img because
     * '_' precedes lowercase letters, giving it 0x67 ahead of 0x68.
     */
    public static final int zbb_listview__height=0x7f080067;
    public static final int zbb_listview_duiyuan_img=0x7f080068;
    public static final int zbb_listview_itemheight=0x7f080069;
    public static final int zbb_listview_list_maxshow_itemnum=0x7f08006a;
    public static final int zbb_listview_textsize=0x7f08006b;
    public static final int zbb_tagheader_dividerHeight=0x7f08006c;
    public static final int zbb_tagheader_height=0x7f08006d;
    public static final int zbb_tagheader_itemheight=0x7f08006e;
    public static final int zbb_tagheader_maxshow_itemnum=0x7f08006f;
    public static final int zbb_tagheader_padding=0x7f080070;
    public static final int zbb_tagheader_textsize=0x7f080071;
    /**
     * The zbb_toast entries fill 0x72 to 0x7c; for example, 0x7f08007c is package 0x7f, type 0x08,
     * index 124.
     */
    public static final int zbb_toast_imageRelative=0x7f080072;
    public static final int zbb_toast_imageiconSize=0x7f080073;
    public static final int zbb_toast_item_beizhu_textsize=0x7f080074;
    public static final int zbb_toast_item_header_height=0x7f080075;
    public static final int zbb_toast_item_header_textsize=0x7f080076;
    public static final int zbb_toast_item_header_textsize2=0x7f080077;
    public static final int zbb_toast_item_height=0x7f080078;
    public static final int zbb_toast_item_jieshou_textsize=0x7f080079;
    public static final int zbb_toast_item_textsize=0x7f08007a;
    public static final int zbb_toast_item_tip_textsize=0x7f08007b;
    public static final int zbb_toast_item_width=0x7f08007c;
    /**
     * zoom_multiples and zoom_multiples1 take 0x7d and 0x7e, the last lower-run indices, which is
     * why the cardview line above starts at 0x7f.
     */
    public static final int zoom_multiples=0x7f08007d;
    public static final int zoom_multiples1=0x7f08007e;
    /**
     * Boolean.FALSE unboxes to false, so this println is unreachable at run time; it only places a
     * reference to Hack in the constructor's code.
     */
    public R$dimen() {
        if(Boolean.FALSE) System.out.println(Hack.class);
    }
}
