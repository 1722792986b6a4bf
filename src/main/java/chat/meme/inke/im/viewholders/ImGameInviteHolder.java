/*
 * Shows a chat game invitation with a cover, a name, a countdown ring, and either a cancel button
 * (own invites) or refuse and accept buttons (received invites). bindInvite reads the game model
 * from the message attachment, clamps the deadline to at most 30 seconds, and starts a shared
 * timer keyed by the message uuid. Each tick redraws the remaining seconds, and the finish marks
 * the invite expired. Button clicks write a cloned model with a new status back through the data
 * interface. Accept first checks the game room, then launches the game or shows a download dialog.
 * setMessageDataInterface should be called before binding, since every status write is skipped
 * while it is null.
 */
package chat.meme.inke.im.viewholders;

import android.os.Bundle;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.game.chat.ChatInteractionDownloadFragment;
import chat.meme.inke.game.chat.ImGameMessageModel;
import chat.meme.inke.game.chat.OnChatGameClickListener;
import chat.meme.inke.game.cocos_game.meCatRun.MeCatRunFragment;
import chat.meme.inke.game.cocos_game.meCatRun.MeCatRunJSBridge;
import chat.meme.inke.game.home.InteractionPresenter;
import chat.meme.inke.grab_popular.OnDialogFragmentDismissListener;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.home.game.download.HomeGameDownloadManager;
import chat.meme.inke.im.base.ImMessageDataInterface;
import chat.meme.inke.im.mdouleImpl.GameAttachment;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.timer.GlobalTimer;
import chat.meme.inke.utils.timer.GlobalTimerRegistry;
import chat.meme.inke.view.GameDownloadLoadingView;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import ludoking.chat.R;

public class ImGameInviteHolder extends ImBaseMessageHolder implements View.OnClickListener {

    @BindView(R.id.item_chat_game_cover_view)
    MeMeDraweeView coverView;

    @BindView(R.id.item_chat_game_loading_view)
    GameDownloadLoadingView loadingView;

    @BindView(R.id.item_chat_game_name_view)
    TextView nameView;

    @BindView(R.id.item_chat_game_cancel_view)
    TextView cancelView;

    @BindView(R.id.item_chat_game_cancel_space_view)
    Space cancelSpaceView;

    @BindView(R.id.item_chat_game_refuse_view)
    TextView refuseView;

    @BindView(R.id.item_chat_game_accept_view)
    TextView acceptView;

    @BindView(R.id.item_chat_game_accept_space_view)
    Space acceptSpaceView;

    /**
     * Game data taken from the attachment in bindInvite. Buttons and expiry work on clones of it,
     * so status changes are never written into this instance.
     */
    private ImGameMessageModel gameModel;
    private ImMessageDataInterface messageDataInterface;
    /**
     * Absolute UTC deadline in milliseconds. updateCountdown measures from it, so clamping it in
     * bindInvite also shortens what is displayed.
     */
    private long endTime = 0l;
    /**
     * Copy of gameModel.gameId. It is the key for updateOppInviteGameMessage and the game id for
     * checkGameRoomStatus.
     */
    private int inviteGameId;
    /**
     * Uid of the bound message, passed to the room check and written to the logs.
     */
    private long oppUid;
    /**
     * Whether the bound message is this user's own. Only received invites clear the
     * opponent-invite flag on expiry.
     */
    private boolean sentByMe = false;

    public ImGameInviteHolder(View v) {
        super(v);
        // Each button gets its own ClickThrottleListener wrapping this holder, and onClick tells
        // them apart by view identity. The three views must be non-null here or this throws.
        bindClickListeners();
    }

