package chat.meme.inke.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import androidx.viewpager.widget.PagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.ksyun.media.player.KSYTextureView;

import java.util.ArrayList;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.ViewLiveReponse;
import chat.meme.inke.event.CountReportEvent;
import chat.meme.inke.event.ExpireEvent;
import chat.meme.inke.event.LeaveEvent;
import chat.meme.inke.event.NoticeEvent;
import chat.meme.inke.event.ToggleSwitchEvent;
import chat.meme.inke.event.WatchStreamEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.live.finish_page.LiveFinishView;
import chat.meme.inke.live.public_message.LivePublicSentMessage;
import chat.meme.inke.live.share.ShareContract;
import chat.meme.inke.me_pet.lieveroom.model.LiveRoomMePetModel;
import chat.meme.inke.musicshow.RoomOperation;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.operate_activity.gift_bag.notify.GiftBagNotifyEvent;
import chat.meme.inke.party.live.PartyRoomManager;
import chat.meme.inke.pk.live.countdown.task.PkSnowGiftEntry;
import chat.meme.inke.radio.live.RadioWavePanelView;
import chat.meme.inke.rtm.RtmActivityMessage;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.qcomment.QuickCommentView;
import chat.meme.inke.view.switchliveroom.LoopViewPager;
import chat.meme.inke.wish.WishGuideCallback;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;
import ludoking.chat.R;

public class AudienceActivity extends LiveShowActivity implements ShareContract.ShareView, WishGuideCallback {

    @BindView
    MeMeDraweeView groupChatBgView;

    @BindView
    KSYTextureView kSYTextureView;

    @BindView
    ViewGroup rootView;

    @BindView
    public LiveFinishView mFinishView;

    @BindView
    LivePublicSentMessage publicSentMessage;

    LoopViewPager liveRoomsPager;

    private int currentPageIndex = 0;
    private int pendingFeedIndex = -1;

    private RadioWavePanelView radioWavePanel;

    private QuickCommentView quickCommentView;

    private View overlayView;

    private ViewGroup floatingContainer;

