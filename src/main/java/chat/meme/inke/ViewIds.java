package chat.meme.inke;

import ludoking.chat.R;

// View id constants.
@SuppressWarnings("unused")
public final class ViewIds {
    /**
     * Every field given a value here is a compile-time constant, so javac copies the number into
     * each class that reads it. If a value changes, every class using that field must be
     * recompiled, or it keeps the old number. Because they are constant expressions, these fields
     * can also be used as switch case labels.
     */
    public static final int _item = 2131296281;
    public static final int _iv = 2131296282;
    public static final int _line = 2131296283;
    public static final int _name_container = 2131296284;
    public static final int _red_point = 2131296285;
    public static final int _share = 2131296286;
    public static final int _title = 2131296287;
    public static final int _view = 2131296288;
    /**
     * ALT holds the lowest value in the class, 2131296256. The uppercase names from ALT to
     * Translate take consecutive values up to 2131296280, and _item at the top continues at
     * 2131296281. Each assigned value in this class appears only once, so one id always maps back
     * to one name.
     */
    public static final int ALT = 2131296256;
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * BoxingPkProgressView comes after BOTTOM_START and before CTRL because 'O' (uppercase) sorts
     * before 'o' (lowercase). The sort is case-sensitive, so mixed-case names do not group the way
     * a reader might expect.
     */
    public static final int BoxingPkProgressView = 2131296259;
    public static final int CTRL = 2131296260;
    public static final int CropOverlayView = 2131296261;
    public static final int CropProgressBar = 2131296262;
    public static final int FUNCTION = 2131296263;
    public static final int FixedBehind = 2131296264;
    public static final int FixedFront = 2131296265;
    public static final int ImageView_image = 2131296266;
    public static final int LinearSnapHelper = 2131296267;
    public static final int META = 2131296268;
    public static final int MatchLayout = 2131296269;
    public static final int NO_DEBUG = 2131296270;
    public static final int PagerSnapHelper = 2131296271;
    public static final int SHIFT = 2131296272;
    public static final int SHOW_ALL = 2131296273;
    public static final int SHOW_PATH = 2131296274;
    public static final int SHOW_PROGRESS = 2131296275;
    public static final int SYM = 2131296276;
    public static final int Scale = 2131296277;
    public static final int TOP_END = 2131296278;
    public static final int TOP_START = 2131296279;
    public static final int Translate = 2131296280;
    public static final int abandonTvAgagin;
    public static final int abandonTvCancel;
    public static final int abandonTvTips = 2131296291;
    public static final int about_line = 2131296292;
    public static final int accelerate = 2131296293;
    /**
     * accept_call__hint_view (two underscores) and accept_call_hint_view are separate ids,
     * 2131296294 and 2131296295. They are not aliases. The double-underscore name comes first
     * because '_' sorts before 'h'.
     */
    public static final int accept_call__hint_view = 2131296294;
    public static final int accept_call_hint_view = 2131296295;
    public static final int accept_call_view = 2131296296;
    public static final int accept_view = 2131296297;
    public static final int accepted_card_helper = 2131296298;
    public static final int accessibility_action_clickable_span = 2131296299;
    /**
     * The accessibility_custom_action_N ids are in string order, not numeric order. _0 is
     * 2131296300 and _1 is 2131296301, but _10 through _19 take 2131296302 to 2131296311 before _2
     * at 2131296312. Adding N to the _0 value therefore gives the wrong id. For example, _0 + 2 =
     * 2131296302, which is _10. Refer to each one by name.
     */
    public static final int accessibility_custom_action_0 = 2131296300;
    public static final int accessibility_custom_action_1 = 2131296301;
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
     * accessibility_custom_action_2 is 2131296312, eleven past _1, because _10 to _19 sort between
     * them.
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
     * accessibility_custom_action_3 is 2131296323, right after _29 (2131296322), and _30 and _31
     * follow at 2131296324 and 2131296325.
     */
    public static final int accessibility_custom_action_3 = 2131296323;
    public static final int accessibility_custom_action_30 = 2131296324;
    public static final int accessibility_custom_action_31 = 2131296325;
    /**
     * _4 through _9 take the last six values of the series, 2131296326 to 2131296331. The series
     * has 32 entries, _0 to _31, spread over 2131296300 to 2131296331, but a position in that
     * range does not match the suffix number.
     */
    public static final int accessibility_custom_action_4 = 2131296326;
    public static final int accessibility_custom_action_5 = 2131296327;
    public static final int accessibility_custom_action_6 = 2131296328;
    public static final int accessibility_custom_action_7 = 2131296329;
    public static final int accessibility_custom_action_8 = 2131296330;
    public static final int accessibility_custom_action_9 = 2131296331;
    public static final int account_close = 2131296332;
    public static final int account_indicator = 2131296333;
    public static final int account_record = 2131296334;
    public static final int account_split = 2131296335;
    public static final int account_tip_iv = 2131296336;
    public static final int account_tip_tv = 2131296337;
    public static final int account_title = 2131296338;
    public static final int account_vp = 2131296339;
    public static final int achievement_bottom_tab_pager = 2131296340;
    public static final int achievement_card_count_tv = 2131296341;
    public static final int achievement_card_entry = 2131296342;
    public static final int achievement_card_entry_tv = 2131296343;
    public static final int achievement_card_icons_root = 2131296344;
    public static final int achievement_collect_anim_view = 2131296345;
    public static final int achievement_collect_enter = 2131296346;
    public static final int achievement_collect_msg_view = 2131296347;
    public static final int achievement_collect_num_view = 2131296348;
    public static final int achievement_collect_root = 2131296349;
    public static final int achievement_container_view = 2131296350;
    public static final int achievement_countdown_time_view = 2131296351;
    public static final int achievement_detail_close = 2131296352;
    public static final int achievement_detail_container = 2131296353;
    public static final int achievement_detail_faq = 2131296354;
    public static final int achievement_detail_title = 2131296355;
    public static final int achievement_entry = 2131296356;
    public static final int achievement_entry_medal_container = 2131296357;
    public static final int achievement_goto_medal_view = 2131296358;
    public static final int achievement_help_icon_view = 2131296359;
    public static final int achievement_help_text_view = 2131296360;
    public static final int achievement_help_view = 2131296361;
    public static final int achievement_line_view = 2131296362;
    public static final int achievement_list_view_anchor = 2131296363;
    public static final int achievement_list_view_myself = 2131296364;
    public static final int achievement_medal_container = 2131296365;
    public static final int achievement_medal_count_tv = 2131296366;
    public static final int achievement_medal_icon_view = 2131296367;
    public static final int achievement_medal_top_anim_view = 2131296368;
    public static final int achievement_notice_iv = 2131296369;
    public static final int achievement_notice_stub = 2131296370;
    public static final int achievement_notice_tv = 2131296371;
    public static final int achievement_popup_container = 2131296372;
    public static final int achievement_popup_faq = 2131296373;
    public static final int achievement_task_recycler_view = 2131296374;
    public static final int achievement_task_view = 2131296375;
    public static final int achievement_title_view = 2131296376;
    public static final int achivment_num = 2131296377;
    public static final int act_choose_arrow_iv = 2131296378;
    public static final int act_choose_expandable_click_placeholder = 2131296379;
    public static final int act_choose_line = 2131296380;
    public static final int act_choose_list = 2131296381;
    public static final int act_choose_name_tv = 2131296382;
    public static final int act_choose_title_tv = 2131296383;
    /**
     * action0 (2131296384) sorts before action_bar (2131296385) because '0' comes before '_'.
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
    public static final int actions = 2131296402;
    public static final int activityBack;
    public static final int activityOrnamentRecyclerView;
    public static final int activityTipView;
    /**
     * activityTitle sorts ahead of activity_chart_back (2131296408) because uppercase 'T' comes
     * before '_'. The camel-case activity names all fall before the underscore ones.
     */
    public static final int activityTitle = 2131296406;
    public static final int activityTitleView;
    public static final int activity_chart_back = 2131296408;
    public static final int activity_chart_title = 2131296409;
    public static final int activity_chooser_view_content = 2131296410;
    public static final int activity_close = 2131296411;
    public static final int activity_comm_container = 2131296412;
    public static final int activity_down_pb = 2131296413;
    public static final int activity_request = 2131296414;
    public static final int activity_request_appbar = 2131296415;
    public static final int activity_request_compat_toolbar_shadow = 2131296416;
    public static final int activity_request_conversation = 2131296417;
    public static final int activity_request_conversation_disabled = 2131296418;
    public static final int activity_request_loading = 2131296419;
    public static final int activity_request_message_composer = 2131296420;
    public static final int activity_request_progressbar = 2131296421;
    public static final int activity_request_recycler_view = 2131296422;
    public static final int activity_request_root = 2131296423;
    public static final int activity_request_toolbar = 2131296424;
    public static final int activity_request_toolbar_avatar_holder = 2131296425;
    public static final int activity_request_toolbar_container = 2131296426;
    public static final int activity_request_toolbar_custom_sub_title = 2131296427;
    public static final int activity_request_toolbar_custom_title = 2131296428;
    public static final int activity_wrapper_container = 2131296429;
    public static final int ad_container = 2131296430;
    /**
     * adapterChangeStatus through adapterGiftTitle (2131296431 to 2131296434) sort before
     * adapter_guessing_bottom (2131296435) for the same reason: 'C' and 'G' come before '_'.
     */
    public static final int adapterChangeStatus = 2131296431;
    public static final int adapterGiftImg = 2131296432;
    public static final int adapterGiftLayout = 2131296433;
    public static final int adapterGiftTitle = 2131296434;
    public static final int adapter_guessing_bottom = 2131296435;
    public static final int adapter_guessing_tips = 2131296436;
    public static final int adapter_share_icon = 2131296437;
    public static final int adapter_share_text = 2131296438;
    public static final int adapter_time_check = 2131296439;
    public static final int add = 2131296440;
    public static final int add_favor = 2131296441;
    public static final int add_image = 2131296442;
    public static final int address_ll = 2131296443;
    public static final int address_one_input = 2131296444;
    public static final int address_one_input_layout = 2131296445;
    public static final int address_two_input = 2131296446;
    public static final int address_two_input_layout = 2131296447;
    public static final int addtime_freenow_text = 2131296448;
    public static final int addtime_icon = 2131296449;
    public static final int addtime_text = 2131296450;
    public static final int addtime_timer = 2131296451;
    public static final int adjust_height = 2131296452;
    public static final int adjust_width = 2131296453;
    public static final int adorn_icon = 2131296454;
    public static final int adorn_text_view = 2131296455;
    public static final int adventuresLayout;
    public static final int adventuresMarquee;
    public static final int age_line = 2131296458;
    public static final int age_range_bar = 2131296459;
    public static final int age_range_text = 2131296460;
    public static final int age_title = 2131296461;
    public static final int agreement_view = 2131296462;
    /**
     * air_pk_Match_success_tv has an uppercase 'M', so it gets 2131296463, ahead of every
     * lowercase air_pk_ name. It is not next to air_pk_match_success_iv (2131296474) or
     * air_pk_match_success_view (2131296475), even though the names look like a set.
     */
    public static final int air_pk_Match_success_tv = 2131296463;
    public static final int air_pk_continue_cancel = 2131296464;
    public static final int air_pk_continue_sure = 2131296465;
    public static final int air_pk_continue_tv = 2131296466;
    public static final int air_pk_info_root = 2131296467;
    public static final int air_pk_invitation_container = 2131296468;
    /**
     * air_pk_match (2131296469) and air_pk_match_continue (2131296470) differ from
     * air_pk_Match_success_tv only in letter case for the shared part. Id lookups compare exact
     * values, so mixing them up finds a different view or none.
     */
    public static final int air_pk_match = 2131296469;
    public static final int air_pk_match_continue = 2131296470;
    public static final int air_pk_match_failed_iv = 2131296471;
    public static final int air_pk_match_failed_tv = 2131296472;
    public static final int air_pk_match_failed_view = 2131296473;
    public static final int air_pk_match_success_iv = 2131296474;
    public static final int air_pk_match_success_view = 2131296475;
    public static final int air_pk_match_text = 2131296476;
    public static final int air_pk_matched_anim = 2131296477;
    public static final int air_pk_matched_anim_container = 2131296478;
    public static final int air_pk_matched_opposite = 2131296479;
    public static final int air_pk_matched_opposite_count = 2131296480;
    public static final int air_pk_matched_opposite_iv = 2131296481;
    public static final int air_pk_matched_opposite_name = 2131296482;
    public static final int air_pk_matched_opposite_tag = 2131296483;
    public static final int air_pk_matched_self = 2131296484;
    public static final int air_pk_matched_self_count = 2131296485;
    public static final int air_pk_matched_self_iv = 2131296486;
    public static final int air_pk_matched_self_name = 2131296487;
    public static final int air_pk_matched_self_tag = 2131296488;
    public static final int air_pk_matching_cancel = 2131296489;
    public static final int air_pk_matching_countdown = 2131296490;
    public static final int air_pk_matching_title = 2131296491;
    public static final int air_pk_matching_view = 2131296492;
    public static final int air_pk_reaction_msg = 2131296493;
    public static final int album_select_recycler_view = 2131296494;
    public static final int alertButtonListView = 2131296495;
    public static final int alertTitle = 2131296496;
    public static final int align_layout = 2131296497;
    public static final int aligned = 2131296498;
    public static final int all = 2131296499;
    public static final int alter_container = 2131296500;
    public static final int always = 2131296501;
    public static final int alwaysHide = 2131296502;
    public static final int alwaysShow = 2131296503;
    public static final int alwaysShowAfterTouch = 2131296504;
    public static final int anchor_icon = 2131296505;
    public static final int anchor_sign = 2131296506;
    public static final int anchor_title = 2131296507;
    public static final int anim_container = 2131296508;
    public static final int anim_image = 2131296509;
    public static final int anim_view = 2131296510;
    public static final int animateToEnd = 2131296511;
    public static final int animateToStart = 2131296512;
    public static final int answer_appointment_status = 2131296513;
    public static final int answer_container = 2131296514;
    public static final int answer_count_down = 2131296515;
    public static final int answer_current_number = 2131296516;
    public static final int answer_issue = 2131296517;
    public static final int answer_layout = 2131296518;
    public static final int answer_next_money = 2131296519;
    public static final int answer_next_time = 2131296520;
    public static final int answer_number = 2131296521;
    public static final int answer_recycle_view = 2131296522;
    public static final int answer_rule = 2131296523;
    public static final int answer_share_bb = 2131296524;
    public static final int answer_share_money = 2131296525;
    public static final int answer_share_tips = 2131296526;
    public static final int answer_share_tips1 = 2131296527;
    public static final int answer_share_tips3 = 2131296528;
    public static final int answer_share_tips_layout = 2131296529;
    public static final int answer_status = 2131296530;
    public static final int answer_status_layout = 2131296531;
    public static final int answer_topic_a = 2131296532;
    public static final int answer_topic_b = 2131296533;
    public static final int answer_topic_c = 2131296534;
    public static final int answer_tv_status = 2131296535;
    /**
     * appCompatImageView through appCompatTextView4 sort before app_bar because 'C' comes before
     * '_'. app_bar (2131296544) is still after appCompatTextView4 (2131296543), since "appC" and
     * "app_" differ at the fourth character.
     */
    public static final int appCompatImageView = 2131296536;
    public static final int appCompatImageView2 = 2131296537;
    public static final int appCompatImageView3 = 2131296538;
    public static final int appCompatImageView4 = 2131296539;
    public static final int appCompatTextView = 2131296540;
    public static final int appCompatTextView2 = 2131296541;
    public static final int appCompatTextView3 = 2131296542;
    public static final int appCompatTextView4 = 2131296543;
    /**
     * app_bar, appbar and appbar_layout are three different ids (2131296544, 2131296545,
     * 2131296546). A lookup with one will not return a view declared with another.
     */
    public static final int app_bar = 2131296544;
    public static final int appbar = 2131296545;
    public static final int appbar_layout = 2131296546;
    public static final int apply_view = 2131296547;
    public static final int appraiseRecyclerView = 2131296548;
    public static final int appraise_hit_text = 2131296549;
    public static final int arrows_two = 2131296550;
    public static final int article_attachment_row_filename_text = 2131296551;
    public static final int article_attachment_row_filesize_text = 2131296552;
    public static final int article_title = 2131296553;
    public static final int article_voting_container = 2131296554;
    public static final int asConfigured = 2131296555;
    public static final int async = 2131296556;
    public static final int attachments_indicator_bottom_border = 2131296557;
    public static final int attachments_indicator_counter = 2131296558;
    public static final int attachments_indicator_icon = 2131296559;
    public static final int audience_follow_view = 2131296560;
    public static final int audience_layout = 2131296561;
    public static final int audience_layout_bg = 2131296562;
    public static final int audience_num = 2131296563;
    public static final int audience_num_iv = 2131296564;
    public static final int audio_anim_view = 2131296565;
    public static final int audio_container = 2131296566;
    public static final int audio_state_text = 2131296567;
    public static final int auto = 2131296568;
    public static final int autoComplete = 2131296569;
    public static final int autoCompleteToEnd = 2131296570;
    public static final int autoCompleteToStart = 2131296571;
    public static final int auto_scroll_record_title_view = 2131296572;
    public static final int auto_scroll_recycler_view = 2131296573;
    public static final int automatic = 2131296574;
    public static final int avard_cmt_num = 2131296575;
    public static final int avard_follow_num = 2131296576;
    public static final int avard_gift_num = 2131296577;
    public static final int avard_guankan_num = 2131296578;
    /**
     * avatar, avatarBg, avatarDraweeView, avatar_anim_draweeview, avatar_draweeview and
     * avatar_view all have different values. avatar_view (2131296590) and avatarDraweeView
     * (2131296584) are not interchangeable.
     */
    public static final int avatar = 2131296579;
    public static final int avatarBg = 2131296580;
    public static final int avatarBorderLoadProgressBar;
    public static final int avatarBorderView;
    public static final int avatarBottomView;
    public static final int avatarDraweeView = 2131296584;
    public static final int avatarNameView;
    public static final int avatarStatusView;
    public static final int avatarView;
    public static final int avatar_anim_draweeview = 2131296588;
    public static final int avatar_draweeview = 2131296589;
    public static final int avatar_view = 2131296590;
    /**
     * back, back_icon, back_image, back_view and back_webview take consecutive values 2131296591
     * to 2131296595, since each longer name sorts right after the shorter one it begins with.
     */
    public static final int back = 2131296591;
    public static final int back_icon = 2131296592;
    public static final int back_image = 2131296593;
    public static final int back_view = 2131296594;
    public static final int back_webview = 2131296595;
    /**
     * background (2131296596) sorts before backgroundNameView because the shorter name is a prefix
     * of the longer one, and before background_view (2131296599) because 'N' and 'S' come before
     * '_'.
     */
    public static final int background = 2131296596;
    public static final int backgroundNameView;
    public static final int backgroundStatusView;
    public static final int background_view = 2131296599;
    public static final int backward = 2131296600;
    public static final int bag_tab_btn = 2131296601;
    public static final int bag_tab_red_point = 2131296602;
    public static final int bag_tab_split = 2131296603;
    public static final int balance_num = 2131296604;
    public static final int balance_warning_view = 2131296605;
    public static final int bannerItemTitleView = 2131296606;
    public static final int barrage_bottom_background = 2131296607;
    public static final int barrage_me_container = 2131296608;
    public static final int barrage_me_iv = 2131296609;
    public static final int barrage_me_top_iv = 2131296610;
    public static final int barrage_me_tv = 2131296611;
    public static final int barrage_nobility_container = 2131296612;
    public static final int barrage_nobility_iv = 2131296613;
    public static final int barrage_nobility_tv = 2131296614;
    public static final int barrage_normal_container = 2131296615;
    public static final int barrage_normal_iv = 2131296616;
    public static final int barrage_normal_tv = 2131296617;
    public static final int barrage_scrollview = 2131296618;
    public static final int barrage_send_message = 2131296619;
    public static final int barrage_title_tv = 2131296620;
    public static final int barrier = 2131296621;
    public static final int base_anim_view = 2131296622;
    public static final int base_dock_bg = 2131296623;
    public static final int base_dock_count_tv = 2131296624;
    public static final int base_dock_fans_border = 2131296625;
    public static final int base_dock_flash_iv = 2131296626;
    public static final int base_dock_gift_iv = 2131296627;
    public static final int base_dock_gift_tv = 2131296628;
    public static final int base_dock_name_barrier = 2131296629;
    public static final int base_dock_nobility_border = 2131296630;
    public static final int base_dock_portrait_iv = 2131296631;
    public static final int base_dock_user_name_tv = 2131296632;
    public static final int baseline = 2131296633;
    /**
     * bbCoin_income through bbCoin_income_title_tv (2131296634 to 2131296637) sort before
     * bbd_income (2131296638) because uppercase 'C' comes before 'd'.
     */
    public static final int bbCoin_income = 2131296634;
    public static final int bbCoin_income_iv = 2131296635;
    public static final int bbCoin_income_panel = 2131296636;
    public static final int bbCoin_income_title_tv = 2131296637;
    public static final int bbd_income = 2131296638;
    public static final int bbd_income_iv = 2131296639;
    public static final int bbd_income_panel = 2131296640;
    public static final int bbd_income_title_tv = 2131296641;
    public static final int bean_balance_tv = 2131296642;
    public static final int bean_outer_layout = 2131296643;
    public static final int beauti_container = 2131296644;
    public static final int beauty_ai = 2131296645;
    public static final int beauty_buttons_container = 2131296646;
    public static final int beauty_filter = 2131296647;
    public static final int beauty_item_filter_cover = 2131296648;
    public static final int beauty_item_iv = 2131296649;
    public static final int beauty_item_tv = 2131296650;
    public static final int beauty_manual = 2131296651;
    public static final int beauty_options_rv = 2131296652;
    public static final int beauty_panel = 2131296653;
    public static final int beauty_reset = 2131296654;
    public static final int beauty_rg = 2131296655;
    public static final int beauty_seek_bar = 2131296656;
    public static final int beauty_split = 2131296657;
    public static final int beginOnFirstDraw = 2131296658;
    public static final int beginning = 2131296659;
    public static final int belvedere_dialog_listview = 2131296660;
    public static final int belvedere_dialog_row_image = 2131296661;
    public static final int belvedere_dialog_row_text = 2131296662;
    public static final int belvedere_fam_item_documents = 2131296663;
    public static final int belvedere_fam_item_google_photos = 2131296664;
    public static final int belvedere_selectable_view_checkbox = 2131296665;
    public static final int betCountView = 2131296666;
    public static final int betOptionView = 2131296667;
    public static final int bet_game_cancel_deposit_bg = 2131296668;
    public static final int bet_game_cancel_deposit_group = 2131296669;
    public static final int bet_game_cancel_deposit_tv = 2131296670;
    public static final int bet_game_close_btn = 2131296671;
    public static final int bet_game_deposit_btn = 2131296672;
    public static final int bet_game_gift_btn = 2131296673;
    public static final int bet_game_gift_iv = 2131296674;
    public static final int bet_game_setting_btn = 2131296675;
    public static final int bet_game_setting_container = 2131296676;
    public static final int bevel = 2131296677;
    public static final int bg_activity_back = 2131296678;
    public static final int bg_activity_contribution = 2131296679;
    public static final int bg_activity_gift_chart = 2131296680;
    public static final int bg_adorn_view = 2131296681;
    public static final int bg_border_view = 2131296682;
    public static final int bg_broadcast = 2131296683;
    public static final int bg_broadcast_layout = 2131296684;
    public static final int bg_complete_userinfo_bottom = 2131296685;
    public static final int bg_complete_userinfo_top = 2131296686;
    public static final int bg_container = 2131296687;
    public static final int bg_content = 2131296688;
    public static final int bg_decorate_medal = 2131296689;
    public static final int bg_decorate_star = 2131296690;
    public static final int bg_draweeview = 2131296691;
    public static final int bg_image = 2131296692;
    public static final int bg_mask = 2131296693;
    public static final int bg_mine_avatar = 2131296694;
    public static final int bg_pk_user_avatar = 2131296695;
    public static final int bg_result_progress = 2131296696;
    public static final int bg_ring_first = 2131296697;
    public static final int bg_ring_second = 2131296698;
    public static final int bg_top_frame_view = 2131296699;
    /**
     * bg_view holds the highest value in the class, 2131296700. Code that checks whether an int is
     * one of these ids by range should use the exact values here, not assume the range is full.
     */
    public static final int bg_view = 2131296700;

    // Resource identifier constants for views.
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

