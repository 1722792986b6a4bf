/*
 * Lays out a vertical column of 40dp activity entry views on the right side of a live room, one
 * per LiveRoomActBean, on a 48dp pitch inside a FrameLayout, with a divider before the third slot
 * and an expand button once more than two slots are filled. setOperateList copies the beans into
 * operateList, and layoutOperateViews rebuilds every child through createOperateView, which picks
 * a view class by activity code; showOperateBean instead edits the list and appends one view in
 * place. Hot-rank and gold-egg entries depend on operateStates: until stateChangeListener marks
 * their code active, they are held aside in hotRankBean or goldEggBean and take no slot, and
 * marking them active triggers a rebuild. setIds and setOnBottomOperateClickListener supply values
 * that are read while views are created, so they should come before a layout, and detaching from
 * the window calls reset.
 */
package chat.meme.inke.operate_activity.room_view.right;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.FetchSmallChargeResponse;
import chat.meme.inke.day_signin.animation.SignInAnimations;
import chat.meme.inke.day_signin.services.OnDaySignInAnimListener;
import chat.meme.inke.onewall.OneWallEntranceView;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.bingo.operate.BingoGameOperateView;
import chat.meme.inke.operate_activity.gift_birth.CommonSuchAsBirthOperateView;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessChatStatusEntity;
import chat.meme.inke.operate_activity.guessing.operate.GuessingRightOperateView;
import chat.meme.inke.operate_activity.room_view.achievement.RoomAchievementOperateView;
import chat.meme.inke.operate_activity.room_view.bottom.OnBottomOperateClickListener;
import chat.meme.inke.operate_activity.room_view.box.RoomBoxOperateView;
import chat.meme.inke.operate_activity.room_view.competition.GiftCompetitionView;
import chat.meme.inke.operate_activity.room_view.competition.IGiftCompetitionService;
import chat.meme.inke.operate_activity.room_view.first_deposit.FirstDepositOperateView;
import chat.meme.inke.operate_activity.room_view.first_payment.RoomOperateFirstPaymentView;
import chat.meme.inke.operate_activity.room_view.goldegg.GoldEggOperateView;
import chat.meme.inke.operate_activity.room_view.goldegg.bean.GoldEggActivityBean;
import chat.meme.inke.operate_activity.room_view.grab_popular.GrabHotRankController;
import chat.meme.inke.operate_activity.room_view.grab_popular.RoomGrabHotRankOperateView;
import chat.meme.inke.operate_activity.room_view.new_giftbag.RoomNewGiftBagOperateView;
import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView;
import chat.meme.inke.rtm.RtmActivityMessage;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.view.bubble.BubblePopupWindow;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

public class RoomRightOperateView extends LinearLayout {
    /**
     * Context given to the constructor; every entry view and the divider line are created with it.
     */
    Context hostContext;

    /**
     * Holds entry views positioned by top margin rather than stacked by the layout; once three or
     * more slots are filled, child position 2 is the divider line, so slot counts subtract one for
     * it.
     */
    @BindView(R.id.ll_child_container)
    FrameLayout  childContainerView;
    @BindView(R.id.iv_expand)
    ImageView    expandView;
    /**
     * Wrapper of the expand button; shown only when more than two slots are filled.
     */
    @BindView(R.id.fl_expand_container)
    FrameLayout  moreView;
    /**
     * True while the column shows all slots; createOperateView gives slots from index 2 onward a
     * real top margin only while this is set, otherwise they sit at 0dp.
     */
    boolean expanded  = false;
    /**
     * Answered to OneWallEntranceView through oneWallService and changed only by setIsInUiPage.
     */
    boolean inUiPage  = true;

    /**
     * Created anew by each setOnBottomOperateClickListener call and cleared by reset; without it a
     * hot-rank entry whose state is unknown is neither shown nor queried.
     */
    private GrabHotRankController         hotRankHelper;
    private OnBottomOperateClickListener  bottomClickListener;
    private IGiftCompetitionService       giftCompetitionService;
    private long                          userId;
    private long                          roomId;
    private BubblePopupWindow             followPopup;
    /**
     * Allows one automatic hot-rank follow tip; showPopupTips clears it after any tip it opens and
     * enableFollowToast sets it again.
     */
    private boolean                       followToastEnabled = true;
    private BubblePopupWindow             firstDepositPopup;
    /**
     * Flag from setIds that is passed to most bind calls; when true it keeps the gold-egg entry
     * out of the column and makes updateChildView ignore egg updates.
     */
    private boolean                       firstDepositFlag   = false;
    /**
     * Hot-rank bean held aside while HOTRANK is not active in operateStates; onStateChanged puts
     * it back into operateList.
     */
    private LiveRoomActBean               hotRankBean;
    /**
     * Chat id from the last non-empty setOperateList, reused when state changes or updates rebuild
     * the column.
     */
    private String                        requestTag;
    /**
     * Beans in display order; replaceOperateList refills it in place, so the list returned by
     * getDataList keeps tracking it.
     */
    private List<LiveRoomActBean>         operateList        = new ArrayList<>();
    /**
     * Activity codes whose live state has been confirmed; only HOTRANK and GOLDEGG are looked up,
     * and a key mapped to true lets createOperateView build that entry.
     */
    private Map<RoomOperateCode, Boolean> operateStates      = new HashMap<>();
    /**
     * Gold-egg bean held aside while GOLDEGG is not active, set either by setGoldEggBean or by
     * showOperateBean when it takes an inactive egg out of operateList.
     */
    private LiveRoomActBean               goldEggBean;

