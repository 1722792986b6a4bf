package chat.meme.inke.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.beauty.sticker.TextStickerContainer;
import chat.meme.inke.beauty.sticker.presenter.StickerPresenter;
import chat.meme.inke.groupchat.listeners.GroupChatPipCallBack;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.live.TickConfirmDialogHelper;
import chat.meme.inke.live.finish_page.LiveFinishView;
import chat.meme.inke.live.public_message.LivePublicSentMessage;
import chat.meme.inke.live.public_message.OnSentMessageListener;
import chat.meme.inke.live.public_message.fans.LiveRoomCommentLimitDialog;
import chat.meme.inke.live.public_message.fans.OnRoomCommentLimitListener;
import chat.meme.inke.live.share.ShareContract;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.pk.live.countdown.task.PkSnowGiftEntry;
import chat.meme.inke.pk.live.views.PkDockerView;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.view.PagedView;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.qcomment.QuickCommentView;
import chat.meme.inke.wish.WishGuideCallback;
import com.ksyun.media.player.KSYTextureView;
import java.util.Arrays;

import ludoking.chat.R;

public class AudienceActivity extends LiveShowActivity implements ShareContract.ShareView, WishGuideCallback {

    int pageIndex = 1;
    private GroupChatPipCallBack groupChatListener;
    private long firstFrameStartTime = 0l;
    private boolean hasPendingAward = false;
    private boolean inPipMode;
    @BindView(R.id.ksyTextureView)
    KSYTextureView kSYTextureView;
    @BindView(R.id.label_container)
    TextStickerContainer labelContainer;

    private TextView hideBackAndTimeLable;

    @Deprecated
    private Runnable deferredRunnable;

    private ShareContract.Presenter sharePresenter;


    private screen.capture.watermark.WatermarkHelper liveEventListener;
    private QuickCommentView quickCommentView;

    @BindView(R.id.public_sent_message)
    LivePublicSentMessage publicSentMessage;

    @BindView(R.id.pk_view)
    public PkDockerView mPkView;

    private long lastSwitchTime;
    /**
     * -1 means no page recorded; it is reported as is on exit.
     */
    private int lastPageIndex = -1;

    @BindView(R.id.casterFollowView)
    View casterFollowView;
    @BindView(R.id.FinishView)
    public LiveFinishView mFinishView;

    PkSnowGiftEntry pkSnowGiftEntry;
    private String enterSource = "";


