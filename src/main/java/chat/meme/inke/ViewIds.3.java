package chat.meme.inke;

/**
 * Table of int identifiers with one public static final field per name; the class holds no state
 * and no behaviour. Names run in case-sensitive character order, so an uppercase letter sorts
 * before an underscore (constraintLayout before constraint_root, dialogCancel before
 * dialog_alert_list). Each value given is exactly one more than the one above it. An added name
 * that keeps both orders takes the next value, and every later value then moves up by one.
 */
public final class ViewIds {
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
}