    /**
     * 状态收集
     */
    private OnOperateStateChangeListener  stateChangeListener = new OnOperateStateChangeListener() {
        // Tapping the first-deposit entry closes its tip bubble if it is open.
        @Override
        public void onClickFirstDepositView() {
            dismissPopup(firstDepositPopup);
        }

        // A tap on an entry reports here and opens the countdown tip beside the hot-rank entry
        // when one is shown; if the follow bubble is already open, showPopupTips closes it
        // instead.
        @Override
        public void onClickOperateView() {
            //点击全民热点的时候给与一个提示
            if (getContext() != null) showHotRankFollowToast(getContext().getString(R.string.popular_countdowntoast));
        }

        @Override
        public void onStateChanged(boolean state, RoomOperateCode code) {
            if (operateStates == null) {
                operateStates = new HashMap<>();
            }
            // has tells whether any HOTRANK bean is already listed, so the held-aside bean is
            // never added twice.
            boolean has = false;
            for (int i = 0; i < operateList.size(); i++) {
                if (operateList.get(i).activityCode() == RoomOperateCode.HOTRANK) {
                    has = true;
                    break;
                }
            }
            // Activating an untracked code marks it and rebuilds all views, so createOperateView
            // now builds the hot-rank view instead of asking the controller again; a repeated
            // activation does nothing. Deactivation only untracks the code and drops the
            // held-aside bean from the list, without a rebuild, so a view already on screen stays
            // until the next layout.
            if (state) {
                if (!operateStates.containsKey(code)) {
                    operateStates.put(code, true);
                    // 列表中没有热点活动时把暂存的热点活动加回来
                    if (!has && hotRankBean != null) {
                        operateList.add(hotRankBean);
                    }
                    layoutOperateViews(operateList, requestTag);
                }
            } else {
                if (operateStates.containsKey(code)) {
                    operateStates.remove(code);
                }
                if (has && hotRankBean != null) {
                    operateList.remove(hotRankBean);
                }
            }
        }

        @Override
        public void onStateChangedGoldEgg(boolean state, RoomOperateCode code) {
            if (operateStates == null) {
                operateStates = new HashMap<>();
            }
            boolean has = false;
            for (int i = 0; i < operateList.size(); i++) {
                if (operateList.get(i).activityCode() == RoomOperateCode.GOLDEGG) {
                    has = true;
                    break;
                }
            }
            // Follows the same steps as onStateChanged, but for GOLDEGG.
            if (state) {
                if (!operateStates.containsKey(code)) {
                    operateStates.put(code, true);
                    // 列表中没有金蛋活动时把暂存的金蛋活动加回来
                    if (!has && goldEggBean != null) {
                        operateList.add(goldEggBean);
                    }
                    layoutOperateViews(operateList, requestTag);
                }else{

                    if (!has && goldEggBean != null) {
                        operateList.add(goldEggBean);
                    }

                    if (goldEggBean != null){
                        showOperateBean(goldEggBean, false, true);
                    }
                }
            } else {
                if (operateStates.containsKey(code)) {
                    operateStates.remove(code);
                }
                if (has && goldEggBean != null) {
                    operateList.remove(goldEggBean);
                }
            }
        }

        // Only gold-egg updates are acted on; any other code is ignored here.
        @Override
        public void onUpdateOperateView(RoomOperateCode eventType, LiveRoomActBean liveRoomActBean, boolean removeGuess, boolean isStartGuess) {
            if (eventType == RoomOperateCode.GOLDEGG){
                showOperateBean(liveRoomActBean, removeGuess, isStartGuess);
            }
        }
    };

    //橙红引流
    private IOneWallService oneWallService = new IOneWallService() {
        // Lets OneWallEntranceView ask whether the room screen is the visible page.
        @Override
        public boolean isInUIPage() {
            return inUiPage;
        }
    };

    /**
     * Both constructors inflate the layout and bind views at once, so the bound fields exist
     * before any other method runs.
     */
    public RoomRightOperateView(Context context) {
        super(context);
        initView(context);
    }

