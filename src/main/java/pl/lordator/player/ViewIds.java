/*
 * Lists integer ids for individual views, all starting with 0x7f0e, used to find views inside
 * inflated layouts. Besides the abc_ and exo_ widget parts and the player's own views, such as the
 * seek bar, toolbar icons and related panel, it holds short names like fill, fit, never and
 * wrap_content in the same id space. Literal fields are compile-time constants, and thirty-four
 * blank finals get their values in the static block. Some names also appear in LayoutIds with
 * different numbers.
 */
package pl.lordator.player;

public final class ViewIds {


    /**
     * Ids do not follow the field order: action0 is 0x7f0e01da, while the next field, action_bar,
     * is 0x7f0e00cf.
     */
    public final static int action0 = 0x7f0e01da;


    public final static int action_bar = 0x7f0e00cf;


    public final static int action_bar_activity_content = 0x7f0e0000;


    public final static int action_bar_container = 0x7f0e00ce;


    public final static int action_bar_root = 0x7f0e00ca;


    public final static int action_bar_spinner = 0x7f0e0001;


    public final static int action_bar_subtitle = 0x7f0e00ad;


    public final static int action_bar_title = 0x7f0e00ac;


    public final static int action_context_bar = 0x7f0e00d0;


    public final static int action_divider = 0x7f0e01de;


    public final static int action_menu_divider = 0x7f0e0002;


    public final static int action_menu_presenter = 0x7f0e0003;


    public final static int action_mode_bar = 0x7f0e00cc;


    public final static int action_mode_bar_stub = 0x7f0e00cb;


    public final static int action_mode_close_button = 0x7f0e00ae;


    public final static int activity_chooser_view_content = 0x7f0e00af;


    public final static int add = 0x7f0e003f;


    public final static int adjust_height = 0x7f0e006e;


    public final static int adjust_width = 0x7f0e006f;


    /**
     * This blank final is set to 0x7f0e01fb in the static block. Like every field assigned there,
     * it is read when the class initializes, is never inlined into callers, and cannot be a switch
     * case label.
     */
    public final static int ads_container;


    public final static int alertTitle = 0x7f0e00c3;


    public final static int always = 0x7f0e0073;


    public final static int auto = 0x7f0e0046;


    public final static int beginning = 0x7f0e006c;


    public final static int bottom = 0x7f0e0047;


    public final static int buttonPanel = 0x7f0e00b6;


    public final static int cancel_action = 0x7f0e01db;


    public final static int checkbox = 0x7f0e00c6;


    public final static int chronometer = 0x7f0e01e3;


    public final static int clickable_view;


    public final static int collapseActionView = 0x7f0e0074;


    public final static int contentPanel = 0x7f0e00b9;


    public final static int custom = 0x7f0e00c0;


    public final static int customPanel = 0x7f0e00bf;


    public final static int dark = 0x7f0e0058;


    public final static int decor_content_parent = 0x7f0e00cd;


    public final static int default_activity_button = 0x7f0e00b2;


    public final static int disableHome = 0x7f0e0034;


    public final static int edit_query = 0x7f0e00d1;


    public final static int end = 0x7f0e004b;


    public final static int end_padder = 0x7f0e01eb;


    /**
     * The fifteen exo_ ids run without a gap from 0x7f0e0012 (exo_artwork) to 0x7f0e0020
     * (exo_subtitles), and all are literal constants.
     */
    public final static int exo_artwork = 0x7f0e0012;


    public final static int exo_content_frame = 0x7f0e0013;


    public final static int exo_controller_placeholder = 0x7f0e0014;


    public final static int exo_duration = 0x7f0e0015;


    public final static int exo_ffwd = 0x7f0e0016;


    public final static int exo_next = 0x7f0e0017;


    public final static int exo_overlay = 0x7f0e0018;


    public final static int exo_pause = 0x7f0e0019;


    public final static int exo_play = 0x7f0e001a;


    public final static int exo_position = 0x7f0e001b;


    public final static int exo_prev = 0x7f0e001c;


    public final static int exo_progress = 0x7f0e001d;


    public final static int exo_rew = 0x7f0e001e;


    public final static int exo_shutter = 0x7f0e001f;


    public final static int exo_subtitles = 0x7f0e0020;


    public final static int expand_activities_button = 0x7f0e00b0;


    public final static int expanded_menu = 0x7f0e00c5;