    /**
     * Table of int identifiers with one public static final field per name; the class holds no state
     * and no behaviour. Names run in case-sensitive character order, so an uppercase letter sorts
     * before an underscore (constraintLayout before constraint_root, dialogCancel before
     * dialog_alert_list). Each value given is exactly one more than the one above it. An added name
     * that keeps both orders takes the next value, and every later value then moves up by one.
     */
    /**
     * A field with a literal initializer is a compile-time constant, so Java copies its number
     * into every class that reads it. Changing a value here has no effect on already-compiled
     * readers until they are rebuilt. Being constants is also what lets these fields serve as case
     * labels in a switch. For example, this first value, 2131297136, and drawed_value at
     * 2131297544 differ by 408, which is the number of positions between them. All values stay
     * under Integer.MAX_VALUE (2147483647), with about 16.2 million to spare.
     */
    public static final int com_facebook_smart_instructions_0 = 2131297136;
    public static final int com_facebook_smart_instructions_or = 2131297137;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131297138;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131297139;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131297140;
    public static final int combo_anim_view = 2131297141;
    public static final int comfirm = 2131297142;
    public static final int comment_content = 2131297143;
    public static final int comment_tab = 2131297144;
    public static final int comment_view = 2131297145;
    public static final int comments_count = 2131297146;
    public static final int comments_placeholder = 2131297147;
    public static final int comments_send_bar = 2131297148;
    public static final int comments_title = 2131297149;
    public static final int commercial_agent = 2131297150;
    public static final int common_back_btn = 2131297151;
    public static final int common_empty_view = 2131297152;
    public static final int common_recycler_view = 2131297153;
    public static final int common_rule_dialog_close = 2131297154;
    public static final int common_rule_dialog_title = 2131297155;
    public static final int common_rule_root = 2131297156;
    public static final int common_rule_tv = 2131297157;
    public static final int common_swipe_refresh_view = 2131297158;
    public static final int common_title_right_iv = 2131297159;
    public static final int common_title_tv = 2131297160;
    public static final int common_toolbar = 2131297161;
    public static final int community_content_view = 2131297162;
    public static final int community_group = 2131297163;
    public static final int community_item_view = 2131297164;
    public static final int community_like_num = 2131297165;
    public static final int community_like_view = 2131297166;
    public static final int computerLayout = 2131297167;
    public static final int confirmBtn;
    public static final int confirm_button = 2131297169;
    public static final int confirm_layout = 2131297170;
    public static final int confirm_login = 2131297171;
    public static final int confirm_result_tv = 2131297172;
    public static final int confirmation_code = 2131297173;
    public static final int constraintLayout = 2131297174;
    public static final int constraintLayout2;
    public static final int constraint_root = 2131297176;
    public static final int contact_us_button = 2131297177;
    /**
     * container through container4 hold the consecutive values 2131297178 to 2131297182. So
     * container1 + (n - 1) gives containerN for n from 1 to 4, but only while no name sorts in
     * between.
     */
    public static final int container = 2131297178;
    public static final int container1 = 2131297179;
    public static final int container2 = 2131297180;
    public static final int container3 = 2131297181;
    public static final int container4 = 2131297182;
    public static final int container_layout = 2131297183;
    public static final int content = 2131297184;
    public static final int contentBottomView;
    public static final int contentPanel = 2131297186;
    public static final int contentView = 2131297187;
    public static final int content_container = 2131297188;
    public static final int content_layout = 2131297189;
    public static final int content_loading_view = 2131297190;
    public static final int content_text = 2131297191;
    public static final int content_view = 2131297192;
    public static final int context_action = 2131297193;
    public static final int continue_hq = 2131297194;
    public static final int contribution = 2131297195;
    public static final int contribution_container = 2131297196;
    public static final int contribution_empty_view = 2131297197;
    public static final int contribution_first = 2131297198;
    public static final int contribution_first_corner = 2131297199;
    public static final int contribution_indicator = 2131297200;
    public static final int contribution_layout = 2131297201;
    public static final int contribution_recycler_view = 2131297202;
    public static final int contribution_title_view = 2131297203;
    public static final int control_panel = 2131297204;
    public static final int conversation_line = 2131297205;
    public static final int convert_layout = 2131297206;
    public static final int coordinator = 2131297207;
    public static final int copperAvatar = 2131297208;
    public static final int cos = 2131297209;
    public static final int countDownIv;
    public static final int count_down_contaienr = 2131297211;
    public static final int count_down_time = 2131297212;
    public static final int count_down_view = 2131297213;
    public static final int count_down_viewgroup = 2131297214;
    public static final int country_code = 2131297215;
    public static final int country_input = 2131297216;
    public static final int coupon_list_split = 2131297217;
    public static final int cover_placeholder = 2131297218;
    public static final int cover_view = 2131297219;
    public static final int cow_6_go_view = 2131297220;
    public static final int cow_6_icon_view = 2131297221;
    public static final int cow_6_txt_view = 2131297222;
    public static final int cricket_record_foreground = 2131297223;
    public static final int cricket_record_rv = 2131297224;
    public static final int cricket_record_table = 2131297225;
    /**
     * The bare cricket_record_table (2131297225) sorts directly before the numbered tables. Tables
     * 1 to 6 are 2131297226 to 2131297231 and dividers 1 to 5 follow at 2131297232 to 2131297236,
     * so each numbered series is contiguous on its own. The dividers do not interleave with the
     * tables.
     */
    public static final int cricket_record_table_1 = 2131297226;
    public static final int cricket_record_table_2 = 2131297227;
    public static final int cricket_record_table_3 = 2131297228;
    public static final int cricket_record_table_4 = 2131297229;
    public static final int cricket_record_table_5 = 2131297230;
    public static final int cricket_record_table_6 = 2131297231;
    public static final int cricket_record_table_divider_1 = 2131297232;
    public static final int cricket_record_table_divider_2 = 2131297233;
    public static final int cricket_record_table_divider_3 = 2131297234;
    public static final int cricket_record_table_divider_4 = 2131297235;
    public static final int cricket_record_table_divider_5 = 2131297236;
    public static final int crit_dock_view_first = 2131297237;
    public static final int crit_dock_view_second = 2131297238;
    public static final int crit_gift_dock_progress = 2131297239;
    public static final int crit_gift_dock_tips_tv = 2131297240;
    public static final int cropImageView = 2131297241;
    public static final int crop_image_menu_crop = 2131297242;
    public static final int crop_image_menu_rotate_left = 2131297243;
    public static final int crop_image_menu_rotate_right = 2131297244;
    public static final int cur_num = 2131297245;
    public static final int current_game_coin = 2131297246;
    public static final int cust_input_head = 2131297247;
    public static final int custodyRadioGroup = 2131297248;
    public static final int custodyRecyclerView = 2131297249;
    /**
     * custody_level_1 to custody_level_4 are 2131297250 to 2131297253, so level n is 2131297249 +
     * n for n from 1 to 4. A level of 0 computed this way gives 2131297249, which is
     * custodyRecyclerView, not a level entry. A level of 5 gives 2131297254, which is custom.
     */
    public static final int custody_level_1 = 2131297250;
    public static final int custody_level_2 = 2131297251;
    public static final int custody_level_3 = 2131297252;
    public static final int custody_level_4 = 2131297253;
    public static final int custom = 2131297254;
    public static final int customPanel = 2131297255;
    public static final int custom_thumb_iv = 2131297256;
    public static final int custom_toggle_bg = 2131297257;
    public static final int custom_toggle_tv = 2131297258;
    public static final int cut = 2131297259;
    public static final int cvv_input = 2131297260;
    public static final int cvv_input_layout = 2131297261;
    public static final int dark = 2131297262;
    public static final int date_helper = 2131297263;
    public static final int date_input_layout = 2131297264;
    public static final int date_picker_actions = 2131297265;
    public static final int dati_no_schedule = 2131297266;
    public static final int day = 2131297267;
    public static final int day_sign_in_center_view = 2131297268;
    public static final int day_sign_in_confirm_bg_iv = 2131297269;
    public static final int day_sign_in_confirm_close_iv = 2131297270;
    public static final int day_sign_in_confirm_count_tv = 2131297271;
    public static final int day_sign_in_confirm_gift_iv = 2131297272;
    public static final int day_sign_in_confirm_gift_temp_iv = 2131297273;
    public static final int day_sign_in_confirm_go_tv = 2131297274;
    public static final int day_sign_in_confirm_radiation_iv = 2131297275;
    public static final int day_sign_in_confirm_tip_tv = 2131297276;
    public static final int day_sign_in_confirm_title_tv = 2131297277;
    public static final int day_sign_in_confirm_title_view = 2131297278;
    public static final int day_sign_in_go_live_tv = 2131297279;
    public static final int day_sign_in_iknow_tv = 2131297280;
    public static final int day_sign_in_item_bgview = 2131297281;
    public static final int day_sign_in_item_icon_iv = 2131297282;
    public static final int day_sign_in_item_position_tv = 2131297283;
    public static final int day_sign_in_item_select_view = 2131297284;
    public static final int day_sign_in_item_shine_bottomview = 2131297285;
    public static final int day_sign_in_item_shine_topview = 2131297286;
    public static final int day_sign_in_item_shineview = 2131297287;
    public static final int day_sign_in_item_sign_view = 2131297288;
    public static final int day_sign_in_item_sub_title_tv = 2131297289;
    public static final int day_sign_in_item_title_tv = 2131297290;
    public static final int day_sign_in_recyclerview = 2131297291;
    public static final int day_sign_in_success_bg_iv = 2131297292;
    public static final int day_sign_in_success_close_iv = 2131297293;
    public static final int day_sign_in_success_container = 2131297294;
    public static final int day_sign_in_success_go_tv = 2131297295;
    public static final int day_sign_in_success_item_container_view = 2131297296;
    public static final int day_sign_in_success_m_iv = 2131297297;
    public static final int day_sign_in_success_m_tv = 2131297298;
    public static final int day_sign_in_success_title_tv = 2131297299;
    public static final int day_sign_in_success_top_container = 2131297300;
    public static final int day_sign_in_tip_tv = 2131297301;
    public static final int day_task_ll = 2131297302;
    public static final int day_task_rv = 2131297303;
    public static final int decelerate = 2131297304;
    public static final int decelerateAndComplete = 2131297305;
    public static final int decor_content_parent = 2131297306;
    public static final int decorate_bg = 2131297307;
    public static final int decorate_bg_title = 2131297308;
    public static final int decorate_ribbon = 2131297309;
    public static final int defaultLimitedRb = 2131297310;
    public static final int default_activity_button = 2131297311;
    public static final int default_title = 2131297312;
    public static final int del_emoji_item = 2131297313;
    public static final int delete_account_divider = 2131297314;
    public static final int delete_account_line = 2131297315;
    public static final int delete_messages_line = 2131297316;
    public static final int deletewrong_freenow_text = 2131297317;
    public static final int deletewrong_icon = 2131297318;
    public static final int deletewrong_text = 2131297319;
    public static final int deltaRelative = 2131297320;
    public static final int depositGroup = 2131297321;
    public static final int depositItemBg = 2131297322;
    public static final int depositTipIcon = 2131297323;
    public static final int depositTipsView = 2131297324;
    public static final int depositTitleView = 2131297325;
    public static final int des_content = 2131297326;
    public static final int des_content_two = 2131297327;
    public static final int des_edit = 2131297328;
    public static final int des_hint = 2131297329;
    public static final int des_icon_one = 2131297330;
    public static final int des_icon_three = 2131297331;
    public static final int des_icon_two = 2131297332;
    /**
     * The step names sort by the spelled-out word, not by step number: four, one, three, two. So
     * des_step_four (2131297333) comes before des_step_one (2131297334), and step order cannot be
     * derived from these values. The same holds for des_icon_one/three/two and the des_text_*
     * series.
     */
    public static final int des_step_four = 2131297333;
    public static final int des_step_one = 2131297334;
    public static final int des_step_three = 2131297335;
    public static final int des_step_two = 2131297336;
    public static final int des_text_content_one = 2131297337;
    public static final int des_text_content_three = 2131297338;
    public static final int des_text_content_title = 2131297339;
    public static final int des_text_content_two = 2131297340;
    public static final int des_text_one = 2131297341;
    public static final int des_text_one_sub = 2131297342;
    public static final int des_text_three = 2131297343;
    public static final int des_text_three_sub = 2131297344;
    public static final int des_text_two = 2131297345;
    public static final int des_text_two_sub = 2131297346;
    public static final int des_title = 2131297347;
    public static final int desc = 2131297348;
    public static final int desc_cmt = 2131297349;
    public static final int desc_exchange = 2131297350;
    public static final int desc_exchange_ll = 2131297351;
    public static final int desc_follow = 2131297352;
    public static final int desc_gift = 2131297353;
    public static final int desc_guankan = 2131297354;
    public static final int desc_tv = 2131297355;
    public static final int design_bottom_sheet = 2131297356;
    public static final int design_menu_item_action_area = 2131297357;
    public static final int design_menu_item_action_area_stub = 2131297358;
    public static final int design_menu_item_text = 2131297359;
    public static final int design_navigation_view = 2131297360;
    public static final int detail_layout = 2131297361;
    public static final int detail_title = 2131297362;
    public static final int dialogCancel = 2131297363;
    public static final int dialogClose;
    public static final int dialogConfirm;
    public static final int dialogConfirmBtn = 2131297366;
    public static final int dialogCustodyTitleView = 2131297367;
    public static final int dialogFollowAvatarView = 2131297368;
    public static final int dialogFollowNameView = 2131297369;
    public static final int dialogFollowView = 2131297370;
    public static final int dialogIntegralLayout;
    public static final int dialogLotteryLayout;
    public static final int dialogLotteryLayout1 = 2131297373;
    public static final int dialogRecyclerView = 2131297374;
    public static final int dialogRuleLayout;
    public static final int dialogSuccessLayout = 2131297376;
    public static final int dialog_alert_list = 2131297377;
    public static final int dialog_answer_fail = 2131297378;
    public static final int dialog_bind_close = 2131297379;
    public static final int dialog_bind_tv = 2131297380;
    public static final int dialog_bingo_game_edit_text = 2131297381;
    public static final int dialog_border_layout = 2131297382;
    public static final int dialog_button = 2131297383;
    public static final int dialog_call_main = 2131297384;
    public static final int dialog_cancel_view = 2131297385;
    public static final int dialog_close_view = 2131297386;
    public static final int dialog_confirm_cancel = 2131297387;
    public static final int dialog_confirm_content = 2131297388;
    public static final int dialog_confirm_msg = 2131297389;
    public static final int dialog_confirm_ok = 2131297390;
    public static final int dialog_confirm_title = 2131297391;
    public static final int dialog_content = 2131297392;
    public static final int dialog_contribution_real_root = 2131297393;
    public static final int dialog_coupon_bottom_bg = 2131297394;
    public static final int dialog_coupon_bottom_space = 2131297395;
    public static final int dialog_coupon_card = 2131297396;
    public static final int dialog_coupon_close_view = 2131297397;
    public static final int dialog_coupon_dash_line = 2131297398;
    public static final int dialog_coupon_gender_view = 2131297399;
    public static final int dialog_coupon_left_space = 2131297400;
    public static final int dialog_coupon_msg = 2131297401;
    public static final int dialog_coupon_name_tv = 2131297402;
    public static final int dialog_coupon_old_price_tv = 2131297403;
    public static final int dialog_coupon_price_tv = 2131297404;
    public static final int dialog_coupon_refresh_btn = 2131297405;
    public static final int dialog_coupon_right_space = 2131297406;
    public static final int dialog_coupon_title = 2131297407;
    public static final int dialog_coupon_top_bg = 2131297408;
    public static final int dialog_coupon_use_btn = 2131297409;
    public static final int dialog_coupon_user_root = 2131297410;
    public static final int dialog_coupon_vp = 2131297411;
    public static final int dialog_cover_iv = 2131297412;
    public static final int dialog_divider = 2131297413;
    public static final int dialog_first_pay_ali_select_view = 2131297414;
    public static final int dialog_first_pay_ali_view = 2131297415;
    public static final int dialog_first_pay_button = 2131297416;
    public static final int dialog_first_pay_price_view = 2131297417;
    public static final int dialog_first_pay_title_view = 2131297418;
    public static final int dialog_first_pay_weChat_select_view = 2131297419;
    public static final int dialog_first_pay_weChat_view = 2131297420;
    public static final int dialog_follow_guide_cancel_btn = 2131297421;
    public static final int dialog_follow_guide_confirm_btn = 2131297422;
    public static final int dialog_follow_guide_heart_iv = 2131297423;
    public static final int dialog_follow_guide_msg_bg = 2131297424;
    public static final int dialog_follow_guide_multi_close = 2131297425;
    public static final int dialog_follow_guide_multi_follow_all = 2131297426;
    public static final int dialog_follow_guide_multi_guide_line = 2131297427;
    public static final int dialog_follow_guide_multi_sub_title = 2131297428;
    public static final int dialog_follow_guide_multi_title = 2131297429;
    public static final int dialog_follow_guide_multi_title_bg = 2131297430;
    /**
     * The three user groups are not the same size, because only 2nd and 3rd have a portrait_guide
     * entry. 1st_bg is 2131297431, 2nd_bg is 2131297436 (5 later) and 3rd_bg is 2131297442 (6
     * later). A fixed stride between users therefore lands on the wrong field.
     */
    public static final int dialog_follow_guide_multi_user_1st_bg = 2131297431;
    public static final int dialog_follow_guide_multi_user_1st_follow = 2131297432;
    public static final int dialog_follow_guide_multi_user_1st_name_tv = 2131297433;
    public static final int dialog_follow_guide_multi_user_1st_portrait = 2131297434;
    public static final int dialog_follow_guide_multi_user_1st_tag = 2131297435;
    public static final int dialog_follow_guide_multi_user_2nd_bg = 2131297436;
    public static final int dialog_follow_guide_multi_user_2nd_follow = 2131297437;
    public static final int dialog_follow_guide_multi_user_2nd_name_tv = 2131297438;
    public static final int dialog_follow_guide_multi_user_2nd_portrait = 2131297439;
    public static final int dialog_follow_guide_multi_user_2nd_portrait_guide = 2131297440;
    public static final int dialog_follow_guide_multi_user_2nd_tag = 2131297441;
    public static final int dialog_follow_guide_multi_user_3rd_bg = 2131297442;
    public static final int dialog_follow_guide_multi_user_3rd_follow = 2131297443;
    public static final int dialog_follow_guide_multi_user_3rd_name_tv = 2131297444;
    public static final int dialog_follow_guide_multi_user_3rd_portrait = 2131297445;
    public static final int dialog_follow_guide_multi_user_3rd_portrait_guide = 2131297446;
    public static final int dialog_follow_guide_multi_user_3rd_tag = 2131297447;
    public static final int dialog_follow_guide_quote = 2131297448;
    public static final int dialog_follow_guide_space_bottom = 2131297449;
    public static final int dialog_follow_guide_space_top = 2131297450;
    public static final int dialog_follow_guide_user_nick_tv = 2131297451;
    public static final int dialog_follow_guide_user_portrait = 2131297452;
    public static final int dialog_follow_guide_user_say = 2131297453;
    public static final int dialog_follow_send_view = 2131297454;
    public static final int dialog_gift_download_cancel_view = 2131297455;
    public static final int dialog_gift_download_sub_title_view = 2131297456;
    public static final int dialog_gift_download_sure_view = 2131297457;
    public static final int dialog_gift_download_title_view = 2131297458;
    public static final int dialog_gift_download_view = 2131297459;
    public static final int dialog_gift_download_warning_view = 2131297460;
    public static final int dialog_guard_real_root = 2131297461;
    public static final int dialog_guard_top_title = 2131297462;
    public static final int dialog_loading_progress = 2131297463;
    public static final int dialog_loading_tv = 2131297464;
    public static final int dialog_me_pet_close_view = 2131297465;
    public static final int dialog_me_pet_desc_view = 2131297466;
    public static final int dialog_me_pet_result_icon_view = 2131297467;
    public static final int dialog_me_pet_result_txt_view = 2131297468;
    public static final int dialog_me_pet_title_view = 2131297469;
    public static final int dialog_party_room_info_background_view = 2131297470;
    public static final int dialog_party_room_info_bottom_view = 2131297471;
    public static final int dialog_party_room_info_cover_view = 2131297472;
    public static final int dialog_party_room_info_desc = 2131297473;
    public static final int dialog_party_room_info_desc_view = 2131297474;
    public static final int dialog_party_room_info_edit_icon = 2131297475;
    public static final int dialog_party_room_info_label_view = 2131297476;
    public static final int dialog_party_room_info_line_view = 2131297477;
    public static final int dialog_party_room_info_title = 2131297478;
    public static final int dialog_party_room_info_title_view = 2131297479;
    public static final int dialog_party_room_info_top_view = 2131297480;
    public static final int dialog_portrait_view = 2131297481;
    public static final int dialog_shop_mall_buy_view = 2131297482;
    public static final int dialog_shop_mall_close_view = 2131297483;
    public static final int dialog_shop_mall_currency_container = 2131297484;
    public static final int dialog_shop_mall_desc_view = 2131297485;
    public static final int dialog_shop_mall_gcoin_icon = 2131297486;
    public static final int dialog_shop_mall_gcoin_panel = 2131297487;
    public static final int dialog_shop_mall_gcoin_price = 2131297488;
    public static final int dialog_shop_mall_gcoin_time = 2131297489;
    public static final int dialog_shop_mall_gselect_view = 2131297490;
    public static final int dialog_shop_mall_gtag_view = 2131297491;
    public static final int dialog_shop_mall_mcoin_icon = 2131297492;
    public static final int dialog_shop_mall_mcoin_panel = 2131297493;
    public static final int dialog_shop_mall_mcoin_price = 2131297494;
    public static final int dialog_shop_mall_mcoin_time = 2131297495;
    public static final int dialog_shop_mall_select_view = 2131297496;
    public static final int dialog_shop_mall_tag_view = 2131297497;
    public static final int dialog_shop_mall_title_view = 2131297498;
    public static final int dialog_title = 2131297499;
    public static final int dialog_title_view = 2131297500;
    public static final int dialog_upload_progress = 2131297501;
    public static final int dialog_user_card_border_iv = 2131297502;
    public static final int dialog_user_card_half_bg = 2131297503;
    public static final int dialog_user_content_root = 2131297504;
    public static final int dialog_user_info_scrollview = 2131297505;
    public static final int dialog_user_task_close_btn = 2131297506;
    public static final int dialog_user_task_desc_view = 2131297507;
    public static final int dialog_user_task_get_title_view = 2131297508;
    public static final int dialog_user_task_get_view = 2131297509;
    public static final int dialog_user_task_go_view = 2131297510;
    public static final int dialog_user_task_pic_card_view = 2131297511;
    public static final int dialog_user_task_pic_view = 2131297512;
    public static final int dimensions = 2131297513;
    public static final int dir_view = 2131297514;
    public static final int direct = 2131297515;
    public static final int directionImageView = 2131297516;
    public static final int disableHome = 2131297517;
    public static final int disablePostScroll = 2131297518;
    public static final int disableScroll = 2131297519;
    public static final int discount_view = 2131297520;
    public static final int dismiss_area = 2131297521;
    public static final int display_always = 2131297522;
    public static final int disturb_container = 2131297523;
    public static final int divide_line = 2131297524;
    public static final int divider = 2131297525;
    public static final int dl_red_packet_drawed_close = 2131297526;
    public static final int dl_red_packet_drawed_title = 2131297527;
    public static final int dlg_bg = 2131297528;
    public static final int dlg_bg_rule = 2131297529;
    public static final int dock_fragment_root = 2131297530;
    public static final int doing_contain_layout = 2131297531;
    public static final int done_button = 2131297532;
    public static final int down_resource_bg_view = 2131297533;
    public static final int downvote_button = 2131297534;
    public static final int downvote_button_frame = 2131297535;
    /**
     * The drag names follow letter order (Down, End, Left, Right, Start, Up), so 2131297536 to
     * 2131297541 carry no direction meaning. Opposite directions such as Left and Right happen to
     * be adjacent, but Down and Up are five apart.
     */
    public static final int dragDown = 2131297536;
    public static final int dragEnd = 2131297537;
    public static final int dragLeft = 2131297538;
    public static final int dragRight = 2131297539;
    public static final int dragStart = 2131297540;
    public static final int dragUp = 2131297541;
    public static final int drag_label_view = 2131297542;
    public static final int draw_type = 2131297543;
    public static final int drawed_value = 2131297544;
    public static final int dressNameView;
    public static final int dressPriceView;

  /**
   * Each field holds the int of the R.id field with the same name, so a view can be found, set or
   * compared through either one with the same result. Each field name must match an android:id name
   * in the resource files exactly, because the R.id field it reads is generated from that name. If
   * an id is renamed in XML and not here, this class no longer compiles. The values come from the
   * resource build and can shift when resources are added or removed. They are only meaningful
   * within one build, so never write them to preferences, files or network payloads and expect them
   * to match later.
   */

