/*
 * Maps names to fixed int values through public static final fields and does no computation, so
 * other code only reads them. Most fields have literal initializers, which makes them constant
 * variables that the Java compiler copies into each class referencing them. The eight fields
 * assigned in the static block at the end are blank finals, and their values are read from this
 * class at run time. The class is final and has only static fields, so all use goes through the
 * class name.
 */
package pl.lordator.player;

/**
 * Declares no constructor, so the compiler supplies the default one; an instance would carry no
 * state, since every field is static.
 */
public final class PlayerColors {

    /**
     * Because this value is a literal, a caller compiled against it keeps its own copy of
     * 2131493098, and editing the number here reaches that caller only after it is recompiled.
     * Literal fields like this one can also serve as switch case labels, which the static-block
     * fields cannot.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131493098;
    /**
     * Many _dark and _light names come in pairs with adjacent values, here 2131493098 and
     * 2131493099, and again for accent_material_dark and accent_material_light at 2131492887 and
     * 2131492888.
     */
    public static final int abc_background_cache_hint_selector_material_light = 2131493099;
    public static final int abc_btn_colored_borderless_text_material = 2131493100;
    public static final int abc_color_highlight_material = 2131493102;
    /**
     * At 2131492879 this is lower than the values listed around it, so listing order says nothing
     * about numeric order, and no field's value should be computed from another's.
     */
    public static final int abc_input_method_navigation_guard = 2131492879;
    public static final int abc_primary_text_disable_only_material_dark = 2131493105;
    public static final int abc_primary_text_disable_only_material_light = 2131493106;
    public static final int abc_primary_text_material_dark = 2131493107;
    public static final int abc_primary_text_material_light = 2131493108;
    public static final int abc_search_url_text = 2131493109;
    public static final int abc_search_url_text_normal = 2131492880;
    public static final int abc_search_url_text_pressed = 2131492881;
    public static final int abc_search_url_text_selected = 2131492882;
    public static final int abc_secondary_text_material_dark = 2131493110;
    public static final int abc_secondary_text_material_light = 2131493111;
    public static final int abc_tint_btn_checkable = 2131493112;
    public static final int abc_tint_default = 2131493113;
    public static final int abc_tint_edittext = 2131493114;
    public static final int abc_tint_seek_thumb = 2131493115;
    public static final int abc_tint_spinner = 2131493116;
    public static final int abc_tint_switch_thumb = 2131493117;
    public static final int abc_tint_switch_track = 2131493118;
    public static final int accent_material_dark = 2131492887;
    public static final int accent_material_light = 2131492888;
    public static final int background_floating_material_dark = 2131492893;
    public static final int background_floating_material_light = 2131492894;
    public static final int background_material_dark = 2131492895;
    public static final int background_material_light = 2131492896;
    public static final int black = 2131492901;
    public static final int bright_foreground_disabled_material_dark = 2131492902;
    public static final int bright_foreground_disabled_material_light = 2131492903;
    public static final int bright_foreground_inverse_material_dark = 2131492904;
    public static final int bright_foreground_inverse_material_light = 2131492905;
    public static final int bright_foreground_material_dark = 2131492906;
    public static final int bright_foreground_material_light = 2131492907;
    public static final int button_material_dark = 2131492908;
    public static final int button_material_light = 2131492909;
    public static final int common_google_signin_btn_text_dark = 2131493119;
    public static final int common_google_signin_btn_text_dark_default = 2131492865;
    public static final int common_google_signin_btn_text_dark_disabled = 2131492866;
    public static final int common_google_signin_btn_text_dark_focused = 2131492867;
    public static final int common_google_signin_btn_text_dark_pressed = 2131492868;
    public static final int common_google_signin_btn_text_light = 2131493120;
    public static final int common_google_signin_btn_text_light_default = 2131492869;
    public static final int common_google_signin_btn_text_light_disabled = 2131492870;
    public static final int common_google_signin_btn_text_light_focused = 2131492871;
    public static final int common_google_signin_btn_text_light_pressed = 2131492872;
    public static final int common_google_signin_btn_tint = 2131493121;
    public static final int dim_foreground_disabled_material_dark = 2131492957;
    public static final int dim_foreground_disabled_material_light = 2131492958;
    public static final int dim_foreground_material_dark = 2131492959;
    public static final int dim_foreground_material_light = 2131492960;
    public static final int exo_edit_mode_background_color = 2131492961;
    public static final int foreground_material_dark = 2131492962;
    public static final int foreground_material_light = 2131492963;
    public static final int highlighted_text_material_dark = 2131492969;
    public static final int highlighted_text_material_light = 2131492970;
    public static final int material_blue_grey_800 = 2131492991;
    public static final int material_blue_grey_900 = 2131492992;
    public static final int material_blue_grey_950 = 2131492993;
    public static final int material_deep_teal_200 = 2131492994;
    public static final int material_deep_teal_500 = 2131492995;
    public static final int material_grey_100 = 2131492996;
    public static final int material_grey_300 = 2131492997;
    public static final int material_grey_50 = 2131492998;
    public static final int material_grey_600 = 2131492999;
    public static final int material_grey_800 = 2131493000;
    public static final int material_grey_850 = 2131493001;
    public static final int material_grey_900 = 2131493002;
    /**
     * The twenty-two player_ fields, counting the eight assigned in the static block, together
     * take each value from 2131493016 to 2131493037 exactly once, with no gaps and no repeats.
     */
    public static final int player_background_center = 2131493016;
    public static final int player_background_end = 2131493017;
    public static final int player_background_start = 2131493018;
    public static final int player_button_pressed = 2131493019;
    public static final int player_button_pressed_color = 2131493020;

