/*
 * Holds integer ids for layout resources, one public static final int per layout name, for code
 * that inflates or looks up a layout by id. Every value starts with 0x7f03, so an id from
 * StringIds (0x7f07…) or ViewIds (0x7f0e…) passed where a layout is expected points at a different
 * kind of resource. Most fields get a literal in place; seven are blank finals set once in the
 * static block at the end.
 */
package pl.lordator.player;

public final class LayoutIds {


    /**
     * The abc_ ids climb from 0x7f030000 to 0x7f03001a, but no name here takes 0x7f03000b, so they
     * cannot be walked as a dense range.
     */
    public final static int abc_action_bar_title_item = 0x7f030000;


    public final static int abc_action_bar_up_container = 0x7f030001;


    public final static int abc_action_bar_view_list_nav_layout = 0x7f030002;


    public final static int abc_action_menu_item_layout = 0x7f030003;


    public final static int abc_action_menu_layout = 0x7f030004;


    public final static int abc_action_mode_bar = 0x7f030005;


    public final static int abc_action_mode_close_item_material = 0x7f030006;


    public final static int abc_activity_chooser_view = 0x7f030007;


    public final static int abc_activity_chooser_view_list_item = 0x7f030008;


    public final static int abc_alert_dialog_button_bar_material = 0x7f030009;


    public final static int abc_alert_dialog_material = 0x7f03000a;


    public final static int abc_dialog_title_material = 0x7f03000c;


    public final static int abc_expanded_menu_layout = 0x7f03000d;


    public final static int abc_list_menu_item_checkbox = 0x7f03000e;


    public final static int abc_list_menu_item_icon = 0x7f03000f;


    public final static int abc_list_menu_item_layout = 0x7f030010;


    public final static int abc_list_menu_item_radio = 0x7f030011;


    public final static int abc_popup_menu_header_item_layout = 0x7f030012;


    public final static int abc_popup_menu_item_layout = 0x7f030013;


    public final static int abc_screen_content_include = 0x7f030014;


    public final static int abc_screen_simple = 0x7f030015;


    public final static int abc_screen_simple_overlay_action_mode = 0x7f030016;


    public final static int abc_screen_toolbar = 0x7f030017;


    public final static int abc_search_dropdown_item_icons_2line = 0x7f030018;


    public final static int abc_search_view = 0x7f030019;


    public final static int abc_select_dialog_material = 0x7f03001a;


    /**
     * A field given a literal like this is a compile-time constant, so other classes copy the
     * number into their own code and only see a change here after they are recompiled.
     */
    public final static int exo_playback_control_view = 0x7f030046;


    public final static int exo_simple_player_view = 0x7f030047;


    /**
     * This is a blank final, assigned 0x7f030078 in the static block, so it is read at run time
     * and cannot serve as a switch case label.
     */
    public final static int media_controller;


    public final static int notification_media_action = 0x7f03008b;


    public final static int notification_media_cancel_action = 0x7f03008c;


    public final static int notification_template_big_media = 0x7f03008d;


    public final static int notification_template_big_media_narrow = 0x7f03008f;


    public final static int notification_template_media = 0x7f030094;


    public final static int notification_template_part_chronometer = 0x7f030096;


    public final static int notification_template_part_time = 0x7f030097;


    public final static int play_button;


    public final static int player_root_fragment;


    public final static int player_root_view;


    public final static int player_view;


    public final static int related_view;


    public final static int select_dialog_item_material = 0x7f0300b1;


    public final static int select_dialog_multichoice_material = 0x7f0300b2;


    public final static int select_dialog_singlechoice_material = 0x7f0300b3;


    public final static int support_simple_spinner_dropdown_item = 0x7f0300b6;


    public final static int toolbar;


    static {
        // Runs once at class initialization and must give each blank final exactly one value, or
        // the class fails to compile. Several of these names also exist in ViewIds with other
        // numbers, for example toolbar is 0x7f0300b7 here but 0x7f0e0124 there.
        media_controller = 0x7f030078;
        play_button = 0x7f03009e;
        player_root_fragment = 0x7f03009f;
        player_root_view = 0x7f0300a0;
        player_view = 0x7f0300a1;
        related_view = 0x7f0300a5;
        toolbar = 0x7f0300b7;
    }
}
