/*
 * Runs the signed-in user's own profile tab. It fills the header, stats, badges and feature
 * entries from the cached user info and from remote control-config switches, and rebinds parts of
 * the screen as EventBus events and async presenter callbacks arrive. `userInfo` is first read
 * from PersonalInfoHandler in onViewCreated and is replaced by UserInfoEvent. `refreshUserInfo` is
 * the central rebind path and runs only while the fragment has its user-visible hint. A voucher
 * tip rotator posts a self-repeating runnable every 3000 ms, started on resume or after a voucher
 * load and cancelled on pause, first show and view destruction.
 */
package chat.meme.inke.profile;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.log.Logger;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.achievement.medal.AchievementMedal;
import chat.meme.inke.achievement.medal.AchievementMedalContract;
import chat.meme.inke.achievement.medal.AchievementMedalPresenter;
import chat.meme.inke.activity.BannerNotificationActivity;
import chat.meme.inke.activity.EditingActivity;
import chat.meme.inke.activity.FansActivity;
import chat.meme.inke.activity.FollowersActivity;
import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.activity.MyFreeCoinActivity;
import chat.meme.inke.activity.SearchActivity;
import chat.meme.inke.activity.SettingActivity;
import chat.meme.inke.activity.UserLevelActivity;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.bean.response.UserCardList;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.event.ToggleEvent;
import chat.meme.inke.event.TotalCountEvent;
import chat.meme.inke.event.TextFlagEvent;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.event.DataIndexEvent;
import chat.meme.inke.event.UserInfoEvent;
import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.fragment.MeMeBaseFragment;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.im.paid.IMPaySettingActivity;
import chat.meme.inke.im.paid.model.PayChatConfigResp;
import chat.meme.inke.im.paid.presenter.IPayChatPresenter;
import chat.meme.inke.im.paid.presenter.PayChatPresenter;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.live.user_card.UserInfoCardContributionAdapter;
import chat.meme.inke.live.user_card.UserInfoPortraitPanel;
import chat.meme.inke.live.user_card.presenter.IUserCardPresenter;
import chat.meme.inke.live.user_card.presenter.UserCardPresenter;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.nobility.detail.view.NobilityDetailActivity;
import chat.meme.inke.nobility.report.NobilityMonthlyReportDialog;
import chat.meme.inke.nobility.report.NobilityReport;
import chat.meme.inke.operate_activity.cast_preview.CastPreviewDialog;
import chat.meme.inke.operate_activity.cast_preview.CastPreviewManager;
import chat.meme.inke.operate_activity.cast_preview.GetLivePrevDateResp;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.operate_activity.gift_bag.notify.GiftBagNotifyEvent;
import chat.meme.inke.p2pchat.coupon.list.P2pCouponListPresenter;
import chat.meme.inke.p2pchat.history.HistoryCountPresenter;
import chat.meme.inke.p2pchat.history.model.UnAnswerCountResponse;
import chat.meme.inke.p2pchat.model.CertifyInfoResponse;
import chat.meme.inke.p2pchat.presenter.P2PCertifyPresenter;
import chat.meme.inke.ranks.view.ContributionActivity;
import chat.meme.inke.sevendaysingin.MyUserTaskActivity;
import chat.meme.inke.shop.GameMallBalanceManager;
import chat.meme.inke.shop.ShoppingActivity;
import chat.meme.inke.shop.bean.GameMallBalance;
import chat.meme.inke.shop.presenter.IShopPresenter;
import chat.meme.inke.shop.presenter.ShopPresenter;
import chat.meme.inke.svip.VipUtils;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.MultiViewSwitcher;

import com.facebook.drawee.drawable.ScalingUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives medal results through the AchievementMedalContract view callbacks (onBusinessSuccess /
 * onBusinessFailed) and the game-mall balance through onCallBackMallBalance, which this class
 * registers with both the shop presenter and the balance manager.
 */
public class ProfileFragment extends MeMeBaseFragment implements AchievementMedalContract.IBaseView, IShopPresenter.OnGameMallBalanceCallBack {
    /**
     * The offset listener installed by listenAppBarOffset watches this bar to decide when the
     * collapsed nickname fades in or out.
     */
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Horizontal row of top contributors; loadContributions always gives it exactly three items,
     * padding with empty cards when needed.
     */
    @BindView(R.id.contributionView)
    RecyclerView contributionView;

    /**
     * Cleared and rebuilt on every bindHeader call, holding in order the noble medal, the VIP icon
     * and the optional guard icon.
     */
    @BindView(R.id.userIconContainer)
    LinearLayout userIconContainer;

    @BindView(R.id.tv_setting)
    TextView tv_setting;

    @BindView(R.id.fansNum)
    TextView fansNum;
    @BindView(R.id.followNum)
    TextView followNum;
    @BindView(R.id.levelNum)
    TextView levelNum;
    @BindView(R.id.balanceNum)
    TextView balanceNum;
    @BindView(R.id.incomeBeans)
    TextView incomeBeans;

    @BindView(R.id.tv_mcoin_balance)
    TextView tv_mcoin_balance;

    /**
     * Shown only outside gift audit; updateBalanceTip toggles it opposite mTipFreeze.
     */
    @BindView(R.id.tip_charge)
    TextView mTipCharge;

    /**
     * Shown instead of the balance number while the mall balance reports gameStatus 1.
     */
    @BindView(R.id.tip_freeze)
    TextView mTipFreeze;

    /**
     * Starts hidden and is animated in by animateNickname once the app bar scrolls past the
     * nickname position in the portrait panel.
     */
    @BindView(R.id.nickname_collapsed)
    TextView nicknameCollapsed;
    /**
     * Filled by showAchievementIcons with one 26dp icon per medal URL.
     */
    @BindView(R.id.achievementContainer)
    LinearLayout achievementContainer;
    @BindView(R.id.achievementTitle)
    TextView achievementTitle;

    @BindView(R.id.myTaskView)
    View myTaskView;

    @BindView(R.id.answerLayout)
    LinearLayout answerLayout;

    @BindView(R.id.tip_usertask_tv)
    TextView mTipUserTaskTv;


    @BindView(R.id.infoPortraitPanel)
    UserInfoPortraitPanel infoPortraitPanel;

    @BindView(R.id.contribution)
    LinearLayout enterContainer;
    @BindView(R.id.host_level_count)
    TextView hostLevelCountView;
    @BindView(R.id.host_level_txt)
    TextView hostLevelTxtView;
    /**
     * Task red dot, driven only by the boolean preference USERTASK_TIP in updateUserTaskPoint.
     */
    @BindView(R.id.my_task)
    ImageView myTaskPointView;


