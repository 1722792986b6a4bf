/*
 * Runs one peer-to-peer chat with a single opposite user over the NIM message service. It loads
 * history, observes incoming messages, receipts, status, progress and revokes, and sends messages.
 * The constructor sets the service's chatting account and stores the opposite user, which starts
 * the first history query, then registers the observers; release() unregisters them and drops the
 * service and fragment. Batches are sorted into inherited lists, handed to uiCallback and cleared,
 * while the user's own messages collect in syncedMessages for repeat checks and uuid lookups. Each
 * outgoing send passes through sendMessageWithTransIdToNIM, and UI work reaches the fragment as
 * android Message objects on its mainHandler.
 */
package chat.meme.inke.im;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.game.chat.ChatGameInviteVm;
import chat.meme.inke.game.chat.ImGameMessageModel;
import chat.meme.inke.game.cocos_game.meCatRun.MeCatRunFragment;
import chat.meme.inke.game.cocos_game.meCatRun.MeCatRunJSBridge;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.home.game.HomeGameBean;
import chat.meme.inke.home.game.download.HomeGameDownloadManager;
import chat.meme.inke.im.base.ImBaseFragment;
import chat.meme.inke.im.base.ImCallback;
import chat.meme.inke.im.base.ImMessageReceiveCallback;
import chat.meme.inke.im.base.ImMessageUIInterface;
import chat.meme.inke.im.chat.ChatFragment;
import chat.meme.inke.im.envelope.RedEnvelopeAttachment;
import chat.meme.inke.im.mdouleImpl.CustomAttachment;
import chat.meme.inke.im.mdouleImpl.GameAttachment;
import chat.meme.inke.im.mdouleImpl.GiftAttachment;
import chat.meme.inke.im.mdouleImpl.ImGiftMessage;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.mdouleImpl.NIMMessageContent;
import chat.meme.inke.im.mdouleImpl.PokeAttachment;
import chat.meme.inke.im.mdouleImpl.SnapChatAttachment;
import chat.meme.inke.im.model.EmojiAttachment;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.network.IMTokenParams;
import chat.meme.inke.im.network.IMVerifyMsgAuthParams;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.im.network.RelationshipQueryResponse;
import chat.meme.inke.im.network.VerifyMsgAuthSubscriber;
import chat.meme.inke.im.paid.presenter.IPayChatPresenter;
import chat.meme.inke.im.paid.presenter.PayChatPresenter;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.timer.GlobalTimerRegistry;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.fenvonor.meme.common.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * Fields used but not declared here, such as fragment, userInfo, msgService, msgServiceObserve,
 * uiCallback, the observers and the message lists, are inherited through ImMessageDataBase.
 */
public class ImMessager extends ImMessageDataBase {
    /**
     * Receives the opposite user's custom-type messages from each batch so gifts can be saved and
     * played. It is null until setReceiveCallback is called, and while it is null the batches skip
     * that step.
     */
    private ImMessageReceiveCallback receiveCallback;
    /**
     * Package-visible so SendMessageCallback can register sent game invites. It may be null, and
     * every use in these files checks for that.
     */
    ChatGameInviteVm gameInviteVm;
    /**
     * The fragment is stored first because setOppUserInfo posts to its handler. Observers are
     * registered last, after setOppUserInfo may already have started the first history query.
     */
    public ImMessager(ImBaseFragment baseFragment, MeMeUserInfo meMeUserInfo, ChatGameInviteVm vm) {
        this.fragment = baseFragment;
        this.gameInviteVm = vm;
        // A null user clears the chatting account instead of setting it.
        setChattingAccount(meMeUserInfo);
        setOppUserInfo(meMeUserInfo);
        registerObservers(true);
    }

    /**
     * The loop stops at the first match from the end, so the match kept is the one nearest the
     * end. Returns null when no incoming chat message exists.
     */
    private IMMessage findLastIncomingMessage(List<IMMessage> list) {
        IMMessage target = null;
        for (int index = list.size() - 1; index >= 0; index--) {
            if (isIncomingChatMessage(list.get(index))) {
                target = list.get(index);
                break;
            }
        }
        return target;
    }

