/*
 * Holds a flat table of named int identifiers, each a public static field read as
 * ResourceIds.name. Apart from bottom_sheet_place_holder, fields are declared in ASCII order of
 * name: uppercase before lowercase, and digits and uppercase before the underscore. The values
 * rise strictly in that same order, from 2131296257 for BOTTOM_END to 2131301620 for
 * zero_corner_chip. Every field except bottom_sheet_place_holder is a compile-time constant; that
 * one is a blank final set in the static block at the end.
 */
package com.fenvonor.meme.common;

/**
 * Declared final, so it cannot be subclassed; it holds only static fields, so callers read values
 * straight off the class without an instance.
 */
public final class ResourceIds {

    /**
     * A blank final with no initializer here, so it is not a constant expression. Callers read it
     * at run time after class initialization, and unlike the fields below it cannot serve as a
     * switch case label.
     */
    public static final int bottom_sheet_place_holder;

    /**
     * Each field with an inline literal is a compile-time constant that javac copies into every
     * class referencing it. Changing a value here only reaches callers once they are recompiled
     * too.
     */
    public static final int BOTTOM_END = 2131296257;

    /**
     * BOTTOM_START is BOTTOM_END plus one. Uppercase names sort before every lowercase name in
     * ASCII, which is why these four come first and carry the smallest values.
     */
    public static final int BOTTOM_START = 2131296258;

    public static final int TOP_END = 2131296278;

    /**
     * TOP_START, 2131296279, closes the uppercase group; the next value, 2131296299, leaves
     * nineteen numbers with no name in this class.
     */
    public static final int TOP_START = 2131296279;

    /**
     * Sits one below accessibility_custom_action_0 because action_clickable_span sorts before
     * custom_action_0, as 'a' precedes 'c'.
     */
    public static final int accessibility_action_clickable_span = 2131296299;

    /**
     * The 32 custom actions take the contiguous run 2131296300 to 2131296331, ordered by the text
     * of the suffix rather than its numeric value.
     */
    public static final int accessibility_custom_action_0 = 2131296300;

    public static final int accessibility_custom_action_1 = 2131296301;

    /**
     * Under text ordering _10 follows _1 directly, so _10 is 2131296302, and _10 through _19 fill
     * 2131296302 to 2131296311.
     */
    public static final int accessibility_custom_action_10 = 2131296302;

    public static final int accessibility_custom_action_11 = 2131296303;

    public static final int accessibility_custom_action_12 = 2131296304;

    public static final int accessibility_custom_action_13 = 2131296305;

    public static final int accessibility_custom_action_14 = 2131296306;

    public static final int accessibility_custom_action_15 = 2131296307;

    public static final int accessibility_custom_action_16 = 2131296308;

    public static final int accessibility_custom_action_17 = 2131296309;

    public static final int accessibility_custom_action_18 = 2131296310;

    public static final int accessibility_custom_action_19 = 2131296311;

    /**
     * Because _10 to _19 sit between _1 and _2, _2 is 2131296312 rather than 2131296302. Adding n
     * to _0 yields _n only for n of 0 and 1.
     */
    public static final int accessibility_custom_action_2 = 2131296312;

    public static final int accessibility_custom_action_20 = 2131296313;

    public static final int accessibility_custom_action_21 = 2131296314;

    public static final int accessibility_custom_action_22 = 2131296315;

    public static final int accessibility_custom_action_23 = 2131296316;

    public static final int accessibility_custom_action_24 = 2131296317;

    public static final int accessibility_custom_action_25 = 2131296318;

    public static final int accessibility_custom_action_26 = 2131296319;

    public static final int accessibility_custom_action_27 = 2131296320;

    public static final int accessibility_custom_action_28 = 2131296321;

    public static final int accessibility_custom_action_29 = 2131296322;

    /**
     * _3 comes right after _29 at 2131296323, then _30 and _31 take 2131296324 and 2131296325
     * before _4 resumes.
     */
    public static final int accessibility_custom_action_3 = 2131296323;

    public static final int accessibility_custom_action_30 = 2131296324;

    public static final int accessibility_custom_action_31 = 2131296325;

    public static final int accessibility_custom_action_4 = 2131296326;

    public static final int accessibility_custom_action_5 = 2131296327;

    public static final int accessibility_custom_action_6 = 2131296328;

    public static final int accessibility_custom_action_7 = 2131296329;

    public static final int accessibility_custom_action_8 = 2131296330;

    /**
     * _9 is the last of the run at 2131296331; the next field, action0, jumps to 2131296384.
     */
    public static final int accessibility_custom_action_9 = 2131296331;