  public static final int gift_btn_container = R.id.gift_btn_container;
  public static final int gift_char_viewpager = R.id.gift_char_viewpager;
  public static final int gift_charge_tip = R.id.gift_charge_tip;
  public static final int gift_chart = R.id.gift_chart;
  public static final int gift_chart_indicator = R.id.gift_chart_indicator;
  public static final int gift_com_root_view = R.id.gift_com_root_view;
  public static final int gift_complete_iv = R.id.gift_complete_iv;
  public static final int gift_container = R.id.gift_container;
  /**
   * gift_container1 to gift_container4 each get their own value from the resource build, and
   * nothing makes those values consecutive. Code that visits all four must list them explicitly
   * rather than adding an offset to the first.
   */
  public static final int gift_container1 = R.id.gift_container1;
  public static final int gift_container2 = R.id.gift_container2;
  public static final int gift_container3 = R.id.gift_container3;
  public static final int gift_container4 = R.id.gift_container4;
  public static final int gift_container_indicator = R.id.gift_container_indicator;
  public static final int gift_container_vp = R.id.gift_container_vp;
  public static final int gift_count = R.id.gift_count;
  public static final int gift_desc = R.id.gift_desc;
  public static final int gift_doc_space_name = R.id.gift_doc_space_name;
  public static final int gift_dock_bg = R.id.gift_dock_bg;
  public static final int gift_dock_desc = R.id.gift_dock_desc;
  public static final int gift_dock_flash_iv = R.id.gift_dock_flash_iv;
  public static final int gift_dock_nick = R.id.gift_dock_nick;
  public static final int gift_dock_num = R.id.gift_dock_num;
  public static final int gift_dock_num_container = R.id.gift_dock_num_container;
  public static final int gift_dock_portrait = R.id.gift_dock_portrait;
  public static final int gift_dock_thumbnail = R.id.gift_dock_thumbnail;
  public static final int gift_download_high_view = R.id.gift_download_high_view;
  public static final int gift_empty_iv = R.id.gift_empty_iv;
  public static final int gift_empty_tv = R.id.gift_empty_tv;
  public static final int gift_fast_crit_progress = R.id.gift_fast_crit_progress;
  public static final int gift_fast_crit_progress_bg = R.id.gift_fast_crit_progress_bg;
  public static final int gift_fast_crit_progress_right = R.id.gift_fast_crit_progress_right;
  public static final int gift_fast_crit_tip = R.id.gift_fast_crit_tip;
  public static final int gift_fomo_3d_container = R.id.gift_fomo_3d_container;
  public static final int gift_grab_btn = R.id.gift_grab_btn;
  public static final int gift_hot_item_desc_tv = R.id.gift_hot_item_desc_tv;
  public static final int gift_hot_item_title_tv = R.id.gift_hot_item_title_tv;
  public static final int gift_icon = R.id.gift_icon;
  public static final int gift_input_et = R.id.gift_input_et;
  public static final int gift_iv = R.id.gift_iv;
  public static final int gift_level_progress = R.id.gift_level_progress;
  public static final int gift_level_progress_bg = R.id.gift_level_progress_bg;
  public static final int gift_level_progress_mx_tag = R.id.gift_level_progress_mx_tag;
  public static final int gift_loading_pb;
  public static final int gift_loading_tv;
  public static final int gift_old_value = R.id.gift_old_value;
  public static final int gift_once_recycler_view = R.id.gift_once_recycler_view;
  public static final int gift_open_btn = R.id.gift_open_btn;
  public static final int gift_panel_background = R.id.gift_panel_background;
  public static final int gift_panel_out_touch = R.id.gift_panel_out_touch;
  public static final int gift_panel_placeholder = R.id.gift_panel_placeholder;
  public static final int gift_panel_top_common_container = R.id.gift_panel_top_common_container;
  public static final int gift_progress = R.id.gift_progress;
  public static final int gift_progress_bg = R.id.gift_progress_bg;
  public static final int gift_random_item = R.id.gift_random_item;
  public static final int gift_random_placeholder = R.id.gift_random_placeholder;
  public static final int gift_random_receiver_iv = R.id.gift_random_receiver_iv;
  public static final int gift_random_receiver_tv = R.id.gift_random_receiver_tv;
  public static final int gift_random_result_empty_tv = R.id.gift_random_result_empty_tv;
  public static final int gift_random_rule = R.id.gift_random_rule;
  public static final int gift_random_sender_iv = R.id.gift_random_sender_iv;
  public static final int gift_random_sender_tv = R.id.gift_random_sender_tv;
  public static final int gift_random_split_v = R.id.gift_random_split_v;
  public static final int gift_random_tab_empty_iv = R.id.gift_random_tab_empty_iv;
  public static final int gift_random_tab_empty_tv = R.id.gift_random_tab_empty_tv;
  public static final int gift_random_tab_loading_pb = R.id.gift_random_tab_loading_pb;
  public static final int gift_random_tab_loading_tv = R.id.gift_random_tab_loading_tv;
  public static final int gift_random_time_label_left = R.id.gift_random_time_label_left;
  public static final int gift_random_time_label_right = R.id.gift_random_time_label_right;
  public static final int gift_random_time_tv = R.id.gift_random_time_tv;
  public static final int gift_random_top_bg = R.id.gift_random_top_bg;
  public static final int gift_random_ts = R.id.gift_random_ts;
  public static final int gift_reaction_view = R.id.gift_reaction_view;
  public static final int gift_send_left_jt_iv = R.id.gift_send_left_jt_iv;
  public static final int gift_send_left_recyclerview = R.id.gift_send_left_recyclerview;
  public static final int gift_send_left_txt_tv = R.id.gift_send_left_txt_tv;
  public static final int gift_send_left_view = R.id.gift_send_left_view;
  public static final int gift_sender_info_view = R.id.gift_sender_info_view;
  public static final int gift_tab = R.id.gift_tab;
  public static final int gift_tab_bag = R.id.gift_tab_bag;
  public static final int gift_tab_bag_root = R.id.gift_tab_bag_root;
  public static final int gift_tab_indicator = R.id.gift_tab_indicator;
  public static final int gift_tab_title = R.id.gift_tab_title;
  public static final int gift_tab_viewpager = R.id.gift_tab_viewpager;
  public static final int gift_text_input_container = R.id.gift_text_input_container;
  public static final int gift_tip_view = R.id.gift_tip_view;
  public static final int gift_value = R.id.gift_value;
  /**
   * View.setTag(int, Object) throws IllegalArgumentException for a key that is not an application
   * resource id. A value taken from R.id, like this one, meets that rule. Storing two different
   * kinds of data under this one key on the same view overwrites the first.
   */
  public static final int gift_vh_ic_tag_key = R.id.gift_vh_ic_tag_key;
  public static final int gift_view = R.id.gift_view;
  public static final int gift_viewpager = R.id.gift_viewpager;
  public static final int gift_vp = R.id.gift_vp;
  public static final int giftbag_gift_tips_layout = R.id.giftbag_gift_tips_layout;
  public static final int giftbag_gift_tips_view_tv = R.id.giftbag_gift_tips_view_tv;
  public static final int go_to_billing = R.id.go_to_billing;
  public static final int golf_barrier_available_count = R.id.golf_barrier_available_count;
  public static final int golf_barrier_count_et = R.id.golf_barrier_count_et;
  public static final int golf_barrier_desc = R.id.golf_barrier_desc;
  public static final int golf_barrier_remain_score = R.id.golf_barrier_remain_score;
  public static final int golf_barrier_setting_close = R.id.golf_barrier_setting_close;
  public static final int golf_barrier_setting_submit = R.id.golf_barrier_setting_submit;
  public static final int golf_barrier_total_score = R.id.golf_barrier_total_score;
  /**
   * R.id is a single namespace for this package. Any android:id of "@+id/gone" in any layout, and
   * any other reference to R.id.gone, resolves to this same value.
   */
  public static final int gone = R.id.gone;
  public static final int grab_gifts = R.id.grab_gifts;
  public static final int grab_hot_rank_mcoin_webp_view = R.id.grab_hot_rank_mcoin_webp_view;
  public static final int grab_hot_rank_message_view = R.id.grab_hot_rank_message_view;
  public static final int grab_hot_rank_portrait_panel = R.id.grab_hot_rank_portrait_panel;
  public static final int grab_hot_rank_portrait_view = R.id.grab_hot_rank_portrait_view;
  public static final int grade_hint_title = R.id.grade_hint_title;
  public static final int graph = R.id.graph;
  public static final int graph_wrap = R.id.graph_wrap;
  public static final int greet_text_view = R.id.greet_text_view;
  public static final int greet_view = R.id.greet_view;
  public static final int group_chat_auto_queue = R.id.group_chat_auto_queue;
  public static final int group_chat_back_view = R.id.group_chat_back_view;
  public static final int group_chat_bg_view = R.id.group_chat_bg_view;
  public static final int group_chat_btn_container = R.id.group_chat_btn_container;
  public static final int group_chat_join_container = R.id.group_chat_join_container;
  public static final int group_chat_join_empty_view = R.id.group_chat_join_empty_view;
  public static final int group_chat_join_list_view = R.id.group_chat_join_list_view;
  public static final int group_chat_join_wait_tv = R.id.group_chat_join_wait_tv;
  public static final int group_chat_opera_tv = R.id.group_chat_opera_tv;
  public static final int group_chat_opera_view = R.id.group_chat_opera_view;
  public static final int group_chat_recyclerview = R.id.group_chat_recyclerview;
  public static final int group_chat_seat_recyclerview = R.id.group_chat_seat_recyclerview;
  public static final int group_chat_seat_view = R.id.group_chat_seat_view;
  public static final int group_chat_style_iv = R.id.group_chat_style_iv;
  public static final int group_chat_style_recyclerview = R.id.group_chat_style_recyclerview;
  public static final int group_chat_style_tv = R.id.group_chat_style_tv;
  public static final int group_chat_style_view = R.id.group_chat_style_view;
  public static final int group_choice_place_title_tv = R.id.group_choice_place_title_tv;
  public static final int group_divider = R.id.group_divider;
  /**
   * The eight place ids have no arithmetic relation to each other. Iterating over them needs an
   * explicit array holding all eight, kept in the intended order.
   */
  public static final int group_place_1 = R.id.group_place_1;
  public static final int group_place_2 = R.id.group_place_2;
  public static final int group_place_3 = R.id.group_place_3;
  public static final int group_place_4 = R.id.group_place_4;
  public static final int group_place_5 = R.id.group_place_5;
  public static final int group_place_6 = R.id.group_place_6;
  public static final int group_place_7 = R.id.group_place_7;
  public static final int group_place_8 = R.id.group_place_8;
  public static final int group_place_horizontal_guideline = R.id.group_place_horizontal_guideline;
  public static final int group_place_root_container = R.id.group_place_root_container;
  public static final int group_place_vertical_guideline = R.id.group_place_vertical_guideline;
  public static final int group_radio_container = R.id.group_radio_container;
  public static final int group_video = R.id.group_video;
  public static final int group_video_container = R.id.group_video_container;
  public static final int groups = R.id.groups;
  public static final int guard_bottom_grab_img = R.id.guard_bottom_grab_img;
  public static final int guard_container = R.id.guard_container;
  public static final int guard_his = R.id.guard_his;
  public static final int guard_price_container = R.id.guard_price_container;
  /**
   * guard_prop1 to guard_prop3 are independent values. Their order comes only from how code lists
   * them, not from the numbers.
   */
  public static final int guard_prop1 = R.id.guard_prop1;
  public static final int guard_prop2 = R.id.guard_prop2;
  public static final int guard_prop3 = R.id.guard_prop3;
  public static final int guardian_rules_details_migrate = R.id.guardian_rules_details_migrate;
  public static final int guessNumView = R.id.guessNumView;
  public static final int guess_amount_cb = R.id.guess_amount_cb;
  public static final int guess_award = R.id.guess_award;
  public static final int guess_award_finish = R.id.guess_award_finish;
  public static final int guess_award_finish_layout = R.id.guess_award_finish_layout;
  public static final int guess_award_layout = R.id.guess_award_layout;
  public static final int guess_contain = R.id.guess_contain;
  public static final int guess_doing_theme = R.id.guess_doing_theme;
  public static final int guess_expect_win = R.id.guess_expect_win;
  public static final int guess_expect_win_layout = R.id.guess_expect_win_layout;
  public static final int guess_finish_theme = R.id.guess_finish_theme;
  public static final int guess_loading_pb = R.id.guess_loading_pb;
  public static final int guess_number = R.id.guess_number;
  public static final int guess_number_finish = R.id.guess_number_finish;
  public static final int guess_participate_btn = R.id.guess_participate_btn;
  public static final int guess_report = R.id.guess_report;
  public static final int guess_status = R.id.guess_status;
  public static final int guess_title_layout = R.id.guess_title_layout;
  public static final int guessing_delete = R.id.guessing_delete;
  public static final int guessing_result_one = R.id.guessing_result_one;
  public static final int guessing_result_one_edit = R.id.guessing_result_one_edit;
  public static final int guessing_result_tow = R.id.guessing_result_tow;
  public static final int guessing_result_tow_edit = R.id.guessing_result_tow_edit;
  public static final int guessing_theme_edit = R.id.guessing_theme_edit;
  public static final int guessing_theme_layout = R.id.guessing_theme_layout;
  public static final int guessing_time_layout = R.id.guessing_time_layout;
  public static final int guessing_title_left = R.id.guessing_title_left;
  public static final int guessing_title_right = R.id.guessing_title_right;
  public static final int guest = R.id.guest;
  /**
   * The three guest view ids are independent values. Indexing guest n by adding to the first id
   * does not give the right view.
   */
  public static final int guest_1_view = R.id.guest_1_view;
  public static final int guest_2_view = R.id.guest_2_view;
  public static final int guest_3_view = R.id.guest_3_view;
  public static final int guest_container = R.id.guest_container;
  public static final int guest_land_scrollview = R.id.guest_land_scrollview;
  public static final int guest_panel = R.id.guest_panel;
  public static final int guest_panel_title_tv = R.id.guest_panel_title_tv;
  public static final int guest_panel_view = R.id.guest_panel_view;
  public static final int guest_scrollview = R.id.guest_scrollview;
  public static final int guid_follow_anim_view_layout = R.id.guid_follow_anim_view_layout;
  public static final int guide_follow_iv = R.id.guide_follow_iv;
  public static final int guide_follow_view = R.id.guide_follow_view;
  public static final int guide_wish_heartanim = R.id.guide_wish_heartanim;
  public static final int guide_wish_tips = R.id.guide_wish_tips;
  /**
   * A generic id like this can be declared in many layouts, and all of them share this one value.
   * findViewById returns the first match in the subtree it searches, so the root it is called on
   * decides which view comes back.
   */
  public static final int guideline = R.id.guideline;
  public static final int h5_game_corner_container = R.id.h5_game_corner_container;
  public static final int h5_game_root = R.id.h5_game_root;
  public static final int h5_game_webview = R.id.h5_game_webview;
  public static final int head_adorn_icon_view = R.id.head_adorn_icon_view;
  public static final int head_icon = R.id.head_icon;
  public static final int head_medal_view = R.id.head_medal_view;
  public static final int head_star = R.id.head_star;
  public static final int head_top_layout = R.id.head_top_layout;
  public static final int header_bg = R.id.header_bg;
  public static final int header_guide = R.id.header_guide;
  public static final int header_icon = R.id.header_icon;
  public static final int header_image = R.id.header_image;
  public static final int header_layout = R.id.header_layout;
  public static final int header_medal_count_txt = R.id.header_medal_count_txt;
  public static final int header_medal_count_view = R.id.header_medal_count_view;
  public static final int header_space_view = R.id.header_space_view;
  public static final int hear_anim_view = R.id.hear_anim_view;
  public static final int heart_big = R.id.heart_big;
  public static final int heart_layout = R.id.heart_layout;
  /**
   * heart_small_1 to heart_small_4 follow the same rule as the other numbered ids: separate
   * values, with no guaranteed order between them.
   */
  public static final int heart_small_1 = R.id.heart_small_1;
  public static final int heart_small_2 = R.id.heart_small_2;
  public static final int heart_small_3 = R.id.heart_small_3;
  public static final int heart_small_4 = R.id.heart_small_4;
  public static final int heart_view = R.id.heart_view;
  public static final int help_center = R.id.help_center;
  public static final int help_center_article_list = R.id.help_center_article_list;
  public static final int help_content = R.id.help_content;
  public static final int help_feed_tv = R.id.help_feed_tv;
  public static final int help_section_action_button = R.id.help_section_action_button;
  public static final int help_section_loading_progress = R.id.help_section_loading_progress;
  public static final int help_title = R.id.help_title;
  public static final int help_view_main_bottom_nav_bar = R.id.help_view_main_bottom_nav_bar;
  public static final int hideable = R.id.hideable;
  public static final int highlight_title = R.id.highlight_title;
  public static final int hint_content = R.id.hint_content;
  public static final int hint_ic = R.id.hint_ic;
  public static final int hint_text = R.id.hint_text;
  public static final int hint_title = R.id.hint_title;
  /**
   * hint_title and hint_tittle are two separate ids with different values. A lookup with one never
   * finds a view declared with the other, so each must be used with the layout that declares it.
   */
  public static final int hint_tittle = R.id.hint_tittle;
  /**
   * This is the package's own home id, a different value from android.R.id.home. android.R.id.home
   * is the one the platform reports for the action bar's home item, so a menu item id equal to
   * that platform value never equals this field.
   */
  public static final int home = R.id.home;
  public static final int homeAsUp = R.id.homeAsUp;
  public static final int home_activity_end_panel = R.id.home_activity_end_panel;
  public static final int home_activity_end_recycler = R.id.home_activity_end_recycler;
  public static final int home_activity_ing_panel = R.id.home_activity_ing_panel;
  public static final int home_activity_ing_recycler = R.id.home_activity_ing_recycler;
  public static final int home_activity_top_recycler = R.id.home_activity_top_recycler;
  public static final int home_hot_game_panel = R.id.home_hot_game_panel;
  public static final int home_hot_game_recycler = R.id.home_hot_game_recycler;
  public static final int home_hot_more_view = R.id.home_hot_more_view;
  public static final int home_hot_title_view = R.id.home_hot_title_view;
  public static final int home_interactive_game_panel = R.id.home_interactive_game_panel;
  public static final int home_interactive_game_recycler = R.id.home_interactive_game_recycler;
  public static final int home_interactive_more_view = R.id.home_interactive_more_view;
  public static final int home_interactive_title_view = R.id.home_interactive_title_view;
  public static final int home_nav_bg = R.id.home_nav_bg;
  public static final int home_nav_bg_stub = R.id.home_nav_bg_stub;
  public static final int home_playing_game_panel = R.id.home_playing_game_panel;
  public static final int home_playing_game_recycler = R.id.home_playing_game_recycler;
  public static final int home_relax_game_panel = R.id.home_relax_game_panel;
  public static final int home_relax_game_recycler = R.id.home_relax_game_recycler;
  public static final int home_relax_more_view = R.id.home_relax_more_view;
  public static final int home_relax_title_view = R.id.home_relax_title_view;
  public static final int home_suggest_game_panel = R.id.home_suggest_game_panel;
  public static final int home_suggest_game_recycler = R.id.home_suggest_game_recycler;
  public static final int home_suggest_more_view = R.id.home_suggest_more_view;
  public static final int home_suggest_title_view = R.id.home_suggest_title_view;
  public static final int home_vip_anchor_content_root = R.id.home_vip_anchor_content_root;
  public static final int home_vip_suggest_stub = R.id.home_vip_suggest_stub;
  public static final int home_vip_suggest_view = R.id.home_vip_suggest_view;
  public static final int hometown_line = R.id.hometown_line;
  public static final int honorRequest = R.id.honorRequest;
  public static final int horizontal = R.id.horizontal;
  public static final int horizontal_line_one = R.id.horizontal_line_one;
  public static final int horizontal_line_two = R.id.horizontal_line_two;
  public static final int host_level = R.id.host_level;
  public static final int host_level_num = R.id.host_level_num;
  public static final int host_tag = R.id.host_tag;
  public static final int hot_feeds = R.id.hot_feeds;
  public static final int hour = R.id.hour;
  public static final int hour_rank_content_root = R.id.hour_rank_content_root;
  public static final int hour_rank_current_tv = R.id.hour_rank_current_tv;
  public static final int hour_rank_indicator = R.id.hour_rank_indicator;
  public static final int hour_rank_refresh = R.id.hour_rank_refresh;
  public static final int hour_rank_rule = R.id.hour_rank_rule;
  public static final int hour_rank_rule_content_root = R.id.hour_rank_rule_content_root;
  public static final int hour_rank_rule_root = R.id.hour_rank_rule_root;
  public static final int hour_rank_rule_tv = R.id.hour_rank_rule_tv;
  public static final int hour_rank_time_tv = R.id.hour_rank_time_tv;
  public static final int hour_rank_vp = R.id.hour_rank_vp;
  public static final int hours_rank_current = R.id.hours_rank_current;
  public static final int hours_rank_empty_iv = R.id.hours_rank_empty_iv;
  /**
   * These tag keys are distinct ids. The live flag and the uid can be stored on the same view
   * without one replacing the other, as long as each is read back with the key it was stored
   * under.
   */
  public static final int hours_rank_islive_tag_key = R.id.hours_rank_islive_tag_key;
  public static final int hours_rank_list = R.id.hours_rank_list;
  public static final int hours_rank_title_tv = R.id.hours_rank_title_tv;
  public static final int hours_rank_uid_tag_key = R.id.hours_rank_uid_tag_key;
  public static final int hq_Seq = R.id.hq_Seq;
  public static final int hq_answer_dialog_view = R.id.hq_answer_dialog_view;
  public static final int hq_bonus = R.id.hq_bonus;
  public static final int hq_eliminate_dialog_view = R.id.hq_eliminate_dialog_view;
  public static final int hq_empty = R.id.hq_empty;
  public static final int hq_follow = R.id.hq_follow;
  /**
   * The first, second and third answer item ids are unrelated numbers. Code that maps an answer
   * index to a view must map each index explicitly.
   */
  public static final int hq_item_first = R.id.hq_item_first;
  public static final int hq_item_first_answer_num = R.id.hq_item_first_answer_num;
  public static final int hq_item_first_bg = R.id.hq_item_first_bg;
  public static final int hq_item_first_content = R.id.hq_item_first_content;
  public static final int hq_item_first_ratio = R.id.hq_item_first_ratio;
  public static final int hq_item_second = R.id.hq_item_second;
  public static final int hq_item_second_answer_num = R.id.hq_item_second_answer_num;
  public static final int hq_item_second_bg = R.id.hq_item_second_bg;
  public static final int hq_item_second_content = R.id.hq_item_second_content;
  public static final int hq_item_second_ratio = R.id.hq_item_second_ratio;
  public static final int hq_item_third = R.id.hq_item_third;
  public static final int hq_item_third_answer_num = R.id.hq_item_third_answer_num;
  public static final int hq_item_third_bg = R.id.hq_item_third_bg;
  public static final int hq_item_third_content = R.id.hq_item_third_content;
  public static final int hq_item_third_ratio = R.id.hq_item_third_ratio;
  public static final int hq_late_tips_dialog_view = R.id.hq_late_tips_dialog_view;
  public static final int hq_nickname = R.id.hq_nickname;
  public static final int hq_portrait = R.id.hq_portrait;
  public static final int hq_question_dialog_view = R.id.hq_question_dialog_view;
  public static final int hq_result_title = R.id.hq_result_title;
  public static final int hq_result_title_bg = R.id.hq_result_title_bg;
  public static final int hq_result_title_icon = R.id.hq_result_title_icon;
  public static final int hq_second_title = R.id.hq_second_title;
  public static final int hq_show_time = R.id.hq_show_time;
  public static final int hq_timer = R.id.hq_timer;
  public static final int hq_title = R.id.hq_title;
  public static final int hq_view_pager = R.id.hq_view_pager;
  public static final int hq_win_dialog_view = R.id.hq_win_dialog_view;
  public static final int huode = R.id.huode;
  public static final int icBackView;
  public static final int ic_back = R.id.ic_back;
  public static final int ic_circle_one = R.id.ic_circle_one;
  public static final int ic_circle_three = R.id.ic_circle_three;
  public static final int ic_circle_two = R.id.ic_circle_two;
  public static final int ic_close = R.id.ic_close;
  public static final int ic_location = R.id.ic_location;
  public static final int ic_location_close = R.id.ic_location_close;
  public static final int icon = R.id.icon;
  public static final int iconSofaView = R.id.iconSofaView;
  public static final int icon_back = R.id.icon_back;
  public static final int icon_close = R.id.icon_close;
  public static final int icon_container = R.id.icon_container;
  public static final int icon_group = R.id.icon_group;
  public static final int icon_group_view = R.id.icon_group_view;
  public static final int icon_head = R.id.icon_head;
  public static final int icon_help = R.id.icon_help;
  public static final int icon_nobility = R.id.icon_nobility;
  public static final int icon_nobility_line = R.id.icon_nobility_line;
  public static final int icon_notify_iv = R.id.icon_notify_iv;
  public static final int icon_only = R.id.icon_only;
  public static final int icon_view = R.id.icon_view;
  public static final int icon_vip = R.id.icon_vip;
  public static final int idcard_bottom_view = R.id.idcard_bottom_view;
  public static final int idcard_edit = R.id.idcard_edit;
  public static final int idcard_view = R.id.idcard_view;
  public static final int identity_view = R.id.identity_view;
  public static final int ifRoom = R.id.ifRoom;
  public static final int ignore = R.id.ignore;
  public static final int ignoreRequest = R.id.ignoreRequest;
  public static final int im_add_image_iv = R.id.im_add_image_iv;
  public static final int im_chat_paid_bg_view = R.id.im_chat_paid_bg_view;
  public static final int im_chat_recycler_container = R.id.im_chat_recycler_container;
  public static final int im_chat_recyclerview = R.id.im_chat_recyclerview;
  public static final int im_content_container = R.id.im_content_container;
  public static final int im_content_expired_view = R.id.im_content_expired_view;
  public static final int im_content_paid_tag_view = R.id.im_content_paid_tag_view;
  public static final int im_content_tv = R.id.im_content_tv;
  public static final int im_content_video_cover_mask_view = R.id.im_content_video_cover_mask_view;
  public static final int im_content_video_cover_view = R.id.im_content_video_cover_view;
  public static final int im_content_video_play_view = R.id.im_content_video_play_view;
  public static final int im_content_video_progress_container = R.id.im_content_video_progress_container;
  public static final int im_content_video_progress_label_view = R.id.im_content_video_progress_label_view;
  public static final int im_emoji_iv = R.id.im_emoji_iv;
  public static final int im_fragment = R.id.im_fragment;
  public static final int im_fragment_layout = R.id.im_fragment_layout;
  public static final int im_game_iv = R.id.im_game_iv;
  public static final int im_game_result_bottom_view = R.id.im_game_result_bottom_view;
  public static final int im_game_result_cover_view = R.id.im_game_result_cover_view;
  public static final int im_game_result_name_view = R.id.im_game_result_name_view;
  public static final int im_game_result_other_portrait_iv = R.id.im_game_result_other_portrait_iv;
  public static final int im_game_result_over_view = R.id.im_game_result_over_view;
  public static final int im_game_result_score_view = R.id.im_game_result_score_view;
  public static final int im_game_result_title_view = R.id.im_game_result_title_view;
  public static final int im_game_result_view = R.id.im_game_result_view;
  public static final int im_gift_iv = R.id.im_gift_iv;
  public static final int im_gift_panel = R.id.im_gift_panel;
  public static final int im_image_container = R.id.im_image_container;
  public static final int im_image_iv = R.id.im_image_iv;
  /**
   * The field name must stay spelled exactly as the id in XML, because R.id.im_img_contaienr is
   * generated from that spelling.
   */
  public static final int im_img_contaienr = R.id.im_img_contaienr;
  public static final int im_input_back_iv = R.id.im_input_back_iv;
  public static final int im_list_root = R.id.im_list_root;
  public static final int im_pay_help_icon = R.id.im_pay_help_icon;
  public static final int im_pay_layout = R.id.im_pay_layout;
  public static final int im_pay_open_free_recycler_view = R.id.im_pay_open_free_recycler_view;
  public static final int im_pay_open_free_view = R.id.im_pay_open_free_view;
  public static final int im_pay_open_note_view = R.id.im_pay_open_note_view;
  public static final int im_pay_open_price_recycler_view = R.id.im_pay_open_price_recycler_view;
  public static final int im_pay_open_price_view = R.id.im_pay_open_price_view;
  public static final int im_pay_open_switch = R.id.im_pay_open_switch;
  public static final int im_pay_open_txt_view = R.id.im_pay_open_txt_view;
  public static final int im_player_back = R.id.im_player_back;
  public static final int im_poke_free_iv = R.id.im_poke_free_iv;
  public static final int im_portrait_iv = R.id.im_portrait_iv;
  public static final int im_read_tag_view = R.id.im_read_tag_view;
  public static final int im_score_container = R.id.im_score_container;
  public static final int im_send_edittext = R.id.im_send_edittext;
  public static final int im_send_tv = R.id.im_send_tv;
  public static final int im_setting_fragment = R.id.im_setting_fragment;
  public static final int im_time_layout = R.id.im_time_layout;
  public static final int im_timer = R.id.im_timer;
  public static final int im_timer_tv = R.id.im_timer_tv;
  public static final int im_toolbar_viewstub = R.id.im_toolbar_viewstub;
  public static final int im_top_empty_view = R.id.im_top_empty_view;
  public static final int im_top_image_view = R.id.im_top_image_view;
  public static final int im_top_loading_view = R.id.im_top_loading_view;
  public static final int im_top_panel = R.id.im_top_panel;
  public static final int im_top_recycler_view = R.id.im_top_recycler_view;
  public static final int im_top_rule_view = R.id.im_top_rule_view;
  public static final int im_top_view1 = R.id.im_top_view1;
  /**
   * image, imageView and imageview are three different ids. imageView and imageview differ only by
   * letter case, and resource names are case-sensitive, so each finds only the views declared with
   * that exact name.
   */
  public static final int image = R.id.image;
  public static final int imageCoverFrameView = R.id.imageCoverFrameView;
  public static final int imageCoverView = R.id.imageCoverView;
  public static final int imagePortrait = R.id.imagePortrait;
  public static final int imagePortraitBgView = R.id.imagePortraitBgView;
  /**
   * A view declared with "@+id/imageView" is found only by this field. A view declared with
   * "@+id/imageview" is found only by the one further down.
   */
  public static final int imageView = R.id.imageView;
  public static final int image_button = R.id.image_button;
  public static final int image_container = R.id.image_container;
  public static final int image_del_view = R.id.image_del_view;
  public static final int image_drawee = R.id.image_drawee;
  public static final int image_draweeview = R.id.image_draweeview;
  public static final int image_image = R.id.image_image;
  public static final int image_list = R.id.image_list;
  public static final int image_list_view = R.id.image_list_view;
  public static final int image_panel = R.id.image_panel;
  public static final int image_portrait = R.id.image_portrait;
  public static final int image_preview = R.id.image_preview;
  public static final int image_stream_compat_shadow = R.id.image_stream_compat_shadow;
  public static final int image_stream_toolbar = R.id.image_stream_toolbar;
  public static final int image_stream_toolbar_container = R.id.image_stream_toolbar_container;
  /**
   * Separate from imageView above. Swapping the two in a lookup returns null rather than the
   * intended view.
   */
  public static final int imageview = R.id.imageview;
  public static final int imgEmoji = R.id.imgEmoji;
  public static final int img_cmt = R.id.img_cmt;
  public static final int img_follow = R.id.img_follow;
  public static final int img_gift = R.id.img_gift;
  public static final int img_guankan = R.id.img_guankan;
  public static final int img_integral = R.id.img_integral;
  public static final int img_integral_cmt = R.id.img_integral_cmt;

