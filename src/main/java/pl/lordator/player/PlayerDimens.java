/*
 * Declares named int constants as public static final fields of a final class, with no methods or
 * logic. The Java compiler inlines the literal-initialized fields into the code that uses them.
 * The three blank finals assigned in the trailing static block are instead fetched from this class
 * when read, and the first such read causes the class to be initialized.
 */
package pl.lordator.player;

public final class PlayerDimens {

    /**
     * Literal initializers make this field and the other non-blank ones compile-time constants,
     * usable as switch case labels and inside constant expressions. A caller compiled against
     * 2131230748 keeps that number, even if it is later changed here, until the caller is
     * recompiled.
     */
    public static final int abc_action_bar_content_inset_material = 2131230748;
    public static final int abc_action_bar_content_inset_with_nav = 2131230749;
    /**
     * Values are not ordered by position. This one is 2131230722, listed between 2131230749 and
     * 2131230750, and abc_alert_dialog_button_bar_height further down is lower still at
     * 2131230720, so no field should be computed from another.
     */
    public static final int abc_action_bar_default_height_material = 2131230722;
    public static final int abc_action_bar_default_padding_end_material = 2131230750;
    public static final int abc_action_bar_default_padding_start_material = 2131230751;
    public static final int abc_action_bar_elevation_material = 2131230802;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131230803;
    public static final int abc_action_bar_overflow_padding_end_material = 2131230804;
    public static final int abc_action_bar_overflow_padding_start_material = 2131230805;
    public static final int abc_action_bar_progress_bar_size = 2131230723;
    public static final int abc_action_bar_stacked_max_height = 2131230806;
    public static final int abc_action_bar_stacked_tab_max_width = 2131230807;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230808;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131230809;
    public static final int abc_action_button_min_height_material = 2131230810;
    public static final int abc_action_button_min_width_material = 2131230811;
    public static final int abc_action_button_min_width_overflow_material = 2131230812;
    public static final int abc_alert_dialog_button_bar_height = 2131230720;
    public static final int abc_button_inset_horizontal_material = 2131230813;
    public static final int abc_button_inset_vertical_material = 2131230814;
    public static final int abc_button_padding_horizontal_material = 2131230815;
    public static final int abc_button_padding_vertical_material = 2131230816;
    public static final int abc_cascading_menus_min_smallest_width = 2131230817;
    public static final int abc_config_prefDialogWidth = 2131230735;
    public static final int abc_control_corner_material = 2131230818;
    public static final int abc_control_inset_material = 2131230819;
    public static final int abc_control_padding_material = 2131230820;
    public static final int abc_dialog_fixed_height_major = 2131230736;
    public static final int abc_dialog_fixed_height_minor = 2131230737;
    public static final int abc_dialog_fixed_width_major = 2131230738;
    public static final int abc_dialog_fixed_width_minor = 2131230739;
    public static final int abc_dialog_min_width_major = 2131230740;
    public static final int abc_dialog_min_width_minor = 2131230741;
    public static final int abc_dialog_padding_material = 2131230823;
    public static final int abc_dialog_padding_top_material = 2131230824;
    public static final int abc_disabled_alpha_material_dark = 2131230826;
    public static final int abc_disabled_alpha_material_light = 2131230827;
    public static final int abc_dropdownitem_icon_width = 2131230828;
    public static final int abc_dropdownitem_text_padding_left = 2131230829;
    public static final int abc_dropdownitem_text_padding_right = 2131230830;
    public static final int abc_edit_text_inset_bottom_material = 2131230831;
    public static final int abc_edit_text_inset_horizontal_material = 2131230832;
    public static final int abc_edit_text_inset_top_material = 2131230833;
    public static final int abc_floating_window_z = 2131230834;
    public static final int abc_list_item_padding_horizontal_material = 2131230835;
    public static final int abc_panel_menu_list_width = 2131230836;
    public static final int abc_progress_bar_height_material = 2131230837;
    public static final int abc_search_view_preferred_height = 2131230838;
    public static final int abc_search_view_preferred_width = 2131230839;
    public static final int abc_seekbar_track_background_height_material = 2131230840;
    public static final int abc_seekbar_track_progress_height_material = 2131230841;
    public static final int abc_select_dialog_padding_start_material = 2131230842;
    public static final int abc_switch_padding = 2131230797;
    public static final int abc_text_size_body_1_material = 2131230843;
    public static final int abc_text_size_body_2_material = 2131230844;
    public static final int abc_text_size_button_material = 2131230845;
    public static final int abc_text_size_caption_material = 2131230846;
    public static final int abc_text_size_display_1_material = 2131230847;
    public static final int abc_text_size_display_2_material = 2131230848;
    public static final int abc_text_size_display_3_material = 2131230849;
    public static final int abc_text_size_display_4_material = 2131230850;
    public static final int abc_text_size_headline_material = 2131230851;
    public static final int abc_text_size_large_material = 2131230852;
    public static final int abc_text_size_medium_material = 2131230853;
    public static final int abc_text_size_menu_header_material = 2131230854;
    public static final int abc_text_size_menu_material = 2131230855;
    public static final int abc_text_size_small_material = 2131230856;
    public static final int abc_text_size_subhead_material = 2131230857;
    public static final int abc_text_size_subtitle_material_toolbar = 2131230724;
    public static final int abc_text_size_title_material = 2131230858;
    public static final int abc_text_size_title_material_toolbar = 2131230725;
    /**
     * disabled_alpha_material_dark and its _light partner take adjacent values, 2131230949 and
     * 2131230950, matching the pairing of the abc_ versions at 2131230826 and 2131230827.
     */
    public static final int disabled_alpha_material_dark = 2131230949;
    public static final int disabled_alpha_material_light = 2131230950;
    /**
     * exo_media_button_height and exo_media_button_width hold adjacent values, 2131230951 and
     * 2131230952, as do the notification_large_icon height and width further down at 2131230974
     * and 2131230975.
     */
    public static final int exo_media_button_height = 2131230951;
    public static final int exo_media_button_width = 2131230952;
    public static final int highlight_alpha_material_colored = 2131230954;
    public static final int highlight_alpha_material_dark = 2131230955;
    public static final int highlight_alpha_material_light = 2131230956;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230963;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131230964;
    public static final int item_touch_helper_swipe_escape_velocity = 2131230965;
    public static final int notification_large_icon_height = 2131230974;
    public static final int notification_large_icon_width = 2131230975;
    public static final int notification_subtext_size = 2131230979;