    @Override
    protected void initLiveViews2() {
        super.initLiveViews2();

        // The magic guard view goes into the right container only for feeds that allow it; the
        // container is emptied first.
        if (pagedView != null) {
            if (streamFeed.isCanShowMagicGuardRoom() && pagedRightContainerView != null) {
                pagedRightContainerView.removeAllViews();
                if (pagedRightContainerView.getChildCount() < 1) {

                    pagedRightContainerView.addView(magicGuardView);
                    magicGuardView.setData(streamFeed, this);
                    magicGuardView.setOnMagicGuardListener(magicGuardListener);

                }
            }

            // Page 0 is reported as "left", any other page as "right". Only page 1 counts as the
            // UI page for the right operate view.
            pagedView.setPageSwitchListener(new PagedView.PageSwitchListener() {
                @Override
                public void onPageSwitch(View view, int currentPage) {
                    reportEvent("live_room_slide（", "", "", 0, currentPage == 0 ? "left" : "right");
                    if (roomRightOperateView != null) {
                        roomRightOperateView.setIsInUiPage(currentPage == 1);
                    }
                    // On page 2 with the magic guard room enabled, the leave and account views are
                    // hidden and the method returns, so updatePagedViewPage and openContribution
                    // are skipped. Any page other than 2 shows those views again.
                    if (currentPage == 2) {
                        if (streamFeed != null && streamFeed.isCanShowMagicGuardRoom()) {
                            if (magicGuardView != null) {
                                magicGuardView.refresh();
                                AnalyticsTracker.traceEventDetailed("magic_enter",
                                        streamFeed.getUid(),
                                        streamFeed.getStreamId(),
                                        null,
                                        "", 0, "");
                            }
                            buttonLeaveRoom.setVisibility(View.GONE);
                            castAccountView.setVisibility(View.GONE);
                            return;
                        }
                        updatePagedViewPage();
                        if (streamFeed != null) {
                            openContribution(streamFeed.getCoverUrl());
                        }
                    } else {
                        buttonLeaveRoom.setVisibility(View.VISIBLE);
                        castAccountView.setVisibility(View.VISIBLE);
                    }

                }
            });

        }

        // Landscape layouts hide the wheel entry.
        if (!isPortraitMode()) {
            View wheelContainer = findViewById(R.id.btn_wheel_container);
            if (wheelContainer != null) {
                wheelContainer.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onShareViewReady(boolean hasDestination, String pic) {
        // Share award options are set before super, so they are in place when the base class shows
        // the view. Hiding the view records that the award note has animated.
        if (shareBottomView != null && sharePresenter != null) {
            boolean showRuleEntry = shouldShowOperate();
            shareBottomView.setShowRuleEntry(showRuleEntry);
            shareBottomView.setForceNote(showRuleEntry, sharePresenter.isAwardAnimationNote(), R.drawable.pop_ic_redbag_bbc);
            shareBottomView.setForceNoteDest(sharePresenter.getAwardDest());
            shareBottomView.setOnShareViewHideListener(() -> sharePresenter.setAwardHasAnimated(true));
            if (showRuleEntry) {
                setupShareRuleListener();
            }
        }

        super.onShareViewReady(hasDestination, pic);
    }


    /**
     * The helper is created once and reused; onDestroyCleanup releases and nulls it. mapHashMap
     * may be null, as applyWatermark passes.
     */
    protected void applyWatermarkWithBitmaps(SparseArray<Pair<int[], Bitmap>[]> mapHashMap, View... views) {
        if (liveEventListener == null) {
            liveEventListener = new screen.capture.watermark.WatermarkHelper(this);
            liveEventListener.setCaptureListener(captureListener);
        }
        liveEventListener.apply(null, R.drawable.ico_watermark, mapHashMap, views);
    }

    @Override
    protected void hideSentMessageAndRefresh() {
        super.hideSentMessageAndRefresh();
        // Posted, so the quick comment refresh runs on a later handler pass after super's hide;
        // the sent-message bar itself is hidden right away.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshQuickComment();
                if (quickCommentView != null) {
                    quickCommentView.refreshComments();
                }
            }
        });
        publicSentMessage.setVisibility(View.GONE);
    }


    /**
     * Only clears the room border; super is not called here.
     */
    @Override
    protected void onLiveStop() {
        if (userLiteInfo != null) {
            setRoomBorder(userLiteInfo.getRoomBorderId(), false);
        }
    }

    protected void applyWatermark(View... views) {
        applyWatermarkWithBitmaps(null, views);
    }