    /**
     * Holds one int view id per name. Every initialized field is a compile-time constant, so Java
     * copies its value into each class that reads it when that class is compiled. Changing a number
     * here has no effect on those classes until they are recompiled too.
     */
    /**
     * Each initialized value is exactly one above the line before it, and the names run in
     * alphabetical order. For example, img_integral_follow is 2131298421 and img_integral_gift is
     * 2131298422. Inserting a name in the middle shifts every value after it.
     */
    public static final int img_integral_follow = 2131298421;
    public static final int img_integral_gift = 2131298422;
    public static final int img_integral_guankan = 2131298423;
    public static final int img_outer = 2131298424;
    public static final int img_red_packet = 2131298425;
    public static final int img_signed = 2131298426;
    public static final int in_black_list = 2131298427;
    public static final int in_room_act_left_wrapper = 2131298428;
    public static final int in_tv = 2131298429;
    public static final int include = 2131298430;
    public static final int include2 = 2131298431;
    public static final int include_gift_reaction_view = 2131298432;
    /**
     * Java identifiers are case-sensitive, so income_View and income_view are two separate fields
     * with two separate ids. income_View is 2131298433 and income_view is 2131298437, four apart.
     * Code holding one of these ids never matches a view tagged with the other.
     */
    public static final int income_View = 2131298433;
    public static final int income_hint_title = 2131298434;
    public static final int income_num = 2131298435;
    public static final int income_panel = 2131298436;
    public static final int income_view = 2131298437;
    public static final int indicatorBg;
    public static final int indicatorLine = 2131298439;
    public static final int indicatorView;
    public static final int indicator_container = 2131298441;
    /**
     * indicator_line (2131298442) is a separate id from indicatorLine (2131298439). The same holds
     * for indicator_view and indicatorView: the spelling decides which id a lookup uses.
     */
    public static final int indicator_line = 2131298442;
    public static final int indicator_view = 2131298443;
    public static final int info = 2131298444;
    public static final int info_panel = 2131298445;
    public static final int inline = 2131298446;
    public static final int inner_arr = 2131298447;
    public static final int inner_btn_ll = 2131298448;
    public static final int inner_circle = 2131298449;
    public static final int inner_line = 2131298450;
    public static final int inner_placeholder = 2131298451;
    public static final int inner_point = 2131298452;
    public static final int inner_point_ll = 2131298453;
    public static final int inner_tip = 2131298454;
    public static final int inner_top = 2131298455;
    public static final int inner_usertask_tip = 2131298456;
    public static final int input_bg_view = 2131298457;
    public static final int input_box_attachments_indicator = 2131298458;
    public static final int input_box_input_text = 2131298459;
    public static final int input_box_send_btn = 2131298460;
    public static final int ins_holder = 2131298461;
    public static final int integralFailTv;
    public static final int integralRecordImage;
    public static final int integralRecycleView;
    public static final int integralRuleTv;
    public static final int integralSmart;
    public static final int interactionBg = 2131298467;
    public static final int interaction_download_cancel_view = 2131298468;
    public static final int interaction_download_cover_view = 2131298469;
    public static final int interaction_download_loading_view = 2131298470;
    public static final int interaction_download_retry_view = 2131298471;
    public static final int interactive_container = 2131298472;
    /**
     * The name invisible is an id like every other entry here. It is the int 2131298473 and is not
     * a visibility flag.
     */
    public static final int invisible = 2131298473;
    public static final int invitation_bg = 2131298474;
    public static final int invitation_close = 2131298475;
    public static final int invitation_code = 2131298476;
    public static final int invitation_commit_btn = 2131298477;
    public static final int invitation_confirm = 2131298478;
    public static final int invitation_content_ll = 2131298479;
    public static final int invitation_content_root = 2131298480;
    public static final int invitation_desc_tv = 2131298481;
    public static final int invitation_input_et = 2131298482;
    public static final int invitation_root = 2131298483;
    public static final int invitation_share_layout = 2131298484;
    public static final int invitation_share_tips = 2131298485;
    public static final int invitation_slide_accept = 2131298486;
    public static final int invitation_slide_cancel = 2131298487;
    public static final int invitation_slide_countdown = 2131298488;
    public static final int invitation_slide_iv = 2131298489;
    public static final int invitation_slide_msg_tv = 2131298490;
    public static final int invitation_slide_title_tv = 2131298491;
    public static final int invitation_tips = 2131298492;
    public static final int invitation_tips_tv = 2131298493;
    public static final int invitation_title_tv = 2131298494;
    public static final int invite = 2131298495;
    public static final int invite_block_switch = 2131298496;
    public static final int invite_container = 2131298497;
    public static final int invite_panel_rv = 2131298498;
    public static final int invite_view = 2131298499;
    public static final int is_live_tv = 2131298500;
    /**
     * italic is a view id with value 2131298501 and is not a text style constant. Passing it where
     * a style is expected would give a meaningless value.
     */
    public static final int italic = 2131298501;
    /**
     * item1, item2 and item3 are consecutive, 2131298502 through 2131298504. Still, each one
     * should be read by its own name and not computed from item1 plus an offset, since an
     * insertion before item3 would break that arithmetic.
     */
    public static final int item1 = 2131298502;
    public static final int item2 = 2131298503;
    public static final int item3 = 2131298504;
    public static final int itemBuyBg;
    public static final int itemBuyBtn;
    public static final int itemBuyGroup;
    /**
     * A digit may follow the leading letters of an identifier, so names such as
     * item_1v1_call_cancel and item_520_msg_view are legal Java. Renaming them to start with a
     * digit would not compile.
     */
    public static final int item_1v1_call_cancel = 2131298508;
    public static final int item_1v1_call_video = 2131298509;
    public static final int item_1v1_call_voice = 2131298510;
    public static final int item_520_msg_view = 2131298511;
    public static final int item_achievement_medal_count = 2131298512;
    public static final int item_achievement_medal_iv = 2131298513;
    public static final int item_achievement_medal_name = 2131298514;
    public static final int item_achievement_medal_total_count = 2131298515;
    public static final int item_banner_root = 2131298516;
    public static final int item_bg = 2131298517;
    public static final int item_bg_free = 2131298518;
    public static final int item_bg_money = 2131298519;
    public static final int item_bind_btn = 2131298520;
    public static final int item_bingo_bonus_view = 2131298521;
    public static final int item_bingo_card_panel = 2131298522;
    public static final int item_bingo_card_root = 2131298523;
    public static final int item_bingo_card_title = 2131298524;
    public static final int item_bingo_card_title_view = 2131298525;
    public static final int item_bingo_custom_btn = 2131298526;
    public static final int item_bingo_custom_edit_btn = 2131298527;
    public static final int item_bingo_custom_price_tag = 2131298528;
    public static final int item_bingo_game_scroll_msg_view = 2131298529;
    public static final int item_bingo_gift_top_view = 2131298530;
    public static final int item_bingo_gift_view = 2131298531;
    public static final int item_bottom_sitemsvipvip_desc_tv = 2131298532;
    public static final int item_bottom_svip_help_tv = 2131298533;
    public static final int item_bottom_svip_tile_tv = 2131298534;
    public static final int item_bottom_svip_top_line_iv = 2131298535;
    public static final int item_card_pic_view = 2131298536;
    public static final int item_charge_coin = 2131298537;
    public static final int item_charge_faq = 2131298538;
    public static final int item_charge_first_tag_tv = 2131298539;
    public static final int item_charge_hot = 2131298540;
    public static final int item_charge_price = 2131298541;
    public static final int item_charge_reward = 2131298542;
    public static final int item_chat_color_bg_view = 2131298543;
    public static final int item_chat_color_border_icon_view = 2131298544;
    public static final int item_chat_color_content_view = 2131298545;
    public static final int item_chat_color_level_view = 2131298546;
    public static final int item_chat_color_nick_view = 2131298547;
    public static final int item_chat_color_noble_bottom_view = 2131298548;
    public static final int item_chat_color_svip_view = 2131298549;
    public static final int item_chat_game_accept_space_view = 2131298550;
    public static final int item_chat_game_accept_view = 2131298551;
    public static final int item_chat_game_cancel_space_view = 2131298552;
    public static final int item_chat_game_cancel_view = 2131298553;
    public static final int item_chat_game_cover_view = 2131298554;
    public static final int item_chat_game_info_root = 2131298555;
    public static final int item_chat_game_loading_mask_view = 2131298556;
    public static final int item_chat_game_loading_view = 2131298557;
    public static final int item_chat_game_name_view = 2131298558;
    public static final int item_chat_game_refuse_view = 2131298559;
    public static final int item_choice_group_gift_iv = 2131298560;
    public static final int item_choice_group_gift_txt = 2131298561;
    public static final int item_choice_group_root = 2131298562;
    public static final int item_christmas_decor = 2131298563;
    /**
     * The item_cmty_base_feed_ group runs in alphabetical order from 2131298564 to 2131298583.
     * Adding a name to this group shifts the value of every name after it in the table.
     */
    public static final int item_cmty_base_feed_comment_count_tv = 2131298564;
    public static final int item_cmty_base_feed_comment_group = 2131298565;
    public static final int item_cmty_base_feed_comment_iv = 2131298566;
    public static final int item_cmty_base_feed_content_end_barrier = 2131298567;
    public static final int item_cmty_base_feed_content_start_barrier = 2131298568;
    public static final int item_cmty_base_feed_content_top_barrier = 2131298569;
    public static final int item_cmty_base_feed_distance_tv = 2131298570;
    public static final int item_cmty_base_feed_follow = 2131298571;
    public static final int item_cmty_base_feed_gender = 2131298572;
    public static final int item_cmty_base_feed_like_count_tv = 2131298573;
    public static final int item_cmty_base_feed_like_group = 2131298574;
    public static final int item_cmty_base_feed_like_iv = 2131298575;
    public static final int item_cmty_base_feed_newer_tag = 2131298576;
    public static final int item_cmty_base_feed_nick = 2131298577;
    public static final int item_cmty_base_feed_nim_entry = 2131298578;
    public static final int item_cmty_base_feed_nim_ic = 2131298579;
    public static final int item_cmty_base_feed_nim_split = 2131298580;
    public static final int item_cmty_base_feed_online_status_tv = 2131298581;
    public static final int item_cmty_base_feed_placeholder_space = 2131298582;
    public static final int item_cmty_base_feed_portrait = 2131298583;
    public static final int item_cmty_feed_content_bottom_barrier = 2131298584;
    public static final int item_cmty_feed_liveroom_bg = 2131298585;
    public static final int item_cmty_feed_liveroom_entry_btn = 2131298586;
    public static final int item_cmty_feed_liveroom_msg = 2131298587;
    public static final int item_cmty_feed_liveroom_tag = 2131298588;
    public static final int item_cmty_feed_mepet_bg = 2131298589;
    public static final int item_cmty_feed_mepet_decoration = 2131298590;
    public static final int item_cmty_feed_mepet_msg = 2131298591;
    public static final int item_cmty_feed_mepet_view = 2131298592;
    public static final int item_cmty_feed_moment_content_tv = 2131298593;
    public static final int item_cmty_feed_moment_pic1 = 2131298594;
    public static final int item_cmty_feed_moment_pic1_price_info = 2131298595;
    public static final int item_cmty_feed_moment_pic2 = 2131298596;
    public static final int item_cmty_feed_moment_pic2_price_info = 2131298597;
    public static final int item_cmty_feed_moment_pic3 = 2131298598;
    public static final int item_cmty_feed_moment_pic3_price_info = 2131298599;
    public static final int item_cmty_feed_moment_pic_count_tv = 2131298600;
    public static final int item_cmty_feed_moment_video_cover = 2131298601;
    public static final int item_cmty_feed_moment_video_msg_group = 2131298602;
    public static final int item_cmty_feed_moment_video_msg_tv = 2131298603;
    public static final int item_cmty_feed_moment_video_pay_btn = 2131298604;
    public static final int item_cmty_feed_moment_video_play = 2131298605;
    public static final int item_cmty_feed_moment_video_preview = 2131298606;
    public static final int item_cmty_feed_moment_video_price_info = 2131298607;
    public static final int item_cmty_feed_sign_tv = 2131298608;
    public static final int item_cmty_plugin_guide_tip_close = 2131298609;
    public static final int item_cmty_plugin_guide_tip_ic = 2131298610;
    public static final int item_cmty_plugin_guide_tip_msg = 2131298611;
    public static final int item_cmty_plugin_mepet_rank_like_count = 2131298612;
    public static final int item_cmty_plugin_mepet_rank_nick = 2131298613;
    public static final int item_cmty_plugin_mepet_rank_pet_container = 2131298614;
    public static final int item_cmty_plugin_mepet_rank_petview = 2131298615;
    public static final int item_cmty_plugin_mepet_rank_portrait = 2131298616;
    public static final int item_cmty_plugin_mepet_rank_rv = 2131298617;
    public static final int item_cmty_plugin_mepet_rank_title = 2131298618;
    public static final int item_cmty_plugin_mepet_rank_tv = 2131298619;
    public static final int item_cmty_plugin_near_item_distance = 2131298620;
    public static final int item_cmty_plugin_near_item_nick = 2131298621;
    public static final int item_cmty_plugin_near_item_portrait = 2131298622;
    public static final int item_cmty_plugin_near_more = 2131298623;
    public static final int item_cmty_plugin_near_rv = 2131298624;
    public static final int item_cmty_plugin_near_title = 2131298625;
    public static final int item_cmty_plugin_publish_bg = 2131298626;
    public static final int item_cmty_plugin_publish_btn = 2131298627;
    public static final int item_cmty_plugin_publish_close = 2131298628;
    public static final int item_cmty_plugin_publish_ic = 2131298629;
    public static final int item_cmty_plugin_publish_tv = 2131298630;
    public static final int item_coin_icon = 2131298631;
    public static final int item_coin_layout = 2131298632;
    public static final int item_coin_view = 2131298633;
    public static final int item_content = 2131298634;
    public static final int item_contribution_split = 2131298635;
    public static final int item_convenientBanner = 2131298636;
    public static final int item_coupon_bottom_bg = 2131298637;
    public static final int item_coupon_dash_line = 2131298638;
    public static final int item_coupon_desc = 2131298639;
    public static final int item_coupon_iv = 2131298640;
    public static final int item_coupon_period_tv = 2131298641;
    public static final int item_coupon_title_tv = 2131298642;
    public static final int item_coupon_top_bg = 2131298643;
    public static final int item_coupon_top_space = 2131298644;
    public static final int item_coupon_use_btn = 2131298645;
    public static final int item_coupon_user_iv = 2131298646;
    public static final int item_coupon_user_status_tv = 2131298647;
    public static final int item_cover = 2131298648;
    public static final int item_desc = 2131298649;
    public static final int item_emoji_icon_view;
    public static final int item_emoji_name_view;
    public static final int item_enter_inroom = 2131298652;
    public static final int item_enter_nick_tv = 2131298653;
    public static final int item_finish_btn = 2131298654;
    public static final int item_first_pay_bg_view = 2131298655;
    public static final int item_first_pay_desc_view = 2131298656;
    public static final int item_first_pay_expire_view = 2131298657;
    public static final int item_first_pay_icon_view = 2131298658;
    public static final int item_first_pay_name_view = 2131298659;
    public static final int item_fomo_3d_anchor_portrait_view = 2131298660;
    public static final int item_fomo_3d_join_text_view = 2131298661;
    public static final int item_fomo_3d_join_value_view = 2131298662;
    public static final int item_fomo_3d_position_view = 2131298663;
    public static final int item_fomo_3d_unjoin_text_view = 2131298664;
    public static final int item_fomo_3d_unjoin_value_view = 2131298665;
    public static final int item_gift_bag_countdown_time_tv = 2131298666;
    public static final int item_gift_bag_countdown_time_view = 2131298667;
    public static final int item_gift_bag_iv = 2131298668;
    public static final int item_gift_bag_message1_view = 2131298669;
    public static final int item_gift_bag_message2_view = 2131298670;
    public static final int item_gift_bag_name1_view = 2131298671;
    public static final int item_gift_bag_name_view = 2131298672;
    public static final int item_gift_text = 2131298673;
    public static final int item_grab_icon = 2131298674;
    public static final int item_grou_chat_m_container = 2131298675;
    public static final int item_group_chat_champion_iv = 2131298676;
    public static final int item_group_chat_contribution = 2131298677;
    public static final int item_group_chat_empty_position_tv = 2131298678;
    public static final int item_group_chat_empty_tv = 2131298679;
    public static final int item_group_chat_empty_view = 2131298680;
    public static final int item_group_chat_header_iv = 2131298681;
    public static final int item_group_chat_m_iv = 2131298682;
    public static final int item_group_chat_m_tv = 2131298683;
    public static final int item_group_chat_marker_view = 2131298684;
    public static final int item_group_chat_nick_tv = 2131298685;
    public static final int item_group_chat_pic1 = 2131298686;
    public static final int item_group_chat_pic2 = 2131298687;
    public static final int item_group_chat_pic3 = 2131298688;
    public static final int item_group_chat_poker_view = 2131298689;
    public static final int item_group_chat_sort_tv = 2131298690;
    public static final int item_group_chat_voice_iv = 2131298691;
    public static final int item_group_chat_voice_webp = 2131298692;
    public static final int item_group_info_view = 2131298693;
    public static final int item_group_root_view = 2131298694;
    public static final int item_guard_entry_border = 2131298695;
    public static final int item_guard_entry_iv = 2131298696;
    public static final int item_guessing_iv = 2131298697;
    public static final int item_guest_bean_icon_view = 2131298698;
    public static final int item_guest_bean_text_view = 2131298699;
    public static final int item_guest_contribution_empty_view = 2131298700;
    public static final int item_guest_contribution_more_view = 2131298701;
    public static final int item_guest_contribution_panel = 2131298702;
    public static final int item_guest_contribution_pic1 = 2131298703;
    public static final int item_guest_contribution_pic2 = 2131298704;
    public static final int item_guest_contribution_pic3 = 2131298705;
    public static final int item_guest_contribution_view = 2131298706;
    public static final int item_guest_crown_iv = 2131298707;
    public static final int item_guest_follow_view = 2131298708;
    public static final int item_guest_gb = 2131298709;
    public static final int item_guest_gb_guide_line = 2131298710;
    public static final int item_guest_guide = 2131298711;
    public static final int item_guest_info_nick = 2131298712;
    public static final int item_guest_info_portrait = 2131298713;
    public static final int item_guest_iv = 2131298714;
    public static final int item_guest_nickname_view = 2131298715;
    public static final int item_guest_portrait_view = 2131298716;
    public static final int item_guest_ticket_tv = 2131298717;
    public static final int item_header_svip_background_view = 2131298718;
    public static final int item_header_svip_view = 2131298719;
    public static final int item_home_activity_label_view = 2131298720;
    public static final int item_home_activity_pic_view = 2131298721;
    public static final int item_home_game_bottom_mask_view = 2131298722;
    public static final int item_home_game_count_view = 2131298723;
    public static final int item_home_game_loading_view = 2131298724;
    public static final int item_home_game_mask_view = 2131298725;
    public static final int item_home_game_name_view = 2131298726;
    public static final int item_home_game_pic_view = 2131298727;
    public static final int item_hot_background_view = 2131298728;
    public static final int item_hot_bg_iv = 2131298729;
    public static final int item_hot_bg_iv_panel = 2131298730;
    public static final int item_hot_columns_rv = 2131298731;
    public static final int item_hot_content_tv = 2131298732;
    public static final int item_hot_gift_left = 2131298733;
    public static final int item_hot_k_background_view = 2131298734;
    public static final int item_hot_k_root_view = 2131298735;
    public static final int item_hot_k_space_view = 2131298736;
    public static final int item_hot_k_title_tv = 2131298737;
    public static final int item_hot_label_iv = 2131298738;
    public static final int item_hot_mask = 2131298739;
    public static final int item_hot_more_icon_iv = 2131298740;
    public static final int item_hot_preview_root = 2131298741;
    public static final int item_hot_recommend_icon_iv = 2131298742;
    public static final int item_hot_recommend_iv = 2131298743;
    public static final int item_hot_recommend_more_tv = 2131298744;
    public static final int item_hot_recommend_root_view = 2131298745;
    public static final int item_hot_recommend_rv = 2131298746;
    public static final int item_hot_recommend_title_tv = 2131298747;
    public static final int item_hot_recommend_tv = 2131298748;
    public static final int item_hot_region_tv = 2131298749;
    public static final int item_hot_score_iv = 2131298750;
    public static final int item_hot_score_tv = 2131298751;
    public static final int item_hour_rank_decor_tv = 2131298752;
    public static final int item_hour_rank_earnings = 2131298753;
    public static final int item_hour_rank_first = 2131298754;
    public static final int item_hour_rank_first_earnings = 2131298755;
    public static final int item_hour_rank_first_indicator = 2131298756;
    public static final int item_hour_rank_first_iv = 2131298757;
    public static final int item_hour_rank_first_name = 2131298758;
    public static final int item_hour_rank_index = 2131298759;
    public static final int item_hour_rank_iv = 2131298760;
    public static final int item_hour_rank_live = 2131298761;
    public static final int item_hour_rank_live_first = 2131298762;
    public static final int item_hour_rank_live_second = 2131298763;
    public static final int item_hour_rank_live_thrid = 2131298764;
    public static final int item_hour_rank_name = 2131298765;
    public static final int item_hour_rank_second = 2131298766;
    public static final int item_hour_rank_second_earnings = 2131298767;
    public static final int item_hour_rank_second_indicator = 2131298768;
    public static final int item_hour_rank_second_iv = 2131298769;
    public static final int item_hour_rank_second_name = 2131298770;
    public static final int item_hour_rank_third = 2131298771;
    public static final int item_hour_rank_third_earnings = 2131298772;
    public static final int item_hour_rank_third_indicator = 2131298773;
    public static final int item_hour_rank_third_iv = 2131298774;
    public static final int item_hour_rank_third_name = 2131298775;
    public static final int item_hour_rank_total_earnings = 2131298776;
    public static final int item_hour_rank_total_earnings_root = 2131298777;
    public static final int item_ic_plus_view = 2131298778;
    public static final int item_icon = 2131298779;
    public static final int item_icon_free = 2131298780;
    public static final int item_icon_money = 2131298781;
    public static final int item_im_gift_background = 2131298782;
    public static final int item_im_gift_desc = 2131298783;
    public static final int item_im_gift_icon = 2131298784;
    public static final int item_im_gift_nick = 2131298785;
    public static final int item_im_top_desc_view = 2131298786;
    public static final int item_im_top_follow_view = 2131298787;
    public static final int item_im_top_header_title_view = 2131298788;
    public static final int item_im_top_nick_view = 2131298789;
    public static final int item_im_top_online_view = 2131298790;
    public static final int item_im_top_portrait_view = 2131298791;
    public static final int item_im_top_position_view = 2131298792;
    public static final int item_img = 2131298793;
    public static final int item_item_svip_desc_tv = 2131298794;
    public static final int item_item_svip_icon_iv = 2131298795;
    public static final int item_item_svip_new_icon = 2131298796;
    public static final int item_item_svip_right_view = 2131298797;
    public static final int item_item_svip_tile_tv = 2131298798;
    public static final int item_join_list_accept_tv = 2131298799;
    public static final int item_join_list_desc_tv = 2131298800;
    public static final int item_join_list_gender_view = 2131298801;
    public static final int item_join_list_level_panel = 2131298802;
    public static final int item_join_list_nick_tv = 2131298803;
    public static final int item_join_list_pic = 2131298804;
    public static final int item_join_list_refuse_iv = 2131298805;
    public static final int item_karaoke_barrier = 2131298806;
    public static final int item_karaoke_download_btn = 2131298807;
    public static final int item_karaoke_download_group = 2131298808;
    public static final int item_karaoke_download_state_iv = 2131298809;
    public static final int item_karaoke_index_guide = 2131298810;
    public static final int item_karaoke_index_tv = 2131298811;
    public static final int item_karaoke_nick_tv = 2131298812;
    /**
     * This is the last and highest id in the table, 2131298813. A name added after it in sort
     * order would take the next value, 2131298814.
     */
    public static final int item_karaoke_option_btn = 2131298813;

