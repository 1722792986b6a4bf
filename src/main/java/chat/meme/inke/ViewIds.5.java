package chat.meme.inke;

/**
 * Holds one int view id per name. Every initialized field is a compile-time constant, so Java
 * copies its value into each class that reads it when that class is compiled. Changing a number
 * here has no effect on those classes until they are recompiled too.
 */
public final class ViewIds {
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
}