    private long enterTime;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftBagEvent(GiftBagNotifyEvent event) {
        // The gift bag opens only while the activity is resumed and not finishing, the order id is
        // present, and the room is not landscape.
        if (isFinishing() || !isResumed || event == null || TextUtils.isEmpty(event.orderId) || isLandscapeStreamRoom()) {
            return;
        }
        GiftBagManager.getInstance().showDepositPackage(this, event.orderId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onWatchEventResult(WatchStreamEvent event) {
        super.onWatchEventResult(event);
        if (isFinishing()) {
            return;
        }
        switch (event.action) {
            case ACTION_WATCH:
                // Two codes show a toast and close the activity before the payload is read. The
                // third loads the stream summary and then goes on to handle the payload.
                if (event.position == 100018) {
                    loadStreamSummary(roomId);
                } else if (event.position == 100014) {//被踢了
                    CustomToast customToast = new CustomToast(this, getString(R.string.youare_ticked_out));
                    customToast.show();
                    finish();
                    return;
                } else if (event.position == -1) {
                    CustomToast customToast = new CustomToast(this, getString(R.string.enter_room_try_again_msg));
                    customToast.show();
                    finish();
                    return;
                }
                Object object = event.payload;
                if (object != null && streamFeed != null) {
                    // The payload is cast straight to ObjectReturn, so any other payload type
                    // throws here.
                    ViewLiveReponse viewLiveReponse = (ViewLiveReponse) ((ObjectReturn) object).getReturnObject(ViewLiveReponse.class);
                    // Even without a response, the pet fragment is marked initialized and given
                    // its pending model, so it does not wait forever.
                    if (viewLiveReponse == null) {
                        if (null != mePetFragment) {
                            mePetFragment.markInitialized();
                            mePetFragment.applyPendingModel();
                        }
                        return;
                    }
                    if (null != mePetFragment) {
                        boolean isShowNew = true;
                        // A fresh pet is shown only when the user's pet charm is 0 and the logout
                        // limit is not reached.
                        if (PersonalInfoHandler.getUserInfo().petCharm == 0 && !mePetFragment
                                .isLogoutLimitReached()) {
                            LiveRoomMePetModel initModel = new LiveRoomMePetModel();
                            initModel.mePetUid = LoginSessionManager.getUid();
                            mePetFragment.showNewPet(initModel);
                        } else {
                            isShowNew = false;
                        }
                        // When a fresh pet was just shown, the server model is queued as pending
                        // instead of replacing it. Otherwise it is applied at once.
                        if (viewLiveReponse.petCharm > 0) {
                            if (isShowNew) {
                                mePetFragment.setPendingModel(viewLiveReponse);
                            } else {
                                mePetFragment.onPetUpdate(viewLiveReponse, false);
                            }

                        } else {
                            mePetFragment.markInitialized();
                            mePetFragment.applyPendingModel();
                        }

                    }
                    // Quick comments appear only in rooms that are neither landscape nor HQ and
                    // that have a non-empty comment list. Every other path hides the view.
                    if (!streamFeed.isLandScreenRoom() && !streamFeed.isHQRoom()) {
                        if (null != viewLiveReponse.comments && !viewLiveReponse.comments.isEmpty()) {
                            if (null != quickCommentView) {
                                quickCommentView.setCommentsData(viewLiveReponse.comments);
                            } else {
                                hideQuickCommentView();
                            }
                        } else {
                            hideQuickCommentView();
                        }
                    } else {
                        hideQuickCommentView();
                    }
                    // The break skips the radio and group video steps, but only when the party
                    // fragment exists. Without it, handling falls through to the checks below.
                    if (streamFeed.isGroupChatRoom()) {
                        if (null != partyLiveFragment) {
                            partyLiveFragment.setChannelName(viewLiveReponse.agoraToken);
                            break;
                        }
                    }
                    if (streamFeed.isRadioRoom()) {  //普通电台房启动
                        // The room id becomes the channel name as a string, and the long uid is
                        // narrowed to int for the engine call.
                        AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).joinChannel
                                (viewLiveReponse.agoraToken, String.valueOf(roomId), (int) LoginSessionManager
                                        .getUid());
                        break;
                    }
                    if (streamFeed.isGroupVideoRoom()) {
                        PartyRoomManager.getInstance().setRoomTitle(viewLiveReponse.agoraToken);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Optional
    @OnClick
    public void onclickSwitchScreen() {

        toggleOrientation();

    }

    @Override
    public void openFinishView() {
        super.openFinishView();
        EventBus.getDefault().post(new LeaveEvent());
        cleanUpLiveRoom();
        pausePlayer();

        disableBottomControls();

        String url = "";
        if (streamFeed != null) {
            // roomId and liveUid are overwritten from the current feed so the finish view shows
            // the room just left. Without a feed, the cover URL stays empty.
            roomId = streamFeed.getStreamId();
            liveUid = streamFeed.getUid();
            url = streamFeed.getCoverUrl();
        }
        mFinishView.setupLandFinishView(roomId, liveUid, url, 3, true);
        mFinishView.setVisibility(View.VISIBLE);
        isLoading = true;

        // Each pending layer is released before the map is cleared, so none is dropped while still
        // holding resources. Null entries are skipped.
        for (RoomOperation roomOperation : pendingLayers.values()) {
            if (roomOperation != null) {
                roomOperation.release();
            }
        }
        pendingLayers.clear();

        if (sourceType == 114) {
            // Moves on to the neighbouring room of the feed in the direction the user swiped
            pageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This runs 1500 ms later, so the activity may already be closing.
                    if (isFinishing()) {
                        return;
                    }
                    // The direction comes from comparing the two indices. A higher current index
                    // steps forward, a lower one steps back, and equal indices leave the page
                    // unchanged. With the initial pendingFeedIndex of -1, page 0 counts as
                    // forward.
                    if (currentPageIndex > pendingFeedIndex) {
                        // Forward wraps around. With 5 feeds and index 4, the index is set to -1
                        // and then incremented to 0, so the first feed follows the last.
                        if (currentPageIndex + 1 >= feedList.size()) {
                            currentPageIndex = -1;
                        }
                        currentPageIndex += 1;
                        advanceFeed();
                    } else if (currentPageIndex < pendingFeedIndex) {
                        // Backward wraps the other way. With 5 feeds and index 0, the index
                        // becomes 5 and is then decremented to 4, the last feed.
                        if (currentPageIndex == 0) {
                            currentPageIndex = feedList.size();
                        }
                        currentPageIndex -= 1;
                        advanceFeed();
                    }
                    // The source type changes whether or not a move happened, so the timed hop
                    // runs only once for source type 114.
                    sourceType = 115;
                }
            }, 1500L);
        }
    }

    /**
     * 处理wish的点击弹出
     */
    @Override
    public void openGiftPanelAndSendWish() {
        if (isFinishing()) {
            return;
        }

        showGiftPanel(true);
        showNewUserGiftTip();
        AnimationHelper.getInstance().setUserFlag(true);
        if (giftVM != null && !giftVM.areAllOnceGiftsSent()) {
            // After 5 s the panel is reopened and refreshed, but only if some once-only gifts are
            // still unsent and the user has not already opened it again.
            StreamingApplication.getInstance().getAppExecutors().mainThread().executeDelayed(() -> {
                if (isFinishing()) {
                    return;
                }

                // 礼物面板已开起时，不作更新。
                if (isGiftPanelShown()) {
                    return;
                }

                showGiftPanel(true);
                if (giftPanel != null) {
                    giftPanel.refreshGiftFragment();
                }

            }, 5000L);
        }
    }

    private ArrayList<StreamFeed> feedList = new ArrayList<StreamFeed>();

    @Override
    public void onRoomMessage(RtmActivityMessage message) {

    }

    void releasePlayer() {
        if (null != kSYTextureView) {
            kSYTextureView.pause();
            // The player is paused, stopped and then released in that order. The field is nulled
            // so later calls do nothing.
            kSYTextureView.stop();
            kSYTextureView.release();
            kSYTextureView = null;
        }
    }

    @OnClick
    public void sendMessageButtonClicked() {
        hideBottomControls();
        setCommentVisible(true);
        publicSentMessage.showInputWithText(null);
        publicSentMessage.updateTransformVisibility();
        AnalyticsTracker.traceEventDetailed("send_news_click", 0L, 0L, "", "", 0L, "");
    }

    @Override
    public void setBottomButtons(boolean show) {
        super.setBottomButtons(show);
    }

    @Override
    protected void onRoomNotice(String url, long roomId) {
        super.onRoomNotice(url, roomId);
        // Notices apply only to radio or group chat rooms whose stream id matches. Notices for any
        // other room are ignored.
        if (streamFeed != null && (streamFeed.isRadioRoom() || streamFeed.isGroupChatRoom()) && streamFeed.getStreamId() == roomId) {
            String tempUrl = url;
            if (radioRoomInfo != null) {
                radioRoomInfo.bkImageUrl = url;
            }
            // An empty URL loads the bundled background instead. The image depends on the room
            // type.
            if (TextUtils.isEmpty(tempUrl)) {
                ImageLoader loader = ImageLoader.with(groupChatBgView);
                loader.resize(800, 800);
                loader.placeholder(new ColorDrawable(getResources().getColor(R.color.black_20)));
                loader.loadResource(isRoomTypeOf128() ? R.drawable.radio_live_bg : R.drawable.bg_cast_party_corver);
            } else {
                ImageLoader loader = ImageLoader.with(groupChatBgView);
                loader.resize(800, 800);
                loader.placeholder(new ColorDrawable(getResources().getColor(R.color.black_20)));
                loader.loadUrl(tempUrl);
            }
        }
    }

    @Override
    protected void onGiftNotice(long roomId, String title, String bulletin, String roomCoverUrl) {
        super.onGiftNotice(roomId, title, bulletin, roomCoverUrl);
        if (streamFeed != null && (streamFeed.isRadioRoom() || streamFeed.isGroupChatRoom()) && streamFeed.getStreamId() == roomId) {
            String tempTitle = title;
            String tempBulletin = bulletin;
            String tempRoomCoverUrl = roomCoverUrl;
            boolean updateBulletin = false;
            if (radioRoomInfo != null) {
                radioRoomInfo.title = tempTitle;
                // Whether the bulletin changed must be worked out before the new value overwrites
                // it. Otherwise the notice message below would never be sent.
                updateBulletin = !TextUtils.equals(radioRoomInfo.bulletin, tempBulletin);
                radioRoomInfo.bulletin = tempBulletin;
                radioRoomInfo.roomCoverUrl = tempRoomCoverUrl;
            }
            if (isRoomTypeOf128()) {
                if (radioWavePanel != null) {
                    radioWavePanel.setNoticeTitle(tempTitle);
                    radioWavePanel.setNoticeDes(tempBulletin);
                }
            } else {
                if (isPartyRoom() && radioRoomInfo != null) {
                    // Empty titles and covers fall back to the host's nickname and cover.
                    tempTitle = TextUtils.isEmpty(tempTitle) ?
                            userLiteInfo.getNickName() : tempTitle;
                    tempRoomCoverUrl = TextUtils.isEmpty(tempRoomCoverUrl) ?
                            userLiteInfo.getCoverUrl() : tempRoomCoverUrl;
                    updatePartyRoomCover(tempRoomCoverUrl, tempTitle);
                    if (updateBulletin) {
                        PartyRoomManager.getInstance().sendNoticeMessage(tempBulletin);
                    }
                }
            }
        }
    }

    @Override
    protected void onFansChanged(long roomId, int isBannedMic) {
        super.onFansChanged(roomId, isBannedMic);
        if (streamFeed != null && (streamFeed.isRadioRoom()) && streamFeed.getStreamId() == roomId) {
            if (radioRoomInfo != null) {
                radioRoomInfo.banned = isBannedMic;
            }
            // 0 means the mic ban was lifted and the live state is restored. Any other value dims
            // the message views.
            if (isBannedMic == 0) {
                CustomToast.makeTextFromResource(this, R.string.radio_toast2).show();
                restoreLiveState();
            } else {
                dimMessageViews();
                CustomToast.makeTextFromResource(this, R.string.radio_toast).show();
            }
        }
    }

    protected void closeSentMessage() {
        // Nothing happens unless the input bar is visible, so the hide callback fires only on a
        // real close.
        if (publicSentMessage.getVisibility() == View.VISIBLE) {
            hideInputAndReset(publicSentMessage.getEditText());
            onSentMessageHidden();
        }
    }

    @Override
    protected void onViewerChanged(long roomId, int isBlocked) {
        super.onViewerChanged(roomId, isBlocked);
        if (streamFeed != null && (streamFeed.isRadioRoom()) && streamFeed.getUid() == roomId) {
            if (radioWavePanel != null) {
                // 0 shows the unmuted state and any other value shows the muted state.
                if (isBlocked == 0) {
                    radioWavePanel.showUnmutedState();
                } else {
                    radioWavePanel.showMutedState();
                }
            }
        }
    }

    @Override
    public boolean isCast() {
        return false;
    }

    @Override
    public void showUserInfoDialog(UserInfoParams userInfo, boolean isCurrentUser) {
		super.showUserInfoDialog(userInfo, isCurrentUser);
        // Party rooms keep their gift panel. Other rooms hide it, and the bottom buttons are
        // always shown again.
        if (!isPartyRoom()) {
            showGiftPanel(false);
        }
        setBottomButtons(true);
    }
    
    /**
     * 获取播放器
     */
    @Override
    public View getPlayerView() {
        return rootView;
    }

    PkSnowGiftEntry pkSnowGiftEntry;

    @Override
    public void setRoomOperateVisible(boolean visible) {
        if (!globalVarViewModel.isOperateEnabled()) {
            return;
        }
        // While the PK snow gift entry exists, the operate view and task entry stay hidden,
        // whatever the requested visibility.
        if (pkSnowGiftEntry != null) {
            roomSmallRightOperateView.setVisibility(View.GONE);
            if (null != taskEntry) {
                taskEntry.setEntryVisible(false);
            }
            return;
        }

        roomSmallRightOperateView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void handleMessage2(Message msg) {
        switch (msg.what) {
            case 1000:
                // Queued copies of the same message are removed first, so the action runs once
                // even if several were posted.
                uiHandler.removeMessages(msg.what);
                maybeShowFollowGuide();
                break;
            case 1001:
                uiHandler.removeMessages(msg.what);
                sendCasterOnlineMessage();
                break;
            case 1002:
                uiHandler.removeMessages(msg.what);
                showGuideWish();
                break;
        }
    }

    private class FeedPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return feedList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on each data change.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout layout = (FrameLayout) LayoutInflater.from(AudienceActivity.this).inflate(R.layout
                    .item_live_room, null);
            MeMeDraweeView coverImageView = (MeMeDraweeView) layout.findViewById(R.id.live_room_convert_img);
            // With an empty feed list no cover is set, but the page is still created.
            if (feedList != null && !feedList.isEmpty()) {
                setCoverImage(feedList.get(position), coverImageView);
            }
            // The page is tagged with its position so destroyItem can find it again with
            // findViewById.
            layout.setId(position);
            if (position == currentPageIndex) {
                // The single player root view is moved into the current page. A view can have only
                // one parent, so it is detached from the old page first.
                if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
                layout.addView(rootView);
            }
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View layout = container.findViewById(position);
            if (layout != null) {
                container.removeView(layout);
            }
        }

    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void OnEvent(NoticeEvent event){
        if (this.publicSentMessage != null){
            this.publicSentMessage.showInputWithText(null);
            this.publicSentMessage.switchToSecretBarrage();
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void OnEvent(ToggleSwitchEvent event){
        if (this.floatingContainer != null) {
            // A true flag hides the floating container. False rebuilds the quick poke instead.
            if (event.flag){
                this.floatingContainer.setVisibility(View.GONE);
            }else{
                initQuickPoke();
            }
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void OnEvent(ExpireEvent event){
        UserInfoParams params = new UserInfoParams(event.time);
        showUserInfoDialog(params, false);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void OnEvent(CountReportEvent event){
        if (null != event) {
            // The typed text is read before the input is opened, so it can be put back together
            // with the clipboard text.
            String text = this.publicSentMessage.getCurrentEditContent();
            sendMessageButtonClicked();
            this.publicSentMessage.selectBarrageType(event.count);
            try {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = cmb.getPrimaryClip();
                String clipText = "";
                if (cmb != null && clipData != null) {
                    // Only the first clipboard item is used, and it is appended to the earlier
                    // text. An empty clipboard clears the input instead.
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null && !TextUtils.isEmpty(item.getText())) {
                        clipText = item.getText().toString();
                    } else {
                        clipText = "";
                    }
                }

                if (!TextUtils.isEmpty(clipText)) {
                    text = text + clipText;
                    this.publicSentMessage.fillInput(text);
                } else {
                    this.publicSentMessage.clearInput();
                }
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
