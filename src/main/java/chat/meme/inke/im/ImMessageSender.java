/*
 * Sends chat and poke messages to one peer through NetEase NIM after a server-side pay-chat check.
 * sendMessage and sendPokeMessage cast the message and pass it to checkPayChatAndSend, which asks
 * PayChatPresenter and, on code 0, records any paid transaction id and forwards to
 * sendMessageToNim. That method writes the sender's profile and a blocked flag into the remote
 * extension and sends. It retries once on code 7101, saves a local blocked notice when the peer is
 * blocked, and posts a content-changed event on first-try success. The data-loading, offline and
 * UI-handler members of the interface do nothing here.
 */
package chat.meme.inke.im;

import android.text.TextUtils;

import chat.meme.inke.event.MessageContentChangedEvent;
import chat.meme.inke.event.PayChatEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.base.ImCallback;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.mdouleImpl.NIMMessageContent;
import chat.meme.inke.im.mdouleImpl.PokeAttachment;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.im.paid.model.PayChatCheckResp;
import chat.meme.inke.im.paid.presenter.IPayChatPresenter;
import chat.meme.inke.im.paid.presenter.PayChatPresenter;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ImMessageSender extends ImMessageDataBase {

    /**
     * The peer's account keys both the blocked lookup and the pay-chat check. Those calls read
     * getAccount without a null check, so this must be non-null before any send, while the logging
     * paths do check it for null.
     */
    public MeMeUserInfo peerUserInfo;

    public ImMessageSender(MeMeUserInfo userInfo) {
        this.peerUserInfo = userInfo;
        // The presenter is built with null as its constructor argument and is the only pay-chat
        // checker this sender uses.
        this.payChatPresenter = new PayChatPresenter(null);
    }

    @Override
    public void requestFirstDatas() {
    }

    @Override
    public void requestMoreDatas(Object message) {
    }

    @Override
    public boolean sendMessage(Object message, final int haltsGame, final ImCallback<Object> callback) {
        try {
            // %b prints true when the message is null.
            timber.log.Timber.e("sendMessage:%b", message == null);
            return sendChatMessage((IMMessage) message, haltsGame, callback);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            LogBuilder builder = LogBuilder.create("im");
            builder.putTag("im-flow", "sendMessage");
            builder.putException(e);
            if (peerUserInfo != null) {
                builder.putDetail("opposite-uid", peerUserInfo.getAccount());
                builder.putDetail("opposite-name", peerUserInfo.getName());
            }
            builder.send();
            return false;
        }
    }

    @Override
    public boolean sendPokeMessage(Object message, final String transId) {
        try {
            timber.log.Timber.e("sendPokeMessage:%b", message == null);
            return checkPayChatAndSend((IMMessage) message, 4, transId, null);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            LogBuilder builder = LogBuilder.create("im");
            builder.putTag("im-flow", "sendPokeMessage");
            builder.putException(e);
            if (peerUserInfo != null) {
                builder.putDetail("opposite-uid", peerUserInfo.getAccount());
                builder.putDetail("opposite-name", peerUserInfo.getName());
            }
            builder.send();
            return false;
        }
    }

    @Override
    public boolean sendOffLineMessage(Object message, String action) {
        return false;
    }


    @Override
    public void sendUIHandleMessage(int handlerCode) {
    }

    /**
     * Unlike sendMessage, this path has no try/catch, so a null peer or presenter throws to the
     * caller.
     */
    public boolean sendChatMessage(IMMessage message, final int haltsGame, final ImCallback<Object> callback) {
        return checkPayChatAndSend(message, haltsGame, "", callback);
    }

    /**
     * Saves a custom P2P message with empty text without sending it. Its local extension carries
     * the code and the session id, and it is marked success and left out of unread counts. Callers
     * in this class pass 8001.
     */
    public void sendBlockedNotice(String sid, int kBlockedCode) {
        timber.log.Timber.e("sessionId:" + sid);

        IMMessage message = MessageBuilder.createCustomMessage(sid, SessionTypeEnum.P2P, "", null);
        Map<String, Object> localExtension = new HashMap<>();
        localExtension.put("CUSTOM_MESSAGE_LOCAL_TYPE_BLOCKED_NOTICE", kBlockedCode);
        localExtension.put("CUSTOM_MESSAGE_LOCAL_TYPE_UID", sid);
        message.setLocalExtension(localExtension);

        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);

        message.setStatus(MsgStatusEnum.success);

        saveMessageLocally(message);
    }

    /**
     * Returns false only if the service was unavailable when this instance was built. True means
     * the save was requested with the current time as its timestamp.
     */
    public boolean saveMessageLocally(IMMessage message) {
        if (msgService == null) {
            return false;
        }
        msgService.saveMessageToLocalEx(message, true, System.currentTimeMillis());
        return true;
    }

    /**
     * Sends with an empty transId, so a poke sent this way gets an empty transId entry.
     */
    public void sendMessageWithoutPayCheck(final IMMessage message, final ImCallback<Object> callback) {
        String transId = "";
        sendMessageToNim(message, transId, callback);
    }

    /**
     * Writes the current user's nickname, portrait, description, level, perform level, gender
     * ordinal and the blocked flag into the remote extension, keeping entries already there. A
     * poke attachment also gets transId. A message to a blocked peer is still sent, but it is
     * marked failed and kept out of unread counts.
     */
    public void sendMessageToNim(final IMMessage message, String transId, final ImCallback<Object> callback) {
        // The blocked state is read once and captured by every callback below, so a change during
        // the send is not seen.
        final boolean blocked = ImNetworkManager.isBlocked(String.valueOf(peerUserInfo.getAccount()));
        timber.log.Timber.e("verifyMsgAuth send isBlocked :%b", blocked);
        Map<String, Object> rxt = message.getRemoteExtension();
        if (rxt == null) {
            rxt = new HashMap<>();
        }
        rxt.put("name", PersonalInfoHandler.getUserInfo().getNickName());
        rxt.put("portrait", PersonalInfoHandler.getUserInfo().getPortraitUrl());
        rxt.put("desc", PersonalInfoHandler.getUserInfo().getDescription());
        rxt.put("level", PersonalInfoHandler.getUserInfo().getLevel());
        rxt.put("performLevel", PersonalInfoHandler.getUserInfo().perform_level);
        rxt.put("gender", PersonalInfoHandler.getUserInfo().getGender().ordinal());
        rxt.put("kNEMessageAlwaysFailed", blocked);
        if (message.getAttachment() != null && message.getAttachment() instanceof PokeAttachment) {
            rxt.put("transId", transId);
        }
        message.setRemoteExtension(rxt);
        message.getStatus();
        MsgStatusEnum msgStatusEnum = MsgStatusEnum.fail;
        timber.log.Timber.e("msg setStatus:" + message.getStatus().getValue());
        if (blocked) {
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message.setConfig(config);
            message.setStatus(MsgStatusEnum.fail);
        } else {
            message.setStatus(MsgStatusEnum.sending);
        }
        // With no service, the message keeps its new extension and status but is never sent, and
        // the callback is never called.
        if (msgService == null) {
            return;
        }
        // false is the resend argument, and the 7101 retry below passes true.
        msgService.sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                timber.log.Timber.e("onSuccess :" + message.getStatus());
                // Even when the send succeeds, a blocked peer's session also gets a local notice
                // saved with code 8001.
                if (blocked) {
                    sendBlockedNotice(message.getSessionId(), 8001);
                }

                if (callback != null) {
                    callback.onSuccess(null);
                }
                // The status is set to success before the change event is posted, so a subscriber
                // that reads the status at once sees the final value.
                message.setStatus(MsgStatusEnum.success);
                NIMMessageContent messageContent = new NIMMessageContent(message);
                postMessageEvent(messageContent);
            }

            @Override
            public void onException(Throwable exception) {
                timber.log.Timber.e(exception);
                //拉黑发送bloked notice
                if (blocked) {
                    sendBlockedNotice(message.getSessionId(), 8001);
                }

                // Exceptions report code 2, the same code the retry's exception path reports.
                if (callback != null) {
                    callback.onFailed(exception, 2);
                }
                LogBuilder builder = LogBuilder.create("im");
                builder.putTag("im-flow", "sendMessageToNIM");
                builder.putDetail("flow-result", "exception");
                builder.putException(exception);
                if (peerUserInfo != null) {
                    builder.putDetail("opposite-uid", peerUserInfo.getAccount());
                    builder.putDetail("opposite-name", peerUserInfo.getName());
                }
                builder.send();
            }

            @Override
            public void onFailed(int code) {
                // Logging comes first, then the blocked notice, then the retry decision, so a 7101
                // failure is logged even when the retry later succeeds.
                LogBuilder builder = LogBuilder.create("im");
                builder.putTag("im-flow", "sendMessageToNIM");
                builder.putDetail("flow-result", "failed");
                builder.putDetail("result-code", code);
                if (blocked) {
                    builder.putDetail("result-msg", "user is blocked");
                }
                if (peerUserInfo != null) {
                    builder.putDetail("opposite-uid", peerUserInfo.getAccount());
                    builder.putDetail("opposite-name", peerUserInfo.getName());
                }
                builder.send();
                timber.log.Timber.tag("ImMessager").e("onFailed " + code);

                //被拉黑发送bloked notice
                if (blocked) {
                    sendBlockedNotice(message.getSessionId(), 8001);
                }

                // For code 7101 the same message is resent with resend set to true. Only that
                // retry's success, failure or exception reaches the callback.
                // Any other code goes to onFailed with a null exception.
                if (7101 == code) {
                    // With no service, the 7101 case ends without calling the callback.
                    if (msgService != null) {
                        msgService.sendMessage(message, true).setCallback(new RequestCallback<Void>() {

                            @Override
                            public void onSuccess(Void param) {
                                timber.log.Timber.tag("ImMessager").e("拉黑 onSuccess " + message.getStatus().getValue());
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                timber.log.Timber.tag("ImMessager").e("拉黑 onFailed " + message.getStatus().getValue());
                                if (callback != null) {
                                    callback.onFailed(null, code);
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {
                                timber.log.Timber.tag("ImMessager").e("拉黑 exception" + message.getStatus().getValue() + exception.getMessage());
                                if (callback != null) {
                                    callback.onFailed(exception, 2);
                                }
                            }
                        });
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(null, code);
                    }
                }
            }

        });
    }

    /**
     * Starts an asynchronous pay-chat check and returns true at once. The message is sent only
     * from callBackCheck when the code is 0. A null response never calls the callback; a nonzero
     * code and callBackError report their code to the callback.
     */
    public boolean checkPayChatAndSend(final IMMessage message, int haltsGame, String transId, final ImCallback<Object> callback) {

        // peerUserInfo.getAccount is read here, so a null peer throws before any check starts.
        payChatPresenter.checkPayChat(haltsGame, peerUserInfo.getAccount(), transId, new IPayChatPresenter.ViewCallBack() {
            @Override
            public void callBackCheck(PayChatCheckResp respData) {
                if (respData == null) {
                    return;
                }
                // Code 0 means the send may go ahead. A poke with haltsGame 4 and a nonempty
                // transId keeps that transId through sendMessageToNim. A chat message, or a poke
                // with an empty transId, goes through sendMessageWithoutPayCheck, which passes an
                // empty transId.
                if (respData.code == 0) {
                    // A returned pay-chat record adds its paid transaction id to the extension,
                    // which sendMessageToNim keeps next to the profile fields. The record is
                    // posted in a PayChatEvent whether or not it has an id.
                    if (respData != null && respData.payChat != null) {
                        Map<String, Object> rxt = message.getRemoteExtension();
                        if (rxt == null) {
                            rxt = new HashMap<>();
                        }
                        if (!TextUtils.isEmpty(respData.payChat.transId)) {
                            rxt.put("paidTransId", respData.payChat.transId);
                            message.setRemoteExtension(rxt);
                        }

                        EventBus.getDefault().post(new PayChatEvent(respData.payChat));
                    }
                    // The poke path returns before the analytics call, so only other sends are
                    // traced as message_send.
                    if (!TextUtils.isEmpty(transId) && haltsGame == 4) {
                        sendMessageToNim(message, transId, callback);
                        return;
                    } else {
                        sendMessageWithoutPayCheck(message, callback);
                    }

                    AnalyticsTracker.traceEventDetailed("message_send", 0L, 0L, "", "", 0L, "");
                } else {
                    LogBuilder builder = LogBuilder.create("im");
                    builder.putTag("im-flow", "sendMessage");
                    if (respData.code == 100003) {
                        builder.putDetail("flow-result", "pokeback level limited");
                    } else if (respData.code == 100001) {
                        builder.putDetail("flow-result", "pokeback msg count limited");
                    } else if (respData.code == 100002) {
                        builder.putDetail("flow-result", "pokeback stranger msg limited");
                    }
                    if (peerUserInfo != null) {
                        builder.putDetail("opposite-uid", peerUserInfo.getAccount());
                        builder.putDetail("opposite-name", peerUserInfo.getName());
                    }
                    builder.send();
                    if (callback != null) {
                        callback.onFailed(null, respData.code);
                    }
                }
            }

            @Override
            public void callBackError(int errorCode) {
                LogBuilder builder = LogBuilder.create("im");
                builder.putTag("im-flow", "sendMessage");
                builder.putDetail("flow-result", "verifyMsgAuth error");
                if (peerUserInfo != null) {
                    builder.putDetail("opposite-uid", peerUserInfo.getAccount());
                    builder.putDetail("opposite-name", peerUserInfo.getName());
                }
                builder.send();
                if (callback != null) {
                    callback.onFailed(null, errorCode);
                }
            }
        });
        return true;
    }

    /**
     * Null content posts nothing, and anything else is wrapped in a MessageContentChangedEvent for
     * subscribers.
     */
    public void postMessageEvent(final NIMMessageContent messageContent) {
        if (messageContent != null) {
            EventBus.getDefault().post(new MessageContentChangedEvent(messageContent));
        }

    }

}