    @Override
    public void onLiveResume() {
        publicSentMessage.setupEditor();
        // 聊天消息字数控制设置
        publicSentMessage.setOnBarrageType((type) -> {
            boolean isOpenBarrage = publicSentMessage.isBarrageOn();
            ControlInfo.ControlData controlData = ControlConfigManager.getInstance().getControlData("ChatLevelLimit");
            if (controlData != null && controlData.getPayload() != null) {
                try {
                    boolean open = (boolean) controlData.getPayload().get("open");
                    if (open) {
                        double textNumber = (double) controlData.getPayload().get("charLength");
                        if (isOpenBarrage) {
                            publicSentMessage.setFilters(new InputFilter.LengthFilter(400));
                        } else {
                            publicSentMessage.setFilters(new InputFilter.LengthFilter((int) textNumber));
                        }
                    } else {
                        publicSentMessage.setFilters(new InputFilter.LengthFilter(400));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        publicSentMessage.addTextWatcher(new TextWatcher() {
            Toast toast;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit. With barrage on the cap is always 400. With the config open,
            // the cap is first set to charLength; it stays only while the user's level is at or
            // below charLengthLevel, charLength is not -1 and the text has reached the cap.
            // Otherwise it goes back to 400. Example: charLength 30, charLengthLevel 5, level 3:
            // 30 chars keeps the cap at 30 and warns, 12 chars restores 400.
            @Override
            public void afterTextChanged(Editable s) {
                if (publicSentMessage.isBarrageOn()) {
                    publicSentMessage.setFilters(new InputFilter.LengthFilter(400));
                } else {
                    ControlInfo.ControlData controlData = ControlConfigManager.getInstance().getControlData("ChatLevelLimit");
                    if (controlData != null && controlData.getPayload() != null) {
                        try {
                            boolean open = (boolean) controlData.getPayload().get("open");
                            if (open) {
                                double textNumber = (double) controlData.getPayload().get("charLength");
                                double chatLevel = (double) controlData.getPayload().get("charLengthLevel");
                                publicSentMessage.setFilters(new InputFilter.LengthFilter((int) textNumber));
                                UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
                                int textLength = publicSentMessage.getEditText().getText().toString().length();
                                if (userInfo.getLevel() <= chatLevel && textNumber != -1) {
                                    // The warning shows at exactly the cap, but sending still
                                    // accepts that length because the send check uses ">". One
                                    // toast per watcher is reused, so repeated edits re-show it
                                    // and don't stack new ones.
                                    if (textLength >= textNumber) {
                                        if (toast == null) {
                                            toast = CustomToast.makeText(AudienceActivity.this, getString(R.string.india_comment2), Toast.LENGTH_LONG);
                                        }
                                        toast.show();
                                    } else {
                                        publicSentMessage.setFilters(new InputFilter.LengthFilter(400));
                                    }
                                } else {
                                    publicSentMessage.setFilters(new InputFilter.LengthFilter(400));
                                }
                            } else {
                                publicSentMessage.setFilters(new InputFilter.LengthFilter(400));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        publicSentMessage.setFilters(new InputFilter.LengthFilter(400));
                    }
                }
            }
        });
        publicSentMessage.setOnSentMessageListener(new OnSentMessageListener() {
            @Override
            public boolean onSentMessage(EditText editText, boolean isPropBarrage, long sendPrice) {
                // Every path except prop barrage returns false, including a successful send.
                // Non-prop checks run in order: config level gate, config length gate, agent ban,
                // radio room ban, comment lock. The first one that fails stops the send.
                if (isPropBarrage) {
                    return sendPropMessage(editText, sendPrice);
                } else {
                    ControlInfo.ControlData controlData = ControlConfigManager.getInstance().getControlData("ChatLevelLimit");
                    boolean isOpenBarrage = publicSentMessage.isBarrageOn();
                    // Level and length gates are skipped while barrage is on. If a payload value
                    // is missing or not a Double, the cast or unboxing throws and is logged. The
                    // config gates are then skipped, but the ban checks below still apply.
                    if (controlData != null && controlData.getPayload() != null && !isOpenBarrage) {
                        try {
                            boolean open = (boolean) controlData.getPayload().get("open");
                            if (open) {
                                double chatLimit = (double) controlData.getPayload().get("level");
                                double textNumber = (double) controlData.getPayload().get("charLength");
                                double chatLevel = (double) controlData.getPayload().get("charLengthLevel");
                                UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo(true);
                                // "<=" means a user exactly at the configured level is still
                                // refused. Example: level 3 with "level" 3.0 is rejected, level 4
                                // passes. The toast shows the level as an integer.
                                if (userInfo.getLevel() <= chatLimit) {
                                    CustomToast.makeText(AudienceActivity.this, String.format(getResources().getString(R.string.india_comment1), "" + (int) chatLimit), Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                int textLength = publicSentMessage.getEditText().getText().toString().length();
                                if (userInfo.getLevel() <= chatLevel && textNumber != -1) {
                                    if (textLength > textNumber) {
                                        CustomToast.makeText(AudienceActivity.this, getString(R.string.india_comment2), Toast.LENGTH_LONG).show();
                                        return false;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (agentManager.isBanned(LoginSessionManager.getUid())) {
                        Toast.makeText(AudienceActivity.this, R.string.tip_banned_chat, Toast.LENGTH_LONG).show();
                        return false;
                    }

                    if (AudienceActivity.this.radioRoomInfo != null && AudienceActivity.this.radioRoomInfo.banned == 1) {
                        Toast.makeText(AudienceActivity.this, R.string.tip_banned_chat, Toast.LENGTH_LONG).show();
                        return false;
                    }

                    // A comment-locked user sees the limit dialog instead of sending. The text is
                    // sent only if they choose to continue, and they are then marked as following.
                    if (fansManager != null && userLiteInfo != null && fansManager.isCommentLocked(userLiteInfo.getUid())) {
                        isKeyboardPending = true;
                        new LiveRoomCommentLimitDialog(
                                AudienceActivity.this, R.style.Theme_Dialog).showLimit(userLiteInfo.getUserPortraitUrl(), userLiteInfo.getUid(), new OnRoomCommentLimitListener() {
                            @Override
                            public void onContinueSendMessage() {
                                // The dialog can answer after the activity has begun finishing, so
                                // nothing is sent then.
                                if (isFinishing()) {
                                    return;
                                }
                                try {
                                    if (publicSentMessage != null) {
                                        sendMessageText(editText, isPropBarrage);

                                        hideSentMessageAndRefresh();
                                    }

                                    if (fansManager != null && userLiteInfo != null) {
                                        fansManager.updateFollowStatus(userLiteInfo.getUid(), true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        sendMessageText(editText, isPropBarrage);
                        return false;
                    }
                }
                return false;
            }

            // Barrage off sends a normal text message, barrage on sends a barrage. The barrage
            // type is reset only for non-prop sends, then the field is cleared.
            private void sendMessageText(EditText editText, boolean isPropBarrage) {
                if (!publicSentMessage.isBarrageOn()) {
                    sendTextMessage(editText.getText().toString(), editText);
                } else {
                    publicSentMessage.sendBarrage(editText.getText().toString());
                }
                if (!isPropBarrage) {
                    publicSentMessage.resetBarrageType();
                }
                editText.setText(null);
            }

            // Closing the keyboard restores the bottom buttons, re-enables paging and clears the
            // paused flag.
            @Override
            public void onHideMessageKeyBoard() {
                hideInputAndReset(publicSentMessage.getEditText());
                hideSentMessageAndRefresh();
                setBottomButtons(true);
                isPaused = false;
                if (pagedView != null) {
                    pagedView.setEnabled(true);
                }
            }

            // Each successful bullet is recorded against this room and host.
            @Override
            public void onSendBulletSuccess() {
                if (fansManager != null) {
                    fansManager.recordComment(roomId, liveUid);
                    fansManager.onMessageSent(roomId);
                }
            }
        });

    }

    void pausePlayer() {
        if (kSYTextureView != null) {
            kSYTextureView.pause();
        }
    }


    /**
     * The player is released before super cleanup. Room exit runs only while both RTM ids are
     * positive, since exitLive also reports a watching event.
     */
    @Override
    protected void onDestroyCleanup() {
        releasePlayer();
        super.onDestroyCleanup();

        long currentRoomId = RtmConnectionManager.getCurrentUid();
        long roomId = RtmConnectionManager.getGroupId();
        if (currentRoomId > 0 && roomId > 0) {
            exitLive();
        }
        // Pending page messages would otherwise run against a destroyed activity.
        if (pageHandler != null) {
            pageHandler.removeCallbacksAndMessages(null);
        }

        cleanupRoomCallbacks();

        if (liveEventListener != null) {
            liveEventListener.release();
            liveEventListener = null;
        }

        cancelHideBackLabel();
        // The manager is a singleton, so the callback must be removed or it keeps a reference to
        // this activity.
        if (groupChatListener != null) {
            GroupChatManager.getInstance().removeCallback(groupChatListener);
        }
        clearPkHandler();
        showSayHiRunnable = null;
        StickerPresenter.getInstance().reset();

        // 释放掉分享
        if (sharePresenter != null) {
            sharePresenter.onDestroy();
        }

        cancelScrollSpring();
    }


    /**
     * A visible finish view turns off type-128 handling, which also disables the
     * picture-in-picture check.
     */
    @Override
    protected boolean isType128Room() {
        return super.isType128Room() && (mFinishView == null || mFinishView.getVisibility() != View.VISIBLE);
    }

    /**
     * Losing focus starts playback checks; regaining it returns the gift panel to a pending module
     * when the animation flag is set.
     */
    @Override
    protected void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
        if (!hasFocus) {
            checkAndStartPlayback();
        }
        if (hasFocus && giftPanel != null && AnimationHelper.getInstance().getFlag()) {
            giftPanel.switchToModule(AnimationHelper.getInstance().getModuleId());
        }
    }

    @Override
    protected boolean shouldShowOperate() {
        return sharePresenter != null && sharePresenter.getShareAwardEnable();
    }

    @Override
    protected void onShareDestinationSelected(String pic, ShareBottomViewManager.ShareDestination dest) {
        // With no logged-in uid or an empty picture, nothing is shared at all. The award flow runs
        // only when the award is enabled and the chosen destination is one of the award
        // destinations; otherwise the default share runs.
        if (PersonalInfoHandler.getUserInfo().getUid() != 0 && !TextUtils.isEmpty(pic)) {
            ShareBottomViewManager.ShareDestination[] post_dests = sharePresenter.getAwardDest();
            boolean shouldPost = shouldShowOperate() && post_dests != null && post_dests.length > 0 && Arrays.asList(post_dests).contains(dest);
            if (shouldPost) {
                sharePresenter.requestForAward(getLiveUid(), getStreamFeedId(), pic, dest);
            } else {
                super.onShareDestinationSelected(pic, dest);
            }
        }
    }

    @OnClick(R.id.livingFrameLayoutLeave)
    public void leaveLiveRoom() {
        handleExitRequest();
    }

    @Override
    protected void observeRoomEvents() {
        super.observeRoomEvents();
        // Null quick poke data is ignored, so initQuickPoke only runs with data.
        cloudControlVM.getQuickPokeData().observe(this, (data) -> {
            if (null == data) {
                return;
            }
            initQuickPoke();
        });

        // Landscape rooms always keep the noble entry animation off and skip the nobility refresh.
        // The noble container in the message bar still follows isOpen.
        cloudControlVM.getNobleEntryOpen().observe(this, (isOpen) -> {
            if (streamFeed.isLandScreenRoom()) {
                if (guestAdapter != null) {
                    guestAdapter.setNobleEntryOpenAnimated(false);
                }
            } else {
                if (guestAdapter != null) {
                    guestAdapter.setNobleEntryOpenAnimated(isOpen);
                }
                if (nobilityEntry != null) {
                    nobilityEntry.onRefresh(isOpen);
                }
            }
            publicSentMessage.setNobleContainerVisibility(isOpen ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Operations are hidden only when the global flag is on and a PK snow gift entry exists.
     */
    @Override
    public boolean checkIsNeedHideOpera() {
        return globalVarViewModel.isHideOperateEnabled() && pkSnowGiftEntry != null;
    }

    /**
     * A like is sent only when no gift animation is playing and the room is not a group chat room.
     */
    public void exitIfNoPlayingFragment() {
        if (giftPlayerFragment == null || !giftPlayerFragment.isPlaying()) {

            if (!streamFeed.isGroupChatRoom()) {
                sendLikeAction();
            }
        }
    }

    @Override
    public void doManageUser(UserLiteInfo user) {
        if (user == null) {
            return;
        }

        // Managing the host of this room only opens the report option.
        if (user.getUid() == getLiveUid()) {
            userInfoDialog.showReport();
            userInfoDialog.dismiss();
            return;
        }

        long uid = LoginSessionManager.getUid();
        if (agentManager.isAgent(uid)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Ban state is read once when the dialog is built; choosing item 0 toggles from that
            // value.
            boolean banned = agentManager.isBanned(user.getUid());

            DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> {
                dialogInterface.dismiss();
                String event = null;
                // Indexes must match the item order built below: 0 ban/unban, 1 kick, 2 report, 3
                // cancel. Cancel and unban report no event.
                if (2 == i) {
                    userInfoDialog.showReport();
                    event = "report";
                } else if (i == 0) {
                    banOrUnbanUser(!banned, user.getUid());
                    if (!banned) {
                        event = "ban";
                    }
                } else if (1 == i) {
                    TickConfirmDialogHelper.showKickOutDialog(this, isTick -> confirmKickOut(user, isTick));
                    userInfoDialog.dismiss();
                    event = "kick";
                }
                if (!TextUtils.isEmpty(event)) {
                    reportEvent("control_live_room", event, "", 0, user == null ? "" : String.valueOf(user.getUid()));
                }
            };

            builder.setTitle(null)
                    .setItems(new String[]{getString(banned ? R.string.unban_post : R.string.ban_post), getString(R.string.tip_tick_out), getString(R.string.report), getString(R.string.cancel)},
                            onClickListener)
                    .show();
            isKeyboardPending = true;
        } else {
            userInfoDialog.showReport();
            reportEvent("control_live_room", "report", "", 0, user == null ? "" : String.valueOf(user.getUid()));
        }
    }

    /**
     * Agent toggle and the watching report happen only inside an RTM room, and before
     * super.exitLive. lastPageIndex is -1 until set.
     */
    @Override
    public void exitLive() {
        long currentRoomId = RtmConnectionManager.getCurrentUid();
        long roomId = RtmConnectionManager.getGroupId();
        if (currentRoomId > 0 && roomId > 0) {
            if (agentManager != null) {
                agentManager.toggleCasterAgent(currentRoomId);
            }
            reportEvent("live_room_watching", lastPageIndex + "", "", lastSwitchTime, enterSource);
        }
        super.exitLive();

        // The deferred runnable and RTM are always stopped, even when no room was joined.
        StreamingApplication.mainHandler.removeCallbacks(deferredRunnable);
        onSuspendRtm();
    }

    @Override
    public void onInputDismissed() {
        super.onInputDismissed();
        closeSentMessage();
        if (labelContainer != null) {
            labelContainer.clearSelection();
        }
    }

    /**
     * Pages are zero-based, so page 1 is the second page.
     */
    @Override
    public boolean isOnSecondPage() {
        if (pagedView == null) return false;
        return pagedView.getCurrentPage() == 1;
    }

    /**
     * 0 when no feed is loaded; room type and stream id below use -1 instead.
     */
    @Override
    public long getLiveUid() {
        return streamFeed == null ? 0 : streamFeed.getUid();
    }

    @Override
    public int getRoomType() {
        return streamFeed == null ? -1 : streamFeed.newLiveRoomType;
    }

    @Override
    public long getStreamFeedId() {
        return streamFeed == null ? -1 : streamFeed.getStreamId();
    }

    @Override
    public void hideInputMethod() {
        closeSentMessage();
    }

    @Override
    public boolean isNormalOrPkRoom() {
        return streamFeed != null && (streamFeed.isNormalRoom() || streamFeed.isPKRoom());
    }

    /**
     * When the PK view is visible, its stop card is updated: true only when the given stream is
     * the current feed. The result always comes from isPkActive.
     */
    @Override
    public boolean isPking(boolean needShowLiveCard, long streamId) {
        if (mPkView.getVisibility() == View.VISIBLE && streamFeed != null) {
            if (streamFeed.getStreamId() == streamId) {
                mPkView.getPkShowListener().updateCastLiveStopView(true, needShowLiveCard ? View.VISIBLE : View.GONE);
            } else {
                mPkView.getPkShowListener().updateCastLiveStopView(false, needShowLiveCard ? View.VISIBLE : View.GONE);
            }
        }
        return isPkActive();
    }

    @Override
    public boolean isUserEnterPipMode() {
        return isType128Room() && inPipMode;
    }

    /**
     * The follow button is hidden right away, before the follow request.
     */
    @OnClick(R.id.casterFollowView)
    public void followCaster() {
        if (casterFollowView != null) {
            casterFollowView.setVisibility(View.GONE);
        }
        requestFollowCaster();
    }
}
