/*
 * Holds 86 int constants, one per named layout, that other code reads by field name. Like the R$id
 * fields, they are constant variables copied into callers at compile time. Unlike R$id, listing
 * order and numeric order agree: values rise by exactly one per field. The constructor does
 * nothing at run time.
 */
package tg.zhibodi.mobile;

import com.dodola.rocoo.Hack;

public final class R$layout {
    /**
     * The first value is 2130968576 (0x7F040000). Each following field adds one, ending at
     * 2130968661 (offset 85) for webviewlow, so the 86 fields fill that range with no gaps.
     */
    public static final int above_slidingmenu = 2130968576;
    /**
     * The double underscore after cls sorts this name before activity_cls_zbb_match, because '_'
     * (95) precedes 'z' (122). Its value, 2130968577, is accordingly the lower of the two.
     */
    public static final int activity_cls__zbb__match2 = 2130968577;
    public static final int activity_cls__zbb__match_detail = 2130968578;
    public static final int activity_cls_zbb_match = 2130968579;
    public static final int activity_cls_zbb_match_info = 2130968580;
    public static final int activity_cls_zbb_plat2 = 2130968581;
    public static final int activity_cls_zbb_tiyutai = 2130968582;
    public static final int activity_cls_zbd__base_match = 2130968583;
    public static final int activity_cls_zbd__feedbase = 2130968584;
    public static final int activity_cls_zbd__main2 = 2130968585;
    public static final int activity_cls_zbd__more = 2130968586;
    public static final int activity_cls_zbd__new_match = 2130968587;
    public static final int activity_cls_zhiboba = 2130968588;
    public static final int activity_main = 2130968589;
    public static final int activity_pushbind = 2130968590;
    public static final int autofill_suggestion_item = 2130968591;
    public static final int begin_activity = 2130968592;
    public static final int browser_title_bar = 2130968593;
    public static final int cls_compoment_button = 2130968594;
    public static final int color_picker_advanced_component = 2130968595;
    public static final int color_picker_dialog_content = 2130968596;
    public static final int color_picker_dialog_title = 2130968597;
    public static final int component_cls_horizotal_gridlayout = 2130968598;
    public static final int component_cls_horizotal_listview = 2130968599;
    public static final int component_cls_load_itemgridview = 2130968600;
    public static final int component_cls_pageview = 2130968601;
    public static final int component_cls_pageview_item = 2130968602;
    public static final int component_cls_vertical_listview = 2130968603;
    public static final int component_cls_vertical_noicon_listview = 2130968604;
    public static final int custom_player = 2130968605;
    public static final int date_time_picker_dialog = 2130968606;
    public static final int date_time_suggestion = 2130968607;
    public static final int dropdown_item = 2130968608;
    /**
     * R$id has a field spelled getui_notification_ too, but this one is a separate constant with a
     * different value, 2130968609. A caller picks between them only by class name.
     */
    public static final int getui_notification = 2130968609;
    public static final int home_activity = 2130968610;
    public static final int imgcodelayout = 2130968611;
    public static final int item_cls_gridview2_mainicon = 2130968612;
    public static final int item_cls_gridview2_shipinlan = 2130968613;
    public static final int item_cls_gridview2_zixun = 2130968614;
    public static final int item_cls_imageview = 2130968615;
    public static final int item_cls_imageview_focus = 2130968616;
    public static final int item_cls_imageview_tiyutai_focus = 2130968617;
    public static final int item_cls_jifenbang = 2130968618;
    public static final int item_cls_matchcate2_fristtag = 2130968619;
    public static final int item_cls_sheshoubang = 2130968620;
    public static final int item_cls_sjb = 2130968621;
    public static final int item_cls_tagheader = 2130968622;
    public static final int item_cls_zhiboba_matchitem = 2130968623;
    public static final int item_cls_zhiboba_matchitem2 = 2130968624;
    public static final int item_cls_zhugongbang = 2130968625;
    public static final int javascript_prompt_dialog = 2130968626;
    public static final int layout_cls_horizontal_listview_frament = 2130968627;
    public static final int layout_cls_main_activity = 2130968628;
    public static final int layout_cls_match_groupview = 2130968629;
    public static final int layout_cls_matchinfo_header = 2130968630;
    public static final int layout_cls_matchinfo_item = 2130968631;
    public static final int layout_cls_matchinfo_item2 = 2130968632;
    public static final int layout_cls_matchinfo_text = 2130968633;
    public static final int layout_cls_matchitem = 2130968634;
    public static final int layout_cls_scrolledview = 2130968635;
    public static final int layout_cls_setting_1 = 2130968636;
    public static final int layout_cls_setting_2 = 2130968637;
    public static final int layout_cls_taglistview_item = 2130968638;
    public static final int layout_cls_zbd_alterdialog1 = 2130968639;
    public static final int layout_cls_zhiboba_listview = 2130968640;
    public static final int layout_cls_zhiboba_settings = 2130968641;
    public static final int layout_cls_zhiboba_tagheaderitem = 2130968642;
    public static final int layout_cls_zhiboba_toast = 2130968643;
    public static final int layout_cls_zhiboba_toast_item = 2130968644;
    public static final int loading = 2130968645;
    public static final int login_dialog = 2130968646;
    public static final int main_guide = 2130968647;
    public static final int main_home_activity_main = 2130968648;
    public static final int main_home_my_view1 = 2130968649;
    public static final int multi_field_time_picker_dialog = 2130968650;
    public static final int play_video_detail = 2130968651;
    public static final int player = 2130968652;
    public static final int player_menu = 2130968653;
    /**
     * R$id also has a field named progress, holding 2131493155. This one is 2130968654, so an
     * unqualified name after a static import of both classes would be ambiguous.
     */
    public static final int progress = 2130968654;
    public static final int show_activity = 2130968655;
    public static final int system_player = 2130968656;
    public static final int two_field_date_picker = 2130968657;
    public static final int validation_message_bubble = 2130968658;
    public static final int video_loading_progress = 2130968659;
    /**
     * R$id.webview is 2131493159 while this field is 2130968660. The two classes reuse simple
     * names with unrelated values.
     */
    public static final int webview = 2130968660;
    public static final int webviewlow = 2130968661;

    /**
     * This is the same never-taken Boolean.FALSE branch as in R$id.
     */
    public R$layout() {
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }
}
