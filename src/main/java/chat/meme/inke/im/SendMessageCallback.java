/*
 * Handles the outcome of a message sent by ImMessager.sendMessageWithTransIdToNIM, reading the
 * messager's package fields. On success, a message of type value 100 whose game model status is 1
 * is registered in the invite view model when it belongs to the current conversation, then success
 * is reported. On failure it logs and adds a blocked notice when the blocked flag is set. Code
 * 7101 triggers a forced resend reported by ResendMessageCallback; other codes refresh the UI
 * status and report the code. Exceptions report code 2 and are logged.
 */
package chat.meme.inke.im;

import android.text.TextUtils;

import chat.meme.inke.im.base.ImCallback;
import chat.meme.inke.im.mdouleImpl.GameAttachment;
import chat.meme.inke.im.mdouleImpl.NIMMessageContent;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

class SendMessageCallback implements RequestCallback<Void> {
    final ImMessager messager;
    final IMMessage message;
    /**
     * The caller's callback; it may be null, and every use checks for that.
     */
    final ImCallback callback;
    final boolean blocked;

    SendMessageCallback(ImMessager messager, IMMessage message, ImCallback callback, boolean blocked) {
        this.messager = messager;
        this.message = message;
        this.callback = callback;
        this.blocked = blocked;
    }

    @Override
    public void onSuccess(Void param) {
        // 100: 游戏消息类型
        if (message.getMsgType().getValue() == 100) {
            boolean isEnableSend = message.getAttachment() != null && message.getAttachment() instanceof GameAttachment
                    && ((GameAttachment) message.getAttachment()).getChatMessageModel() != null
                    && ((GameAttachment) message.getAttachment()).getChatMessageModel().status == 1;
            if (messager.gameInviteVm != null) {
                // The invite is registered only when the message's session id equals this
                // messager's opposite account.
                if (messager.userInfo != null && TextUtils.equals(message.getSessionId(), String.valueOf(messager.userInfo.getAccount()))) {
                    if (isEnableSend) {
                        messager.gameInviteVm.addMessage(message);
                    }
                }
            }
        }
        if (callback != null)
            callback.onSuccess(null);
    }

    @Override
    public void onFailed(int code) {
        LogBuilder builder = LogBuilder.create("im");
        builder.putTag("im-flow", "sendMessageToNIM");
        builder.putDetail("flow-result", "failed");
        builder.putDetail("result-code", code);
        if (blocked) {
            builder.putDetail("result-msg", "user is blocked");
        }
        if (messager.userInfo != null) {
            builder.putDetail("opposite-uid", messager.userInfo.getAccount());
            builder.putDetail("opposite-name", messager.userInfo.getName());
        }
        builder.send();

        timber.log.Timber.tag("ImMessager").e("onFailed " + code);
        if (blocked) {
            messager.sendBlockedNotice(message.getSessionId(), 8001);
        }
        // On 7101 the message is sent again with the second argument true. The UI status update
        // and the caller's callback are left out here; ResendMessageCallback reports the resend's
        // outcome instead.
        if (7101 == code) {
            //强制发送
            if (messager.msgService != null) {
                messager.msgService.sendMessage(message, true).setCallback(new ResendMessageCallback(this));
            }
        } else {
            if (messager.uiCallback != null) {
                messager.uiCallback.onStatusChange(new NIMMessageContent(message));
            }
            if (callback != null)
                callback.onFailed(null, code);
        }
    }

    @Override
    public void onException(Throwable exception) {
        timber.log.Timber.e(exception);
        if (blocked) {
            messager.sendBlockedNotice(message.getSessionId(), 8001);
        }
        // Exceptions reach the caller as failure code 2.
        if (callback != null)
            callback.onFailed(exception, 2);
        LogBuilder builder = LogBuilder.create("im");
        builder.putTag("im-flow", "sendMessageToNIM");
        builder.putDetail("flow-result", "exception");
        builder.putException(exception);
        if (messager.userInfo != null) {
            builder.putDetail("opposite-uid", messager.userInfo.getAccount());
            builder.putDetail("opposite-name", messager.userInfo.getName());
        }
        builder.send();
    }
}
