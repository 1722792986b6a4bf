package chat.meme.inke;

// Resource id constants for views.
public final class ViewIds {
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
}
