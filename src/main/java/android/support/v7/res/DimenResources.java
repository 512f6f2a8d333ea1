/*
 * Holds a flat table of public static final int constants keyed by name, with no methods and no
 * state that changes after class initialization. Most fields get literal values where they are
 * declared. That makes them compile-time constants, and the Java compiler copies them into every
 * class that reads them. The six mr_ fields are blank finals filled in by the static initializer
 * instead, so reads of those go through this class at run time and trigger its initialization.
 * Editing a literal here has no effect on already compiled readers until they are rebuilt.
 */
package android.support.v7.res;

public final class DimenResources {
    /**
     * The constructor does nothing; every member is static, so an instance carries no data and
     * callers read the fields through the class name.
     */
    public DimenResources() {
    }

    /**
     * Fields are listed alphabetically by name, not by value:
     * abc_action_bar_content_inset_material is 2131230748 while
     * abc_action_bar_default_height_material two lines down is the smaller 2131230722, so
     * declaration order cannot be taken as numeric order.
     */
    public static final int abc_action_bar_content_inset_material = 2131230748;
    public static final int abc_action_bar_content_inset_with_nav = 2131230749;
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
    /**
     * The Java compiler does not check that two constants hold different values.
     * abc_alert_dialog_button_bar_height, 2131230720, is the lowest value in this class, and any
     * code that tells fields apart by value needs each new literal to differ from every existing
     * one.
     */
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
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131230821;
    public static final int abc_dialog_list_padding_top_no_title = 2131230822;
    public static final int abc_dialog_min_width_major = 2131230740;
    public static final int abc_dialog_min_width_minor = 2131230741;
    public static final int abc_dialog_padding_material = 2131230823;
    public static final int abc_dialog_padding_top_material = 2131230824;
    public static final int abc_dialog_title_divider_material = 2131230825;
    /**
     * These two and disabled_alpha_material_dark/light further down have near-identical names but
     * separate values, 2131230826 and 2131230827 against 2131230949 and 2131230950, so the abc_
     * prefix decides which value a reader gets.
     */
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
    /**
     * The abc_text_size_ block runs from 2131230843 to 2131230858 in steps of one, except that the
     * two _toolbar fields sit apart at 2131230724 and 2131230725; adding a field inside this run
     * means renumbering or picking a value outside it.
     */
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
    public static final int disabled_alpha_material_dark = 2131230949;
    public static final int disabled_alpha_material_light = 2131230950;
    public static final int highlight_alpha_material_colored = 2131230954;
    public static final int highlight_alpha_material_dark = 2131230955;
    public static final int highlight_alpha_material_light = 2131230956;
    public static final int hint_alpha_material_dark = 2131230957;
    public static final int hint_alpha_material_light = 2131230958;
    public static final int hint_pressed_alpha_material_dark = 2131230961;
    public static final int hint_pressed_alpha_material_light = 2131230962;
    /**
     * These six are blank finals with no initializer, and Java requires the static block below to
     * assign each exactly once. Because they are not constant expressions, they cannot serve as
     * switch case labels or annotation values, unlike the fields initialized inline.
     */
    public static final int mr_controller_volume_group_list_item_height;
    public static final int mr_controller_volume_group_list_item_icon_size;
    public static final int mr_controller_volume_group_list_max_height;
    public static final int mr_controller_volume_group_list_padding_top;
    public static final int mr_dialog_fixed_width_major;
    public static final int mr_dialog_fixed_width_minor;
    public static final int notification_action_icon_size = 2131230971;
    public static final int notification_action_text_size = 2131230972;
    public static final int notification_big_circle_margin = 2131230973;
    /**
     * Most notification_ values lie between 2131230971 and 2131230981, but
     * notification_content_margin_start, notification_main_column_padding_top,
     * notification_media_narrow_margin and notification_right_side_padding_top use 2131230798,
     * 2131230799, 2131230800 and 2131230796, so the group is not one contiguous range.
     */
    public static final int notification_content_margin_start = 2131230798;
    public static final int notification_large_icon_height = 2131230974;
    public static final int notification_large_icon_width = 2131230975;
    public static final int notification_main_column_padding_top = 2131230799;
    public static final int notification_media_narrow_margin = 2131230800;
    public static final int notification_right_icon_size = 2131230976;
    public static final int notification_right_side_padding_top = 2131230796;
    public static final int notification_small_icon_background_padding = 2131230977;
    public static final int notification_small_icon_size_as_large = 2131230978;
    public static final int notification_subtext_size = 2131230979;
    public static final int notification_top_pad = 2131230980;
    public static final int notification_top_pad_large_text = 2131230981;

    static {
        // These assignments run once, when the JVM initializes the class and before readers see
        // the fields; the values are plain literals, so the result matches an inline initializer
        // except that nothing is inlined into callers.
        mr_controller_volume_group_list_item_height = 2131230732;
        mr_controller_volume_group_list_item_icon_size = 2131230733;
        mr_controller_volume_group_list_max_height = 2131230734;
        // mr_controller_volume_group_list_padding_top, 2131230970, lies outside the 2131230732 to
        // 2131230734 run used by the three fields above it.
        mr_controller_volume_group_list_padding_top = 2131230970;
        mr_dialog_fixed_width_major = 2131230793;
        mr_dialog_fixed_width_minor = 2131230794;
    }
}