    @BindView(R.id.tv_top_fans)
    TextView tv_top_fans;
    @BindView(R.id.tv_my_level)
    TextView tv_my_level;

    @BindView(R.id.tv_mywish)
    TextView tv_mywish;

    /**
     * Not bound by ButterKnife; every rotation and voucher method returns early or skips work
     * while it is null. Child 0 is the default tip, and child 1, when present, is the voucher
     * TextView managed by loadVoucherCount.
     */
    MultiViewSwitcher tipSwitcher;

    //商务代理
    @BindView(R.id.commercial_agent)
    View commercial_agent;
    @BindView(R.id.tv_commercial_agent)
    TextView tv_commercial_agent;
    //兑换证书
    @BindView(R.id.tv_exchange_certificate)
    TextView tv_exchange_certificate;

    @BindView(R.id.nobilityView)
    LinearLayout nobilityView;
    @BindView(R.id.nobilityIconView)
    MeMeDraweeView nobilityIconView;
    //SvipIcon
    @BindView(R.id.svipIconView)
    MeMeDraweeView sVipIconView;
    @BindView(R.id.svipView)
    View sVipView;
    /**
     * Shows the remaining VIP or SVIP days only when three or fewer are left, via
     * updateVipRemainDays.
     */
    @BindView(R.id.sVipTimeView)
    TextView sVipTimeView;
    //myTaskIcon
    @BindView(R.id.myTaskIconView)
    MeMeDraweeView myTaskIconView;
    @BindView(R.id.tv_myTaskTitle)
    TextView tv_myTaskTitle;

    //预告直播
    @BindView(R.id.precast_container)
    View precast_container;
    @BindView(R.id.tv_pre_cast)
    TextView tv_pre_cast;
    @BindView(R.id.tv_pre_time)
    TextView tv_pre_time;

