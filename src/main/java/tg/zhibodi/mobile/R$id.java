/*
 * Holds 316 named int constants and no logic, so other code reads it only as a lookup table by
 * field name. Each field is a constant variable, so javac copies its value into every class that
 * names it. Changing a number here therefore has no effect on those callers until they are
 * recompiled. The only executable code is the constructor, and its one branch can never run.
 */
package tg.zhibodi.mobile;

import com.dodola.rocoo.Hack;

/**
 * The class is final with a public constructor. Every field is static, so reading one never needs
 * an instance, and no subclass can add to or hide the set.
 */
public final class R$id {
    /**
     * Fields are listed in ASCII order of their names, so every capitalised name comes before the
     * first lowercase one, ampm. A field's position says nothing about its value: GridLayout_NoYH
     * is 2131492912, while the next field, JavaScriptPromptInput, is 2131493070.
     */
    public static final int GridLayout_NoYH = 2131492912;
    /**
     * These two neighbours run against the listing: JavaScriptPromptMessage is 2131493069 and
     * JavaScriptPromptInput is 2131493070. Code must not assume that adjacent names hold rising
     * values.
     */
    public static final int JavaScriptPromptInput = 2131493070;
    public static final int JavaScriptPromptMessage = 2131493069;
    /**
     * These are plain ints that carry no type. Passing one of them where a value from R$layout or
     * R$raw is expected compiles without complaint, and == comparisons only check the number.
     */
    public static final int ListView_date = 2131492893;
    public static final int PlaybackProgressBar = 2131493146;
    public static final int RadioGroup_model = 2131493104;
    /**
     * RadioGroup_model sorts above Radio_jianrong because 'G' (71) comes before '_' (95) in ASCII.
     * This is the same byte-wise rule that places every capitalised name first.
     */
    public static final int Radio_jianrong = 2131493101;
    public static final int ViewFlipper = 2131492880;
    public static final int VioceProgressBar = 2131493142;
    public static final int WebViewProgress = 2131492879;
    public static final int ampm = 2131493133;
    public static final int arrow_image = 2131493167;
    public static final int backgroundid = 2131492888;
    public static final int beizhu = 2131492903;
    public static final int bg = 2131492941;
    public static final int bgicon = 2131493046;
    public static final int biaoqian = 2131493083;
    public static final int bjimg = 2131492898;
    public static final int bottom = 2131493098;
    public static final int brightnessInfo = 2131493149;
    public static final int btn_logo = 2131493157;
    public static final int btn_voice = 2131493143;
    public static final int button1 = 2131492929;
    public static final int button_ok = 2131493099;
    /**
     * center, centerCrop, centerInside, fitCenter, fitEnd, fitStart, fitXY, focusCrop and none
     * hold nine consecutive values, 2131492866 to 2131492874, in that order. The alphabetical
     * listing scatters them.
     */
    public static final int center = 2131492866;
    public static final int centerCrop = 2131492867;
    public static final int centerInside = 2131492868;
    public static final int changci = 2131493049;
    public static final int checkBox = 2131493122;
    public static final int circular = 2131493117;
    public static final int circularback = 2131493116;
    public static final int color_button_swatch = 2131493173;
    public static final int color_picker_advanced = 2131492948;
    public static final int color_picker_simple = 2131492949;
    public static final int commentFrame = 2131492920;
    public static final int content11 = 2131493071;
    public static final int content112 = 2131493073;
    public static final int controlPercent = 2131493148;
    public static final int current_time = 2131493145;
    public static final int danhanginfo = 2131493066;
    public static final int date = 2131493078;
    public static final int date_picker = 2131492977;
    public static final int date_time_suggestion = 2131492979;
    public static final int date_time_suggestion_label = 2131492981;
    public static final int date_time_suggestion_value = 2131492980;
    public static final int downicon = 2131492962;
    public static final int dropdown_icon = 2131492985;
    public static final int dropdown_label = 2131492983;
    public static final int dropdown_label_wrapper = 2131492982;
    /**
     * This is the smallest value in the class, 2131492864, or 0x7F0C0000 in hex. Every other field
     * is this base plus an offset, up to 2131493179 (0x7F0C013B, offset 315) for
     * select_action_menu_web_search. That span covers 316 values, the same as the field count. The
     * top byte is 0x7F, so each value stays below Integer.MAX_VALUE (0x7FFFFFFF) and is positive.
     */
    public static final int dropdown_popup_window = 2131492864;
    public static final int dropdown_sublabel = 2131492984;
    public static final int duiaimg = 2131493060;
    public static final int duianame = 2131493061;
    public static final int duibimg = 2131493064;
    public static final int duibname = 2131493063;
    public static final int duiyuan = 2131493055;
    public static final int editText1 = 2131492928;
    public static final int editTextImageCode = 2131493040;
    public static final int editTextPassword = 2131493121;
    public static final int editTextUserName = 2131493119;
    public static final int editText_search = 2131493072;
    public static final int feedback = 2131492909;
    public static final int fillcomment_layout = 2131492896;
    public static final int fitCenter = 2131492869;
    public static final int fitEnd = 2131492870;
    public static final int fitStart = 2131492871;
    public static final int fitXY = 2131492872;
    public static final int focusCrop = 2131492873;
    public static final int frame = 2131492974;
    public static final int framebj = 2131493109;
    public static final int fristbackgroundxiagai = 2131492919;
    public static final int fu = 2131493052;
    public static final int fullscreen_custom_content = 2131493171;
    public static final int gameimge = 2131492899;
    public static final int gamename = 2131492900;
    /**
     * The 52 getui_ fields, from here to getui_title_headsup, fill the block 2131492986 to
     * 2131493037 exactly. Each value in that 52-value range belongs to exactly one of them.
     */
    public static final int getui_big_bigtext_defaultView = 2131493022;
    public static final int getui_big_bigview_defaultView = 2131493021;
    public static final int getui_big_defaultView = 2131493013;
    public static final int getui_big_default_Content = 2131493012;
    public static final int getui_big_imageView_headsup = 2131493010;
    public static final int getui_big_imageView_headsup2 = 2131493005;
    public static final int getui_big_notification = 2131493017;
    public static final int getui_big_notification_content = 2131493020;
    public static final int getui_big_notification_date = 2131493015;
    public static final int getui_big_notification_icon = 2131493014;
    public static final int getui_big_notification_icon2 = 2131493016;
    public static final int getui_big_notification_title = 2131493018;
    public static final int getui_big_notification_title_center = 2131493019;
    public static final int getui_big_text_headsup = 2131493011;
    public static final int getui_bigview_banner = 2131493002;
    public static final int getui_bigview_expanded = 2131493001;
    public static final int getui_headsup_banner = 2131493004;
    public static final int getui_icon_headsup = 2131493006;
    public static final int getui_message_headsup = 2131493009;
    public static final int getui_notification_L = 2131493031;
    public static final int getui_notification_L_context = 2131493036;
    public static final int getui_notification_L_icon = 2131493024;
    public static final int getui_notification_L_line1 = 2131493028;
    public static final int getui_notification_L_line2 = 2131493032;
    public static final int getui_notification_L_line3 = 2131493035;
    public static final int getui_notification_L_right_icon = 2131493037;
    public static final int getui_notification_L_time = 2131493034;
    /**
     * The double underscore sorts this name after the getui_notification_L names, because 'L' (76)
     * comes before '_' (95). Its value, 2131492995, is still lower than every getui_notification_L
     * value.
     */
    public static final int getui_notification__style2_title = 2131492995;
    public static final int getui_notification_bg = 2131492987;
    public static final int getui_notification_date = 2131492989;
    public static final int getui_notification_download_L = 2131493025;
    public static final int getui_notification_download_content = 2131492999;
    public static final int getui_notification_download_content_L = 2131493029;
    public static final int getui_notification_download_info_L = 2131493030;
    public static final int getui_notification_download_progressBar_L = 2131493027;
    public static final int getui_notification_download_progressbar = 2131493000;
    public static final int getui_notification_download_title_L = 2131493026;
    public static final int getui_notification_headsup = 2131493003;
    public static final int getui_notification_icon = 2131492988;
    public static final int getui_notification_icon2 = 2131492990;
    public static final int getui_notification_l_layout = 2131493023;
    public static final int getui_notification_style1 = 2131492991;
    public static final int getui_notification_style1_content = 2131492993;
    public static final int getui_notification_style1_title = 2131492992;
    public static final int getui_notification_style2 = 2131492994;
    public static final int getui_notification_style3 = 2131492996;
    public static final int getui_notification_style3_content = 2131492997;
    public static final int getui_notification_style4 = 2131492998;
    public static final int getui_notification_title_L = 2131493033;
    public static final int getui_root_view = 2131492986;
    public static final int getui_time_headsup = 2131493008;
    public static final int getui_title_headsup = 2131493007;
    public static final int gradient = 2131492946;
    public static final int gradient_border = 2131492945;
    public static final int gridView = 2131492958;
    public static final int hlistView = 2131492956;
    /**
     * hour, minute, second_colon, second, second_dot, milli and ampm hold 2131493127 to 2131493133
     * in that order. ampm is listed far above with the other names starting with a.
     */
    public static final int hour = 2131493127;
    public static final int icon = 2131493043;
    public static final int icon_view = 2131493165;
    public static final int iconimage = 2131492883;
    public static final int imageView1 = 2131493124;
    public static final int imageView_QR = 2131492931;
    public static final int imageleft = 2131493112;
    public static final int imageright = 2131493114;
    public static final int imgeCode = 2131493041;
    public static final int imgview = 2131492942;
    public static final int info = 2131493044;
    public static final int info_frame = 2131493137;
    public static final int itemView = 2131493042;
    public static final int item_touch_helper_previous_elevation = 2131492865;
    public static final int itemone = 2131492897;
    public static final int jieshao = 2131493084;
    public static final int jieshou = 2131492901;
    public static final int jifen = 2131493054;
    public static final int jingshengqiu = 2131493053;
    public static final int jinqiu = 2131493056;
    public static final int lanbian = 2131492918;
    public static final int last_modify = 2131493139;
    public static final int leftimageRelative = 2131493111;
    /**
     * lin1, lin2, lin3 and lin123 run against their suffixes. lin3 is 2131493151, lin2 is
     * 2131493152, lin123 is 2131493153 and lin1 is 2131493154, so the digit in a name gives no
     * ordering.
     */
    public static final int lin1 = 2131493154;
    public static final int lin123 = 2131493153;
    public static final int lin2 = 2131493152;
    public static final int lin3 = 2131493151;
    public static final int linearLayout2 = 2131493144;
    public static final int linerlayout_right = 2131492939;
    public static final int listDown = 2131492925;
    public static final int listUp = 2131492924;
    public static final int listView = 2131492961;
    public static final int listView_tagheader = 2131492923;
    public static final int loading_rxBytes_text = 2131492973;
    public static final int loading_text = 2131492972;
    public static final int loading_video_name = 2131492971;
    public static final int logo = 2131492904;
    public static final int mMediaControllerLayout = 2131493136;
    public static final int main = 2131492957;
    public static final int mainComment_LinearLayout = 2131492882;
    public static final int mainFramout = 2131492887;
    public static final int mainRLayout = 2131493038;
    public static final int mainTVPageGridView = 2131492913;
    public static final int mainUpView1 = 2131493075;
    public static final int main_content = 2131493172;
    public static final int main_lay11 = 2131493074;
    public static final int main_text = 2131493168;
    public static final int mainbackground = 2131492881;
    public static final int mainbg = 2131492908;
    public static final int mainguide = 2131493123;
    public static final int mainmainview = 2131492921;
    public static final int mainrFrame = 2131492940;
    public static final int mainscrollGridLayout = 2131492907;
    public static final int maintext = 2131492927;
    public static final int matchInfo = 2131493080;
    public static final int matchInfo_guang = 2131492892;
    public static final int matchInfo_header = 2131493076;
    public static final int matchInfo_icon = 2131492890;
    public static final int matchinfo_header_layout = 2131492889;
    public static final int matchinfolayout = 2131492891;
    public static final int matchname = 2131492895;
    public static final int matchvs = 2131493085;
    public static final int mediacontrolle_buffer_info_text = 2131492969;
    public static final int mediacontrolle_buffer_text = 2131492968;
    public static final int mediacontroller_buffer_bar = 2131492966;
    /**
     * menusetting, urlText, wifistateImage, wifistateText and WebViewProgress hold the consecutive
     * values 2131492875 to 2131492879. ViewFlipper follows them at 2131492880.
     */
    public static final int menusetting = 2131492875;
    public static final int mian = 2131493045;
    public static final int milli = 2131493132;
    public static final int minute = 2131493128;
    public static final int more_colors_button = 2131492951;
    public static final int more_colors_button_border = 2131492950;
    public static final int mylistView = 2131493107;
    public static final int name = 2131493058;
    public static final int nameleft = 2131493077;
    public static final int nameright = 2131493079;
    public static final int nbalogo = 2131492917;
    public static final int none = 2131492874;
    public static final int pageViewtextview = 2131492886;
    public static final int paiming = 2131493047;
    public static final int pauseimage = 2131492976;
    public static final int pausestate = 2131492975;
    public static final int pickers = 2131493161;
    public static final int ping = 2131493051;
    public static final int pingtai = 2131493082;
    public static final int playListControl = 2131493150;
    public static final int play_button_layout = 2131493141;
    public static final int playe_layout = 2131492963;
    public static final int player_loading = 2131492970;
    public static final int position_in_year = 2131493162;
    public static final int progress = 2131493155;
    public static final int progress_indicator = 2131493170;
    public static final int progressdialog = 2131493160;
    public static final int qiudui = 2131493048;
    public static final int radio_jisu = 2131493105;
    public static final int relativeLayout1 = 2131493102;
    public static final int relayout11122 = 2131493125;
    public static final int relayout2 = 2131493126;
    public static final int rightimageRelative = 2131493113;
    public static final int rl_dialog_content = 2131493096;
    public static final int saiwubisai = 2131492926;
    public static final int scanmodel = 2131493103;
    public static final int score = 2131493062;
    public static final int scoremodel = 2131493100;
    public static final int scroolviewid = 2131492955;
    public static final int second = 2131493130;
    public static final int second_colon = 2131493129;
    public static final int second_dot = 2131493131;
    public static final int seek_bar = 2131492947;
    /**
     * The six select_action_menu_ fields take the six highest values, 2131493174 to 2131493179.
     * Their numeric order is select_all, cut, copy, paste, share, web_search, not alphabetical.
     * color_button_swatch, at 2131493173, sits just below them.
     */
    public static final int select_action_menu_copy = 2131493176;
    public static final int select_action_menu_cut = 2131493175;
    public static final int select_action_menu_paste = 2131493177;
    public static final int select_action_menu_select_all = 2131493174;
    public static final int select_action_menu_share = 2131493178;
    public static final int select_action_menu_web_search = 2131493179;
    public static final int selected_color_view = 2131492954;
    public static final int selected_color_view_border = 2131492953;
    public static final int set_player = 2131493135;
    public static final int set_player_text = 2131493134;
    public static final int setview = 2131493108;
    public static final int sheng = 2131493050;
    public static final int showtype = 2131492902;
    public static final int srollerFrame = 2131492910;
    public static final int state = 2131493067;
    public static final int sub_text = 2131493169;
    public static final int tagListView = 2131492884;
    public static final int tagheader = 2131492922;
    public static final int text = 2131492944;
    /**
     * textView1 to textView7 are consecutive, 2131492932 to 2131492938, so suffix and value climb
     * together here, unlike lin1 to lin3.
     */
    public static final int textView1 = 2131492932;
    public static final int textView2 = 2131492933;
    public static final int textView3 = 2131492934;
    public static final int textView4 = 2131492935;
    public static final int textView5 = 2131492936;
    public static final int textView6 = 2131492937;
    public static final int textView7 = 2131492938;
    public static final int textViewImageCodeName = 2131493039;
    public static final int textViewPassword = 2131493120;
    public static final int textViewUserName = 2131493118;
    public static final int text_wrapper = 2131493166;
    public static final int textview = 2131492943;
    public static final int tianjiaDianshiResLayout = 2131493115;
    public static final int time = 2131493057;
    public static final int time_picker = 2131492978;
    public static final int titile = 2131493097;
    public static final int title = 2131492952;
    public static final int titlebar = 2131493156;
    public static final int top_view = 2131493164;
    public static final int total_time = 2131493147;
    public static final int tv_title = 2131493158;
    public static final int ui2_fankui = 2131492915;
    public static final int ui2_shezhi = 2131492914;
    public static final int ui2_sousuo = 2131492911;
    public static final int ui2_weixintouying = 2131492916;
    public static final int ui2_wifi_image = 2131492905;
    public static final int ui2_wifitime = 2131492906;
    public static final int upicon = 2131492960;
    public static final int urlText = 2131492876;
    public static final int vPager = 2131492885;
    public static final int vchildernPager = 2131492959;
    public static final int video_buffer = 2131492965;
    public static final int video_bufferi = 2131492967;
    public static final int video_name = 2131493138;
    public static final int video_view = 2131492964;
    public static final int voiceControl_frame = 2131493140;
    /**
     * The eight webMode_ and webmode_ fields form the run 2131493086 to 2131493093. Names that
     * differ only in the case of M are distinct Java identifiers. ASCII order lists every webMode_
     * name before the two webmode_ names, yet those two hold the lowest values of the run,
     * 2131493086 and 2131493087.
     */
    public static final int webMode_disanfang = 2131493089;
    public static final int webMode_quanping_nontishi = 2131493093;
    public static final int webMode_quanping_tishi = 2131493092;
    public static final int webMode_score_hide = 2131493091;
    public static final int webMode_score_show = 2131493090;
    public static final int webMode_xitong = 2131493088;
    public static final int webmode_jianrong = 2131493086;
    public static final int webmode_jisu = 2131493087;
    public static final int webview = 2131493159;
    public static final int weixinfasong = 2131492930;
    public static final int wifistateImage = 2131492877;
    public static final int wifistateText = 2131492878;
    public static final int xiangxiinfo = 2131493059;
    public static final int xiazai = 2131493094;
    public static final int xiazaiceshi = 2131493095;
    public static final int year = 2131493163;
    /**
     * zbbtoastbj (2131492894) and zbbtoasttext (2131493110) share a prefix, but their values lie
     * 216 apart.
     */
    public static final int zbbtoastbj = 2131492894;
    public static final int zbbtoasttext = 2131493110;
    public static final int zhongji = 2131493068;
    public static final int zhubajie = 2131493065;
    public static final int zhuchiren = 2131493081;
    public static final int zhushi = 2131493106;

    /**
     * Boolean.FALSE is a field read, not a compile-time constant, so javac keeps this branch and
     * its reference to Hack. At run time the Boolean unboxes to false, so the println never
     * executes and construction has no other effect.
     */
    public R$id() {
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }
}
