/*
 * Shows a user's header card: portrait with an optional frame, nickname, user id, gender, share
 * and agent icons, a pet view and a live-preview tag, all inside a ConstraintLayout inflated from
 * user_info_portrait_panel. Callers construct it and call bind once with the user, the flags, an
 * entry type and an optional live-control manager. After that they may call refreshPreCast,
 * showPetTipIfNeeded, the colour helpers or setLiveTagVisible. bind stores the user and flags in
 * fields that the border, id-style, pet and click code read later, so all of these need bind to
 * have run first. Network work runs through Rx subscribers, and delayed work through a Handler;
 * onDetachedFromWindow drops both.
 */
package chat.meme.inke.live.user_card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.utils.ViewUtils;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.MePetDressActivity;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.moments.ImageSliderActivity;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.operate_activity.cast_preview.CastPreviewManager;
import chat.meme.inke.operate_activity.cast_preview.GetLivePrevDateResp;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.svip.SVipBenefitProvider;
import chat.meme.inke.svip.VipUtils;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NinePatchHelper;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.List;

import ludoking.chat.R;

import util.log.Logger;

public class UserInfoPortraitPanel extends FrameLayout {

    @BindView(R.id.bijia_report_item_portrait_iv)
    MeMeDraweeView portraitView;
    @BindView(R.id.user_info_report_item_portrait_border_iv)
    MeMeDraweeView portraitBorderView;
    @BindView(R.id.bijia_report_item_nick_name_tv)
    TextView nickNameView;
    @BindView(R.id.bijia_report_item_id_tv)
    TextView memeIdView;
    @BindView(R.id.user_info_report_share_btn)
    ImageView shareView;
    @BindView(R.id.user_info_report_item_sex_iv)
    ImageView genderView;

    @BindView(R.id.user_info_report_item_up_edit_pre_cast_layout)
    View preCastView;
    @BindView(R.id.user_info_report_item_up_edit_live_tv)
    TextView preCastTimeView;

    @BindView(R.id.user_info_live_tag_view)
    MeMeDraweeView liveTagView;

    @BindView(R.id.iv_upgrade_medal)
    ImageView mUpMedalInUserInfoPanel;

    @BindView(R.id.root_view)
    ConstraintLayout mRootView;

    /**
     * bind stores this value. The pet builders check for 2 to add the dress-up shortcut, and the
     * click handlers switch on it, doing nothing for values they have no case for.
     */
    private int entryType; // 1直播页进入 2自己的profile页面， 3他人的profile
    /**
     * Bound to the looper of the thread that builds the view. It runs the 5 s tip removal and the
     * pre-cast refresh, and onDetachedFromWindow clears every message it holds.
     */
    private Handler handler = new Handler();
    public OnChangePortraitListener changePortraitListener;
    /**
     * Kept so onDetachedFromWindow can unsubscribe it. Each new request replaces the stored
     * reference, and the same holds for liveSubscriber below.
     */
    private OldResponseSubscriber preCastSubscriber;
    private SimpleSubscriber<StreamFeed> liveSubscriber;
    /**
     * Set by bind; while it is false, setProfileBorder leaves the frame view untouched.
     */
    private boolean profileBorderEnabled;
    private UserLiteInfo userInfo;
    /**
     * The bare id last shown, either the custom id or the uid as text. onCopyIDClick copies it
     * without the user_id format around it.
     */
    private String memeIdText;
    private boolean showNoble;

    @BindView(R.id.user_info_live_tagroot)
    View liveTagRoot;

    @BindView(R.id.pan_live_tag_container)
    FrameLayout liveTagContainer;

    @BindView(R.id.agent_icon)
    ImageView agentView;


    public UserInfoPortraitPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public UserInfoPortraitPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public UserInfoPortraitPanel(Context context) {
        super(context);

        initView();
    }