    /**
     * Builds the push extras for an outgoing message. The session type value is always included,
     * sessionID (the message's from-account) only for P2P sessions, and pushTitle is the current
     * user's nickname. A null message yields null.
     */
    private Map<String, Object> buildPushPayload(IMMessage message) {
        if (message == null) return null;
        Map<String, Object> pushPayload = new HashMap<>();
        pushPayload.put("sessionType", message.getSessionType().getValue());
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            pushPayload.put("sessionID", message.getFromAccount());
        }
        pushPayload.put("pushTitle", PersonalInfoHandler.getUserInfo().getNickName());
        return pushPayload;
    }

    /**
     * Finds the uuid of a message to be revoked. The game model's revokeMessageUuid is used first,
     * and the remote extension's revokeMessageUuid entry only when that is empty or missing. It
     * returns an empty string when neither holds one, which handleRevokeUuid treats as nothing to
     * do.
     */
    private String getRevokeUuid(final IMMessage message) {
        String uuid = "";
        if (message.getAttachment() != null && message.getAttachment() instanceof GameAttachment) {
            if (((GameAttachment) message.getAttachment()).getChatMessageModel() != null) {
                uuid = ((GameAttachment) message.getAttachment()).getChatMessageModel().revokeMessageUuid;
            }
        }
        if (TextUtils.isEmpty(uuid) && message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("revokeMessageUuid")) {
            uuid = (String) message.getRemoteExtension().get("revokeMessageUuid");
        }
        return uuid;
    }

    /**
     * Launches the game page for an invite using the downloaded file's URL and a bundle from
     * buildGameBundle. Model direction 0 opens it in landscape, and any other value opens it in
     * portrait. With no fragment or no model, only a log entry is sent.
     */
    private void openMeCatRunFragment(ImGameMessageModel messageModel) {
        if (fragment != null && messageModel != null) {
            String url = HomeGameDownloadManager.getInstance().getFileUrl(messageModel.gameId, messageModel.version);
            Bundle bundle = buildGameBundle(messageModel);
            Bundle arguments = MeCatRunFragment.buildArguments(url, MeCatRunJSBridge.class.getName(), "AppService", bundle);
            if (messageModel.direction == 0) {
                IntentUtil.startLandscapeFragment(StreamingApplication.getInstance(), MeCatRunFragment.class.getName(), arguments, true);
            } else {
                IntentUtil.startPortraitGame(StreamingApplication.getInstance(), MeCatRunFragment.class.getName(), arguments, true);
            }

        } else {
            LogBuilder log = LogBuilder.create("MeCatGame");
            log.putTag("sub-flow", "goToMeCatRunFragment imMessager error");
            if (messageModel == null) {
                log.putDetail("follow-detail1", "messageModel is null");
            }
            if (userInfo != null) {
                log.putTag("oppUid", userInfo.getAccount());
                log.putTag("oppName", userInfo.getName());
            }
            log.send();
        }
    }

    /**
     * Opens the game only for a game attachment whose model status is 4. Exceptions are caught
     * here so one bad attachment does not stop the receive loop that calls this.
     */
    private void openGameFromMessage(final IMMessage message) {
        try {
            if (message.getAttachment() != null && message.getAttachment() instanceof GameAttachment
                    && ((GameAttachment) message.getAttachment()).getChatMessageModel() != null
                    && ((GameAttachment) message.getAttachment()).getChatMessageModel().status == 4) {
                openMeCatRunFragment(((GameAttachment) message.getAttachment()).getChatMessageModel());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One switch for all observers: true registers them and false, from release, unregisters them.
     * Each observe method creates its observer only when enabling and passes the stored one when
     * disabling, so the instance removed is the one that was added.
     */
    private void registerObservers(boolean enable) {
        observeMsgStatus(enable);
        observeMessageReceipt(enable);
        observeReceiveMessage(enable);
        //消息进度观察
        observeAttachmentProgress(enable);
        //广播
        observeBroadcastMessage(enable);
        //监听消息撤回
        observeRevokeMessage(enable);
    }

    /**
     * Queries a page of history around the anchor. A non-null callback replaces the default
     * handler entirely. requestMoreDatas passes null and so uses the default handler, which merges
     * the page into the UI as older history.
     */
    private void queryMessageList(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean storeInRecent, final RequestCallback<List<IMMessage>> callback) {
        if (msgService != null) {
            msgService.queryMessageListEx(anchor, direction, limit, storeInRecent).setCallback(callback == null ? new RequestCallback<List<IMMessage>>() {
                @Override
                public void onSuccess(List<IMMessage> imMessages) {
                    if (imMessages != null && imMessages.size() > 0) {
                        List<IMMessage> giftMsgList = null;
                        // Valid messages from the opposite user and the user's own messages go to
                        // recentMessages, and own messages also go to pendingMessages. The
                        // opposite user's custom messages are gathered for gift handling. Invalid
                        // messages are deleted unless they are the user's own.
                        for (IMMessage message : imMessages) {
                            NIMMessageContent content = new NIMMessageContent(message);
                            if (content.isValidMsg()) {
                                if (userInfo != null && content.getUid() == userInfo.getAccount()) {
                                    recentMessages.add(content);
                                    if (message.getMsgType() == MsgTypeEnum.custom) {
                                        if (giftMsgList == null)
                                            giftMsgList = new ArrayList<>();
                                        giftMsgList.add(message);
                                    }
                                } else if (content.isMe())
                                    recentMessages.add(content);
                                if (content.isMe()) {
                                    pendingMessages.add(content);
                                }
                            } else {
                                boolean isMeMessage = content.isMe();
                                if (!isMeMessage)
                                    deleteMessage(content);
                            }
                        }
                        if (receiveCallback != null && giftMsgList != null) {
                            receiveCallback.saveAndPlayGiftMsg(giftMsgList);
                        }

                        // The page is handed over only when it holds something. The lists are
                        // cleared inside this branch, so with no uiCallback they keep their
                        // entries.
                        if (uiCallback != null && recentMessages != null && recentMessages.size() > 0) {
                            uiCallback.receiveHistoryDatas(recentMessages, false);
                            // Own messages of this older page go to the front of syncedMessages,
                            // ahead of those already held.
                            syncedMessages.addAll(0, pendingMessages);
                            if (fragment != null)
                                fragment.onInvisibleToUser();
                            recentMessages.clear();
                            pendingMessages.clear();
                        }
                    } else {
                        timber.log.Timber.e("param: isNull");
                    }
                    // Loading is hidden on success, failure and exception alike.
                    showLoading(false);
                }

                @Override
                public void onFailed(int code) {
                    showLoading(false);
                }

                @Override
                public void onException(Throwable exception) {
                    timber.log.Timber.e(exception);
                    showLoading(false);
                }
            } : callback);
        }

    }

    /**
     * Acts on a revoke uuid carried by an accepted message; an empty uuid does nothing. When the
     * content asks for a game revoke, timers registered under the uuid are cancelled. The user's
     * own sent message with that uuid is then taken out of syncedMessages, revoked on the server,
     * deleted locally and removed from the invite view model. Every other path only sends a log
     * entry.
     */
    private void handleRevokeUuid(final IMMessage message, NIMMessageContent content, String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            LogBuilder builder = LogBuilder.create("MeCatGame");
            builder.putTag("sub-flow", "receive uuid " + uuid);
            builder.putDetail("follow-detail", "is not success status game");
            if (content.isNeedRevokeMessageByGame()) {
                GlobalTimerRegistry.getInstance().cancelTimers(uuid);
                //接收方需要删除游戏邀请记录
                IMessageContent delMessageContent = takeSentMessageByUuid(uuid);
                if (delMessageContent != null) {
                    revokeMessage(delMessageContent.convertToCompatModule(), true, null);
                    deleteMessage(delMessageContent);
                    if (gameInviteVm != null) {
                        gameInviteVm.removeMessage(delMessageContent.convertToCompatModule());
                    }
                } else {
                    builder.putTag("follow-detail", "delMessageContent is null");
                    if (message.getAttachment() != null) {
                        builder.putTag("model", message.getAttachment().toJson(false));
                    }
                    if (userInfo != null) {
                        builder.putTag("oppUid", userInfo.getAccount());
                        builder.putTag("oppName", userInfo.getName());
                    }
                    builder.send();
                }
                if (gameInviteVm != null && delMessageContent != null) {
                    gameInviteVm.removeMessage(delMessageContent.convertToCompatModule());
                }
            } else {
                builder.putTag("follow-detail", "is not find revokeMessage");
                if (message.getAttachment() != null) {
                    builder.putTag("model", message.getAttachment().toJson(false));
                }
                if (userInfo != null) {
                    builder.putTag("oppUid", userInfo.getAccount());
                    builder.putTag("oppName", userInfo.getName());
                }
                builder.send();
            }

        }
    }

    /**
     * A message counts as incoming chat only when its direction is In and its type is neither tip
     * nor notification. A null message gives false.
     */
    private boolean isIncomingChatMessage(final IMMessage message) {
        if (message == null) return false;
        return message.getDirect() == MsgDirectionEnum.In &&
                message.getMsgType() != MsgTypeEnum.tip &&
                message.getMsgType() != MsgTypeEnum.notification;
    }

    /**
     * 消息附件进度观察，包括图片，语音，视频
     */
    private void observeAttachmentProgress(boolean isObserve) {
        if (isObserve) {
            attachmentProgressObserver = new Observer<AttachmentProgress>() {
                @Override
                public void onEvent(final AttachmentProgress progress) {
                    // With no uiCallback the progress event is dropped.
                    if (uiCallback != null) {
                        uiCallback.onAttachmentProgressChange(progress);
                    }
                }
            };
        }
        msgServiceObserve.observeAttachmentProgress(attachmentProgressObserver, isObserve);
    }

    /**
     * 广播消息观察者
     */
    private void observeBroadcastMessage(boolean isObserve) {
        if (isObserve) {
            // The broadcast observer takes no action on any event.
            broadcastObserver = new Observer<BroadcastMessage>() {
                @Override
                public void onEvent(final BroadcastMessage broadcastMessage) {
                }
            };
        }
        msgServiceObserve.observeBroadcastMessage(broadcastObserver, isObserve);
    }

    /**
     * 消息状态变化监听
     */
    private void observeMsgStatus(boolean isObserve) {
        if (isObserve) {
            messageObserver = new Observer<IMMessage>() {
                @Override
                public void onEvent(IMMessage message) {
                    // Status changes go straight to the UI, with no check that the message belongs
                    // to this conversation.
                    if (uiCallback != null) {
                        uiCallback.onMessageStatus(message);
                    }
                }
            };
        }
        msgServiceObserve.observeMsgStatus(messageObserver, isObserve);
    }

    /**
     * 注册接收消息观察者
     */
    private void observeReceiveMessage(boolean isObserve) {
        if (isObserve) {
            // Handles each pushed batch. Only valid messages whose uid equals the opposite account
            // are kept, and each kept one also runs the revoke-uuid handling and the game-launch
            // check. Kept messages that are the user's own go to pendingMessages, and the opposite
            // user's custom ones are collected for gift handling. Invalid messages are deleted
            // unless they are the user's own.
            messageListObserver = new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    if (messages != null && messages.size() > 0) {
                        List<IMMessage> giftMsgList = null;
                        IMMessage receiptAnchor = null;
                        for (IMMessage message : messages) {
                            NIMMessageContent content = new NIMMessageContent(message);
                            if (content.isValidMsg()) {
                                if (userInfo != null && content.getUid() == userInfo.getAccount()) {
                                    cachedMessages.add(content);
                                    receiptAnchor = message;
                                    if (content.isMe()) {
                                        pendingMessages.add(content);
                                    } else {
                                        if (message.getMsgType() == MsgTypeEnum.custom) {
                                            if (giftMsgList == null) {
                                                giftMsgList = new ArrayList<>();
                                            }
                                            giftMsgList.add(message);
                                        }
                                    }
                                    // These two steps run for the user's own kept messages as well
                                    // as for the opposite user's.
                                    final String revokeUuid = getRevokeUuid(message);
                                    handleRevokeUuid(message, content, revokeUuid);
                                    openGameFromMessage(message);
                                }
                            } else {
                                boolean isMeMessage = content.isMe();
                                if (!isMeMessage)
                                    deleteMessage(content);
                            }
                        }
                        if (receiveCallback != null && giftMsgList != null) {
                            receiveCallback.saveAndPlayGiftMsg(giftMsgList);
                        }

                        // Lists are cleared only after the UI takes them. The read receipt goes
                        // out only when at least one message for this conversation was accepted,
                        // and it uses the last message of this conversation in the batch.
                        if (uiCallback != null && cachedMessages != null && cachedMessages.size() > 0) {
                            uiCallback.receiveNewDatas(cachedMessages);
                            // Own messages from a live batch are appended at the end of
                            // syncedMessages, unlike history pages, which are prepended.
                            syncedMessages.addAll(pendingMessages);
                            cachedMessages.clear();
                            pendingMessages.clear();

                            if (receiptAnchor != null)
                                msgService.sendMessageReceipt(String.valueOf(userInfo.getAccount()),
                                        receiptAnchor);
                            // Tracked once per delivered batch, not once per message.
                            AnalyticsTracker.traceEventDetailed("message_accpect", 0L, 0L, "", "", 0L, "");
                        }

                    } else {
                        timber.log.Timber.e("onEvent messages: isNull");
                    }
                }
            };
            msgServiceObserve.observeReceiveMessage(messageListObserver, true);
        } else {
            msgServiceObserve.observeReceiveMessage(messageListObserver, false);
        }

    }

    private void observeMessageReceipt(boolean isObserve) {
        if (isObserve) {
            // Any receipt event, whatever its content, posts message code 268435464 with no
            // payload to the fragment.
            receiptObserver = new Observer<List<MessageReceipt>>() {
                @Override
                public void onEvent(List<MessageReceipt> messageReceipts) {
                    if (fragment != null) {
                        fragment.handleImMessage(Message.obtain(fragment.mainHandler, 268435464, null));
                    }

                }
            };
        }
        msgServiceObserve.observeMessageReceipt(receiptObserver, isObserve);
    }

    private void observeRevokeMessage(boolean enable) {
        if (enable) {
            // On a revoke notice the UI removes the revoked message and returns its content. For a
            // game attachment with a model, its game id is unblocked in the invite view model. A
            // game attachment without a model is only logged.
            revokeObserver = new Observer<RevokeMsgNotification>() {
                @Override
                public void onEvent(RevokeMsgNotification notification) {
                    if (uiCallback != null && notification != null && notification.getMessage() != null) {

                        IMessageContent content = uiCallback.onDeleteRevokeMessage(notification.getMessage());
                        if (content != null && content.getMessageAttachment() != null) {
                            if (content.getMessageAttachment() instanceof GameAttachment) {
                                HomeGameBean.InteractionListInfo messageModel = ((GameAttachment) content.getMessageAttachment()).getChatMessageModel();
                                if (messageModel != null) {
                                    int gameId = messageModel.gameId;
                                    updateOppInviteGameMessage(String.valueOf(gameId), false);
                                } else {
                                    LogBuilder builder = LogBuilder.create("MeCatGame");
                                    builder.putTag("sub-flow", "setP2PRevokeListener revoke fail ");
                                    if (userInfo != null) {
                                        builder.putDetail("opposite-uid", userInfo.getAccount());
                                        builder.putDetail("opposite-name", userInfo.getName());
                                    }
                                    builder.send();
                                }
                            }
                        }

                    }
                }
            };
        }
        msgServiceObserve.observeRevokeMessage(revokeObserver, enable);
    }

    /**
     * A null user sets the service to MSG_CHATTING_ACCOUNT_NONE with session type None. Otherwise
     * it sets the opposite account, as a string, with P2P. Nothing happens without a message
     * service.
     */
    private void setChattingAccount(MeMeUserInfo userInfo) {
        if (msgService != null) {
            if (userInfo == null)
                msgService.setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
            else
                msgService.setChattingAccount(String.valueOf(userInfo.getAccount()), SessionTypeEnum.P2P);
        }
    }

    /**
     * 从已发送的消息中取出并移除对应 uuid 的消息
     */
    private IMessageContent takeSentMessageByUuid(String uuid) {
        // Scans syncedMessages from the end while holding its lock, so the newest entry with a
        // matching uuid is removed and returned. Entries with no compat module are skipped. Any
        // exception is printed and yields null, and so does no match.
        try {
            synchronized (syncedMessages) {
                if (syncedMessages != null && !syncedMessages.isEmpty()) {
                    IMessageContent messageContent;
                    IMMessage messageModule;
                    for (int i = syncedMessages.size() - 1; i >= 0; i--) {
                        messageContent = syncedMessages.get(i);
                        messageModule = messageContent.convertToCompatModule();
                        if (messageModule == null) continue;
                        if (TextUtils.equals(messageModule.getUuid(), uuid)) {
                            return syncedMessages.remove(i);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds a SnapChatAttachment from the content's attachment JSON and picks the first
     * non-empty value among thumb path, path and URL. For example, an empty thumb path and a path
     * of /x/a.jpg give File("/x/a.jpg"). If all three are empty, or any exception occurs (such as
     * an attachment that is not a MsgAttachment), the result is null.
     */
    public static File getSnapChatFile(IMessageContent content) {
        try {
            String json = ((MsgAttachment) content.getMessageAttachment()).toJson(false);
            SnapChatAttachment attachment = new SnapChatAttachment(json);
            String filePath = attachment.getThumbPath();
            if (TextUtils.isEmpty(filePath))
                filePath = attachment.getPath();
            if (TextUtils.isEmpty(filePath))
                filePath = attachment.getUrl();
            return TextUtils.isEmpty(filePath) ? null : new File(filePath);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
        return null;
    }

    /**
     * Fills the bundle only when both the model and the opposite user are present. Otherwise it
     * logs what is missing and returns an empty bundle, which openMeCatRunFragment still passes
     * on.
     */
    private Bundle buildGameBundle(ImGameMessageModel messageModel) {
        Bundle bundle = new Bundle();
        if (messageModel == null || userInfo == null) {
            LogBuilder log = LogBuilder.create("MeCatGame");
            log.putTag("sub-flow", "receive invite ImGameMessageModel is null");
            if (messageModel == null) {
                log.putDetail("follow-detail1", "messageModel is null");
            }
            if (userInfo == null) {
                log.putDetail("follow-detail2", "oppsite user info is null");
            } else {
                log.putTag("oppUid", userInfo.getAccount());
                log.putTag("oppName", userInfo.getName());
            }
            log.send();
        } else {
            bundle.putString("gameInfo", messageModel.toString());
            bundle.putInt("pos", 3);
            bundle.putLong("oppUid", userInfo.getAccount());
            bundle.putBoolean("isFromChat", true);
            bundle.putBoolean("isFullScreen", false);
        }
        return bundle;
    }

    public MeMeUserInfo getOppUserInfo() {
        return userInfo;
    }

    /**
     * True only when syncedMessages has at least three entries and the last three messages all
     * equal the given text. For example, entries ending "hi","hi","hi" with text "hi" give true,
     * while entries ending "hi","yo","hi" give false. Empty text gives false.
     */
    public boolean isTripleSent(String text) {
        if (!TextUtils.isEmpty(text) && syncedMessages.size() >= 3) {
            int index = syncedMessages.size() - 1;
            String data0 = syncedMessages.get(index).getMessage();
            String data1 = syncedMessages.get(index - 1).getMessage();
            String data2 = syncedMessages.get(index - 2).getMessage();
            timber.log.Timber.e("mSendDatas,:" + "%s:%s:%s", data0, data1, data2);
            if (text.equals(data0) && data0.equals(data1) && data0.equals(data2))
                return true;
        }
        return false;
    }

    /**
     * The caller's callback gets failure code -1. Any exception it throws, including one from a
     * null callback, is swallowed so the UI notice and the log still happen.
     */
    public void onVerifyAuthError(Throwable exception, ImCallback<Object> callback, IMMessage message) {
        try {
            timber.log.Timber.e(exception, "%s, verifyMsgAuth error", "MEME-IM");
            callback.onFailed(exception, -1);
        } catch (Exception e) {
            //ignored
        }
        if (uiCallback != null) {
            uiCallback.onMsgCheckFailed(message);
        }
        LogBuilder builder = LogBuilder.create("im");
        builder.putTag("im-flow", "sendMessage");
        builder.putDetail("flow-result", "verifyMsgAuth error");
        builder.putException(exception);
        if (userInfo != null) {
            builder.putDetail("opposite-uid", userInfo.getAccount());
            builder.putDetail("opposite-name", userInfo.getName());
        }
        builder.send();
    }

    /**
     * Codes 100001 and 100003 each post message code 268435460 to the fragment, with a string
     * resource in arg1 and the message content as payload. Code 100002 and any other code post
     * nothing and reach only the UI failure notice and the log.
     */
    public void onSendBlockedByCode(int sendLimitType, IMMessage message) {

        if (fragment != null) {
            if (sendLimitType == 100001) { //如果是消息数限制的错误码
                fragment.handleImMessage(Message.obtain(fragment.mainHandler, 268435460, R.string.im_so_much_messages, 0, message.getContent()));
            } else if (sendLimitType == 100003) {
                fragment.handleImMessage(Message.obtain(fragment.mainHandler, 268435460, R.string.restrict_messagesend_lv6, 0, message.getContent()));
            }
        }
        if (uiCallback != null) {
            uiCallback.onMsgCheckFailed(message);
        }
        LogBuilder builder = LogBuilder.create("im");
        builder.putTag("im-flow", "sendMessage");
        if (sendLimitType == 100001) {
            builder.putDetail("flow-result", "msg count limited");
        } else if (sendLimitType == 100003) {
            builder.putDetail("flow-result", "level limited");
        } else if (sendLimitType == 100002) {
            builder.putDetail("flow-result", "stranger msg limited");
        }
        if (userInfo != null) {
            builder.putDetail("opposite-uid", userInfo.getAccount());
            builder.putDetail("opposite-name", userInfo.getName());
        }
        builder.send();
    }

    /**
     * A non-empty transId with type 3 or 4 is sent with that transId. Every other case sends with
     * an empty transId and records a message_send event. For example, type 3 with an empty transId
     * takes the plain path and records the event.
     */
    public void sendMessageByType(String transId, int type, IMMessage message, ImCallback<Object> callback) {
        // 离线消息
        if (!TextUtils.isEmpty(transId) && type == 3) {
            sendMessageWithTransIdToNIM(message, transId, callback);
        } else if (!TextUtils.isEmpty(transId) && type == 4) {
            sendMessageWithTransIdToNIM(message, transId, callback);
        } else { // 其他类型消息，直接发送
            sendIMMessage(message, callback);
            AnalyticsTracker.traceEventDetailed("message_send", 0L, 0L, "", "", 0L, "");
        }
    }

    /***************************Public*******************************/
    public void clearChattingAccount() {
        setChattingAccount(null);
    }

    public void restoreChattingAccount() {
        setChattingAccount(this.userInfo);
    }

    /**
     * The presenter is created on first use and bound to the fragment's lifecycle.
     */
    public void checkPayChatPermission(int payChatType, String source_id, long peer_uid, IPayChatPresenter.ViewCallBack viewCallBack) {
        if (payChatPresenter == null) {
            if (fragment != null)
                payChatPresenter = new PayChatPresenter(fragment.getLifecycle());
        }
        payChatPresenter.checkPayChat(payChatType, peer_uid, source_id, viewCallBack);
    }

    /**
     * Asks the service to revoke the message, passing isRevoke through. The callback is attached
     * only when both the returned future and the callback exist. Nothing happens without a service
     * or a message.
     */
    public void revokeMessage(final IMMessage message, boolean isRevoke, RequestCallbackWrapper callback) {
        if (msgService != null && message != null) {
            InvocationFuture<Void> result = msgService.revokeMessage(message, "", null, isRevoke);
            if (result != null && callback != null) {
                result.setCallback(callback);
            }
        }

    }

    /**
     * Passes an empty transId, so sendMessageByType always takes its plain send path here.
     */
    public boolean sendChatMessage(IMMessage message, int type, ImCallback<Object> callback) {
        return sendMessageWithTransId(message, type, "", callback);
    }

    /**
     * Returns true whenever it returns at all; the real outcome of the send arrives through the
     * callback.
     */
    public boolean sendMessageWithTransId(IMMessage message, int type, String offLineTransId, ImCallback<Object> callback) {
        sendMessageByType(offLineTransId, type, message, callback);
        return true;
    }

    /**
     * Appends the message to syncedMessages whatever its direction. Then, when both a UI and a
     * fragment exist, it posts message code 268435458 with a one-item list and arg1 set to 0.
     */
    public void appendLocalMessage(IMMessage message, boolean isTypeForceUpdate) {
        List<IMessageContent> list = new ArrayList<>();
        list.add(new NIMMessageContent(message));
        syncedMessages.addAll(list);
        if (uiCallback != null && fragment != null) {
            Message msg = Message.obtain(fragment.mainHandler, 268435458, list);
            msg.arg1 = 0;
            fragment.handleImMessage(msg);
        }
    }

    public void setReceiveCallback(ImMessageReceiveCallback callback) {
        receiveCallback = callback;
    }

    public void setUiInterface(ImMessageUIInterface uiInterface) {
        uiCallback = uiInterface;
    }

    /**
     * A null user is ignored. The first non-null user starts the first history query, and later
     * calls only replace the stored user. In both cases the fragment receives message code
     * 268435457 with the new user.
     */
    public void setOppUserInfo(MeMeUserInfo newUserInfo) {
        if (newUserInfo != null) {
            if (userInfo == null) {
                userInfo = newUserInfo;
                // Assigned before the query because requestFirstDatas returns at once while
                // userInfo is null.
                requestFirstDatas();
            } else {
                userInfo = newUserInfo;
            }
            if (fragment != null) {
                Message msg = Message.obtain(fragment.mainHandler, 268435457, newUserInfo);
                fragment.handleImMessage(msg);
            }
        }
    }

    public void showLoading(boolean isVisible) {
        // Only a ChatFragment has a loading indicator; other fragments are left alone.
        if (fragment != null && fragment instanceof ChatFragment) {
            ((ChatFragment) fragment).setLoadingVisible(isVisible);
        }
    }

    /**
     * Builds a local-only custom message in the session, carrying the notice code and uid in its
     * local extension. It does not raise the unread count and is marked successful. The message is
     * saved to the local store and appended to the UI; nothing is sent to the server. Callers in
     * these files pass code 8001.
     */
    public void sendBlockedNotice(final String sessionId, int code) {
        timber.log.Timber.e("sessionId:" + sessionId);
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, "", null);
        Map<String, Object> localExt = new HashMap<>();
        localExt.put("CUSTOM_MESSAGE_LOCAL_TYPE_BLOCKED_NOTICE", code);
        localExt.put("CUSTOM_MESSAGE_LOCAL_TYPE_UID", sessionId);
        message.setLocalExtension(localExt);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        message.setStatus(MsgStatusEnum.success);
        saveMessageToLocal(message);
        appendLocalMessage(message, false);
    }

    /**
     * Runs the auth check for the image message type against the opposite account on an io thread
     * and delivers the result on the main thread. The returned Subscription lets the caller
     * unsubscribe. userInfo must be set.
     */
    public Subscription verifyMsgAuth2(VerifyMsgAuthSubscriber callback) {
        IMVerifyMsgAuthParams authParams = IMVerifyMsgAuthParams.createMsgAuthParams(userInfo.getAccount(), MsgTypeEnum.image.getValue());
        FpnnSecureRequest<IMTokenParams> data = new FpnnSecureRequest<>(authParams);
        return FpnnClient.getInstance().verifyMsgAuth(data)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Stores a custom message whose remote extension has suggestCommunity set to 1001 and shows
     * it, without raising the unread count. It is saved locally and appended to the UI, and
     * nothing here sends it to the server.
     */
    public void sendSuggestCommunity(String text) {
        IMMessage message = MessageBuilder.createCustomMessage(String.valueOf(userInfo.getAccount()), SessionTypeEnum.P2P, text, null);
        Map<String, Object> remoteExtension = new HashMap<>();
        remoteExtension.put("suggestCommunity", 1001);
        message.setRemoteExtension(remoteExtension);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        message.setStatus(MsgStatusEnum.success);
        saveMessageToLocal(message);
        appendLocalMessage(message, false);
    }

    /**
     * Saves with the current time. Returns false when there is no message service, as after
     * release.
     */
    public boolean saveMessageToLocal(IMMessage message) {
        if (msgService != null) {
            msgService.saveMessageToLocalEx(message, true, System.currentTimeMillis());
            return true;
        }
        return false;
    }

    @Override
    public boolean isInLiveRoom() {
        if (fragment instanceof ChatFragment) {
            return ((ChatFragment) fragment).isFromLiveRoom();
        }
        return false;
    }

    /**
     * Queries the relationship with the given account; both schedulers are io. A non-null result
     * posts message code 268435461 with arg1 set to 1 when isFollowing is true and 0 otherwise.
     * Errors are only logged.
     */
    public void queryRelationship(long account) {
        FpnnClient.relationshipQuery(rx.schedulers.Schedulers.io(), rx.schedulers.Schedulers.io(),
                new IMTokenParams(account),
                new SimpleSubscriber<ObjectReturn<RelationshipQueryResponse>>(StreamingApplication.getInstance()) {
                    @Override
                    public void onNext(final ObjectReturn<RelationshipQueryResponse> response) {
                        super.onNext(response);
                        RelationshipQueryResponse returnData = response.getReturnObject(RelationshipQueryResponse.class);
                        if (returnData != null) {
                            if (fragment != null)
                                fragment.handleImMessage(Message.obtain(fragment.mainHandler, 268435461, returnData.isFollowing ? 1 : 0, 0));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        timber.log.Timber.e(e);
                    }
                });
    }

    /**
     * Observers are unregistered before msgServiceObserve is cleared, because unregistering needs
     * it. Afterwards sendMessageWithTransIdToNIM returns before reaching the service, and the
     * invite view model has been emptied.
     */
    public void release() {
        registerObservers(false);
        this.fragment = null;
        msgServiceObserve = null;
        msgService = null;
        if (gameInviteVm != null) {
            gameInviteVm.clearAll();
        }

    }

    /**
     * Each create method addresses a P2P message to the opposite account, so userInfo must be set
     * before calling any of them.
     */
    public IMMessage createCustomMessage(String text, CustomAttachment attachment) {
        return MessageBuilder.createCustomMessage(String.valueOf(userInfo.getAccount()), SessionTypeEnum.P2P, text, attachment);
    }

    public IMMessage createEmojiMessage(String text, int tabId, int emojId) {
        // The attachment JSON holds tabId and emojId. For example, tabId 2 and emojId 7 give
        // {"tabId":2,"emojId":7}, wrapped as attachment type 5.
        JSONObject object = new JSONObject();
        try {
            object.put("tabId", tabId);
            object.put("emojId", emojId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EmojiAttachment attachment = new EmojiAttachment(object.toString(), 5);

        return MessageBuilder.createCustomMessage(String.valueOf(userInfo.getAccount()), SessionTypeEnum.P2P, text, attachment);
    }

    public IMMessage createGameMessage(ImGameMessageModel model, String text) {
        // The model's string form is the attachment body, with attachment type 6.
        GameAttachment attachment = new GameAttachment(model.toString(), 6);

        return MessageBuilder.createCustomMessage(String.valueOf(userInfo.getAccount()), SessionTypeEnum.P2P, text, attachment);
    }

    public IMMessage createGiftMessage(String text, ImGiftMessage gift) {
        // Gift attachments use type 2.
        return createCustomMessage(text, new GiftAttachment(gift, 2));
    }

    public IMMessage createImageMessage(File file, String displayName) {
        // Records a direct_message_sent event with the file path before building the image
        // message.
        AnalyticsTracker.traceEventDetailed("direct_message_sent", userInfo.getAccount(), 0L, "image", "", 0L, file.toString());
        return MessageBuilder.createImageMessage(String.valueOf(userInfo.getAccount()), SessionTypeEnum.P2P, file);
    }

    public IMMessage createPokeMessage(final String text, PokeBean bean) {
        // Copies eleven poke fields into the JSON body of attachment type 3. A JSONException is
        // printed, and the fields set before it are kept.
        JSONObject object = new JSONObject();
        try {
            object.put("action", bean.getAction());
            object.put("pokeType", bean.getPokeType());
            object.put("performUid", bean.getPerformUid());
            object.put("pokedUid", bean.getPokedUid());
            object.put("pokedNick", bean.getPokedNick());
            object.put("pokeId", bean.getPokeId());
            object.put("pokeDiamond", bean.getPokeDiamond());
            object.put("level", bean.getLevel());
            object.put("userRole", bean.getUserRole());
            object.put("noble", bean.getNoble());
            object.put("streamId", bean.getStreamId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PokeAttachment attachment = new PokeAttachment(object.toString(), 3);

        return MessageBuilder.createCustomMessage(String.valueOf(userInfo.getAccount()), SessionTypeEnum.P2P, text, attachment);
    }

    public IMMessage createRedEnvelopeMessage(final String text, int amount) {
        // The body holds the text as content plus the amount, for example
        // {"content":"hi","amount":100}, with attachment type 7.
        JSONObject object = new JSONObject();
        try {
            object.put("content", text);
            object.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RedEnvelopeAttachment attachment = new RedEnvelopeAttachment(object.toString(), 7);


        return MessageBuilder.createCustomMessage(String.valueOf(userInfo.getAccount()), SessionTypeEnum.P2P, text, attachment);
    }

    /***************************Override*******************************/
    @Override
    public void requestFirstDatas() {
        // Queries up to 20 messages in the older direction from an empty anchor stamped with the
        // current time, without storing to recent. Results are read from last to first. Own
        // messages go to the front of syncedMessages, and a receipt is sent for the last incoming
        // message in the returned list. An empty result still gives the UI an empty first page and
        // makes the view visible.
        if (userInfo == null)
            return;
        queryMessageList(MessageBuilder.createEmptyMessage(String.valueOf(userInfo.getAccount()), SessionTypeEnum.P2P, System.currentTimeMillis()),
                QueryDirectionEnum.QUERY_OLD, 20, false, new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> imMessages) {
                        if (imMessages != null && imMessages.size() > 0) {
                            recentMessages.clear();
                            // The index runs from size down to 1 and reads index - 1, so with 3
                            // messages it reads entries 2, 1 and 0.
                            for (int index = imMessages.size(); index > 0; index--) {
                                IMMessage iterator = imMessages.get(index - 1);
                                NIMMessageContent content = new NIMMessageContent(iterator);
                                if (content.isValidMsg()) {
                                    if (userInfo != null && content.getUid() == userInfo.getAccount()) {
                                        recentMessages.add(content); //add into recently list
                                    } else if (content.isMe())
                                        recentMessages.add(content);
                                    if (content.isMe()) {
                                        pendingMessages.add(content);
                                    }
                                } else {
                                    boolean isMeMessage = content.isMe();
                                    if (!isMeMessage)
                                        deleteMessage(content);
                                }
                            }
                            if (uiCallback != null) {
                                uiCallback.receiveHistoryDatas(recentMessages, true);
                                syncedMessages.addAll(0, pendingMessages);
                                recentMessages.clear();
                                pendingMessages.clear();
                                if (fragment != null)
                                    fragment.onVisibleToUser();
                                if (msgService != null) {
                                    msgService.sendMessageReceipt(String.valueOf(userInfo.getAccount()),
                                            findLastIncomingMessage(imMessages));
                                }
                            }
                        } else {
                            timber.log.Timber.e("param: isNull");
                            if (uiCallback != null) {
                                uiCallback.receiveHistoryDatas(new ArrayList<IMessageContent>(), true);
                                if (fragment != null)
                                    fragment.onVisibleToUser();
                            }
                        }
                        showLoading(false);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        timber.log.Timber.e(exception);
                        showLoading(false);
                    }

                    @Override
                    public void onFailed(int code) {
                        timber.log.Timber.e("code:" + String.valueOf(code));
                        showLoading(false);
                    }
                });
    }

    @Override
    public void requestMoreDatas(Object data) {
        try {
            timber.log.Timber.e("requestMoreDatas");
            showLoading(true);
            queryMessageList((IMMessage) data, QueryDirectionEnum.QUERY_OLD, 20, true, null);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            showLoading(false);
        }

    }

    public IMMessage createTextMessage(String text) {
        // Records the text in a direct_message_sent event before building the message.
        AnalyticsTracker.traceEventDetailed("direct_message_sent", userInfo.getAccount(), 0L, "text", "", 0L, text);
        return MessageBuilder.createTextMessage(String.valueOf(userInfo.getAccount()), SessionTypeEnum.P2P, text);
    }

    @Override
    public boolean sendMessage(Object message, int type, ImCallback<Object> callback) {
        // Any exception, including one from a message that is not an IMMessage, is logged and
        // yields false.
        try {
            return sendChatMessage((IMMessage) message, type, callback);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            LogBuilder builder = LogBuilder.create("im");
            builder.putTag("im-flow", "sendMessage");
            builder.putException(e);
            if (userInfo != null) {
                builder.putDetail("opposite-uid", userInfo.getAccount());
                builder.putDetail("opposite-name", userInfo.getName());
            }
            builder.send();
        }
        return false;
    }

    @Override
    public boolean sendOffLineMessage(Object message, String transId) {
        // Sends as type 3 with the given transId and no callback. With an empty transId it becomes
        // a plain send.
        try {
            return sendMessageWithTransId((IMMessage) message, 3, transId, null);//离线消息
        } catch (Exception e) {
            timber.log.Timber.e(e);
            LogBuilder builder = LogBuilder.create("im");
            builder.putTag("im-flow", "sendOffLineMessage");
            builder.putException(e);
            if (userInfo != null) {
                builder.putDetail("opposite-uid", userInfo.getAccount());
                builder.putDetail("opposite-name", userInfo.getName());
            }
            builder.send();
        }
        return false;
    }

    @Override
    public boolean sendPokeMessage(Object message, String transId) {
        // Sends as type 4 under the same rules as the offline send. The log line records whether
        // the message is null.
        try {
            timber.log.Timber.e("sendPokeMessage:%b", message == null);
            return sendMessageWithTransId((IMMessage) message, 4, transId, null);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            LogBuilder builder = LogBuilder.create("im");
            builder.putTag("im-flow", "sendPokeMessage");
            builder.putException(e);
            if (userInfo != null) {
                builder.putDetail("opposite-uid", userInfo.getAccount());
                builder.putDetail("opposite-name", userInfo.getName());
            }
            builder.send();
        }
        return false;
    }

    @Override
    public void sendUIHandleMessage(int type) {
        // The type is ignored; every call scrolls a ChatFragment to the bottom.
        if (fragment != null && fragment instanceof ChatFragment) {
            ((ChatFragment) fragment).scrollToBottom();
        }
    }

    public IMMessage createVideoMessage(File file, long duration, int width, int height, String displayName, String url) {

        return MessageBuilder.createVideoMessage(String.valueOf(userInfo.getAccount()), SessionTypeEnum.P2P, file, duration, width, height, displayName);
    }

    /**
     * Removes the message from the service history, from the UI and, when it is the user's own,
     * from syncedMessages. message must be non-null.
     */
    public void deleteMessage(IMessageContent message) {
        if (msgService != null) {
            msgService.deleteChattingHistory((IMMessage) message.getModule());
        }
        if (uiCallback != null) {
            uiCallback.deleteMessage(message);
        }

        if (message.isMe())
            syncedMessages.remove(message);
    }

    @Override
    public void updateGameStatus(ImGameMessageModel messageModel, IMessageContent content) {
        if (content != null && messageModel != null) {
            updateOppInviteGameMessage(String.valueOf(messageModel.gameId), false);
            if (content.isMe()) {
                if (messageModel.status == 2 || messageModel.status == 5) {
                    revokeMessage(content.convertToCompatModule(), true, null);
                    deleteMessage(content);
                    sendIMMessage(createGameMessage(messageModel, ""), null);
                    if (content.isMe()) {
                        if (gameInviteVm != null) {
                            gameInviteVm.removeMessage(content.convertToCompatModule());
                        }
                    }
                    return;
                }
            }
            if (messageModel.status == 5) {
                deleteMessage(content);
            } else {
                deleteMessage(content);
                IMMessage imGameMessage = createGameMessage(messageModel, "");
                if (content.convertToCompatModule() != null) {
                    Map<String, Object> map = imGameMessage.getRemoteExtension();
                    if (map == null) map = new HashMap<>();
                    map.put("revokeMessageUuid", content.convertToCompatModule().getUuid());
                    imGameMessage.setRemoteExtension(map);
                }
                sendIMMessage(imGameMessage, null);
                if (content.isMe()) {
                    if (gameInviteVm != null) {
                        gameInviteVm.removeMessage(content.convertToCompatModule());
                    }
                }
            }
        }
    }

    @Override
    public void updateGameTimeMessage(final IMMessage message) {
        // Writes the message's changed status back to the service.
        if (msgService != null && message != null) {
            msgService.updateIMMessageStatus(message);
        }
    }

    @Override
    public void updateOppInviteGameMessage(String gameId, boolean isAdd) {
        // true blocks the game id in the invite view model and false unblocks it; nothing happens
        // without a view model.
        if (gameInviteVm == null) return;
        if (isAdd) {
            gameInviteVm.addBlockedUser(gameId);
        } else {
            gameInviteVm.removeBlockedUser(gameId);
        }
    }

    public void sendIMMessage(IMMessage message, ImCallback<Object> callback) {
        // Plain sends carry an empty transId.
        sendMessageWithTransIdToNIM(message, "", callback);
    }

    /**
     * 发送消息到云信；对方被拉黑时消息只保存到本地并标记为失败，同时插入拉黑提示
     */
    public void sendMessageWithTransIdToNIM(final IMMessage message, String transId, final ImCallback<Object> callback) {
        if (uiCallback != null) {
            uiCallback.beforeSendDataToNIM(message);
        }
        // The blocked check uses the opposite account.
        boolean isBlocked = ImNetworkManager.isBlocked(String.valueOf(userInfo.getAccount()));
        timber.log.Timber.e("verifyMsgAuth send isBlocked :%b", isBlocked);
        // Existing entries, such as a revokeMessageUuid set by updateGameStatus, are kept, and the
        // current user's profile is added on top.
        Map<String, Object> map = message.getRemoteExtension();
        if (map == null) map = new HashMap<>();
        map.put("name", PersonalInfoHandler.getUserInfo().getNickName());
        map.put("portrait", PersonalInfoHandler.getUserInfo().getPortraitUrl());
        map.put("desc", PersonalInfoHandler.getUserInfo().getDescription());
        map.put("level", PersonalInfoHandler.getUserInfo().getLevel());
        map.put("performLevel", PersonalInfoHandler.getUserInfo().perform_level);
        map.put("gender", PersonalInfoHandler.getUserInfo().getGender().ordinal());
        map.put("kNEMessageAlwaysFailed", isBlocked);
        if (message.getAttachment() != null) {
            // transId is stored only on gift and poke attachments.
            if (message.getAttachment() instanceof GiftAttachment || message.getAttachment() instanceof PokeAttachment) {
                map.put("transId", transId);
            }
        }
        message.setRemoteExtension(map);

        boolean isFailMessage = message.getStatus() == MsgStatusEnum.fail;
        CustomMessageConfig config = new CustomMessageConfig();
        // Game messages push their own content, and push is turned off unless the model status is
        // 1; a game attachment with no model keeps push on. Other messages push a fixed string
        // resource.
        if (message.getAttachment() != null && message.getAttachment() instanceof GameAttachment) {
            message.setPushContent(message.getContent());
            if (((GameAttachment) message.getAttachment()).getChatMessageModel() != null) {
                if (((GameAttachment) message.getAttachment()).getChatMessageModel().status != 1) {
                    config.enablePush = false;
                }
            }
        } else {
            message.setPushContent(BaseApplication.getContext().getString(R.string.Message_notice9));
        }
        // For a blocked peer the message is marked failed, with no unread count, push or push
        // nick. Otherwise it is marked sending, shows the nick in pushes and carries the push
        // payload.
        if (isBlocked) {
            config.enableUnreadCount = false;
            config.enablePush = false;
            config.enablePushNick = false;
            message.setStatus(MsgStatusEnum.fail);
        } else {
            message.setStatus(MsgStatusEnum.sending);
            config.enablePushNick = true;
            message.setPushPayload(buildPushPayload(message));
        }
        message.setConfig(config);

        // The message is shown locally before sending, including for a blocked peer and when there
        // is no service.
        appendLocalMessage(message, isFailMessage);
        if (msgService == null)
            return;

        // For a blocked peer the message is only saved locally and followed by a blocked notice
        // with code 8001. Otherwise the service sends it and SendMessageCallback handles the
        // result; that branch runs only when not blocked, so the flag passed is false.
        if (isBlocked) {
            saveMessageToLocal(message);
            sendBlockedNotice(message.getSessionId(), 8001);
        } else {
            msgService.sendMessage(message, false).setCallback(new SendMessageCallback(this, message, callback, isBlocked));
        }
    }
}
