/*
 * Maps each named drawable resource to the int id that Android drawable lookups take, such as
 * Resources.getDrawable or ImageView.setImageResource, which load whatever the id points at. The
 * class is only public static final int constants, with no logic, shared state or call order.
 * Except for one field, values rise by exactly one from each line to the next, starting at
 * 2130837504 and ending at 2130837743 on the last line; notification_template_icon_bg is the
 * outlier, holding 2130837744. This range does not overlap the dimension ids in R$dimen, which
 * start at 2131099648.
 */
package com.zenvivel.dtbingwallpaper;

/**
 * Every field is a compile-time constant, so its number is copied into each class compiled against
 * it; renumbering, reordering or removing entries here only reaches callers once they are
 * recompiled, and a stale number would fetch whatever drawable now owns it or raise
 * Resources.NotFoundException if none does.
 */
public final class R$drawable {
    /**
     * No two fields share a value: the 241 fields map one-to-one onto the 241 integers from
     * 2130837504 to 2130837744, so a drawable id met at runtime names exactly one entry here.
     */
    public final static int abc_ab_bottom_solid_dark_holo = 2130837504;
    public final static int abc_ab_bottom_solid_light_holo = 2130837505;
    public final static int abc_ab_bottom_transparent_dark_holo = 2130837506;
    public final static int abc_ab_bottom_transparent_light_holo = 2130837507;
    public final static int abc_ab_share_pack_holo_dark = 2130837508;
    public final static int abc_ab_share_pack_holo_light = 2130837509;
    public final static int abc_ab_share_pack_mtrl_alpha = 2130837510;
    public final static int abc_ab_solid_dark_holo = 2130837511;
    public final static int abc_ab_solid_light_holo = 2130837512;
    public final static int abc_ab_stacked_solid_dark_holo = 2130837513;
    public final static int abc_ab_stacked_solid_light_holo = 2130837514;
    public final static int abc_ab_stacked_transparent_dark_holo = 2130837515;
    public final static int abc_ab_stacked_transparent_light_holo = 2130837516;
    public final static int abc_ab_transparent_dark_holo = 2130837517;
    public final static int abc_ab_transparent_light_holo = 2130837518;
    public final static int abc_action_bar_item_background_material = 2130837519;
    public final static int abc_btn_borderless_material = 2130837520;
    public final static int abc_btn_check_material = 2130837521;
    /**
     * Names on this and the neighbouring lines end in numeric suffixes such as _000 and _015; they
     * are ordinary identifiers, and each such pair still gets consecutive ids (2130837522 and
     * 2130837523) like any other adjacent names.
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 2130837522;
    public final static int abc_btn_check_to_on_mtrl_015 = 2130837523;
    public final static int abc_btn_colored_material = 2130837524;
    public final static int abc_btn_default_mtrl_shape = 2130837525;
    public final static int abc_btn_radio_material = 2130837526;
    public final static int abc_btn_radio_to_on_mtrl_000 = 2130837527;
    public final static int abc_btn_radio_to_on_mtrl_015 = 2130837528;
    public final static int abc_btn_rating_star_off_mtrl_alpha = 2130837529;
    public final static int abc_btn_rating_star_on_mtrl_alpha = 2130837530;
    public final static int abc_btn_switch_to_on_mtrl_00001 = 2130837531;
    public final static int abc_btn_switch_to_on_mtrl_00012 = 2130837532;
    public final static int abc_cab_background_bottom_holo_dark = 2130837533;
    public final static int abc_cab_background_bottom_holo_light = 2130837534;
    public final static int abc_cab_background_internal_bg = 2130837535;
    public final static int abc_cab_background_top_holo_dark = 2130837536;
    public final static int abc_cab_background_top_holo_light = 2130837537;
    public final static int abc_cab_background_top_material = 2130837538;
    public final static int abc_cab_background_top_mtrl_alpha = 2130837539;
    public final static int abc_control_background_material = 2130837540;
    public final static int abc_dialog_material_background_dark = 2130837541;
    public final static int abc_dialog_material_background_light = 2130837542;
    public final static int abc_edit_text_material = 2130837543;
    /**
     * Holo and mtrl variants sharing a prefix are separate ids (2130837544, 2130837545,
     * 2130837546); picking one is up to the caller, since nothing in this class links one to
     * another.
     */
    public final static int abc_ic_ab_back_holo_dark = 2130837544;
    public final static int abc_ic_ab_back_holo_light = 2130837545;
    public final static int abc_ic_ab_back_mtrl_am_alpha = 2130837546;
    public final static int abc_ic_cab_done_holo_dark = 2130837547;
    public final static int abc_ic_cab_done_holo_light = 2130837548;
    /**
     * The abc_ic_clear names show how the sort works: a name that is a prefix of a longer one
     * comes first and gets the lower id, so abc_ic_clear has 2130837549 and abc_ic_clear_disabled
     * has 2130837550.
     */
    public final static int abc_ic_clear = 2130837549;
    public final static int abc_ic_clear_disabled = 2130837550;
    public final static int abc_ic_clear_holo_light = 2130837551;
    public final static int abc_ic_clear_mtrl_alpha = 2130837552;
    public final static int abc_ic_clear_normal = 2130837553;
    public final static int abc_ic_clear_search_api_disabled_holo_light = 2130837554;
    public final static int abc_ic_clear_search_api_holo_light = 2130837555;
    public final static int abc_ic_commit_search_api_holo_dark = 2130837556;
    public final static int abc_ic_commit_search_api_holo_light = 2130837557;
    public final static int abc_ic_commit_search_api_mtrl_alpha = 2130837558;
    public final static int abc_ic_go = 2130837559;
    public final static int abc_ic_go_search_api_holo_light = 2130837560;
    public final static int abc_ic_go_search_api_mtrl_alpha = 2130837561;
    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2130837562;
    public final static int abc_ic_menu_cut_mtrl_alpha = 2130837563;
    public final static int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837564;
    public final static int abc_ic_menu_moreoverflow_normal_holo_dark = 2130837565;
    public final static int abc_ic_menu_moreoverflow_normal_holo_light = 2130837566;
    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2130837567;
    public final static int abc_ic_menu_selectall_mtrl_alpha = 2130837568;
    public final static int abc_ic_menu_share_holo_dark = 2130837569;
    public final static int abc_ic_menu_share_holo_light = 2130837570;
    public final static int abc_ic_menu_share_mtrl_alpha = 2130837571;
    public final static int abc_ic_search = 2130837572;
    public final static int abc_ic_search_api_holo_light = 2130837573;
    public final static int abc_ic_search_api_mtrl_alpha = 2130837574;
    public final static int abc_ic_voice_search = 2130837575;
    public final static int abc_ic_voice_search_api_holo_light = 2130837576;
    public final static int abc_ic_voice_search_api_mtrl_alpha = 2130837577;
    public final static int abc_item_background_holo_dark = 2130837578;
    public final static int abc_item_background_holo_light = 2130837579;
    public final static int abc_list_divider_holo_dark = 2130837580;
    public final static int abc_list_divider_holo_light = 2130837581;
    public final static int abc_list_divider_mtrl_alpha = 2130837582;
    public final static int abc_list_focused_holo = 2130837583;
    public final static int abc_list_longpressed_holo = 2130837584;
    public final static int abc_list_pressed_holo_dark = 2130837585;
    public final static int abc_list_pressed_holo_light = 2130837586;
    /**
     * Sorting is character by character, so abc_list_selector_background_transition_holo_dark
     * (2130837587) precedes abc_list_selector_disabled_holo_dark (2130837589) because b comes
     * before d at the first differing position.
     */
    public final static int abc_list_selector_background_transition_holo_dark = 2130837587;
    public final static int abc_list_selector_background_transition_holo_light = 2130837588;
    public final static int abc_list_selector_disabled_holo_dark = 2130837589;
    public final static int abc_list_selector_disabled_holo_light = 2130837590;
    public final static int abc_list_selector_holo_dark = 2130837591;
    public final static int abc_list_selector_holo_light = 2130837592;
    public final static int abc_menu_dropdown_panel_holo_dark = 2130837593;
    public final static int abc_menu_dropdown_panel_holo_light = 2130837594;
    public final static int abc_menu_hardkey_panel_holo_dark = 2130837595;
    public final static int abc_menu_hardkey_panel_holo_light = 2130837596;
    public final static int abc_menu_hardkey_panel_mtrl_mult = 2130837597;
    public final static int abc_popup_background_mtrl_mult = 2130837598;
    public final static int abc_ratingbar_full_material = 2130837599;
    public final static int abc_scrubber_control_off_mtrl_alpha = 2130837600;
    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2130837601;
    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2130837602;
    public final static int abc_scrubber_primary_mtrl_alpha = 2130837603;
    public final static int abc_scrubber_track_mtrl_alpha = 2130837604;
    public final static int abc_search_dropdown_dark = 2130837605;
    public final static int abc_search_dropdown_light = 2130837606;
    public final static int abc_seekbar_thumb_material = 2130837607;
    public final static int abc_seekbar_track_material = 2130837608;
    public final static int abc_spinner_ab_default_holo_dark = 2130837609;
    public final static int abc_spinner_ab_default_holo_light = 2130837610;
    public final static int abc_spinner_ab_disabled_holo_dark = 2130837611;
    public final static int abc_spinner_ab_disabled_holo_light = 2130837612;
    public final static int abc_spinner_ab_focused_holo_dark = 2130837613;
    public final static int abc_spinner_ab_focused_holo_light = 2130837614;
    public final static int abc_spinner_ab_holo_dark = 2130837615;
    public final static int abc_spinner_ab_holo_light = 2130837616;
    public final static int abc_spinner_ab_pressed_holo_dark = 2130837617;
    public final static int abc_spinner_ab_pressed_holo_light = 2130837618;
    public final static int abc_spinner_mtrl_am_alpha = 2130837619;
    public final static int abc_spinner_textfield_background_material = 2130837620;
    public final static int abc_switch_thumb_material = 2130837621;
    public final static int abc_switch_track_mtrl_alpha = 2130837622;
    public final static int abc_tab_indicator_ab_holo = 2130837623;
    public final static int abc_tab_indicator_material = 2130837624;
    public final static int abc_tab_indicator_mtrl_alpha = 2130837625;
    public final static int abc_tab_selected_focused_holo = 2130837626;
    public final static int abc_tab_selected_holo = 2130837627;
    public final static int abc_tab_selected_pressed_holo = 2130837628;
    public final static int abc_tab_unselected_pressed_holo = 2130837629;
    /**
     * abc_text_cursor_material (2130837630) sorts before the abc_textfield_ names because at the
     * first difference the underscore, code 95, is lower than f, code 102.
     */
    public final static int abc_text_cursor_material = 2130837630;
    public final static int abc_textfield_activated_mtrl_alpha = 2130837631;
    public final static int abc_textfield_default_mtrl_alpha = 2130837632;
    public final static int abc_textfield_search_activated_mtrl_alpha = 2130837633;
    public final static int abc_textfield_search_default_holo_dark = 2130837634;
    public final static int abc_textfield_search_default_holo_light = 2130837635;
    public final static int abc_textfield_search_default_mtrl_alpha = 2130837636;
    public final static int abc_textfield_search_material = 2130837637;
    public final static int abc_textfield_search_right_default_holo_dark = 2130837638;
    public final static int abc_textfield_search_right_default_holo_light = 2130837639;
    public final static int abc_textfield_search_right_selected_holo_dark = 2130837640;
    public final static int abc_textfield_search_right_selected_holo_light = 2130837641;
    public final static int abc_textfield_search_selected_holo_dark = 2130837642;
    public final static int abc_textfield_search_selected_holo_light = 2130837643;
    public final static int abc_textfield_searchview_holo_dark = 2130837644;
    public final static int abc_textfield_searchview_holo_light = 2130837645;
    public final static int abc_textfield_searchview_right_holo_dark = 2130837646;
    public final static int abc_textfield_searchview_right_holo_light = 2130837647;
    /**
     * The first name after the abc_ block continues the count without a gap: 2130837648 follows
     * the 2130837647 of abc_textfield_searchview_right_holo_light, so the whole list shares one
     * numbering.
     */
    public final static int bg_guide_dialog = 2130837648;
    public final static int bg_lock_wallpaper_setting_custom_image_edge = 2130837649;
    public final static int btn_ok = 2130837650;
    public final static int btn_see = 2130837651;
    public final static int download_applying = 2130837652;
    /**
     * ham and ham_pressed, like the local_ic_ and titlebar_ pairs below, are two independent ids;
     * no field here ties a pressed variant to its normal one.
     */
    public final static int ham = 2130837653;
    public final static int ham_pressed = 2130837654;
    public final static int ic_launcher = 2130837655;
    public final static int img_dialog_default_ralrotro = 2130837656;
    public final static int img_logo_default = 2130837657;
    public final static int img_paper_splash = 2130837658;
    public final static int img_tab_bg = 2130837659;
    public final static int local_ic_lockscreen_normal = 2130837660;
    public final static int local_ic_lockscreen_pressed = 2130837661;
    public final static int local_ic_wallpaper_normal = 2130837662;
    public final static int local_ic_wallpaper_pressed = 2130837663;
    public final static int local_ic_widget_normal = 2130837664;
    public final static int local_ic_widget_pressed = 2130837665;
    /**
     * This field breaks the step-of-one pattern: it sits in name order between
     * local_ic_widget_pressed (2130837665) and selector_left_title_back (2130837666) yet holds
     * 2130837744, the largest drawable id, one above the last field's value.
     */
    public final static int notification_template_icon_bg = 2130837744;
    /**
     * Numbering resumes as if the line above were absent: 2130837666 is exactly one more than the
     * value of local_ic_widget_pressed, so value order matches name order again from here on.
     */
    public final static int selector_left_title_back = 2130837666;
    public final static int selector_local_localscreen = 2130837667;
    public final static int selector_local_wallpaper = 2130837668;
    public final static int selector_local_widget = 2130837669;
    public final static int selector_share = 2130837670;
    /**
     * The setting_ entries hold 2130837671 to 2130837681, and the five setting_theme_delete names
     * (2130837673 to 2130837677) share a prefix but are each looked up by their own id.
     */
    public final static int setting_cache = 2130837671;
    public final static int setting_feedback = 2130837672;
    public final static int setting_theme_delete = 2130837673;
    public final static int setting_theme_delete_normal = 2130837674;
    public final static int setting_theme_delete_pressed = 2130837675;
    public final static int setting_theme_delete_selected = 2130837676;
    public final static int setting_theme_delete_unselected = 2130837677;
    public final static int setting_theme_select = 2130837678;
    public final static int setting_theme_tab_toogle = 2130837679;
    public final static int setting_theme_webview_progress = 2130837680;
    public final static int setting_update = 2130837681;
    /**
     * The shape_ entries hold 2130837682 to 2130837684, and the titlebar_ pairs that follow take
     * 2130837685 to 2130837688, again one per line in name order.
     */
    public final static int shape_advertisement_ok_bg = 2130837682;
    public final static int shape_custom_dialog_bg = 2130837683;
    public final static int shape_local_item_image_corners = 2130837684;
    public final static int titlebar_back = 2130837685;
    public final static int titlebar_back_pressed = 2130837686;
    public final static int titlebar_share = 2130837687;
    public final static int titlebar_share_pressed = 2130837688;
    /**
     * From this line to the end the fields take 2130837689 through 2130837743, 55 consecutive ids,
     * declared and resolved in the same way as every other entry.
     */
    public final static int umeng_common_gradient_green = 2130837689;
    public final static int umeng_common_gradient_orange = 2130837690;
    public final static int umeng_common_gradient_red = 2130837691;
    public final static int umeng_fb_arrow_right = 2130837692;
    public final static int umeng_fb_back_normal = 2130837693;
    public final static int umeng_fb_back_selected = 2130837694;
    public final static int umeng_fb_back_selector = 2130837695;
    public final static int umeng_fb_bar_bg = 2130837696;
    public final static int umeng_fb_btn_bg_selector = 2130837697;
    public final static int umeng_fb_conversation_bg = 2130837698;
    public final static int umeng_fb_gradient_green = 2130837699;
    public final static int umeng_fb_gradient_orange = 2130837700;
    public final static int umeng_fb_gray_frame = 2130837701;
    public final static int umeng_fb_list_item = 2130837702;
    public final static int umeng_fb_list_item_pressed = 2130837703;
    public final static int umeng_fb_list_item_selector = 2130837704;
    public final static int umeng_fb_logo = 2130837705;
    public final static int umeng_fb_point_new = 2130837706;
    public final static int umeng_fb_point_normal = 2130837707;
    public final static int umeng_fb_reply_left_bg = 2130837708;
    public final static int umeng_fb_reply_right_bg = 2130837709;
    public final static int umeng_fb_see_list_normal = 2130837710;
    public final static int umeng_fb_see_list_pressed = 2130837711;
    public final static int umeng_fb_see_list_selector = 2130837712;
    public final static int umeng_fb_statusbar_icon = 2130837713;
    public final static int umeng_fb_submit_selector = 2130837714;
    public final static int umeng_fb_tick_normal = 2130837715;
    public final static int umeng_fb_tick_selected = 2130837716;
    public final static int umeng_fb_tick_selector = 2130837717;
    public final static int umeng_fb_top_banner = 2130837718;
    public final static int umeng_fb_user_bubble = 2130837719;
    public final static int umeng_fb_write_normal = 2130837720;
    public final static int umeng_fb_write_pressed = 2130837721;
    public final static int umeng_fb_write_selector = 2130837722;
    /**
     * The check_off and check_on variants here differ only by name and value; each focused, plain
     * and pressed form is its own id, from 2130837723 to 2130837728.
     */
    public final static int umeng_update_btn_check_off_focused_holo_light = 2130837723;
    public final static int umeng_update_btn_check_off_holo_light = 2130837724;
    public final static int umeng_update_btn_check_off_pressed_holo_light = 2130837725;
    public final static int umeng_update_btn_check_on_focused_holo_light = 2130837726;
    public final static int umeng_update_btn_check_on_holo_light = 2130837727;
    public final static int umeng_update_btn_check_on_pressed_holo_light = 2130837728;
    public final static int umeng_update_button_cancel_bg_focused = 2130837729;
    public final static int umeng_update_button_cancel_bg_normal = 2130837730;
    public final static int umeng_update_button_cancel_bg_selector = 2130837731;
    public final static int umeng_update_button_cancel_bg_tap = 2130837732;
    public final static int umeng_update_button_check_selector = 2130837733;
    public final static int umeng_update_button_close_bg_selector = 2130837734;
    public final static int umeng_update_button_ok_bg_focused = 2130837735;
    public final static int umeng_update_button_ok_bg_normal = 2130837736;
    public final static int umeng_update_button_ok_bg_selector = 2130837737;
    public final static int umeng_update_button_ok_bg_tap = 2130837738;
    public final static int umeng_update_close_bg_normal = 2130837739;
    public final static int umeng_update_close_bg_tap = 2130837740;
    public final static int umeng_update_dialog_bg = 2130837741;
    public final static int umeng_update_title_bg = 2130837742;
    /**
     * Last field by name, with 2130837743; it is not the largest drawable id, since
     * notification_template_icon_bg holds 2130837744, so treating the final line as the upper
     * bound leaves one id out.
     */
    public final static int umeng_update_wifi_disable = 2130837743;
}