    @BindView(R.id.iv_income)
    View iv_income;
    @BindView(R.id.iv_income_icon)
    ImageView iv_income_icon;
    @BindView(R.id.income_panel)
    View income_panel;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.tv_vcurrency)
    TextView tv_vcurrency;

    /**
     * Text switches between the open and closed paid-chat strings through showPaidChatStatus.
     */
    @BindView(R.id.paidChatOpenStatusView)
    TextView paidChatOpenStatusView;
    @BindView(R.id.paidChatMessageView)
    TextView paidChatMessageView;


    /**
     * Visible whenever either the PayChat or the 1V1 control switch is open.
     */
    @BindView(R.id.paidChatOpenView)
    LinearLayout paidChatOpenView;
    @BindView(R.id.answerTv)
    AppCompatTextView answerTv;

    private UserInfo userInfo;
    /**
     * Tracks whether the collapsed nickname is currently shown, so each threshold crossing runs
     * the animation once rather than on every offset callback.
     */
    private boolean collapsed = false;
    /**
     * Scroll distance at which the nickname counts as scrolled off; 0 means it has not been read
     * from the portrait panel yet.
     */
    private float nickPosition;
    /**
     * Kept so the previous listener can be removed before a new one is added on each refresh.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;
    /**
     * Last coupon count from loadVoucherCount; onResume restarts the tip rotation only when it is
     * above zero.
     */
    private int voucherCount;
    /**
     * Created with the fragment's lifecycle at construction time, so its requests are tied to this
     * fragment's lifecycle.
     */
    private IPayChatPresenter payChatPresenter = new PayChatPresenter(getLifecycle());
    /**
     * Null until the first getPayChatConfig callback; startPaidChatOpen passes whatever value is
     * held at click time.
     */
    private PayChatConfigResp payChatConfig;

    private P2PCertifyPresenter certifyPresenter = new P2PCertifyPresenter();

    /**
     * Set from the unanswered-count response and read by other code through getUnansweredCount.
     */
    private int unansweredCount;

    /**
     * Created lazily on the first loadUnansweredCount call and reused afterwards.
     */
    private HistoryCountPresenter historyPresenter;

    @BindView(R.id.p2p_history_red_point)
    View mP2pHistoryRedPoint;

    /**
     * Results come back to this fragment through the IBaseView callbacks onBusinessSuccess and
     * onBusinessFailed.
     */
    private final AchievementMedalContract.IPresenter medalPresenter = new AchievementMedalPresenter(this);

    private IShopPresenter shopPresenter = new ShopPresenter(this.getLifecycle());
    /**
     * Assigned in onCreate, because it needs the fragment lifecycle; loadContributions depends on
     * that having happened.
     */
    private IUserCardPresenter userCardPresenter;
    /**
     * Shows the next tip and reposts itself 3000 ms later, so one post keeps the rotation going
     * until stopBannerRotation removes it.
     */
    private final Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipSwitcher == null) {
                return;
            }
            // Once the host is finishing, any pending repost is dropped so the loop ends instead
            // of running against a closing activity.
            if (getActivity() != null && getActivity().isFinishing()) {
                tipSwitcher.removeCallbacks(this);
                return;
            }
            tipSwitcher.showNext();
            tipSwitcher.postDelayed(bannerRunnable, 3000);
        }
    };

    /**
     * Uses the certify info cached in PersonalInfoHandler when present. Otherwise it fetches it
     * for the current uid, caches the response and then shows its open state, so later calls skip
     * the network request.
     */
    private void refreshCertifyStatus() {
        if (PersonalInfoHandler.getCertifyInfo() == null) {
            certifyPresenter.getCertifyInfo(userInfo.getUid(), new P2PCertifyPresenter.OnP2pCertifyListener() {
                @Override
                public void onCallCertifyResponse(CertifyInfoResponse certify) {
                    // A null response leaves the status text as it was and caches nothing, so the
                    // next call retries the fetch.
                    if (certify == null) {
                        return;
                    }
                    PersonalInfoHandler.setCertifyInfo(certify);
                    showPaidChatStatus(certify.isOpen());
                }

                @Override
                public void onCallOpenCertify(boolean isOpen) {

                }
            });
        } else {
            showPaidChatStatus(PersonalInfoHandler.getCertifyInfo().isOpen());
        }

    }

    /**
     * Chains two toasts. When a nobility monthly report exists, its toast shows first, and the
     * SVIP toast follows only if the user let it finish without tapping it. With no report, the
     * SVIP toast is tried directly, but only for SVIP users.
     */
    private void showRemindToast() {
        // Skipped when the tab is not user-visible, so toasts do not appear over another tab.
        if (!getUserVisibleHint()) {
            return;
        }

        NobilityReport report = NobleUtils.queryNobilityReport();
        if (report != null) {
            ProfileToastView view = ProfileToastView.getOrAttach(requireActivity());
            view.setToastBackground(R.drawable.p_noble_card_bg);
            view.setMessageColor(Color.parseColor("#ebb57f"));
            view.setMessage(getString(R.string.noble_remind));
            view.setCallback(new ProfileToastView.ToastCallback() {
                // Per-callback flag, so a tap that opens the report dialog suppresses the
                // follow-up SVIP toast.
                private boolean clicked = false;

                @Override
                public void onToastClick() {
                    clicked = true;
                    NobilityMonthlyReportDialog.show2(getActivity(), report);
                }

                @Override
                public void onToastFinished() {
                    if (!clicked) {
                        showSvipToast();
                    }
                }
            });
            view.show();
        } else {
            if (!VipUtils.isSvip(PersonalInfoHandler.getUserInfo().getUserRole())) {
                return;
            }
            showSvipToast();
        }
    }

    /**
     * SVIP is checked before VIP. For example, an SVIP user with 5 days left fails the first test;
     * if the same role also counts as VIP with 2 days left, "2" is shown, and otherwise the view
     * is hidden. Any value of 3 or below, including 0, is displayed.
     */
    private void updateVipRemainDays(TextView sVipTimeView) {
        if (VipUtils.isSvip(userInfo.getUserRole()) && userInfo.getSvipRemainDays() <= 3) {
            sVipTimeView.setVisibility(View.VISIBLE);
            sVipTimeView.setText(String.valueOf(userInfo.getSvipRemainDays()));
        } else if (VipUtils.isVip(userInfo.getUserRole()) && userInfo.getVipRemainDays() <= 3) {
            sVipTimeView.setVisibility(View.VISIBLE);
            sVipTimeView.setText(String.valueOf(userInfo.getVipRemainDays()));
        } else {
            sVipTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds non-header data from the given info; badges, paid chat, income and answer entries read
     * control-config switches rather than the info object.
     */
    private void bindUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        bindBadges();
        bindPaidChat();

        // Renders the user level with a fixed prefix, e.g. level 12 becomes "LV.12".
        levelNum.setText("LV." + userInfo.getLevel());
        bindIncome();
        bindAnswer();
        incomeBeans.setText(CommonUtils.formatBeansWithUnit(userInfo.getAccumulatedBeans()));
        balanceNum.setText(CommonUtils.formatCoinsWithUnit(userInfo.getBalance()));
        tv_vcurrency.setText(CommonUtils.formatLong(userInfo.vDiamonds));
        updateUserTaskPoint();

        //主播等级提示
        hostLevelCountView.setText("LV." + userInfo.perform_level);
    }

    /**
     * Requests the contributor list and the medals for the current uid; both results are applied
     * asynchronously.
     */
    private void loadContributions() {
        //贡献榜
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A new layout manager is set on every call, while the decoration is added only once,
        // since each added decoration would add its spacing again.
        contributionView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (contributionView.getItemDecorationCount() == 0) {
            contributionView.addItemDecoration(new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(4), 3, 0));
        }
        userCardPresenter.updateContribute(userInfo.getUid(), new IUserCardPresenter.UserCardCallBack() {
            @Override
            public void callBackContribution(UserCardList userCardList) {
                List<UserCard> list = new ArrayList<>();
                // A null or empty list becomes three placeholder UserCard objects so the row keeps
                // three slots; a longer list is cut to its first three entries with subList.
                if (userCardList != null && userCardList.getCards().size() != 0) {
                    list = userCardList.getCards();
                    if (list.size() > 3) {
                        list = list.subList(0, 3);
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        list.add(new UserCard());
                    }
                }
                UserInfoCardContributionAdapter userInfoCardAdapter = new UserInfoCardContributionAdapter(list);
                userInfoCardAdapter.setStandardSize(false);
                contributionView.setAdapter(userInfoCardAdapter);
            }
        });
        //提示勋章
        medalPresenter.getMedal(userInfo.getUid(), 1);
    }

    /**
     * Clears old icons first so repeated refreshes do not pile up; null or empty URLs are skipped
     * rather than creating blank icons.
     */
    private void showAchievementIcons(String... icons) {
        achievementContainer.removeAllViews();
        if (icons == null || icons.length == 0) {
            return;
        }
        for (String icon : icons) {
            if (!TextUtils.isEmpty(icon)) {
                achievementContainer.addView(createAchievementIcon(icon));
            }
        }
    }

    /**
     * Replaces any earlier listener, because refreshUserInfo calls this on every refresh and
     * stacked listeners would each toggle the animation.
     */
    private void listenAppBarOffset() {
        if (offsetChangedListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        }
        offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Read lazily on the first scroll callback, once the panel has been laid out; if
                // the panel still reports 0, it is read again on the next callback.
                if (nickPosition == 0) {
                    nickPosition = infoPortraitPanel.getNickPosition();
                }
                // Two-state switch. With nickPosition 120, an offset of -130 (abs 130 ≥ 120) shows
                // the nickname and sets collapsed; a later offset of -100 (100 < 120) hides it
                // again. Offsets in between do nothing.
                if (!collapsed) {
                    if (Math.abs(verticalOffset) >= nickPosition) {
                        animateNickname(true);
                        collapsed = true;
                    }
                } else {
                    if (Math.abs(verticalOffset) < nickPosition) {
                        animateNickname(false);
                        collapsed = false;
                    }
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }


    /**
     * During gift audit the balance number and charge tip are hidden and the freeze tip shown.
     * Otherwise the reverse applies, and the user info is fetched again so the balance shown is
     * current.
     */
    private void updateBalanceTip(boolean isUnderGiftAudit) {
        if (isUnderGiftAudit) {
            mTipCharge.setVisibility(View.GONE);
            mTipFreeze.setVisibility(View.VISIBLE);
            balanceNum.setVisibility(View.GONE);
        } else {
            mTipFreeze.setVisibility(View.GONE);
            mTipCharge.setVisibility(View.VISIBLE);
            balanceNum.setVisibility(View.VISIBLE);
            PersonalInfoHandler.fetchUserInfo();
        }
    }

    /**
     * Leaves the header untouched unless the context is a live Activity and the tab is
     * user-visible.
     */
    private void bindHeader(UserInfo userInfo) {
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }
        // 头像
        infoPortraitPanel.bind(userInfo, false, false, 2, null);

        // 昵称
        nicknameCollapsed.setText(this.userInfo.getNickName());
        // Nickname width limit is the screen's short side minus 80dp, so the collapsed title fits
        // in a bar on either orientation.
        int maxWidth = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(80);
        DisplayUtils.shrinkTextToFit(nicknameCollapsed, maxWidth, 20);

        // 勋章，身份，关注，粉丝
        userIconContainer.removeAllViews();

        addNobilityIcon(userInfo.getNoble());

        // The VIP icon view is added for every user; VipUtils.setVipIcon picks its image from the
        // role.
        ImageView svipIcon = new ImageView(getContext());
        svipIcon.setPadding(DisplayUtils.dpToPxDefault(5), 0, 0, 0);
        VipUtils.setVipIcon(svipIcon, userInfo.getUserRole());  //svip
        userIconContainer.addView(svipIcon);
        userIconContainer.setVisibility(View.VISIBLE);

        // A guard icon appears only when the user has a guard uid and guarding is enabled for
        // their region; the default region gets ic_guard, others ic_guard_en.
        if (userInfo.guardUid != 0 && GuardManager.isRegionEnabled(userInfo.region)) {
            addGuardIcon(LocaleUtils.isDefaultRegion() ? R.drawable.ic_guard : R.drawable.ic_guard_en);
        }

        followNum.setText(getResources().getString(R.string.follow) + " " + CommonUtils.formatLong(userInfo.getFollowed()));
        fansNum.setText(getResources().getString(R.string.fans) + " " + CommonUtils.formatLong(userInfo.getFollowers()));
    }

    /**
     * NobleUtils.getMedalRes returns -1 when there is no medal for the noble value, and then
     * nothing is added.
     */
    private void addNobilityIcon(int noble) {
        int res = NobleUtils.getMedalRes(noble);
        if (res != -1) {
            ImageView nobilityIcon = new ImageView(getContext());
            nobilityIcon.setPadding(DisplayUtils.dpToPxDefault(5), 0, 0, 0);
            nobilityIcon.setImageResource(res);
            userIconContainer.addView(nobilityIcon);
            userIconContainer.setVisibility(View.VISIBLE);
        }
    }

    private void addGuardIcon(int res) {
        ImageView guardIcon = new ImageView(getContext());
        guardIcon.setImageResource(res);
        guardIcon.setPadding(DisplayUtils.dpToPxDefault(5), 0, 0, 0);
        userIconContainer.addView(guardIcon);
        userIconContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Schedules the first flip 3000 ms out; bannerRunnable keeps rescheduling itself from then on.
     */
    private void startBannerRotation() {
        if (tipSwitcher != null) {
            tipSwitcher.postDelayed(bannerRunnable, 3000);
        }
    }

    /**
     * Removing the shared runnable cancels the whole rotation loop, because each step is a single
     * pending post.
     */
    private void stopBannerRotation() {
        if (tipSwitcher != null) {
            tipSwitcher.removeCallbacks(bannerRunnable);
        }
    }

    /**
     * Showing runs alpha 0→1 and translationY 20dp→0, so the nickname rises into place; hiding
     * runs alpha 1→0 and translationY 0→20dp. Both animators play together for 300 ms.
     */
    private void animateNickname(boolean show) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(nicknameCollapsed, View.ALPHA,
                show ? 0 : 1, !show ? 0 : 1);
        alpha.setDuration(300);

        ObjectAnimator translate = ObjectAnimator.ofFloat(nicknameCollapsed, View.TRANSLATION_Y,
                show ? DisplayUtils.dpToPxDefault(20) : 0, !show ? DisplayUtils.dpToPxDefault(20) : 0);
        translate.setDuration(300);

        AnimatorSet enterSet = new AnimatorSet();
        enterSet.play(alpha).with(translate);
        enterSet.start();
    }

    @OnClick
    void clickSearch() {
        // Logs the tap under its event key before opening search.
        AnalyticsTracker.traceEventDetailed("me_click_23", 0L, 0L, "", "", 0L, "");
        getContext().startActivity(new Intent(getContext(), SearchActivity.class));
    }

    /**
     * Does nothing when the tab is not user-visible. Otherwise it asks for the mall balance
     * (answered through onCallBackMallBalance), restarts the voucher rotation when vouchers exist,
     * and may show the pet tip and the deposit gift bag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!getUserVisibleHint()) {
            return;
        }
        GameMallBalanceManager.getInstance().requestBalance(this);

        if (getUserVisibleHint() && voucherCount > 0) {
            startBannerRotation();
        }
        if (infoPortraitPanel != null && getUserVisibleHint()) {
            infoPortraitPanel.showPetTipIfNeeded();
        }

        // For new users on the selected profile tab under the strategy gift-bag type, the deposit
        // prize is shown; any exception here is printed and swallowed so resume still completes.
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (getActivity() instanceof MainActivity) {
                    boolean isProfileSelected = ((MainActivity) getActivity()).isProfileTabSelected();
                    //充值礼包唤醒
                    if (getUserVisibleHint() && isProfileSelected) {
                        if (GiftBagManager.getInstance().isStrategyType() &&
                                getContext() != null &&
                                LoginSessionManager.isNewUser()) {
                            GiftBagManager.getInstance().showDepositPrize(getContext(), "self");
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick
    void editProfile() {
        AnalyticsTracker.traceEventDetailed("me_click_5", 0L, 0L, "", "", 0L, "");
        getContext().startActivity(new Intent(getContext(), EditingActivity.class));
    }

    @OnClick
    void onNobilityClient() {
        AnalyticsTracker.traceEventDetailed("me_click_3", 0L, 0L, "", "", 0L, "");
        startActivity(new Intent(getContext(), NobilityDetailActivity.class));
    }

    /**
     * Cancels the pending rotation so the switcher does not keep flipping while paused; onResume
     * starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopBannerRotation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 12321) {
            data.getParcelableExtra("data");
        }

    }

    /**
     * Records the current fans count through SettingsHandler before opening the fans list of the
     * logged-in uid.
     */
    @OnClick
    void startFansPage() {
        SettingsHandler.saveFansCount(PersonalInfoHandler.getUserInfo());
        AnalyticsTracker.traceEventDetailed("me_click_1", 0L, 0L, "", "", 0L, "");

        Intent intent = FansActivity.createIntent(getContext(), LoginSessionManager.getUid());
        getContext().startActivity(intent);
    }

    @OnClick
    void startFollowPage() {
        AnalyticsTracker.traceEventDetailed("me_click_2", 0L, 0L, "", "", 0L, "");
        Intent intent = FollowersActivity.createIntent(getContext(), LoginSessionManager.getUid());
        getContext().startActivity(intent);
    }

    @OnClick
    void startGrade() {
        Intent intent = UserLevelActivity.createMyLevelIntent(getContext(), LoginSessionManager.getUid());
        getContext().startActivity(intent);
        AnalyticsTracker.traceEventDetailed("me_click_10", 0L, 0L, "", "", 0L, "");
    }

    /**
     * One handler for two entries, chosen by view id. The my_balance view goes to the main
     * activity; any other bound view opens the wallet page with the wish URL and a title extra, as
     * a new task.
     */
    @OnClick
    void showIncome(View view) {
        if (view.getId() == R.id.my_balance) {
            CommonUtils.startMainActivity((Activity) getContext());
            AnalyticsTracker.traceEventDetailed("me_click_12", 0L, 0L, "", "", 0L, "");
        } else {
            //我的钱包
            final Context context = getContext();
            Intent intent = new Intent(context, MyFreeCoinActivity.class)
                    .putExtra("extra_notification", AppHelper.getWishUrl()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EXTRA_TITLE", context.getString(R.string.my_free_coin));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            AnalyticsTracker.traceEventDetailed("me_click_13", 0L, 0L, "", "", 0L, "");
        }
    }

    /**
     * Passes the logged-in uid, the fixed value 2 and the cached cover URL, so it reads userInfo
     * at click time.
     */
    @OnClick
    void startContribution() {
        Intent intent = ContributionActivity.createIntent(
                getContext(), LoginSessionManager.getUid(),
                2,
                userInfo.getCoverUrl());
        getContext().startActivity(intent);
        AnalyticsTracker.traceEventDetailed("me_click_18", 0L, 0L, "", "", 0L, "");
    }

    @OnClick
    void startSettingActivity() {
        AnalyticsTracker.traceEventDetailed("meme_click_22", 0L, 0L, "", "", 0L, "");
        getContext().startActivity(new Intent(getContext(), SettingActivity.class));
    }

    @OnClick
    void startDressUp() {
        AnalyticsTracker.traceEventDetailed("meme_click_15", 0L, 0L, "", "", 0L, "");
        getActivity().startActivity(new Intent(getContext(), ShoppingActivity.class));
    }

    @OnClick
    void startExchangeCertificate() {
        AnalyticsTracker.traceEventDetailed("me_click_14", 0L, 0L, "", "", 0L, "");

        Intent intent = BannerNotificationActivity.createIntent(getContext(), FlavorConfig.getWebBaseHost() + "/v2/activity/redeem_code");
        startActivity(intent);
    }


    @OnClick
    void startAchievement() {
        // Opens the medal page for the uid held in the cached userInfo.
        IntentUtil.startAchievementMedal(getContext(), userInfo.getUid());
    }

    @OnClick
    void startHostLevel() {
        AnalyticsTracker.traceEventDetailed("meme_click_19", 0L, 0L, "", "", 0L, "");
        // Opens the host level page of the logged-in uid.
        Intent intent = UserLevelActivity.createOtherLevelIntent(getContext(), LoginSessionManager.getUid());
        getContext().startActivity(intent);
    }

    @OnClick
    void startTask() {
        AnalyticsTracker.traceEventDetailed("me_click_6", 0L, 0L, "", "", 0L, null);
        MyUserTaskActivity.start(getContext());
    }

    @OnClick
    void startVip() {
        AnalyticsTracker.traceEventDetailed("me_click_8", 0L, 0L, "", "", 0L, null);
        // The page opened depends on the cached user role.
        CommonUtils.openSVipPage(userInfo.getUserRole(), getContext());
    }

    /**
     * A gameStatus of 1 switches to the frozen balance state; every other value shows the normal
     * balance and triggers a user-info fetch through updateBalanceTip.
     */
    @Override
    public void onCallBackMallBalance(GameMallBalance gameMallBalance) {
        if (gameMallBalance.gameStatus == 1) {
            updateBalanceTip(true);
        } else {
            updateBalanceTip(false);
        }
    }

    /**
     * Unregisters from EventBus with the view, since subscribers touch views. onViewCreated
     * re-registers when a new view is created, and the rotation is stopped so no post outlives the
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopBannerRotation();
    }


    /**
     * Shows the anchor entry from the AnchorSign payload. A missing or empty payload hides it, and
     * missing title, icon or url values become empty strings so toString and the later binding do
     * not see null.
     */
    private void bindAnchorSign() {
        Map<String, Object> payload = ControlConfigManager.getInstance().getPayload("AnchorSign");
        if (payload == null || payload.isEmpty()) {
            hideAnchorContainer();
            return;
        }
        Object title = payload.get("title");
        if (title == null) {
            title = "";
        }
        String icon = ControlConfigManager.getInstance().getIconUrl("AnchorSign");
        if (icon == null) {
            icon = "";
        }

        Object url = payload.get("url");
        if (url == null) {
            url = "";
        }

        bindAnchorSignView(title.toString(), icon, url.toString());
    }

    /**
     * Shown only for vendor users when a CommercialAgent URL is configured. The click opens that
     * URL through ACTION_VIEW with type text/html, and setDataAndTypeAndNormalize lower-cases the
     * URI scheme and MIME type first.
     */
    private void bindCommercialAgent() {
        String url = ControlConfigManager.getInstance().getUrl("CommercialAgent");
        UserLiteInfo userLiteInfo = PersonalInfoHandler.getUserInfo();
        if (userLiteInfo == null || userLiteInfo.isVendor == 0 || TextUtils.isEmpty(url)) {
            commercial_agent.setVisibility(View.GONE);
        } else {
            commercial_agent.setVisibility(View.VISIBLE);
            commercial_agent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndTypeAndNormalize(Uri.parse(url), "text/html");
                        getActivity().startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Shows a badge when its control switch is open, loading the configured icon URL or, when none
     * is configured, the given fallback drawable. The VIP key also refreshes the remaining-days
     * label.
     */
    private void bindBadge(String key, MeMeDraweeView icon, View badgeView, int defaultRes) {
        boolean switchOpen = ControlConfigManager.getInstance().isOpen(key);
        if (switchOpen) {
            String iconUrl = ControlConfigManager.getInstance().getIconUrl(key);
            if (TextUtils.isEmpty(iconUrl)) {
                ImageLoader.with(icon).loadRes(defaultRes);
            } else {
                ImageLoader.with(icon).load(iconUrl);
            }
            badgeView.setVisibility(View.VISIBLE);
            //显示vip剩余时间
            if (TextUtils.equals(key, "VIP")) {
                updateVipRemainDays(sVipTimeView);
            }
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * A new coupon presenter is created per call. A positive count puts a voucher tip into the
     * switcher as child 1 and starts rotation; zero or less drops the extra child, and failure
     * resets to child 0.
     */
    private void loadVoucherCount() {
        new P2pCouponListPresenter(null).loadCoupons(new BaseContract.BaseView<Integer>() {
            @Override
            public void onBusinessSuccess(Integer couponCount) {
                // A null count or a missing switcher leaves voucherCount and the views unchanged.
                if (couponCount == null) {
                    return;
                }
                if (tipSwitcher == null) {
                    return;
                }

                voucherCount = couponCount;
                int childCount = tipSwitcher.getChildCount();
                // With no coupons, only the last child is removed and only when more than one
                // exists, so the default tip at index 0 stays.
                if (couponCount <= 0) {
                    //服务器端未返回优惠券
                    if (childCount > 1) {
                        tipSwitcher.removeViewAt(childCount - 1);
                    }
                } else {
                    // Reuses child 1 when it is a TextView; if child 1 is some other view,
                    // freeTipTv stays null and only rotation starts. With a single child, a new
                    // 13sp end-aligned TextView is appended.
                    TextView freeTipTv = null;
                    if (childCount > 1) {
                        View view = tipSwitcher.getChildAt(1);
                        if (view instanceof TextView) {
                            freeTipTv = (TextView) view;
                        }
                    } else {
                        freeTipTv = new TextView(getContext());
                        freeTipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        freeTipTv.setTextColor(getResources().getColor(R.color.color_ff1e76));

                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                        tipSwitcher.addView(freeTipTv, layoutParams);
                    }
                    if (freeTipTv != null) {
                        // The count is inserted into the localized message, e.g. 2 coupons format
                        // the string with "2".
                        freeTipTv.setText(getString(R.string.free_voucher_personal_entrance_msg, String.valueOf(couponCount)));
                    }
                    startBannerRotation();
                }
            }

            @Override
            public void onBusinessFailed(String errMsg) {
                // On failure the rotation stops and the switcher returns to the default tip.
                stopBannerRotation();
                if (tipSwitcher != null) {
                    tipSwitcher.setDisplayedChild(0);
                }
            }
        });

    }

    /**
     * 初始化徽章
     *
     * </p>
     * 包括贵族、vip、我的任务等
     */
    private void bindBadges() {
        // Each key must match a control-config key; only "VIP" also updates the remaining-days
        // view.
        bindBadge("Noble", nobilityIconView, nobilityView, R.drawable.personal_icon_nobility);
        bindBadge("VIP", sVipIconView, sVipView, R.drawable.personal_icon_vip);
        bindBadge("MyTask", myTaskIconView, myTaskView, R.drawable.prof_ic_task);
    }

    private void showPaidChatStatus(boolean isOpen) {
        //付费私聊开启状态
        paidChatOpenStatusView.setText(isOpen ? R.string.Paid_private_open : R.string.Paid_private_close);
    }


    /**
     * 初始化付费咨询
     */
    private void bindPaidChat() {
        // The optional uploadFileExpDate payload value is stored in preferences as an int. Only
        // Double values are handled, and a formatted value that is not an integer string throws
        // NumberFormatException, which is caught and leaves the stored value unchanged.
        boolean isPaidOpen = ControlConfigManager.getInstance().isOpen("PayChat");
        Object uploadFileExpDate = ControlConfigManager.getInstance().getPayloadValue("PayChat", "uploadFileExpDate");
        if (uploadFileExpDate != null) {
            try {
                if (uploadFileExpDate instanceof Double) {
                    //检测图片的有效期开关下发为double
                    String val = CommonUtils.formatDecimal((Double) uploadFileExpDate);
                    int expDate = Integer.parseInt(val);
                    PrefsManager.getInstance().putInt("uploadFileExpDate", expDate);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        boolean is1v1Open = ControlConfigManager.getInstance().isOpen("1V1");

        // The entry shows when either switch is open. With only 1V1 open, status comes from
        // certify info. With PayChat open, the pay-chat config decides: a paid status shows open,
        // otherwise 1V1 decides between certify status and closed.
        boolean isPayChatOpen = isPaidOpen || is1v1Open;
        if (!isPayChatOpen) {
            //资咨询总开关未开启
            paidChatOpenView.setVisibility(View.GONE);
            return;
        }
        paidChatOpenView.setVisibility(View.VISIBLE);
        if ((!isPaidOpen) && is1v1Open) {
            refreshCertifyStatus();
        } else {
            payChatPresenter.getPayChatConfig(new IPayChatPresenter.ViewCallBack() {
                @Override
                public void callBackConfig(PayChatConfigResp configData) {
                    payChatConfig = configData;
                    if (configData.payChat.payStatus) {
                        showPaidChatStatus(true);
                    } else {
                        if (!is1v1Open) {
                            showPaidChatStatus(false);
                        } else {
                            refreshCertifyStatus();
                        }
                    }
                }
            });
        }

        // The unanswered-count red point applies only to the 1V1 feature.
        if (is1v1Open) {
            loadUnansweredCount();
        }

    }

    /**
     * Hidden when there is no preview, no appointment, or an appointment id of 0; otherwise the
     * container is shown with the appointment time.
     */
    private void bindPrecast() {
        if (precast_container == null) {
            return;
        }
        GetLivePrevDateResp.Data preCastData = CastPreviewManager.getInstance().getLivePreview(false);
        if (preCastData == null || preCastData.liveStreamingAppointment == null || preCastData.liveStreamingAppointment.id == 0) {
            precast_container.setVisibility(View.GONE);
        } else {
            precast_container.setVisibility(View.VISIBLE);
            bindPrecastTime(preCastData);
        }
    }

    /**
     * Formats the appointment in the device's default time zone. Calendar.MONTH is zero-based,
     * hence the +1; e.g. an appointment on the 5th of March at 9:07 renders as "3/5 09:07", with
     * only hour and minute zero-padded.
     */
    private void bindPrecastTime(GetLivePrevDateResp.Data data) {
        if (tv_pre_time == null) {
            return;
        }
        if (data == null || data.isEmpty()) {
            tv_pre_time.setText(null);
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(data.liveStreamingAppointment.appointmentTime);

        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String timeStr = "%d/%d %02d:%02d";
        String time = String.format(timeStr, month, day, hour, minute);

        tv_pre_time.setText(time);
    }

    /**
     * Refreshes the preview and the voucher tip, and shows the pet tip when the tab is
     * user-visible.
     */
    @Override
    public void onHidden() {
        super.onHidden();
        bindPrecast();
        loadVoucherCount();

        if (infoPortraitPanel != null && getUserVisibleHint()) {
            infoPortraitPanel.showPetTipIfNeeded();
        }
    }

    /**
     * 主播入口
     */
    public void bindAnchorSignView(String title, String icon, String url) {

        if (anchorContainer == null) {
            return;
        }
        if (anchorTitle == null || anchorIcon == null) {
            return;
        }

        anchorContainer.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.traceEventDetailed("meme_click_17", 0L, 0L, "", "", 0L, "");
                getContext().startActivity(BannerNotificationActivity.createIntent(getContext(), url));
            }
        }));

        anchorContainer.setVisibility(View.VISIBLE);
        anchorTitle.setText(title);
        ImageLoader.with(anchorIcon).load(icon);
    }

    @BindView(R.id.anchorContainer)
    View anchorContainer;
    @BindView(R.id.anchorTitle)
    TextView anchorTitle;
    @BindView(R.id.anchorIcon)
    MeMeDraweeView anchorIcon;

    /**
     * Safe to call before binding, since it checks the container for null first.
     */
    public void hideAnchorContainer() {
        if (anchorContainer != null) {
            anchorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only for a user with a positive uid. It rebinds the header, then the other data, loads
     * contributors and medals, reinstalls the scroll listener, updates the live preview and sets
     * the task-benefit tip from USER_BENEFIT_BANNER.
     */
    public void refreshUserInfo() {
        if (userInfo != null && userInfo.getUid() > 0) {
            //信息头像
            Logger.log("setUserVisibleHint==== " + getUserVisibleHint());
            bindHeader(userInfo);
            //其他数据绑定
            bindUserInfo(userInfo);
            //贡献榜
            loadContributions();
            //滚动隐藏条、
            listenAppBarOffset();
            //预告直播
            bindPrecast();
            //每日任务提示
            if (PrefsManager.getInstance().getBoolean("USER_BENEFIT_BANNER")) {
                mTipUserTaskTv.setVisibility(View.VISIBLE);
            } else {
                mTipUserTaskTv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Public refresh entry: requests fresh user info, updates the task dot and runs the reminder
     * toast chain.
     */
    public void refreshAll() {
        //刷新数据
        PersonalInfoHandler.fetchUserInfo();
        //更新任务 ，提示
        updateUserTaskPoint();
        //刷新提示
        showRemindToast();
    }

    /**
     * Reads the flag on each call, so the dot follows the preference without any cached state
     * here.
     */
    public void updateUserTaskPoint() {
        if (PrefsManager.getInstance().getBoolean("USERTASK_TIP")) {
            myTaskPointView.setVisibility(View.VISIBLE);
        } else {
            myTaskPointView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds every @BindView field and @OnClick method to this inflated view, so
        // the views are usable from onViewCreated on.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Picks the forecast title string from the debug and release build checks.
        tv_pre_cast.setText(!AppHelper.isDebugMode() && !AppHelper.isReleaseBuild() ?
                R.string.forecast_title : R.string.partylive_forecast_title);

        // May be null, in which case the refreshUserInfo call below does nothing until a
        // UserInfoEvent supplies data.
        userInfo = PersonalInfoHandler.getUserInfo();

        //字体处理
        if (LocaleUtils.isEnglish()) {
            tv_top_fans.setTypeface(Typeface.DEFAULT_BOLD);
            tv_my_level.setTypeface(Typeface.DEFAULT_BOLD);
            tv_income.setTypeface(Typeface.DEFAULT_BOLD);
            tv_mcoin_balance.setTypeface(Typeface.DEFAULT_BOLD);
            tv_mywish.setTypeface(Typeface.DEFAULT_BOLD);
            tv_setting.setTypeface(Typeface.DEFAULT_BOLD);
            tv_commercial_agent.setTypeface(Typeface.DEFAULT_BOLD);
            tv_exchange_certificate.setTypeface(Typeface.DEFAULT_BOLD);
            hostLevelTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            anchorTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tv_pre_cast.setTypeface(Typeface.DEFAULT_BOLD);
            achievementTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tv_myTaskTitle.setTypeface(Typeface.DEFAULT_BOLD);
            paidChatMessageView.setTypeface(Typeface.DEFAULT_BOLD);
            answerTv.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // Hides the medal panel inside the shared portrait panel on this screen.
        infoPortraitPanel.findViewById(R.id.up_medal_userinfo_panel).setVisibility(View.GONE);

        // Registration already happens in onCreate, and EventBus throws if a subscriber registers
        // twice, so the check matters. It re-registers after onDestroyView has unregistered and a
        // new view is created.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //同步UI
        if (getUserVisibleHint()) {
            refreshUserInfo();
        }

    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
        // Stops any rotation that was pending when the fragment is first shown.
        stopBannerRotation();
    }

    /**
     * Shows the SVIP tip at most once per calendar day, comparing today's MM/dd/yyyy string with
     * that of the stored time. The default 0L formats to a different day, so the first call shows
     * the toast, and the time is saved before showing so a second call the same day is skipped.
     */
    private void showSvipToast() {
        if (getActivity() == null) {
            return;
        }
        //上次svip过期提示的时间
        long svipToastTime = PrefsManager.of("VIP").getLong("svip_toast_time", 0L);
        //今天的日期（具体到天）
        SimpleDateFormat sDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        if (!TextUtils.equals(sDateFormat.format(new Date()), sDateFormat.format(svipToastTime))) {
            //写入最新的提示日期
            PrefsManager.of("VIP").putLong("svip_toast_time", System.currentTimeMillis());
            ProfileToastView view = ProfileToastView.getOrAttach(requireActivity());
            view.setToastBackground(R.drawable.vip_svip_card_tw_tip_bg);
            view.setMessageColor(Color.parseColor("#664a16"));
            view.setMessage(getString(R.string.vip_homepagetip));
            view.show();
        }
    }

    /**
     * FIT_XY stretches each medal image to fill the 26dp square.
     */
    private MeMeDraweeView createAchievementIcon(String icUrl) {
        MeMeDraweeView icon = createAchievementView();
        ImageLoader loader = ImageLoader.with(icon);
        loader.scaleType(ScalingUtils.ScaleType.FIT_XY);
        loader.load(icUrl);
        return icon;
    }

    /**
     * Icons are neither clickable nor focusable, so taps reach the surrounding container. Each is
     * a 26dp square with a 4dp left margin.
     */
    private MeMeDraweeView createAchievementView() {
        MeMeDraweeView view = new MeMeDraweeView(getHostActivity());
        view.setClickable(false);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        int width = DisplayUtils.dpToPx(getContext(), 26);
        int height = width;
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, height);
        layoutParams.leftMargin = DisplayUtils.dpToPx(getContext(), 4);
        view.setLayoutParams(layoutParams);
        return view;
    }

    public int getUnansweredCount() {
        return unansweredCount;
    }

    /**
     * Medal results for the achievement row. An achievePoint of 0 or a null list returns early and
     * leaves the current icons in place; otherwise each medal's icon URL is copied in order and
     * shown.
     */
    @Override
    public void onBusinessSuccess(ArrayList<AchievementMedal> medalList, ArrayList<AchievementMedal> normalMedalList, int achievePoint) {
        if (achievePoint == 0 || medalList == null) {
            return;
        }

        String[] medalIcons = new String[medalList.size()];

        int i = 0;
        for (AchievementMedal medal : medalList) {
            medalIcons[i] = medal.getIconUrl();
            i++;
        }

        showAchievementIcons(medalIcons);
    }

    /**
     * A medal request failure leaves the current icons as they are.
     */
    @Override
    public void onBusinessFailed(String errMsg) {

    }

    /**
     * Without an MBean2MB URL the income panel loses its click and the arrow becomes INVISIBLE,
     * keeping its layout space; with one, tapping opens that URL.
     */
    public void bindIncome() {
        String url = ControlConfigManager.getInstance().getUrl("MBean2MB");
        if (TextUtils.isEmpty(url)) {
            income_panel.setOnClickListener(null);
            iv_income.setVisibility(View.INVISIBLE);
        } else {
            income_panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(BannerNotificationActivity.createIntent(getContext(), url));
                    AnalyticsTracker.traceEventDetailed("me_click_11", 0L, 0L, "", "", 0L, "");
                }
            });
            iv_income.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the user-card presenter, hooks the balance callback and registers with EventBus; any
     * exception is printed and swallowed so creation goes on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            userCardPresenter = new UserCardPresenter(this.getLifecycle());
            shopPresenter.setOnGameMallBalanceCallBack(this);
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rereads the follow count from the cached userInfo; it does not fetch new data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowedChanged(TimeFlagEvent event) {
        if (userInfo == null) {
            return;
        }
        followNum.setText(getResources().getString(R.string.follow) + " " + CommonUtils.formatLong(userInfo.getFollowed()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshP2PView(ToggleEvent event) {

    }

    /**
     * Always stores the new info, but rebinds only when user-visible; a null info is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoEvent event) {
        UserInfo info = event.userInfo;
        if (info == null) {
            return;
        }
        userInfo = info;
        if (getUserVisibleHint()) {
            refreshUserInfo();
        }
    }

    /**
     * On success the new URL becomes both cover and portrait, the panel updates its image and the
     * shared info is marked cover-updated; on failure a long toast is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPortraitChanged(TextFlagEvent event) {
        if (event.flag) {
            userInfo.setCoverUrl(event.text);
            userInfo.setPortraitUrl(event.text);
            // 头像
            if (infoPortraitPanel != null) {
                infoPortraitPanel.setPortraitUrl(userInfo.getUserPortraitUrl());
            }
            PersonalInfoHandler.getUserInfo().setCoverUpdated(true);
        } else {
            Toast.makeText(getContext(),getContext().getString(R.string.failed_upload_portrait),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only index 1 triggers a preview rebind; other indexes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreCastEvent(DataIndexEvent event) {
        if (event.index == 1) {
            bindPrecast();
        }
    }

    /**
     * Counts of exactly 1 or -1 trigger a user-info fetch; any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TotalCountEvent event) {
        if (event.count == 1 || event.count == -1) {
            PersonalInfoHandler.fetchUserInfo();
        }
    }

    /**
     * Rebinds every config-driven entry when the control config changes; guest sessions return
     * early and keep the current state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControlFetchedEvent(ControlConfigManager.ControlChangedEvent event) {
        if (LoginSessionManager.isGuest()) {
            //游客模式忽略以下逻辑
            return;
        }

        bindIncome();
        bindAnswer();
        bindCommercialAgent();
        bindAnchorSign();
        bindBadges();
        bindPaidChat();

    }

    /**
     * Each call fetches again with the one reused presenter. A positive count shows the red point
     * and any other count hides it, then MainActivity is asked to update its red point; failure
     * hides the dot.
     */
    private void loadUnansweredCount() {
        if (historyPresenter == null) {
            historyPresenter = new HistoryCountPresenter(new BaseContract.BaseLifecycleView<UnAnswerCountResponse>() {
                @Override
                public Lifecycle getLifecycle() {
                    return ProfileFragment.this.getLifecycle();
                }

                @Override
                public void onBusinessSuccess(UnAnswerCountResponse unAnswerCountResponse) {
                    if (mP2pHistoryRedPoint != null && unAnswerCountResponse != null) {
                        if (getActivity() != null) {
                            unansweredCount = unAnswerCountResponse.getCount();
                            if (unansweredCount > 0) {
                                mP2pHistoryRedPoint.setVisibility(View.VISIBLE);
                            } else {
                                mP2pHistoryRedPoint.setVisibility(View.GONE);
                            }
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).updateRedPoint();
                            }
                        }
                    }
                }

                @Override
                public void onBusinessFailed(String errMsg) {
                    if (mP2pHistoryRedPoint != null) {
                        mP2pHistoryRedPoint.setVisibility(View.GONE);
                    }
                }
            });
        }
        historyPresenter.fetchUnAnswerCount();
    }


    /**
     * Opens the paid-chat settings with the config held so far, which is null before the config
     * callback has arrived.
     */
    @OnClick
    public void startPaidChatOpen() {
        IMPaySettingActivity.launchWithConfig(getActivity(), payChatConfig);
    }

    @OnClick
    public void preCastClick() {
        AnalyticsTracker.traceEventDetailed("meme_click_16", 0L, 0L, "", "", 0L, "");
        new CastPreviewDialog(getContext()).show();
    }

    /**
     * 刷新待开奖的礼包
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftBagEvent(GiftBagNotifyEvent event) {
        if (this.isResumed() && getUserVisibleHint() && event != null && !TextUtils.isEmpty(event.orderId)) {
            GiftBagManager.getInstance().showDepositPackage(getContext(), event.orderId);
        }
    }

    /**
     * When the Answer switch is open, the click opens answerUrl with the query
     * "?region=R&nocache=true" appended, with R read from PersonalInfoHandler at click time. When
     * it is closed, the entry is hidden and its click removed.
     */
    private void bindAnswer() {
        String answerUrl = ControlConfigManager.getInstance().getUrl("Answer");
        boolean isAnswerOpen = ControlConfigManager.getInstance().isOpen("Answer");
        if (isAnswerOpen) {
            answerLayout.setVisibility(View.VISIBLE);
            answerLayout.setOnClickListener(v -> {
                Intent intent = BannerNotificationActivity.createIntent(getContext(), answerUrl + "?region=" + PersonalInfoHandler.getUserInfo().region + "&nocache=true");
                intent.putExtra("EXTRA_TITLE", "");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            });
        } else {
            answerLayout.setVisibility(View.GONE);
            answerLayout.setOnClickListener(null);
        }
    }
}
