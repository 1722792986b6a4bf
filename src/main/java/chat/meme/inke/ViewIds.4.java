package chat.meme.inke;

/**
 * Each field holds the int of the R.id field with the same name, so a view can be found, set or
 * compared through either one with the same result. Each field name must match an android:id name
 * in the resource files exactly, because the R.id field it reads is generated from that name. If
 * an id is renamed in XML and not here, this class no longer compiles. The values come from the
 * resource build and can shift when resources are added or removed. They are only meaningful
 * within one build, so never write them to preferences, files or network payloads and expect them
 * to match later.
 */
public final class ViewIds {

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
}