    /**
     * action0 through actions occupy 2131296384 to 2131296402 without a gap. '0' sorts before '_',
     * so action0 precedes action_bar.
     */
    public static final int action0 = 2131296384;

    public static final int action_bar = 2131296385;

    public static final int action_bar_activity_content = 2131296386;

    public static final int action_bar_container = 2131296387;

    public static final int action_bar_root = 2131296388;

    public static final int action_bar_spinner = 2131296389;

    public static final int action_bar_subtitle = 2131296390;

    public static final int action_bar_title = 2131296391;

    public static final int action_container = 2131296392;

    public static final int action_context_bar = 2131296393;

    public static final int action_divider = 2131296394;

    public static final int action_image = 2131296395;

    public static final int action_menu_divider = 2131296396;

    public static final int action_menu_presenter = 2131296397;

    public static final int action_mode_bar = 2131296398;

    public static final int action_mode_bar_stub = 2131296399;

    public static final int action_mode_close_button = 2131296400;

    public static final int action_text = 2131296401;

    /**
     * actions follows action_text because '_' (95) sorts before 's' (115).
     */
    public static final int actions = 2131296402;

    /**
     * After actions at 2131296402 the next value is 2131296410, so the run breaks here.
     */
    public static final int activity_chooser_view_content = 2131296410;

    public static final int add = 2131296440;

    public static final int alertTitle = 2131296496;

    public static final int async = 2131296556;

    public static final int auto = 2131296568;

    public static final int blocking = 2131296777;

    /**
     * bottom_sheet_place_holder, set to 2131296800 in the static block, falls between bottom and
     * buttonPanel in both name and value. Only its declaration position is out of order, not its
     * number.
     */
    public static final int bottom = 2131296781;

    public static final int buttonPanel = 2131296902;

    public static final int cancel_action = 2131296925;

    public static final int cancel_button = 2131296926;

    public static final int center = 2131296992;

    public static final int checkbox = 2131297028;

    public static final int checked = 2131297029;

    public static final int chip = 2131297033;

    /**
     * chip1 to chip3 precede chip_group because digits sort before '_', so chip through chip_group
     * form the single run 2131297033 to 2131297037.
     */
    public static final int chip1 = 2131297034;

    public static final int chip2 = 2131297035;

    public static final int chip3 = 2131297036;

    public static final int chip_group = 2131297037;

    public static final int chronometer = 2131297043;

    public static final int clear_text = 2131297050;

    public static final int confirm_button = 2131297169;

    public static final int container = 2131297178;

    public static final int content = 2131297184;

    public static final int contentPanel = 2131297186;

    public static final int coordinator = 2131297207;

    public static final int custom = 2131297254;

    public static final int customPanel = 2131297255;

    public static final int cut = 2131297259;

    public static final int date_picker_actions = 2131297265;

    public static final int decor_content_parent = 2131297306;

    public static final int default_activity_button = 2131297311;

    /**
     * The five design_ fields form the contiguous run 2131297356 to 2131297360.
     */
    public static final int design_bottom_sheet = 2131297356;

    public static final int design_menu_item_action_area = 2131297357;

    public static final int design_menu_item_action_area_stub = 2131297358;

    public static final int design_menu_item_text = 2131297359;

    public static final int design_navigation_view = 2131297360;

    public static final int dialog_button = 2131297383;

    public static final int dropdown_menu = 2131297548;

    public static final int edit_query = 2131297560;

    public static final int end = 2131297608;

    public static final int end_padder = 2131297610;

    public static final int expand_activities_button = 2131297643;

    /**
     * expanded_menu follows expand_activities_button since '_' (95) sorts before 'e' (101).
     */
    public static final int expanded_menu = 2131297644;

    public static final int fade = 2131297647;

    public static final int fill = 2131297684;

    public static final int filled = 2131297687;

    public static final int fixed = 2131297741;

    public static final int floating = 2131297744;

    public static final int forever = 2131297849;

    public static final int ghost_view = 2131297936;

    public static final int ghost_view_holder = 2131297937;

    public static final int gone = 2131298076;

    public static final int group_divider = 2131298105;

    public static final int home = 2131298212;

    public static final int icon = 2131298311;

    public static final int icon_group = 2131298316;

    public static final int image = 2131298393;

    public static final int info = 2131298444;

    public static final int italic = 2131298501;

    public static final int item_touch_helper_previous_elevation = 2131298973;

    public static final int labeled = 2131299114;

    public static final int largeLabel = 2131299119;

    public static final int left = 2131299131;

    /**
     * line1 and line3 hold the consecutive values 2131299164 and 2131299165; no field named line2
     * lies between them.
     */
    public static final int line1 = 2131299164;

