package chat.meme.inke;

/** View IDs in the same form as {@code R.id.X}. */
@SuppressWarnings("ALL")
public final class ViewIds {
  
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
}
