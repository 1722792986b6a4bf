package chat.meme.inke;

/**
 * Holds only static int constants, one per name, so the class is never instantiated for use. Each
 * constant with a literal is a compile-time constant. Java copies such values into every class
 * that reads them, so a changed value reaches other classes only after they are recompiled. Every
 * shown value is distinct, so one int maps back to exactly one name, and code that switches on
 * these ids or stores them as keys depends on that.
 */
public final class ViewIds {
    /**
     * Values rise with the names in character-code order, one apart per name. For example,
     * tip_freeze is 2131301014 and title, four names later, is 2131301018. A name inserted into
     * the sort order shifts every value after it, which matters for any value kept outside this
     * class, such as a saved or transmitted id.
     */
    public static final int tip_freeze = 2131301014;
    public static final int tip_sold_out = 2131301015;
    public static final int tip_tv = 2131301016;
    public static final int tip_user_task = 2131301017;
    public static final int title = 2131301018;
    /**
     * Uppercase sorts before '_' in character-code order, which is why titleDividerNoCustom comes
     * before title_container. The numbers follow that order, not case-insensitive order.
     */
    public static final int titleDividerNoCustom = 2131301019;
    public static final int titleView;
    public static final int title_container = 2131301021;
    public static final int title_content = 2131301022;
    public static final int title_edit = 2131301023;
    public static final int title_guide = 2131301024;
    public static final int title_hint = 2131301025;
    public static final int title_icon = 2131301026;
    public static final int title_iv = 2131301027;
    public static final int title_layout = 2131301028;
    public static final int title_template = 2131301029;
    public static final int title_text = 2131301030;
    public static final int title_tv = 2131301031;
    /**
     * title_view (2131301032) is a different id from the camel-case title name above. A lookup
     * that uses one will not find a view tagged with the other.
     */
    public static final int title_view = 2131301032;
    public static final int titlebar = 2131301033;
    public static final int to_send_image = 2131301034;
    public static final int toast_content = 2131301035;
    public static final int toggle = 2131301036;
    /**
     * toolbar, toolbarLayout and toolbar_layout are three separate ids (2131301037, 2131301038,
     * 2131301039). A lookup by one never matches a view tagged with another, so the exact spelling
     * used when tagging has to be the one used when looking up.
     */
    public static final int toolbar = 2131301037;
    public static final int toolbarLayout = 2131301038;
    public static final int toolbar_layout = 2131301039;
    public static final int toolbar_right_image = 2131301040;
    public static final int toolbar_right_text = 2131301041;
    public static final int toolbar_title = 2131301042;
    public static final int toolbar_viewstub = 2131301043;
    public static final int tools_layout = 2131301044;
    public static final int top = 2131301045;
    public static final int topLayoutId = 2131301046;
    public static final int topPanel = 2131301047;
    public static final int topView = 2131301048;
    public static final int top_appbar = 2131301049;
    public static final int top_area_exhibition_view = 2131301050;
    public static final int top_arrow = 2131301051;
    public static final int top_bar = 2131301052;
    public static final int top_bar_space_view = 2131301053;
    public static final int top_close_wallet_view = 2131301054;
    public static final int top_container = 2131301055;
    public static final int top_guide_line = 2131301056;
    public static final int top_horizontal_line = 2131301057;
    public static final int top_layout = 2131301058;
    public static final int top_left_placeholder = 2131301059;
    public static final int top_line = 2131301060;
    public static final int top_mask = 2131301061;
    public static final int top_pay_container = 2131301062;
    public static final int top_pay_line = 2131301063;
    public static final int top_shadow = 2131301064;
    public static final int top_tag = 2131301065;
    public static final int top_title_layout = 2131301066;
    public static final int top_title_view = 2131301067;
    public static final int top_toolbar = 2131301068;
    public static final int topline = 2131301069;
    public static final int total_audience = 2131301070;
    public static final int total_money = 2131301071;
    public static final int total_viewer = 2131301072;
    public static final int touch_delegate = 2131301073;
    public static final int touch_outside = 2131301074;
    public static final int touch_process = 2131301075;
    public static final int tranlate_webview = 2131301076;
    public static final int transitionToEnd = 2131301077;
    public static final int transitionToStart = 2131301078;
    public static final int transition_current_scene = 2131301079;
    public static final int transition_layout_save = 2131301080;
    public static final int transition_position = 2131301081;
    public static final int transition_scene_layoutid_cache = 2131301082;
    public static final int transition_transform = 2131301083;
    public static final int translate_content = 2131301084;
    public static final int translate_content_layout = 2131301085;
    public static final int triangle = 2131301086;
    public static final int trophyView = 2131301087;
    /**
     * Digits sort before letters, so tv1 to tv3 come ahead of tvAlert. They hold 2131301088,
     * 2131301089 and 2131301090. They are one apart only because no name sorts between them, so
     * arithmetic across them would stop holding if such a name were added.
     */
    public static final int tv1 = 2131301088;
    public static final int tv2 = 2131301089;
    public static final int tv3 = 2131301090;
    public static final int tvAlert = 2131301091;
    public static final int tvAlertCancel = 2131301092;
    public static final int tvAlertMsg = 2131301093;
    public static final int tvAlertTitle = 2131301094;
    /**
     * tvTitle (2131301095), tv_title (2131301180) and txt_title (2131301208) are unrelated ids
     * despite the similar names.
     */
    public static final int tvTitle = 2131301095;
    public static final int tv_alarm = 2131301096;
    public static final int tv_amount = 2131301097;
    public static final int tv_answer_withdraw = 2131301098;
    public static final int tv_at_person = 2131301099;
    public static final int tv_back_home = 2131301100;
    public static final int tv_bipin = 2131301101;
    public static final int tv_bottom = 2131301102;
    public static final int tv_bubble = 2131301103;
    public static final int tv_cancel = 2131301104;
    public static final int tv_charge = 2131301105;
    public static final int tv_close = 2131301106;
    public static final int tv_coin = 2131301107;
    public static final int tv_coming_soon = 2131301108;
    public static final int tv_commercial_agent = 2131301109;
    public static final int tv_content = 2131301110;
    public static final int tv_count_down = 2131301111;
    public static final int tv_currency_type = 2131301112;
    public static final int tv_date = 2131301113;
    /**
     * tv_dot1 to tv_dot3 are consecutive (2131301114 to 2131301116) for the same sort-order reason
     * as tv1 to tv3.
     */
    public static final int tv_dot1 = 2131301114;
    public static final int tv_dot2 = 2131301115;
    public static final int tv_dot3 = 2131301116;
    public static final int tv_exchange_certificate = 2131301117;
    public static final int tv_follow_notice = 2131301118;
    public static final int tv_follow_person = 2131301119;
    public static final int tv_forecast_title = 2131301120;
    public static final int tv_free_badge = 2131301121;
    public static final int tv_gcoin = 2131301122;
    public static final int tv_gift = 2131301123;
    public static final int tv_gift_badge = 2131301124;
    public static final int tv_guide = 2131301125;
    public static final int tv_guide_time = 2131301126;
    public static final int tv_host_level = 2131301127;
    public static final int tv_im = 2131301128;
    public static final int tv_income = 2131301129;
    public static final int tv_input_invite = 2131301130;
    public static final int tv_left = 2131301131;
    public static final int tv_left2 = 2131301132;
    public static final int tv_level = 2131301133;
    public static final int tv_list = 2131301134;
    public static final int tv_login = 2131301135;
    public static final int tv_luck_gift = 2131301136;
    public static final int tv_mbean = 2131301137;
    public static final int tv_mcoin = 2131301138;
    public static final int tv_mcoin_balance = 2131301139;
    public static final int tv_mcoin_status = 2131301140;
    public static final int tv_mcoin_tips = 2131301141;
    public static final int tv_mls_bottom = 2131301142;
    public static final int tv_mls_top = 2131301143;
    public static final int tv_money = 2131301144;
    public static final int tv_msg_tip = 2131301145;
    public static final int tv_myAchievement = 2131301146;
    public static final int tv_my_level = 2131301147;
    public static final int tv_mytask = 2131301148;
    public static final int tv_mywish = 2131301149;
    /**
     * tv_name (2131301150) and tv_nick (2131301152) are separate from user_name (2131301280) and
     * user_nickname (2131301281). Each id matches only the view tagged with that exact name.
     */
    public static final int tv_name = 2131301150;
    public static final int tv_next = 2131301151;
    public static final int tv_nick = 2131301152;
    public static final int tv_nobility_badge = 2131301153;
    public static final int tv_nogrb = 2131301154;
    public static final int tv_number = 2131301155;
    public static final int tv_ok = 2131301156;
    public static final int tv_one_shot = 2131301157;
    public static final int tv_pay_method = 2131301158;
    public static final int tv_pinkbox_charg = 2131301159;
    public static final int tv_pre_cast = 2131301160;
    public static final int tv_pre_time = 2131301161;
    public static final int tv_reason = 2131301162;
    public static final int tv_recomm = 2131301163;
    public static final int tv_record = 2131301164;
    public static final int tv_rule = 2131301165;
    public static final int tv_send = 2131301166;
    public static final int tv_send_gift = 2131301167;
    public static final int tv_send_to = 2131301168;
    public static final int tv_send_to1 = 2131301169;
    public static final int tv_setting = 2131301170;
    public static final int tv_share = 2131301171;
    public static final int tv_share_id = 2131301172;
    public static final int tv_show_more_msg = 2131301173;
    public static final int tv_soon = 2131301174;
    public static final int tv_status = 2131301175;
    public static final int tv_ten_shot = 2131301176;
    public static final int tv_time = 2131301177;
    public static final int tv_tip = 2131301178;
    public static final int tv_tip_double_points = 2131301179;
    public static final int tv_title = 2131301180;
    public static final int tv_title_jl = 2131301181;
    public static final int tv_top_fans = 2131301182;
    public static final int tv_vcurrency = 2131301183;
    public static final int tv_version = 2131301184;
    public static final int tv_week_day = 2131301185;
    public static final int tv_wheel_num = 2131301186;
    public static final int tv_x_one = 2131301187;
    public static final int tv_x_ten = 2131301188;
    /**
     * Because '_' sorts before 'i', the names starting with "tw__" come before twitter_share.
     * Their values run from 2131301189 up to 2131301203, and twitter_share follows at 2131301204.
     */
    public static final int tw__author_avatar = 2131301189;
    public static final int tw__char_count = 2131301190;
    public static final int tw__composer_close = 2131301191;
    public static final int tw__composer_header = 2131301192;
    public static final int tw__composer_profile_divider = 2131301193;
    public static final int tw__composer_scroll_view = 2131301194;
    public static final int tw__composer_toolbar = 2131301195;
    public static final int tw__composer_toolbar_divider = 2131301196;
    public static final int tw__composer_view = 2131301197;
    public static final int tw__edit_tweet = 2131301198;
    public static final int tw__image_view = 2131301199;
    public static final int tw__post_tweet = 2131301200;
    public static final int tw__spinner = 2131301201;
    public static final int tw__twitter_logo = 2131301202;
    public static final int tw__web_view = 2131301203;
    public static final int twitter_share = 2131301204;
    public static final int twowayview_item_click_support = 2131301205;
    public static final int twowayview_item_selection_support = 2131301206;
    public static final int txt_cancel = 2131301207;
    public static final int txt_title = 2131301208;
    public static final int ultra_viewpager = 2131301209;
    public static final int ultra_viewpager_indivator = 2131301210;
    public static final int ultraviewpager_page_container = 2131301211;
    public static final int unblock = 2131301212;
    public static final int unchecked = 2131301213;
    public static final int underline = 2131301214;
    public static final int unfollow_icon = 2131301215;
    public static final int unfollow_title = 2131301216;
    public static final int unfollow_unread_msg_num = 2131301217;
    public static final int unfreeze_btn = 2131301218;
    public static final int uniform = 2131301219;
    public static final int unknown = 2131301220;
    public static final int unlabeled = 2131301221;
    public static final int unpressed = 2131301222;
    public static final int unread_msg_num = 2131301223;
    public static final int up = 2131301224;
    public static final int up_btn = 2131301225;
    public static final int up_medal = 2131301226;
    public static final int up_medal_userinfo_panel = 2131301227;
    public static final int upload_failed_view = 2131301228;
    public static final int upvote_button = 2131301229;
    public static final int upvote_button_frame = 2131301230;
    public static final int useLogo = 2131301231;
    public static final int userAddressEdit;
    public static final int userAddressTv = 2131301233;
    public static final int userBottomTitleView;
    public static final int userCodeEdit;
    public static final int userCodeTv = 2131301236;
    public static final int userCoinView;
    public static final int userEmailEdit;
    public static final int userEmailTv = 2131301239;
    public static final int userGameCoin = 2131301240;
    public static final int userMobileEdit;
    public static final int userMobileTv = 2131301242;
    public static final int userNameEdit;
    public static final int userNameTv = 2131301244;
    /**
     * userTitleView (2131301245) and user_info_view (2131301273) differ from the names with the
     * same words in another case style. Ids are matched by number, not by a normalized name.
     */
    public static final int userTitleView = 2131301245;
    public static final int user_age = 2131301246;
    public static final int user_avatar = 2131301247;
    public static final int user_card_constraint = 2131301248;
    public static final int user_card_medal_icon_view = 2131301249;
    public static final int user_comment = 2131301250;
    public static final int user_desc = 2131301251;
    public static final int user_gender = 2131301252;
    public static final int user_gender_icon_view = 2131301253;
    public static final int user_gender_name_view = 2131301254;
    public static final int user_gender_text = 2131301255;
    public static final int user_hometown = 2131301256;
    public static final int user_icon_container = 2131301257;
    /**
     * user_id (2131301258), user_id_copy (2131301259), user_info_id_copy (2131301264) and
     * user_info_id_tv (2131301265) are four separate ids.
     */
    public static final int user_id = 2131301258;
    public static final int user_id_copy = 2131301259;
    public static final int user_info = 2131301260;
    public static final int user_info_agent_iv = 2131301261;
    public static final int user_info_gender_iv = 2131301262;
    public static final int user_info_guidelline = 2131301263;
    public static final int user_info_id_copy = 2131301264;
    public static final int user_info_id_tv = 2131301265;
    public static final int user_info_nick_panel = 2131301266;
    public static final int user_info_nickname_tv = 2131301267;
    public static final int user_info_panel = 2131301268;
    public static final int user_info_portrait_border_iv = 2131301269;
    public static final int user_info_portrait_iv = 2131301270;
    public static final int user_info_root_view = 2131301271;
    public static final int user_info_share_iv = 2131301272;
    public static final int user_info_view = 2131301273;
    public static final int user_left_view = 2131301274;
    public static final int user_level = 2131301275;
    public static final int user_live_tag_container = 2131301276;
    public static final int user_live_tag_iv = 2131301277;
    public static final int user_location = 2131301278;
    public static final int user_me_pet = 2131301279;
    public static final int user_name = 2131301280;
    public static final int user_nickname = 2131301281;
    public static final int user_number_container = 2131301282;
    public static final int user_portrait = 2131301283;
    public static final int user_profession = 2131301284;
    public static final int user_relationship = 2131301285;
    public static final int user_signature = 2131301286;
    public static final int user_task_message = 2131301287;
    public static final int user_task_message_arr = 2131301288;
    public static final int user_task_sevenday_ll = 2131301289;
    public static final int user_view_info_root = 2131301290;
    public static final int usercard_at_person = 2131301291;
    public static final int usercard_close = 2131301292;
    public static final int usercard_follow_person = 2131301293;
    public static final int usercard_open_im = 2131301294;
    public static final int usertask_addr = 2131301295;
    public static final int usertask_back_ib = 2131301296;
    public static final int usertask_bottom_background_view = 2131301297;
    public static final int usertask_container = 2131301298;
    public static final int usertask_exchange_btn = 2131301299;
    public static final int usertask_gift_icon = 2131301300;
    public static final int usertask_help = 2131301301;
    public static final int usertask_list = 2131301302;
    public static final int usertask_memeid = 2131301303;
    public static final int usertask_phonenumber = 2131301304;
    public static final int usertask_points = 2131301305;
    public static final int usertask_recycler_view = 2131301306;
    public static final int usertask_signin_num = 2131301307;
    public static final int usertask_title_tv = 2131301308;
    public static final int v_currency_root = 2131301309;
    public static final int v_line = 2131301310;
    public static final int vcurrency_balance_tv = 2131301311;
    public static final int verify_btn = 2131301312;
    public static final int verify_code = 2131301313;
    public static final int verify_count_down = 2131301314;
    public static final int verify_image = 2131301315;
    public static final int verify_repeat_button = 2131301316;
    public static final int vernsion_info = 2131301317;
    public static final int vertical = 2131301318;
    public static final int vertical_divider = 2131301319;
    public static final int vg_follow = 2131301320;
    public static final int video_cover_iv = 2131301321;
    public static final int video_cover_view = 2131301322;
    public static final int video_cut_back = 2131301323;
    public static final int video_cut_bg = 2131301324;
    public static final int video_cut_done = 2131301325;
    public static final int video_cut_info_tv = 2131301326;
    public static final int video_cut_player_view = 2131301327;
    public static final int video_cut_range_seek = 2131301328;
    public static final int video_cut_seek_guide = 2131301329;
    public static final int video_cut_title_bg = 2131301330;
    public static final int video_cut_view = 2131301331;
    public static final int video_left_tips_view = 2131301332;
    public static final int video_loading_background_view = 2131301333;
    public static final int video_money_iv = 2131301334;
    public static final int video_pay_coin_view = 2131301335;
    public static final int video_pay_loading_view = 2131301336;
    public static final int video_pay_message_button = 2131301337;
    public static final int video_pay_message_container = 2131301338;
    public static final int video_pay_message_textview = 2131301339;
    public static final int video_play_button = 2131301340;
    public static final int video_play_icon = 2131301341;
    public static final int video_play_view = 2131301342;
    public static final int video_root_view = 2131301343;
    public static final int video_src_view = 2131301344;
    public static final int video_view = 2131301345;
    public static final int videoview_surface = 2131301346;
    public static final int view = 2131301347;
    public static final int viewCount_view = 2131301348;
    public static final int viewPager;
    public static final int viewStubHorizontal = 2131301350;
    public static final int viewStubVertical = 2131301351;
    /**
     * view_1 is 2131301352 and view_3 is 2131301353. They are one apart because no name between
     * them exists in this class, not because of the digits in their names.
     */
    public static final int view_1 = 2131301352;
    public static final int view_3 = 2131301353;
    /**
     * view_3_text_1 to view_3_text_4 run from 2131301354 to 2131301357, in the order of their
     * trailing digit. That holds only while each digit stays a single character, since "10" would
     * sort before "2".
     */
    public static final int view_3_text_1 = 2131301354;
    public static final int view_3_text_2 = 2131301355;
    public static final int view_3_text_3 = 2131301356;
    public static final int view_3_text_4 = 2131301357;
    public static final int view_add = 2131301358;
    public static final int view_article_attachment_coordinator = 2131301359;
    public static final int view_article_attachment_list = 2131301360;
    public static final int view_article_compat_shadow = 2131301361;
    public static final int view_article_content_webview = 2131301362;
    public static final int view_article_progress = 2131301363;
    public static final int view_article_toolbar = 2131301364;
    public static final int view_base = 2131301365;
    public static final int view_bg = 2131301366;
    public static final int view_bingo_gift_recycler = 2131301367;
    public static final int view_bingo_view = 2131301368;
    public static final int view_cmty_pay_info_bg = 2131301369;
    public static final int view_cmty_pay_info_loading = 2131301370;
    public static final int view_cmty_pay_info_price_tv = 2131301371;
    public static final int view_cmty_pay_info_tips_tv = 2131301372;
    public static final int view_download_fail_icon_view = 2131301373;
    public static final int view_download_progress_bar = 2131301374;
    public static final int view_flipper = 2131301375;
    public static final int view_gender_root = 2131301376;
    public static final int view_golf_rank_title_view = 2131301377;
    public static final int view_golf_yardage_title_view = 2131301378;
    public static final int view_group_chat_join_list = 2131301379;
    public static final int view_group_chat_join_title_tv = 2131301380;
    public static final int view_group_chat_join_tv = 2131301381;
    public static final int view_group_chat_line_iv = 2131301382;
    public static final int view_group_chat_root_container = 2131301383;
    public static final int view_group_chat_title_container = 2131301384;
    public static final int view_guard_back_view = 2131301385;
    public static final int view_guard_cast_header_view = 2131301386;
    public static final int view_guard_cast_nick_view = 2131301387;
    public static final int view_guard_done_time_view = 2131301388;
    public static final int view_guard_end_lv_view = 2131301389;
    public static final int view_guard_gift_tips_view = 2131301390;
    public static final int view_guard_level_pb = 2131301391;
    public static final int view_guard_level_view = 2131301392;
    public static final int view_guard_line_top_view = 2131301393;
    public static final int view_guard_line_view = 2131301394;
    public static final int view_guard_me_header_view = 2131301395;
    public static final int view_guard_me_nick_view = 2131301396;
    public static final int view_guard_message_view = 2131301397;
    public static final int view_guard_start_lv_view = 2131301398;
    public static final int view_guard_task_done_time_view = 2131301399;
    public static final int view_guard_task_done_tips_view = 2131301400;
    public static final int view_guard_task_done_view = 2131301401;
    public static final int view_guard_task_end_time_view = 2131301402;
    public static final int view_guard_task_end_tips_view = 2131301403;
    public static final int view_guard_task_rv = 2131301404;
    public static final int view_guard_task_tips_view = 2131301405;
    public static final int view_guard_task_title_view = 2131301406;
    public static final int view_guard_task_view = 2131301407;
    public static final int view_guard_user_message_view = 2131301408;
    public static final int view_guard_user_nick_view = 2131301409;
    public static final int view_icon = 2131301410;
    public static final int view_icon_view = 2131301411;
    public static final int view_id = 2131301412;
    public static final int view_indicator_icon_view = 2131301413;
    public static final int view_indicator_title_view = 2131301414;
    public static final int view_init_tips = 2131301415;
    public static final int view_line = 2131301416;
    public static final int view_me_pet_base_coat_view = 2131301417;
    public static final int view_me_pet_base_pant_view = 2131301418;
    public static final int view_me_pet_body_view = 2131301419;
    public static final int view_me_pet_coat_view = 2131301420;
    public static final int view_me_pet_empty_view = 2131301421;
    public static final int view_me_pet_foot_view = 2131301422;
    public static final int view_me_pet_head_view = 2131301423;
    public static final int view_me_pet_maozi_view = 2131301424;
    public static final int view_me_pet_pant_view = 2131301425;
    public static final int view_me_pet_recycler_view = 2131301426;
    public static final int view_me_pet_stage_view = 2131301427;
    public static final int view_me_pet_suit_view = 2131301428;
    public static final int view_meme_draweeview = 2131301429;
    public static final int view_minus = 2131301430;
    public static final int view_nobility_nick_view = 2131301431;
    public static final int view_offset_helper = 2131301432;
    public static final int view_operate_expand_view = 2131301433;
    public static final int view_operate_list_view = 2131301434;
    public static final int view_operate_more_view = 2131301435;
    public static final int view_operate_recycler_view = 2131301436;
    /**
     * view_page (2131301437) and view_pager (2131301438) are distinct ids. They also differ from
     * the camel-case viewPager name.
     */
    public static final int view_page = 2131301437;
    public static final int view_pager = 2131301438;
    public static final int view_pay_ali_sel_view = 2131301439;
    public static final int view_pay_ali_tv = 2131301440;
    public static final int view_pay_ali_view = 2131301441;
    public static final int view_pay_close_iv = 2131301442;
    public static final int view_pay_title_view = 2131301443;
    public static final int view_pay_wechat_sel_view = 2131301444;
    public static final int view_pay_wechat_tv = 2131301445;
    public static final int view_pay_wechat_view = 2131301446;
    public static final int view_pk_operation_root = 2131301447;
    public static final int view_progress_loading = 2131301448;
    public static final int view_r_body_anim = 2131301449;
    public static final int view_root_view;
    public static final int view_rtm_background_view = 2131301451;
    public static final int view_rtm_left_label_panel = 2131301452;
    public static final int view_rtm_left_title_view = 2131301453;
    public static final int view_rtm_top_container = 2131301454;
    public static final int view_super_bx_icon_view = 2131301455;
    public static final int view_sure = 2131301456;
    public static final int view_text_background = 2131301457;
    public static final int view_text_count_view = 2131301458;
    public static final int view_text_countdown_view = 2131301459;
    public static final int view_text_view = 2131301460;
    public static final int view_txt = 2131301461;
    public static final int view_xuxian = 2131301462;
    public static final int viewer_list_entry = 2131301463;
    public static final int vip_anchor_cast_iv = 2131301464;
    public static final int vip_anchor_cast_name = 2131301465;
    public static final int vip_anchor_cast_rule = 2131301466;
    public static final int vip_anchor_caster_decor_left = 2131301467;
    public static final int vip_anchor_caster_decor_right = 2131301468;
    public static final int vip_anchor_label = 2131301469;
    public static final int vip_anchor_left_dock = 2131301470;
    public static final int vip_anchor_left_light = 2131301471;
    public static final int vip_anchor_like = 2131301472;
    public static final int vip_anchor_live_cover = 2131301473;
    /**
     * vip_anchor_right_dock holds 2131301475, the largest value shown. A new name sorting after it
     * would take the next value in sequence.
     */
    public static final int vip_anchor_live_cover_mask = 2131301474;
    public static final int vip_anchor_right_dock = 2131301475;
}
