/*
 * Holds public static final int constants, one per name, with no behavior; every value in this
 * class lies between 2130837516 and 2130838059. All fields except mr_group_collapse and
 * mr_group_expand get literal initializers, so they are compile-time constants that the compiler
 * inlines into readers. Those two are assigned in the static initializer at the bottom and are
 * read at run time after class initialization. Many names come in numbered sets and in
 * _dark/_light pairs whose values follow simple arithmetic patterns, traced beside each set below.
 */
package android.support.v7.res;

public final class DrawableResources {
    /**
     * Instances have no fields of their own; every value is reached statically, as in
     * DrawableResources.abc_vector_test.
     */
    public DrawableResources() {
    }

    /**
     * The abc_ fields from here through abc_vector_test take every value from 2130837516 to
     * 2130837598 with no gaps, 83 fields in all, in the same alphabetical order as their names.
     * Inserting a name in the middle of this run cannot keep name order and value order aligned
     * without renumbering the fields after it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837516;
    public static final int abc_action_bar_item_background_material = 2130837517;
    public static final int abc_btn_borderless_material = 2130837518;
    public static final int abc_btn_check_material = 2130837519;
    /**
     * The _000 and _015 fields of one name hold consecutive values, 2130837520 and 2130837521; the
     * radio pair repeats this at 2130837525 and 2130837526.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837520;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837521;
    public static final int abc_btn_colored_material = 2130837522;
    public static final int abc_btn_default_mtrl_shape = 2130837523;
    public static final int abc_btn_radio_material = 2130837524;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837525;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837526;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837527;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837528;
    public static final int abc_cab_background_internal_bg = 2130837529;
    public static final int abc_cab_background_top_material = 2130837530;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837531;
    public static final int abc_control_background_material = 2130837532;
    public static final int abc_dialog_material_background = 2130837533;
    public static final int abc_edit_text_material = 2130837534;
    public static final int abc_ic_ab_back_material = 2130837535;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2130837536;
    public static final int abc_ic_clear_material = 2130837537;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837538;
    public static final int abc_ic_go_search_api_material = 2130837539;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837540;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837541;
    public static final int abc_ic_menu_overflow_material = 2130837542;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837543;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837544;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837545;
    public static final int abc_ic_search_api_material = 2130837546;
    /**
     * The six star fields are ordered full 16, 36, 48, then half 16, 36, 48, because the names
     * sort that way. A half-star value equals the full-star value of the same size plus 3, for
     * example 2130837547 + 3 = 2130837550 for the 16dp pair.
     */
    public static final int abc_ic_star_black_16dp = 2130837547;
    public static final int abc_ic_star_black_36dp = 2130837548;
    public static final int abc_ic_star_black_48dp = 2130837549;
    public static final int abc_ic_star_half_black_16dp = 2130837550;
    public static final int abc_ic_star_half_black_36dp = 2130837551;
    public static final int abc_ic_star_half_black_48dp = 2130837552;
    public static final int abc_ic_voice_search_api_material = 2130837553;
    /**
     * The holo list and selector fields pair _dark with _light at adjacent values, dark first
     * because it sorts first, for example 2130837559 and 2130837560 for the pressed pair;
     * abc_list_focused_holo and abc_list_longpressed_holo have no such pair.
     */
    public static final int abc_item_background_holo_dark = 2130837554;
    public static final int abc_item_background_holo_light = 2130837555;
    public static final int abc_list_divider_mtrl_alpha = 2130837556;
    public static final int abc_list_focused_holo = 2130837557;
    public static final int abc_list_longpressed_holo = 2130837558;
    public static final int abc_list_pressed_holo_dark = 2130837559;
    public static final int abc_list_pressed_holo_light = 2130837560;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837561;
    public static final int abc_list_selector_background_transition_holo_light = 2130837562;
    public static final int abc_list_selector_disabled_holo_dark = 2130837563;
    public static final int abc_list_selector_disabled_holo_light = 2130837564;
    public static final int abc_list_selector_holo_dark = 2130837565;
    public static final int abc_list_selector_holo_light = 2130837566;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837567;
    public static final int abc_popup_background_mtrl_mult = 2130837568;
    public static final int abc_ratingbar_indicator_material = 2130837569;
    public static final int abc_ratingbar_material = 2130837570;
    public static final int abc_ratingbar_small_material = 2130837571;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2130837572;
    /**
     * The _000 and _005 fields hold 2130837573 and 2130837574; their suffixes differ by five but
     * their values by one, so a value cannot be computed from the suffix.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130837573;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130837574;
    public static final int abc_scrubber_primary_mtrl_alpha = 2130837575;
    public static final int abc_scrubber_track_mtrl_alpha = 2130837576;
    public static final int abc_seekbar_thumb_material = 2130837577;
    public static final int abc_seekbar_tick_mark_material = 2130837578;
    public static final int abc_seekbar_track_material = 2130837579;
    public static final int abc_spinner_mtrl_am_alpha = 2130837580;
    public static final int abc_spinner_textfield_background_material = 2130837581;
    public static final int abc_switch_thumb_material = 2130837582;
    public static final int abc_switch_track_mtrl_alpha = 2130837583;
    public static final int abc_tab_indicator_material = 2130837584;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837585;
    public static final int abc_text_cursor_material = 2130837586;
    /**
     * Six handle fields cover left, middle and right, each as _dark then _light, at 2130837587
     * through 2130837592. A side's light value is its dark value plus 1, and each side starts 2
     * above the previous one.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2130837587;
    public static final int abc_text_select_handle_left_mtrl_light = 2130837588;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2130837589;
    public static final int abc_text_select_handle_middle_mtrl_light = 2130837590;
    public static final int abc_text_select_handle_right_mtrl_dark = 2130837591;
    public static final int abc_text_select_handle_right_mtrl_light = 2130837592;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837593;
    public static final int abc_textfield_default_mtrl_alpha = 2130837594;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837595;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837596;
    public static final int abc_textfield_search_material = 2130837597;
    /**
     * abc_vector_test closes the gap-free abc_ run at 2130837598; the next field,
     * ic_audiotrack_dark, jumps to 2130837733, and no field here uses the values in between.
     */
    public static final int abc_vector_test = 2130837598;
    public static final int ic_audiotrack_dark = 2130837733;
    public static final int ic_audiotrack_light = 2130837734;
    public static final int ic_dialog_close_dark = 2130837741;
    public static final int ic_dialog_close_light = 2130837742;
    /**
     * ic_group_collapse_00 through _15 use sixteen consecutive values, 2130837744 to 2130837759,
     * so frame n is 2130837744 + n; frame 10 is 2130837754. Arithmetic that steps through frames
     * from the _00 value depends on this run staying unbroken, which the compiler does not check.
     */
    public static final int ic_group_collapse_00 = 2130837744;
    public static final int ic_group_collapse_01 = 2130837745;
    public static final int ic_group_collapse_02 = 2130837746;
    public static final int ic_group_collapse_03 = 2130837747;
    public static final int ic_group_collapse_04 = 2130837748;
    public static final int ic_group_collapse_05 = 2130837749;
    public static final int ic_group_collapse_06 = 2130837750;
    public static final int ic_group_collapse_07 = 2130837751;
    public static final int ic_group_collapse_08 = 2130837752;
    public static final int ic_group_collapse_09 = 2130837753;
    public static final int ic_group_collapse_10 = 2130837754;
    public static final int ic_group_collapse_11 = 2130837755;
    public static final int ic_group_collapse_12 = 2130837756;
    public static final int ic_group_collapse_13 = 2130837757;
    public static final int ic_group_collapse_14 = 2130837758;
    public static final int ic_group_collapse_15 = 2130837759;
    /**
     * The expand frames start at 2130837760, one past the last collapse frame, so expand frame n
     * equals collapse frame n plus 16; frame 15 gives 2130837759 + 16 = 2130837775.
     */
    public static final int ic_group_expand_00 = 2130837760;
    public static final int ic_group_expand_01 = 2130837761;
    public static final int ic_group_expand_02 = 2130837762;
    public static final int ic_group_expand_03 = 2130837763;
    public static final int ic_group_expand_04 = 2130837764;
    public static final int ic_group_expand_05 = 2130837765;
    public static final int ic_group_expand_06 = 2130837766;
    public static final int ic_group_expand_07 = 2130837767;
    public static final int ic_group_expand_08 = 2130837768;
    public static final int ic_group_expand_09 = 2130837769;
    public static final int ic_group_expand_10 = 2130837770;
    public static final int ic_group_expand_11 = 2130837771;
    public static final int ic_group_expand_12 = 2130837772;
    public static final int ic_group_expand_13 = 2130837773;
    public static final int ic_group_expand_14 = 2130837774;
    public static final int ic_group_expand_15 = 2130837775;
    /**
     * The pause and play pairs sit at 2130837780 to 2130837783 in dark/light order; no field here
     * uses 2130837784, so they do not adjoin the ic_mr_button_ series.
     */
    public static final int ic_media_pause_dark = 2130837780;
    public static final int ic_media_pause_light = 2130837781;
    public static final int ic_media_play_dark = 2130837782;
    public static final int ic_media_play_light = 2130837783;
    /**
     * The connected frames run from _00 to _22, 23 frames, each a _dark value followed by its
     * _light value. Frame n dark is 2130837785 + 2n and light is one more. For n = 22 that gives
     * 2130837785 + 44 = 2130837829 for dark and 2130837830 for light, the last value before the
     * connecting series.
     */
    public static final int ic_mr_button_connected_00_dark = 2130837785;
    public static final int ic_mr_button_connected_00_light = 2130837786;
    public static final int ic_mr_button_connected_01_dark = 2130837787;
    public static final int ic_mr_button_connected_01_light = 2130837788;
    public static final int ic_mr_button_connected_02_dark = 2130837789;
    public static final int ic_mr_button_connected_02_light = 2130837790;
    public static final int ic_mr_button_connected_03_dark = 2130837791;
    public static final int ic_mr_button_connected_03_light = 2130837792;
    public static final int ic_mr_button_connected_04_dark = 2130837793;
    public static final int ic_mr_button_connected_04_light = 2130837794;
    public static final int ic_mr_button_connected_05_dark = 2130837795;
    public static final int ic_mr_button_connected_05_light = 2130837796;
    public static final int ic_mr_button_connected_06_dark = 2130837797;
    public static final int ic_mr_button_connected_06_light = 2130837798;
    public static final int ic_mr_button_connected_07_dark = 2130837799;
    public static final int ic_mr_button_connected_07_light = 2130837800;
    public static final int ic_mr_button_connected_08_dark = 2130837801;
    public static final int ic_mr_button_connected_08_light = 2130837802;
    public static final int ic_mr_button_connected_09_dark = 2130837803;
    public static final int ic_mr_button_connected_09_light = 2130837804;
    public static final int ic_mr_button_connected_10_dark = 2130837805;
    public static final int ic_mr_button_connected_10_light = 2130837806;
    public static final int ic_mr_button_connected_11_dark = 2130837807;
    public static final int ic_mr_button_connected_11_light = 2130837808;
    public static final int ic_mr_button_connected_12_dark = 2130837809;
    public static final int ic_mr_button_connected_12_light = 2130837810;
    public static final int ic_mr_button_connected_13_dark = 2130837811;
    public static final int ic_mr_button_connected_13_light = 2130837812;
    public static final int ic_mr_button_connected_14_dark = 2130837813;
    public static final int ic_mr_button_connected_14_light = 2130837814;
    public static final int ic_mr_button_connected_15_dark = 2130837815;
    public static final int ic_mr_button_connected_15_light = 2130837816;
    public static final int ic_mr_button_connected_16_dark = 2130837817;
    public static final int ic_mr_button_connected_16_light = 2130837818;
    public static final int ic_mr_button_connected_17_dark = 2130837819;
    public static final int ic_mr_button_connected_17_light = 2130837820;
    public static final int ic_mr_button_connected_18_dark = 2130837821;
    public static final int ic_mr_button_connected_18_light = 2130837822;
    public static final int ic_mr_button_connected_19_dark = 2130837823;
    public static final int ic_mr_button_connected_19_light = 2130837824;
    public static final int ic_mr_button_connected_20_dark = 2130837825;
    public static final int ic_mr_button_connected_20_light = 2130837826;
    public static final int ic_mr_button_connected_21_dark = 2130837827;
    public static final int ic_mr_button_connected_21_light = 2130837828;
    public static final int ic_mr_button_connected_22_dark = 2130837829;
    public static final int ic_mr_button_connected_22_light = 2130837830;
    /**
     * The connecting series uses the same layout of 23 dark-then-light frames starting at
     * 2130837831, so connecting frame n is connected frame n plus 46; for frame 0, 2130837785 + 46
     * = 2130837831, and frame 22 ends at 2130837876.
     */
    public static final int ic_mr_button_connecting_00_dark = 2130837831;
    public static final int ic_mr_button_connecting_00_light = 2130837832;
    public static final int ic_mr_button_connecting_01_dark = 2130837833;
    public static final int ic_mr_button_connecting_01_light = 2130837834;
    public static final int ic_mr_button_connecting_02_dark = 2130837835;
    public static final int ic_mr_button_connecting_02_light = 2130837836;
    public static final int ic_mr_button_connecting_03_dark = 2130837837;
    public static final int ic_mr_button_connecting_03_light = 2130837838;
    public static final int ic_mr_button_connecting_04_dark = 2130837839;
    public static final int ic_mr_button_connecting_04_light = 2130837840;
    public static final int ic_mr_button_connecting_05_dark = 2130837841;
    public static final int ic_mr_button_connecting_05_light = 2130837842;
    public static final int ic_mr_button_connecting_06_dark = 2130837843;
    public static final int ic_mr_button_connecting_06_light = 2130837844;
    public static final int ic_mr_button_connecting_07_dark = 2130837845;
    public static final int ic_mr_button_connecting_07_light = 2130837846;
    public static final int ic_mr_button_connecting_08_dark = 2130837847;
    public static final int ic_mr_button_connecting_08_light = 2130837848;
    public static final int ic_mr_button_connecting_09_dark = 2130837849;
    public static final int ic_mr_button_connecting_09_light = 2130837850;
    public static final int ic_mr_button_connecting_10_dark = 2130837851;
    public static final int ic_mr_button_connecting_10_light = 2130837852;
    public static final int ic_mr_button_connecting_11_dark = 2130837853;
    public static final int ic_mr_button_connecting_11_light = 2130837854;
    public static final int ic_mr_button_connecting_12_dark = 2130837855;
    public static final int ic_mr_button_connecting_12_light = 2130837856;
    public static final int ic_mr_button_connecting_13_dark = 2130837857;
    public static final int ic_mr_button_connecting_13_light = 2130837858;
    public static final int ic_mr_button_connecting_14_dark = 2130837859;
    public static final int ic_mr_button_connecting_14_light = 2130837860;
    public static final int ic_mr_button_connecting_15_dark = 2130837861;
    public static final int ic_mr_button_connecting_15_light = 2130837862;
    public static final int ic_mr_button_connecting_16_dark = 2130837863;
    public static final int ic_mr_button_connecting_16_light = 2130837864;
    public static final int ic_mr_button_connecting_17_dark = 2130837865;
    public static final int ic_mr_button_connecting_17_light = 2130837866;
    public static final int ic_mr_button_connecting_18_dark = 2130837867;
    public static final int ic_mr_button_connecting_18_light = 2130837868;
    public static final int ic_mr_button_connecting_19_dark = 2130837869;
    public static final int ic_mr_button_connecting_19_light = 2130837870;
    public static final int ic_mr_button_connecting_20_dark = 2130837871;
    public static final int ic_mr_button_connecting_20_light = 2130837872;
    public static final int ic_mr_button_connecting_21_dark = 2130837873;
    public static final int ic_mr_button_connecting_21_light = 2130837874;
    public static final int ic_mr_button_connecting_22_dark = 2130837875;
    public static final int ic_mr_button_connecting_22_light = 2130837876;
    /**
     * The disabled and disconnected pairs, 2130837877 to 2130837880, follow the last connecting
     * value 2130837876 with no gap.
     */
    public static final int ic_mr_button_disabled_dark = 2130837877;
    public static final int ic_mr_button_disabled_light = 2130837878;
    public static final int ic_mr_button_disconnected_dark = 2130837879;
    public static final int ic_mr_button_disconnected_light = 2130837880;
    /**
     * ic_mr_button_grey, 2130837881, is the only ic_mr_button_ field with no _dark or _light form.
     */
    public static final int ic_mr_button_grey = 2130837881;
    /**
     * Here the names sort speaker_dark, speaker_group_dark, speaker_group_light, speaker_light, so
     * alphabetical order splits the speaker pair: speaker_dark is 2130837892 but speaker_light is
     * 2130837895.
     */
    public static final int ic_vol_type_speaker_dark = 2130837892;
    public static final int ic_vol_type_speaker_group_dark = 2130837893;
    public static final int ic_vol_type_speaker_group_light = 2130837894;
    public static final int ic_vol_type_speaker_light = 2130837895;
    public static final int ic_vol_type_tv_dark = 2130837896;
    public static final int ic_vol_type_tv_light = 2130837897;
    /**
     * The mr_ fields from 2130837937 to 2130837954 form one gap-free run once the two static-block
     * values 2130837947 and 2130837948 are counted in, each _dark value followed by its _light
     * value.
     */
    public static final int mr_button_connected_dark = 2130837937;
    public static final int mr_button_connected_light = 2130837938;
    public static final int mr_button_connecting_dark = 2130837939;
    public static final int mr_button_connecting_light = 2130837940;
    public static final int mr_button_dark = 2130837941;
    public static final int mr_button_light = 2130837942;
    public static final int mr_dialog_close_dark = 2130837943;
    public static final int mr_dialog_close_light = 2130837944;
    public static final int mr_dialog_material_background_dark = 2130837945;
    public static final int mr_dialog_material_background_light = 2130837946;
    /**
     * These two are blank finals without the _dark/_light split. Because they are not constant
     * expressions, they cannot be switch case labels, and reading them causes this class to be
     * initialized.
     */
    public static final int mr_group_collapse;
    public static final int mr_group_expand;
    public static final int mr_media_pause_dark = 2130837949;
    public static final int mr_media_pause_light = 2130837950;
    public static final int mr_media_play_dark = 2130837951;
    public static final int mr_media_play_light = 2130837952;
    public static final int mr_vol_type_audiotrack_dark = 2130837953;
    public static final int mr_vol_type_audiotrack_light = 2130837954;
    /**
     * notification_action_background through notification_icon_background take 2130837958 to
     * 2130837965 in name order; no field in this class uses 2130837966.
     */
    public static final int notification_action_background = 2130837958;
    public static final int notification_bg = 2130837959;
    public static final int notification_bg_low = 2130837960;
    public static final int notification_bg_low_normal = 2130837961;
    public static final int notification_bg_low_pressed = 2130837962;
    public static final int notification_bg_normal = 2130837963;
    public static final int notification_bg_normal_pressed = 2130837964;
    public static final int notification_icon_background = 2130837965;
    /**
     * The two notification_template_ fields hold 2130838058 and 2130838059, the largest values in
     * the class and far above their neighbours 2130837965 and 2130837967, so sorting fields by
     * value would move these two to the end.
     */
    public static final int notification_template_icon_bg = 2130838058;
    public static final int notification_template_icon_low_bg = 2130838059;
    public static final int notification_tile_bg = 2130837967;
    public static final int notify_panel_notification_icon_bg = 2130837968;

    static {
        // Both assignments run once during class initialization; leaving either out would not
        // compile, because a blank static final must be definitely assigned by the end of the
        // static initializers.
        mr_group_collapse = 2130837947;
        mr_group_expand = 2130837948;
    }
}
