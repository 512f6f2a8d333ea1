/*
 * Maps string resource names to integer ids, all starting with 0x7f07, for code that fetches text
 * by id. The names fall into groups: abc_, common_google_play_services_ and exo_controls_ entries,
 * plus player_ entries for the player's dialogs, quality labels and toolbar. Twenty player_ fields
 * are blank finals filled in by the static block, while the rest, including player_next_movie and
 * the player_toolbar_ ones, are literal constants.
 */
package pl.lordator.player;

public final class StringIds {


    /**
     * The first ten abc_ ids run without a gap from 0x7f070000 to 0x7f070009, following the order
     * of the names.
     */
    public final static int abc_action_bar_home_description = 0x7f070000;


    public final static int abc_action_bar_home_description_format = 0x7f070001;


    public final static int abc_action_bar_home_subtitle_description_format = 0x7f070002;


    public final static int abc_action_bar_up_description = 0x7f070003;


    public final static int abc_action_menu_overflow_description = 0x7f070004;


    public final static int abc_action_mode_done = 0x7f070005;


    public final static int abc_activity_chooser_view_see_all = 0x7f070006;


    public final static int abc_activitychooserview_choose_application = 0x7f070007;


    public final static int abc_capital_off = 0x7f070008;


    public final static int abc_capital_on = 0x7f070009;


    /**
     * Fields are ordered by name, not by value. The abc_font_family_ ids jump to 0x7f070082
     * through 0x7f07008d, and abc_search_hint then drops back to 0x7f07000a, so no code should
     * assume the ids rise down the file.
     */
    public final static int abc_font_family_body_1_material = 0x7f070082;


    public final static int abc_font_family_body_2_material = 0x7f070083;


    public final static int abc_font_family_button_material = 0x7f070084;


    public final static int abc_font_family_caption_material = 0x7f070085;


    public final static int abc_font_family_display_1_material = 0x7f070086;


    public final static int abc_font_family_display_2_material = 0x7f070087;


    public final static int abc_font_family_display_3_material = 0x7f070088;


    public final static int abc_font_family_display_4_material = 0x7f070089;


    public final static int abc_font_family_headline_material = 0x7f07008a;


    public final static int abc_font_family_menu_material = 0x7f07008b;


    public final static int abc_font_family_subhead_material = 0x7f07008c;


    public final static int abc_font_family_title_material = 0x7f07008d;


    public final static int abc_search_hint = 0x7f07000a;


    public final static int abc_searchview_description_clear = 0x7f07000b;


    public final static int abc_searchview_description_query = 0x7f07000c;


    public final static int abc_searchview_description_search = 0x7f07000d;


    public final static int abc_searchview_description_submit = 0x7f07000e;


    public final static int abc_searchview_description_voice = 0x7f07000f;


    public final static int abc_shareactionprovider_share_with = 0x7f070010;


    public final static int abc_shareactionprovider_share_with_application = 0x7f070011;


    public final static int abc_toolbar_collapse_description = 0x7f070012;


    /**
     * The common_ entries form one run from 0x7f070038 to 0x7f070048, and the exo_controls_ ids
     * follow straight on from 0x7f070049.
     */
    public final static int common_google_play_services_enable_button = 0x7f070038;


    public final static int common_google_play_services_enable_text = 0x7f070039;


    public final static int common_google_play_services_enable_title = 0x7f07003a;


    public final static int common_google_play_services_install_button = 0x7f07003b;


    public final static int common_google_play_services_install_text = 0x7f07003c;


    public final static int common_google_play_services_install_title = 0x7f07003d;


    public final static int common_google_play_services_notification_ticker = 0x7f07003e;


    public final static int common_google_play_services_unknown_issue = 0x7f07003f;


    public final static int common_google_play_services_unsupported_text = 0x7f070040;


    public final static int common_google_play_services_update_button = 0x7f070041;


    public final static int common_google_play_services_update_text = 0x7f070042;


    public final static int common_google_play_services_update_title = 0x7f070043;


    public final static int common_google_play_services_updating_text = 0x7f070044;


    public final static int common_google_play_services_wear_update_text = 0x7f070045;