    public RoomRightOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 创建运营活动
     *
     * @param chatId
     * @param index
     * @param element
     * @return true 表示该活动没有占用位置
     */
    private boolean createOperateView(String chatId, int index, LiveRoomActBean element) {
        // Each entry is 40dp square on a 48dp pitch: index 0 sits at 0dp, index 1 at 48dp, and
        // when expanded index 3 sits at 3*48+9 = 153dp; when collapsed, indexes from 2 on keep a
        // 0dp margin.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPxDefault(40f), DisplayUtils.dpToPxDefault(40f));
        if (index < 2) {
            layoutParams.topMargin = DisplayUtils.dpToPxDefault(48f) * index;
        } else {
            if (expanded) {
                layoutParams.topMargin = DisplayUtils.dpToPxDefault(48f) * index + DisplayUtils.dpToPxDefault(9f);
            }
        }
        // Entering the third slot adds an 18x1dp divider at 96dp, 11dp from the left, unless child
        // position 2 already holds an ImageView; the divider is added before the entry, so it
        // takes child position 2.
        if (index == 2) {
            if (childContainerView.getChildCount() <= 2 || !(childContainerView.getChildAt(2) instanceof ImageView)) {
                final FrameLayout.LayoutParams layoutParamsLine = new FrameLayout.LayoutParams(DisplayUtils.dpToPxDefault(18f), DisplayUtils.dpToPxDefault(1f));
                layoutParamsLine.topMargin = DisplayUtils.dpToPxDefault(48f) * index;
                layoutParamsLine.leftMargin = DisplayUtils.dpToPxDefault(11f);
                ImageView lineView = new ImageView(hostContext);
                lineView.setBackgroundResource(R.drawable.line_bg_33_color);
                childContainerView.addView(lineView, layoutParamsLine);
            }
        }
        // The activity code picks the view class; each branch adds its view with layoutParams and
        // then binds it, and a code with no branch adds nothing and reports an unused slot.
        RoomOperateCode code = element.activityCode();
        /**
         * 添加到右侧的侧面板
         */
        if (code == RoomOperateCode.PINKBOX) {
            /**
             * 粉色宝箱
             */
            RoomBoxOperateView roomBoxOperateView = new RoomBoxOperateView(hostContext);
            childContainerView.addView(roomBoxOperateView, layoutParams);
            roomBoxOperateView.bindActivity(element, firstDepositFlag);
        } else if (code == RoomOperateCode.OKLAMP || code == RoomOperateCode.YIYUANSUPPORT) {
            RoomNormalOperateView roomOKlamView = new RoomNormalOperateView(hostContext);
            childContainerView.addView(roomOKlamView, layoutParams);
            roomOKlamView.bindActivity(element, firstDepositFlag);
            // Only YIYUANSUPPORT reads an extension config here; if JSON parsing throws, the error
            // is printed and the view stays bound without the config.
            try {
                //橙红引入
                if (code == RoomOperateCode.YIYUANSUPPORT && !TextUtils.isEmpty(element.extension)) {
                    FetchSmallChargeResponse oneWallConfig = JsonUtils.fromJson(element.extension, FetchSmallChargeResponse.class);
                    roomOKlamView.setOneWallConfig(oneWallConfig);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            roomOKlamView.setOnSubViewClickListener(bottomClickListener);
        } else if (code == RoomOperateCode.GIFTPACK) {
            CommonSuchAsBirthOperateView commonView = new CommonSuchAsBirthOperateView(hostContext);
            childContainerView.addView(commonView, layoutParams);
            commonView.bindActivity(element, firstDepositFlag);
            commonView.setOnSubViewClickListener(bottomClickListener);
        } else if (code == RoomOperateCode.GIFTCOM) {
            /**
             * 礼物运营助手
             */
            GiftCompetitionView giftCompetitionView = new GiftCompetitionView(hostContext);
            childContainerView.addView(giftCompetitionView, layoutParams);
            giftCompetitionView.setOnGiftCompetitionListener(giftCompetitionService);
            giftCompetitionView.bindActivity(element);
        } else if (code == RoomOperateCode.SMALLCHARGE) {
            OneWallEntranceView oneWallView = new OneWallEntranceView(hostContext);
            childContainerView.addView(oneWallView, layoutParams);
            oneWallView.setOneWallListener(oneWallService);
            oneWallView.setOnSubViewClickListener(bottomClickListener);
            // The entrance is shown only when the bean has a non-empty extension; otherwise, or
            // when parsing throws, the view is still added and holds its slot.
            try {
                if (!TextUtils.isEmpty(element.extension)) {
                    FetchSmallChargeResponse oneWallConfig = JsonUtils.fromJson(element.extension, FetchSmallChargeResponse.class);
                    oneWallView.showEntrance(chatId, hostContext.getString(R.string.bidong_newfunction), oneWallConfig, element);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code == RoomOperateCode.FIRSTPAYMENT) {
            /**
             * 首充引导
             */
            RoomOperateFirstPaymentView roomOperateFirstPaymentView = new RoomOperateFirstPaymentView(hostContext);
            childContainerView.addView(roomOperateFirstPaymentView, layoutParams);
            // The exposure event after this fires on each creation, so every full rebuild of the
            // column records it again.
            roomOperateFirstPaymentView.setActivityBean(element);
            roomOperateFirstPaymentView.setOnSubViewClickListener(bottomClickListener);
            /**
             * 曝光埋点
             */
            AnalyticsTracker.traceEventDetailed("charge_button_show", userId, roomId, "", "", 0L, "");
        } else if (code == RoomOperateCode.ACHIEVEMENT) {
            /**
             * 部落成就
             */
            RoomAchievementOperateView achievementOperateView = new RoomAchievementOperateView(hostContext);
            childContainerView.addView(achievementOperateView, layoutParams);
            achievementOperateView.setOnSubViewClickListener(bottomClickListener);
            achievementOperateView.bindData(element);
        } else if (code == RoomOperateCode.BINGO_GAME) {
            /**
             * Bingo游戏运营位
             */
            BingoGameOperateView bingoGameOperateView = new BingoGameOperateView(hostContext);
            childContainerView.addView(bingoGameOperateView, layoutParams);
            bingoGameOperateView.setOnSubViewClickListener(bottomClickListener);
            bingoGameOperateView.setActivity(element, true);
        } else if (code == RoomOperateCode.COUNTDOWN || code == RoomOperateCode.GIFTBAGCPP) {
            /**
             * 新礼包cpp
             */
            RoomNewGiftBagOperateView newGiftBagOperateView = new RoomNewGiftBagOperateView(hostContext);
            childContainerView.addView(newGiftBagOperateView, layoutParams);
            newGiftBagOperateView.setOnSubViewClickListener(bottomClickListener);
            newGiftBagOperateView.bindActivity(element,firstDepositFlag);
        } else if (code == RoomOperateCode.HOTRANK) {
            /**
             * 全民热点
             */
            if (operateStates != null && operateStates.containsKey(element.activityCode()) && operateStates.get(element.activityCode())) {
                // Built only when operateStates maps HOTRANK to true; in the first two slots the
                // follow tip opens at once and later automatic tips are turned off.
                RoomGrabHotRankOperateView grabHotRankOperateView = new RoomGrabHotRankOperateView(hostContext);
                childContainerView.addView(grabHotRankOperateView, layoutParams);
                grabHotRankOperateView.setOnSubViewClickListener(bottomClickListener);
                grabHotRankOperateView.setOnOperateStateChangeListener(stateChangeListener);
                grabHotRankOperateView.bindActivity(element, firstDepositFlag);
                if (index < 2 && getContext() != null) {
                    showPopupTips(grabHotRankOperateView, index, getContext().getString(R.string.popular_followtoast), followPopup);
                    followToastEnabled = false;
                }
            } else {
                // Not active yet: the controller gets stateChangeListener and fetches the status
                // at statusUrl, and the slot is reported unused; a later onStateChanged(true)
                // re-adds the bean and rebuilds. With no controller the method reaches return
                // false, so the caller still advances the index although no view was added.
                if (hotRankHelper != null) {
                    hotRankHelper.setStateListener(stateChangeListener);
                    hotRankHelper.fetchStatus(element.statusUrl, element.activityCode());
                    return true;
                }
            }
        }else if(code == RoomOperateCode.GOLDEGG) {
            /**
             * 金蛋活动
             */
            if (firstDepositFlag){
                // With the first-deposit flag set, the gold-egg entry takes no slot at all.
                return true;
            }
            // An active gold egg binds through bindActivity2 and loads its status from statusUrl;
            // otherwise it binds normally and is told its egg state is true directly. Both views
            // report back through stateChangeListener.
            if (operateStates != null && operateStates.containsKey(element.activityCode()) && operateStates.get(element.activityCode())) {
                GoldEggOperateView grabHotRankOperateView = new GoldEggOperateView(hostContext);
                childContainerView.addView(grabHotRankOperateView, layoutParams);
                grabHotRankOperateView.setOnSubViewClickListener(bottomClickListener);
                grabHotRankOperateView.setOnOperateStateChangeListener(stateChangeListener);
                grabHotRankOperateView.bindActivity2(element, firstDepositFlag);
                grabHotRankOperateView.loadStatus(element.statusUrl);
            }else {
                GoldEggOperateView grabHotRankOperateView = new GoldEggOperateView(hostContext);
                childContainerView.addView(grabHotRankOperateView, layoutParams);
                grabHotRankOperateView.setOnSubViewClickListener(bottomClickListener);
                grabHotRankOperateView.setOnOperateStateChangeListener(stateChangeListener);
                grabHotRankOperateView.bindActivity(element, firstDepositFlag);
                grabHotRankOperateView.notifyEggState(true);
            }
        }else if (code == RoomOperateCode.LIVE_GUESS) {
            GuessingRightOperateView guessView = new GuessingRightOperateView(hostContext);
            childContainerView.addView(guessView, layoutParams);
            guessView.bindData(element);
            guessView.setOnSubViewClickListener(bottomClickListener);
        } else if (code == RoomOperateCode.FIRSTDEPOSITE) {
            FirstDepositOperateView firstDepositOperateView = new FirstDepositOperateView(hostContext);
            childContainerView.addView(firstDepositOperateView, layoutParams);
            firstDepositOperateView.bindActivity(element, firstDepositFlag);
            firstDepositOperateView.setOnOperateStateChangeListener(stateChangeListener);
            // The first-deposit tip opens only while LIVE_OPERATE_FIRST_DEPOSIT is false in the
            // sp_logout_not_clear preferences, and the flag is set right after, so later rebuilds
            // skip it.
            if (!PrefsManager.getInstance("sp_logout_not_clear").getBoolean("LIVE_OPERATE_FIRST_DEPOSIT")) {
                showPopupTips(firstDepositOperateView, index, getContext().getString(R.string.firstrecharge_tips), firstDepositPopup);
                PrefsManager.getInstance("sp_logout_not_clear").putBoolean("LIVE_OPERATE_FIRST_DEPOSIT", true);
            }
        } else {
            // Codes without a branch report the slot as unused.
            return true;
        }

        // false means the entry used a slot, so layoutOperateViews moves on to the next index.
        return false;
    }

    /**
     * Does nothing for a null bubble or one that is not showing.
     */
    private void dismissPopup(BubblePopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Refills the existing list instead of replacing the reference, so holders of getDataList see
     * the new contents; passing operateList itself leaves it empty, because it is cleared before
     * the copy.
     */
    private void replaceOperateList(List<LiveRoomActBean> liveRoomActBeans) {
        if (this.operateList == null) {
            this.operateList = new ArrayList<>();
        }
        this.operateList.clear();
        this.operateList.addAll(liveRoomActBeans);

    }

    /**
     * 初始化控件
     *
     * @param context
     */
    private void initView(Context context) {
        // The layout is inflated into this view itself, and ButterKnife binding has to follow the
        // inflate so that the three bound views exist.
        hostContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_room_operate_right, this, true);

        ButterKnife.bind(this);
        /**
         * 默认
         */
        int defaultMarginTop = DisplayUtils.dpToPxDefault(40f);
    }

    /**
     * Rebuilds every child from scratch. Null beans are skipped, and the slot index advances only
     * when createOperateView reports a used slot, so hidden hot-rank or gold-egg entries leave no
     * gap.
     */
    private void layoutOperateViews(List<LiveRoomActBean> liveRoomActBeans, String requestTag) {
        childContainerView.removeAllViews();
        int index = 0;
        for (LiveRoomActBean element : liveRoomActBeans) {
            if (element == null) {
                continue;
            }
            if (createOperateView(requestTag, index, element)) {
                continue;
            }
            ++index;
        }
        // With exactly three children, position 2 is removed; when the two slots before it each
        // added a view, that child is the divider whose third entry added none.
        if (childContainerView.getChildCount() == 3) {
            childContainerView.removeViewAt(2);
        }
        // More than two children means three or more slots. If already expanded, the container is
        // sized for every slot except the divider (five children give 4*48+1 = 193dp); if
        // collapsed, the more button appears and onClickMoreView expands the column.
        if (childContainerView.getChildCount() > 2) {
            if (expanded) {
                resizeContainer(childContainerView.getChildCount() - 1);
                if (followToastEnabled && getContext() != null) {
                    showHotRankFollowToast(getContext().getString(R.string.popular_followtoast));
                }


                // Animates the slots and the more view with the current expanded value; the
                // callback then sets the container to 88dp, which equals the second slot's 48dp
                // top plus its 40dp height.
                SignInAnimations.animateSignInItems(childContainerView, moreView, expanded, new OnDaySignInAnimListener() {
                    @Override
                    public void onAnimFinsh() {
                        childContainerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxDefault(88)));
                    }
                });
            } else {
                moreView.setVisibility(VISIBLE);
                onClickMoreView();
            }
        } else {
            // Two slots or fewer fit without expanding, so the more button is hidden.
            moreView.setVisibility(GONE);
        }
    }

    /**
     * 点击热点榜显示tips提示
     *
     * @param message
     */
    private void showHotRankFollowToast(String message) {
        // Finds the first hot-rank entry and turns its child position into a slot index by
        // skipping the divider at position 2: child 3 becomes slot 2, and positions up to 2 are
        // used as they are.
        for (int i = 0; i < childContainerView.getChildCount(); i++) {
            if (childContainerView.getChildAt(i) instanceof RoomGrabHotRankOperateView) {
                int index = i;
                if (index > 2) {
                    index = index - 1;
                }
                showPopupTips(childContainerView.getChildAt(i), index, message, followPopup);
                followToastEnabled = false;
                break;
            }
        }
    }

    /**
     * 添加tips气泡弹窗
     *
     * @param view
     */
    private void showPopupTips(View view, int index, String message, BubblePopupWindow popup) {
        // If the given bubble is already showing, it is only dismissed and no new one opens, so a
        // second request toggles the tip off.
        if (view == null) return;

        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            return;
        }

        // y is 70dp plus 48dp per slot, so slot 1 gives 118dp; x is the screen's short side minus
        // 10dp.
        int y = DisplayUtils.dpToPxDefault(70) + index * DisplayUtils.dpToPxDefault(48);
        BubblePopupWindow.Builder alertTip = new BubblePopupWindow.Builder(getContext(), R.layout.popup_grab_hotrank_tips);
        if (!TextUtils.isEmpty(message)) {
            alertTip.setText(message);
        }
        BubblePopupWindow shown = alertTip.showAtLocation2(view, Gravity.NO_GRAVITY, DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(10), y);
        // The bubble closes itself after five seconds and is stored as the first-deposit or the
        // follow bubble depending on the anchor's type; any tip, the first-deposit one included,
        // turns off automatic follow tips.
        shown.scheduleAutoDismiss(5000L);
        if (view instanceof FirstDepositOperateView) {
            firstDepositPopup = shown;
        } else {
            followPopup = shown;
        }
        followToastEnabled = false;
    }

    /**
     * 改变容器大小
     *
     * @param size
     */
    private void resizeContainer(int size) {
        // Height is 48dp per slot plus 1dp for the divider line, so three slots give 145dp.
        int height = size * DisplayUtils.dpToPxDefault(48f);
        int line = DisplayUtils.dpToPxDefault(1f);
        childContainerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + line));
    }

    /**
     * Returns the live list, so callers see later edits, and their own edits change it too.
     */
    public List<LiveRoomActBean> getDataList() {
        return operateList;
    }

    /**
     * 设置运营活动列表
     *
     * @param liveRoomActBeans
     * @param chatId
     */
    public void setOperateList(List<LiveRoomActBean> liveRoomActBeans, String chatId) {
        // A null or empty list clears the views and operateList and hides the more button.
        // requestTag is left as it was.
        if (liveRoomActBeans == null || liveRoomActBeans.isEmpty()) {
            if (childContainerView.getChildCount() > 0) childContainerView.removeAllViews();
            if (operateList != null) operateList.clear();
            moreView.setVisibility(GONE);
            return;
        }
        // The beans are copied before layout; the chat id is kept for later rebuilds and passed to
        // entrance views.
        replaceOperateList(liveRoomActBeans);
        requestTag = chatId;
        layoutOperateViews(liveRoomActBeans, chatId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @OnClick(R.id.iv_expand)
    public void onClickMoreView() {
        // Collapsing only swaps the icon and closes both tip bubbles; expanding first sizes the
        // container for every slot except the divider and may open the one allowed follow tip.
        if (expanded) {
            expandView.setImageResource(R.drawable.ac_btn_expand_ic);
            dismissPopup(followPopup);
            dismissPopup(firstDepositPopup);
        } else {
            resizeContainer(childContainerView.getChildCount() - 1);
            expandView.setImageResource(R.drawable.ac_btn_expand_ic_ender);
            if (followToastEnabled && getContext() != null) {
                showHotRankFollowToast(getContext().getString(R.string.popular_followtoast));
            }
        }
        // The flag flips before the animation, which receives the new value; createOperateView
        // margins for slots from index 2 on also depend on it.
        expanded = !expanded;

        SignInAnimations.animateSignInItems(childContainerView, moreView, expanded, new OnDaySignInAnimListener() {
            @Override
            public void onAnimFinsh() {
                childContainerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxDefault(88)));
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window clears everything that reset clears.
        reset();
    }

    /**
     * Clears views, ids, the controller, held-aside beans, tracked states and both bubbles, and
     * collapses the column; operateList, requestTag, the first-deposit flag and the click listener
     * are kept, and a new controller needs another setOnBottomOperateClickListener call.
     */
    public void reset() {
        giftCompetitionService = null;
        userId = 0;
        roomId = 0;
        childContainerView.removeAllViews();
        moreView.setVisibility(GONE);
        hotRankHelper = null;
        expanded = false;
        hotRankBean = null;
        goldEggBean = null;
        dismissPopup(followPopup);
        dismissPopup(firstDepositPopup);
        if (operateStates != null) {
            operateStates.clear();
        }
    }

    /**
     * 直接更新
     *
     * @param activityDesc 文案
     * @param status       状态
     * @param countdown    倒计时时间
     */
    public void updateBingoGame(String activityDesc, int status, long countdown) {
        // Forwards the text, status and countdown to every Bingo entry; nothing happens when none
        // is shown, and exceptions from the views are printed and swallowed.
        try {
            //先判断是否有Bingo游戏运营位
            if (childContainerView == null || childContainerView.getChildCount() == 0) return;
            for (int i = 0; i < childContainerView.getChildCount(); i++) {
                View childView = childContainerView.getChildAt(i);
                if (childView instanceof BingoGameOperateView) {
                    BingoGameOperateView bingoGameOperateView = (BingoGameOperateView) childView;
                    bingoGameOperateView.showStatusText(activityDesc, status, countdown);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新竞猜状态
     *
     * @param guessChatStatusEntity
     */
    public void updateGuessing(GuessChatStatusEntity guessChatStatusEntity) {
        // Pushes the entity's timing and status to every guessing entry; a null entity throws
        // inside the try and is only printed.
        try {
            //先判断是否有竞猜运营位
            if (childContainerView == null || childContainerView.getChildCount() == 0) return;

            for (int i = 0; i < childContainerView.getChildCount(); i++) {
                View childView = childContainerView.getChildAt(i);
                if (childView instanceof GuessingRightOperateView) {
                    GuessingRightOperateView guessingRightOperateView = (GuessingRightOperateView) childView;
                    guessingRightOperateView.updateGuessStatus(guessChatStatusEntity.getDuration(), guessChatStatusEntity.getBeginAt(), guessChatStatusEntity.getStatus(), guessChatStatusEntity.getCurrTime(), guessChatStatusEntity.getAnswerTime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新子view的状态,没有子view时只处理热点和金蛋状态,有则逐个分发
     *
     * @param flag
     * @param content
     */
    public void updateChildView(String flag, String content) {
        try {
            boolean needAddHotRank = false;
            boolean needAddGoldEgg = false;
            boolean hasGoldEgg = false;
            // With no children, only hot-rank and gold-egg messages matter: they mark their code
            // active, which re-adds a held-aside bean and rebuilds the column.
            if (childContainerView == null || childContainerView.getChildCount() == 0) {
                if (TextUtils.equals(flag, "action_activity_hotrank")){
                    stateChangeListener.onStateChanged(true, RoomOperateCode.HOTRANK);
                }else if (TextUtils.equals(flag, "update_egg_list")){
                    stateChangeListener.onStateChangedGoldEgg(true, RoomOperateCode.GOLDEGG);
                }
                return;
            }
            // Each child is matched against the message flag; box, OK-lamp and gift competition
            // messages reach every matching view, while an achievement message stops at the first
            // one.
            for (int i = 0; i < childContainerView.getChildCount(); i++) {
                View childView = childContainerView.getChildAt(i);
                if (TextUtils.equals(flag, "activity_box") && childView instanceof RoomBoxOperateView) {
                    /**
                     * 宝箱部分
                     */
                    RoomBoxOperateView boxOperateView = (RoomBoxOperateView) childView;
                    boxOperateView.onRtmMessage(flag, content);
                } else if (TextUtils.equals(flag, "update_egg_list")){
                    //监听金蛋活动
                    if (!firstDepositFlag){
                        if (childView instanceof GoldEggOperateView) {
                            // The content is parsed once for each egg view found.
                            GoldEggActivityBean goldEggBean= JsonUtils.fromJson(content, GoldEggActivityBean.class);
                            GoldEggOperateView goldEggOperateView = (GoldEggOperateView) childView;
                            goldEggOperateView.onEggStatusUpdated(goldEggBean);
                            needAddGoldEgg = false;
                            hasGoldEgg = true;
                        }else {
                            //没有金蛋状态位
                            needAddGoldEgg = true;
                        }
                    }
                } else if (TextUtils.equals(flag, "action_oklamp") && childView instanceof RoomNormalOperateView) {
                    /**
                     * oklam部分
                     */
                    RoomNormalOperateView normalOperateView = (RoomNormalOperateView) childView;
                    normalOperateView.onRtmMessage(flag, content);
                } else if (TextUtils.equals(flag, "activity_giftcom") && childView instanceof GiftCompetitionView) {
                    /**
                     * 礼物运营活动
                     */
                    RtmActivityMessage rtmMessage = JsonUtils.fromJson(content, RtmActivityMessage.class);
                    GiftCompetitionView giftCompetitionView = (GiftCompetitionView) childView;
                    giftCompetitionView.setRankData(rtmMessage.giftComData);
                } else if (TextUtils.equals(flag, "activity_achievement") && childView instanceof RoomAchievementOperateView) {
                    /**
                     * 部落成就
                     */
                    RoomAchievementOperateView achievementOperateView = (RoomAchievementOperateView) childView;
                    achievementOperateView.onRtmMessage(flag, content);
                    break;
                } else if (TextUtils.equals(flag, "action_activity_hotrank")) {
                    //监听全民热点
                    if (childView instanceof RoomGrabHotRankOperateView) {
                        RoomGrabHotRankOperateView grabHotRankOperateView = (RoomGrabHotRankOperateView) childView;
                        grabHotRankOperateView.onRtmMessage(flag, content);
                        needAddHotRank = false;
                    }else {
                        //没有热点状态位
                        needAddHotRank = true;
                    }
                }
            }
            if (needAddHotRank){
                stateChangeListener.onStateChanged(true, RoomOperateCode.HOTRANK);
            }

            // The gold egg is activated only when no egg view was found among the children.
            if (needAddGoldEgg && !hasGoldEgg){
                stateChangeListener.onStateChangedGoldEgg(true, RoomOperateCode.GOLDEGG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds aside a gold-egg bean that onStateChangedGoldEgg adds back once GOLDEGG turns active.
     */
    public void setGoldEggBean(LiveRoomActBean goldEggBean) {
        this.goldEggBean = goldEggBean;
    }

    /**
     * These values are read when entries are created, so a change shows on the next layout.
     */
    public void setIds(long roomId, long userId, boolean isFirstDeposit) {
        this.roomId = roomId;
        this.userId = userId;
        this.firstDepositFlag = isFirstDeposit;
    }

    public void setIsInUiPage(boolean flag) {
        inUiPage = flag;
    }

    /**
     * Also creates a fresh GrabHotRankController, which hot-rank entries need in order to fetch
     * their state.
     */
    public void setOnBottomOperateClickListener(OnBottomOperateClickListener listener) {
        this.bottomClickListener = listener;
        hotRankHelper = new GrabHotRankController();
    }

    public void setOnGiftCompetitionListener(IGiftCompetitionService service) {
        this.giftCompetitionService = service;
    }

    /**
     * Allows one more automatic hot-rank follow tip.
     */
    public void enableFollowToast() {
        followToastEnabled = true;
    }

    /**
     * 处理运营活动的展示
     *
     * @param activityData
     * @param activityStatus
     * @param countdownTime
     * @param isPrepared
     */
    public void handleActivityUpdate(LiveRoomActBean activityData, int activityStatus, long countdownTime, boolean isPrepared) {
        // Not prepared: any entry with the bean's code and the last Bingo view are removed and the
        // column is rebuilt without them. Status 1 swaps the new entry in place, statuses 2 to 4
        // only update the Bingo text, and any other status does nothing.
        if (!isPrepared) {
            showOperateBean(activityData, true, false);
            return;
        }
        // 处理不同状态的运营活动
        if (activityStatus == 1) {
            showOperateBean(activityData, true, true);
        } else if (activityStatus == 3 || activityStatus == 2 || activityStatus == 4) {
            updateBingoGame(activityData.content, activityStatus, countdownTime);
        }
    }

    /**
     * 显示或更新运营活动
     *
     * @param liveRoomActBean  活动数据
     * @param removeObsoleteItems 是否移除Bingo游戏运营位
     * @param addNewActivity 是否直接添加新活动
     */
    public void showOperateBean(LiveRoomActBean liveRoomActBean, boolean removeObsoleteItems, boolean addNewActivity) {
        // An empty list is given the bean, which the loop below removes again as a same-code item,
        // so the list stays empty unless addNewActivity appends it.
        if (liveRoomActBean == null) return;
        if (operateList == null || operateList.isEmpty()) {
            operateList = new ArrayList<>();
            operateList.add(liveRoomActBean);
        }
        try {
            // 清理过期的活动项
            Iterator<LiveRoomActBean> iterator = operateList.iterator();
            while (iterator.hasNext()) {
                LiveRoomActBean item = iterator.next();
                
                // 如果有相同类型的活动，移除它
                if (liveRoomActBean.activityCode() == item.activityCode()) {
                    iterator.remove();
                }
                // 专门处理热点活动
                else if (RoomOperateCode.HOTRANK == item.activityCode() && 
                        (operateStates == null || operateStates.isEmpty() || !operateStates.containsKey(RoomOperateCode.HOTRANK))) {
                    hotRankBean = item;
                    iterator.remove();
                }
                else if (RoomOperateCode.GOLDEGG == item.activityCode() &&
                        (operateStates == null || operateStates.isEmpty() || !operateStates.containsKey(RoomOperateCode.GOLDEGG))) {
                    goldEggBean = item;
                    iterator.remove();
                }
            }
            
            // 获取当前运营位数量
            int currentChildCount = childContainerView.getChildCount();
            
            // 移除Bingo游戏运营位
            if (removeObsoleteItems) {
                // Removes only the last Bingo view, scanning from the end.
                for (int i = currentChildCount - 1; i >= 0; i--) {
                    View currentView = childContainerView.getChildAt(i);
                    if (currentView instanceof BingoGameOperateView) {
                        childContainerView.removeViewAt(i);
                        break;
                    }
                }
            }
            
            // 添加新的运营活动
            if (addNewActivity) {
                operateList.add(liveRoomActBean);
                
                // 计算新运营位置索引
                int newItemIndex = childContainerView.getChildCount();
                if (childContainerView.getChildCount() > 2) {
                    newItemIndex -= 1;
                }
                
                // 已有两个及以上运营位时展开面板
                if (childContainerView.getChildCount() >= 2) {
                    expanded = true;
                    moreView.setVisibility(VISIBLE);
                    expandView.setImageResource(R.drawable.ac_btn_expand_ic_ender);
                }
                
                // 创建运营视图
                createOperateView("", newItemIndex, liveRoomActBean);
                
                // 调整容器大小以适应新增项
                int containerItemCount = childContainerView.getChildCount();
                if (containerItemCount > 2) {
                    containerItemCount--;
                }
                resizeContainer(containerItemCount);
                
                // 容器显示项不足3个时隐藏更多按钮
                if (containerItemCount < 3) {
                    expanded = false;
                    moreView.setVisibility(GONE);
                }
                
                // The in-place path ends here without a full rebuild, so the other views keep
                // their positions.
                return;
            }
            
            // 普通更新：重新布局所有运营视图
            layoutOperateViews(operateList, requestTag);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
