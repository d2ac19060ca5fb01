/*
 * Assigns each layout name a fixed int in a public static final field, from abc_action_bar_decor
 * (2130903040) to umeng_update_dialog (2130903109). Unlike the identifier table, the numbers rise
 * by one down the listing, so the 70 entries fill that range with no gaps. As constant variables,
 * the values are copied into referencing classes when those are compiled and can be used as switch
 * case labels.
 */
package com.zenvivel.dtbingwallpaper;

/**
 * Final, with only static members, so it serves purely as a namespace for the layout constants.
 */
public final class R$layout {
    /**
     * The whole layout range, 2130903040 to 2130903109, lies below R$id's lowest value of
     * 2131165184. A layout constant therefore never equals an identifier constant from these
     * tables, so mixing the two up in a comparison always fails rather than matching by accident.
     */
    public static final int abc_action_bar_decor = 2130903040;
    public static final int abc_action_bar_decor_include = 2130903041;
    public static final int abc_action_bar_decor_overlay = 2130903042;
    public static final int abc_action_bar_home = 2130903043;
    public static final int abc_action_bar_tab = 2130903044;
    public static final int abc_action_bar_tabbar = 2130903045;
    public static final int abc_action_bar_title_item = 2130903046;
    public static final int abc_action_bar_up_container = 2130903047;
    public static final int abc_action_bar_view_list_nav_layout = 2130903048;
    public static final int abc_action_menu_item_layout = 2130903049;
    public static final int abc_action_menu_layout = 2130903050;
    public static final int abc_action_mode_bar = 2130903051;
    public static final int abc_action_mode_close_item = 2130903052;
    public static final int abc_action_mode_close_item_material = 2130903053;
    public static final int abc_activity_chooser_view = 2130903054;
    public static final int abc_activity_chooser_view_include = 2130903055;
    public static final int abc_activity_chooser_view_list_item = 2130903056;
    public static final int abc_alert_dialog_button_bar_material = 2130903057;
    public static final int abc_alert_dialog_material = 2130903058;
    public static final int abc_dialog_title_material = 2130903059;
    public static final int abc_expanded_menu_layout = 2130903060;
    public static final int abc_list_menu_item_checkbox = 2130903061;
    public static final int abc_list_menu_item_icon = 2130903062;
    public static final int abc_list_menu_item_layout = 2130903063;
    public static final int abc_list_menu_item_radio = 2130903064;
    public static final int abc_popup_menu_item_layout = 2130903065;
    public static final int abc_screen_content_include = 2130903066;
    public static final int abc_screen_simple = 2130903067;
    public static final int abc_screen_simple_overlay_action_mode = 2130903068;
    public static final int abc_screen_toolbar = 2130903069;
    public static final int abc_search_dropdown_item_icons_2line = 2130903070;
    public static final int abc_search_view = 2130903071;
    public static final int abc_select_dialog_material = 2130903072;
    /**
     * abc_simple_decor (2130903073) is the last abc_ entry, and activity_advertisement_dialog
     * continues the sequence at 2130903074.
     */
    public static final int abc_simple_decor = 2130903073;
    public static final int activity_advertisement_dialog = 2130903074;
    public static final int activity_dialog_download = 2130903075;
    /**
     * activity_main (2130903076) and btc_activity_main (2130903077) are separate, neighbouring
     * values. R$menu.main (2131623936) is a different number again, so a similar name does not
     * mean a shared constant.
     */
    public static final int activity_main = 2130903076;
    public static final int btc_activity_main = 2130903077;
    public static final int crop_image_view = 2130903078;
    public static final int dialog_sure = 2130903079;
    public static final int fragment_local = 2130903080;
    public static final int fragment_recycle = 2130903081;
    public static final int fragment_webview = 2130903082;
    public static final int item_local_lockscreen = 2130903083;
    public static final int item_local_wallpaper = 2130903084;
    public static final int item_slidingmenu = 2130903085;
    public static final int layout_custom_dialog = 2130903086;
    public static final int layout_main_title = 2130903087;
    public static final int notification_media_action = 2130903088;
    public static final int notification_media_cancel_action = 2130903089;
    public static final int notification_template_big_media = 2130903090;
    public static final int notification_template_big_media_narrow = 2130903091;
    public static final int notification_template_lines = 2130903092;
    public static final int notification_template_media = 2130903093;
    public static final int notification_template_part_chronometer = 2130903094;
    public static final int notification_template_part_time = 2130903095;
    public static final int select_dialog_item_material = 2130903096;
    public static final int select_dialog_multichoice_material = 2130903097;
    public static final int select_dialog_singlechoice_material = 2130903098;
    public static final int setting_theme_loading = 2130903099;
    public static final int setting_theme_local_item = 2130903100;
    public static final int setting_theme_local_item_title = 2130903101;
    /**
     * support_simple_spinner_dropdown_item (2130903102) is followed by the seven umeng_ layouts,
     * 2130903103 through 2130903109.
     */
    public static final int support_simple_spinner_dropdown_item = 2130903102;
    public static final int umeng_common_download_notification = 2130903103;
    public static final int umeng_fb_activity_contact = 2130903104;
    public static final int umeng_fb_activity_conversation = 2130903105;
    public static final int umeng_fb_list_header = 2130903106;
    public static final int umeng_fb_list_item = 2130903107;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903108;
    public static final int umeng_update_dialog = 2130903109;

    /**
     * An instance holds no state, because every constant is static.
     */
    public R$layout() {
    }
}
