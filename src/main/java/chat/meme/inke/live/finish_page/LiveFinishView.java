/*
 * Shows the end-of-stream screen inside a FrameLayout. setupFinishView, or setupLandFinishView for
 * landscape rooms, inflates the layout once, stores the room id, anchor uid, finish type and any
 * summary, sets the blurred cover and shows the ban or follow area, then binds the given summary
 * or asks LiveFinishPresenter to fetch one. The presenter calls back with a normal summary, drawn
 * by bindSummary, or a guest summary, listed through FinishGuestAdapter, which reads guestSummary.
 * While attached, the view listens on EventBus to refresh the follow button and to refetch when a
 * new room id arrives.
 */
package chat.meme.inke.live.finish_page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import chat.meme.infrastructure.ui.MediumTextView;
import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.activity.GiveStarDialog;
import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.response.LiveStreamSummary;
import chat.meme.inke.bean.response.LiveStreamSummary2;
import chat.meme.inke.event.RoomIdEvent;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.FollowAnimView;

import timber.log.Timber;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zendesk.commonui.UiConfig;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestUiConfig;
import zendesk.support.requestlist.RequestListActivity;

public class LiveFinishView extends FrameLayout implements ILiveFinishPresenter.OnViewCallBack {

    @BindView(R.id.live_finish_cover_placeholder)
    MeMeDraweeView backgroundView;
    @BindView(R.id.portrait)
    MeMeDraweeView portrait;
    @BindView(R.id.live_finish_ban)
    ViewGroup liveFinishBanVG;
    @BindView(R.id.live_finsh_ban_contact_service)
    View contactServiceView;
    @BindView(R.id.btn_follow)
    TextView btnFollow;
    @BindView(R.id.vg_follow)
    ViewGroup vgFollow;
    @BindView(R.id.live_finish_online_time)
    TextView onLineTimeView;// 在线时长
    @BindView(R.id.live_finish_viewers)
    TextView viewerNumView; // 观看人数
    @BindView(R.id.live_finish_likes)
    TextView likesView; //粉丝增量
    @BindView(R.id.live_finish_gain_beans)
    TextView mBeansView;//收益
    @BindView(R.id.live_finish_gain_dou)
    TextView mDouView;//收益
    @BindView(R.id.tv_back_home)
    TextView tv_back_home;
    @BindView(R.id.live_land_finish_online_time)
    TextView onLandLineTimeView;
    @BindView(R.id.live_land_finish_guest_recycler)
    RecyclerView guestRecyclerView;
    @BindView(R.id.live_land_finish_highest_hot_view)
    TextView highestHotView;

    @BindView(R.id.normal_finish_view)
    View normalFinishView;
    @BindView(R.id.land_finish_view)
    View landGuestFinishView;

    /**
     * Room id of the finished stream; replaced when a RoomIdEvent arrives and sent with follow
     * tracking.
     */
    private long liveId;
    /**
     * Anchor whose follow state is shown; 0 or less, or the signed-in user's own uid, makes
     * refreshFollowButton hide the follow group.
     */
    private long anchorUid;
    /**
     * Either passed to setupFinishView or taken from the normal-summary callback; bindSummary and
     * onClickPortrait read it.
     */
    private LiveStreamSummary summary;
    /**
     * In updateViewByType 2 shows the ban notice, 3 and 4 show the follow group, and 1 changes
     * nothing there but lets bindSummary offer the star dialog.
     */
    private int finishType;// 2 禁播
    /**
     * Set only by setupLandFinishView, and needed together with the activity's own land-guest flag
     * before the guest summary is fetched.
     */
    private boolean isLandGuestRoom = false;
    /**
     * Shared with FinishGuestAdapter, which reads it for both the row count and each row's data.
     */
    private GuestFinishSummary guestSummary;

    /**
     * Guards inflateView so the layout and bindings are created once; bound fields stay null until
     * the first setupFinishView.
     */
    private boolean viewInflated = false;
    private LiveFinishPresenter presenter = new LiveFinishPresenter();