    /**
     * Holds only int view ids, one per name. The initialized values are distinct and rise by one in
     * name order, from 2131298814 to 2131299234: 420 steps over 421 declarations. Because every
     * initialized field is a static final int with a constant value, javac copies the number into each
     * class that reads it. A value changed here reaches those classes only once they are recompiled.
     * The same constancy lets these fields serve as switch case labels, and two fields with the same
     * value in one switch would not compile.
     */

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

    /**
     * Generated view ID constants for live room, pet, login, lottery, moment, monster,
     * noble and related layout elements.
     */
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

    /**
     * Constants naming individual views, one int per name. Names are in case-sensitive ASCII order and
     * each value is one more than the field before it. Fields given a literal value are compile-time
     * constants, so javac copies the number into every class that reads them. Changing or renumbering
     * a value does nothing for those classes until they are recompiled. The literal values are also
     * usable as switch case labels.
     */

    /**
     * First value of the run. 2131299678 is 0x7F090D5E, so the high byte is 0x7F, the package id
     * Android gives an application's own resources. Values here must stay unique, because a lookup
     * by id takes the first view that matches.
     */
    public static final int notice_tv = 2131299678;

    public static final int notification_background = 2131299679;

    public static final int notification_container = 2131299680;

    public static final int notification_content_information = 2131299681;

    public static final int notification_content_main = 2131299682;

    public static final int notification_img_background = 2131299683;

    public static final int notification_img_icon = 2131299684;

    public static final int notification_main_column = 2131299685;

    public static final int notification_main_column_container = 2131299686;

    public static final int notification_text_message = 2131299687;

    public static final int notification_text_title = 2131299688;

    public static final int notip_container = 2131299689;

    public static final int number = 2131299690;

    public static final int number_close = 2131299691;

    public static final int odds_result_a = 2131299692;

    public static final int odds_result_a_finish = 2131299693;

    public static final int odds_result_b = 2131299694;

    public static final int odds_result_b_finish = 2131299695;

    public static final int off = 2131299696;

    public static final int offline_gift_empty_view = 2131299697;

    public static final int offline_gift_info_tv = 2131299698;

    public static final int offline_gift_list = 2131299699;

    public static final int offline_gift_nick_tv = 2131299700;

    public static final int offline_gift_refresh = 2131299701;

    public static final int offline_gift_thumb = 2131299702;

    public static final int offline_gift_user_iv = 2131299703;

    /**
     * "on" sorts before "onTouch" because a prefix comes before any longer name. "onTouch" sorts
     * before "oneRootView" because 'T' (0x54) is below 'e' (0x65). Keep this ASCII order when
     * placing new names, since the numbering follows it.
     */
    public static final int on = 2131299704;

    public static final int onTouch = 2131299705;

    /**
     * "oneRootView" comes before "one_wall_background_view" because 'R' (0x52) sorts below '_'
     * (0x5F). Uppercase letters always sort ahead of the underscore in this ordering.
     */
    public static final int oneRootView = 2131299706;

    public static final int one_wall_background_view = 2131299707;

    public static final int one_wall_cast_iv = 2131299708;

    public static final int one_wall_close_iv = 2131299709;

    public static final int one_wall_container_view = 2131299710;

    public static final int one_wall_ent_iv = 2131299711;

    public static final int one_wall_name_tv = 2131299712;

    public static final int one_wall_next_iv = 2131299713;

    public static final int one_wall_next_iv_l = 2131299714;

    public static final int one_wall_pay_tv = 2131299715;

    public static final int one_wall_root_view = 2131299716;

    public static final int one_wall_sub_tips_tv = 2131299717;

    public static final int one_wall_text_tv = 2131299718;

    public static final int one_wall_tips_tv = 2131299719;

    public static final int one_wall_view = 2131299720;

    public static final int one_wall_webp = 2131299721;

    public static final int op_bottom_view = 2131299722;

    public static final int op_follow_progress_bar = 2131299723;

    public static final int op_follow_progress_text_view = 2131299724;

    public static final int op_follow_right_icon = 2131299725;

    public static final int op_top_view = 2131299726;

    public static final int op_view_webview = 2131299727;

    public static final int open_graph = 2131299728;

    public static final int open_transform_img = 2131299729;

    public static final int operate_bingo_down_view = 2131299730;

    public static final int operate_bingo_gift_container = 2131299731;

    public static final int operate_bingo_up_view = 2131299732;

    public static final int operate_bottom_recycler_view = 2131299733;

    public static final int operate_line_view = 2131299734;

    public static final int operate_top_recycler_view = 2131299735;

    public static final int options1 = 2131299736;

    public static final int options2 = 2131299737;

    public static final int options3 = 2131299738;

    public static final int optionspicker = 2131299739;

    public static final int order_label = 2131299740;

    public static final int ornamentHelpView;

    public static final int ornamentTitleView = 2131299742;

    public static final int ornamentViewPager;

    public static final int other = 2131299744;

    public static final int other_type_login = 2131299745;

    public static final int outer_img = 2131299746;

    public static final int outer_mora_dice = 2131299747;

    public static final int outline = 2131299748;

    public static final int outmost_container = 2131299749;

    public static final int oval = 2131299750;

    public static final int overlay_mask_view = 2131299751;

    public static final int owner_local = 2131299752;

    public static final int p2p_authentication_bind_phone_tv = 2131299753;

    public static final int p2p_authentication_bind_phone_view = 2131299754;

    public static final int p2p_authentication_bind_title_tv = 2131299755;

    public static final int p2p_authentication_continue_button = 2131299756;

    public static final int p2p_authentication_continue_view = 2131299757;

    public static final int p2p_authentication_contribution = 2131299758;

    public static final int p2p_authentication_coupon = 2131299759;

    public static final int p2p_authentication_coupon_count_tv = 2131299760;

    public static final int p2p_authentication_edit_iv = 2131299761;

    public static final int p2p_authentication_help_icon = 2131299762;

    public static final int p2p_authentication_history = 2131299763;

    public static final int p2p_authentication_history_count_tv = 2131299764;

    public static final int p2p_authentication_layout = 2131299765;

    public static final int p2p_authentication_level_experiences_tv = 2131299766;

    public static final int p2p_authentication_level_title_tv = 2131299767;

    public static final int p2p_authentication_level_tv = 2131299768;

    public static final int p2p_authentication_line_iv = 2131299769;

    public static final int p2p_authentication_loading_view = 2131299770;

    public static final int p2p_authentication_modify_button = 2131299771;

    public static final int p2p_authentication_open_switch = 2131299772;

    public static final int p2p_authentication_open_txt_view = 2131299773;

    public static final int p2p_authentication_open_view = 2131299774;

    public static final int p2p_authentication_phone_binded_iv = 2131299775;

    public static final int p2p_authentication_price_title_tv = 2131299776;

    public static final int p2p_authentication_price_tv = 2131299777;

    public static final int p2p_authentication_status_tv = 2131299778;

    public static final int p2p_authentication_status_view = 2131299779;

    public static final int p2p_authentication_tip_tv = 2131299780;

    public static final int p2p_authentication_tv = 2131299781;

    public static final int p2p_chat_call_enter_iv = 2131299782;

    public static final int p2p_chat_room_coupon_notice = 2131299783;

    public static final int p2p_status_center_line_view = 2131299784;

    public static final int p2p_status_container_view = 2131299785;

    public static final int p2p_status_online_icon = 2131299786;

    public static final int p2p_status_online_view = 2131299787;

    public static final int p2p_status_video_mcoin_view = 2131299788;

    public static final int p2p_status_video_price_view = 2131299789;

    public static final int p2p_status_video_view = 2131299790;

    public static final int p2p_status_voice_mcoin_view = 2131299791;

    public static final int p2p_status_voice_price_view = 2131299792;

    public static final int p2p_status_voice_view = 2131299793;

    public static final int p2p_title_view = 2131299794;

    public static final int p_msg_cover = 2131299795;

    public static final int p_txt = 2131299796;

    public static final int packed = 2131299797;

    public static final int padding = 2131299798;

    public static final int page = 2131299799;

    public static final int page_stream_info = 2131299800;

    public static final int paged_right_container_view = 2131299801;

    public static final int paged_view = 2131299802;

    public static final int paid_chat_message_tv = 2131299803;

    public static final int paid_chat_open_red_point = 2131299804;

    public static final int paid_chat_open_status_tv = 2131299805;

    public static final int paid_chat_open_view = 2131299806;

    public static final int panel_divider = 2131299807;

    public static final int panel_root = 2131299808;

    public static final int panel_translate_title = 2131299809;

    public static final int parallax = 2131299810;

    /**
     * "parent", "parentPanel", "parentRelative", "parent_matrix" follow the same rule: prefix
     * first, then 'P' < 'R' < '_'. Their values run 2131299811 to 2131299814, one apart.
     */
    public static final int parent = 2131299811;

    public static final int parentPanel = 2131299812;

    public static final int parentRelative = 2131299813;

    public static final int parent_matrix = 2131299814;

    public static final int partyBackgroundView;

    public static final int partyContentLayout;

    public static final int partyIcon;

    public static final int partyIconLabel;

    public static final int partyInfoTitleView;

    public static final int partyInfoView = 2131299820;

    public static final int partyRuleBg = 2131299821;

    public static final int partyScrollView;

    public static final int partyStoreContainer = 2131299823;

    public static final int partyToolBar = 2131299824;

    public static final int party_agreement_view = 2131299825;

    public static final int party_change_bg_recycler_view = 2131299826;

    public static final int party_change_bg_save_view = 2131299827;

    public static final int party_change_bg_title_view = 2131299828;

    public static final int party_choose_seat_recyclerview = 2131299829;

    public static final int party_choose_seat_title_tv = 2131299830;

    public static final int party_choose_topic_view = 2131299831;

    public static final int party_choose_topical_more_view = 2131299832;

    public static final int party_choose_topical_title_view = 2131299833;

    public static final int party_container = 2131299834;

    public static final int party_cover_card_view = 2131299835;

    public static final int party_cover_edit_icon_view = 2131299836;

    public static final int party_cover_preview_card_view = 2131299837;

    public static final int party_cover_preview_view = 2131299838;

    public static final int party_cover_view = 2131299839;

    public static final int party_emoji_tab_title_view = 2131299840;

    public static final int party_emoji_view_pager = 2131299841;

    public static final int party_facebook_share = 2131299842;

    public static final int party_gift_top_bar_all_check_view = 2131299843;

    public static final int party_gift_top_bar_recycler_view = 2131299844;

    public static final int party_hot_preview_view = 2131299845;

    public static final int party_line_share = 2131299846;

    public static final int party_line_up_background_view = 2131299847;

    public static final int party_line_up_checkbox = 2131299848;

    public static final int party_line_up_title_view = 2131299849;

    public static final int party_line_up_view = 2131299850;

    public static final int party_live_background_bottom = 2131299851;

    public static final int party_live_background_top = 2131299852;

    public static final int party_live_emoji_view = 2131299853;

    public static final int party_live_frame_view = 2131299854;

    public static final int party_live_gift_icon_view = 2131299855;

    public static final int party_live_guest_view = 2131299856;

    public static final int party_live_host_label_view = 2131299857;

    public static final int party_live_host_portrait_space = 2131299858;

    public static final int party_live_host_portrait_view = 2131299859;

    public static final int party_live_host_view = 2131299860;

    public static final int party_live_karaoke_container = 2131299861;

    public static final int party_live_karaoke_left_guide = 2131299862;

    public static final int party_live_mute_background_view = 2131299863;

    public static final int party_live_mute_icon_view = 2131299864;

    public static final int party_live_nick_view = 2131299865;

    public static final int party_live_score_container = 2131299866;

    public static final int party_live_score_view = 2131299867;

    public static final int party_live_space_view = 2131299868;

    public static final int party_live_top_bg_bottom_guide = 2131299869;

    public static final int party_live_voice_anim_view = 2131299870;

    public static final int party_nick_preview_view = 2131299871;

    public static final int party_opera_view = 2131299872;

    public static final int party_portrait_background_view = 2131299873;

    public static final int party_portrait_preview_view = 2131299874;

    public static final int party_portrait_view = 2131299875;

    public static final int party_preview_background_view = 2131299876;

    public static final int party_preview_title_view = 2131299877;

    public static final int party_share_background_view = 2131299878;

    public static final int party_share_container = 2131299879;

    public static final int party_share_title_view = 2131299880;

    public static final int party_start_live_button = 2131299881;

    public static final int party_title_bottom_line_view = 2131299882;

    public static final int party_title_preview_view = 2131299883;

    public static final int party_title_switch_view = 2131299884;

    public static final int party_title_view = 2131299885;

    public static final int party_top_bar_all_guest_container = 2131299886;

    public static final int party_top_bar_point_guest_container = 2131299887;

    public static final int party_topical_preview_view = 2131299888;

    public static final int party_twitter_share = 2131299889;

    public static final int party_wechat_session_share = 2131299890;

    public static final int party_wechat_timeline_share = 2131299891;

    public static final int password_toggle = 2131299892;

    public static final int path = 2131299893;

    public static final int pathRelative = 2131299894;

    public static final int pattern = 2131299895;

    public static final int pay_button = 2131299896;

    public static final int pay_item_container = 2131299897;

    public static final int pay_mcoin_choice_bottom_line_view = 2131299898;

    public static final int pay_mcoin_choice_top_line_view = 2131299899;

    public static final int pay_mcoin_choice_view = 2131299900;

    public static final int pay_mcoin_list_view = 2131299901;

    public static final int pay_moments_container_view = 2131299902;

    public static final int pay_moments_desc_view = 2131299903;

    public static final int pay_moments_selected_coin_view = 2131299904;

    public static final int pay_moments_selected_view = 2131299905;

    public static final int pay_moments_view = 2131299906;

    public static final int pb_progressbar = 2131299907;

    public static final int peekHeight = 2131299908;

    public static final int percent = 2131299909;

    public static final int performer_back = 2131299910;

    public static final int performer_end = 2131299911;

    public static final int performer_follow = 2131299912;

    public static final int performer_status = 2131299913;

    public static final int performer_status_stub = 2131299914;

    public static final int performer_view = 2131299915;

    public static final int performers_title = 2131299916;

    public static final int person_icon_nobility_view = 2131299917;

    public static final int phone_bind_step_tv = 2131299918;

    public static final int phone_input = 2131299919;

    public static final int phone_input_layout = 2131299920;

    public static final int phone_ll = 2131299921;

    public static final int phone_login = 2131299922;

    public static final int phone_login_panel = 2131299923;

    public static final int phone_num = 2131299924;

    public static final int phone_src_view = 2131299925;

    public static final int phone_title_view = 2131299926;

    public static final int phone_verify_panel = 2131299927;

    public static final int phone_verify_title_view = 2131299928;

    public static final int photo_cover_image = 2131299929;

    public static final int photo_drawee_view = 2131299930;

    public static final int photo_grid = 2131299931;

    public static final int photo_image = 2131299932;

    public static final int photo_video_duration_view = 2131299933;

    public static final int photo_video_icon_view = 2131299934;

    public static final int photos_list_view = 2131299935;

    public static final int pic_cover = 2131299936;

    public static final int pic_item = 2131299937;

    public static final int pic_progress = 2131299938;

    public static final int pic_retry = 2131299939;

    public static final int pin = 2131299940;

    public static final int pinkbox_charg = 2131299941;

    public static final int pip_p2p_time = 2131299942;

    public static final int pip_radio_animation = 2131299943;

    public static final int pip_radio_close = 2131299944;

    public static final int pip_radio_iv = 2131299945;

    public static final int pkDiffView;

    public static final int pkFriendListView = 2131299947;

    public static final int pkInviteView = 2131299948;

    public static final int pkMasterAvatar;

    public static final int pkMasterAvatarView;

    public static final int pkMasterNickView;

    public static final int pkMasterWinLabelView;

    public static final int pkMasterWinView;

    public static final int pkMatchingStateView = 2131299954;

    public static final int pkPanelContainerView = 2131299955;

    public static final int pkRocketView;

    public static final int pkStar;

    public static final int pkStartView;

    public static final int pkSwitch;

    /**
     * Names with an uppercase letter after "pk" ("pkDiffView" through "pkSwitch") sort ahead of
     * every "pk_" name. "pk_2_..." in turn sorts before "pk_again" because '2' (0x32) is below 'a'
     * (0x61). Values keep rising by one across both groups.
     */
    public static final int pk_2_count_down_view = 2131299960;

    public static final int pk_2_first_gift_msg_view = 2131299961;

    public static final int pk_2_first_gift_portrait_view = 2131299962;

    public static final int pk_2_first_gift_webp_view = 2131299963;

    public static final int pk_2_game_container_view = 2131299964;

    public static final int pk_2_guideline = 2131299965;

    public static final int pk_2_icon_view = 2131299966;

    public static final int pk_2_progress_view = 2131299967;

    public static final int pk_2_snow_big_alpha_view = 2131299968;

    public static final int pk_2_snow_big_gift_coin_icon_view = 2131299969;

    public static final int pk_2_snow_big_gift_coin_view = 2131299970;

    public static final int pk_2_snow_big_gift_icon_view = 2131299971;

    public static final int pk_2_snow_big_gift_title_view = 2131299972;

    public static final int pk_2_snow_big_gift_view = 2131299973;

    public static final int pk_2_snow_collect_gift_count_view = 2131299974;

    public static final int pk_2_snow_small_alpha_view = 2131299975;

    public static final int pk_2_snow_small_gift_coin_icon_view = 2131299976;

    public static final int pk_2_snow_small_gift_coin_view = 2131299977;

    public static final int pk_2_snow_small_gift_icon_view = 2131299978;

    public static final int pk_2_snow_small_gift_title_view = 2131299979;

    public static final int pk_2_snow_small_gift_view = 2131299980;

    public static final int pk_2_txt_view = 2131299981;

    public static final int pk_again = 2131299982;

    public static final int pk_boxing_view = 2131299983;

    public static final int pk_cd_container_view = 2131299984;

    public static final int pk_cd_time_view = 2131299985;

    public static final int pk_contribution_lightning_view = 2131299986;

    public static final int pk_contribution_mvp_view = 2131299987;

    public static final int pk_contribution_panel = 2131299988;

    public static final int pk_contribution_portrait_view = 2131299989;

    public static final int pk_contribution_position_view = 2131299990;

    public static final int pk_contribution_score_view = 2131299991;

    public static final int pk_contribution_sofa_view = 2131299992;

    public static final int pk_entry_pop = 2131299993;

    public static final int pk_heart_container = 2131299994;

    public static final int pk_hot_me_icon_view = 2131299995;

    public static final int pk_hot_me_root_view = 2131299996;

    public static final int pk_hot_me_score_view = 2131299997;

    public static final int pk_hot_me_star_view = 2131299998;

    public static final int pk_hot_me_title_view = 2131299999;

    /**
     * The run crosses a decimal digit boundary here: 2131299999 is followed by 2131300000.
     * Ordering is by name, not by how the numbers print, so this step is still +1.
     */
    public static final int pk_hot_other_icon_view = 2131300000;

    public static final int pk_hot_other_root_view = 2131300001;

    public static final int pk_hot_other_score_view = 2131300002;

    public static final int pk_hot_other_star_view = 2131300003;

    public static final int pk_hot_other_title_view = 2131300004;

    public static final int pk_image = 2131300005;

    public static final int pk_info_bg = 2131300006;

    public static final int pk_info_panel = 2131300007;

    public static final int pk_left_score_layout = 2131300008;

    public static final int pk_left_stop_view = 2131300009;

    public static final int pk_loading = 2131300010;

    public static final int pk_lock_cover = 2131300011;

