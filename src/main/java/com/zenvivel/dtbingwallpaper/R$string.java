/*
 * Gives each string name a fixed int in a public static final field. The 99 entries span
 * 2131427328 (abc_action_mode_done) to 2131427426 (no_net_work). The uppercase UM names are listed
 * first and the lowercase ones after, while the numbers follow a different order, so position says
 * nothing about value. Being constant variables, the values are copied into referencing classes
 * when those are compiled and can serve as switch case labels.
 */
package com.zenvivel.dtbingwallpaper;

/**
 * Final, with static members only, so it acts as a namespace and instances hold nothing.
 */
public final class R$string {
    /**
     * The fourteen UM entries are listed in name order but fill 2131427410 (UMBreak_Network) to
     * 2131427423 (UMUpdateCheck) without gaps. UMAppUpdate itself is 2131427418.
     */
    public static final int UMAppUpdate = 2131427418;
    public static final int UMBreak_Network = 2131427410;
    public static final int UMDialog_InstallAPK = 2131427422;
    public static final int UMGprsCondition = 2131427416;
    public static final int UMIgnore = 2131427420;
    public static final int UMNewVersion = 2131427412;
    public static final int UMNotNow = 2131427419;
    public static final int UMTargetSize = 2131427415;
    public static final int UMToast_IsUpdating = 2131427421;
    public static final int UMUpdateCheck = 2131427423;
    public static final int UMUpdateContent = 2131427413;
    public static final int UMUpdateNow = 2131427417;
    public static final int UMUpdateSize = 2131427414;
    public static final int UMUpdateTitle = 2131427411;
    public static final int abc_action_bar_home_description = 2131427329;
    public static final int abc_action_bar_home_description_format = 2131427333;
    public static final int abc_action_bar_home_subtitle_description_format = 2131427334;
    public static final int abc_action_bar_up_description = 2131427330;
    public static final int abc_action_menu_overflow_description = 2131427331;
    public static final int abc_action_mode_done = 2131427328;
    public static final int abc_activity_chooser_view_see_all = 2131427342;
    public static final int abc_activitychooserview_choose_application = 2131427341;
    public static final int abc_capital_off = 2131427347;
    public static final int abc_capital_on = 2131427346;
    public static final int abc_search_hint = 2131427336;
    public static final int abc_searchview_description_clear = 2131427338;
    public static final int abc_searchview_description_query = 2131427337;
    public static final int abc_searchview_description_search = 2131427335;
    public static final int abc_searchview_description_submit = 2131427339;
    public static final int abc_searchview_description_voice = 2131427340;
    public static final int abc_shareactionprovider_share_with = 2131427344;
    public static final int abc_shareactionprovider_share_with_application = 2131427343;
    public static final int abc_toolbar_collapse_description = 2131427332;
    /**
     * Same name as R$id.action_settings but a different number: 2131427350 here against 2131165358
     * there.
     */
    public static final int action_settings = 2131427350;
    /**
     * app_name (2131427348), hello_world (…349) and action_settings (…350) are consecutive values.
     */
    public static final int app_name = 2131427348;
    public static final int cancel = 2131427372;
    public static final int confirm = 2131427373;
    public static final int exit = 2131427360;
    public static final int hello_world = 2131427349;
    public static final int left_company_name = 2131427366;
    /**
     * net_unusual (2131427424), newest_version (…425) and no_net_work (…426) are the three highest
     * values, directly after UMUpdateCheck (…423).
     */
    public static final int net_unusual = 2131427424;
    public static final int newest_version = 2131427425;
    public static final int no_net_work = 2131427426;
    public static final int no_widget = 2131427354;
    public static final int please_add_location = 2131427355;
    public static final int setting_theme_default_theme = 2131427359;
    public static final int slidingmenu_clean_cache = 2131427367;
    public static final int slidingmenu_feed_back = 2131427368;
    public static final int slidingmenu_version_update = 2131427369;
    /**
     * status_bar_notification_info_overflow (2131427345) lies between
     * abc_shareactionprovider_share_with (…344) and abc_capital_on (…346), inside the run of abc_
     * values.
     */
    public static final int status_bar_notification_info_overflow = 2131427345;
    public static final int string_dialog_clean_success = 2131427379;
    public static final int string_dialog_content_text = 2131427378;
    public static final int string_download_cancel = 2131427380;
    public static final int string_download_confirm = 2131427374;
    public static final int string_downloading = 2131427375;
    public static final int string_immediate_removal = 2131427377;
    public static final int string_isdownload_flashlockscreen = 2131427371;
    public static final int string_later_on = 2131427376;
    public static final int string_local = 2131427351;
    public static final int string_local_screen = 2131427356;
    public static final int string_local_wallpaper = 2131427357;
    public static final int string_local_widget = 2131427358;
    public static final int string_look = 2131427363;
    public static final int string_ok = 2131427362;
    public static final int string_prompt = 2131427370;
    public static final int string_share = 2131427365;
    public static final int string_use_success = 2131427361;
    public static final int theme_dl_error = 2131427353;
    public static final int theme_dl_net_error = 2131427352;
    public static final int theme_loading = 2131427364;
    /**
     * The fifteen umeng_common_ entries span 2131427395 to 2131427409, and the umeng_fb_ entries
     * span 2131427381 to 2131427394. The feedback strings therefore sit numerically before the
     * common ones, although they are listed after them.
     */
    public static final int umeng_common_action_cancel = 2131427399;
    public static final int umeng_common_action_continue = 2131427398;
    public static final int umeng_common_action_info_exist = 2131427395;
    public static final int umeng_common_action_pause = 2131427397;
    public static final int umeng_common_download_failed = 2131427405;
    public static final int umeng_common_download_finish = 2131427406;
    public static final int umeng_common_download_notification_prefix = 2131427400;
    public static final int umeng_common_icon = 2131427409;
    public static final int umeng_common_info_interrupt = 2131427396;
    public static final int umeng_common_network_break_alert = 2131427404;
    public static final int umeng_common_patch_finish = 2131427407;
    public static final int umeng_common_pause_notification_prefix = 2131427401;
    public static final int umeng_common_silent_download_finish = 2131427408;
    public static final int umeng_common_start_download_notification = 2131427402;
    public static final int umeng_common_start_patch_notification = 2131427403;
    /**
     * Shares its name with R$id.umeng_fb_back (2131165337), so only the enclosing class tells the
     * two numbers apart.
     */
    public static final int umeng_fb_back = 2131427381;
    public static final int umeng_fb_contact_info = 2131427382;
    public static final int umeng_fb_contact_info_hint = 2131427383;
    public static final int umeng_fb_contact_title = 2131427384;
    public static final int umeng_fb_contact_update_at = 2131427385;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131427386;
    public static final int umeng_fb_notification_content_formatter_single_msg = 2131427387;
    public static final int umeng_fb_notification_ticker_text = 2131427388;
    public static final int umeng_fb_powered_by = 2131427389;
    public static final int umeng_fb_reply_content_default = 2131427390;
    public static final int umeng_fb_reply_content_hint = 2131427391;
    public static final int umeng_fb_reply_date_default = 2131427392;
    public static final int umeng_fb_send = 2131427393;
    public static final int umeng_fb_title = 2131427394;

    /**
     * Constructing an instance gives nothing beyond the static values, since there are no instance
     * fields.
     */
    public R$string() {
    }
}