    /**
     * fill, fit, fixed_height, fixed_width and none take 0x7f0e002a to 0x7f0e002e. surface_view
     * and texture_view follow at 0x7f0e002f and 0x7f0e0030.
     */
    public final static int fill = 0x7f0e002a;


    public final static int fit = 0x7f0e002b;


    public final static int fixed_height = 0x7f0e002c;


    public final static int fixed_width = 0x7f0e002d;


    public final static int fullscreen_button;


    public final static int home = 0x7f0e0021;


    public final static int homeAsUp = 0x7f0e0035;


    public final static int icon = 0x7f0e00b4;


    public final static int icon_only = 0x7f0e0083;


    public final static int ifRoom = 0x7f0e0075;


    public final static int image = 0x7f0e00b1;


    public final static int info = 0x7f0e01e4;


    public final static int item_touch_helper_previous_elevation = 0x7f0e0022;


    public final static int license_view;


    public final static int light = 0x7f0e0059;


    public final static int line1 = 0x7f0e01e9;


    public final static int line3 = 0x7f0e01ea;


    public final static int listMode = 0x7f0e0031;


    public final static int list_item = 0x7f0e00b3;


    public final static int media_actions = 0x7f0e01dd;


    public final static int media_container;


    public final static int middle = 0x7f0e006d;


    public final static int multiply = 0x7f0e0040;


    public final static int never = 0x7f0e0076;


    public final static int none = 0x7f0e002e;


    public final static int normal = 0x7f0e0032;


    public final static int parentPanel = 0x7f0e00b8;


    /**
     * Shares its name with LayoutIds.play_button but has a different id: 0x7f0e01fe here and
     * 0x7f03009e there. A view lookup needs this one; the layout number would not match the view.
     */
    public final static int play_button;


    public final static int play_image_button;


    public final static int player_container;


    /**
     * Unlike the LayoutIds field of the same name, which is set in a static block, this one is a
     * literal constant (0x7f0e01f6) and can appear in a switch case label.
     */
    public final static int player_root_fragment = 0x7f0e01f6;


    /**
     * player_root_view and player_view take the low ids 0x7f0e0023 and 0x7f0e0024, between
     * item_touch_helper_previous_elevation (0x7f0e0022) and progress_circular (0x7f0e0025), far
     * from the other player views.
     */
    public final static int player_root_view;


    public final static int player_view;


    public final static int position_end_text_view;


    public final static int position_start_text_view;


    public final static int progress_bar;


    public final static int progress_circular = 0x7f0e0025;


    public final static int progress_horizontal = 0x7f0e0026;


    public final static int radio = 0x7f0e00c8;


    /**
     * The related_ views use 0x7f0e0200 for related_view and 0x7f0e0208 to 0x7f0e020d for the
     * rest. Only related_next_text_view (0x7f0e020a) is a literal constant; the others come from
     * the static block.
     */
    public final static int related_cancel;


    public final static int related_layout;


    public final static int related_next;


    public final static int related_next_text_view = 0x7f0e020a;


    public final static int related_progress;


    public final static int related_title_text_view;


    public final static int related_view;


    public final static int screen = 0x7f0e0041;


    public final static int scrollIndicatorDown = 0x7f0e00be;


    public final static int scrollIndicatorUp = 0x7f0e00ba;


    public final static int scrollView = 0x7f0e00bb;


    public final static int search_badge = 0x7f0e00d3;


    public final static int search_bar = 0x7f0e00d2;


    public final static int search_button = 0x7f0e00d4;


    public final static int search_close_btn = 0x7f0e00d9;


    public final static int search_edit_frame = 0x7f0e00d5;


    public final static int search_go_btn = 0x7f0e00db;


    public final static int search_mag_icon = 0x7f0e00d6;


    public final static int search_plate = 0x7f0e00d7;


    public final static int search_src_text = 0x7f0e00d8;


    public final static int search_voice_btn = 0x7f0e00dc;


    /**
     * seek_bar is 0x7f0e0131. seek_position_view, seek_bar_root and seek_bar_animation_view sit
     * together at 0x7f0e01ae to 0x7f0e01b0, next to the position text views, sound_button and
     * fullscreen_button at 0x7f0e01b1 to 0x7f0e01b4.
     */
    public final static int seek_bar;


    public final static int seek_bar_animation_view;


    public final static int seek_bar_root;


    public final static int seek_position_view;


    public final static int select_dialog_listview = 0x7f0e00dd;


    public final static int shortcut = 0x7f0e00c7;