    public static final int pk_matching_none_text = 2131300012;

    public static final int pk_matching_rotation_view = 2131300013;

    public static final int pk_matching_small_icon = 2131300014;

    public static final int pk_me_cover_view = 2131300015;

    public static final int pk_me_header_imageview = 2131300016;

    public static final int pk_me_hot_contribution_view = 2131300017;

    public static final int pk_me_info_view = 2131300018;

    public static final int pk_me_nick_textview = 2131300019;

    public static final int pk_me_result_imageview = 2131300020;

    public static final int pk_me_result_txt_view = 2131300021;

    public static final int pk_me_snow_view = 2131300022;

    public static final int pk_me_sofa_recycler_view = 2131300023;

    public static final int pk_me_tag = 2131300024;

    public static final int pk_me_thermometer_iv_view = 2131300025;

    public static final int pk_me_thermometer_pb = 2131300026;

    public static final int pk_me_thermometer_txt_view = 2131300027;

    public static final int pk_me_victory_count = 2131300028;

    public static final int pk_mvp_nick_view = 2131300029;

    public static final int pk_mvp_portrait_view = 2131300030;

    public static final int pk_mvp_webp_view = 2131300031;

    public static final int pk_my_score_textview = 2131300032;

    public static final int pk_my_title_textview = 2131300033;

    public static final int pk_operation_view = 2131300034;

    public static final int pk_opp_cover_view = 2131300035;

    public static final int pk_opp_snow_view = 2131300036;

    public static final int pk_opp_thermometer_iv_view = 2131300037;

    public static final int pk_opp_thermometer_pb = 2131300038;

    public static final int pk_opp_thermometer_txt_view = 2131300039;

    public static final int pk_other_header_imageview = 2131300040;

    public static final int pk_other_hot_contribution_view = 2131300041;

    public static final int pk_other_info_view = 2131300042;

    public static final int pk_other_nick_textview = 2131300043;

    public static final int pk_other_result_imageview = 2131300044;

    public static final int pk_other_result_txt_view = 2131300045;

    public static final int pk_other_score_textview = 2131300046;

    public static final int pk_other_sofa_recycler_view = 2131300047;

    public static final int pk_other_tag = 2131300048;

    public static final int pk_other_title_textview = 2131300049;

    public static final int pk_other_victory_count = 2131300050;

    public static final int pk_panel_split = 2131300051;

    public static final int pk_progress_star = 2131300052;

    public static final int pk_progress_view = 2131300053;

    public static final int pk_progressbar = 2131300054;

    public static final int pk_rank_tv = 2131300055;

    public static final int pk_right_score_layout = 2131300056;

    public static final int pk_right_stop_view = 2131300057;

    public static final int pk_root_view = 2131300058;

    public static final int pk_show_view = 2131300059;

    public static final int pk_snow_send_gift_tip_view = 2131300060;

    public static final int pk_snow_task_placeholder = 2131300061;

    public static final int pk_sofa_root_view = 2131300062;

    public static final int pk_status_countdown = 2131300063;

    public static final int pk_status_gift_iv = 2131300064;

    public static final int pk_status_left_iv = 2131300065;

    public static final int pk_status_logo = 2131300066;

    public static final int pk_status_middle_text_default = 2131300067;

    public static final int pk_status_mvp_contribution = 2131300068;

    public static final int pk_status_mvp_iv = 2131300069;

    public static final int pk_status_mvp_name = 2131300070;

    public static final int pk_status_progress = 2131300071;

    public static final int pk_status_rank = 2131300072;

    public static final int pk_status_right_iv = 2131300073;

    public static final int pk_status_task_pb = 2131300074;

    public static final int pk_status_task_title = 2131300075;

    public static final int pk_time_view = 2131300076;

    public static final int pk_user_avatar = 2131300077;

    public static final int pk_user_nickname = 2131300078;

    public static final int pk_vs_again_textview = 2131300079;

    public static final int pk_vs_cd_text_root = 2131300080;

    public static final int pk_vs_cd_textview = 2131300081;

    public static final int pk_vs_cd_view = 2131300082;

    public static final int pk_vs_imageview = 2131300083;

    public static final int pk_vs_mini_imageview = 2131300084;

    public static final int pk_vs_result_root = 2131300085;

    public static final int pk_win_red_text = 2131300086;

    public static final int placeholder = 2131300087;

    public static final int placeholder_1 = 2131300088;

    public static final int placeholder_2 = 2131300089;

    public static final int placeholder_arr = 2131300090;

    public static final int play_hot_runk_anim_panel = 2131300091;

    public static final int player_current_tv = 2131300092;

    public static final int player_duration_tv = 2131300093;

    public static final int player_extra_root = 2131300094;

    public static final int player_loading_view = 2131300095;

    public static final int player_progress_root = 2131300096;

    public static final int player_root = 2131300097;

    public static final int player_seekbar = 2131300098;

    public static final int player_start_btn = 2131300099;

    public static final int player_surface_view = 2131300100;

    public static final int player_title_bg = 2131300101;

    /**
     * "playing_520_..." comes after "play_hot_runk_anim_panel" because '_' (0x5F) sorts below 'i'
     * (0x69) at the fifth character.
     */
    public static final int playing_520_cast_portrait_view = 2131300102;

    /**
     * Last value of the run. 2131300103 − 2131299678 = 425, and the class has 426 fields, so each
     * position in the range belongs to exactly one field. Inserting a name in sorted order means
     * renumbering every field after it and recompiling every class that uses any of them.
     */
    public static final int playing_520_user_portrait_view = 2131300103;

  /** View IDs in the same form as {@code R.id.X}. */
  
  /**
   * 2131300104 is 0x7F090F08. Under the Android resource ID layout of package byte, type byte and
   * 16-bit entry, every value in this file starts with 0x7F09, and only the low 16 bits change:
   * 0x0F08 here, 0x10C7 (2131300551) for reverb_bgm_tv. The top byte 0x7F leaves the sign bit
   * clear, so each ID is a positive int.
   */
  public static final int playing_act_520_container = 2131300104;

  public static final int playing_poke_tv = 2131300105;

  public static final int pointLayout = 2131300106;

  public static final int points_record_btn = 2131300107;

  public static final int poke_coin_iv = 2131300108;

  public static final int poke_coin_tv = 2131300109;

  public static final int poke_container = 2131300110;

  public static final int poke_free = 2131300111;

  public static final int poke_free_desc = 2131300112;

  public static final int poke_money = 2131300113;

  public static final int poke_money_desc = 2131300114;

  public static final int poker_bg_frame_iv = 2131300115;

  public static final int poker_number_iv = 2131300116;

  public static final int pop_item1 = 2131300117;

  public static final int pop_item2 = 2131300118;

  public static final int pop_push_permission_btn = 2131300119;

  public static final int pop_push_permission_close_btn = 2131300120;

  public static final int pop_push_permission_iv = 2131300121;

  public static final int pop_push_permission_msg = 2131300122;

  public static final int pop_push_permission_root = 2131300123;

  public static final int pop_super_box_bottom_view = 2131300124;

  public static final int pop_super_box_close_view = 2131300125;

  public static final int pop_super_box_cost_view = 2131300126;

  public static final int pop_super_box_detail_view = 2131300127;

  public static final int pop_super_box_history_close_view = 2131300128;

  public static final int pop_super_box_history_empty_view = 2131300129;

  public static final int pop_super_box_history_recycler_view = 2131300130;

  public static final int pop_super_box_history_refresh_layout = 2131300131;

  public static final int pop_super_box_history_title_view = 2131300132;

  public static final int pop_super_box_line_view = 2131300133;

  public static final int pop_super_box_recycler_view = 2131300134;

  public static final int pop_super_box_rule_close_view = 2131300135;

  public static final int pop_super_box_rule_content_view = 2131300136;

  public static final int pop_super_box_rule_title_view = 2131300137;

  public static final int pop_super_box_win1_view = 2131300138;

  public static final int pop_super_box_win2_view = 2131300139;

  public static final int pop_super_box_win_container = 2131300140;

  public static final int pop_super_box_win_view = 2131300141;

  public static final int portrait = 2131300142;

  public static final int portrait_line = 2131300143;

  public static final int portrait_ll = 2131300144;

  public static final int portrait_panel = 2131300145;

  public static final int portrait_picker = 2131300146;

  public static final int portrait_root = 2131300147;

  public static final int portrait_view = 2131300148;

  public static final int portrait_view2 = 2131300149;

  /**
   * position is a plain, widely used word, yet it is still one fixed ID (2131300150). Any view
   * declared with it is found only through this exact value.
   */
  public static final int position = 2131300150;

  public static final int postLayout = 2131300151;

  public static final int pre_cast_tv = 2131300152;

  public static final int precast_container = 2131300153;

  public static final int pressed = 2131300154;

  public static final int pretty_tab_indicator = 2131300155;

  public static final int pretty_view_pager = 2131300156;

  public static final int preview_back = 2131300157;

  public static final int preview_done = 2131300158;

  public static final int preview_player_root = 2131300159;

  public static final int preview_root = 2131300160;

  public static final int preview_title_bg = 2131300161;

  public static final int preview_view = 2131300162;

  public static final int price_container = 2131300163;

  public static final int price_edit_complete_view = 2131300164;

  public static final int price_line_view = 2131300165;

  public static final int price_pb_end_view = 2131300166;

  public static final int price_pb_start_view = 2131300167;

  public static final int price_seek_bar_view = 2131300168;

  public static final int price_title_view = 2131300169;

  public static final int price_video_1_view = 2131300170;

  public static final int price_video_2_view = 2131300171;

  public static final int price_video_pb_end_view = 2131300172;

  public static final int price_video_pb_start_view = 2131300173;

  public static final int price_video_price_view = 2131300174;

  public static final int price_video_seek_bar_view = 2131300175;

  public static final int price_voice_1_view = 2131300176;

  public static final int price_voice_2_view = 2131300177;

  public static final int price_voice_price_view = 2131300178;

  public static final int priv_level_container = 2131300179;

  public static final int priv_level_container1 = 2131300180;

  public static final int priv_level_container2 = 2131300181;

  public static final int privateAgree;

  public static final int privateRefuse;

  public static final int privateText;

  public static final int private_home_ic_video_iv = 2131300185;

  public static final int private_home_ic_voice_iv = 2131300186;

  public static final int privilege_item_iv = 2131300187;

  public static final int privilege_item_name_tv = 2131300188;

  public static final int profession_line = 2131300189;

  public static final int profile_answer_layout = 2131300190;

  public static final int profile_background_iv = 2131300191;

  public static final int profile_floating_toast = 2131300192;

  public static final int profile_precast_container = 2131300193;

  public static final int profile_view = 2131300194;

  /**
   * progress, progress_bar, progress_circular and progress_horizontal each hold their own value,
   * from 2131300195 to 2131300203. Sharing a word prefix does not group them.
   */
  public static final int progress = 2131300195;

  public static final int progressView;

  public static final int progress_bar = 2131300197;

  public static final int progress_circular = 2131300198;

  public static final int progress_cmt = 2131300199;

  public static final int progress_follow = 2131300200;

  public static final int progress_gift = 2131300201;

  public static final int progress_guankan = 2131300202;

  public static final int progress_horizontal = 2131300203;

  public static final int progress_iv = 2131300204;

  public static final int prop_badge = 2131300205;

  public static final int prop_broadcast_stub = 2131300206;

  public static final int prop_count_tv = 2131300207;

  public static final int prop_iv = 2131300208;

  public static final int prop_marquee_msg_root = 2131300209;

  public static final int prop_tv = 2131300210;

  public static final int propait = 2131300211;

  public static final int public_sent_message = 2131300212;

  public static final int public_sent_message_root = 2131300213;

  public static final int publish_state = 2131300214;

  public static final int publish_state_text = 2131300215;

  public static final int punchBtn;

  public static final int punch_bg_view = 2131300217;

  public static final int push_permission_bg = 2131300218;

  public static final int push_permission_btn = 2131300219;

  public static final int push_permission_close = 2131300220;

  public static final int push_permission_foreground = 2131300221;

  public static final int push_permission_iv = 2131300222;

  public static final int push_permission_tv = 2131300223;

  public static final int qrcode_login = 2131300224;

  public static final int quick_add_one_gift = 2131300225;

  public static final int quick_comment = 2131300226;

  public static final int quick_comment_tip = 2131300227;

  public static final int quick_poke_desc = 2131300228;

  public static final int quick_poke_layout = 2131300229;

  public static final int quick_poke_tv = 2131300230;

  /**
   * radio (2131300231) and radio_view (2131300238) are separate IDs. A lookup with one never
   * returns the view declared with the other.
   */
  public static final int radio = 2131300231;

  public static final int radio_mute = 2131300232;

  public static final int radio_mute_line_view = 2131300233;

  public static final int radio_notice = 2131300234;

  public static final int radio_recycler_view = 2131300235;

  public static final int radio_time = 2131300236;

  public static final int radio_title_view = 2131300237;

  public static final int radio_view = 2131300238;

  public static final int radio_wave_stub = 2131300239;

  public static final int radio_wave_view = 2131300240;

  public static final int random_pk_match = 2131300241;

  public static final int random_pk_match_text = 2131300242;

  public static final int random_pk_tag = 2131300243;

  public static final int range = 2131300244;

  public static final int range_slider = 2131300245;

  public static final int rankBannerBg = 2131300246;

  public static final int rankBottomNumView;

  public static final int rankImage = 2131300248;

  public static final int rankItemLayout = 2131300249;

  public static final int rankListBg;

  public static final int rankNumView = 2131300251;

  /**
   * rankText (2131300252) and rank_text (2131300261) are two separate IDs even though the names
   * use the same words. A view tagged with one is not found through the other.
   */
  public static final int rankText = 2131300252;

  public static final int rankView = 2131300253;

  public static final int rank_bottom_fashion_view = 2131300254;

  public static final int rank_bottom_item = 2131300255;

  public static final int rank_bottom_item_root = 2131300256;

  public static final int rank_first_bg = 2131300257;

  public static final int rank_icon = 2131300258;

  public static final int rank_refresh = 2131300259;

  public static final int rank_self_index_tv = 2131300260;

  /**
   * This is the snake_case partner of rankText, not an alias for it. The values differ by 9.
   */
  public static final int rank_text = 2131300261;

  public static final int ranking_head = 2131300262;

  public static final int ranking_label = 2131300263;

  public static final int ranking_list = 2131300264;

  public static final int ranking_list_layout = 2131300265;

  public static final int ranking_number = 2131300266;

  public static final int ranking_top1_follow = 2131300267;

  public static final int ranking_top1_head = 2131300268;

  public static final int ranking_top1_layout = 2131300269;

  public static final int ranking_top1_name = 2131300270;

  public static final int ranking_top1_number = 2131300271;

  public static final int ranking_top1_win_number = 2131300272;

  public static final int ranking_top2_follow = 2131300273;

  public static final int ranking_top2_head = 2131300274;

  public static final int ranking_top2_layout = 2131300275;

  public static final int ranking_top2_name = 2131300276;

  public static final int ranking_top2_number = 2131300277;

  public static final int ranking_top2_win_number = 2131300278;

  public static final int ranking_top3_follow = 2131300279;

  public static final int ranking_top3_head = 2131300280;

  public static final int ranking_top3_layout = 2131300281;

  public static final int ranking_top3_name = 2131300282;

  public static final int ranking_top3_number = 2131300283;

  public static final int ranking_top3_win_number = 2131300284;

  public static final int rating_1 = 2131300285;

  public static final int rating_2 = 2131300286;

  public static final int rating_3 = 2131300287;

  public static final int rating_4 = 2131300288;

  public static final int rating_5 = 2131300289;

  public static final int ratio = 2131300290;

  public static final int rb_cat_setting_content = 2131300291;

  public static final int rb_cat_setting_nav = 2131300292;

  public static final int rb_cat_setting_nav_audio = 2131300293;

  public static final int rb_cat_setting_nav_record = 2131300294;

  public static final int rb_deposit_limit_bg = 2131300295;

  public static final int rb_loading_iv = 2131300296;

  public static final int rb_record_blue = 2131300297;

  public static final int rb_record_blue_win_tag = 2131300298;

  public static final int rb_record_draw = 2131300299;

  public static final int rb_record_draw_win_tag = 2131300300;

  public static final int rb_record_red = 2131300301;

  public static final int rb_record_red_win_tag = 2131300302;

  public static final int rb_space_blue_draw = 2131300303;

  public static final int rb_space_blue_end = 2131300304;

  public static final int rb_space_red_draw = 2131300305;

  public static final int rb_space_red_start = 2131300306;

  public static final int rd_body_shadow = 2131300307;

  public static final int rd_send_footer = 2131300308;

  public static final int rd_send_header = 2131300309;

  /**
   * re_content, re_loading_layout, re_progressbar_iv, re_progressbar_text and re_view run from
   * 2131300310 to 2131300314. Each of them is its own ID.
   */
  public static final int re_content = 2131300310;

  public static final int re_loading_layout = 2131300311;

  public static final int re_progressbar_iv = 2131300312;

  public static final int re_progressbar_text = 2131300313;

  public static final int re_view = 2131300314;

  public static final int reaction_view = 2131300315;

  public static final int reaction_wrap = 2131300316;

  public static final int rebind_btn = 2131300317;

  public static final int receive_btn = 2131300318;

  public static final int recent_schedule = 2131300319;

  public static final int rechargeView;

  public static final int recharge_channel = 2131300321;

  public static final int recommend_performers = 2131300322;

  public static final int recommend_performers_empty_iv = 2131300323;

  /**
   * This name differs from recommend_recyclerview only in the case of one letter. Java names are
   * case sensitive, so the two are separate fields with values 2131300324 and 2131300325. Using
   * the wrong one looks up a different view.
   */
  public static final int recommend_recyclerView = 2131300324;

  /**
   * This is the lowercase twin of recommend_recyclerView and sits one value above it. Check which
   * spelling the layout uses before referring to either.
   */
  public static final int recommend_recyclerview = 2131300325;

  public static final int recommend_title = 2131300326;

  public static final int recommend_title_horizontal = 2131300327;

  public static final int recordTv;

  public static final int record_btn = 2131300329;

  public static final int record_btn_bg = 2131300330;

  public static final int record_done = 2131300331;

  public static final int record_done_tv = 2131300332;

  public static final int record_enter_iv = 2131300333;

  public static final int record_help_iv = 2131300334;

  public static final int record_playback_sv = 2131300335;

  public static final int record_preview_surface = 2131300336;

  public static final int record_retry = 2131300337;

  public static final int record_retry_tv = 2131300338;

  public static final int record_stop_foreground = 2131300339;

  public static final int record_switch_camera = 2131300340;

  public static final int record_time_tv = 2131300341;

  public static final int record_tv = 2131300342;

  public static final int recordnow_title = 2131300343;

  public static final int rectangle = 2131300344;

  public static final int rectangles = 2131300345;

  public static final int recyclerBg;

  /**
   * recyclerView (2131300347) and recycler_view (2131300352) are distinct IDs. A lookup with one
   * never returns the view declared with the other.
   */
  public static final int recyclerView = 2131300347;

  public static final int recycler_amount = 2131300348;

  public static final int recycler_amount_group = 2131300349;

  public static final int recycler_doing_view = 2131300350;

  public static final int recycler_finish_view = 2131300351;

  /**
   * This is the snake_case counterpart of recyclerView, with a separate value five higher.
   */
  public static final int recycler_view = 2131300352;

  public static final int redEnvelopeAmountView;

  public static final int redEnvelopeContent;

  public static final int redEnvelopeContentEditText;

  public static final int redEnvelopeCountView;

  public static final int redEnvelopeEditText;

  public static final int redEnvelopeEnter = 2131300358;

  public static final int redEnvelopeFromView;

  public static final int redEnvelopeInfoGroup;

  public static final int redEnvelopeLayout = 2131300361;

  public static final int redEnvelopeUnitView = 2131300362;

  /**
   * red_bag_root_view and the red_envelope_* and red_packet_* names each carry their own value. No
   * two of these fields share an ID.
   */
  public static final int red_bag_root_view = 2131300363;

  public static final int red_close_btn = 2131300364;

  public static final int red_envelope_bg = 2131300365;

  public static final int red_envelope_content = 2131300366;

  public static final int red_envelope_content_bg = 2131300367;

  public static final int red_envelope_count_text = 2131300368;

  public static final int red_envelope_countdown_text = 2131300369;

  public static final int red_envelope_desc = 2131300370;

  public static final int red_envelope_divide_line = 2131300371;

  public static final int red_envelope_image = 2131300372;

  public static final int red_envelope_input_bg = 2131300373;

  public static final int red_envelope_num_bg = 2131300374;

  public static final int red_envelope_open = 2131300375;

  public static final int red_envelope_open_add = 2131300376;

  public static final int red_envelope_open_click_view = 2131300377;

  public static final int red_envelope_open_container = 2131300378;

  public static final int red_envelope_open_icon = 2131300379;

  public static final int red_envelope_open_image = 2131300380;

  public static final int red_envelope_open_point = 2131300381;

  public static final int red_envelope_open_text = 2131300382;

  /**
   * red_envelope_panel (2131300383) and red_envelope_view (2131300386) are separate IDs, three
   * values apart.
   */
  public static final int red_envelope_panel = 2131300383;

  public static final int red_envelope_title = 2131300384;

  public static final int red_envelope_unit_view = 2131300385;

  public static final int red_envelope_view = 2131300386;

  public static final int red_list_title = 2131300387;

  public static final int red_notice_title = 2131300388;

  public static final int red_packet_count = 2131300389;

  public static final int red_packet_count_today = 2131300390;

  public static final int red_packet_count_today_before = 2131300391;

  public static final int red_packet_list = 2131300392;

  public static final int red_packet_list_stub = 2131300393;

  public static final int red_packet_list_title = 2131300394;

  public static final int red_packet_status = 2131300395;

  public static final int red_packet_total = 2131300396;

  public static final int refreshLayout;

  public static final int refresh_page = 2131300398;

  public static final int refresh_root_layout = 2131300399;

  public static final int refuse_view = 2131300400;

  public static final int relationship_line = 2131300401;

  public static final int relive_guide = 2131300402;

  public static final int relive_hint_content = 2131300403;

  public static final int relive_hint_icon = 2131300404;

  public static final int relive_hint_title = 2131300405;

  public static final int relive_ic_bg = 2131300406;

  public static final int relive_ic_bottom = 2131300407;

  public static final int relive_ic_center = 2131300408;

  public static final int reload_btn = 2131300409;

  public static final int reload_game_btn = 2131300410;

  public static final int reload_tips = 2131300411;

  public static final int reminderContentView = 2131300412;

  public static final int reminder_freenow_text = 2131300413;

  public static final int reminder_icon = 2131300414;

  public static final int reminder_text = 2131300415;

  public static final int remote_gift_dock = 2131300416;

  public static final int remote_video_view_container = 2131300417;

  public static final int remove_view = 2131300418;

  public static final int renzheng_agreement_container = 2131300419;

  public static final int renzheng_agreement_icon = 2131300420;

  public static final int renzheng_agreement_text = 2131300421;

  public static final int renzheng_ali_button = 2131300422;

  public static final int renzheng_alipay_text = 2131300423;

  public static final int renzheng_result_button = 2131300424;

  public static final int renzheng_result_icon = 2131300425;

  public static final int renzheng_result_msg_view = 2131300426;

  public static final int renzheng_result_title_view = 2131300427;

  public static final int replyView;

  public static final int report_line = 2131300429;

  public static final int request_actionview_attachment_count = 2131300430;

  public static final int request_actionview_badge_container = 2131300431;

  public static final int request_actionview_compat_shadow = 2131300432;

  public static final int request_agent_attachment_card = 2131300433;

  public static final int request_agent_attachment_generic_agent_name = 2131300434;

  public static final int request_agent_attachment_generic_container = 2131300435;

  public static final int request_agent_attachment_generic_icon = 2131300436;

  public static final int request_agent_attachment_generic_name = 2131300437;

  public static final int request_agent_attachment_generic_type = 2131300438;

  public static final int request_agent_attachment_name = 2131300439;

  public static final int request_agent_message_attachment_image = 2131300440;

  public static final int request_agent_message_bubble = 2131300441;

  public static final int request_agent_message_container = 2131300442;

  public static final int request_agent_message_text = 2131300443;

  public static final int request_agent_name = 2131300444;

  public static final int request_attachment_carousel = 2131300445;

  public static final int request_attachment_carousel_file_app_name = 2131300446;

  public static final int request_attachment_carousel_file_icon = 2131300447;

  public static final int request_attachment_carousel_file_title = 2131300448;

  public static final int request_attachment_carousel_image = 2131300449;

  public static final int request_attachment_carousel_remove = 2131300450;

  public static final int request_attachment_file_carousel_container = 2131300451;

  public static final int request_attachment_image_carousel_container = 2131300452;

  public static final int request_conversations_disabled_menu_ic_add_attachments = 2131300453;

  public static final int request_conversations_disabled_menu_ic_send = 2131300454;

  public static final int request_conversations_disabled_scrollview = 2131300455;

