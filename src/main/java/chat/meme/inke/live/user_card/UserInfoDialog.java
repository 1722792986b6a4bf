/*
 * Shows a user's profile card as a dialog over a live room and keeps it in step with room events.
 * The constructor stores the viewed user and room context and inflates and binds the views. show()
 * registers the dialog on EventBus and then calls bindUserInfo, which fills the card and starts
 * async loads for achievement medals, the medal list, contributions, guard info and the card
 * background; their callbacks update views later. The background picks a light theme (default
 * cover) or a dark theme (a full cover image loaded, white text and icons), and isCoverLoaded
 * records which so later refreshes keep readable colours. The group-chat listener and the EventBus
 * subscription are removed in dismiss and cancel.
 */
package chat.meme.inke.live.user_card;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.infrastructure.utils.ViewUtils;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.achievement.medal.AchievementBottomSheet;
import chat.meme.inke.achievement.medal.AchievementMedal;
import chat.meme.inke.achievement.medal.AchievementMedalContract;
import chat.meme.inke.achievement.medal.AchievementMedalPresenter;
import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.FansActivity;
import chat.meme.inke.activity.FollowersActivity;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.activity.LiveShowInterface;
import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.bean.response.UserCardList;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.event.TimeEvent;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.event.TextTimeEvent;
import chat.meme.inke.event.VisibleEvent;
import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.groupchat.listeners.GroupChatCallBack;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.groupchat.protocol.GroupChatReq;
import chat.meme.inke.groupchat.protocol.MuteChatReq;
import chat.meme.inke.groupchat.protocol.RefuseChatReq;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.im.live.LiveRoomIMActivity;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.mdouleImpl.UserInfoConverter;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.knight.GetCurGuardInfoResp;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.knight.GuideDialog;
import chat.meme.inke.live.user_card.presenter.IUserCardPresenter;
import chat.meme.inke.live.user_card.presenter.UserCardPresenter;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.poke.PokeUserRequester;
import chat.meme.inke.poke.proto.CPlusCommonParams;
import chat.meme.inke.profile.pretty.model.MedalResponseData;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.model.UserMedalData;
import chat.meme.inke.profile.pretty.presenter.IMedalPresenter;
import chat.meme.inke.profile.pretty.presenter.MedalPresenter;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.profile.pretty.ui.MedalListFragment;
import chat.meme.inke.ranks.view.ContributionActivity;
import chat.meme.inke.svip.VipUtils;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NinePatchHelper;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.LargeLevelView;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Implements the achievement contract view so that achievementPresenter reports back through
 * onBusinessSuccess and onBusinessFailed on this dialog.
 */
public class UserInfoDialog extends Dialog implements AchievementMedalContract.IBaseView {
    @BindView(R.id.mCoverView)
    SimpleDraweeView mCoverView;

    @BindView(R.id.main_panel)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    /**
     * Follow, @ and private-message row. It is hidden when the card shows the logged-in user, and
     * its GradientDrawable background is recoloured by each theme.
     */
    @BindView(R.id.follow_person)
    View mFollowAndImPanel;

    @BindView(R.id.atTv)
    TextView atTv;
    @BindView(R.id.at_person_panel)
    FrameLayout mAtPersonPanel;
    @BindView(R.id.priMsgBtnView)
    View priMsgBtnView;

    /**
     * The theme switches set this background: a layer drawable in the light theme, or a
     * BorderDrawable with a gap for the title in the dark theme.
     */
    @BindView(R.id.guard_real_container)
    ConstraintLayout guardRealRoot;

    @BindView(R.id.guard_top_title)
    TextView guardTopTitleTv;
    @BindView(R.id.contribution_real_container)
    FrameLayout contributionRealRoot;
    @BindView(R.id.bb_bean_income)
    View bbBeanIncomeView;
    @BindView(R.id.bb_bean_income_iv)
    ImageView bbBeanIncomeIv;
    @BindView(R.id.bb_bean_income_tv)
    TextView bbBeanIncomeTv;
    @BindView(R.id.bb_coin_income)
    View bbCoinIncomeView;

    @BindView(R.id.bb_coin_income_iv)
    ImageView bbCoinIncomeIv;

