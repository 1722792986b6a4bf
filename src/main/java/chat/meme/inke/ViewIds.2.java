package chat.meme.inke;

// Resource identifier constants for views.
public final class ViewIds {
    /**
     * Every value below is an int literal, so each field is a compile-time constant. The compiler
     * copies the number into each class that reads it. After changing a value, recompile those
     * classes too, or they keep the old number. Being constants, these fields can also serve as
     * switch case labels.
     */
    public static final int big_animation_container = 2131296701;
    public static final int big_portrait_iv = 2131296702;
    public static final int big_portrait_vg = 2131296703;
    public static final int billing_helper_text = 2131296704;
    public static final int bind_num = 2131296705;
    public static final int bind_phone_img = 2131296706;
    /**
     * Names starting with bingo_ are listed together. Sorting by name keeps one feature's ids next
     * to each other.
     */
    public static final int bingo_back_btn = 2131296707;
    public static final int bingo_ball_card_recycler = 2131296708;
    public static final int bingo_ball_item = 2131296709;
    public static final int bingo_ball_space_view = 2131296710;
    public static final int bingo_ball_tip_view = 2131296711;
    public static final int bingo_continue_buy_btn = 2131296712;
    public static final int bingo_faq_btn = 2131296713;
    public static final int bingo_finish_bottom = 2131296714;
    public static final int bingo_finish_btn = 2131296715;
    public static final int bingo_finish_gift_btn = 2131296716;
    public static final int bingo_finish_result_tv = 2131296717;
    public static final int bingo_finish_scroller_container = 2131296718;
    public static final int bingo_finish_wins_list = 2131296719;
    public static final int bingo_game_1_view = 2131296720;
    public static final int bingo_game_2_view = 2131296721;
    public static final int bingo_game_init_play_record_view = 2131296722;
    public static final int bingo_game_init_record_view = 2131296723;
    public static final int bingo_game_mode_sub_tv = 2131296724;
    public static final int bingo_game_mode_tv = 2131296725;
    public static final int bingo_game_rule_view = 2131296726;
    public static final int bingo_game_success_close_view = 2131296727;
    public static final int bingo_game_success_title_view = 2131296728;
    public static final int bingo_gaming_ball_list = 2131296729;
    public static final int bingo_gaming_card_list = 2131296730;
    public static final int bingo_gaming_entrust = 2131296731;
    public static final int bingo_gaming_price_tv = 2131296732;
    public static final int bingo_gaming_progress_tv = 2131296733;
    public static final int bingo_gaming_shake = 2131296734;
    public static final int bingo_gaming_space = 2131296735;
    public static final int bingo_gaming_space_1 = 2131296736;
    public static final int bingo_gaming_space_2 = 2131296737;
    public static final int bingo_gaming_space_3 = 2131296738;
    public static final int bingo_gaming_state_tv = 2131296739;
    public static final int bingo_gaming_waiting_tv = 2131296740;
    public static final int bingo_gift_btn = 2131296741;
    public static final int bingo_history_btn = 2131296742;
    public static final int bingo_mode_intro = 2131296743;
    public static final int bingo_panel_bg = 2131296744;
    public static final int bingo_panel_container = 2131296745;
    public static final int bingo_panel_split_line = 2131296746;
    public static final int bingo_prepare_buy_btn = 2131296747;
    public static final int bingo_prepare_buy_price_tag_tv = 2131296748;
    public static final int bingo_prepare_cancel = 2131296749;
    public static final int bingo_prepare_my_card = 2131296750;
    public static final int bingo_prepare_start = 2131296751;
    public static final int bingo_price_list = 2131296752;
    public static final int bingo_price_tv = 2131296753;
    public static final int bingo_rate_list = 2131296754;
    public static final int bingo_record_card_recycler = 2131296755;
    public static final int bingo_record_open_ball_title_view = 2131296756;
    public static final int bingo_record_open_ball_view = 2131296757;
    public static final int bingo_record_time_view = 2131296758;
    public static final int bingo_root_view = 2131296759;
    public static final int bingo_setup_confirm = 2131296760;
    public static final int bingo_setup_mode_fixed = 2131296761;
    public static final int bingo_setup_mode_infinite = 2131296762;
    public static final int bingo_setup_rg = 2131296763;
    public static final int bingo_tax_rate_et = 2131296764;
    public static final int bingo_tax_rate_intro = 2131296765;
    public static final int bingo_tax_rate_percent = 2131296766;
    public static final int bingo_tax_rate_tag = 2131296767;
    public static final int bingo_tax_rate_title = 2131296768;
    public static final int bingo_title_tv = 2131296769;
    public static final int bingo_user_join_empty_tv = 2131296770;
    public static final int bingo_user_join_list = 2131296771;
    public static final int bingo_user_join_tv = 2131296772;
    public static final int bingo_win_user_bonus_tv = 2131296773;
    public static final int bingo_win_user_name_tv = 2131296774;
    public static final int bingo_win_user_portrait = 2131296775;
    /**
     * Names starting with "bl" sort after every "bingo_" name because 'l' comes after 'i'. The
     * number sequence carries on straight across that boundary.
     */
    public static final int block_list_layout = 2131296776;
    public static final int blocking = 2131296777;
    public static final int bonus_title = 2131296778;
    public static final int bonus_value = 2131296779;
    public static final int border_nickname_view = 2131296780;
    /**
     * The plain "bottom" field sorts before every "bottom_..." name because a shorter prefix sorts
     * first. Its value is one below bottom_bg.
     */
    public static final int bottom = 2131296781;
    public static final int bottom_bg = 2131296782;
    public static final int bottom_btns = 2131296783;
    public static final int bottom_center_icon = 2131296784;
    public static final int bottom_guide_line = 2131296785;
    public static final int bottom_horizontal_line = 2131296786;
    public static final int bottom_icon = 2131296787;
    public static final int bottom_layout = 2131296788;
    public static final int bottom_line = 2131296789;
    public static final int bottom_line_view = 2131296790;
    public static final int bottom_mask = 2131296791;
    public static final int bottom_mask_view = 2131296792;
    public static final int bottom_nav_bar = 2131296793;
    public static final int bottom_nav_bar_bg_view = 2131296794;
    public static final int bottom_nav_bg = 2131296795;
    public static final int bottom_props_guide_line = 2131296796;
    public static final int bottom_shadow = 2131296797;
    public static final int bottom_share_view = 2131296798;
    public static final int bottom_sheet = 2131296799;
    public static final int bottom_sheet_place_holder = 2131296800;
    public static final int bottom_space = 2131296801;
    public static final int bottom_tab_indicator = 2131296802;
    public static final int bottom_tab_indicator_float = 2131296803;
    public static final int bottom_tab_pager = 2131296804;
    public static final int bottom_text = 2131296805;
    public static final int bottom_tip = 2131296806;
    public static final int bottom_view = 2131296807;
    public static final int bottom_wish_view = 2131296808;
    /**
     * The "botton_" spelling is part of these field names. Anything that reads them must use the
     * names exactly as written.
     */
    public static final int botton_cast_anim = 2131296809;
    public static final int botton_cast_bg = 2131296810;
    public static final int botton_cast_title = 2131296811;
    public static final int bounce = 2131296812;
    public static final int box_count = 2131296813;
    public static final int box_root_view = 2131296814;
    public static final int broad_amount_number = 2131296815;
    public static final int broad_amount_tips = 2131296816;
    public static final int broadcast_layout = 2131296817;
    public static final int broadcast_level_panel = 2131296818;
    public static final int broadcast_stub = 2131296819;
    public static final int broadcaster_level_panel = 2131296820;
    public static final int browser_actions_header_text = 2131296821;
    public static final int browser_actions_menu_item_icon = 2131296822;
    public static final int browser_actions_menu_item_text = 2131296823;
    public static final int browser_actions_menu_items = 2131296824;
    public static final int browser_actions_menu_view = 2131296825;
    public static final int bt_l = 2131296826;
    public static final int bt_r = 2131296827;
    /**
     * The "btm_" names sort before "btnCancel" because 'm' comes before 'n'.
     */
    public static final int btm_coin_background_view = 2131296828;
    public static final int btm_coin_icon_view = 2131296829;
    public static final int btm_coin_line_view = 2131296830;
    public static final int btm_coin_recharge_view = 2131296831;
    public static final int btm_coin_value_view = 2131296832;
    public static final int btm_last_user_background_view = 2131296833;
    public static final int btm_last_user_light_view = 2131296834;
    public static final int btm_last_user_name_view = 2131296835;
    public static final int btm_last_user_portrait_view = 2131296836;
    public static final int btm_last_user_space_view = 2131296837;
    public static final int btm_last_user_win_view = 2131296838;
    public static final int btm_medal_count_view = 2131296839;
    public static final int btm_medal_list_view = 2131296840;
    public static final int btm_medal_view = 2131296841;
    /**
     * "btnCancel" and "btnSubmit" come before every "btn_" name. Capital letters sort before the
     * underscore in character order, so mixed-case names sit ahead of their underscore siblings.
     */
    public static final int btnCancel = 2131296842;
    public static final int btnSubmit = 2131296843;
    public static final int btn_audience_leave = 2131296844;
    public static final int btn_back_homepage = 2131296845;
    public static final int btn_cast_leave = 2131296846;
    public static final int btn_cast_preview = 2131296847;
    public static final int btn_choose_beauty = 2131296848;
    public static final int btn_close = 2131296849;
    public static final int btn_close_promotion = 2131296850;
    public static final int btn_container = 2131296851;
    public static final int btn_detail = 2131296852;
    public static final int btn_feedback = 2131296853;
    public static final int btn_first_panel = 2131296854;
    public static final int btn_follow = 2131296855;
    public static final int btn_get_guard = 2131296856;
    public static final int btn_gift = 2131296857;
    public static final int btn_gplay = 2131296858;
    public static final int btn_group_close = 2131296859;
    public static final int btn_group_mute = 2131296860;
    public static final int btn_group_user = 2131296861;
    public static final int btn_leave = 2131296862;
    public static final int btn_message = 2131296863;
    public static final int btn_mirror = 2131296864;
    public static final int btn_more = 2131296865;
    public static final int btn_more_container = 2131296866;
    public static final int btn_ok = 2131296867;
    public static final int btn_out_operate_container = 2131296868;
    public static final int btn_party_change_bg = 2131296869;
    public static final int btn_party_emoji = 2131296870;
    public static final int btn_poke = 2131296871;
    public static final int btn_radio_change_bg = 2131296872;
    public static final int btn_reaction_share = 2131296873;
    public static final int btn_red_bag = 2131296874;
    public static final int btn_red_packet_rank = 2131296875;
    public static final int btn_red_packet_send = 2131296876;
    public static final int btn_red_packet_tips = 2131296877;
    public static final int btn_rule_back = 2131296878;
    public static final int btn_second_panel = 2131296879;
    public static final int btn_send_red = 2131296880;
    public static final int btn_share = 2131296881;
    public static final int btn_show_more_msg = 2131296882;
    public static final int btn_snap = 2131296883;
    public static final int btn_start_draw = 2131296884;
    public static final int btn_startlive_camera = 2131296885;
    public static final int btn_startlive_filter = 2131296886;
    /**
     * The numbered suffixes _1, _2 and _3 sort in digit order, so their values rise in the same
     * order as the digits.
     */
    public static final int btn_submit_1 = 2131296887;
    public static final int btn_submit_2 = 2131296888;
    public static final int btn_submit_3 = 2131296889;
    public static final int btn_vote = 2131296890;
    public static final int btn_wheel = 2131296891;
    public static final int btn_wheel_container = 2131296892;
    public static final int bubble_lineup = 2131296893;
    public static final int bubble_tip = 2131296894;
    public static final int bubble_txt = 2131296895;
    /**
     * "bullet_container" sorts before "bullet_container1" and "bullet_container2" because a name
     * that is a prefix of another sorts first.
     */
    public static final int bullet_container = 2131296896;
    public static final int bullet_container1 = 2131296897;
    public static final int bullet_container2 = 2131296898;
    public static final int butLess;
    public static final int butPlus;
    /**
     * "button" sorts before "buttonPanel", and "buttonPanel" before every "button_" name, because
     * capital letters sort before the underscore.
     */
    public static final int button = 2131296901;
    public static final int buttonPanel = 2131296902;
    public static final int button_cast = 2131296903;
    public static final int button_cast_virtual = 2131296904;
    public static final int button_follow = 2131296905;
    public static final int button_left = 2131296906;
    public static final int button_live = 2131296907;
    public static final int button_message = 2131296908;
    public static final int button_profile = 2131296909;
    public static final int button_right = 2131296910;
    public static final int buyBtn;
    public static final int call_hint_view = 2131296912;
    public static final int call_history_duration_tv = 2131296913;
    public static final int call_history_iv = 2131296914;
    public static final int call_history_name_tv = 2131296915;
    public static final int call_history_online_status_tv = 2131296916;
    public static final int call_history_page_indicator = 2131296917;
    public static final int call_history_split = 2131296918;
    public static final int call_history_time_tv = 2131296919;
    public static final int call_history_vp = 2131296920;
    public static final int camera_button = 2131296921;
    public static final int camera_container = 2131296922;
    public static final int camera_image = 2131296923;
    public static final int cancelBtn;
    public static final int cancel_action = 2131296925;
    public static final int cancel_button = 2131296926;
    public static final int cancel_call_hint_view = 2131296927;
    public static final int cancel_call_view = 2131296928;
    public static final int cancel_login = 2131296929;
    public static final int cancel_pk_matching = 2131296930;
    public static final int cancel_view = 2131296931;
    public static final int capsule_award_banner_stub = 2131296932;
    public static final int capture_containter = 2131296933;
    public static final int capture_crop_layout = 2131296934;
    public static final int capture_preview = 2131296935;
    public static final int capture_scan_line = 2131296936;
    public static final int card_icons_layout = 2131296937;
    public static final int card_input = 2131296938;
    public static final int card_input_layout = 2131296939;
    public static final int card_num = 2131296940;
    public static final int card_num_n = 2131296941;
    public static final int card_view = 2131296942;
    public static final int card_view_layout = 2131296943;
    /**
     * Names starting with cast_ are kept together. The cast_task_choose_ and cast_task_running_
     * names form consecutive runs inside that group.
     */
    public static final int cast_account = 2131296944;
    public static final int cast_ban_live_backhome = 2131296945;
    public static final int cast_ban_live_close = 2131296946;
    public static final int cast_ban_live_contact_service = 2131296947;
    public static final int cast_ban_live_view = 2131296948;
    public static final int cast_close = 2131296949;
    public static final int cast_container = 2131296950;
    public static final int cast_info_barrier = 2131296951;
    public static final int cast_info_space = 2131296952;
    public static final int cast_info_space_end = 2131296953;
    public static final int cast_input_ll = 2131296954;
    public static final int cast_loading_pb = 2131296955;
    public static final int cast_message_input_root = 2131296956;
    public static final int cast_pannel = 2131296957;
    public static final int cast_party_container = 2131296958;
    public static final int cast_root = 2131296959;
    public static final int cast_task_choose_cb = 2131296960;
    public static final int cast_task_choose_count_tv = 2131296961;
    public static final int cast_task_choose_iv = 2131296962;
    public static final int cast_task_choose_refresh_btn = 2131296963;
    public static final int cast_task_choose_refresh_iv = 2131296964;
    public static final int cast_task_choose_refresh_tv = 2131296965;
    public static final int cast_task_choose_rv = 2131296966;
    public static final int cast_task_choose_start_btn = 2131296967;
    public static final int cast_task_choose_title = 2131296968;
    public static final int cast_task_choose_tv = 2131296969;
    public static final int cast_task_choose_unit_tv = 2131296970;
    public static final int cast_task_entry_placeholder = 2131296971;
    public static final int cast_task_entry_tv = 2131296972;
    public static final int cast_task_running_bottom_space = 2131296973;
    public static final int cast_task_running_count = 2131296974;
    public static final int cast_task_running_do_btn = 2131296975;
    public static final int cast_task_running_intro_tv = 2131296976;
    public static final int cast_task_running_iv = 2131296977;
    public static final int cast_task_running_name = 2131296978;
    public static final int cast_task_running_pb = 2131296979;
    public static final int cast_task_running_rv = 2131296980;
    public static final int cast_task_running_status_iv = 2131296981;
    public static final int cast_task_running_top_space = 2131296982;
    public static final int cast_task_running_total_count = 2131296983;
    public static final int cast_task_running_total_progress_tv = 2131296984;
    public static final int cast_title_view = 2131296985;
    public static final int cast_video_container = 2131296986;
    public static final int cast_view = 2131296987;
    public static final int category_title = 2131296988;
    /**
     * "cbLoopViewPager" sits before "cb_group_video" because 'L' sorts before '_'.
     */
    public static final int cbLoopViewPager = 2131296989;
    public static final int cb_group_video = 2131296990;
    public static final int cb_item_tag = 2131296991;
    /**
     * "center", "centerCrop" and "centerInside" precede "center_cutting" for the same reason: an
     * exact prefix sorts first, then capital letters, then the underscore.
     */
    public static final int center = 2131296992;
    public static final int centerCrop = 2131296993;
    public static final int centerInside = 2131296994;
    public static final int center_cutting = 2131296995;
    public static final int center_horizontal = 2131296996;
    public static final int center_vertical = 2131296997;
    public static final int chain = 2131296998;
    public static final int chains = 2131296999;
    /**
     * "championWinnerAvatar" precedes "changeNumber" because 'm' sorts before 'n'. "changeNumber"
     * precedes "change_big_..." because 'N' sorts before '_'.
     */
    public static final int championWinnerAvatar = 2131297000;
    public static final int changeNumber = 2131297001;
    public static final int change_big_background_view = 2131297002;
    public static final int change_big_pop_border_view = 2131297003;
    public static final int channel_layout = 2131297004;
    public static final int channel_owner = 2131297005;
    public static final int chartLastView;
    public static final int chart_last_monthly_view = 2131297007;
    public static final int chart_last_txt_view = 2131297008;
    public static final int chart_mepet_pic_view = 2131297009;
    public static final int chart_mepet_recycler_view = 2131297010;
    public static final int chart_mepet_tip_view = 2131297011;
    public static final int chart_mepet_top_container_view = 2131297012;
    public static final int chart_title = 2131297013;
    public static final int chart_viewpager = 2131297014;
    public static final int chat_auditl_vic_tv = 2131297015;
    public static final int chat_bubble_view = 2131297016;
    public static final int chat_call_button = 2131297017;
    public static final int chat_me_pet_view = 2131297018;
    public static final int chat_message = 2131297019;
    public static final int chat_new_icon_view = 2131297020;
    public static final int chat_new_txt_view = 2131297021;
    public static final int chat_new_view = 2131297022;
    public static final int chat_push_open_switch = 2131297023;
    public static final int chat_status_view = 2131297024;
    public static final int check_image = 2131297025;
    public static final int check_legal_terms = 2131297026;
    public static final int check_view = 2131297027;
    public static final int checkbox = 2131297028;
    public static final int checked = 2131297029;
    public static final int checkout_close = 2131297030;
    public static final int checkout_form = 2131297031;
    public static final int checkout_title = 2131297032;
    /**
     * "chip" sorts before "chip1" through "chip3", and those sort before "chip_group" because
     * digits come before the underscore.
     */
    public static final int chip = 2131297033;
    public static final int chip1 = 2131297034;
    public static final int chip2 = 2131297035;
    public static final int chip3 = 2131297036;
    public static final int chip_group = 2131297037;
    public static final int choice_group_gift_view = 2131297038;
    public static final int choose_pic = 2131297039;
    public static final int choose_result = 2131297040;
    public static final int christmas_click = 2131297041;
    public static final int christmas_viewpager = 2131297042;
    public static final int chronometer = 2131297043;
    public static final int chunjie_bg = 2131297044;
    public static final int city_input = 2131297045;
    public static final int city_input_layout = 2131297046;
    public static final int clear_button = 2131297047;
    public static final int clear_location_view = 2131297048;
    public static final int clear_phone = 2131297049;
    public static final int clear_text = 2131297050;
    public static final int clip_horizontal = 2131297051;
    public static final int clip_vertical = 2131297052;
    public static final int close = 2131297053;
    public static final int closeBtn;
    public static final int closeRuleImage;
    public static final int close_button = 2131297056;
    public static final int close_fragment = 2131297057;
    public static final int close_image = 2131297058;
    public static final int close_inner = 2131297059;
    public static final int close_view = 2131297060;
    /**
     * Names starting with cmty_ are kept together. The home, join, pet and publish runs inside
     * this group each hold consecutive values.
     */
    public static final int cmty_home_count_tip_tv = 2131297061;
    public static final int cmty_home_notify_count_tv = 2131297062;
    public static final int cmty_home_notify_iv = 2131297063;
    public static final int cmty_home_publish_btn = 2131297064;
    public static final int cmty_home_publish_btn_container = 2131297065;
    public static final int cmty_home_publish_task_view = 2131297066;
    public static final int cmty_home_refresh_layout = 2131297067;
    public static final int cmty_home_rv = 2131297068;
    public static final int cmty_join_bg = 2131297069;
    /**
     * The _plugin_1 to _plugin_4 suffixes rise with their digits, so each value is one above the
     * one before.
     */
    public static final int cmty_join_bg_plugin_1 = 2131297070;
    public static final int cmty_join_bg_plugin_2 = 2131297071;
    public static final int cmty_join_bg_plugin_3 = 2131297072;
    public static final int cmty_join_bg_plugin_4 = 2131297073;
    public static final int cmty_join_btn = 2131297074;
    public static final int cmty_join_mepet_bg = 2131297075;
    public static final int cmty_join_mepet_bg_plugin_1 = 2131297076;
    public static final int cmty_join_mepet_bg_plugin_2 = 2131297077;
    public static final int cmty_join_mepet_iv = 2131297078;
    public static final int cmty_join_mepet_name = 2131297079;
    public static final int cmty_join_mepet_sub_tv = 2131297080;
    public static final int cmty_join_mepet_tag = 2131297081;
    public static final int cmty_join_pop = 2131297082;
    public static final int cmty_join_pop_stub = 2131297083;
    public static final int cmty_join_suggest_left_iv = 2131297084;
    public static final int cmty_join_suggest_right_iv = 2131297085;
    public static final int cmty_join_suggest_sub_tv = 2131297086;
    public static final int cmty_join_suggest_tv = 2131297087;
    public static final int cmty_join_suggest_user = 2131297088;
    public static final int cmty_join_title_tv = 2131297089;
    public static final int cmty_pet_follow_iv = 2131297090;
    public static final int cmty_pet_follow_space = 2131297091;
    public static final int cmty_pet_like_anim_iv = 2131297092;
    public static final int cmty_pet_like_bg = 2131297093;
    public static final int cmty_pet_like_entry_pet = 2131297094;
    public static final int cmty_pet_like_first_tip = 2131297095;
    public static final int cmty_pet_like_iv = 2131297096;
    public static final int cmty_pet_like_start_space = 2131297097;
    public static final int cmty_publish_bg = 2131297098;
    public static final int cmty_publish_btn = 2131297099;
    public static final int cmty_publish_logo = 2131297100;
    public static final int cmty_publish_logo_bg = 2131297101;
    public static final int cmty_publish_sub_title = 2131297102;
    public static final int cmty_publish_title = 2131297103;
    public static final int cn_tv = 2131297104;
    /**
     * Names starting with cocos_ are kept together in a single consecutive run.
     */
    public static final int cocos_close_view = 2131297105;
    public static final int cocos_game_audio_effect_toggle = 2131297106;
    public static final int cocos_game_bg_view = 2131297107;
    public static final int cocos_game_bgm_toggle = 2131297108;
    public static final int cocos_game_container = 2131297109;
    public static final int cocos_game_indicator = 2131297110;
    public static final int cocos_game_no_tv = 2131297111;
    public static final int cocos_game_out_entry = 2131297112;
    public static final int cocos_game_panel = 2131297113;
    public static final int cocos_game_view_pager = 2131297114;
    public static final int cocos_gift_panel_btn = 2131297115;
    public static final int cocos_view_pager_parent = 2131297116;
    public static final int cocos_web_view = 2131297117;
    public static final int code_list = 2131297118;
    public static final int coinBuyTitleView;
    public static final int coinOrnamentRecyclerView;
    public static final int coin_header_iv = 2131297121;
    /**
     * "collapseActionView" precedes "collapsing_toolbar" because 'e' sorts before 'i' at the first
     * differing character.
     */
    public static final int collapseActionView = 2131297122;
    public static final int collapsing_toolbar = 2131297123;
    public static final int color_bg_l = 2131297124;
    public static final int color_bg_r = 2131297125;
    public static final int color_level = 2131297126;
    public static final int colorful_left = 2131297127;
    public static final int colorful_pb_left_tv = 2131297128;
    public static final int colorful_pb_right_tv = 2131297129;
    public static final int colorful_right = 2131297130;
    /**
     * Names starting with com_facebook_ are kept together at the end of this range. The last of
     * them holds the highest value in the class.
     */
    public static final int com_facebook_body_frame = 2131297131;
    public static final int com_facebook_button_xout = 2131297132;
    public static final int com_facebook_device_auth_instructions = 2131297133;
    public static final int com_facebook_fragment_container = 2131297134;
    public static final int com_facebook_login_fragment_progress_bar = 2131297135;
}