  public static final int request_date_message_text = 2131300456;

  public static final int request_dialog_retry_delete = 2131300457;

  public static final int request_dialog_retry_retry = 2131300458;

  public static final int request_email_field = 2131300459;

  public static final int request_email_layout = 2131300460;

  public static final int request_input_container = 2131300461;

  public static final int request_list_compat_shadow = 2131300462;

  public static final int request_list_coordinator_layout = 2131300463;

  public static final int request_list_create_new_ticket_fab = 2131300464;

  public static final int request_list_description_empty = 2131300465;

  public static final int request_list_empty_start_conversation = 2131300466;

  public static final int request_list_item_avatar = 2131300467;

  public static final int request_list_item_body = 2131300468;

  public static final int request_list_item_status = 2131300469;

  public static final int request_list_item_subject = 2131300470;

  public static final int request_list_item_time = 2131300471;

  public static final int request_list_item_user = 2131300472;

  public static final int request_list_progressBar = 2131300473;

  public static final int request_list_recycler = 2131300474;

  public static final int request_list_scene_root = 2131300475;

  public static final int request_list_scrollview = 2131300476;

  public static final int request_list_swipe_refresh_layout = 2131300477;

  public static final int request_list_swipe_refresh_layout_empty = 2131300478;

  public static final int request_list_toolbar = 2131300479;

  public static final int request_list_view = 2131300480;

  public static final int request_list_zendesk_logo = 2131300481;

  public static final int request_list_zendesk_logo_empty = 2131300482;

  public static final int request_message_field = 2131300483;

  public static final int request_message_layout = 2131300484;

  public static final int request_name_field = 2131300485;

  public static final int request_name_layout = 2131300486;

  public static final int request_system_message_text = 2131300487;

  public static final int request_user_attachment_generic_container = 2131300488;

  public static final int request_user_attachment_generic_icon = 2131300489;

  public static final int request_user_attachment_generic_name = 2131300490;

  public static final int request_user_attachment_generic_status = 2131300491;

  public static final int request_user_attachment_generic_type = 2131300492;

  public static final int request_user_attachment_image_status = 2131300493;

  public static final int request_user_message_attachment_container = 2131300494;

  public static final int request_user_message_attachment_image = 2131300495;

  public static final int request_user_message_bubble = 2131300496;

  public static final int request_user_message_container = 2131300497;

  public static final int request_user_message_status = 2131300498;

  public static final int request_user_message_text = 2131300499;

  public static final int request_zendesk_logo = 2131300500;

  public static final int resource_fail_layout = 2131300501;

  public static final int resource_load_layout = 2131300502;

  public static final int resugence_tips = 2131300503;

  /**
   * result (2131300504) is distinct from result_layout (2131300515) and result_tv (2131300523).
   * Each name resolves only the view that declared it.
   */
  public static final int result = 2131300504;

  public static final int result_a_tv = 2131300505;

  public static final int result_a_tv_finish = 2131300506;

  public static final int result_b_tv = 2131300507;

  public static final int result_b_tv_finish = 2131300508;

  public static final int result_content_one = 2131300509;

  public static final int result_image_a_call = 2131300510;

  public static final int result_image_b_call = 2131300511;

  public static final int result_img = 2131300512;

  public static final int result_img_a_finish = 2131300513;

  public static final int result_img_b_finish = 2131300514;

  public static final int result_layout = 2131300515;

  public static final int result_layout1 = 2131300516;

  public static final int result_layout1_finish = 2131300517;

  public static final int result_layout2 = 2131300518;

  public static final int result_layout_group = 2131300519;

  public static final int result_layout_group_finish = 2131300520;

  public static final int result_miss_layout = 2131300521;

  public static final int result_progress = 2131300522;

  public static final int result_tv = 2131300523;

  public static final int result_tv_a = 2131300524;

  public static final int result_tv_a_call = 2131300525;

  public static final int result_tv_a_call_finish = 2131300526;

  public static final int result_tv_a_finish = 2131300527;

  public static final int result_tv_b = 2131300528;

  public static final int result_tv_b_call = 2131300529;

  public static final int result_tv_b_call_finish = 2131300530;

  public static final int result_tv_b_finish = 2131300531;

  public static final int result_win_layout = 2131300532;

  /**
   * resurgence_tips (2131300538) and resurgence_tips1 (2131300539) are adjacent but separate IDs.
   * The numeric suffix does not make them one group.
   */
  public static final int resurgence_condition = 2131300533;

  public static final int resurgence_layout = 2131300534;

  public static final int resurgence_method_2_layout = 2131300535;

  public static final int resurgence_number = 2131300536;

  public static final int resurgence_share_recycle = 2131300537;

  public static final int resurgence_tips = 2131300538;

  public static final int resurgence_tips1 = 2131300539;

  /**
   * resurrection_num (2131300541) and resurrection_number (2131300543) are different IDs even
   * though the names nearly match.
   */
  public static final int resurrection_cancel = 2131300540;

  public static final int resurrection_num = 2131300541;

  public static final int resurrection_num_iv = 2131300542;

  public static final int resurrection_number = 2131300543;

  public static final int resurrection_use = 2131300544;

  public static final int retegralIcon = 2131300545;

  public static final int retegralNumber = 2131300546;

  public static final int retegralTime = 2131300547;

  public static final int retry_view = 2131300548;

  public static final int return_view = 2131300549;

  public static final int reverb_bgm_sb = 2131300550;

  public static final int reverb_bgm_tv = 2131300551;

    // Resource id constants for views.
    /**
     * Each value is one more than the field above it, in declaration order: 2131300552 here,
     * 2131300553 for reverb_human_voice_sb. These initialized static final ints are compile-time
     * constants. The compiler copies the value into every class that reads them, so changing a
     * value here has no effect until those classes are recompiled.
     */
    public static final int reverb_effect_rv = 2131300552;

    public static final int reverb_human_voice_sb = 2131300553;

    public static final int reverb_human_voice_tv = 2131300554;

    public static final int reverb_item_iv = 2131300555;

    public static final int reverb_item_tv = 2131300556;

    public static final int reverb_next_btn = 2131300557;

    public static final int reverb_play_btn = 2131300558;

    public static final int reverb_setting_title_tv = 2131300559;

    public static final int reverb_split = 2131300560;

    public static final int reverseSawtooth = 2131300561;

    public static final int right = 2131300562;

    public static final int rightArrowView = 2131300563;

    public static final int right_bottom_icon_view = 2131300564;

    public static final int right_decorate_icon = 2131300565;

    public static final int right_icon = 2131300566;

    public static final int right_mask = 2131300567;

    public static final int right_room_boxing_pk_info = 2131300568;

    public static final int right_room_boxing_preparation = 2131300569;

    public static final int right_room_operate_view = 2131300570;

    public static final int right_side = 2131300571;

    public static final int right_small_room_operate_view = 2131300572;

    public static final int right_space_view = 2131300573;

    public static final int right_top_icon_view = 2131300574;

    public static final int roomBrief = 2131300575;

    public static final int roomBtmSpaceView = 2131300576;

    public static final int roomHotView = 2131300577;

    public static final int roomLabel = 2131300578;

    public static final int roomMasterAvatar = 2131300579;

    public static final int roomNickView = 2131300580;

    public static final int roomTitleView = 2131300581;

    public static final int room_alive_check_confirm = 2131300582;

    public static final int room_alive_check_header = 2131300583;

    public static final int room_alive_check_tip_tv = 2131300584;

    public static final int room_alive_check_title_tv = 2131300585;

    /**
     * root, root_layout (86) and root_view (92) are three distinct values despite the similar
     * names. Match the name to the one the layout actually declares.
     */
    public static final int root = 2131300586;

    public static final int rootView;

    public static final int root_achievement_view = 2131300588;

    public static final int root_container_view = 2131300589;

    public static final int root_first_payment = 2131300590;

    public static final int root_land_view = 2131300591;

    public static final int root_layout = 2131300592;

    public static final int root_port_view = 2131300593;

    public static final int root_scroll_view = 2131300594;

    public static final int root_view = 2131300595;

    public static final int round = 2131300596;

    public static final int rounded = 2131300597;

    public static final int row_index_key = 2131300598;

    public static final int ruleTv;

    public static final int rule_container = 2131300600;

    public static final int rule_layout = 2131300601;

    public static final int rv_content = 2131300602;

    public static final int rv_grab_rank = 2131300603;

    public static final int rv_topbar = 2131300604;

    public static final int sLayout_content = 2131300605;

    public static final int save_button = 2131300606;

    public static final int save_non_transition_alpha = 2131300607;

    public static final int save_overlay_view = 2131300608;

    public static final int sawtooth = 2131300609;

    public static final int scale = 2131300610;

    public static final int schedule_line_top = 2131300611;

    public static final int schedule_loading_pb = 2131300612;

    public static final int schedule_money = 2131300613;

    public static final int schedule_radio = 2131300614;

    public static final int schedule_recycle = 2131300615;

    public static final int schedule_status = 2131300616;

    public static final int schedule_time = 2131300617;

    public static final int schedule_title = 2131300618;

    public static final int screen = 2131300619;

    public static final int scroll = 2131300620;

    public static final int scrollIndicatorDown = 2131300621;

    public static final int scrollIndicatorUp = 2131300622;

    /**
     * scrollView and scroll_view (150) are separate values, 2131300623 and 2131300624. Swapping
     * one name for the other looks up a different view.
     */
    public static final int scrollView = 2131300623;

    public static final int scroll_view = 2131300624;

    public static final int scrollable = 2131300625;

    public static final int search_badge = 2131300626;

    public static final int search_bar = 2131300627;

    public static final int search_button = 2131300628;

    public static final int search_close_btn = 2131300629;

    public static final int search_edit_frame = 2131300630;

    public static final int search_empty_state = 2131300631;

    public static final int search_go_btn = 2131300632;

    public static final int search_icon = 2131300633;

    public static final int search_mag_icon = 2131300634;

    public static final int search_plate = 2131300635;

    public static final int search_src_text = 2131300636;

    public static final int search_voice_btn = 2131300637;

    public static final int second = 2131300638;

    public static final int second_add_favor = 2131300639;

    public static final int second_bean_ll = 2131300640;

    public static final int second_king_bean_iv = 2131300641;

    public static final int second_king_bean_tv = 2131300642;

    public static final int second_king_layout = 2131300643;

    public static final int second_king_levelView = 2131300644;

    public static final int second_king_nickname = 2131300645;

    public static final int second_king_portrait = 2131300646;

    public static final int second_line = 2131300647;

    public static final int section_group = 2131300648;

    public static final int section_label = 2131300649;

    public static final int section_title = 2131300650;

    public static final int security_account = 2131300651;

    public static final int selectAllView;

    public static final int select_dialog_listview = 2131300653;

    public static final int selected = 2131300654;

    public static final int self_gift_dock = 2131300655;

    public static final int sendAmount;

    public static final int sendAmountLayout;

    public static final int sendRedEnvelopeBtn;

    public static final int send_bar = 2131300659;

    public static final int send_edittext = 2131300660;

    public static final int send_edittext_bg = 2131300661;

    public static final int send_edittext_bg_line = 2131300662;

    public static final int send_gift_btn = 2131300663;

    public static final int send_layout = 2131300664;

    public static final int send_left_btn = 2131300665;

    public static final int send_message = 2131300666;

    public static final int send_msg_iv = 2131300667;

    public static final int send_tip_view = 2131300668;

    public static final int send_view = 2131300669;

    public static final int sender_info = 2131300670;

    public static final int set_cast_activity_choose_root = 2131300671;

    public static final int set_cast_button = 2131300672;

    public static final int set_cast_title_line = 2131300673;

    public static final int set_cast_top_guide = 2131300674;

    public static final int set_cast_topic_title_tv = 2131300675;

    public static final int set_cast_view = 2131300676;

    public static final int seven_day_rv = 2131300677;

    public static final int seven_get_score_icon_view = 2131300678;

    public static final int seven_get_score_panel = 2131300679;

    public static final int seven_get_score_view = 2131300680;

    public static final int seven_go_recharge_view = 2131300681;

    public static final int sex_all = 2131300682;

    public static final int sex_female = 2131300683;

    public static final int sex_male = 2131300684;

    public static final int sex_title = 2131300685;

    public static final int share = 2131300686;

    public static final int share_award_iv = 2131300687;

    public static final int share_back_click_view = 2131300688;

    public static final int share_button = 2131300689;

    public static final int share_button_image = 2131300690;

    public static final int share_button_text = 2131300691;

    public static final int share_container = 2131300692;

    public static final int share_hq = 2131300693;

    public static final int share_item_layout = 2131300694;

    public static final int share_panel_view = 2131300695;

    public static final int share_view_bottom = 2131300696;

    public static final int share_view_rule_iv = 2131300697;

    public static final int share_view_split_line_s = 2131300698;

    public static final int share_view_title = 2131300699;

    public static final int shopping_container = 2131300700;

    public static final int shortcut = 2131300701;

    public static final int showCustom = 2131300702;

    public static final int showHome = 2131300703;

    public static final int showTitle = 2131300704;

    public static final int showWhenTouch = 2131300705;

    public static final int signature = 2131300706;

    public static final int signature_eidt = 2131300707;

    public static final int signature_lenght = 2131300708;

    public static final int signature_line = 2131300709;

    public static final int signature_more_view = 2131300710;

    public static final int signature_tv = 2131300711;

    public static final int silverAvatar = 2131300712;

    public static final int simple_pay_back = 2131300713;

    public static final int simple_pay_btn = 2131300714;

    public static final int simple_pay_close = 2131300715;

    public static final int simple_pay_loading = 2131300716;

    public static final int simple_pay_payment_title = 2131300717;

    public static final int simple_pay_price_title = 2131300718;

    public static final int simple_pay_price_tv = 2131300719;

    public static final int simple_pay_split_1 = 2131300720;

    public static final int simple_pay_split_2 = 2131300721;

    public static final int simple_pay_split_3 = 2131300722;

    public static final int simple_pay_title = 2131300723;

    public static final int simple_payment_choose = 2131300724;

    public static final int simple_payment_list = 2131300725;

    public static final int simple_payment_root = 2131300726;

    public static final int simple_text = 2131300727;

    public static final int sin = 2131300728;

    public static final int single = 2131300729;

    public static final int size_big = 2131300730;

    public static final int size_small = 2131300731;

    public static final int skin_level = 2131300732;

    public static final int skipCollapsed = 2131300733;

    public static final int slide = 2131300734;

    public static final int small = 2131300735;

    public static final int smallLabel = 2131300736;

    public static final int small_charge_top_line = 2131300737;

    public static final int small_screen_video_mask = 2131300738;

    public static final int smartRefreshLayout = 2131300739;

    public static final int snackbar_action = 2131300740;

    public static final int snackbar_text = 2131300741;

    public static final int snap = 2131300742;

    public static final int snapMargins = 2131300743;

    public static final int sound_effect_entry = 2131300744;

    public static final int sound_effect_iv = 2131300745;

    public static final int sound_effect_loading = 2131300746;

    public static final int sound_effect_name_tv = 2131300747;

    public static final int sound_effect_rv = 2131300748;

    public static final int space = 2131300749;

    public static final int space_view = 2131300750;

    public static final int spacer = 2131300751;

    public static final int speaker_view = 2131300752;

    public static final int spent = 2131300753;

    public static final int spline = 2131300754;

    public static final int split_action_bar = 2131300755;

    public static final int split_view = 2131300756;

    public static final int spread = 2131300757;

    public static final int spread_inside = 2131300758;

    public static final int square = 2131300759;

    public static final int src_atop = 2131300760;

    public static final int src_in = 2131300761;

    public static final int src_over = 2131300762;

    public static final int srl_classics_arrow = 2131300763;

    public static final int srl_classics_center = 2131300764;

    public static final int srl_classics_progress = 2131300765;

    public static final int srl_classics_title = 2131300766;

    public static final int srl_classics_update = 2131300767;

    public static final int standard = 2131300768;

    public static final int start = 2131300769;

    public static final int startDrawBtn = 2131300770;

    public static final int startHorizontal = 2131300771;

    public static final int startVertical = 2131300772;

    public static final int start_count_down_panel = 2131300773;

    public static final int start_count_down_title_view = 2131300774;

    public static final int start_count_down_view = 2131300775;

    public static final int start_guessing_btn = 2131300776;

    public static final int state_input = 2131300777;

    public static final int state_input_layout = 2131300778;

    public static final int state_text = 2131300779;

    public static final int statement_mute_switch = 2131300780;

    public static final int statement_mute_title = 2131300781;

    public static final int staticLayout = 2131300782;

    public static final int staticPostLayout = 2131300783;

    public static final int status = 2131300784;

    public static final int status_bar_latest_event_content = 2131300785;

    /**
     * status_containe and status_container (476) are separate fields with values 2131300786 and
     * 2131300787. The shorter spelling is a name in its own right, so leave it as it stands and do
     * not merge the two.
     */
    public static final int status_containe = 2131300786;

    public static final int status_container = 2131300787;

    public static final int sticker_background_view = 2131300788;

    public static final int sticker_content = 2131300789;

    public static final int sticker_empty_tip_view = 2131300790;

    public static final int sticker_local_title = 2131300791;

    public static final int sticker_remove_icon_view = 2131300792;

    public static final int sticker_remove_root_view = 2131300793;

    public static final int sticker_remove_tip_view = 2131300794;

    public static final int sticker_server_title = 2131300795;

    public static final int sticker_space = 2131300796;

    public static final int sticky_head = 2131300797;

    public static final int stop = 2131300798;

    public static final int streamer_level_panel = 2131300799;

    public static final int stretch = 2131300800;

    public static final int strong = 2131300801;

    public static final int subPanelEmoji;

    public static final int sub_panel_emoji = 2131300803;

    public static final int sub_panel_function = 2131300804;

    public static final int sub_panel_game = 2131300805;

    public static final int sub_panel_gift = 2131300806;

    public static final int sub_title = 2131300807;

    public static final int submenuarrow = 2131300808;

    public static final int submit = 2131300809;

    public static final int submit_area = 2131300810;

    public static final int submit_button = 2131300811;

    public static final int subtitle = 2131300812;

    public static final int successConfirm;

    public static final int super_box_add_view = 2131300814;

    public static final int super_box_bg_view = 2131300815;

    public static final int super_box_btm_view = 2131300816;

    public static final int super_box_cost_container_view = 2131300817;

    public static final int super_box_cost_text_view = 2131300818;

    public static final int super_box_cost_view = 2131300819;

    public static final int super_box_gift_view = 2131300820;

    public static final int super_box_guide_line_view = 2131300821;

    public static final int super_box_history_lump_view = 2131300822;

    public static final int super_box_history_view = 2131300823;

    public static final int super_box_lump_container = 2131300824;

    public static final int super_box_recycler_view = 2131300825;

    public static final int super_box_reduce_view = 2131300826;

    public static final int super_box_rule_view = 2131300827;

    public static final int super_box_shine_view = 2131300828;

    public static final int super_box_start_view = 2131300829;

    public static final int super_box_total_view = 2131300830;

    public static final int super_box_wish_view = 2131300831;

    public static final int support_compat_shadow = 2131300832;

    public static final int support_toolbar = 2131300833;

    public static final int surface_answer_example = 2131300834;

    public static final int surface_preview_root = 2131300835;

    public static final int svip_back_ib = 2131300836;

    public static final int svip_bottom_background_view = 2131300837;

    public static final int svip_bottom_line_iv = 2131300838;

    public static final int svip_buy_tv = 2131300839;

    public static final int svip_card_bg = 2131300840;

    public static final int svip_detail_card_iv = 2131300841;

    public static final int svip_detail_card_shine_iv = 2131300842;

    public static final int svip_detail_guide_line = 2131300843;

    public static final int svip_detail_line_iv = 2131300844;

    public static final int svip_detail_manager_tv = 2131300845;

    public static final int svip_detail_nick_tv = 2131300846;

    public static final int svip_detail_profile_iv = 2131300847;

    public static final int svip_detail_seat_view = 2131300848;

    public static final int svip_detail_svip_login_iv = 2131300849;

    public static final int svip_detail_svip_login_title_tv = 2131300850;

    public static final int svip_detail_svip_login_tv = 2131300851;

    public static final int svip_detail_svip_params_view = 2131300852;

    public static final int svip_detail_svip_sheji_title_tv = 2131300853;

    public static final int svip_detail_svip_sheji_tv = 2131300854;

    public static final int svip_detail_svip_zichan_iv = 2131300855;

    public static final int svip_detail_svip_zichan_title_tv = 2131300856;

    public static final int svip_detail_svip_zichan_tv = 2131300857;

    public static final int svip_detail_time_title_tv = 2131300858;

    public static final int svip_detail_time_tv = 2131300859;

    public static final int svip_detail_vip_label_iv = 2131300860;

    public static final int svip_detail_vip_params_title_tv = 2131300861;

    public static final int svip_detail_vip_params_tv = 2131300862;

    public static final int svip_detail_vip_params_view = 2131300863;

    public static final int svip_end_time = 2131300864;

    public static final int svip_end_time_txt = 2131300865;

    public static final int svip_expire_close_iv = 2131300866;

    public static final int svip_expire_ikonw_tv = 2131300867;

    public static final int svip_expire_message_tv = 2131300868;

    public static final int svip_expire_thanks_tv = 2131300869;

    public static final int svip_expire_title_view = 2131300870;

    public static final int svip_go_buy_tv = 2131300871;

    public static final int svip_icon = 2131300872;

    public static final int svip_list = 2131300873;

    public static final int svip_price1_tv = 2131300874;

    public static final int svip_price2_tv = 2131300875;

    public static final int svip_price3_tv = 2131300876;

    public static final int svip_recycler_view = 2131300877;

    public static final int svip_start_time = 2131300878;

    public static final int svip_start_time_txt = 2131300879;

    public static final int svip_text_layout = 2131300880;

    public static final int svip_title = 2131300881;

    public static final int svip_title_svip_tv = 2131300882;

    public static final int svip_title_view = 2131300883;

    public static final int svip_title_vip_tv = 2131300884;

    public static final int svip_top_background_iv = 2131300885;

    public static final int svip_viewer_inroom = 2131300886;

    public static final int svip_viewer_portrait = 2131300887;

    public static final int svip_viewer_root = 2131300888;

    public static final int svip_viewer_text_tv = 2131300889;

    public static final int svip_viewer_webp = 2131300890;

    public static final int sw_disturb = 2131300891;

    public static final int sw_notification = 2131300892;

    public static final int swipeRefreshLayout = 2131300893;

    public static final int swipe_refresh = 2131300894;

    public static final int swipe_refresh_hotfeed = 2131300895;

    public static final int swipe_refresh_join_list = 2131300896;

    public static final int swipe_refresh_latestfeed = 2131300897;

    public static final int swipe_refresh_view = 2131300898;

    public static final int switch_screen_iv = 2131300899;

    public static final int system_icon = 2131300900;

    public static final int system_title = 2131300901;

    public static final int system_unread_msg_num = 2131300902;

    public static final int tabLayout = 2131300903;

    public static final int tabMode = 2131300904;

    public static final int tabMoreLayout = 2131300905;

    public static final int tab_follow_red_point = 2131300906;

    public static final int tab_new_msg_red_point = 2131300907;

    public static final int tab_red_point = 2131300908;

    /**
     * The tag_ fields are plain int values like the others. Nothing here keeps them apart from the
     * view ids above, except that every value in this class differs from every other.
     */
    public static final int tag_accessibility_actions = 2131300909;

    public static final int tag_accessibility_clickable_spans = 2131300910;

    public static final int tag_accessibility_heading = 2131300911;

    public static final int tag_accessibility_pane_title = 2131300912;

    public static final int tag_button_status = 2131300913;

    public static final int tag_heart_num_can_show = 2131300914;

    public static final int tag_heart_num_count = 2131300915;

    public static final int tag_icon = 2131300916;

    public static final int tag_image = 2131300917;

    public static final int tag_need_change_style = 2131300918;

    public static final int tag_screen_reader_focusable = 2131300919;

    public static final int tag_transition_group = 2131300920;

    public static final int tag_unhandled_key_event_manager = 2131300921;

    public static final int tag_unhandled_key_listeners = 2131300922;

    public static final int takePhoto = 2131300923;

    public static final int takePhotoText = 2131300924;

    public static final int task_panel_container = 2131300925;

    public static final int task_panel_root_rule_btn = 2131300926;

    public static final int task_panel_root_title = 2131300927;

    public static final int task_panel_rule_content = 2131300928;

    public static final int task_panel_rule_tv = 2131300929;

    public static final int teen_patti_decor_iv = 2131300930;

    public static final int teen_patti_record_blue = 2131300931;

    /**
     * poker_1, poker_2 and poker_3 happen to be consecutive here (2131300932 to 2131300934).
     * Nothing in this class requires that order to hold. Code that reaches poker_3 as poker_1 + 2
     * depends on the values as written rather than on the names.
     */
    public static final int teen_patti_record_poker_1 = 2131300932;

    public static final int teen_patti_record_poker_2 = 2131300933;