    @BindView(R.id.bb_coin_income_tv)
    TextView bbCoinIncomeTv;
    @BindView(R.id.mConentLayout)
    View contentRoot;
    @BindView(R.id.tv_guide)
    TextView tv_guide;
    @BindView(R.id.iv_guard)
    MeMeDraweeView iv_guard;
    @BindView(R.id.user_card_closed_btn)
    ImageView closeBtn;
    /**
     * Header panel with portrait and nickname. initView also looks up the top-medal view inside
     * it.
     */
    @BindView(R.id.mInfoPortraitPanel)
    UserInfoPortraitPanel mInfoPortraitPanel;
    /**
     * Nine-patch frame drawn around the card. It is made invisible when there is no frame URL or
     * the drawable cannot be applied.
     */
    @BindView(R.id.imageBorder)
    ImageView cardBorder;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.groupChat_btn_panel)
    View mGroupChatBtnPanel;
    @BindView(R.id.anchor_card_vip_icon)
    ImageView mVipIcon;
    @BindView(R.id.user_card_nobility_line)
    ImageView mNobilityLineView;
    @BindView(R.id.anchor_card_nobility_icon)
    ImageView mNobilityView;
    @BindView(R.id.medal_container)
    LinearLayout mMedalContainerView;
    @BindView(R.id.medalListView)
    RecyclerView mMedalListView;
    @BindView(R.id.mMedalCountView)
    TextView mMedalCountView;
    @BindView(R.id.mMedalPanel)
    View mMedalPanel;
    @BindView(R.id.mAchievementCardIconsRoot)
    LinearLayout mAchievementCardIconsRoot;
    @BindView(R.id.mAchievementCountTv)
    TextView mAchievementCountTv;
    @BindView(R.id.mAchievementEntryTv)
    TextView mAchievementEntryTv;
    @BindView(R.id.follow_num)
    TextView mFollowNumView;
    @BindView(R.id.fans_num)
    TextView mFansNumView;
    @BindView(R.id.mSignatureView)
    TextView mSignatureView;
    @BindView(R.id.anchor_card_report_icon)
    ImageView mReportView;
    /**
     * Visibility of the guard panel also decides the contribution layout and whether the
     * contribution border gets a title gap.
     */
    @BindView(R.id.userCardGuardPanel)
    View mGuardPanel;
    @BindView(R.id.level_view)
    LargeLevelView mLevelView;
    @BindView(R.id.broadcast_level_view)
    LargeLevelView mBroadcastLevelView;
    @BindView(R.id.bb_beans_income)
    TextView mBBdIncomeView;
    @BindView(R.id.bb_coin_total)
    TextView mBBCoinView;
    @BindView(R.id.follow_btn)
    TextView followBtnView;
    @BindView(R.id.anchor_card_cancel_btn)
    TextView messageTv;
    @BindView(R.id.user_half_bg)
    SimpleDraweeView userHalfBg;
    @BindView(R.id.user_card_contribution_panel)
    View mContributionPanel;
    @BindView(R.id.contribution_recycler_view)
    RecyclerView mContributionRv;
    @BindView(R.id.contribution_title)
    TextView mContributionTitleView;
    @BindView(R.id.contribution_empty_view)
    TextView mContributionEmptyView;
    @BindView(R.id.group_room_mute)
    ImageView mGroupRoomMuteView;
    /**
     * Created in initView and tied to the activity lifecycle only while the activity is not
     * finishing. Serves contribution, guard and report requests.
     */
    private IUserCardPresenter userCardPresenter;
    /**
     * Listener registered with GroupChatManager while the card is bound to a chat room. It stays
     * null when there is no room, so the cleanup in dismiss and cancel skips it.
     */
    private GroupChatCallBack groupChatCallBack;
    /**
     * Fetches achievement medals for the viewed user and answers through the IBaseView callbacks
     * of this dialog.
     */
    private final AchievementMedalContract.IPresenter achievementPresenter =new AchievementMedalPresenter(this);
    final LiveShowActivity activity;
    /**
     * Fixed at construction by comparing the viewed uid with the logged-in uid. It drives report,
     * follow, guard and mute choices.
     */
    final boolean isSelf;
    private UserLiteInfo userInfo;
    private final LiveShowInterface liveShow;
    private final ILiveControlManager liveControlManager;
    private final long streamId;
    /**
     * Current chat-room seat of the viewed user. Group-chat callbacks and a successful block set
     * it to null, which hides the management buttons on the next refresh.
     */
    private ChatRoomResp.ChatRoomData chatRoom;
    private final boolean canPoke;
    private final PokeUserRequester pokePresenter = new PokeUserRequester();
    @BindView(R.id.iv_poke)
    View poke_container;
    /**
     * Requested visibility of the private-message button. bindUserInfo applies it after
     * updateFollowButton, so it wins over the admin check made there.
     */
    private boolean showPrivateMsg;
    private static final String userInfoDialog = UserInfoDialog.class.getSimpleName();
    /**
     * Header view for a medal flagged as top. It can be null if the portrait panel has no such
     * child, and every use is guarded.
     */
    private MeMeDraweeView topMedalView;
    private IMedalPresenter medalPresenter;
    /**
     * True only after the full cover image has loaded. Follow-button and guard-text colouring read
     * it to pick white text over the dark cover.
     */
    private boolean isCoverLoaded;
    private boolean isPortraitMode() {
        return liveShow.isPortraitMode();
    }
    /**
     * Light theme used with the default cover. It undoes applyDarkTheme by clearing icon tint,
     * restoring default text styles, recolouring the button row to light grey, and switching to
     * bordered light drawables and light-theme coin icons.
     */
    private void applyLightTheme(){
        clearIconTint();
        mInfoPortraitPanel.applyDarkTextColors();
        resetTextStyle(mFollowNumView);
        resetTextStyle(mFansNumView);
        mSignatureView.setTextColor(mSignatureView.getResources().getColor(R.color.color_a0a0a0));
        setTextStyle(followBtnView,true);
        setTextStyle(atTv,true);
        setTextStyle(messageTv,true);
        tintGradientBackground(mFollowAndImPanel.getBackground(),0xFFF8F8F8);
        resetTextStyle(mContributionTitleView);

        resetTextStyle(mContributionEmptyView);
        resetTextStyle(tv_guide);
        resetTextStyle(guardTopTitleTv);

        resetTextStyle(bbBeanIncomeTv);
        resetTextStyle(mBBdIncomeView);
        bbBeanIncomeView.setBackgroundResource(R.drawable.bg_corner_8dp_f8f8f8_border);
        bbBeanIncomeIv.setImageResource(R.drawable.cmn_ic_bbbean_middle);

        resetTextStyle(bbCoinIncomeTv);
        resetTextStyle(mBBCoinView);
        bbCoinIncomeView.setBackgroundResource(R.drawable.bg_corner_8dp_f8f8f8_border);
        bbCoinIncomeIv.setImageResource(R.drawable.cmn_bbmoney_middle);
        contributionRealRoot.setBackgroundResource(R.drawable.bg_user_card_contribute);
        guardRealRoot.setBackgroundResource(R.drawable.bg_user_card_guard_layer);

        // The dark theme makes these title backgrounds transparent so its border gap shows. Here
        // they go back to solid white over the light layer backgrounds.
        mContributionTitleView.setBackgroundColor(Color.WHITE);
        guardTopTitleTv.setBackgroundColor(Color.WHITE);
    }
    private void resetTextStyle(TextView view){
        ViewUtils.resetStyle(view);
    }
    private void setTextStyle(TextView view, boolean needShadow){
        ViewUtils.setTextBold(view, needShadow);
    }
    private void clearIconTint(){
        // Removes the white colour filter that tintIconsWhite puts on the report and close icons.
        mReportView.getDrawable().clearColorFilter();
        closeBtn.getDrawable().clearColorFilter();
    }
    public UserInfoDialog(LiveShowActivity activity, LiveShowInterface liveShow, ILiveControlManager liveControlManager, long streamId,
                          ChatRoomResp.ChatRoomData chatRoom, UserLiteInfo user, boolean showPrivateMsg,
                          boolean canPoke) {
        // The user must be non-null, because getUid is called on it below.
        super(activity, R.style.Theme_Dialog);
        this.activity = activity;
        this.chatRoom = chatRoom;
        this.isSelf = user.getUid() == LoginSessionManager.getUid();
        this.userInfo = user;
        this.showPrivateMsg = showPrivateMsg;
        this.canPoke = canPoke;
        this.liveShow = liveShow;
        this.liveControlManager = liveControlManager;
        this.streamId = streamId;
        // Views are inflated and bound here, before show, so the binding in show can touch them
        // right away.
        initView();
    }

    /**
     * With urls present, the entry shows the title plus the count and one 16dp icon per URL, and
     * the count view is hidden. For example, iconCount 3 with two URLs gives "title  3" and two
     * icons. Null or empty urls show only the title and make the count view visible.
     */
    @SuppressLint("SetTextI18n")
    private void showAchievements(int iconCount, String[] urls) {
        mAchievementCardIconsRoot.removeAllViews();
        if (null != urls && urls.length != 0) {
            mAchievementEntryTv.setText(getContext().getResources().getString(R.string.Honor_sys_title) + "  " + iconCount);
            mAchievementCountTv.setVisibility(View.GONE);
            for (String url : urls) {
                mAchievementCardIconsRoot.addView(createAchievementIcon(url));
            }
        } else {
            mAchievementEntryTv.setText(R.string.Honor_sys_title);
            mAchievementCountTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from show on each display, so reopening the card re-runs every request. It returns
     * early without a user.
     */
    private void bindUserInfo() {
        if(userInfo == null){
            return;
        }
        mReportView.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        mInfoPortraitPanel.bind(userInfo, false, true, 1, liveControlManager);
        VipUtils.setVipIcon(mVipIcon, userInfo.getUserRole());
        NobleUtils.setMedalIcon(mNobilityView, userInfo.getNoble());
        // Runs after the VIP and nobility icons are set, because the margin depends on their
        // visibility. The medal-list callback recomputes it once the medal container changes.
        updateMedalPanelMargin();
        setupMedalList();
        mLevelView.setLevel(userInfo.getLevel(), userInfo.experiences, userInfo.experiencesForCurrentLevel, userInfo.getExpToNextLevel());
        // A streamer level of zero or below hides the broadcaster level view.
        if (userInfo.perform_level <= 0) {
            mBroadcastLevelView.setVisibility(View.GONE);
        } else {
            mBroadcastLevelView.setVisibility(View.VISIBLE);
            mBroadcastLevelView.setStreamerLevel(userInfo.perform_level, userInfo.perform_experiences, userInfo.performExpForCurrentLevel, userInfo.performExpForNextLevel);
        }
        achievementPresenter.getMedal(userInfo.getUid(),1);

        mFollowNumView.setText(getContext().getString(R.string.follow) + " " + CommonUtils.formatCount(userInfo.getFollowed()));
        mFansNumView.setText(getContext().getString(R.string.fans) + " " + CommonUtils.formatCount(userInfo.getFollowers()));
        String signature = userInfo.getDescription(null);
        // An empty description falls back to the default signature string after the "signature: "
        // label.
        if(TextUtils.isEmpty(signature)){
            mSignatureView.setText(getContext().getResources().getString(R.string.signature) + ": " + getContext().getString(R.string.signature_default));
        }else{
            mSignatureView.setText(getContext().getResources().getString(R.string.signature) + ": " + signature);
        }
        // Guard visibility is decided here (synchronously GONE for self or ineligible users)
        // before loadContributionList reads it to choose the contribution layout.
        updateGuardPanel();
        loadContributionList();
        mBBdIncomeView.setText(CommonUtils.formatCount(userInfo.getAccumulatedBeans()));
        mBBCoinView.setText(CommonUtils.formatCount(userInfo.getSpends()));
        updateFollowButton();
        registerGroupChatCallback();
        updateGroupChatButtons();
        // Overrides the private-message visibility set by updateFollowButton. The divider follows
        // the button so no line is left at the end of the row.
        priMsgBtnView.setVisibility(showPrivateMsg ? View.VISIBLE : View.GONE);

        line2.setVisibility(priMsgBtnView.getVisibility());
        if(!showPrivateMsg){
            // With no private-message button, the @ panel becomes the right-most cell and takes
            // the right-corner pressed background.
            mAtPersonPanel.setBackgroundResource(R.drawable.bg_user_card_right_press);
        }
        // Runs last, because the theme it applies (light now, dark later if a cover loads)
        // rewrites the text colours set above.
        refreshCardBackground();
    }


    /**
     * Chooses the card background from the border config. If the id has info with pic2, a full
     * cover loads and the half image is hidden. With only pic1, a top half image loads and the
     * nickname colour is reset. With neither, the light theme is applied. If the config is not
     * known yet, a true flag asks LiveRoomResourceHelper for it and leaves the current cover. A
     * false flag, as onBorderInfoEvent passes, resets instead, so a second miss does not request
     * again. An id of zero or below resets.
     */
    private void loadCardBackground(boolean loadDefaultBackground) {
        int cardBackgroundId = userInfo.getCardBackgroundId();
        if (cardBackgroundId > 0) {
            LiveRoomResourceHelper.BorderConfigResponse.BorderInfo borderInfo = LiveRoomResourceHelper.getInstance().getBorderInfo(cardBackgroundId);
            if (null != borderInfo) {
                if (!TextUtils.isEmpty(borderInfo.pic2)) {
                    loadCoverImage(borderInfo.pic2);
                    userHalfBg.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(borderInfo.pic1)) {
                    loadHalfBackground(borderInfo.pic1);
                    mInfoPortraitPanel.resetNickNameColor();
                } else {
                    resetBackground();
                    userHalfBg.setVisibility(View.GONE);
                }
            } else {
                if (loadDefaultBackground) {
                    LiveRoomResourceHelper.getInstance().requestBorderConfig(true);
                } else {
                    resetBackground();
                }
            }
        } else {
            userHalfBg.setVisibility(View.GONE);
            resetBackground();
        }
    }
    /**
     * Puts the default profile placeholder on the cover view. Used at construction and whenever
     * the themed background is dropped.
     */
    private void setDefaultCover(){
        final ImageLoader imageLoader = ImageLoader.forView(mCoverView);
        imageLoader.setPlaceholderRes(R.drawable.bg_user_profile);
        imageLoader.load("");
    }
    private void resetBackground() {
        setDefaultCover();
        applyLightTheme();
    }

    /**
     * An empty URL resets to the light theme. Otherwise the cover loads with 12dp rounded corners.
     * Success marks isCoverLoaded and applies the dark theme, and failure falls back to the light
     * theme. Until a callback fires, isCoverLoaded keeps its earlier value.
     */
    private void loadCoverImage(final String coverUrl) {
        if (TextUtils.isEmpty(coverUrl)) {
            resetBackground();
            isCoverLoaded = false;
            return;
        }
        final int radius = DisplayUtils.dpToPx(getContext(), 12);
        final ImageLoader loader = ImageLoader.forView(mCoverView);
        loader.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                isCoverLoaded = true;
                applyDarkTheme();
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                resetBackground();
                isCoverLoaded = false;
            }
        });
        loader.setRoundingParams(RoundingParams.fromCornersRadius(radius));
        loader.load(coverUrl);
    }


    /**
     * Loads the half background with only the top two corners rounded (8dp) and makes it visible.
     * On success only the icons turn white. Text colours and isCoverLoaded are left unchanged.
     */
    private void loadHalfBackground(final String url) {
        final int radius = DisplayUtils.dpToPx(getContext(), 8);
        userHalfBg.setVisibility(View.VISIBLE);
        final ImageLoader imageLoader = ImageLoader.forView(userHalfBg);
        imageLoader.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                tintIconsWhite();
            }
        });
        imageLoader.setRoundingParams(RoundingParams.fromCornersRadii(radius, radius,
                0, 0));
        imageLoader.load(url);
    }
    /**
     * An empty URL hides the frame. Otherwise NinePatchHelper builds the drawable, and an
     * exception while setting it hides the frame. A failed load does nothing, so the frame keeps
     * its earlier state.
     */
    private void loadCardBorder(final String url) {
        if (TextUtils.isEmpty(url)){
            cardBorder.setVisibility(View.INVISIBLE);
            return;
        }
        new NinePatchHelper(getContext(), new NinePatchHelper.LoadCallback() {
            @Override
            public void onDrawableReady(Drawable drawable) {
                try {
                    cardBorder.setImageDrawable(drawable);
                } catch (Throwable throwable) {
                    Log.w(userInfoDialog, "showUserCardBorder.fetch.onFailure.showDefault: ", throwable);
                    cardBorder.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onLoadFailed() {
            }
        }).load(url);
    }
    /**
     * The frame comes from cardFrameUrl2, and the background is allowed to request the border
     * config if it is missing.
     */
    private void refreshCardBackground() {
        loadCardBorder(userInfo.cardFrameUrl2);
        loadCardBackground(true);
    }

    /**
     * Sets up the horizontal list and requests the contributors of the viewed user. The spacing
     * decoration (16dp, 3 columns) is added only while none exists, so repeated binds do not stack
     * spacing. When the guard panel is not visible, the full-width layout is applied first.
     */
    private void loadContributionList() {
        if (userInfo == null) {
            return;
        }
        mContributionRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (mContributionRv.getItemDecorationCount() == 0) {
            mContributionRv.addItemDecoration(new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(16), 3, 0));
        }
        if (mGuardPanel.getVisibility() != View.VISIBLE) {
            adjustContributionLayout();
        }
        userCardPresenter.updateContribute(userInfo.getUid(), new IUserCardPresenter.UserCardCallBack() {
            @Override
            public void callBackContribution(UserCardList userCardList) {
                // A null list or an empty card list shows the empty text instead of the list.
                if (userCardList == null || userCardList.getCards().size() == 0) {
                    mContributionRv.setVisibility(View.GONE);
                    mContributionEmptyView.setVisibility(View.VISIBLE);
                    return;
                }
                List<UserCard> userCards = userCardList.getCards();
                mContributionRv.setVisibility(View.VISIBLE);
                mContributionEmptyView.setVisibility(View.GONE);
                // At most three contributors are shown. For example, five cards become subList(0,
                // 3), a view over the original list.
                List<UserCard> list = (userCards.size() > 3) ? userCards.subList(0, 3) :
                        userCards;
                mContributionRv.setAdapter(new UserInfoCardContributionAdapter(list));
            }
        });
    }
    private void adjustContributionLayout() { //守护隐藏后，贡献榜显示
        // Moves the title to the bottom-left, 16dp tall with 12dp left and bottom margins and no
        // padding, so it no longer sits centred on the top edge.
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) mContributionTitleView.getLayoutParams();
        titleParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        titleParams.height = DisplayUtils.dpToPxDefault(16);
        titleParams.setMargins(DisplayUtils.dpToPxDefault(12), 0, 0, DisplayUtils.dpToPxDefault(12));
        mContributionTitleView.setPadding(0, 0, 0, 0);
        // Constrains the contribution container to both parent edges so that it spans the full
        // width where the guard panel would have been.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mConstraintLayout);
        constraintSet.connect(R.id.contribution_container, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(R.id.contribution_container, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.applyTo(mConstraintLayout);

        // The empty text and the list are pinned to the end, vertically centred, with a 12dp end
        // margin, beside the bottom-left title.
        FrameLayout.LayoutParams emptyParams = (FrameLayout.LayoutParams) mContributionEmptyView.getLayoutParams();
        emptyParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        emptyParams.setMarginEnd(DisplayUtils.dpToPxDefault(12));
        FrameLayout.LayoutParams contributionParams = (FrameLayout.LayoutParams) mContributionRv.getLayoutParams();
        contributionParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        contributionParams.setMarginEnd(DisplayUtils.dpToPxDefault(12));
    }

    /**
     * The logged-in user's own card hides the whole row. For others, admins (isAdmin == 1) lose
     * the private-message button and its divider. The follow state from PersonalInfoHandler picks
     * the text, colour and icon. Also called from onFollowUserResult after a follow succeeds.
     */
    private void updateFollowButton() {
        if (userInfo == null) {
            return;
        }
        if (isSelf) {
            mFollowAndImPanel.setVisibility(View.GONE);
            return;
        } else {
            mFollowAndImPanel.setVisibility(View.VISIBLE);
        }
        if(userInfo.isAdmin==1){
            priMsgBtnView.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }else {
            priMsgBtnView.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }
        if (PersonalInfoHandler.isFollowed(userInfo.getUid())) {
            followBtnView.setText(R.string.followed);
            followBtnView.setTextColor(getContext().getResources().getColor(R.color.color_bcbcbc));
            followBtnView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_followed, 0, 0, 0);
        } else {
            followBtnView.setText(R.string.follow);
            followBtnView.setTextColor(getContext().getResources().getColor(R.color.color_ff1e76));
            followBtnView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_red_attention, 0, 0, 0);
        }
        // On a loaded dark cover the button is re-tinted white; otherwise the colour chosen above
        // would stay dark on the dark image.
        if (isCoverLoaded){
            setWhiteTextStyle(followBtnView,true);
        }
    }
    /**
     * Refreshes the report or settings icon and the mute icon, and chooses between the follow row
     * and the group-chat management row. Called again whenever group-chat callbacks change
     * chatRoom or its mute flag.
     */
    private void updateGroupChatButtons() {
        boolean isCast = liveShow.isCast();
        // A broadcaster viewing their own card gets neither row.
        if (isCast && isSelf) {
            mFollowAndImPanel.setVisibility(View.GONE);
            mGroupChatBtnPanel.setVisibility(View.GONE);
            return;
        }
        mReportView.setImageResource(isCast ? R.drawable.live_pop_icon_set :
                R.drawable.live_pop_icon_report);
        // The management row takes the bottom of the card, so the cover gets a 44dp bottom margin
        // to leave room for it.
        if (canManageChat()) {
            mGroupChatBtnPanel.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams coverParams = (FrameLayout.LayoutParams) mCoverView.getLayoutParams();
            coverParams.setMargins(0, 0, 0, DisplayUtils.dpToPxDefault(44));
            // Local audio state matters only on the user's own card. For others, muted is always
            // false here.
            boolean muted = isSelf && AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).isLocalAudioMuted();
            // A room-level mute wins and shows a different icon for self and others. Otherwise a
            // muted local stream shows flip_off and anything else shows mute_on. For example, the
            // user's own unmuted seat with the microphone off shows flip_off.
            if (chatRoom.isMute()) {
                mGroupRoomMuteView.setImageResource(isSelf ? R.drawable.mg_pop_icon_mute_on_copy :
                        R.drawable.mg_pop_icon_flip_off);
            } else if (muted) {
                mGroupRoomMuteView.setImageResource(R.drawable.mg_pop_icon_flip_off);
            } else {
                mGroupRoomMuteView.setImageResource(R.drawable.mg_pop_icon_mute_on);
            }
        } else {
            mFollowAndImPanel.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            mGroupChatBtnPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the guard panel only on someone else's card, when the region allows guards and the
     * viewed uid equals the current uid from RtmConnectionManager. Eligibility is then confirmed
     * asynchronously.
     */
    private void updateGuardPanel() {
        if(isSelf){
            mGuardPanel.setVisibility(View.GONE);
            return;
        }
        final long currentUid = RtmConnectionManager.getCurrentUid();
        if (userInfo != null && GuardManager.isRegionEnabled(userInfo.region) && userInfo.getUid() == currentUid) {
            userCardPresenter.updateGuideInfo(userInfo.getUid(), new IUserCardPresenter.UserCardCallBack() {
                @Override
                public void callBackGuideInfo(GetCurGuardInfoResp respones) {
                    // Late replies are dropped if the response is null or the dialog has been
                    // closed.
                    if (respones == null) return;
                    if (!isShowing()) return;
                    mGuardPanel.setVisibility(View.VISIBLE);
                    int failureRes;
                    // Default-region users get the localized default guard image as the
                    // placeholder.
                    if (LocaleUtils.isDefaultRegion()) {
                        failureRes = R.drawable.guard_def;
                    } else {
                        failureRes = R.drawable.guard_def_en;
                    }
                    // A non-zero guardUid shows the guard's portrait. Otherwise the text invites
                    // the user to become a guardian.
                    if (respones != null && respones.guardUid != 0) {
                        tv_guide.setText(R.string.guardian_user);
                        ImageLoader imageLoader = ImageLoader.from(iv_guard);
                        imageLoader.setPlaceholderRes(failureRes);
                        imageLoader.load(respones.portriat);
                    } else {
                        tv_guide.setText(R.string.guardian_start);
                        ImageLoader guarImageLoader = ImageLoader.from(iv_guard);
                        guarImageLoader.setFailureRes(failureRes);
                    }
                    // White on a loaded dark cover, otherwise the purple light-theme colour.
                    tv_guide.setTextColor(isCoverLoaded?Color.WHITE:getContext().getResources().getColor(R.color.color_c356c3));
                    mGuardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The card closes before the guard dialog opens, and "anchor_card" is
                            // passed as its source.
                            dismiss();
                            GuideDialog guideDialog = new GuideDialog(activity, userInfo.getUid(), "anchor_card");
                            guideDialog.show();
                        }
                    });
                }
            });
        } else {
            mGuardPanel.setVisibility(View.GONE);
        }
    }
    /**
     * The medal panel gets an 8dp top margin when any of the VIP icon, nobility icon or medal
     * container is visible, and no margin when all three are hidden, so an empty row leaves no
     * gap.
     */
    private void updateMedalPanelMargin() {
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) mMedalPanel.getLayoutParams();
        if (mVipIcon.getVisibility() != View.VISIBLE && mNobilityView.getVisibility() != View.VISIBLE &&
                mMedalContainerView.getVisibility() != View.VISIBLE) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, DisplayUtils.dpToPxDefault(8), 0, 0);
        }
    }

    /**
     * Shows the poke button only when the viewed uid differs from the current uid, the current uid
     * is the logged-in uid, the constructor allowed poking and isHost is false.
     */
    private void updatePokeButton() {
        if (userInfo == null) {
            return;
        }
        final long currentUid = RtmConnectionManager.getCurrentUid();
        //判断该用户是否是主播
        boolean isHost = activity.startTimeMillis == userInfo.getUid();

        if(userInfo.getUid() != currentUid && (currentUid == LoginSessionManager.getUid())
                && canPoke && !isHost){
            poke_container.setVisibility(View.VISIBLE);
        }else{
            poke_container.setVisibility(View.GONE);
        }

        // Tapping sends a poke for the viewed uid tagged with this stream, closes the card and
        // logs "poke_others_button". The listener is set even while the button is hidden.
        poke_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CPlusCommonParams commonParams = new CPlusCommonParams(userInfo.getUid());
                commonParams.streamId = streamId;
                pokePresenter.sendPoke(commonParams);
                dismiss();
                AnalyticsTracker.traceEventDetailed("poke_others_button",
                        0,
                        0,
                        "",
                        "",
                        0,
                        "");
            }
        });
    }
    /**
     * Only GradientDrawable backgrounds are recoloured. Any other drawable type is left as it is.
     */
    private void tintGradientBackground(Drawable background, int color){
        if(background instanceof GradientDrawable){
            GradientDrawable drawable = (GradientDrawable)background;
            drawable.setColor(color);
        }
    }
    /**
     * Management actions need a chat-room seat plus either broadcasting or viewing one's own card.
     * For example, an audience member viewing another guest gets false, and the block and mute
     * handlers return at once.
     */
    private boolean canManageChat() {
        boolean hasChatRoom = chatRoom != null;
        boolean isCast = liveShow.isCast();
        return hasChatRoom && (isCast || isSelf);
    }

    /**
     * Builds one 16dp achievement icon scaled to fit inside. It is neither clickable nor
     * focusable, so taps reach the enclosing entry, as the existing comment notes.
     */
    private MeMeDraweeView createAchievementIcon(String url) {
        MeMeDraweeView iconView = new MeMeDraweeView(getContext());
        iconView.setClickable(false);//加入了外层的点击，内部不需要
        iconView.setFocusable(false);
        iconView.setFocusableInTouchMode(false);
        final int size = DisplayUtils.dpToPx(getContext(), 16);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        ImageLoader imageLoader = ImageLoader.forView(iconView);
        imageLoader.setScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        imageLoader.load(url);
        return iconView;
    }
    /**
     * Runs from the constructor. The layout is inflated and bound before anything else touches a
     * view, and the dialog can be dismissed by back or an outside touch. The presenters receive no
     * lifecycle when the activity is missing or finishing.
     */
    private void initView() {
        setContentView(R.layout.dialog_userinfo_card);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        userCardPresenter = new UserCardPresenter(activity != null && !activity.isFinishing() ? activity.getLifecycle() : null);
        medalPresenter = new MedalPresenter(activity != null && !activity.isFinishing() ? activity.getLifecycle() : null);
        setDefaultCover();
        topMedalView = mInfoPortraitPanel.findViewById(R.id.up_medal_userinfo_panel);
        if (null != topMedalView) {
            // Tapping the top medal opens the medal list for the viewed uid.
            topMedalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userInfo == null) {
                        return;
                    }
                    Bundle args = new Bundle();
                    args.putLong("uid", userInfo.getUid());
                    MeMeGoTo.launch(getContext(), args, MedalListFragment.class.getName());
                }
            });
            // Don't dismiss dialog when click on the content
            contentRoot.setOnClickListener(v -> {});
        }
    }

    /**
     * Subscribes to room changes for the seat this card shows. Quit or block for that uid clears
     * chatRoom. Mute for that uid, or for uid 0 (which matches any seat), copies the flag. Each of
     * these refreshes the buttons. With no room, the field is cleared so cleanup skips removal.
     */
    private void registerGroupChatCallback() {
        if(chatRoom != null){
            groupChatCallBack = new GroupChatCallBack(){

                @Override
                public void onQuit(long uid) {
                    if (chatRoom != null && chatRoom.uid == uid) {
                        chatRoom = null;
                        updateGroupChatButtons();
                    }
                }

                @Override
                public void onMute(long uid, int flag) {
                    if (chatRoom == null) {
                        return;
                    }
                    if (chatRoom.uid == uid || uid == 0) {
                        chatRoom.mute = flag;
                        updateGroupChatButtons();
                    }
                }

                @Override
                public void onBlock(long uid) {
                    if (chatRoom != null && chatRoom.uid == uid) {
                        chatRoom = null;
                        updateGroupChatButtons();
                    }
                }
            };
            GroupChatManager.getInstance().addCallback(groupChatCallBack);
        }else {
            groupChatCallBack = null;
        }
    }
    /**
     * Dark theme applied after a full cover loads. Icons and texts turn white, the button row gets
     * a translucent black fill (0x19000000), the coin boxes switch to white-stroke frames and
     * icons, and the title backgrounds become transparent.
     */
    private void applyDarkTheme(){
        tintIconsWhite();
        mInfoPortraitPanel.resetTextColors();
        setWhiteText(mFollowNumView);
        setWhiteText(mFansNumView);
        mSignatureView.setTextColor(Color.WHITE);
        setWhiteTextStyle(followBtnView,true);
        setWhiteTextStyle(atTv,true);
        setWhiteTextStyle(messageTv,true);
        tintGradientBackground(mFollowAndImPanel.getBackground(),0x19000000);


        setWhiteText(mContributionTitleView);
        setWhiteText(mContributionEmptyView);
        setWhiteText(tv_guide);
        setWhiteText(guardTopTitleTv);
        setWhiteText(bbBeanIncomeTv);
        setWhiteText(mBBdIncomeView);
        bbBeanIncomeView.setBackgroundResource(R.drawable.bg_corner_stroke_8dp_ffffff);
        bbBeanIncomeIv.setImageResource(R.drawable.live_pop_ic_bbbean);
        setWhiteText(bbCoinIncomeTv);
        setWhiteText(mBBCoinView);
        bbCoinIncomeView.setBackgroundResource(R.drawable.bg_corner_stroke_8dp_ffffff);
        bbCoinIncomeIv.setImageResource(R.drawable.live_pop_ic_bbmoney);

        final int borderWidth = DisplayUtils.dpToPxDefault(1);
        final int radius = DisplayUtils.dpToPxDefault(8);
        // The border needs measured sizes, so it is built on the next layout pass, and the
        // listener removes itself to run once. The gap is a rectangle centred at the top with the
        // title's width and height. For example, a width of 300 and a title of 80x20 give (110, 0,
        // 190, 20).
        contributionRealRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contributionRealRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Rect arc = new Rect();
                arc.left = contributionRealRoot.getWidth() / 2 - mContributionTitleView.getWidth() / 2;
                arc.top = 0;
                arc.right = contributionRealRoot.getWidth() / 2 + mContributionTitleView.getWidth() / 2;
                arc.bottom = mContributionTitleView.getHeight();
                // With the guard panel hidden, adjustContributionLayout has moved the title to the
                // bottom-left, so the border is drawn without a top gap.
                contributionRealRoot.setBackground(new BorderDrawable(mGuardPanel.getVisibility() != View.VISIBLE ?
                        null : arc, borderWidth, radius));
            }
        });
        // The guard border is only built while the panel is visible, since a hidden panel has no
        // title to leave a gap for.
        if(mGuardPanel.getVisibility() == View.VISIBLE){
            guardRealRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    guardRealRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Rect arc = new Rect();
                    arc.left = guardRealRoot.getWidth() / 2 - guardTopTitleTv.getWidth() / 2;
                    arc.top = 0;
                    arc.right = guardRealRoot.getWidth() / 2 + guardTopTitleTv.getWidth() / 2;
                    arc.bottom = guardTopTitleTv.getHeight();
                    guardRealRoot.setBackground(new BorderDrawable(arc, borderWidth, radius));
                }
            });
        }
        mContributionTitleView.setBackgroundColor(Color.TRANSPARENT);
        guardTopTitleTv.setBackgroundColor(Color.TRANSPARENT);
    }
    private void setWhiteText(TextView view){
        ViewUtils.setTextColor(view, Color.WHITE);
    }
    private void setWhiteTextStyle(TextView view, boolean needShadow){
        ViewUtils.setCompoundDrawableTint(view,Color.WHITE, PorterDuff.Mode.SRC_ATOP,needShadow);
    }
    /**
     * SRC_ATOP paints the icon shapes solid white. clearIconTint undoes this, and dismiss calls
     * it.
     */
    private void tintIconsWhite(){
        mReportView.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        closeBtn.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }
    /**
     * report user
     */
    public void reportUser() {
        // Does nothing when no user is bound. It passes the viewed uid and this stream id to the
        // presenter.
        if (userInfo != null && userCardPresenter != null) {
            userCardPresenter.reportUser(userInfo.getUid(), streamId, 1);
        }
    }
    /**
     * 刷新头像滚动控件
     */
    public void refreshPortrait() {
        // Public refresh of the agent marker in the header. It needs both a user and a
        // live-control manager.
        if (userInfo == null || liveControlManager == null) {
            return;
        }
        long uid = userInfo.getUid();
        mInfoPortraitPanel.setAgentVisibility(liveControlManager, uid);
    }

    /**
     * Fills the medal row. Called from bindUserInfo, where userInfo is known to be non-null; the
     * request at the end reads its uid.
     */
    public void setupMedalList() {
        mMedalListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (mMedalListView.getItemDecorationCount() == 0) {
            mMedalListView.addItemDecoration(new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(2), 5, 0));
        }
        // A finger-up on the list clicks the medal container, so the row works as a single button
        // while other events still pass through for scrolling.
        mMedalListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    return mMedalContainerView.performClick();
                }
                return false;
            }
        });
        if (medalPresenter != null) {
            medalPresenter.setViewCallBack(new IMedalPresenter.IViewCallBack() {
                @Override
                public void onCallBackMedalList(List<MedalResponseData> data) {
                    // No medals hides the container and recomputes the panel margin.
                    if (data == null || data.isEmpty()) {
                        mMedalContainerView.setVisibility(View.GONE);
                        updateMedalPanelMargin();
                        return;
                    }
                    // The divider next to the VIP or nobility icon only appears when medals exist.
                    if (mVipIcon.getVisibility() == View.VISIBLE || mNobilityView.getVisibility() == View.VISIBLE) {
                        mNobilityLineView.setVisibility(View.VISIBLE);
                    }
                    // Without the preloaded medal definitions no icon can be resolved, so the row
                    // is hidden.
                    if (PrettyPreloader.getInstance().getMedalMap() == null || PrettyPreloader.getInstance().getMedalMap().isEmpty()) {
                        mMedalContainerView.setVisibility(View.GONE);
                        updateMedalPanelMargin();
                        return;
                    }
                    List<UserMedalData> medalInfoList = new ArrayList<>();
                    // Collects at most five list entries. A medal flagged top goes to the header
                    // view instead of the list, and an id missing from the preloaded map still
                    // takes a slot with an empty URL. The top flag is written onto the shared
                    // preloaded entry.
                    for (int i = 0; i < data.size() && medalInfoList.size() < 5; i++) {
                        PrettyPreLoadData.MedalInfo medalInfo = PrettyPreloader.getInstance().getMedalMap().get(data.get(i).medalid);
                        if (medalInfo != null) {
                            medalInfo.top = data.get(i).top;
                            if (medalInfo.top == 1) {
                                if (topMedalView != null) {
                                    topMedalView.setVisibility(View.VISIBLE);
                                    ImageLoader.forView(topMedalView).load(CommonUtils.getLocalizedName(medalInfo.headerUrl));
                                }
                            } else {
                                medalInfoList.add(new UserMedalData(medalInfo.iconUrl));
                            }
                        } else {
                            medalInfoList.add(new UserMedalData(""));
                        }
                    }

                    // The "+N" counter counts medals beyond five, leaving out a shown top medal
                    // when there are more than five. For example, 8 medals with a visible top
                    // medal give 7, shown as "+2".
                    int effectMedal = data.size();
                    if (topMedalView != null && topMedalView.getVisibility() == View.VISIBLE && effectMedal > 5) {
                        effectMedal--;
                    }
                    if (effectMedal > 5) {
                        mMedalCountView.setText("+" + (effectMedal - 5));
                        mMedalCountView.setVisibility(View.VISIBLE);
                    } else {
                        mMedalCountView.setVisibility(View.GONE);
                    }
                    // If every medal was a top medal, the list is empty and the container is
                    // hidden.
                    if (medalInfoList.isEmpty()) {
                        mMedalContainerView.setVisibility(View.GONE);
                        updateMedalPanelMargin();
                    } else {
                        mMedalListView.setAdapter(new UserCardMedalAdapter(medalInfoList, false));
                        mMedalContainerView.setVisibility(View.VISIBLE);
                        updateMedalPanelMargin();
                    }
                }
            });
            medalPresenter.doGetMedalList(userInfo.getUid());
        }
    }
    @Override
    public void cancel() {
        super.cancel();
        if (groupChatCallBack != null) {
            GroupChatManager.getInstance().removeCallback(groupChatCallBack);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick
    public void closeUserCardInfo() {
        dismiss();
    }
    @Override
    public void dismiss() {
        if (groupChatCallBack != null) {
            GroupChatManager.getInstance().removeCallback(groupChatCallBack);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        clearIconTint();
        super.dismiss();
    }

    @OnClick
    public void fansNumClick() {
        if (userInfo == null) {
            return;
        }
        Intent intent = FansActivity.createIntent(getContext(), userInfo.getUid());
        getContext().startActivity(intent);
    }

    @OnClick
    public void followNumClick() {
        if (userInfo == null) {
            return;
        }
        Intent intent = FollowersActivity.createIntent(getContext(), userInfo.getUid());
        getContext().startActivity(intent);
    }

    @OnClick
    public void followPersonCLick() {
        UserLiteInfo user = this.userInfo;
        if (user == null) return;
        long uid = user.getUid();
        if (PersonalInfoHandler.isFollowed(uid)) {
            PersonalInfoHandler.unfollowUser(uid, null, null);
        } else {
            PersonalInfoHandler.followByParams(new FollowParams(uid, 1), null, "", null);
        }
    }

    @OnClick
    public void manageUser() {
        final LiveShowInterface liveShow = this.liveShow;
        if (liveShow != null) {
            liveShow.doManageUser(getUserInfo());
        }
    }

    @OnClick
    public void onAchievementEntryClick() {
        try {
            if (userInfo != null) {
                if (activity!=null) {
                    AchievementBottomSheet bottomSheet = AchievementBottomSheet.newInstance(userInfo.getUid(), userInfo.perform_level);
                    bottomSheet.show(activity.getSupportFragmentManager(), "achievement_bottom_sheet");
                }else {
                    IntentUtil.startAchievementMedal(getContext(), userInfo.getUid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick
    void onAtPersonClick() {
        dismissSafely();
        GuardManager.getInstance().notifyCloseGuardDialog();
        EventBus.getDefault().post(new TextTimeEvent(userInfo.getNickName(),userInfo.getUid()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBorderInfoEvent(VisibleEvent visibleEvent){
        if (userInfo == null) return;
        loadCardBackground(false);
        mInfoPortraitPanel.refreshMemeId();
    }

    @Override
    public void onBusinessFailed(String msg) {
        showAchievements(0, null);
    }

    /**
     * Icons are taken only when badge_count is above 0, and only for medals completed at least once.
     * The count shown is badge_count, not the number of icons. A null medalList leaves the views
     * as they were.
     */
    @Override
    public void onBusinessSuccess(ArrayList<AchievementMedal> medalList,ArrayList<AchievementMedal>
            cbotBadge, int badge_count) {
        // For example, a badge_count of 0 with medals present gives an empty array, so
        // showAchievements falls into its empty branch.
        if (null != mAchievementEntryTv) {
            mAchievementEntryTv.setVisibility(View.VISIBLE);
        }
        if (medalList != null) {
            ArrayList<String> urls = new ArrayList<>();
            if (badge_count > 0){
                for (AchievementMedal info : medalList) {
                    if (info.getCount() > 0) {
                        urls.add(info.getIconUrl());
                    }
                }
            }
            String[] urlArray = new String[urls.size()];
            urls.toArray(urlArray);
            showAchievements(badge_count, urlArray);
        }
    }

    @OnClick
    public void onClickBlock() {
        if (!canManageChat()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.app_name)
                .setMessage(liveShow.isCast() ? R.string.multi_hangout : R.string
                        .partyroom_disconnect);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Checked again on confirm, because a group-chat callback may have cleared the
                // seat while the prompt was open.
                if (chatRoom == null) {
                    return;
                }
                Observable<ObjectReturn<CodeFpnnResponse>> result;
                // A broadcaster removes the viewed guest's seat by uid. Otherwise the user leaves
                // their own seat, and the request carries no uid.
                if (liveShow.isCast()) {
                    RefuseChatReq request = new RefuseChatReq(chatRoom.uid);
                    result = FpnnClient.getInstance().blockChat(new FpnnSecureRequest<>(request));
                } else {
                    GroupChatReq request = new GroupChatReq();
                    result = FpnnClient.getInstance().quitChat(new FpnnSecureRequest<>(request));
                }
                result.subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
                            @Override
                            public void onNext(ObjectReturn<CodeFpnnResponse> response) {
                                super.onNext(response);
                                // A reply arriving after the card closed changes nothing.
                                // Otherwise the seat is cleared and the card closes.
                                if (!isShowing()) {
                                    return;
                                }
                                chatRoom = null;
                                dismiss();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                            }
                        });
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    @OnClick
    public void onClickMute() {
        if (!canManageChat()) {
            return;
        }

        // A broadcaster toggling another guest sends a mute request with 1 when the seat is
        // unmuted and 0 when it is muted. This branch does not redraw the buttons itself.
        // canManageChat has already passed, so the else branch is only reached on the user's own
        // card.
        if (!isSelf && liveShow.isCast()) {
            MuteChatReq request = new MuteChatReq(chatRoom.uid, chatRoom.isMute() ? 0L : 1L);
            FpnnClient.getInstance().muteChat(new FpnnSecureRequest<>(request))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<>(null));
        } else {
            // When the room has muted the seat, the user cannot toggle their own microphone.
            if (chatRoom != null && chatRoom.isMute()) {
                return;
            }
            // Flips the local microphone, refreshes the icon and posts a TimeEvent carrying the
            // state before the flip. For example, starting unmuted posts false.
            boolean isMute = AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).isLocalAudioMuted();
            AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).muteLocalAudioStream(!isMute);
            updateGroupChatButtons();
            EventBus.getDefault().post(new TimeEvent(userInfo.getUid(), isMute));
        }
    }
    @OnClick
    void onClickSignature() {
        if (userInfo == null) {
            return;
        }
        GeneralUserInfoActivity.start(getContext(),userInfo.getUid());
    }
    @OnClick
    void onClickToMedal() {
        final long currentUid = RtmConnectionManager.getCurrentUid();
        if(currentUid == PersonalInfoHandler.getUserInfo().getUid()){
            CustomToast.makeText(getContext(),R.string.tip_cant_leave_live,Toast.LENGTH_SHORT).show();
            return;
        }
        if (userInfo == null) return;
        Bundle args = new Bundle();
        args.putLong("uid", userInfo.getUid());
        MeMeGoTo.launch(getContext(), args, MedalListFragment.class.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserResult(TimeFlagEvent followResultEvent) {
        if (followResultEvent == null || userInfo == null) {
            return;
        }
        if (followResultEvent.time == userInfo.getUid() && followResultEvent.flag) {
            updateFollowButton();
        }
    }
    @OnClick
    public void onOpenIm(View view) {
        dismissSafely();
        GuardManager.getInstance().notifyCloseGuardDialog();
        final MeMeUserInfo imUserInfo = UserInfoConverter.toUserInfo(getUserInfo());
        if(activity instanceof AudienceActivity && !isPortraitMode()){
            ((AudienceActivity)this.activity).onclickSwitchScreen();
            StreamingApplication.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LiveRoomIMActivity.start(getContext(), imUserInfo);
                }
            });
        }else{
            LiveRoomIMActivity.start(getContext(), imUserInfo);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Sets the card width to the screen's short side minus 10dp. For example, a 1080px short
        // side at density 3 gives 1050px, the same in either orientation.
        Window window = getWindow();
        if(window != null){
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(getContext(), 10);
            window.setAttributes(params);
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Restores immersive sticky mode whenever the card regains focus, for example after the
        // block prompt closes.
        if (hasFocus) {
            DisplayUtils.setImmersiveSticky(this.getWindow());
        }
    }

    public void dismissSafely() {
        // Dismiss with any exception printed and ignored, used by the handlers that start other
        // screens.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindUserInfo();
        updatePokeButton();
    }

    @OnClick
    public void startContributionActivity() {
        if (userInfo == null) {
            return;
        }
        Intent intent = ContributionActivity.createIntent(getContext(), userInfo.getUid(), 2, userInfo.getCoverUrl());
        getContext().startActivity(intent);
    }

    public UserLiteInfo getUserInfo() {
        return userInfo;
    }
}