    /**
     * The twenty-one player_ fields, the three static-block ones included, use each value from
     * 2131230992 to 2131231012 exactly once, with no gaps.
     */
    public static final int player_button_margin = 2131230992;
    public static final int player_button_padding = 2131230993;

    /**
     * Blank final: it has no initializer, so the static block below must assign it exactly once,
     * and the compiler rejects the class if that assignment is missing or repeated.
     */
    public static final int player_logotype_margin;

    /**
     * Its value, 2131230995, follows player_logotype_margin at 2131230994. The two static-block
     * fields therefore sit between player_button_padding and player_media_controller_height in
     * numeric order as well as in the listing.
     */
    public static final int player_logotype_product_placement_margin;

    public static final int player_media_controller_height = 2131230996;
    public static final int player_movie_title_text_size = 2131230997;
    public static final int player_related_cancel_padding = 2131230998;
    public static final int player_related_medium_padding = 2131230999;
    public static final int player_related_medium_text_size = 2131231000;
    public static final int player_related_small_margin = 2131231001;
    public static final int player_related_small_padding = 2131231002;

    public static final int player_seek_view_corner_radius = 2131231003;

    /**
     * This is not a constant variable, so another class reading it compiles to a field access on
     * PlayerDimens rather than a copied number. That access first runs the static block if the
     * class is not yet initialized.
     */
    public static final int player_seek_view_cue_point_width;

    public static final int player_seek_view_height = 2131231005;
    public static final int player_seek_view_margin = 2131231006;
    public static final int player_seek_view_progress_margin = 2131231007;
    public static final int player_seek_view_stroke = 2131231008;
    public static final int player_seek_view_time_margin = 2131231009;
    public static final int player_subtitles_bottom_margin = 2131231010;
    public static final int player_text_size = 2131231011;
    public static final int player_toolbar_padding = 2131231012;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // The three assignments read no other field, so their order has no effect. Unlike a change
        // to any literal initializer above, a value changed here reaches existing callers without
        // recompiling them.
        player_logotype_margin = 2131230994;
        player_logotype_product_placement_margin = 2131230995;
        player_seek_view_cue_point_width = 2131231004;
    }
}