    /**
     * Blank final with no initializer. Java requires it to be assigned exactly once before class
     * initialization finishes, and the static block does this; removing that assignment or adding
     * a second one stops compilation.
     */
    public static final int player_play_button_circle_color;

    public static final int player_play_button_color;

    public static final int player_play_button_stroke_color;

    public static final int player_checkbox_text_color = 2131493021;
    public static final int player_dialog_background = 2131493022;
    public static final int player_related_background = 2131493026;

    /**
     * This is not a constant variable, so the first read of this field from another class triggers
     * initialization of PlayerColors, which runs the static block before the value is returned.
     */
    public static final int player_related_button_color;

    public static final int player_seek_view_background = 2131493028;

    public static final int player_seek_view_cue_point_color;

    public static final int player_seek_view_progress_background = 2131493030;
    public static final int player_seek_view_secondary_progress_background = 2131493031;
    public static final int player_subtitle_shadow = 2131493032;
    public static final int player_subtitles_inside_color = 2131493033;
    public static final int player_subtitles_outside_color = 2131493034;

    /**
     * Like the other static-block fields, callers read this value through the field rather than
     * from a copied number, so changing its assignment below takes effect without recompiling
     * them.
     */
    public static final int player_text_color;

    public static final int player_text_stroke_color;

    public static final int player_theme_color;

    public static final int primary_dark_material_dark = 2131493038;
    public static final int primary_dark_material_light = 2131493039;
    public static final int primary_material_dark = 2131493040;
    public static final int primary_material_light = 2131493041;
    public static final int primary_text_default_material_dark = 2131493042;
    public static final int primary_text_default_material_light = 2131493043;
    public static final int primary_text_disabled_material_dark = 2131493044;
    public static final int primary_text_disabled_material_light = 2131493045;
    public static final int ripple_material_dark = 2131493049;
    public static final int ripple_material_light = 2131493050;
    public static final int secondary_text_default_material_dark = 2131493060;
    public static final int secondary_text_default_material_light = 2131493061;
    public static final int secondary_text_disabled_material_dark = 2131493062;
    public static final int secondary_text_disabled_material_light = 2131493063;
    public static final int switch_thumb_disabled_material_dark = 2131493067;
    public static final int switch_thumb_disabled_material_light = 2131493068;
    public static final int switch_thumb_material_dark = 2131493126;
    public static final int switch_thumb_material_light = 2131493127;
    public static final int switch_thumb_normal_material_dark = 2131493069;
    public static final int switch_thumb_normal_material_light = 2131493070;
    public static final int white = 2131493096;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // None of these statements reads another field, so reordering them changes nothing. Each
        // target must be a blank final declared above, because assigning a field that already has
        // an initializer fails to compile.
        player_play_button_circle_color = 2131493023;
        player_play_button_color = 2131493024;
        player_play_button_stroke_color = 2131493025;
        player_related_button_color = 2131493027;
        player_seek_view_cue_point_color = 2131493029;
        player_text_color = 2131493035;
        player_text_stroke_color = 2131493036;
        player_theme_color = 2131493037;
    }

}
