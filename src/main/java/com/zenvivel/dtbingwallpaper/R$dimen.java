/*
 * Maps each named dimension resource of the app to the int id that Android resource lookups take,
 * such as Resources.getDimensionPixelSize, which resolves the actual size for the current
 * configuration. The class holds only public static final int constants and no behaviour, so
 * nothing here needs initialising or calling in any order. The 88 values are all distinct and
 * together fill every integer from 2131099648 to 2131099735, though the fields are listed by name
 * rather than by value.
 */
package com.zenvivel.dtbingwallpaper;

/**
 * Each field is a compile-time constant, so javac copies its value into every class that reads it;
 * changing a number here without recompiling those classes leaves them holding the old id, which
 * would then resolve to a different resource or make the lookup throw Resources.NotFoundException.
 */
public final class R$dimen {
    /**
     * Name order and value order differ: this field holds 2131099692 while the next one,
     * abc_action_bar_default_height_material, holds 2131099691, so no code should assume ids grow
     * with the alphabet.
     */
    public final static int abc_action_bar_content_inset_material = 2131099692;
    public final static int abc_action_bar_default_height_material = 2131099691;
    public final static int abc_action_bar_default_padding_end_material = 2131099694;
    public final static int abc_action_bar_default_padding_start_material = 2131099693;
    public final static int abc_action_bar_icon_vertical_padding_material = 2131099695;
    public final static int abc_action_bar_overflow_padding_end_material = 2131099700;
    public final static int abc_action_bar_overflow_padding_start_material = 2131099699;
    /**
     * Values drop sharply here: 2131099657, 2131099656 and 2131099655 follow the 2131099700 two
     * lines above, so neighbours in this list are not neighbours in value.
     */
    public final static int abc_action_bar_progress_bar_size = 2131099657;
    public final static int abc_action_bar_stacked_max_height = 2131099656;
    public final static int abc_action_bar_stacked_tab_max_width = 2131099655;
    public final static int abc_action_bar_subtitle_bottom_margin_material = 2131099697;
    public final static int abc_action_bar_subtitle_top_margin_material = 2131099696;
    public final static int abc_action_button_min_height_material = 2131099703;
    public final static int abc_action_button_min_width_material = 2131099702;
    public final static int abc_action_button_min_width_overflow_material = 2131099701;
    public final static int abc_alert_dialog_button_bar_height = 2131099681;
    public final static int abc_button_inset_horizontal_material = 2131099669;
    public final static int abc_button_inset_vertical_material = 2131099668;
    public final static int abc_button_padding_horizontal_material = 2131099671;
    public final static int abc_button_padding_vertical_material = 2131099670;
    public final static int abc_config_prefDialogWidth = 2131099654;
    public final static int abc_control_corner_material = 2131099674;
    public final static int abc_control_inset_material = 2131099672;
    public final static int abc_control_padding_material = 2131099673;
    public final static int abc_dialog_fixed_height_major = 2131099666;
    public final static int abc_dialog_fixed_height_minor = 2131099667;
    public final static int abc_dialog_fixed_width_major = 2131099664;
    public final static int abc_dialog_fixed_width_minor = 2131099665;
    public final static int abc_dialog_list_padding_vertical_material = 2131099682;
    public final static int abc_dialog_min_width_major = 2131099684;
    public final static int abc_dialog_min_width_minor = 2131099685;
    public final static int abc_dialog_padding_material = 2131099679;
    public final static int abc_dialog_padding_top_material = 2131099680;
    /**
     * These two ids (2131099721 and 2131099720) are distinct from disabled_alpha_material_dark and
     * disabled_alpha_material_light further down (2131099650 and 2131099649), so code using one
     * pair does not pick up the other.
     */
    public final static int abc_disabled_alpha_material_dark = 2131099721;
    public final static int abc_disabled_alpha_material_light = 2131099720;
    public final static int abc_dropdownitem_icon_width = 2131099663;
    public final static int abc_dropdownitem_text_padding_left = 2131099661;
    public final static int abc_dropdownitem_text_padding_right = 2131099662;
    public final static int abc_edit_text_inset_bottom_material = 2131099677;
    public final static int abc_edit_text_inset_horizontal_material = 2131099675;
    public final static int abc_edit_text_inset_top_material = 2131099676;
    public final static int abc_floating_window_z = 2131099719;
    public final static int abc_list_item_padding_horizontal_material = 2131099698;
    public final static int abc_panel_menu_list_width = 2131099658;
    public final static int abc_search_view_preferred_width = 2131099660;
    public final static int abc_search_view_text_min_width = 2131099659;
    public final static int abc_seekbar_track_background_height_material = 2131099722;
    public final static int abc_seekbar_track_progress_height_material = 2131099723;
    public final static int abc_select_dialog_padding_start_material = 2131099683;
    public final static int abc_switch_padding = 2131099678;
    public final static int abc_text_size_body_1_material = 2131099713;
    public final static int abc_text_size_body_2_material = 2131099712;
    public final static int abc_text_size_button_material = 2131099715;
    public final static int abc_text_size_caption_material = 2131099714;
    public final static int abc_text_size_display_1_material = 2131099707;
    public final static int abc_text_size_display_2_material = 2131099706;
    public final static int abc_text_size_display_3_material = 2131099705;
    public final static int abc_text_size_display_4_material = 2131099704;
    public final static int abc_text_size_headline_material = 2131099708;
    public final static int abc_text_size_large_material = 2131099716;
    public final static int abc_text_size_medium_material = 2131099717;
    public final static int abc_text_size_menu_material = 2131099711;
    public final static int abc_text_size_small_material = 2131099718;
    public final static int abc_text_size_subhead_material = 2131099710;
    public final static int abc_text_size_subtitle_material_toolbar = 2131099690;
    public final static int abc_text_size_title_material = 2131099709;
    public final static int abc_text_size_title_material_toolbar = 2131099689;
    /**
     * The activity_ and dimen_ entries plus setting_dialog_width hold the top twelve values,
     * 2131099724 to 2131099735, above every abc_ value, whose largest is 2131099723.
     */
    public final static int activity_horizontal_margin = 2131099724;
    public final static int activity_main_drawer_width = 2131099726;
    public final static int activity_vertical_margin = 2131099725;
    public final static int dimen_local_tab_padding = 2131099735;
    public final static int dimen_main_horizontal_scroll_height = 2131099727;
    public final static int dimen_main_lineaylayout_height = 2131099728;
    public final static int dimen_main_title_tv_default_size = 2131099731;
    public final static int dimen_main_title_tv_size = 2131099730;
    public final static int dimen_main_title_tv_width = 2131099729;
    public final static int dimen_textview_size_16 = 2131099732;
    public final static int dimen_textview_size_18 = 2131099733;
    public final static int disabled_alpha_material_dark = 2131099650;
    public final static int disabled_alpha_material_light = 2131099649;
    public final static int highlight_alpha_material_colored = 2131099653;
    public final static int highlight_alpha_material_dark = 2131099652;
    public final static int highlight_alpha_material_light = 2131099651;
    /**
     * Smallest value in the class; every entry listed before it by name, including all the abc_
     * ones, holds a larger id.
     */
    public final static int item_touch_helper_max_drag_scroll_per_frame = 2131099648;
    public final static int notification_large_icon_height = 2131099687;
    public final static int notification_large_icon_width = 2131099686;
    public final static int notification_subtext_size = 2131099688;
    /**
     * Last by name but not by value: 2131099734 is one below the 2131099735 of
     * dimen_local_tab_padding.
     */
    public final static int setting_dialog_width = 2131099734;
}