    public final static int common_open_on_phone = 0x7f070046;


    public final static int common_signin_button_text = 0x7f070047;


    public final static int common_signin_button_text_long = 0x7f070048;


    /**
     * These seven exo_controls_ ids, 0x7f070049 to 0x7f07004f, are literal constants and can
     * appear in switch labels, unlike most player_ ids below.
     */
    public final static int exo_controls_fastforward_description = 0x7f070049;


    public final static int exo_controls_next_description = 0x7f07004a;


    public final static int exo_controls_pause_description = 0x7f07004b;


    public final static int exo_controls_play_description = 0x7f07004c;


    public final static int exo_controls_previous_description = 0x7f07004d;


    public final static int exo_controls_rewind_description = 0x7f07004e;


    public final static int exo_controls_stop_description = 0x7f07004f;


    /**
     * This is a blank final whose value, 0x7f0700fa, appears only after the static block runs.
     * Calling classes therefore read it at run time instead of inlining it.
     */
    public final static int player_adaptive;


    public final static int player_advertisement;


    public final static int player_cancel;


    public final static int player_dialog_button_18_close;


    public final static int player_dialog_button_18_next;


    public final static int player_dialog_button_gsm_close;


    public final static int player_dialog_button_gsm_next;


    /**
     * The dialog ids split into titles (confirm, error, warning), contents (18, geo, gsm,
     * network_error, unsupported_format) and close/next button pairs whose names reuse the 18 and
     * gsm suffixes.
     */
    public final static int player_dialog_content_18;


    public final static int player_dialog_content_geo;


    public final static int player_dialog_content_gsm;


    public final static int player_dialog_content_network_error;


    public final static int player_dialog_content_unsupported_format;


    public final static int player_dialog_title_confirm;


    public final static int player_dialog_title_error;


    public final static int player_dialog_title_warning;


    public final static int player_high;


    public final static int player_low;


    public final static int player_medium;


    /**
     * Holds 0x7f07010c, between player_medium (0x7f07010b) and player_ok (0x7f07010d). It is set
     * in place while both neighbours are set in the static block, so the two styles interleave
     * within one numeric run.
     */
    public final static int player_next_movie = 0x7f07010c;


    public final static int player_ok;


    public final static int player_quality;


    public final static int player_toolbar_cast = 0x7f07010f;


    public final static int player_toolbar_quality = 0x7f070110;


    public final static int player_toolbar_subtitles_audio = 0x7f070111;


    public final static int player_watch_next_movie = 0x7f070112;


    /**
     * By value these two ids, 0x7f07006d and 0x7f07006e, fall after the exo_controls_ ids and
     * before the abc_font_family_ ones, even though they come last by name.
     */
    public final static int search_menu_title = 0x7f07006d;


    public final static int status_bar_notification_info_overflow = 0x7f07006e;


    static {
        // Assigns the twenty blank finals in rising order from 0x7f0700fa to 0x7f07010e, skipping
        // 0x7f07010c, which player_next_movie holds as a constant. Leaving a field unassigned or
        // assigning it twice fails compilation.
        player_adaptive = 0x7f0700fa;
        player_advertisement = 0x7f0700fb;
        player_cancel = 0x7f0700fc;
        player_dialog_button_18_close = 0x7f0700fd;
        player_dialog_button_18_next = 0x7f0700fe;
        player_dialog_button_gsm_close = 0x7f0700ff;
        player_dialog_button_gsm_next = 0x7f070100;
        player_dialog_content_18 = 0x7f070101;
        player_dialog_content_geo = 0x7f070102;
        player_dialog_content_gsm = 0x7f070103;
        player_dialog_content_network_error = 0x7f070104;
        player_dialog_content_unsupported_format = 0x7f070105;
        player_dialog_title_confirm = 0x7f070106;
        player_dialog_title_error = 0x7f070107;
        player_dialog_title_warning = 0x7f070108;
        player_high = 0x7f070109;
        player_low = 0x7f07010a;
        player_medium = 0x7f07010b;
        player_ok = 0x7f07010d;
        player_quality = 0x7f07010e;
    }
}
