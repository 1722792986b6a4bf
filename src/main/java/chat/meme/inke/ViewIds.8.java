package chat.meme.inke;

/**
 * Constants naming individual views, one int per name. Names are in case-sensitive ASCII order and
 * each value is one more than the field before it. Fields given a literal value are compile-time
 * constants, so javac copies the number into every class that reads them. Changing or renumbering
 * a value does nothing for those classes until they are recompiled. The literal values are also
 * usable as switch case labels.
 */
public final class ViewIds {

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

}
