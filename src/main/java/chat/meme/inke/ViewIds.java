package chat.meme.inke;

// View id constants.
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
}