    public final static int showCustom = 0x7f0e0036;


    public final static int showHome = 0x7f0e0037;


    public final static int showTitle = 0x7f0e0038;


    public final static int sound_button;


    public final static int spacer = 0x7f0e00b7;


    public final static int split_action_bar = 0x7f0e0027;


    public final static int src_atop = 0x7f0e0042;


    public final static int src_in = 0x7f0e0043;


    public final static int src_over = 0x7f0e0044;


    public final static int standard = 0x7f0e0084;


    public final static int status_bar_latest_event_content = 0x7f0e01dc;


    public final static int submenuarrow = 0x7f0e00c9;


    public final static int submit_area = 0x7f0e00da;


    /**
     * subtitle (0x7f0e0186) is a different id from exo_subtitles (0x7f0e0020) and from title
     * (0x7f0e00b5); similar names do not share values.
     */
    public final static int subtitle;


    public final static int surface_view = 0x7f0e002f;


    public final static int tabMode = 0x7f0e0033;


    public final static int text = 0x7f0e0142;


    public final static int text2 = 0x7f0e0063;


    public final static int textSpacerNoButtons = 0x7f0e00bd;


    public final static int texture_view = 0x7f0e0030;


    public final static int thumb_container;


    public final static int time = 0x7f0e01e2;


    public final static int title = 0x7f0e00b5;


    public final static int title_template = 0x7f0e00c2;


    /**
     * Here toolbar is 0x7f0e0124, while LayoutIds.toolbar is 0x7f0300b7. The toolbar_ children
     * (back, title, cast, high quality, subtitles) run 0x7f0e021d to 0x7f0e0221, and
     * toolbar_container sits apart at 0x7f0e01fd.
     */
    public final static int toolbar;


    public final static int toolbar_back;


    public final static int toolbar_container;


    public final static int toolbar_ic_cast;


    public final static int toolbar_ic_high_quality;


    public final static int toolbar_ic_subtitles;


    public final static int toolbar_title;


    public final static int top = 0x7f0e0050;


    public final static int topPanel = 0x7f0e00c1;


    public final static int up = 0x7f0e0028;


    public final static int useLogo = 0x7f0e0039;


    /**
     * Every id from 0x7f0e01f5 to 0x7f0e01ff is used by a player view: play_image_button,
     * player_root_fragment, the player, video, license, ads, thumb, toolbar and media containers,
     * clickable_view and play_button.
     */
    public final static int video_container;


    public final static int wide = 0x7f0e0085;


    public final static int withText = 0x7f0e0077;


    public final static int wrap_content = 0x7f0e0045;


    static {
        // Runs once at class initialization and gives each of the thirty-four blank finals its
        // only value. Dropping a line here, or adding a blank final above without a line here,
        // leaves a field unassigned and fails compilation.
        ads_container = 0x7f0e01fb;
        clickable_view = 0x7f0e01fa;
        fullscreen_button = 0x7f0e01b4;
        license_view = 0x7f0e01f9;
        media_container = 0x7f0e01ff;
        play_button = 0x7f0e01fe;
        play_image_button = 0x7f0e01f5;
        player_container = 0x7f0e01f7;
        player_root_view = 0x7f0e0023;
        player_view = 0x7f0e0024;
        position_end_text_view = 0x7f0e01b2;
        position_start_text_view = 0x7f0e01b1;
        progress_bar = 0x7f0e0157;
        related_cancel = 0x7f0e020d;
        related_layout = 0x7f0e0209;
        related_next = 0x7f0e020c;
        related_progress = 0x7f0e0208;
        related_title_text_view = 0x7f0e020b;
        related_view = 0x7f0e0200;
        seek_bar = 0x7f0e0131;
        seek_bar_animation_view = 0x7f0e01b0;
        seek_bar_root = 0x7f0e01af;
        seek_position_view = 0x7f0e01ae;
        sound_button = 0x7f0e01b3;
        subtitle = 0x7f0e0186;
        thumb_container = 0x7f0e01fc;
        toolbar = 0x7f0e0124;
        toolbar_back = 0x7f0e021d;
        toolbar_container = 0x7f0e01fd;
        toolbar_ic_cast = 0x7f0e021f;
        toolbar_ic_high_quality = 0x7f0e0220;
        toolbar_ic_subtitles = 0x7f0e0221;
        toolbar_title = 0x7f0e021e;
        video_container = 0x7f0e01f8;
    }
}