    /**
     * Builds the extra arguments for the game fragment: the model serialized with toString, the
     * message uid as opponent, and flags for a non-fullscreen launch from chat. With no model it
     * logs the attachment JSON (empty if the attachment is missing or fails to serialize) and
     * returns an empty bundle.
     */
    private Bundle buildGameArguments() {
        Bundle arguments = new Bundle();
        if (gameModel != null) {
            arguments.putString("gameInfo", gameModel.toString());
            arguments.putInt("pos", 3);
            arguments.putLong("oppUid", message.getUid());
            arguments.putBoolean("isFromChat", true);
            arguments.putBoolean("isFullScreen", false);
        } else {
            String jsonStr = "";
            try {
                if (message != null && message.getMessageAttachment() != null) {
                    jsonStr = ((GameAttachment) message.getMessageAttachment()).toJson(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogBuilder log = LogBuilder.create("MeCatGame");
            log.putTag("sub-flow", " invite ImGameMessageModel is null");
            log.putDetail("follow-msg", jsonStr);
            log.send();
        }
        return arguments;
    }


    /**
     * Returns without launching if the context, model or data interface is missing. Otherwise it
     * resolves the downloaded game path from gameId and version and wraps the game arguments for
     * MeCatRunFragment.
     */
    private void launchGame() {
        if (itemView.getContext() == null || gameModel == null || messageDataInterface == null) {
            return;
        }

        String gamePath = HomeGameDownloadManager.getInstance().getFileUrl(gameModel.gameId, gameModel.version);
        Bundle bundle = buildGameArguments();
        Bundle arguments = MeCatRunFragment.buildArguments(gamePath, MeCatRunJSBridge.class.getName(), "AppService", bundle);

        // direction 0 opens a landscape host and any other value a portrait one. Both use the
        // application context rather than the item's.
        if (gameModel.direction == 0) {
            IntentUtil.startLandscapeFragment(StreamingApplication.getInstance(), MeCatRunFragment.class.getName(), arguments, true);
        } else {
            IntentUtil.startPortraitGame(StreamingApplication.getInstance(), MeCatRunFragment.class.getName(), arguments, true);
        }
    }

    private void bindClickListeners() {
        cancelView.setOnClickListener(new ClickThrottleListener(this));
        refuseView.setOnClickListener(new ClickThrottleListener(this));
        acceptView.setOnClickListener(new ClickThrottleListener(this));
    }

    /**
     * Own invites show only cancel with its spacer, and received ones show refuse and accept with
     * theirs. Each call sets all five views, so a holder reused for the other side still ends up
     * right.
     */
    private void updateButtonVisibility(IMessageContent content) {
        if (content.isMe()) {
            cancelView.setVisibility(View.VISIBLE);
            cancelSpaceView.setVisibility(View.VISIBLE);
            refuseView.setVisibility(View.GONE);
            acceptView.setVisibility(View.GONE);
            acceptSpaceView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.GONE);
            cancelSpaceView.setVisibility(View.GONE);
            refuseView.setVisibility(View.VISIBLE);
            acceptView.setVisibility(View.VISIBLE);
            acceptSpaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebinding to a different message first detaches timerCallback from the old message's timer.
     * Otherwise ticks for that message would keep redrawing this holder.
     */
    public void bindInvite(IMessageContent messageContent, long preTime) {
        if (this.message != null && this.message != messageContent) {
            GlobalTimerRegistry.getInstance().removeCallback(this.message.convertToCompatModule().getUuid(), timerCallback);
        }
        this.message = messageContent;
        oppUid = messageContent.getUid();
        FollowedUserHelper.fetchUserInfo(String.valueOf(oppUid), avatarCallback);

        updateTimeLabel(preTime, messageContent.getCreateTime());
        updateButtonVisibility(messageContent);

        // Without an attachment or model, the avatar, time label and buttons are updated, but the
        // cover, name and countdown are left as they were and no timer starts.
        if (messageContent.getMessageAttachment() == null) {
            return;
        }
        GameAttachment attachment = (GameAttachment) messageContent.getMessageAttachment();
        if (attachment.getChatMessageModel() == null) {
            return;
        }
        int time = 30;

        gameModel = attachment.getChatMessageModel();

        inviteGameId = gameModel.gameId;

        sentByMe = messageContent.isMe();

        // Received invites set the opponent-invite flag for this game id. expireInvite and the
        // refuse button clear it again.
        if (!sentByMe && messageDataInterface != null) {
            messageDataInterface.updateOppInviteGameMessage(String.valueOf(inviteGameId), true);
        }

        if (gameModel != null) {
            ImageLoader.with(coverView, ScalingUtils.ScaleType.CENTER_CROP).url(gameModel.privateCover);

            nameView.setText(gameModel.gameName);

            endTime = gameModel.endTime;
            loadingView.setCountDownParams(30);
            loadingView.setShowProgressText(false);

            // Whole seconds left, truncated. A deadline 12.7 s away gives 12, so the timer runs
            // 12000 ms. A deadline 45 s away gives 45 > 30, so the end time becomes now + 30 s and
            // the timer runs 30000 ms.
            int remainSeconds = (int) ((endTime - DateUtils2.getUtcTimeMillis()) / 1000);
            if (remainSeconds > 30) {
                // the countdown is at most 30 seconds: clamp the end time and save it back to the message
                endTime = DateUtils2.getUtcTimeMillis() + 30 * 1000;
                // The clamped deadline is saved back only when a data interface is set; otherwise
                // it holds only in endTime.
                if (messageDataInterface != null) {
                    IMMessage imMessage = messageContent.convertToCompatModule();
                    if (imMessage != null) {
                        gameModel.endTime = endTime;
                        imMessage.setAttachment(attachment);
                        messageDataInterface.updateGameTimeMessage(imMessage);
                    }
                }
                LogBuilder log = LogBuilder.create("MeCatGame");
                log.putTag("sub-flow", " time is error ");
                log.putTag("oppUid", oppUid);
                log.putTag("follow-detail", "game id " + inviteGameId);
                log.send();
            } else {
                time = remainSeconds;
            }
            // The timer lives in the global registry under the message uuid, not in the holder. It
            // is restarted with 1 s ticks, the callback is attached, and only then is it started.
            String key = messageContent.convertToCompatModule().getUuid();
            GlobalTimerRegistry.getInstance().restartTimer(time * 1000, 1000L, key, true);
            GlobalTimerRegistry.getInstance().addCallback(key, timerCallback);
            GlobalTimerRegistry.getInstance().startTimer(key);
        }
    }

    /**
     * Called when the countdown finishes. It writes a clone with status 5 and, for a received
     * invite, clears the opponent-invite flag set in bindInvite. It does nothing without a model
     * or data interface.
     */
    public void expireInvite() {
        if (gameModel != null && messageDataInterface != null) {
            ImGameMessageModel model = gameModel.clone();
            model.status = 5;
            messageDataInterface.updateGameStatus(model, message);
            if (!sentByMe) {
                messageDataInterface.updateOppInviteGameMessage(String.valueOf(inviteGameId), false);
            }
        }
    }

    public void setMessageDataInterface(ImMessageDataInterface messageDataInterface) {
        this.messageDataInterface = messageDataInterface;
    }

    @Override
    public void onClick(View v) {

        // Cancel, visible only on own invites, writes status 2. Refuse writes 3 and clears the
        // opponent-invite flag. Both then fall through to cancel this message's timer.
        if (v == cancelView) {
            if (gameModel != null && messageDataInterface != null) {
                ImGameMessageModel model = gameModel.clone();
                if (model == null) {
                    return;
                }
                model.status = 2;
                messageDataInterface.updateGameStatus(model, message);
            }
        } else if (v == refuseView) {
            if (gameModel != null && messageDataInterface != null) {
                ImGameMessageModel model = gameModel.clone();
                if (model == null) {
                    return;
                }
                model.status = 3;
                messageDataInterface.updateGameStatus(model, message);
                messageDataInterface.updateOppInviteGameMessage(String.valueOf(inviteGameId), false);
            }
        } else if (v == acceptView && gameModel != null && messageDataInterface != null) {
            // Accept is blocked while in a live room, with a different tip when the RTM uid equals
            // the logged-in uid. Both paths return before the timer is touched.
            if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid() && messageDataInterface.isInLiveRoom()) {
                CustomToast.makeText(itemView.getContext(), itemView.getContext().getResources().getString(R.string.tip_cant_leave_live), Toast.LENGTH_LONG).show();
                return;
            } else if (messageDataInterface.isInLiveRoom()) {
                CustomToast.makeText(itemView.getContext(), itemView.getContext().getResources().getString(R.string.game_not_inroom), Toast.LENGTH_LONG).show();
                return;
            }

            InteractionPresenter presenter = new InteractionPresenter(null);
            // The room check is asynchronous. The callback rechecks the view and the data
            // interface because both can change before the reply arrives.
            presenter.checkGameRoomStatus(inviteGameId, oppUid, new OnChatGameClickListener() {
                @Override
                public void onGameCheckRoom(int status) {
                    View iv = itemView;
                    if (iv != null && iv.getContext() != null) {
                        if (messageDataInterface == null) {
                            return;
                        }
                        // Status 0 accepts. Status 4 is written and the countdown stops, so it can
                        // no longer expire the invite. The game then launches at once if the
                        // version, id and md5 check passes, or otherwise after the download dialog
                        // reports success.
                        if (status == 0) {
                            ImGameMessageModel acceptModel = gameModel.clone();
                            if (acceptModel == null) {
                                LogBuilder log = LogBuilder.create("MeCatGame");
                                log.putTag("sub-flow", " model clone error ");
                                log.putTag("oppUid", oppUid);
                                log.putTag("follow-detail", "game id " + inviteGameId);
                                log.send();
                                return;
                            }
                            acceptModel.status = 4;
                            messageDataInterface.updateGameStatus(acceptModel, message);
                            GlobalTimerRegistry.getInstance().cancelTimers(message.convertToCompatModule().getUuid());
                            if (HomeGameDownloadManager.getInstance().isGameReady(gameModel.version, gameModel.gameId, gameModel.md5)) {
                                launchGame();
                            } else {
                                ChatInteractionDownloadFragment downloadFragment = ChatInteractionDownloadFragment.newInstance();
                                downloadFragment.setInteractionInfo(gameModel, message);
                                downloadFragment.setDismissListener(new OnDialogFragmentDismissListener() {
                                    @Override
                                    public void onDismissForDownloadSuccess() {
                                        launchGame();
                                    }
                                });
                                // The dialog needs the item's context to be a FragmentActivity;
                                // any other context throws ClassCastException here.
                                downloadFragment.showDialog((FragmentActivity) ImGameInviteHolder.this.itemView.getContext());
                            }
                        } else {
                            // Any nonzero room status only shows a tip and logs. The invite stays
                            // pending and its timer keeps running.
                            CustomToast.makeText(ImGameInviteHolder.this.itemView.getContext(), R.string.interactive_during_nosend, Toast.LENGTH_SHORT).show();
                            LogBuilder log = LogBuilder.create("MeCatGame");
                            log.putTag("sub-flow", " onCheckGameRoom ");
                            log.putTag("oppUid", oppUid);
                            log.putTag("follow-detail", "game id " + inviteGameId);
                            log.putTag("follow-detail2", status);
                            log.send();
                        }
                    }
                }
            });
            return;
        }

        // Reached only when no branch returned early, so a click blocked by the live-room checks
        // leaves the countdown running; accept cancels it only after the room check passes.
        GlobalTimerRegistry.getInstance().cancelTimers(message.convertToCompatModule().getUuid());
    }

    /**
     * Registered with GlobalTimerRegistry under the message uuid. bindInvite moves it between
     * messages when the holder is reused.
     */
    public GlobalTimer.Callback timerCallback = new GlobalTimer.Callback() {
        @Override
        public void onTick(long millisUntilFinished) {
            // The redraw is posted to the main executor, so views are touched only there, whatever
            // thread delivers the tick.
            StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> updateCountdown());
        }

        @Override
        public void onFinish() {
            expireInvite();
        }

        @Override
        public boolean ignore() {
            return false;
        }
    };

    /**
     * Recomputes the seconds left from endTime instead of using millisUntilFinished, so the label
     * follows the clamped deadline. The value can be zero or negative once the deadline passes.
     */
    public int updateCountdown() {
        int diff = (int) ((endTime - DateUtils2.getUtcTimeMillis()) / 1000);
        loadingView.setProgressText(diff, String.valueOf(diff));
        return diff;
    }
}