    public static final int teen_patti_record_poker_3 = 2131300934;

    public static final int teen_patti_record_poker_type_tv = 2131300935;

    public static final int teen_patti_record_red = 2131300936;

    public static final int teen_patti_record_white = 2131300937;

    public static final int teen_patti_record_win_tag_blue = 2131300938;

    public static final int teen_patti_record_win_tag_red = 2131300939;

    public static final int teen_patti_record_win_tag_white = 2131300940;

    public static final int teen_patti_rule_2_detail_tv = 2131300941;

    public static final int teen_patti_setting_nav_rule = 2131300942;

    public static final int test_checkbox_android_button_tint = 2131300943;

    public static final int test_checkbox_app_button_tint = 2131300944;

    public static final int test_radiobutton_android_button_tint = 2131300945;

    public static final int test_radiobutton_app_button_tint = 2131300946;

    /**
     * text and text2 are separate values, 2131300947 and 2131300948. text2 is a name in its own
     * right, not a second copy of text.
     */
    public static final int text = 2131300947;

    public static final int text2 = 2131300948;

    public static final int textEnd = 2131300949;

    public static final int textSpacerNoButtons = 2131300950;

    public static final int textSpacerNoTitle = 2131300951;

    public static final int textStart = 2131300952;

    public static final int textView_content = 2131300953;

    public static final int textView_content_layout = 2131300954;

    public static final int textView_title = 2131300955;

    public static final int text_bg = 2131300956;

    public static final int text_bg_webp = 2131300957;

    public static final int text_camera = 2131300958;

    public static final int text_cancel = 2131300959;

    public static final int text_content_1 = 2131300960;

    public static final int text_content_1_bak = 2131300961;

    public static final int text_content_2 = 2131300962;

    public static final int text_content_3 = 2131300963;

    public static final int text_content_4 = 2131300964;

    public static final int text_content_5 = 2131300965;

    public static final int text_content_5_result_8 = 2131300966;

    public static final int text_content_6 = 2131300967;

    public static final int text_content_7 = 2131300968;

    public static final int text_gallery = 2131300969;

    public static final int text_gift_tv = 2131300970;

    public static final int text_input_end_icon = 2131300971;

    public static final int text_input_layout = 2131300972;

    public static final int text_input_start_icon = 2131300973;

    public static final int text_limit = 2131300974;

    public static final int text_one = 2131300975;

    public static final int text_progress_bar = 2131300976;

    public static final int text_three = 2131300977;

    public static final int text_two = 2131300978;

    public static final int textinput_counter = 2131300979;

    public static final int textinput_error = 2131300980;

    public static final int textinput_helper_text = 2131300981;

    public static final int textinput_placeholder = 2131300982;

    public static final int textinput_prefix_text = 2131300983;

    public static final int textinput_suffix_text = 2131300984;

    public static final int textview = 2131300985;

    public static final int thin_level = 2131300986;

    public static final int third_add_favor = 2131300987;

    public static final int third_bean_ll = 2131300988;

    public static final int third_king_bean_iv = 2131300989;

    public static final int third_king_bean_tv = 2131300990;

    public static final int third_king_layout = 2131300991;

    public static final int third_king_levelView = 2131300992;

    public static final int third_king_nickname = 2131300993;

    public static final int third_king_portrait = 2131300994;

    public static final int thumbnail = 2131300995;

    public static final int thumbnail_anim = 2131300996;

    public static final int tick_list_layout = 2131300997;

    public static final int time = 2131300998;

    public static final int timeRemindView;

    public static final int time_and_nick = 2131301000;

    public static final int time_countdown_layout = 2131301001;

    public static final int time_countdown_text = 2131301002;

    public static final int time_ly = 2131301003;

    public static final int time_remind_view = 2131301004;

    public static final int time_title = 2131301005;

    public static final int time_tv = 2131301006;

    public static final int time_up_hit_view = 2131301007;

    public static final int timepicker = 2131301008;

    public static final int timer_progress_view = 2131301009;

    public static final int timer_view = 2131301010;

    public static final int timesView;

    public static final int timestamp = 2131301012;

    public static final int tip_charge = 2131301013;

    /**
     * Holds only static int constants, one per name, so the class is never instantiated for use. Each
     * constant with a literal is a compile-time constant. Java copies such values into every class
     * that reads them, so a changed value reaches other classes only after they are recompiled. Every
     * shown value is distinct, so one int maps back to exactly one name, and code that switches on
     * these ids or stores them as keys depends on that.
     */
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

    /**
     * Resource ids of views.
     */
    /**
     * These fields have no initializer, so each one is a blank final that the static block must
     * assign exactly once. A missing or repeated assignment fails to compile. Because the value
     * comes from a static initializer rather than a constant expression, these are not
     * compile-time constants. They cannot be used as switch case labels or annotation arguments.
     * Every read goes through this class and triggers its static block on first access.
     */
    public static final int dressView;
    public static final int emojiContainer;
    public static final int emojiDescView;
    public static final int emojiInfoLayout;
    public static final int emojiSelectLayout;
    public static final int emojiTopRecyclerView;
    public static final int emojiViewPager;
    /**
     * emojiViewPager (2131297585) and emoji_view_pager (2131297591) are separate fields with
     * separate ids, so code must pick the one that matches the view it looks up.
     */
    public static final int emoji_index_point_container;
    public static final int emoji_recycler_view;
    public static final int emoji_view_pager;
    public static final int emptyView;
    public static final int getAccountView;
    public static final int giftItemView;
    public static final int giftMaxView;
    public static final int giftMiddleView;
    public static final int giftMinView;
    public static final int giftNumGroup;
    public static final int giftNumView;
    public static final int giftView;
    /**
     * From here on each field has a constant initializer, which makes it a compile-time constant.
     * Java copies such values into every class that reads them, so a changed number only reaches
     * callers that are recompiled with this class. The values run one apart in declaration order,
     * from vip_anchor_right_light at 2131301476 to zui_webview at 2131301685. That is 210
     * consecutive values over 210 fields, with the blank finals in this run filled in by the
     * static block. No two fields in the class share a value, so each id resolves to a single
     * view.
     */
    public static final int vip_anchor_right_light = 2131301476;
    public static final int vip_anchor_self_iv = 2131301477;
    public static final int vip_anchor_self_medal = 2131301478;
    public static final int vip_anchor_self_name = 2131301479;
    public static final int vip_anchor_suggest_bg = 2131301480;
    public static final int vip_anchor_suggest_cast_iv = 2131301481;
    public static final int vip_anchor_suggest_cast_level = 2131301482;
    public static final int vip_anchor_suggest_cast_name = 2131301483;
    public static final int vip_anchor_suggest_root = 2131301484;
    public static final int vip_anchor_suggest_top_ll = 2131301485;
    public static final int vip_anchor_suggest_user_name = 2131301486;
    public static final int vip_anchor_top_root = 2131301487;
    public static final int vip_card_bg = 2131301488;
    public static final int vip_end_time = 2131301489;
    public static final int vip_end_time_txt = 2131301490;
    public static final int vip_float_anim = 2131301491;
    public static final int vip_float_fixed_tv = 2131301492;
    public static final int vip_float_iv = 2131301493;
    public static final int vip_float_name_tv = 2131301494;
    public static final int vip_head_anim = 2131301495;
    public static final int vip_head_viewgroup = 2131301496;
    public static final int vip_high_light = 2131301497;
    public static final int vip_icon_view = 2131301498;
    public static final int vip_left_view = 2131301499;
    public static final int vip_marquee_bg = 2131301500;
    public static final int vip_marquee_tv = 2131301501;
    public static final int vip_price_bg = 2131301502;
    public static final int vip_prop_msg_bg = 2131301503;
    public static final int vip_r_head_anim = 2131301504;
    public static final int vip_r_tail_anim = 2131301505;
    public static final int vip_r_viewgroup = 2131301506;
    public static final int vip_recommend_medal_view = 2131301507;
    public static final int vip_recommend_nick_view = 2131301508;
    public static final int vip_recommend_pic_mask_view = 2131301509;
    public static final int vip_recommend_pic_view = 2131301510;
    public static final int vip_recommend_tv = 2131301511;
    public static final int vip_return_value_tv = 2131301512;
    public static final int vip_room_border = 2131301513;
    public static final int vip_room_border_stub = 2131301514;
    public static final int vip_sell_price = 2131301515;
    public static final int vip_start_time = 2131301516;
    public static final int vip_start_time_txt = 2131301517;
    public static final int vip_tail_anim = 2131301518;
    public static final int vip_tail_chunije_anim = 2131301519;
    public static final int vip_text_view = 2131301520;
    public static final int vip_time = 2131301521;
    public static final int vip_title = 2131301522;
    public static final int vip_tv_bubble = 2131301523;
    public static final int vip_viewe_r_level = 2131301524;
    public static final int vip_viewe_r_level_lv = 2131301525;
    public static final int vip_viewe_r_nickname = 2131301526;
    public static final int vip_viewer_exclusive_inroom = 2131301527;
    public static final int vip_viewer_exclusive_iv = 2131301528;
    public static final int vip_viewer_exclusive_root = 2131301529;
    public static final int vip_viewer_exclusive_text_layout = 2131301530;
    public static final int vip_viewer_exclusive_text_tv = 2131301531;
    public static final int vip_viewer_inroom = 2131301532;
    public static final int vip_viewer_level = 2131301533;
    public static final int vip_viewer_level_lv = 2131301534;
    public static final int vip_viewer_nickname = 2131301535;
    public static final int vip_viewgroup = 2131301536;
    public static final int vipviewer_view = 2131301537;
    public static final int visible = 2131301538;
    public static final int visible_removing_fragment_view_tag = 2131301539;
    public static final int voice_money_iv = 2131301540;
    public static final int voice_title_view = 2131301541;
    public static final int voice_view = 2131301542;
    public static final int vote_container = 2131301543;
    public static final int vote_container1 = 2131301544;
    public static final int vote_container2 = 2131301545;
    public static final int vote_container3 = 2131301546;
    public static final int vote_container4 = 2131301547;
    public static final int vote_container_small = 2131301548;
    public static final int vote_progress = 2131301549;
    public static final int vote_was_this_helpful = 2131301550;
    public static final int wave_view = 2131301551;
    public static final int weak = 2131301552;
    public static final int web_game_corner_container = 2131301553;
    public static final int web_root_container_view = 2131301554;
    public static final int web_view = 2131301555;
    public static final int web_view_promotion = 2131301556;
    public static final int webp_background_view = 2131301557;
    public static final int webp_close_view = 2131301558;
    public static final int webp_loading_view = 2131301559;
    public static final int webp_medal_bottom_anim_view = 2131301560;
    public static final int webp_medal_view = 2131301561;
    public static final int webp_panel = 2131301562;
    public static final int webp_show_view = 2131301563;
    public static final int webp_star_view = 2131301564;
    public static final int wechat_holder = 2131301565;
    public static final int wechat_session_share = 2131301566;
    public static final int wechat_timeline_share = 2131301567;
    public static final int week_container = 2131301568;
    /**
     * The static block gives welfareCountTv 2131301569 and welfareEmptyLayout 2131301570. That
     * keeps the run unbroken between week_container (2131301568) and welfareExchageImg
     * (2131301571). Moving a field between the static block and an initializer changes whether it
     * is a compile-time constant, but its number must stay the same.
     */
    public static final int welfareCountTv;
    public static final int welfareEmptyLayout;
    public static final int welfareExchageImg = 2131301571;
    /**
     * The static block gives welfareGiftRecycle, welfareNumber and welfareRadioGroup the values
     * 2131301572 to 2131301574. These sit between welfareExchageImg (2131301571) and
     * welfareRecycleView (2131301575).
     */
    public static final int welfareGiftRecycle;
    public static final int welfareNumber;
    public static final int welfareRadioGroup;
    public static final int welfareRecycleView = 2131301575;
    public static final int welfareScroll = 2131301576;
    /**
     * The static block gives welfareSortTv 2131301577 and welfareStartImg 2131301578, which fall
     * between welfareScroll (2131301576) and welfare_exchange_layout (2131301579).
     */
    public static final int welfareSortTv;
    public static final int welfareStartImg;
    public static final int welfare_exchange_layout = 2131301579;
    public static final int wheelLayout = 2131301580;
    /**
     * The static block gives wheelView 2131301581, between wheelLayout (2131301580) and wheel_view
     * (2131301582). wheelView and wheel_view differ only in case and underscore, so they are
     * distinct fields with distinct ids.
     */
    public static final int wheelView;
    public static final int wheel_view = 2131301582;
    public static final int wheel_view1 = 2131301583;
    public static final int wheel_view2 = 2131301584;
    public static final int wheel_view3 = 2131301585;
    public static final int wide = 2131301586;
    /**
     * The static block gives winTitle 2131301587 and winValue 2131301588, between wide
     * (2131301586) and win_bonus (2131301589).
     */
    public static final int winTitle;
    public static final int winValue;
    public static final int win_bonus = 2131301589;
    public static final int win_bonus_content_one = 2131301590;
    public static final int win_bonus_content_two = 2131301591;
    public static final int winner_dialog_close = 2131301592;
    public static final int wish_back_click_view = 2131301593;
    public static final int wish_task_arrow_icon = 2131301594;
    public static final int wish_task_bottom_recyclerview = 2131301595;
    public static final int wish_task_bottom_status_text = 2131301596;
    public static final int wish_task_bottom_status_viewgroup = 2131301597;
    public static final int wish_task_bottom_view = 2131301598;
    public static final int wish_task_content_text = 2131301599;
    public static final int wish_task_count_text = 2131301600;
    public static final int wish_task_horizontal_recyclerview = 2131301601;
    public static final int wish_task_middle_view = 2131301602;
    public static final int wish_task_root_view = 2131301603;
    public static final int wish_task_title = 2131301604;
    public static final int wish_task_title_text = 2131301605;
    public static final int wish_task_title_view = 2131301606;
    public static final int wish_task_top_icon = 2131301607;
    public static final int wish_task_top_reward_text = 2131301608;
    public static final int wish_task_top_status_text = 2131301609;
    public static final int wish_task_top_status_viewgroup = 2131301610;
    public static final int wish_task_top_target_text = 2131301611;
    public static final int witdhraw_cash = 2131301612;
    public static final int withText = 2131301613;
    public static final int withinBounds = 2131301614;
    public static final int word_container = 2131301615;
    public static final int wrap = 2131301616;
    public static final int wrap_content = 2131301617;
    public static final int year = 2131301618;
    public static final int year_input = 2131301619;
    public static final int zero_corner_chip = 2131301620;
    public static final int zhanwei = 2131301621;
    public static final int zipcode_input = 2131301622;
    public static final int zipcode_input_layout = 2131301623;
    public static final int zs_avatar_view_image_view = 2131301624;
    public static final int zs_avatar_view_text_view = 2131301625;
    public static final int zs_request_toolbar_avatar_1 = 2131301626;
    public static final int zs_request_toolbar_avatar_2 = 2131301627;
    public static final int zs_request_toolbar_avatar_3 = 2131301628;
    public static final int zs_request_toolbar_avatar_4 = 2131301629;
    public static final int zs_request_toolbar_avatar_5 = 2131301630;
    public static final int zui_answer_bot_contact_options_container = 2131301631;
    public static final int zui_answer_bot_contact_options_header = 2131301632;
    public static final int zui_article_icon = 2131301633;
    public static final int zui_article_snippet = 2131301634;
    public static final int zui_article_title = 2131301635;
    public static final int zui_avatar_container = 2131301636;
    public static final int zui_avatar_image = 2131301637;
    public static final int zui_avatar_letter = 2131301638;
    public static final int zui_cell_agent_file_view = 2131301639;
    public static final int zui_cell_agent_image_view = 2131301640;
    public static final int zui_cell_end_user_file_view = 2131301641;
    public static final int zui_cell_end_user_image = 2131301642;
    public static final int zui_cell_end_user_message = 2131301643;
    public static final int zui_cell_file_app_icon = 2131301644;
    public static final int zui_cell_file_container = 2131301645;
    public static final int zui_cell_file_description = 2131301646;
    public static final int zui_cell_label_message = 2131301647;
    public static final int zui_cell_label_supplementary_label = 2131301648;
    public static final int zui_cell_label_text_field = 2131301649;
    public static final int zui_cell_status_view = 2131301650;
    public static final int zui_cell_text_field = 2131301651;
    public static final int zui_cell_typing_indicator_image = 2131301652;
    public static final int zui_contact_option_name = 2131301653;
    public static final int zui_container_web_view = 2131301654;
    public static final int zui_conversation_view = 2131301655;
    public static final int zui_conversation_view_root = 2131301656;
    public static final int zui_failed_message_delete = 2131301657;
    public static final int zui_failed_message_retry = 2131301658;
    public static final int zui_fifth_avatar = 2131301659;
    public static final int zui_file_cell_name = 2131301660;
    public static final int zui_first_article_suggestion = 2131301661;
    public static final int zui_first_avatar = 2131301662;
    public static final int zui_fourth_avatar = 2131301663;
    public static final int zui_header_article_suggestions = 2131301664;
    public static final int zui_image_cell_image = 2131301665;
    public static final int zui_input_box = 2131301666;
    public static final int zui_lost_connection_button = 2131301667;
    public static final int zui_lost_connection_label = 2131301668;
    public static final int zui_lost_connection_view = 2131301669;
    public static final int zui_message_copy = 2131301670;
    public static final int zui_navbar = 2131301671;
    /**
     * Java names are case-sensitive, so zui_progressBar (2131301672) and zui_progressbar
     * (2131301673) are two fields with two ids, and swapping them at a call site changes which
     * view is found.
     */
    public static final int zui_progressBar = 2131301672;
    public static final int zui_progressbar = 2131301673;
    public static final int zui_recycler_cell = 2131301674;
    public static final int zui_response_option_text = 2131301675;
    public static final int zui_response_options_recycler = 2131301676;
    public static final int zui_second_article_suggestion = 2131301677;
    public static final int zui_second_avatar = 2131301678;
    public static final int zui_system_message_text = 2131301679;
    public static final int zui_third_article_suggestion = 2131301680;
    public static final int zui_third_avatar = 2131301681;
    public static final int zui_toolbar = 2131301682;
    public static final int zui_toolbar_compat_shadow = 2131301683;
    public static final int zui_view_input_box = 2131301684;
    public static final int zui_webview = 2131301685;

    static {
        // Each assignment is a plain literal, so the order inside this block does not change any
        // value. The block runs once, when the class is initialized, and it finishes before any
        // other class can read these fields. The values ascend in declaration order, from
        // 2131296289 here to 2131301588 for winValue.
        abandonTvAgagin = 2131296289;
        abandonTvCancel = 2131296290;
        activityBack = 2131296403;
        activityOrnamentRecyclerView = 2131296404;
        activityTipView = 2131296405;
        activityTitleView = 2131296407;
        adventuresLayout = 2131296456;
        adventuresMarquee = 2131296457;
        avatarBorderLoadProgressBar = 2131296581;
        avatarBorderView = 2131296582;
        avatarBottomView = 2131296583;
        avatarNameView = 2131296585;
        avatarStatusView = 2131296586;
        avatarView = 2131296587;
        backgroundNameView = 2131296597;
        backgroundStatusView = 2131296598;
        butLess = 2131296899;
        butPlus = 2131296900;
        buyBtn = 2131296911;
        cancelBtn = 2131296924;
        chartLastView = 2131297006;
        closeBtn = 2131297054;
        closeRuleImage = 2131297055;
        coinBuyTitleView = 2131297119;
        coinOrnamentRecyclerView = 2131297120;
        confirmBtn = 2131297168;
        constraintLayout2 = 2131297175;
        contentBottomView = 2131297185;
        countDownIv = 2131297210;
        dialogClose = 2131297364;
        dialogConfirm = 2131297365;
        dialogIntegralLayout = 2131297371;
        dialogLotteryLayout = 2131297372;
        dialogRuleLayout = 2131297375;
        dressNameView = 2131297545;
        dressPriceView = 2131297546;
        dressView = 2131297547;
        emojiContainer = 2131297576;
        emojiDescView = 2131297577;
        emojiInfoLayout = 2131297578;
        emojiSelectLayout = 2131297581;
        emojiTopRecyclerView = 2131297583;
        emojiViewPager = 2131297585;
        emoji_index_point_container = 2131297586;
        emoji_recycler_view = 2131297589;
        emoji_view_pager = 2131297591;
        emptyView = 2131297594;
        getAccountView = 2131297932;
        giftItemView = 2131297938;
        giftMaxView = 2131297941;
        giftMiddleView = 2131297942;
        giftMinView = 2131297943;
        giftNumGroup = 2131297944;
        giftNumView = 2131297945;
        giftView = 2131297946;
        gift_loading_pb = 2131298018;
        gift_loading_tv = 2131298019;
        icBackView = 2131298303;
        indicatorBg = 2131298438;
        indicatorView = 2131298440;
        integralFailTv = 2131298462;
        integralRecordImage = 2131298463;
        integralRecycleView = 2131298464;
        integralRuleTv = 2131298465;
        integralSmart = 2131298466;
        itemBuyBg = 2131298505;
        itemBuyBtn = 2131298506;
        itemBuyGroup = 2131298507;
        item_emoji_icon_view = 2131298650;
        item_emoji_name_view = 2131298651;
        item_party_top_bar_portrait_view = 2131298886;
        item_party_top_bar_position_view = 2131298887;
        kaiGangDrawee = 2131299061;
        kaiGangLayout = 2131299062;
        loadingProgressBar = 2131299265;
        lossTitle = 2131299295;
        lossValue = 2131299296;
        lotteryImg = 2131299297;
        lotteryRecycleView = 2131299300;
        lotteryTvName = 2131299301;
        lotteryTvTips = 2131299302;
        lotteryTvTips1 = 2131299303;
        mBottomInfoItem = 2131299322;
        mGiftIndicator = 2131299323;
        mIndicator = 2131299324;
        mMeTitleTv = 2131299325;
        mProgressBar = 2131299326;
        mRecyclerView = 2131299327;
        magicIndicator = 2131299328;
        masterAvatar = 2131299339;
        masterAvatarView = 2131299340;
        masterNickView = 2131299342;
        masterPkInfo = 2131299343;
        masterWinLabelView = 2131299344;
        masterWinView = 2131299345;
        moreRecycleView = 2131299541;
        moreWelfareExchage = 2131299542;
        myBillView = 2131299574;
        myDressLayout = 2131299575;
        myOrnamentNumView = 2131299576;
        myOtherTv = 2131299577;
        ornamentHelpView = 2131299741;
        ornamentViewPager = 2131299743;
        partyBackgroundView = 2131299815;
        partyContentLayout = 2131299816;
        partyIcon = 2131299817;
        partyIconLabel = 2131299818;
        partyInfoTitleView = 2131299819;
        partyScrollView = 2131299822;
        pkDiffView = 2131299946;
        pkMasterAvatar = 2131299949;
        pkMasterAvatarView = 2131299950;
        pkMasterNickView = 2131299951;
        pkMasterWinLabelView = 2131299952;
        pkMasterWinView = 2131299953;
        pkRocketView = 2131299956;
        pkStar = 2131299957;
        pkStartView = 2131299958;
        pkSwitch = 2131299959;
        privateAgree = 2131300182;
        privateRefuse = 2131300183;
        privateText = 2131300184;
        progressView = 2131300196;
        punchBtn = 2131300216;
        rankBottomNumView = 2131300247;
        rankListBg = 2131300250;
        rechargeView = 2131300320;
        recordTv = 2131300328;
        recyclerBg = 2131300346;
        redEnvelopeAmountView = 2131300353;
        redEnvelopeContent = 2131300354;
        redEnvelopeContentEditText = 2131300355;
        redEnvelopeCountView = 2131300356;
        redEnvelopeEditText = 2131300357;
        redEnvelopeFromView = 2131300359;
        redEnvelopeInfoGroup = 2131300360;
        refreshLayout = 2131300397;
        replyView = 2131300428;
        rootView = 2131300587;
        ruleTv = 2131300599;
        selectAllView = 2131300652;
        sendAmount = 2131300656;
        sendAmountLayout = 2131300657;
        sendRedEnvelopeBtn = 2131300658;
        subPanelEmoji = 2131300802;
        successConfirm = 2131300813;
        timeRemindView = 2131300999;
        timesView = 2131301011;
        titleView = 2131301020;
        userAddressEdit = 2131301232;
        userBottomTitleView = 2131301234;
        userCodeEdit = 2131301235;
        userCoinView = 2131301237;
        userEmailEdit = 2131301238;
        userMobileEdit = 2131301241;
        userNameEdit = 2131301243;
        viewPager = 2131301349;
        view_root_view = 2131301450;
        welfareCountTv = 2131301569;
        welfareEmptyLayout = 2131301570;
        welfareGiftRecycle = 2131301572;
        welfareNumber = 2131301573;
        welfareRadioGroup = 2131301574;
        welfareSortTv = 2131301577;
        welfareStartImg = 2131301578;
        wheelView = 2131301581;
        winTitle = 2131301587;
        winValue = 2131301588;
    }
}