    public static final int line3 = 2131299165;

    /**
     * listMode precedes list_item because uppercase 'M' sorts before '_'.
     */
    public static final int listMode = 2131299175;

    public static final int list_item = 2131299177;

    public static final int masked = 2131299338;

    public static final int media_actions = 2131299430;

    public static final int message = 2131299461;

    public static final int mini = 2131299482;

    public static final int month_grid = 2131299532;

    public static final int month_navigation_bar = 2131299534;

    public static final int month_navigation_fragment_toggle = 2131299535;

    public static final int month_navigation_next = 2131299536;

    public static final int month_navigation_previous = 2131299537;

    public static final int month_title = 2131299538;

    /**
     * The mtrl_ fields run without a gap from 2131299548 to 2131299568, twenty-one values in all.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131299548;

    /**
     * mtrl_calendar_days_of_week follows mtrl_calendar_day_selector_frame since 'day_' sorts
     * before 'days'.
     */
    public static final int mtrl_calendar_days_of_week = 2131299549;

    public static final int mtrl_calendar_frame = 2131299550;

    public static final int mtrl_calendar_main_pane = 2131299551;

    public static final int mtrl_calendar_months = 2131299552;

    public static final int mtrl_calendar_selection_frame = 2131299553;

    public static final int mtrl_calendar_text_input_frame = 2131299554;

    public static final int mtrl_calendar_year_selector_frame = 2131299555;

    public static final int mtrl_card_checked_layer_id = 2131299556;

    public static final int mtrl_child_content_container = 2131299557;

    public static final int mtrl_internal_children_alpha_tag = 2131299558;

    public static final int mtrl_motion_snapshot_view = 2131299559;

    public static final int mtrl_picker_fullscreen = 2131299560;

    public static final int mtrl_picker_header = 2131299561;

    public static final int mtrl_picker_header_selection_text = 2131299562;

    public static final int mtrl_picker_header_title_and_selection = 2131299563;

    public static final int mtrl_picker_header_toggle = 2131299564;

    public static final int mtrl_picker_text_input_date = 2131299565;

    public static final int mtrl_picker_text_input_range_end = 2131299566;

    public static final int mtrl_picker_text_input_range_start = 2131299567;

    public static final int mtrl_picker_title_text = 2131299568;

    /**
     * multiply is 2131299570, so 2131299569, between the mtrl_ run and this field, has no name in
     * this class.
     */
    public static final int multiply = 2131299570;

    public static final int navigation_header_container = 2131299601;

    public static final int none = 2131299661;

    public static final int normal = 2131299663;

    public static final int notification_background = 2131299679;

    public static final int notification_main_column = 2131299685;

    public static final int notification_main_column_container = 2131299686;

    public static final int off = 2131299696;

    public static final int on = 2131299704;

    public static final int outline = 2131299748;

    public static final int parallax = 2131299810;

    public static final int parentPanel = 2131299812;

    /**
     * parentPanel sorts before parent_matrix because uppercase precedes '_'; their values,
     * 2131299812 and 2131299814, are two apart.
     */
    public static final int parent_matrix = 2131299814;

    public static final int password_toggle = 2131299892;

    public static final int pin = 2131299940;

    public static final int progress_circular = 2131300198;

    public static final int progress_horizontal = 2131300203;

    public static final int radio = 2131300231;

    public static final int right = 2131300562;

    public static final int right_icon = 2131300566;

    public static final int right_side = 2131300571;

    public static final int rounded = 2131300597;

    public static final int row_index_key = 2131300598;

    public static final int save_non_transition_alpha = 2131300607;

    public static final int save_overlay_view = 2131300608;

    public static final int scale = 2131300610;

    public static final int screen = 2131300619;

    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView take 2131300621 to 2131300623 because
     * 'D' < 'U' and 'I' < 'V'. scrollable follows at 2131300625 since lowercase 'a' sorts after
     * uppercase 'V'.
     */
    public static final int scrollIndicatorDown = 2131300621;

    public static final int scrollIndicatorUp = 2131300622;

    public static final int scrollView = 2131300623;

    public static final int scrollable = 2131300625;

    /**
     * The search_ fields span 2131300626 to 2131300637, with 2131300631 and 2131300633 left out.
     */
    public static final int search_badge = 2131300626;

    public static final int search_bar = 2131300627;

    public static final int search_button = 2131300628;

    public static final int search_close_btn = 2131300629;

    public static final int search_edit_frame = 2131300630;

    public static final int search_go_btn = 2131300632;

    public static final int search_mag_icon = 2131300634;

    public static final int search_plate = 2131300635;