    /**
     * Builds a 60 dp pet view to the right of the guideline, 57 dp below the portrait's top. It
     * reads userInfo.petDressList, so bind must have set userInfo first.
     */
    private void addPersonMePet() {
        // Removing the earlier container with this tag keeps repeated bind calls from stacking a
        // second pet.
        View viewWithTag = mRootView.findViewWithTag("me_pet_by_person");
        if (viewWithTag != null) {
            mRootView.removeView(viewWithTag);
        }
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setTag("me_pet_by_person");

        MePetView mPetView = new MePetView(getContext());
        LayoutParams lp = new LayoutParams(DisplayUtils.dpToPxDefault(60), DisplayUtils.dpToPxDefault(60));
        mPetView.setLayoutParams(lp);
        mPetView.setData(false, userInfo.petDressList);
        frameLayout.addView(mPetView);
        // Only on the user's own profile (type 2) does this add a 12 dp arrow at the top end, 39
        // dp down, and make the whole container open the pet dress-up screen.
        if (entryType == 2) {
            ImageView ivJump = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dpToPxDefault(12), DisplayUtils.dpToPxDefault(12));
            params.setMargins(0, DisplayUtils.dpToPxDefault(39), 0, 0);
            params.gravity = Gravity.TOP | Gravity.END;
            ivJump.setImageResource(R.drawable.mepet_ic_next);
            // Adding at index getChildCount places the arrow after the pet, so it is drawn on top
            // of it.
            frameLayout.addView(ivJump, frameLayout.getChildCount(), params);

            frameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.traceEventDetailed("pet_click", 0, 0, "", "", 0, "");
                    MePetDressActivity.start(getContext());
                }
            });
        }
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DisplayUtils.dpToPxDefault(60), DisplayUtils.dpToPxDefault(60));
        layoutParams.startToEnd = R.id.user_info_guidelline;
        layoutParams.topToTop = R.id.user_info_portrait_iv;
        layoutParams.setMargins(DisplayUtils.dpToPxDefault(5), DisplayUtils.dpToPxDefault(57), 0, 0);

        mRootView.addView(frameLayout, layoutParams);
    }

    /**
     * Live-room variant with the same 60 dp pet, placed left of the guideline with a 13 dp end
     * margin and 42 dp from the portrait's top, and with no click handling.
     */
    private void addSmallMePet() {
        View viewWithTag = mRootView.findViewWithTag("me_pet_by_small");
        if (viewWithTag != null) {
            mRootView.removeView(viewWithTag);
        }
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setTag("me_pet_by_small");

        MePetView mPetView = new MePetView(getContext());
        mPetView.setData(false, userInfo.petDressList);
        frameLayout.addView(mPetView, new LayoutParams(DisplayUtils.dpToPxDefault(60), DisplayUtils.dpToPxDefault(60)));
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DisplayUtils.dpToPxDefault(60), DisplayUtils.dpToPxDefault(60));
        layoutParams.endToStart = R.id.user_info_guidelline;
        layoutParams.topToTop = R.id.user_info_portrait_iv;
        layoutParams.setMargins(0, DisplayUtils.dpToPxDefault(42), DisplayUtils.dpToPxDefault(13), 0);

        mRootView.addView(frameLayout, layoutParams);
    }

    /**
     * Inflates with attachToRoot true, so the layout becomes a child of this FrameLayout. It then
     * binds the annotated fields and click handlers against that layout.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.user_info_portrait_panel, this, true);
        ButterKnife.bind(this);
    }


    /**
     * Sets grey text with no background. resetTextColors treats a null background as the sign that
     * this plain style is in effect.
     */
    private void resetMemeIdStyle() {
        memeIdView.setTextColor(getResources().getColor(R.color.color_a0a0a0));
        memeIdView.setBackground(null);
    }

    /**
     * isCustom is true when the user has a custom id, and the custom-id background takes
     * precedence over the id dress. Any styling beyond the plain one happens only when bind was
     * called with needShowNoble.
     */
    private void applyMemeIdStyle(boolean isCustom) {
        if (showNoble) {
            if (isCustom) {
                memeIdView.setTextColor(getResources().getColor(R.color.color_a0a0a0));
                memeIdView.setBackgroundResource(R.drawable.bg_lianghao);
            } else {
                if (userInfo != null && userInfo.getIdDress() != 0) {
                    // A nonzero id dress is looked up in the border config. No entry, or an entry
                    // without pic1, falls back to the plain style.
                    LiveRoomResourceHelper.BorderConfigResponse.BorderInfo borderInfo = LiveRoomResourceHelper.getInstance().getBorderInfo(userInfo.getIdDress());
                    if (borderInfo != null) {
                        if (!TextUtils.isEmpty(borderInfo.pic1)) {
                            // The nine-patch arrives asynchronously, so the text colour and
                            // background change only in this callback. A failed load reverts to
                            // the plain style.
                            NinePatchHelper helper = new NinePatchHelper(getContext(), new NinePatchHelper.LoadCallback() {
                                @Override
                                public void onDrawableReady(Drawable drawable) {
                                    memeIdView.setTextColor(0xFFFCEFFF);
                                    memeIdView.setBackgroundDrawable(drawable);
                                }

                                @Override
                                public void onLoadFailed() {
                                    resetMemeIdStyle();
                                }
                            });
                            helper.load(borderInfo.pic1);

                            // Set at once, before the load finishes, and resetMemeIdStyle does not
                            // undo it.
                            memeIdView.setMinHeight(DisplayUtils.dpToPxDefault(26));
                        } else {
                            resetMemeIdStyle();
                        }
                    } else {
                        resetMemeIdStyle();
                    }
                } else {
                    resetMemeIdStyle();
                }
            }
        } else {
            resetMemeIdStyle();
        }
    }

    /**
     * Places a tip bubble right of the guideline, 28 dp in and 51 dp above the portrait's bottom.
     * It first replaces any earlier bubble found by its tag.
     */
    private void showPetTip(String tip) {
        if (getContext() == null) {
            return;
        }
        View viewWithTag = mRootView.findViewWithTag("me_pet_by_person_tip");
        if (viewWithTag != null) {
            mRootView.removeView(viewWithTag);
        }
        // Inflated without a parent, so its size comes only from the ConstraintLayout params
        // passed to addView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_person_mepet_tips, null, false);
        TextView tv = view.findViewById(R.id.bubble_txt);
        tv.setText(tip);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.startToEnd = R.id.user_info_guidelline;
        layoutParams.bottomToBottom = R.id.user_info_portrait_iv;
        layoutParams.setMargins(DisplayUtils.dpToPxDefault(28), 0, 0, DisplayUtils.dpToPxDefault(51));

        mRootView.addView(view, layoutParams);
        view.setTag("me_pet_by_person_tip");

        // A tap removes the bubble early. Otherwise the handler removes it 5000 ms after it
        // appears, unless onDetachedFromWindow has already cleared the handler.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mRootView.removeView(view);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null && mRootView != null) {
                    mRootView.removeView(view);
                }
            }
        }, 5000);

    }

    /**
     * Noble values 2 and 3 get the frame from NobleUtils and force the frame visible. Any other
     * value clears the frame's background; for SVIP users it then picks a border by region. An
     * India region, compared ignoring case, gets personal_border_svip, and any other region gets
     * the _tw variant. A non-SVIP user with another noble value leaves the frame's visibility as
     * it was.
     */
    private void applyNobleBorder(UserLiteInfo userInfo) {
        int nobel = userInfo.getNoble();
        if (nobel == 2 || nobel == 3) {

            // 正常显示贵族头像框
            ImageLoader.with(portraitBorderView).loadResource(NobleUtils.getAvatarBorderRes(nobel));
            portraitBorderView.setVisibility(VISIBLE);
        } else {
            portraitBorderView.setBackground(null);
            if (VipUtils.isSvip(userInfo.getUserRole())) {
                if (!SVipBenefitProvider.REGION_INDIA.equalsIgnoreCase(userInfo.region)) {
                    ImageLoader.with(portraitBorderView).loadResource(R.drawable.personal_border_svip_tw);
                } else {
                    ImageLoader.with(portraitBorderView).loadResource(R.drawable.personal_border_svip);
                }
                portraitBorderView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * A non-empty frameUrl2 is shown in preference to the noble or SVIP frame.
     */
    private void setProfileBorder(UserLiteInfo userInfo) {
        if (!profileBorderEnabled) {
            return;
        }

        if (!TextUtils.isEmpty(userInfo.frameUrl2)) {
            portraitBorderView.setVisibility(VISIBLE);
            ImageLoader.with(portraitBorderView).loadUrl(userInfo.frameUrl2);
        } else {
            applyNobleBorder(userInfo);
        }
    }

    /**
     * Toggles preCastView and liveTagRoot together. setLiveTagVisible also toggles liveTagRoot, so
     * whichever of the two runs last decides whether it shows.
     */
    private void setPreCastVisible(long time, boolean visible) {
        if (visible) {
            preCastView.setVisibility(VISIBLE);
            liveTagRoot.setVisibility(VISIBLE);
            CastPreviewManager.setTimeText(preCastTimeView, time);
        } else {
            preCastView.setVisibility(GONE);
            liveTagRoot.setVisibility(GONE);
        }
    }

    /**
     * Returns the nickname's bottom edge in its parent's coordinates plus a 12 dp gap. For
     * example, y 100 px and height 60 px, with 12 dp equal to 36 px, give 196 px. The value means
     * something only after layout has set getY and getHeight.
     */
    public float getNickPosition() {
        return nickNameView.getY() + nickNameView.getHeight() + DisplayUtils.dpToPxDefault(12);
    }

    /**
     * Looks up the shown user's stream by stream id and uid, and opens it only if the feed reports
     * it alive. A stream that is not alive does nothing, and a failed request shows
     * connection_fail.
     */
    @OnClick(R.id.user_info_report_item_up_edit_live_llayout)
    public void goLive() {
        AnalyticsTracker.traceEventDetailed("other_click_4", 0, 0, "", "", 0, "");
        //enable为true时，屏蔽进入直播间功能
        if (!LiveShowActivity.accumulatedBeansEnabled) {
            // A missing user, or a uid of 0 or less, skips the lookup entirely.
            if (userInfo != null && userInfo.getUid() > 0) {
                liveSubscriber = new SimpleSubscriber<StreamFeed>(getContext()) {
                    @Override
                    public void onNext(StreamFeed streamFeed) {
                        super.onNext(streamFeed);

                        if (streamFeed.isAlive()) {
                            CommonUtils.openStream(UserInfoPortraitPanel.this.getContext(), streamFeed, null, -1, "profile", false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        Logger.d("无法连接服务器4");
                        Toast.makeText(UserInfoPortraitPanel.this.getContext(), R.string.connection_fail, Toast.LENGTH_LONG).show();
                    }
                };

                FpnnClient.getStreamFeedById(null, BaseActivity.LifeCycleEvent.ON_DESTROY,
                        rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), userInfo.getStreamId(), userInfo.getUid(), liveSubscriber);
            }
        }
    }

    /**
     * All arguments are stored first because setProfileBorder, updateMemeId and the pet builders
     * read the fields, not the parameters; user must be non-null. The nickname's maximum width is
     * the screen's short side minus a reserved left part. That part is 114 dp in the live room or
     * 80 dp elsewhere, plus 10 dp when the noble badge shows. For example, a 1080 px side at 3 px
     * per dp, in the live room with the badge, leaves 1080 - 372 = 708 px.
     */
    public void bind(UserLiteInfo user, boolean border, boolean needShowNoble, int type, ILiveControlManager manager) {
        userInfo = user;
        entryType = type;
        profileBorderEnabled = border;
        showNoble = needShowNoble;
        ImageLoader loader = ImageLoader.with(portraitView);
        loader.placeholder(R.drawable.bg_portrait_f8f8f8);
        loader.loadUrl(user.getUserPortraitUrl());
        setProfileBorder(user);
        int width;
        int leftWidth;
        if (showNoble) {
            NobleUtils.setNobleBadgeText(nickNameView, user.getNickName(), user.getNoble(), 2);
            if (type == 1) {
                width = DisplayUtils.getScreenShortSide();
                leftWidth = DisplayUtils.dpToPxDefault(124);
            } else {
                width = DisplayUtils.getScreenShortSide();
                leftWidth = DisplayUtils.dpToPxDefault(90);
            }
        } else {
            nickNameView.setText(user.getNickName());
            if (type == 1) {
                width = DisplayUtils.getScreenShortSide();
                leftWidth = DisplayUtils.dpToPxDefault(114);
            } else {
                width = DisplayUtils.getScreenShortSide();
                leftWidth = DisplayUtils.dpToPxDefault(80);
            }
        }
        //动态调整昵称字体大小
        DisplayUtils.shrinkTextToFit(nickNameView, width - leftWidth, 20);


        // Live-room card: hides share and pre-cast and shrinks the portrait and its frame to 96
        // dp. It also clears the top margins of the id and the live tag and shows a gender icon.
        // The small pet is added only when the dress list has entries.
        if (type == 1) {
            shareView.setVisibility(GONE);
            preCastView.setVisibility(GONE);

            //顶部更换小尺寸大小
            int dimen = DisplayUtils.dpToPxDefault(96);
            portraitView.getLayoutParams().width = dimen;
            portraitView.getLayoutParams().height = dimen;
            portraitBorderView.getLayoutParams().width = dimen;
            portraitBorderView.getLayoutParams().height = dimen;

            ViewGroup.LayoutParams projectionParams = memeIdView.getLayoutParams();
            if (projectionParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) projectionParams).topMargin = 0;
            }

            ViewGroup.LayoutParams preCastParams = liveTagRoot.getLayoutParams();
            if (preCastParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) preCastParams).topMargin = 0;
            }

            switch (user.getGender()) {
                case GENDER_MALE:
                    genderView.setImageResource(R.drawable.cmn_ic_boy);
                    genderView.setVisibility(VISIBLE);
                    break;
                case GENDER_FEMALE:
                    genderView.setImageResource(R.drawable.cmn_ic_girl);
                    genderView.setVisibility(VISIBLE);
                    break;
                default:
                    genderView.setVisibility(GONE);
                    break;
            }

            List<Integer> petDressIDs = user.petDressList;
            if (petDressIDs != null && !petDressIDs.isEmpty()) {
                addSmallMePet();
            }

        } else if (type == 3) {
            shareView.setVisibility(VISIBLE);
            genderView.setVisibility(GONE);
            if (user.petCharm > 0) {
                addPersonMePet();
            }
        } else if (type == 2) {
            addPersonMePet();
        }

        // A non-empty custom id is shown and marked custom; otherwise the uid is shown as text.
        // For example, uid 12345 with no custom id shows "12345" in the plain or dress style.
        updateMemeId(!TextUtils.isEmpty(user.getCustomId()) ? user.getCustomId() : String.valueOf(user.getUid()),
                !TextUtils.isEmpty(user.getCustomId()));
        // With a null manager or a uid of 0, the agent icon keeps whatever visibility the layout
        // gave it.
        setAgentVisibility(manager, user.getUid());
    }

    public void resetNickNameColor() {
        if (nickNameView != null) {
            nickNameView.setTextColor(0xFFFFFFFF);
        }
    }

    /**
     * The id keeps its colours while a custom-id or dress background is set; only the plain style
     * turns white.
     */
    public void resetTextColors() {
        resetNickNameColor();
        if (memeIdView != null && memeIdView.getBackground() == null) {
            ViewUtils.applyTextColor(memeIdView, 0xFFFFFFFF);
        }
    }

    /**
     * Repeats the id choice from bind against the stored user, so bind must have run first.
     */
    public void refreshMemeId() {
        updateMemeId(!TextUtils.isEmpty(userInfo.getCustomId()) ? userInfo.getCustomId() : String.valueOf(userInfo.getUid()),
                !TextUtils.isEmpty(userInfo.getCustomId()));
    }

    public void applyDarkTextColors() {
        if (nickNameView != null) {
            nickNameView.setTextColor(getResources().getColor(R.color.color_3c3c3c));
        }
        ViewUtils.resetTextStyle(memeIdView);
    }

    /**
     * Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the id text auto-sizes between 4 sp and 12 sp in 1
     * sp steps.
     */
    protected void updateMemeId(String memeId, boolean isCustomized) {
        applyMemeIdStyle(isCustomized);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(memeIdView, TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(memeIdView, 4, 12, 1, 2);

        memeIdText = memeId;
        String userId = memeId;
        // This local shadows the field. The field keeps the bare id for copying, while the local
        // holds the user_id format string that wraps it.
        String memeIdText = getContext().getString(R.string.user_id);
        memeIdView.setText(String.format(memeIdText, userId));
    }

    /**
     * Both the copy row and the id text copy the bare id stored by updateMemeId, not the formatted
     * label.
     */
    @OnClick({R.id.user_info_report_item_copy_rlayout, R.id.bijia_report_item_id_tv})
    public void onCopyIDClick(View v) {
        if (userInfo == null) return;

        CommonUtils.copyToClipboard(String.valueOf(this.memeIdText));
        CustomToast.makeText(getContext(), R.string.copied_toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unsubscribes both network requests and drops every pending Handler message, so no tip
     * removal or pre-cast refresh runs after the view is detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (preCastSubscriber != null) {
            preCastSubscriber.unsubscribe();
        }
        if (liveSubscriber != null) {
            liveSubscriber.unsubscribe();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Uses the share info cached by PrettyPreloader when present. Otherwise it fetches the preload
     * entry on the io scheduler. On the main thread, it calls the listener only if the response
     * carries share info and a listener is still set.
     */
    @OnClick(R.id.user_info_report_share_btn)
    public void onShareClick() {
        if (userInfo == null) {
            return;
        }
        AnalyticsTracker.traceEventDetailed("me_click", 0, 0, "share", "", 0, "");
        PrettyPreLoadData.ShareInfo2 shareInfo = PrettyPreloader.getInstance().getShareInfo();
        if (shareInfo != null) {
            if (changePortraitListener != null) {
                changePortraitListener.onOpenShare(shareInfo);
            }
        } else {
            ConfigClient.getInstance().preloadEntry()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<PrettyPreLoadData>() {
                        @Override
                        public void onResponseSucceed(PrettyPreLoadData data) {
                            super.onResponseSucceed(data);
                            if (data != null && data.shareInfo != null && changePortraitListener != null) {
                                changePortraitListener.onOpenShare(data.shareInfo);
                            }
                        }
                    });
        }
    }

    /**
     * Runs only on the own profile when tips exist. The stored value is "<millis>#<count>"; the
     * count carries over within the same day and resets to 0 once it reaches the number of tips.
     * With three tips, "t#2" from today shows tip 2 and stores 3. The next call reads 3, starts
     * over at tip 0 and stores 1. A malformed value is caught and also starts at 0.
     */
    public void showPetTipIfNeeded() {
        if (entryType == 2 && userInfo.petTips != null && !userInfo.petTips.isEmpty()) {
            String dateAndCount = PrefsManager.getInstance().getString("PERSON_ME_PET_TIP_TIME");
            int count = 0;
            try {
                if (!TextUtils.isEmpty(dateAndCount)) {
                    String[] split = dateAndCount.split("#");
                    int storedCount = 0;
                    // A stored timestamp from another day leaves storedCount at 0.
                    if (DateUtils2.isSameDay(Long.valueOf(split[0]), System.currentTimeMillis())) {
                        storedCount = Integer.parseInt(split[1]);
                    }
                    // start over once every tip has been shown
                    if (storedCount < userInfo.petTips.size()) {
                        count = storedCount;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showPetTip(userInfo.petTips.get(count));
            count++;
            // Saves the current time with the next index, so the next call's day check compares
            // against this call.
            PrefsManager.getInstance().putString("PERSON_ME_PET_TIP_TIME", System.currentTimeMillis() + "#" + count);
        }
    }

    /**
     * Acts only when a manager and a nonzero uid are given; otherwise the icon keeps its current
     * visibility.
     */
    public void setAgentVisibility(ILiveControlManager manager, long uid) {
        if (manager != null && uid != 0) {
            if (manager.isAgent(uid)) {
                agentView.setVisibility(View.VISIBLE);
            } else {
                agentView.setVisibility(View.GONE);
            }
        }
    }

    public void setOnChangePortraitListener(OnChangePortraitListener changePortraitListener) {
        this.changePortraitListener = changePortraitListener;
    }




    /**
     * refreshPreCast posts this on the handler to re-fetch another user's preview when the
     * appointment time arrives. The next response then decides whether to schedule it again or
     * hide the preview.
     */
    private Runnable refreshPreCastRunnable = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(this);
            refreshPreCast();
        }
    };

    /**
     * true shows the animated live badge and its container; false hides both. liveTagRoot is
     * shared with setPreCastVisible.
     */
    public void setLiveTagVisible(boolean isVisible) {
        if (isVisible) {
            liveTagContainer.setVisibility(VISIBLE);
            liveTagRoot.setVisibility(VISIBLE);
            ImageLoader.with(liveTagView).loadResource(R.drawable.prof_animation_live);
        } else {
            liveTagRoot.setVisibility(GONE);
            liveTagContainer.setVisibility(GONE);
        }
    }

    /**
     * Replaces only the portrait image; the frame, the name and the stored user stay as they were.
     */
    public void setPortraitUrl(String portraitUrl) {
        ImageLoader.with(portraitView).loadUrl(portraitUrl);
    }

    /**
     * Types 1 and 2 open the full profile of the shown user, and type 2 also logs an event. On
     * another user's profile (type 3), tapping the nickname does nothing.
     */
    @OnClick(R.id.bijia_report_item_nick_name_tv)
    public void userNickNameClick() {
        if (userInfo == null) {
            return;
        }
        switch (entryType) {
            case 1:
                GeneralUserInfoActivity.start(getContext(), userInfo.getUid());
                break;

            case 2:
                AnalyticsTracker.traceEventDetailed("me_click_4", 0, 0, "", "", 0, "");
                GeneralUserInfoActivity.start(getContext(), userInfo.getUid());
                break;
        }
    }

    /**
     * Types 1 and 2 behave as for the nickname. On another user's profile, the portrait opens a
     * full-screen viewer holding only this one image.
     */
    @OnClick(R.id.bijia_report_item_portrait_iv)
    public void userPortraitClick() {
        if (userInfo == null) {
            return;
        }
        switch (entryType) {
            case 1:
                GeneralUserInfoActivity.start(getContext(), userInfo.getUid());
                break;

            case 2:
                AnalyticsTracker.traceEventDetailed("me_click_4", 0, 0, "", "", 0, "");
                GeneralUserInfoActivity.start(getContext(), userInfo.getUid());
                break;
            case 3:
                ImageSliderActivity.startViewer(getContext(), new String[]{userInfo.getUserPortraitUrl()}, 0);
                break;
        }
    }


    /**
     * For the signed-in user, the preview comes from CastPreviewManager's local state with no
     * request. For anyone else it is fetched on every call, and a timer re-fetches when the
     * appointment starts. A failure, or a missing or disabled appointment, hides the pre-cast
     * views.
     */
    public void refreshPreCast() {
        if (userInfo == null) {
            return;
        }

        if (userInfo.getUid() == LoginSessionManager.getUid()) { //自己的直播预约
            if (CastPreviewManager.getInstance().isPreviewActive()) {
                setPreCastVisible(CastPreviewManager.getInstance().getLivePreview(false).liveStreamingAppointment.appointmentTime, true);
            } else {
                setPreCastVisible(0, false);
            }
        } else {//他人的直播预告
            preCastSubscriber = new OldResponseSubscriber<GetLivePrevDateResp>() {
                @Override
                public void onResponseSucceed(GetLivePrevDateResp response) {
                    super.onResponseSucceed(response);
                    if (response == null || response.data == null || response.data.liveStreamingAppointment == null || !response.data.liveStreamingAppointment.isEnabled()) {
                        setPreCastVisible(0, false);
                        return;
                    }

                    // appointmentTime and currTime are in seconds, hence the * 1000 for display.
                    setPreCastVisible(response.data.liveStreamingAppointment.appointmentTime * 1000, true);
                    // The wait is measured against the server clock, not the device clock. For
                    // example, appointmentTime 1000 and currTime 940 give a 60000 ms delay, after
                    // which the preview is fetched again. An appointment whose start has already
                    // passed is hidden instead.
                    if (response.data.currTime < response.data.liveStreamingAppointment.appointmentTime) {
                        handler.removeCallbacks(refreshPreCastRunnable);
                        handler.postDelayed(refreshPreCastRunnable, ((response.data.liveStreamingAppointment.appointmentTime - response.data.currTime) * 1000));
                    } else {
                        setPreCastVisible(0, false);
                    }
                }

                @Override
                public void onResponseFailed(int code, String message) {
                    super.onResponseFailed(code, message);
                    setPreCastVisible(0, false);
                }
            };
            ConfigClient.getInstance().getLivePreview(userInfo.getUid())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(preCastSubscriber);
        }
    }
}