    /**
     * Picks the layout from the AudienceActivity's orientation at the first call only; a later
     * rotation does not re-inflate, and any other context gets the portrait layout.
     * ButterKnife.bind must follow inflation because it looks views up inside this view, and each
     * required id in LiveFinishView_ViewBinding must exist in the chosen layout or bind throws.
     */
    private void inflateView() {
        if (viewInflated) {
            return;
        }
        if (getContext() instanceof AudienceActivity) {
            AudienceActivity activity = (AudienceActivity) getContext();
            if (activity.isPortraitMode()) {
                LayoutInflater.from(getContext()).inflate(R.layout.fragment_live_finish, this, true);
            } else {
                LayoutInflater.from(getContext()).inflate(R.layout.fragment_live_finish_land, this, true);
            }
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.fragment_live_finish, this, true);
        }
        ButterKnife.bind(this);
        presenter.setViewCallBack(this);
        viewInflated = true;
    }

    private void updateViewByType() {
        switch (finishType) {
            case 1:
                break;
            case 2:
                liveFinishBanVG.setVisibility(View.VISIBLE);
                contactServiceView.setVisibility(View.VISIBLE);
                break;
            case 3:
                showFollowState();
                break;
            case 4:
                showFollowState();
                break;
        }
    }

    private void showFollowState() {
        refreshFollowButton();
        vgFollow.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the normal panel and fills it. Nothing is written unless duration is above zero,
     * and each counter is written only when positive, so a zero leaves the layout's default text.
     */
    private void bindSummary() {
        if (summary == null) {
            return;
        }
        long duration = summary.getDuration();
        landGuestFinishView.setVisibility(View.GONE);
        normalFinishView.setVisibility(View.VISIBLE);
        long heat = summary.heat;
        long newFans = summary.getNewFans(); //粉丝增量
        long bean = summary.getIncomeBeans(); //豆

        if (duration > 0) {
            // formatElapsedTime takes seconds, so 3725 becomes "1:02:05" and 95 becomes "01:35";
            // two leading spaces are prepended.
            onLineTimeView.setText("  ".concat(DateUtils.formatElapsedTime(duration)));

            if (heat > 0) {
                viewerNumView.setText(CommonUtils.formatLong(heat));
            }
            if (newFans > 0) {
                likesView.setText(CommonUtils.formatLong(newFans));
            }
            if (bean > 0) {
                mBeansView.setText(CommonUtils.formatLong(bean));

                // The star dialog is offered only for type 1 with positive income, while the
                // stored count is below 10 and not -100; getAndIncrementFansCount is called after
                // each showing.
                if (finishType == 1) {
                    int showTime = SettingsHandler.getSharedFansCount();
                    if (showTime != -100 && showTime < 10) {
                        if (getContext() == null)
                            return;
                        // The context must be an Activity here, and the dialog is skipped if it is
                        // finishing or destroyed.
                        Activity activity = (Activity) getContext();
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            new GiveStarDialog(activity).show();
                            SettingsHandler.getAndIncrementFansCount();
                        }
                    }
                }
            }
        }
    }

    /**
     * A visitor session is always treated as not following, so it sees the follow style.
     */
    private void refreshFollowButton() {
        if (anchorUid <= 0 || anchorUid == LoginSessionManager.getUid()) {
            vgFollow.setVisibility(View.GONE);
            return;
        }
        boolean visitor = LoginSessionManager.isGuest();
        boolean followed = !visitor && PersonalInfoHandler.isFollowed(anchorUid);//是否关注
        if (followed) {
            btnFollow.setText(R.string.followed);
            vgFollow.setBackgroundResource(R.drawable.bg_common_round_50_gray);
            btnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.personal_icon_followed, 0, 0, 0);
        } else {
            btnFollow.setText(R.string.follow);
            vgFollow.setBackgroundResource(R.drawable.bg_common_round_50);
            btnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.personal_icon_attention, 0, 0, 0);
        }
    }

    /**
     * An empty uri leaves both images untouched. The cover takes the screen size, short side by
     * long side by default and swapped for a landscape AudienceActivity, e.g. 1080 by 2340 becomes
     * 2340 by 1080. The same uri loads blurred as the cover and unblurred as the portrait.
     */
    private void setBG(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            int width = DisplayUtils.getScreenShortSide();
            int height = DisplayUtils.getScreenLongSide();
            if (getContext() instanceof AudienceActivity) {
                AudienceActivity activity = (AudienceActivity) getContext();
                if (activity.isPortraitMode()) {
                    width = DisplayUtils.getScreenShortSide();
                    height = DisplayUtils.getScreenLongSide();
                } else {
                    width = DisplayUtils.getScreenLongSide();
                    height = DisplayUtils.getScreenShortSide();
                }
            }
            backgroundView.getLayoutParams().width = width;
            backgroundView.getLayoutParams().height = height;
            ImageLoader backgroundLoader = ImageLoader.with(backgroundView);
            backgroundLoader.setBlurRadius(10);
            backgroundLoader.load(uri);
            ImageLoader.with(portrait).load(uri);
        }
    }

    /**
     * Opens the main screen and finishes the host, which must be an Activity.
     */
    @OnClick(R.id.btn_back_homepage)
    public void backHomepage() {
        getContext().startActivity(new Intent(getContext(), MainActivity.class));
        ((Activity) getContext()).finish();
    }

    /**
     * Sets the support identity, then opens the Zendesk request list with file attachments enabled
     * and tags built from fixed strings, the SDK level, device model and maker; any exception is
     * printed and swallowed, so the tap then does nothing.
     */
    @OnClick(R.id.live_finsh_ban_contact_service)
    public void clickContactServiceView() {
        try {
            CommonUtils.setZendeskIdentity();
            RequestUiConfig.Builder requestUiConfigBuilder = RequestActivity.builder();
            requestUiConfigBuilder.withFiles();
            requestUiConfigBuilder.withTags("Android", "1.0.1", "100002", Build.VERSION.SDK_INT + "", Build.MODEL, Build.MANUFACTURER);
            UiConfig config = requestUiConfigBuilder.config();
            RequestListActivity.builder().show((Activity) getContext(), config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LiveFinishView(Context context) {
        super(context);
    }

    public LiveFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * inflateView must come first because it creates the bound views; the fields are stored before
     * updateViewByType because it reads finishType and anchorUid.
     */
    public void setupFinishView(long rid, long uid, String uri, int account_close_push_type, LiveStreamSummary info) {
        inflateView();
        this.liveId = rid;
        this.summary = info;
        this.anchorUid = uid;
        this.finishType = account_close_push_type;
        setBG(uri);
        updateViewByType();
        if (LocaleUtils.isEnglish()) {
            btnFollow.setTypeface(Typeface.DEFAULT_BOLD);
            tv_back_home.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // In an AudienceActivity a summary is always fetched, even if info was passed; elsewhere
        // info is bound at once and a fetch happens only when it is null.
        if (getContext() instanceof AudienceActivity) {
            AudienceActivity audienceActivity = (AudienceActivity) getContext();
            // The guest summary needs both the activity's flag and the one from
            // setupLandFinishView; otherwise the normal summary is fetched.
            if (audienceActivity.isLandGuestRoom() && isLandGuestRoom) {
                presenter.doGetOfficialFinishInfo(rid);
            } else {
                presenter.doGetNormalFinishInfo(rid);
            }
        } else if (info == null) {
            presenter.doGetNormalFinishInfo(rid);
        } else {
            bindSummary();
        }
    }

    /**
     * The flag is set before setupFinishView because its fetch branch reads it; no summary is
     * passed, so one is always fetched.
     */
    public void setupLandFinishView(long rid, long uid, String uri, int account_close_push_type, boolean isLandGuest) {
        this.isLandGuestRoom = isLandGuest;
        setupFinishView(rid, uid, uri, account_close_push_type, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when the same subscriber registers twice, so the check keeps repeated
        // attaches from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The summary is stored first so the adapter sees it. An empty list leaves both panels as they
     * were; a null list throws inside the try and is only printed. Highest heat is the largest
     * guest heat above zero, e.g. 120, 450 and 300 give 450, and the online time comes from the
     * first guest's duration.
     */
    @Override
    public void onCallBackGuestInfo(GuestFinishSummary summary) {
        guestSummary = summary;
        try {
            if (summary != null && !summary.guests.isEmpty()) {
                long firstDuration = summary.guests.get(0).duration;
                landGuestFinishView.setVisibility(View.VISIBLE);
                normalFinishView.setVisibility(View.GONE);
                long highestHot = 0;
                for (int i = 0; i < summary.guests.size(); i++) {
                    if (summary.guests.get(i).heat > highestHot) {
                        highestHot = summary.guests.get(i).heat;
                    }
                }
                highestHotView.setText(CommonUtils.formatLong(highestHot));
                onLandLineTimeView.setText("  ".concat(DateUtils.formatElapsedTime(firstDuration)));
                guestRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                guestRecyclerView.setAdapter(new FinishGuestAdapter());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallBackNormalInfo(LiveStreamSummary2 summary) {
        // A null reply clears the summary, so bindSummary returns without drawing; otherwise any
        // summary passed to setupFinishView is replaced.
        this.summary = summary != null ? summary.data : null;
        bindSummary();
    }

    @OnClick(R.id.portrait)
    @Optional
    public void onClickPortrait() {
        // Does nothing until a summary is known, since the profile opened is summary.uid.
        if (summary == null) {
            return;
        }
        GeneralUserInfoActivity.start(getContext(), summary.uid);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowedChanged(TimeFlagEvent event) {
        if (event == null) {
            return;
        }
        if (null != event && event.time == anchorUid) {
            refreshFollowButton();
        }
    }

    /**
     * Always refetches the normal summary for the new room, even in landscape guest mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFinishEventResult(RoomIdEvent event) {
        liveId = event.roomId;
        if (null != presenter) {
            presenter.doGetNormalFinishInfo(liveId);
        }
    }

    /**
     * Unfollow refreshes the button only on success. Follow saves the current tracking uid and
     * group id, points tracking at this anchor and liveId for the request tagged "live_end", then
     * restores the saved values in the callback whether or not the follow succeeded.
     */
    @OnClick({R.id.vg_follow})
    public void switchFollowState() {
        if (PersonalInfoHandler.isFollowed(anchorUid)) {
            PersonalInfoHandler.unfollowUser(anchorUid, (view, result) -> {
                if (result) {
                    refreshFollowButton();
                }
            }, null);
        } else { //关注
            long trackUid = RtmConnectionManager.getCurrentUid();
            long trackRoomId = RtmConnectionManager.getGroupId();
            RtmConnectionManager.setTrackInfo(anchorUid, liveId, RtmConnectionManager.getTrackSource());
            PersonalInfoHandler.followByParams(new FollowParams(anchorUid, 1), (view, result) -> {
                if (result) {
                    refreshFollowButton();
                    Timber.d("DataTracker Follow Follow FollowAtLivestreamEnd ");
                }
                RtmConnectionManager.setTrackInfo(trackUid, trackRoomId, RtmConnectionManager.getTrackSource());
            }, "live_end", null);
        }
    }

    /**
     * Inner class, so it reads the outer view's guestSummary on each call; with no summary or list
     * it reports zero rows.
     */
    public class FinishGuestAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            if (guestSummary != null && guestSummary.guests != null) {
                return guestSummary.guests.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GuestHolder guestHolder = (GuestHolder) holder;
            guestHolder.bind(guestSummary.guests.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_land_finish_guest, parent, false);
            return new GuestHolder(view);
        }

        public class GuestHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.finish_land_guest_portrait_view)
            MeMeDraweeView portraitView;
            @BindView(R.id.finish_land_guest_nick_view)
            MediumTextView nickView;
            @BindView(R.id.finish_land_guest_ticket_view)
            MediumTextView ticketView;
            @BindView(R.id.finish_land_guest_fans_view)
            MediumTextView fansView;
            @BindView(R.id.finish_land_guest_follow_view)
            FollowAnimView followView;

            private long guestUid;

            public GuestHolder(final View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            /**
             * Shows the followed state and blocks clicks before the request; only a failed result
             * restores the clickable, unfollowed look.
             */
            private void followGuest() {
                followView.setClickable(false);
                followView.updateImage(true);
                PersonalInfoHandler.followUser(guestUid, (view, result) -> {
                    if (!result) {
                        followView.setClickable(true);
                        followView.updateImage(false);
                    }
                }, "live_room", null);
            }

            /**
             * The uid is kept for the click handlers. A followed guest is shown as followed and
             * made unclickable, so rows only ever follow, never unfollow.
             */
            public void bind(GuestFinishSummary.GuestInfo info) {
                guestUid = info.uid;
                // An empty portrait loads the default head directly; otherwise the default head is
                // the placeholder while the URL loads.
                if (TextUtils.isEmpty(info.portrait)) {
                    ImageLoader.with(portraitView).loadResource(R.drawable.default_head);
                } else {
                    ImageLoader portraitLoader = ImageLoader.with(portraitView);
                    portraitLoader.placeholder(R.drawable.default_head);
                    portraitLoader.load(info.portrait);
                }
                nickView.setText(info.nick);
                ticketView.setText(CommonUtils.formatLong(info.tickets));
                fansView.setText(CommonUtils.formatLong(info.newFans));
                boolean followed = PersonalInfoHandler.isFollowed(info.uid);
                followView.updateImage(followed);
                followView.setClickable(!followed);
            }

            @OnClick(R.id.finish_land_guest_follow_view)
            public void onClickFollow() {
                followGuest();
            }

            @OnClick(R.id.finish_land_guest_root_view)
            public void onClickRootView() {
                // getContext here is LiveFinishView's, since a ViewHolder has none of its own.
                GeneralUserInfoActivity.start(getContext(), guestUid);
            }
        }
    }
}