    public static final int search_src_text = 2131300636;

    public static final int search_voice_btn = 2131300637;

    public static final int select_dialog_listview = 2131300653;

    /**
     * selected follows select_dialog_listview because '_' precedes 'e'.
     */
    public static final int selected = 2131300654;

    public static final int shortcut = 2131300701;

    public static final int slide = 2131300734;

    public static final int smallLabel = 2131300736;

    public static final int snackbar_action = 2131300740;

    public static final int snackbar_text = 2131300741;

    public static final int spacer = 2131300751;

    public static final int split_action_bar = 2131300755;

    /**
     * src_atop, src_in and src_over are consecutive, 2131300760 to 2131300762.
     */
    public static final int src_atop = 2131300760;

    public static final int src_in = 2131300761;

    public static final int src_over = 2131300762;

    public static final int start = 2131300769;

    public static final int status_bar_latest_event_content = 2131300785;

    public static final int stretch = 2131300800;

    public static final int submenuarrow = 2131300808;

    public static final int submit_area = 2131300810;

    public static final int tabMode = 2131300904;

    /**
     * The tag_ fields form two runs of four: 2131300909 to 2131300912 and 2131300919 to
     * 2131300922.
     */
    public static final int tag_accessibility_actions = 2131300909;

    public static final int tag_accessibility_clickable_spans = 2131300910;

    public static final int tag_accessibility_heading = 2131300911;

    public static final int tag_accessibility_pane_title = 2131300912;

    public static final int tag_screen_reader_focusable = 2131300919;

    public static final int tag_transition_group = 2131300920;

    public static final int tag_unhandled_key_event_manager = 2131300921;

    public static final int tag_unhandled_key_listeners = 2131300922;

    /**
     * test_ sorts before text because 's' precedes 'x'. The four test_ fields, 2131300943 to
     * 2131300946, lead straight into text at 2131300947.
     */
    public static final int test_checkbox_android_button_tint = 2131300943;

    public static final int test_checkbox_app_button_tint = 2131300944;

    public static final int test_radiobutton_android_button_tint = 2131300945;

    public static final int test_radiobutton_app_button_tint = 2131300946;

    public static final int text = 2131300947;

    public static final int text2 = 2131300948;

    /**
     * text2, textSpacerNoButtons, text_input_end_icon and textinput_counter keep ASCII order,
     * since '2' (50) < 'S' (83) < '_' (95) < 'i' (105), and their values rise from 2131300948 to
     * 2131300979 to match.
     */
    public static final int textSpacerNoButtons = 2131300950;

    public static final int textSpacerNoTitle = 2131300951;

    public static final int text_input_end_icon = 2131300971;

    public static final int text_input_start_icon = 2131300973;

    /**
     * The six textinput_ fields are contiguous, 2131300979 to 2131300984.
     */
    public static final int textinput_counter = 2131300979;

    public static final int textinput_error = 2131300980;

    public static final int textinput_helper_text = 2131300981;

    public static final int textinput_placeholder = 2131300982;

    public static final int textinput_prefix_text = 2131300983;

    public static final int textinput_suffix_text = 2131300984;

    public static final int time = 2131300998;

    public static final int title = 2131301018;

    /**
     * titleDividerNoCustom sits between title and title_template because uppercase 'D' sorts
     * before '_'.
     */
    public static final int titleDividerNoCustom = 2131301019;

    public static final int title_template = 2131301029;

    public static final int top = 2131301045;

    public static final int topPanel = 2131301047;

    public static final int touch_outside = 2131301074;

    /**
     * The five transition_ fields are contiguous, 2131301079 to 2131301083.
     */
    public static final int transition_current_scene = 2131301079;

    public static final int transition_layout_save = 2131301080;

    public static final int transition_position = 2131301081;

    public static final int transition_scene_layoutid_cache = 2131301082;

    public static final int transition_transform = 2131301083;

    public static final int unchecked = 2131301213;

    public static final int uniform = 2131301219;

    public static final int unlabeled = 2131301221;

    public static final int up = 2131301224;

    public static final int view_offset_helper = 2131301432;

    public static final int visible = 2131301538;

    public static final int withinBounds = 2131301614;

    public static final int wrap_content = 2131301617;

    /**
     * zero_corner_chip holds the largest value in the class, 2131301620, which closes the
     * ascending order.
     */
    public static final int zero_corner_chip = 2131301620;

    static {
        // Runs once, when the class is initialized, for example on the first read of
        // bottom_sheet_place_holder. Reading only the constant fields does not initialize the
        // class, since their values are already copied into the caller.
        bottom_sheet_place_holder = 2131296800;
    }
}
