package chat.meme.inke;

/**
 * Holds only int view ids, one per name. The initialized values are distinct and rise by one in
 * name order, from 2131298814 to 2131299234: 420 steps over 421 declarations. Because every
 * initialized field is a static final int with a constant value, javac copies the number into each
 * class that reads it. A value changed here reaches those classes only once they are recompiled.
 * The same constancy lets these fields serve as switch case labels, and two fields with the same
 * value in one switch would not compile.
 */
public final class ViewIds {

    /**
     * Ids are sorted by the character codes of their names, not by screen or feature. Adding a
     * name in the middle moves every value after it, so callers should name the field and never
     * store or compare the raw number.
     */
    public static final int item_karaoke_singer_tv = 2131298814;
    public static final int item_karaoke_thumbnail_iv = 2131298815;
    public static final int item_karaoke_title_tv = 2131298816;
    public static final int item_me_pet_other_dress_line_view = 2131298817;
    public static final int item_me_pet_other_dress_name_view = 2131298818;
    public static final int item_me_pet_other_dress_pic_view = 2131298819;
    public static final int item_me_pet_other_suit_view = 2131298820;
    public static final int item_medal_iv = 2131298821;
    public static final int item_mepet_add_favor_view = 2131298822;
    public static final int item_mepet_fashion_view = 2131298823;
    public static final int item_mepet_order_icon_view = 2131298824;
    public static final int item_mepet_order_label_view = 2131298825;
    public static final int item_mepet_panel_view = 2131298826;
    public static final int item_mepet_portrait_view = 2131298827;
    public static final int item_mepet_root_view = 2131298828;
    public static final int item_mepet_self_view = 2131298829;
    public static final int item_mepet_user_level_view = 2131298830;
    public static final int item_mepet_user_name_view = 2131298831;
    public static final int item_mepet_view = 2131298832;
    public static final int item_moments_left_tips_vie = 2131298833;
    public static final int item_moments_loading_background_view = 2131298834;
    public static final int item_moments_loading_view = 2131298835;
    public static final int item_moments_pay_tips_view = 2131298836;
    public static final int item_moments_pic_view = 2131298837;
    public static final int item_name = 2131298838;
    public static final int item_network_state_layout = 2131298839;
    public static final int item_nobility_arrow = 2131298840;
    public static final int item_nobility_background_view = 2131298841;
    public static final int item_nobility_cur_desc = 2131298842;
    public static final int item_nobility_cur_value = 2131298843;
    public static final int item_nobility_frame_view = 2131298844;
    public static final int item_nobility_header_space = 2131298845;
    public static final int item_nobility_iv = 2131298846;
    public static final int item_nobility_left_lines = 2131298847;
    public static final int item_nobility_medal_iv = 2131298848;
    public static final int item_nobility_name_tv = 2131298849;
    public static final int item_nobility_next_desc = 2131298850;
    public static final int item_nobility_next_value = 2131298851;
    public static final int item_nobility_nick_view = 2131298852;
    public static final int item_nobility_portrait_container = 2131298853;
    public static final int item_nobility_portrait_view = 2131298854;
    public static final int item_nobility_privacy_tv = 2131298855;
    public static final int item_nobility_privilege = 2131298856;
    public static final int item_nobility_right_lines = 2131298857;
    public static final int item_num = 2131298858;
    public static final int item_operate_fun_icon = 2131298859;
    public static final int item_operate_fun_name = 2131298860;
    public static final int item_operate_fun_point = 2131298861;
    public static final int item_p2p_bottom_space = 2131298862;
    public static final int item_p2p_call_view = 2131298863;
    public static final int item_p2p_center_line_view = 2131298864;
    public static final int item_p2p_cover_bg_view = 2131298865;
    public static final int item_p2p_cover_view = 2131298866;
    public static final int item_p2p_gender_view = 2131298867;
    public static final int item_p2p_level_view = 2131298868;
    public static final int item_p2p_line_view = 2131298869;
    public static final int item_p2p_nick_view = 2131298870;
    public static final int item_p2p_online_status_view = 2131298871;
    public static final int item_p2p_price_view = 2131298872;
    public static final int item_p2p_status_online_icon = 2131298873;
    public static final int item_p2p_status_online_tv = 2131298874;
    public static final int item_p2p_status_title_view = 2131298875;
    public static final int item_party_change_bg_background_view = 2131298876;
    public static final int item_party_change_bg_cover_view = 2131298877;
    public static final int item_party_change_bg_loading_view = 2131298878;
    public static final int item_party_change_bg_upload_view = 2131298879;
    public static final int item_party_position_view = 2131298880;
    public static final int item_party_seat_bg_view = 2131298881;
    public static final int item_party_seat_portrait_view = 2131298882;
    public static final int item_party_seat_position_view = 2131298883;
    public static final int item_party_sofa_bg_view = 2131298884;
    public static final int item_party_sofa_icon_view = 2131298885;
    public static final int item_party_top_bar_portrait_view;
    public static final int item_party_top_bar_position_view;
    public static final int item_pay_chat_free_view = 2131298888;
    public static final int item_pay_chat_price_icon_view = 2131298889;
    public static final int item_pay_chat_price_txt_view = 2131298890;
    public static final int item_pay_way_icon_view = 2131298891;
    public static final int item_pay_way_more_icon_view = 2131298892;
    public static final int item_pay_way_more_txt_view = 2131298893;
    public static final int item_pay_way_more_view = 2131298894;
    public static final int item_pay_way_select_badge_view = 2131298895;
    public static final int item_pay_way_select_line_view = 2131298896;
    public static final int item_pop_super_box_award_content_view = 2131298897;
    public static final int item_pop_super_box_award_cost_view = 2131298898;
    public static final int item_pop_super_box_award_position_view = 2131298899;
    public static final int item_pop_super_box_history_time_view = 2131298900;
    public static final int item_pop_super_box_history_title_view = 2131298901;
    public static final int item_pop_super_box_icon_view = 2131298902;
    /**
     * item_pretty_decorate_background and item_pretty_decorate_view are adjacent, 2131298903 and
     * 2131298904. Code that tests for one of them needs the exact field, since a neighbouring
     * value names a different view.
     */
    public static final int item_pretty_decorate_background = 2131298903;
    public static final int item_pretty_decorate_view = 2131298904;
    /**
     * item_pretty_decote_background and item_pretty_decorate_background are different fields:
     * 2131298905 and 2131298903. Each names its own view, and one cannot stand in for the other.
     */
    public static final int item_pretty_decote_background = 2131298905;
    public static final int item_pretty_decote_border_view = 2131298906;
    public static final int item_pretty_decote_portrait_view = 2131298907;
    public static final int item_pretty_enter_act = 2131298908;
    public static final int item_pretty_enter_svip = 2131298909;
    public static final int item_pretty_enter_svip_portrait_view = 2131298910;
    public static final int item_pretty_label_view = 2131298911;
    public static final int item_pretty_medal_time_view = 2131298912;
    public static final int item_pretty_medal_title_view = 2131298913;
    public static final int item_pretty_medal_use_view = 2131298914;
    public static final int item_pretty_medal_view = 2131298915;
    public static final int item_pretty_pic_back_view = 2131298916;
    public static final int item_pretty_pic_view = 2131298917;
    public static final int item_pretty_time_view = 2131298918;
    public static final int item_pretty_title_view = 2131298919;
    public static final int item_pretty_use_view = 2131298920;
    public static final int item_progress = 2131298921;
    public static final int item_progress_num = 2131298922;
    public static final int item_radio_head_medal_view = 2131298923;
    public static final int item_radio_highlight_title = 2131298924;
    public static final int item_radio_label_view = 2131298925;
    public static final int item_radio_local_container_view = 2131298926;
    public static final int item_radio_location_icon = 2131298927;
    public static final int item_radio_nick_title = 2131298928;
    public static final int item_radio_owner_local = 2131298929;
    public static final int item_radio_pback_container_view = 2131298930;
    public static final int item_radio_pback_current_pb_view = 2131298931;
    public static final int item_radio_pback_loading_view = 2131298932;
    public static final int item_radio_pback_pb_view = 2131298933;
    public static final int item_radio_pback_play_count_view = 2131298934;
    public static final int item_radio_pback_play_status_view = 2131298935;
    public static final int item_radio_pback_portrait_view = 2131298936;
    public static final int item_radio_pback_select_view = 2131298937;
    public static final int item_radio_pback_time_view = 2131298938;
    public static final int item_radio_pback_title_view = 2131298939;
    public static final int item_radio_pback_total_pb_view = 2131298940;
    public static final int item_radio_thumbnail = 2131298941;
    public static final int item_radio_time = 2131298942;
    /**
     * first, second and third come out 2131298943, 2131298944 and 2131298945 only because "f" <
     * "s" < "t". The order says nothing about rank, so a rank cannot be derived from the id or an
     * offset from item_rank_live_first_tv.
     */
    public static final int item_rank_live_first_tv = 2131298943;
    public static final int item_rank_live_second_tv = 2131298944;
    public static final int item_rank_live_third_tv = 2131298945;
    public static final int item_rank_live_tv = 2131298946;
    public static final int item_reaction = 2131298947;
    public static final int item_reaction_once_gift_bg_view = 2131298948;
    public static final int item_reaction_once_gift_pic_view = 2131298949;
    public static final int item_reaction_once_gift_send_view = 2131298950;
    public static final int item_reaction_once_gift_txt_view = 2131298951;
    public static final int item_self_tag = 2131298952;
    public static final int item_shop_list_title = 2131298953;
    public static final int item_sign_ic = 2131298954;
    /**
     * item_space_1 and item_space_2 are consecutive, 2131298955 and 2131298956, only while no name
     * sorts between "item_space_1" and "item_space_2".
     */
    public static final int item_space_1 = 2131298955;
    public static final int item_space_2 = 2131298956;
    public static final int item_spring_red_list_count_tv = 2131298957;
    public static final int item_spring_red_list_gift_iv = 2131298958;
    public static final int item_spring_red_list_nick_tv = 2131298959;
    public static final int item_spring_red_list_protrait_iv = 2131298960;
    public static final int item_style_tv = 2131298961;
    public static final int item_super_box_bg_view = 2131298962;
    public static final int item_super_box_cost_panel = 2131298963;
    public static final int item_super_box_guide_line = 2131298964;
    public static final int item_super_box_icon_view = 2131298965;
    public static final int item_super_box_light_view = 2131298966;
    public static final int item_text = 2131298967;
    public static final int item_text_free = 2131298968;
    public static final int item_thumb_iv = 2131298969;
    public static final int item_title_nobility_iv = 2131298970;
    public static final int item_title_nobility_tv = 2131298971;
    public static final int item_topic_background_tv = 2131298972;
    /**
     * This is an ordinary int id like the rest, distinct from every other value in the class. It
     * can serve as a key wherever an int id is expected.
     */
    public static final int item_touch_helper_previous_elevation = 2131298973;
    public static final int item_user_card_me_pet = 2131298974;
    public static final int item_user_photo_view = 2131298975;
    public static final int item_user_position_view = 2131298976;
    public static final int item_user_task_entrance = 2131298977;
    public static final int item_view_me_pet_badge_view = 2131298978;
    public static final int item_view_me_pet_car_pic_view = 2131298979;
    public static final int item_view_me_pet_car_price_icon = 2131298980;
    public static final int item_view_me_pet_car_price_view = 2131298981;
    public static final int item_view_me_pet_car_select_view = 2131298982;
    public static final int item_view_me_pet_car_title_view = 2131298983;
    public static final int item_view_me_pet_pic_view = 2131298984;
    public static final int item_view_me_pet_price_container = 2131298985;
    public static final int item_view_me_pet_price_icon = 2131298986;
    public static final int item_view_me_pet_price_view = 2131298987;
    public static final int item_view_me_pet_select_view = 2131298988;
    public static final int item_view_me_pet_suit_count = 2131298989;
    public static final int item_view_me_pet_suit_count_view = 2131298990;
    public static final int item_view_me_pet_title_view = 2131298991;
    public static final int item_view_root = 2131298992;
    public static final int item_view_space = 2131298993;
    public static final int item_view_span_level_view = 2131298994;
    public static final int item_vip_nick_view = 2131298995;
    /**
     * item_vip_viewpager_panel, item_vipr_viewer and item_vipviewer sort as "_" < "r" < "v",
     * giving 2131298996, 2131298997 and 2131298998. Similar names here differ in value.
     */
    public static final int item_vip_viewpager_panel = 2131298996;
    public static final int item_vipr_viewer = 2131298997;
    public static final int item_vipviewer = 2131298998;
    public static final int item_vipviewer_view_bottom = 2131298999;
    public static final int item_vipviewer_view_exclusive = 2131299000;
    public static final int item_vipviewer_view_top = 2131299001;
    /**
     * iv_1 is its own id and does not start any numbered series in this class. No iv_2 is
     * declared.
     */
    public static final int iv_1 = 2131299002;
    public static final int iv_add = 2131299003;
    public static final int iv_bean = 2131299004;
    public static final int iv_bipin = 2131299005;
    public static final int iv_block = 2131299006;
    public static final int iv_camera = 2131299007;
    public static final int iv_check = 2131299008;
    public static final int iv_close = 2131299009;
    public static final int iv_content = 2131299010;
    public static final int iv_fans_border = 2131299011;
    public static final int iv_follow = 2131299012;
    public static final int iv_gift = 2131299013;
    public static final int iv_group_video = 2131299014;
    public static final int iv_guard = 2131299015;
    public static final int iv_guard_border_iv = 2131299016;
    public static final int iv_guardian_ico_medal = 2131299017;
    public static final int iv_guide_entry = 2131299018;
    public static final int iv_holiday_left_tag = 2131299019;
    public static final int iv_holiday_right_tag = 2131299020;
    public static final int iv_icon = 2131299021;
    public static final int iv_icon_ba = 2131299022;
    public static final int iv_income = 2131299023;
    public static final int iv_income_icon = 2131299024;
    public static final int iv_info = 2131299025;
    public static final int iv_label_view = 2131299026;
    public static final int iv_line = 2131299027;
    public static final int iv_mbean = 2131299028;
    public static final int iv_more = 2131299029;
    public static final int iv_mute = 2131299030;
    public static final int iv_nobility = 2131299031;
    public static final int iv_nobility_foreground = 2131299032;
    public static final int iv_nobility_foreground_anim = 2131299033;
    /**
     * The "h" and "s" suffixes put iv_one_shot_h just before iv_one_shot_s, 2131299034 and
     * 2131299035. iv_ten_shot_h and iv_ten_shot_s follow the same pattern at 2131299050 and
     * 2131299051. The pairs are far apart, so the one-shot and ten-shot ids cannot be reached by a
     * fixed offset from each other.
     */
    public static final int iv_one_shot_h = 2131299034;
    public static final int iv_one_shot_s = 2131299035;
    public static final int iv_pay_method = 2131299036;
    public static final int iv_pay_sel = 2131299037;
    public static final int iv_personal_icon = 2131299038;
    public static final int iv_pk_tag = 2131299039;
    public static final int iv_portrait = 2131299040;
    public static final int iv_replace_anim = 2131299041;
    public static final int iv_report = 2131299042;
    public static final int iv_rule = 2131299043;
    public static final int iv_share = 2131299044;
    public static final int iv_shoes = 2131299045;
    /**
     * iv_sign1 and iv_sign2 are consecutive, 2131299046 and 2131299047. They stay that way only
     * while nothing sorts between them.
     */
    public static final int iv_sign1 = 2131299046;
    public static final int iv_sign2 = 2131299047;
    public static final int iv_static_icon = 2131299048;
    public static final int iv_status = 2131299049;
    public static final int iv_ten_shot_h = 2131299050;
    public static final int iv_ten_shot_s = 2131299051;
    public static final int iv_vcurrency = 2131299052;
    public static final int iv_vote_close = 2131299053;
    public static final int iv_vote_open = 2131299054;
    public static final int join_chat_bg = 2131299055;
    public static final int join_chat_image = 2131299056;
    public static final int jp_tv = 2131299057;
    public static final int jumpToEnd = 2131299058;
    public static final int jumpToStart = 2131299059;
    /**
     * Uppercase letters sort before lowercase, so kSYTextureView (2131299060) comes before the
     * kaiGang ids. Ordering is by character code and is case sensitive.
     */
    public static final int kSYTextureView = 2131299060;
    public static final int kaiGangDrawee;
    public static final int kaiGangLayout;
    public static final int kaiGangTv = 2131299063;
    public static final int karaoke_empty_choose_btn = 2131299064;
    public static final int karaoke_empty_choose_btn_bg = 2131299065;
    public static final int karaoke_empty_choose_group = 2131299066;
    public static final int karaoke_empty_choose_tv = 2131299067;
    public static final int karaoke_empty_choose_wave1 = 2131299068;
    public static final int karaoke_empty_choose_wave2 = 2131299069;
    public static final int karaoke_media_center_bg = 2131299070;
    public static final int karaoke_media_center_indicator = 2131299071;
    public static final int karaoke_media_center_search_cancel = 2131299072;
    public static final int karaoke_media_center_search_et = 2131299073;
    public static final int karaoke_media_center_search_et_bg = 2131299074;
    public static final int karaoke_media_center_title = 2131299075;
    public static final int karaoke_media_center_vp = 2131299076;
    public static final int karaoke_media_search_container = 2131299077;
    public static final int karaoke_prepare_group = 2131299078;
    public static final int karaoke_prepare_next_btn = 2131299079;
    public static final int karaoke_prepare_next_btn_bg = 2131299080;
    public static final int karaoke_prepare_next_group = 2131299081;
    public static final int karaoke_prepare_pick_btn = 2131299082;
    public static final int karaoke_prepare_pick_btn_bg = 2131299083;
    public static final int karaoke_prepare_pick_group = 2131299084;
    public static final int karaoke_prepare_song_name_tv = 2131299085;
    public static final int karaoke_prepare_tv = 2131299086;
    public static final int karaoke_prepare_user_portrait_bg = 2131299087;
    public static final int karaoke_prepare_user_portrait_iv = 2131299088;
    public static final int karaoke_prepare_wave = 2131299089;
    /**
     * The three countdown ids are consecutive only because no other name sorts between them:
     * 2131299090, 2131299091 and 2131299092. A new name like karaoke_singing_countdown_10 would
     * land between _1 and _2 and break any arithmetic over this run.
     */
    public static final int karaoke_singing_countdown_1 = 2131299090;
    public static final int karaoke_singing_countdown_2 = 2131299091;
    public static final int karaoke_singing_countdown_3 = 2131299092;
    public static final int karaoke_singing_countdown_group = 2131299093;
    public static final int karaoke_singing_countdown_tv = 2131299094;
    public static final int karaoke_singing_group = 2131299095;
    public static final int karaoke_singing_iv = 2131299096;
    public static final int karaoke_singing_iv_container = 2131299097;
    public static final int karaoke_singing_lrc_rv = 2131299098;
    public static final int karaoke_singing_pick_btn = 2131299099;
    public static final int karaoke_singing_setting_btn = 2131299100;
    public static final int karaoke_singing_song_tv = 2131299101;
    public static final int karaoke_singing_song_tv_container = 2131299102;
    public static final int karaoke_singing_top_split = 2131299103;
    public static final int keyboard_pad = 2131299104;
    /**
     * "L" has a lower character code than "_", so lLayout_content (2131299105) sorts ahead of
     * l_desc (2131299106).
     */
    public static final int lLayout_content = 2131299105;
    public static final int l_desc = 2131299106;
    public static final int l_title = 2131299107;
    public static final int label = 2131299108;
    public static final int label_clear = 2131299109;
    public static final int label_container = 2131299110;
    public static final int label_send = 2131299111;
    public static final int label_send_container = 2131299112;
    public static final int label_view = 2131299113;
    public static final int labeled = 2131299114;
    public static final int land_finish_view = 2131299115;
    public static final int lang_content = 2131299116;
    public static final int language_list = 2131299117;
    public static final int large = 2131299118;
    public static final int largeLabel = 2131299119;
    public static final int last_wealth_view = 2131299120;
    public static final int latest_feed_view = 2131299121;
    public static final int latest_feeds = 2131299122;
    public static final int layout = 2131299123;
    public static final int layoutGameCoin = 2131299124;
    public static final int layout_activity_scrollview = 2131299125;
    public static final int layout_empty_state = 2131299126;
    public static final int layout_game_scrollview = 2131299127;
    public static final int layout_scr_bottom = 2131299128;
    public static final int leak_gift_progress = 2131299129;
    public static final int learn_more = 2131299130;
    public static final int left = 2131299131;
    public static final int left_bingo_operate_view = 2131299132;
    public static final int left_icon = 2131299133;
    public static final int left_mask = 2131299134;
    public static final int left_room_operate_golf_setting = 2131299135;
    public static final int left_room_operate_view = 2131299136;
    public static final int left_space_view = 2131299137;
    public static final int legal_line = 2131299138;
    public static final int legal_terms = 2131299139;
    public static final int legal_terms_layout = 2131299140;
    public static final int level = 2131299141;
    /**
     * "V" has a lower character code than "_", so levelView (2131299142) sorts ahead of
     * level_big_view (2131299143). Camel-case and underscore names for one screen can therefore
     * end up apart.
     */
    public static final int levelView = 2131299142;
    public static final int level_big_view = 2131299143;
    public static final int level_container = 2131299144;
    public static final int level_current = 2131299145;
    public static final int level_des = 2131299146;
    public static final int level_gift_broadcast_info_view = 2131299147;
    public static final int level_next = 2131299148;
    public static final int level_num = 2131299149;
    /**
     * level_panel2 directly follows level_panel, 2131299150 and 2131299151. No underscore or
     * longer name sorts between them.
     */
    public static final int level_panel = 2131299150;
    /**
     * A later name starting with "level_panel2" would still sort after this field and leave
     * level_panel and level_panel2 adjacent. A name such as "level_panel1" would not: it sorts
     * between them and shifts level_panel2 up by one.
     */
    public static final int level_panel2 = 2131299151;
    public static final int level_process_num = 2131299152;
    public static final int level_process_title = 2131299153;
    public static final int level_progress = 2131299154;
    public static final int level_text_title = 2131299155;
    public static final int level_title = 2131299156;
    public static final int level_value = 2131299157;
    public static final int level_view = 2131299158;
    public static final int light = 2131299159;
    public static final int like_count = 2131299160;
    public static final int like_tab = 2131299161;
    public static final int like_view = 2131299162;
    public static final int line = 2131299163;
    /**
     * line1, line_1 and line_1_view are separate fields with separate values: 2131299164,
     * 2131299166 and 2131299167. A view found with one will not match a comparison against
     * another.
     */
    public static final int line1 = 2131299164;
    public static final int line3 = 2131299165;
    /**
     * line_1 and line_2 are not adjacent, because line_1_view sorts between them. line_2 is
     * 2131299168, which is line_1 plus 2.
     */
    public static final int line_1 = 2131299166;
    public static final int line_1_view = 2131299167;
    public static final int line_2 = 2131299168;
    public static final int line_holder = 2131299169;
    public static final int line_seat_view = 2131299170;
    public static final int line_share = 2131299171;
    public static final int line_view = 2131299172;
    public static final int linear = 2131299173;
    public static final int linearLayout = 2131299174;
    public static final int listMode = 2131299175;
    public static final int listRefreshLayout = 2131299176;
    public static final int list_item = 2131299177;
    public static final int list_item_file_container = 2131299178;
    public static final int list_item_file_holder = 2131299179;
    public static final int list_item_file_icon = 2131299180;
    public static final int list_item_file_label = 2131299181;
    public static final int list_item_file_title = 2131299182;
    public static final int list_item_image = 2131299183;
    public static final int list_item_selectable = 2131299184;
    public static final int list_item_static_click_area = 2131299185;
    public static final int list_item_static_image = 2131299186;
    public static final int listview = 2131299187;
    public static final int liveView = 2131299188;
    public static final int live_anim = 2131299189;
    /**
     * Names sort as strings, so live_audience10 and live_audience11 fall between live_audience1
     * and live_audience2. live_audience1 is 2131299190 and live_audience2 is 2131299193, not
     * 2131299191. The ids cannot be found as live_audience1 plus (N - 1). A lookup by seat number
     * needs an explicit table.
     */
    public static final int live_audience1 = 2131299190;
    public static final int live_audience10 = 2131299191;
    public static final int live_audience11 = 2131299192;
    public static final int live_audience2 = 2131299193;
    public static final int live_audience3 = 2131299194;
    public static final int live_audience4 = 2131299195;
    public static final int live_audience5 = 2131299196;
    public static final int live_audience6 = 2131299197;
    public static final int live_audience7 = 2131299198;
    public static final int live_audience8 = 2131299199;
    public static final int live_audience9 = 2131299200;
    public static final int live_back_label = 2131299201;
    public static final int live_back_label_tv = 2131299202;
    public static final int live_border_icon = 2131299203;
    public static final int live_bottom_divider_view = 2131299204;
    public static final int live_cast_viewpager = 2131299205;
    public static final int live_control = 2131299206;
    public static final int live_control_item = 2131299207;
    public static final int live_feeds_list = 2131299208;
    public static final int live_finish_ban = 2131299209;
    public static final int live_finish_contaienr = 2131299210;
    public static final int live_finish_cover_placeholder = 2131299211;
    public static final int live_finish_datas = 2131299212;
    public static final int live_finish_gain_beans = 2131299213;
    public static final int live_finish_gain_dou = 2131299214;
    public static final int live_finish_likes = 2131299215;
    public static final int live_finish_normal = 2131299216;
    public static final int live_finish_online_time = 2131299217;
    public static final int live_finish_title = 2131299218;
    public static final int live_finish_viewers = 2131299219;
    public static final int live_finsh_ban_contact_service = 2131299220;
    public static final int live_follow = 2131299221;
    public static final int live_icon = 2131299222;
    public static final int live_land_finish_guest_recycler = 2131299223;
    public static final int live_land_finish_highest_hot_view = 2131299224;
    public static final int live_land_finish_online_time = 2131299225;
    public static final int live_mask_layer = 2131299226;
    public static final int live_me_pet_action_view = 2131299227;
    public static final int live_me_pet_below_view = 2131299228;
    public static final int live_me_pet_msg_btm_view = 2131299229;
    public static final int live_me_pet_msg_panel = 2131299230;
    public static final int live_me_pet_msg_view = 2131299231;
    public static final int live_me_pet_nick_container = 2131299232;
    public static final int live_me_pet_nick_no_score_view = 2131299233;
    /**
     * The last initialized value here is 2131299234, below Integer.MAX_VALUE (2147483647). Every
     * id is positive, so none equals a negative sentinel such as -1.
     */
    public static final int live_me_pet_nick_view = 2131299234;
}
