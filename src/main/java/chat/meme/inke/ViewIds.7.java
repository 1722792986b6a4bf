package chat.meme.inke;

/**
 * Generated view ID constants for live room, pet, login, lottery, moment, monster,
 * noble and related layout elements.
 */
public final class ViewIds {
    /**
     * Worked example of the numbering: live_me_pet_top_view is 2131299235 and live_me_pet_view is
     * 2131299236, a step of one per declaration. The order follows the names rather than any
     * screen or feature grouping.
     */
    public static final int live_me_pet_top_view = 2131299235;
    public static final int live_me_pet_view = 2131299236;
    public static final int live_name = 2131299237;
    public static final int live_portrait = 2131299238;
    public static final int live_room_convert_img = 2131299239;
    public static final int live_room_float_label = 2131299240;
    public static final int live_room_guest_guide = 2131299241;
    public static final int live_room_party_topic_anim_view = 2131299242;
    public static final int live_room_portrait_reaction_barrier_bottom = 2131299243;
    public static final int live_room_portrait_reaction_barrier_for_game = 2131299244;
    public static final int live_room_portrait_reaction_barrier_top = 2131299245;
    public static final int live_room_stub_barrier_for_broadcast_layout = 2131299246;
    public static final int live_room_stub_barrier_for_follow_plus = 2131299247;
    public static final int live_room_stub_barrier_for_radio_wave = 2131299248;
    public static final int live_room_switcher_beans = 2131299249;
    public static final int live_room_switcher_iv = 2131299250;
    public static final int live_room_switcher_level = 2131299251;
    public static final int live_room_switcher_msg = 2131299252;
    public static final int live_room_switcher_root = 2131299253;
    public static final int live_room_top_barrier = 2131299254;
    public static final int live_room_top_guide = 2131299255;
    public static final int live_rooms_viewpager = 2131299256;
    public static final int live_state = 2131299257;
    public static final int live_tag = 2131299258;
    public static final int live_tag_layout = 2131299259;
    public static final int live_update_me_pet_view = 2131299260;
    /**
     * The loAlert and loPage names break the snake_case style of their neighbours, but they are
     * still ordinary entries in the same numbering. A lookup must use the name exactly as spelled
     * here, case included.
     */
    public static final int loAlertButtons = 2131299261;
    public static final int loAlertHeader = 2131299262;
    public static final int loPageShadowIv = 2131299263;
    public static final int loPageTurningPoint = 2131299264;
    public static final int loadingProgressBar;
    public static final int loading_layout = 2131299266;
    public static final int loading_progress_layout = 2131299267;
    public static final int loading_view = 2131299268;
    public static final int local_container_view = 2131299269;
    public static final int local_video_view_container = 2131299270;
    public static final int location = 2131299271;
    public static final int location_icon = 2131299272;
    public static final int location_layout = 2131299273;
    public static final int location_panel = 2131299274;
    public static final int location_text = 2131299275;
    public static final int login_bg_img = 2131299276;
    public static final int login_bg_layout = 2131299277;
    public static final int login_bg_video_layout = 2131299278;
    public static final int login_channel_container = 2131299279;
    /**
     * login_facebook and login_fb hold different values, 2131299280 and 2131299281. A view tagged
     * with one is never found by a lookup with the other, even though the names look alike.
     */
    public static final int login_facebook = 2131299280;
    public static final int login_fb = 2131299281;
    public static final int login_inst = 2131299282;
    public static final int login_line = 2131299283;
    public static final int login_mobile = 2131299284;
    public static final int login_oather_tip = 2131299285;
    public static final int login_other_textview = 2131299286;
    public static final int login_phone = 2131299287;
    public static final int login_qq = 2131299288;
    public static final int login_twitter = 2131299289;
    public static final int login_wechat = 2131299290;
    public static final int login_weibo = 2131299291;
    public static final int logout_line = 2131299292;
    public static final int look_history_ll = 2131299293;
    public static final int look_history_tv = 2131299294;
    public static final int lossTitle;
    public static final int lossValue;
    public static final int lotteryImg;
    public static final int lotteryLayout = 2131299298;
    public static final int lotteryLine = 2131299299;
    public static final int lotteryRecycleView;
    public static final int lotteryTvName;
    public static final int lotteryTvTips;
    public static final int lotteryTvTips1;
    public static final int lotteryTvTips2 = 2131299304;
    public static final int lotteryTvTips3 = 2131299305;
    public static final int lottie_layer_name = 2131299306;
    public static final int ludo_rank_bg = 2131299307;
    public static final int ludo_rank_close = 2131299308;
    public static final int ludo_rank_follow_iv = 2131299309;
    public static final int ludo_rank_guideline = 2131299310;
    public static final int ludo_rank_iv = 2131299311;
    public static final int ludo_rank_name_tv = 2131299312;
    public static final int ludo_rank_notice = 2131299313;
    public static final int ludo_rank_portrait = 2131299314;
    public static final int ludo_rank_round_tv = 2131299315;
    public static final int ludo_rank_rv = 2131299316;
    public static final int ludo_rank_self = 2131299317;
    public static final int ludo_rank_title = 2131299318;
    public static final int ludo_rank_top = 2131299319;
    public static final int ludo_rank_tv = 2131299320;
    public static final int ludo_web_root = 2131299321;
    public static final int mBottomInfoItem;
    public static final int mGiftIndicator;
    public static final int mIndicator;
    public static final int mMeTitleTv;
    public static final int mProgressBar;
    public static final int mRecyclerView;
    /**
     * magicIndicator and magic_indicator are separate names. Only magic_indicator has a value
     * written on its own line, 2131299329, so code must not treat the two as aliases.
     */
    public static final int magicIndicator;
    public static final int magic_indicator = 2131299329;
    public static final int main_container = 2131299330;
    public static final int main_root_view = 2131299331;
    public static final int malasong_root_view = 2131299332;
    public static final int manager_title = 2131299333;
    public static final int marquee_textview = 2131299334;
    public static final int marquee_tv_bg = 2131299335;
    public static final int marquee_view = 2131299336;
    public static final int mask_foreground = 2131299337;
    public static final int masked = 2131299338;
    public static final int masterAvatar;
    public static final int masterAvatarView;
    public static final int masterNameView = 2131299341;
    public static final int masterNickView;
    public static final int masterPkInfo;
    public static final int masterWinLabelView;
    public static final int masterWinView;
    public static final int maximumLimitedRb = 2131299346;
    public static final int me_pet_back_view = 2131299347;
    public static final int me_pet_balance_title_view = 2131299348;
    public static final int me_pet_balance_value_view = 2131299349;
    public static final int me_pet_car_bottom_view = 2131299350;
    public static final int me_pet_car_buy_view = 2131299351;
    public static final int me_pet_car_count_view = 2131299352;
    public static final int me_pet_car_price_container = 2131299353;
    public static final int me_pet_car_price_icon = 2131299354;
    public static final int me_pet_car_price_view = 2131299355;
    public static final int me_pet_car_title_view = 2131299356;
    public static final int me_pet_comment_root = 2131299357;
    public static final int me_pet_dialog_action_view = 2131299358;
    public static final int me_pet_dialog_sub_title_view = 2131299359;
    public static final int me_pet_dialog_title_view = 2131299360;
    public static final int me_pet_dress_anmt_txt_view = 2131299361;
    public static final int me_pet_dress_anmt_view = 2131299362;
    public static final int me_pet_dress_background_view = 2131299363;
    public static final int me_pet_dress_guide_view = 2131299364;
    public static final int me_pet_dress_stage_txt_view = 2131299365;
    public static final int me_pet_dress_stage_view = 2131299366;
    public static final int me_pet_dress_theme_txt_view = 2131299367;
    public static final int me_pet_dress_theme_view = 2131299368;
    public static final int me_pet_dress_tips_view = 2131299369;
    public static final int me_pet_dress_view = 2131299370;
    public static final int me_pet_line_view = 2131299371;
    public static final int me_pet_meili_container_view = 2131299372;
    public static final int me_pet_meili_count_bottom_view = 2131299373;
    public static final int me_pet_meili_count_top_view = 2131299374;
    public static final int me_pet_meili_count_view = 2131299375;
    public static final int me_pet_meili_txt_view = 2131299376;
    public static final int me_pet_moment_action_tv = 2131299377;
    public static final int me_pet_moment_cb = 2131299378;
    public static final int me_pet_moment_view = 2131299379;
    public static final int me_pet_no_goods_view = 2131299380;
    public static final int me_pet_other_close_view = 2131299381;
    public static final int me_pet_other_dress_title_container_view = 2131299382;
    public static final int me_pet_other_header_background_view = 2131299383;
    public static final int me_pet_other_header_dress_title_view = 2131299384;
    public static final int me_pet_other_header_fashion_view = 2131299385;
    public static final int me_pet_other_header_suit_title_view = 2131299386;
    public static final int me_pet_other_suit_recycler_view = 2131299387;
    public static final int me_pet_other_suit_title_container_view = 2131299388;
    public static final int me_pet_other_title_tv = 2131299389;
    public static final int me_pet_other_view = 2131299390;
    public static final int me_pet_panel = 2131299391;
    public static final int me_pet_recommend_close_view = 2131299392;
    public static final int me_pet_recommend_go_view = 2131299393;
    public static final int me_pet_recommend_pic_container = 2131299394;
    public static final int me_pet_recommend_pic_view = 2131299395;
    public static final int me_pet_recommend_title_view = 2131299396;
    public static final int me_pet_right_image = 2131299397;
    public static final int me_pet_room_container = 2131299398;
    public static final int me_pet_screen_anim_view = 2131299399;
    public static final int me_pet_screen_close_view = 2131299400;
    public static final int me_pet_screen_skip_view = 2131299401;
    public static final int me_pet_status_close_view = 2131299402;
    public static final int me_pet_status_config_button_view = 2131299403;
    public static final int me_pet_status_config_content_view = 2131299404;
    public static final int me_pet_status_icon_view = 2131299405;
    public static final int me_pet_status_panel = 2131299406;
    public static final int me_pet_status_top_txt_view = 2131299407;
    public static final int me_pet_status_txt_view = 2131299408;
    public static final int me_pet_tab_indicator_view = 2131299409;
    public static final int me_pet_title = 2131299410;
    public static final int me_pet_top_line_view = 2131299411;
    public static final int me_pet_view = 2131299412;
    public static final int me_pet_view_pager = 2131299413;
    public static final int medal_btn = 2131299414;
    public static final int medal_desc = 2131299415;
    public static final int medal_ic_view = 2131299416;
    public static final int medal_icon_view = 2131299417;
    public static final int medal_img = 2131299418;
    public static final int medal_left_view = 2131299419;
    public static final int medal_list_view = 2131299420;
    public static final int medal_more_list_icon = 2131299421;
    public static final int medal_more_list_text = 2131299422;
    public static final int medal_more_list_view = 2131299423;
    public static final int medal_panel = 2131299424;
    public static final int medal_right_view = 2131299425;
    public static final int medal_status = 2131299426;
    public static final int medal_time_view = 2131299427;
    public static final int medal_title_view = 2131299428;
    public static final int medal_view = 2131299429;
    public static final int media_actions = 2131299430;
    public static final int meme_content = 2131299431;
    public static final int meme_float_iv = 2131299432;
    public static final int meme_id_container = 2131299433;
    public static final int meme_id_ll = 2131299434;
    public static final int meme_image = 2131299435;
    public static final int meme_indicator = 2131299436;
    public static final int meme_layout = 2131299437;
    public static final int meme_link_text = 2131299438;
    public static final int meme_logo_iv = 2131299439;
    public static final int meme_title = 2131299440;
    public static final int memet_group = 2131299441;
    public static final int memet_view = 2131299442;
    public static final int memet_welcome_view = 2131299443;
    public static final int mepet_change_add_button = 2131299444;
    public static final int mepet_change_buttons_container = 2131299445;
    public static final int mepet_change_count_view = 2131299446;
    public static final int mepet_change_desc_view = 2131299447;
    public static final int mepet_change_price_icon_view = 2131299448;
    public static final int mepet_change_price_view = 2131299449;
    public static final int mepet_change_sub_button = 2131299450;
    public static final int mepet_change_title_view = 2131299451;
    public static final int mepet_enlarge_pop_big_view = 2131299452;
    public static final int mepet_enlarge_pop_small_view = 2131299453;
    public static final int mepet_go_to_me_title_view = 2131299454;
    public static final int mepet_go_to_me_view = 2131299455;
    public static final int mepet_go_to_other_view = 2131299456;
    public static final int mepet_one_buy_top_line_view = 2131299457;
    public static final int mepet_one_buy_view = 2131299458;
    public static final int mepet_operate_view = 2131299459;
    public static final int mepet_other_recycler_view = 2131299460;
    /**
     * message is a bare, generic name that any layout could reuse. Since one int stands for it
     * everywhere, two views in one hierarchy that both carry this id cannot be told apart by id
     * alone.
     */
    public static final int message = 2131299461;
    public static final int message_blocked_line = 2131299462;
    public static final int message_complete = 2131299463;
    public static final int message_composer_attachments_indicator = 2131299464;
    public static final int message_composer_input_text = 2131299465;
    public static final int message_composer_send_btn = 2131299466;
    public static final int message_container = 2131299467;
    public static final int message_container_anim = 2131299468;
    public static final int message_inner_layout = 2131299469;
    public static final int message_input_layout = 2131299470;
    public static final int message_recyclerView = 2131299471;
    public static final int message_view = 2131299472;
    public static final int messenger_send_button = 2131299473;
    /**
     * method_1 and method_2 are adjacent values, 2131299474 and 2131299475. Code that walks them
     * with an offset only works while nothing is declared between them.
     */
    public static final int method_1 = 2131299474;
    public static final int method_2 = 2131299475;
    public static final int middle = 2131299476;
    public static final int middle_guide = 2131299477;
    public static final int middle_line = 2131299478;
    /**
     * min, mini and miter are three unrelated ids whose values differ by more than one because
     * other names sort between them. Nothing about their numbers follows from their spelling.
     */
    public static final int min = 2131299479;
    public static final int mine_avatar = 2131299480;
    public static final int mine_nickname = 2131299481;
    public static final int mini = 2131299482;
    public static final int minimize_view = 2131299483;
    public static final int minimumLimitedRb = 2131299484;
    public static final int miter = 2131299485;
    public static final int mls_progress_root = 2131299486;
    public static final int mls_progress_view = 2131299487;
    public static final int mobile_channel_layout = 2131299488;
    public static final int mobile_login_icon = 2131299489;
    public static final int moment_beans = 2131299490;
    public static final int moment_gift_dock_root = 2131299491;
    public static final int moment_gift_out_touch = 2131299492;
    public static final int moment_gift_root = 2131299493;
    public static final int moment_open_svip_cancel_tv = 2131299494;
    public static final int moment_open_svip_confirm_tv = 2131299495;
    public static final int moment_open_svip_title_tv = 2131299496;
    public static final int moment_player_back = 2131299497;
    public static final int moment_player_comment = 2131299498;
    public static final int moment_player_comment_tv = 2131299499;
    public static final int moment_player_drag_view = 2131299500;
    public static final int moment_player_gift_btn = 2131299501;
    public static final int moment_player_like = 2131299502;
    public static final int moment_player_like_animation_View = 2131299503;
    public static final int moment_player_like_tv = 2131299504;
    public static final int moment_player_mask = 2131299505;
    public static final int moment_player_pay_notice = 2131299506;
    public static final int moment_player_pay_tv = 2131299507;
    public static final int moment_player_price_tv = 2131299508;
    public static final int moment_player_root = 2131299509;
    public static final int moment_player_share = 2131299510;
    public static final int moment_player_title_bg = 2131299511;
    public static final int moment_thumb = 2131299512;
    public static final int moment_video_container = 2131299513;
    public static final int moment_video_preview = 2131299514;
    public static final int moments_list = 2131299515;
    public static final int moments_publish_task_view = 2131299516;
    public static final int moments_select_container_view = 2131299517;
    public static final int moments_title_view = 2131299518;
    public static final int moments_view = 2131299519;
    public static final int monster_anim_view = 2131299520;
    public static final int monster_blood = 2131299521;
    public static final int monster_gift_box_anim = 2131299522;
    public static final int monster_hp_tv = 2131299523;
    public static final int monster_pending_anim = 2131299524;
    public static final int monster_pg_right = 2131299525;
    public static final int monster_placeholder_stub = 2131299526;
    public static final int monster_progress_drawable = 2131299527;
    public static final int monster_root = 2131299528;
    public static final int monster_tips_text_view = 2131299529;
    public static final int monster_tips_view = 2131299530;
    public static final int month = 2131299531;
    public static final int month_grid = 2131299532;
    public static final int month_input = 2131299533;
    public static final int month_navigation_bar = 2131299534;
    public static final int month_navigation_fragment_toggle = 2131299535;
    public static final int month_navigation_next = 2131299536;
    public static final int month_navigation_previous = 2131299537;
    public static final int month_title = 2131299538;
    public static final int mora_dice_draweeview = 2131299539;
    public static final int mora_dice_root_view = 2131299540;
    public static final int moreRecycleView;
    public static final int moreWelfareExchage;
    public static final int moreWelfareFragment = 2131299543;
    public static final int more_view = 2131299544;
    public static final int motion_base = 2131299545;
    public static final int msg_fail_iv = 2131299546;
    public static final int msg_progress = 2131299547;
    /**
     * The mtrl_ group keeps the same one-step numbering as the rest of the table, from 2131299548
     * through 2131299568. Renaming any of these breaks every lookup by the old name.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131299548;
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
    public static final int multi_topic_view = 2131299569;
    public static final int multiply = 2131299570;
    public static final int music_stub = 2131299571;
    public static final int mute_view = 2131299572;
    public static final int myBg = 2131299573;
    public static final int myBillView;
    public static final int myDressLayout;
    public static final int myOrnamentNumView;
    public static final int myOtherTv;
    /**
     * myBg and the my_ entries sort apart because uppercase letters order before the underscore.
     * That is why camelCase names appear ahead of the snake_case block that shares their prefix.
     */
    public static final int my_achievement = 2131299578;
    public static final int my_award_img = 2131299579;
    public static final int my_award_layout = 2131299580;
    public static final int my_award_tv = 2131299581;
    public static final int my_balance = 2131299582;
    public static final int my_invitation_code = 2131299583;
    public static final int my_invitation_tips = 2131299584;
    public static final int my_level = 2131299585;
    public static final int my_ranking_head = 2131299586;
    public static final int my_ranking_name = 2131299587;
    public static final int my_ranking_number = 2131299588;
    public static final int my_ranking_tips = 2131299589;
    public static final int my_ranking_win = 2131299590;
    public static final int my_setting = 2131299591;
    public static final int my_task = 2131299592;
    public static final int my_task_icon_view = 2131299593;
    public static final int my_task_red_point = 2131299594;
    public static final int my_vcurrency = 2131299595;
    /**
     * name, name_input and the later nick_name and nickname entries are each distinct ints. Code
     * that reads a user's name field has to use the id of the exact view it wants.
     */
    public static final int name = 2131299596;
    public static final int name_input = 2131299597;
    public static final int name_input_layout = 2131299598;
    public static final int name_panel = 2131299599;
    public static final int name_view = 2131299600;
    public static final int navigation_header_container = 2131299601;
    public static final int navigation_text = 2131299602;
    public static final int navigation_view = 2131299603;
    public static final int nestedScrollView = 2131299604;
    public static final int net_error = 2131299605;
    public static final int network_fail = 2131299606;
    /**
     * never and never_display are adjacent, 2131299607 and 2131299608. They are identifiers only
     * and carry no behaviour of their own.
     */
    public static final int never = 2131299607;
    public static final int never_display = 2131299608;
    public static final int new_more_point = 2131299609;
    public static final int newcomer_big_anim_iv = 2131299610;
    public static final int newcomer_big_anim_tv = 2131299611;
    public static final int newer_guide_anim = 2131299612;
    public static final int next_tips = 2131299613;
    public static final int ng_record_draw_number = 2131299614;
    public static final int ng_record_draw_size = 2131299615;
    public static final int ng_record_win_tag = 2131299616;
    public static final int nick_name = 2131299617;
    public static final int nick_name_title = 2131299618;
    public static final int nick_name_tv = 2131299619;
    public static final int nick_name_view = 2131299620;
    /**
     * nick_name_view2 is its own id, 2131299621, and is not derived from nick_name_view,
     * 2131299620. Swapping them makes a lookup return the other view without any error.
     */
    public static final int nick_name_view2 = 2131299621;
    public static final int nickname = 2131299622;
    /**
     * nickname1 sits one above nickname, 2131299622 to 2131299623. The suffix is part of the name
     * and is not an index that code can compute.
     */
    public static final int nickname1 = 2131299623;
    public static final int nickname_bottom_line_view = 2131299624;
    public static final int nickname_container = 2131299625;
    public static final int nickname_edit = 2131299626;
    public static final int nickname_lenght = 2131299627;
    public static final int nickname_line = 2131299628;
    public static final int nickname_view = 2131299629;
    /**
     * noScroll sorts here, before the no_ entries, because of the uppercase letter. It is an
     * ordinary id like its neighbours.
     */
    public static final int noScroll = 2131299630;
    public static final int no_grab_result = 2131299631;
    public static final int nobility_axis_view = 2131299632;
    public static final int nobility_bottom_icon = 2131299633;
    public static final int nobility_detail_current_tv = 2131299634;
    public static final int nobility_list_container = 2131299635;
    public static final int nobility_list_view = 2131299636;
    public static final int nobility_page_indicator = 2131299637;
    public static final int nobility_panel_base_line = 2131299638;
    public static final int nobility_panel_bg = 2131299639;
    public static final int nobility_panel_bottom_tv = 2131299640;
    public static final int nobility_panel_container = 2131299641;
    public static final int nobility_panel_flash_iv = 2131299642;
    public static final int nobility_panel_medal = 2131299643;
    public static final int nobility_panel_shoulder = 2131299644;
    public static final int nobility_panel_state_tv = 2131299645;
    public static final int nobility_panel_top_tv = 2131299646;
    public static final int nobility_privacy_switch = 2131299647;
    public static final int nobility_root_view = 2131299648;
    public static final int nobility_user_card = 2131299649;
    public static final int nobility_vp = 2131299650;
    public static final int noble_detail_link_view = 2131299651;
    public static final int noble_invisible = 2131299652;
    public static final int noble_privilege_card_close = 2131299653;
    public static final int noble_privilege_card_desc = 2131299654;
    public static final int noble_privilege_card_index = 2131299655;
    public static final int noble_privilege_card_iv = 2131299656;
    public static final int noble_privilege_card_name = 2131299657;
    public static final int noble_privilege_card_vp = 2131299658;
    public static final int noble_setting_link_view = 2131299659;
    public static final int non_notice_text = 2131299660;
    /**
     * none and normal are generic names, like message. Each is a single int for the whole program,
     * so reusing either across layouts gives views in those layouts the same id.
     */
    public static final int none = 2131299661;
    public static final int none_live_title = 2131299662;
    public static final int normal = 2131299663;
    public static final int normal_bg_l = 2131299664;
    public static final int normal_bg_r = 2131299665;
    public static final int normal_circle = 2131299666;
    public static final int normal_finish_view = 2131299667;
    public static final int normal_input_bg = 2131299668;
    public static final int normal_moments_container_view = 2131299669;
    public static final int normal_moments_selected_view = 2131299670;
    public static final int normal_moments_view = 2131299671;
    public static final int normal_root_view = 2131299672;
    /**
     * notFollowedBg is another camelCase name placed ahead of the not_ snake_case block, again
     * because of letter ordering. Its value, 2131299673, still follows normal_root_view at
     * 2131299672 by one.
     */
    public static final int notFollowedBg = 2131299673;
    public static final int not_disturb_hint_view = 2131299674;
    public static final int not_disturb_view = 2131299675;
    public static final int notice = 2131299676;
    public static final int notice_item_bg = 2131299677;
}
