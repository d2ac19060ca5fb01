/*
 * Gives each identifier name, from CropOverlayView to wrap_content, a fixed int in a public static
 * final field, so code can use the number in place of the name. Each field has a constant
 * initializer, which makes it a Java constant variable. Referencing classes get the number copied
 * in when they are compiled, and the values can serve as switch case labels. The numbers lie
 * between 2131165184 and 2131165358 and do not rise in the order the names are listed, so the
 * position of a field says nothing about its value.
 */
package com.zenvivel.dtbingwallpaper;

/**
 * Declared final, so the table cannot be subclassed. With only static members it acts as a
 * namespace, and instances hold no state.
 */
public final class R$id {
    /**
     * CropOverlayView (2131165292) is one above ImageView_image (2131165291), although it is
     * listed first. The uppercase names head the listing but not the numbering.
     */
    public static final int CropOverlayView = 2131165292;
    public static final int ImageView_image = 2131165291;
    public static final int action0 = 2131165312;
    public static final int action_bar = 2131165223;
    public static final int action_bar_activity_content = 2131165215;
    public static final int action_bar_container = 2131165222;
    public static final int action_bar_overlay_layout = 2131165225;
    public static final int action_bar_root = 2131165221;
    public static final int action_bar_spinner = 2131165214;
    public static final int action_bar_subtitle = 2131165228;
    public static final int action_bar_title = 2131165227;
    public static final int action_context_bar = 2131165224;
    public static final int action_divider = 2131165316;
    public static final int action_menu_divider = 2131165217;
    public static final int action_menu_presenter = 2131165218;
    public static final int action_mode_bar = 2131165257;
    public static final int action_mode_bar_stub = 2131165256;
    public static final int action_mode_close_button = 2131165229;
    /**
     * The name action_settings also appears in R$string, where it is 2131427350. Here it is
     * 2131165358, the highest value in this class, so the same name must be qualified by its class
     * to get the intended number.
     */
    public static final int action_settings = 2131165358;
    public static final int activity_chooser_view_content = 2131165230;
    public static final int alertTitle = 2131165244;
    /**
     * always (2131165206), never (…204), ifRoom (…205), withText (…207) and collapseActionView
     * (…208) form the consecutive run 204 to 208 in their last digits, although they are scattered
     * through the list.
     */
    public static final int always = 2131165206;
    public static final int beginning = 2131165209;
    public static final int btn_cancel = 2131165276;
    public static final int btn_comfirm = 2131165273;
    public static final int buttonPanel = 2131165239;
    public static final int cancel_action = 2131165313;
    public static final int checkbox = 2131165253;
    public static final int chronometer = 2131165319;
    public static final int collapseActionView = 2131165208;
    public static final int contentPanel = 2131165245;
    public static final int custom = 2131165251;
    public static final int customPanel = 2131165250;
    public static final int decor_content_parent = 2131165258;
    public static final int default_activity_button = 2131165233;
    /**
     * useLogo (…193), showHome (…194), homeAsUp (…195), showTitle (…196), showCustom (…197) and
     * disableHome (2131165198) fill 193 to 198 with no gaps.
     */
    public static final int disableHome = 2131165198;
    public static final int drawer_layout = 2131165277;
    public static final int edit_query = 2131165259;
    public static final int end = 2131165211;
    public static final int end_padder = 2131165324;
    public static final int expand_activities_button = 2131165231;
    public static final int expanded_menu = 2131165252;
    /**
     * home (2131165212) and homeAsUp (2131165195) share a prefix but not a number range. Nothing
     * in this class ties one name to another.
     */
    public static final int home = 2131165212;
    public static final int homeAsUp = 2131165195;
    public static final int icon = 2131165237;
    public static final int id_fl_content = 2131165290;
    public static final int id_horizon_scroll_title = 2131165285;
    public static final int id_ll_title = 2131165286;
    public static final int id_local_viewpager = 2131165299;
    public static final int id_recyclerview = 2131165300;
    public static final int id_view_line = 2131165298;
    public static final int ifRoom = 2131165205;
    public static final int image = 2131165232;
    /**
     * image1 (2131165235) is one higher than image2 (2131165234), so the digit in the name does
     * not predict the value.
     */
    public static final int image1 = 2131165235;
    public static final int image2 = 2131165234;
    public static final int info = 2131165323;
    /**
     * Holds 2131165184, the lowest value in this class. on (…185), onTouch (…186) and off (…187)
     * follow directly after it.
     */
    public static final int item_touch_helper_previous_elevation = 2131165184;
    public static final int iv_back = 2131165309;
    public static final int iv_cursor = 2131165288;
    public static final int iv_custom_dialog = 2131165274;
    public static final int iv_icon = 2131165308;
    public static final int iv_preview_image = 2131165305;
    public static final int iv_selected = 2131165306;
    public static final int iv_share = 2131165311;
    public static final int iv_toogle = 2131165284;
    public static final int left_drawer = 2131165280;
    public static final int line1 = 2131165317;
    public static final int line3 = 2131165321;
    public static final int listMode = 2131165190;
    public static final int list_item = 2131165236;
    public static final int ll_home_title = 2131165283;
    public static final int media_actions = 2131165315;
    public static final int middle = 2131165210;
    public static final int multiply = 2131165202;
    public static final int never = 2131165204;
    public static final int none = 2131165192;
    public static final int normal = 2131165189;
    public static final int off = 2131165187;
    public static final int on = 2131165185;
    public static final int onTouch = 2131165186;
    public static final int parentPanel = 2131165241;
    public static final int progress_circular = 2131165219;
    public static final int progress_horizontal = 2131165220;
    public static final int radio = 2131165255;
    public static final int radio_group_title = 2131165294;
    /**
     * radio_wallpaper (…295), radio_lockscreen (…296) and radio_widget (…297) run in that numeric
     * order, which differs from their listed order. They sit right after radio_group_title (…294).
     */
    public static final int radio_lockscreen = 2131165296;
    public static final int radio_wallpaper = 2131165295;
    public static final int radio_widget = 2131165297;
    public static final int rl_drawer = 2131165279;
    public static final int rl_second_title_layout = 2131165289;
    public static final int screen = 2131165203;
    /**
     * scrollIndicatorDown (2131165249) is three above scrollIndicatorUp (2131165246), with
     * scrollView (…247) and textSpacerNoButtons (…248) between them.
     */
    public static final int scrollIndicatorDown = 2131165249;
    public static final int scrollIndicatorUp = 2131165246;
    public static final int scrollView = 2131165247;
    /**
     * The search_ values fall between search_bar (2131165260) and search_voice_btn (2131165270),
     * with submit_area (…268) interleaved among them.
     */
    public static final int search_badge = 2131165261;
    public static final int search_bar = 2131165260;
    public static final int search_button = 2131165262;
    public static final int search_close_btn = 2131165267;
    public static final int search_edit_frame = 2131165263;
    public static final int search_go_btn = 2131165269;
    public static final int search_mag_icon = 2131165264;
    public static final int search_plate = 2131165265;
    public static final int search_src_text = 2131165266;
    public static final int search_voice_btn = 2131165270;
    public static final int select_dialog_listview = 2131165271;
    public static final int setting_theme_local_delete_layout = 2131165301;
    public static final int setting_theme_local_delete_theme = 2131165302;
    public static final int shortcut = 2131165254;
    public static final int showCustom = 2131165197;
    public static final int showHome = 2131165194;
    public static final int showTitle = 2131165196;
    public static final int spacer = 2131165240;
    public static final int split_action_bar = 2131165216;
    public static final int split_line = 2131165327;
    public static final int src_atop = 2131165201;
    public static final int src_in = 2131165200;
    public static final int src_over = 2131165199;
    public static final int status_bar_latest_event_content = 2131165314;
    public static final int submit_area = 2131165268;
    public static final int tabMode = 2131165191;
    public static final int text = 2131165322;
    public static final int text2 = 2131165320;
    public static final int textSpacerNoButtons = 2131165248;
    public static final int textview_dialog_sure_tip = 2131165293;
    public static final int theme = 2131165278;
    public static final int theme_loading_img = 2131165325;
    public static final int theme_loading_tv = 2131165326;
    public static final int theme_root = 2131165303;
    public static final int time = 2131165318;
    public static final int title = 2131165238;
    public static final int title_template = 2131165243;
    public static final int topPanel = 2131165242;
    public static final int top_action_bar = 2131165226;
    public static final int tv_content = 2131165275;
    public static final int tv_content_title = 2131165310;
    public static final int tv_name = 2131165281;
    public static final int tv_preview_name = 2131165307;
    public static final int tv_title = 2131165272;
    public static final int tv_title_local = 2131165287;
    public static final int tv_version = 2131165282;
    /**
     * From umeng_common_icon_view (2131165328) to umeng_update_id_ignore (2131165357), the thirty
     * umeng_ names occupy a run of thirty numbers. Only action_settings (…358) lies above that
     * run.
     */
    public static final int umeng_common_icon_view = 2131165328;
    public static final int umeng_common_notification = 2131165332;
    public static final int umeng_common_notification_controller = 2131165329;
    public static final int umeng_common_progress_bar = 2131165335;
    public static final int umeng_common_progress_text = 2131165334;
    public static final int umeng_common_rich_notification_cancel = 2131165331;
    public static final int umeng_common_rich_notification_continue = 2131165330;
    public static final int umeng_common_title = 2131165333;
    /**
     * umeng_fb_back, umeng_fb_contact_info, umeng_fb_contact_update_at and umeng_fb_send also
     * appear in R$string with different values. For example, umeng_fb_back is 2131165337 here and
     * 2131427381 there.
     */
    public static final int umeng_fb_back = 2131165337;
    public static final int umeng_fb_contact_header = 2131165336;
    public static final int umeng_fb_contact_info = 2131165339;
    public static final int umeng_fb_contact_update_at = 2131165340;
    public static final int umeng_fb_conversation_contact_entry = 2131165342;
    public static final int umeng_fb_conversation_header = 2131165341;
    public static final int umeng_fb_conversation_list_wrapper = 2131165343;
    public static final int umeng_fb_conversation_umeng_logo = 2131165348;
    public static final int umeng_fb_list_reply_header = 2131165349;
    public static final int umeng_fb_reply_content = 2131165347;
    public static final int umeng_fb_reply_content_wrapper = 2131165345;
    public static final int umeng_fb_reply_date = 2131165350;
    public static final int umeng_fb_reply_list = 2131165344;
    public static final int umeng_fb_save = 2131165338;
    public static final int umeng_fb_send = 2131165346;
    public static final int umeng_update_content = 2131165353;
    public static final int umeng_update_id_cancel = 2131165356;
    public static final int umeng_update_id_check = 2131165354;
    public static final int umeng_update_id_close = 2131165352;
    public static final int umeng_update_id_ignore = 2131165357;
    public static final int umeng_update_id_ok = 2131165355;
    public static final int umeng_update_wifi_indicator = 2131165351;
    public static final int up = 2131165213;
    public static final int useLogo = 2131165193;
    public static final int web_load_progress = 2131165304;
    public static final int withText = 2131165207;
    /**
     * wrap_content (2131165188) sits between off (…187) and normal (…189), near the bottom of the
     * range despite being listed last.
     */
    public static final int wrap_content = 2131165188;

    /**
     * Public no-argument constructor. Every field is static, so an instance carries no data, and
     * reading a field through it yields the same shared value.
     */
    public R$id() {
    }
}
