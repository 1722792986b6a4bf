package chat.meme.inke;

/**
 * Resource ids of views.
 */
@SuppressWarnings("unused")
public final class ViewIds {
    /**
     * These fields have no initializer, so each one is a blank final that the static block must
     * assign exactly once. A missing or repeated assignment fails to compile. Because the value
     * comes from a static initializer rather than a constant expression, these are not
     * compile-time constants. They cannot be used as switch case labels or annotation arguments.
     * Every read goes through this class and triggers its static block on first access.
     */
    public static final int abandonTvAgagin;
    public static final int abandonTvCancel;
    public static final int activityBack;
    public static final int activityOrnamentRecyclerView;
    public static final int activityTipView;
    public static final int activityTitleView;
    public static final int adventuresLayout;
    public static final int adventuresMarquee;
    public static final int avatarBorderLoadProgressBar;
    public static final int avatarBorderView;
    public static final int avatarBottomView;
    public static final int avatarNameView;
    public static final int avatarStatusView;
    public static final int avatarView;
    public static final int backgroundNameView;
    public static final int backgroundStatusView;
    public static final int butLess;
    public static final int butPlus;
    public static final int buyBtn;
    public static final int cancelBtn;
    public static final int chartLastView;
    public static final int closeBtn;
    public static final int closeRuleImage;
    public static final int coinBuyTitleView;
    public static final int coinOrnamentRecyclerView;
    public static final int confirmBtn;
    public static final int constraintLayout2;
    public static final int contentBottomView;
    public static final int countDownIv;
    public static final int dialogClose;
    public static final int dialogConfirm;
    public static final int dialogIntegralLayout;
    public static final int dialogLotteryLayout;
    public static final int dialogRuleLayout;
    public static final int dressNameView;
    public static final int dressPriceView;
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
    public static final int gift_loading_pb;
    public static final int gift_loading_tv;
    public static final int icBackView;
    public static final int indicatorBg;
    public static final int indicatorView;
    public static final int integralFailTv;
    public static final int integralRecordImage;
    public static final int integralRecycleView;
    public static final int integralRuleTv;
    public static final int integralSmart;
    public static final int itemBuyBg;
    public static final int itemBuyBtn;
    public static final int itemBuyGroup;
    public static final int item_emoji_icon_view;
    public static final int item_emoji_name_view;
    public static final int item_party_top_bar_portrait_view;
    public static final int item_party_top_bar_position_view;
    public static final int kaiGangDrawee;
    public static final int kaiGangLayout;
    public static final int loadingProgressBar;
    public static final int lossTitle;
    public static final int lossValue;
    public static final int lotteryImg;
    public static final int lotteryRecycleView;
    public static final int lotteryTvName;
    public static final int lotteryTvTips;
    public static final int lotteryTvTips1;
    public static final int mBottomInfoItem;
    public static final int mGiftIndicator;
    public static final int mIndicator;
    public static final int mMeTitleTv;
    public static final int mProgressBar;
    public static final int mRecyclerView;
    public static final int magicIndicator;
    public static final int masterAvatar;
    public static final int masterAvatarView;
    public static final int masterNickView;
    public static final int masterPkInfo;
    public static final int masterWinLabelView;
    public static final int masterWinView;
    public static final int moreRecycleView;
    public static final int moreWelfareExchage;
    public static final int myBillView;
    public static final int myDressLayout;
    public static final int myOrnamentNumView;
    public static final int myOtherTv;
    public static final int ornamentHelpView;
    public static final int ornamentViewPager;
    public static final int partyBackgroundView;
    public static final int partyContentLayout;
    public static final int partyIcon;
    public static final int partyIconLabel;
    public static final int partyInfoTitleView;
    public static final int partyScrollView;
    public static final int pkDiffView;
    public static final int pkMasterAvatar;
    public static final int pkMasterAvatarView;
    public static final int pkMasterNickView;
    public static final int pkMasterWinLabelView;
    public static final int pkMasterWinView;
    public static final int pkRocketView;
    public static final int pkStar;
    public static final int pkStartView;
    public static final int pkSwitch;
    public static final int privateAgree;
    public static final int privateRefuse;
    public static final int privateText;
    public static final int progressView;
    public static final int punchBtn;
    public static final int rankBottomNumView;
    public static final int rankListBg;
    public static final int rechargeView;
    public static final int recordTv;
    public static final int recyclerBg;
    public static final int redEnvelopeAmountView;
    public static final int redEnvelopeContent;
    public static final int redEnvelopeContentEditText;
    public static final int redEnvelopeCountView;
    public static final int redEnvelopeEditText;
    public static final int redEnvelopeFromView;
    public static final int redEnvelopeInfoGroup;
    public static final int refreshLayout;
    public static final int replyView;
    public static final int rootView;
    public static final int ruleTv;
    public static final int selectAllView;
    public static final int sendAmount;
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
