package chat.meme.inke.im;

import chat.meme.inke.im.mdouleImpl.NIMMessageContent;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

/**
 * Handles the forced resend that SendMessageCallback starts after code 7101. Success and failure
 * are reported back by marking the message status and calling the caller's callback. An
 * exception is logged and passed on to the caller's callback.
 */
class ResendMessageCallback implements RequestCallback<Void> {

    final SendMessageCallback sender;

    ResendMessageCallback(SendMessageCallback sender) {
        this.sender = sender;
    }

    @Override
    public void onSuccess(Void param) {
        timber.log.Timber.tag("ImMessager").e("拉黑 onSuccess " + this.sender.message.getStatus().getValue());
        if (sender.messager.uiCallback != null) {
            // The status is set only when a UI is attached, so without a UI the message object
            // keeps its previous status.
            sender.message.setStatus(MsgStatusEnum.success);
            sender.messager.uiCallback.onStatusChange(new NIMMessageContent(sender.message));
        }
        if (sender.callback != null)
            sender.callback.onSuccess(null);
    }

    @Override
    public void onFailed(int code) {
        timber.log.Timber.tag("ImMessager").e("拉黑 onFailed " + this.sender.message.getStatus().getValue());
        if (sender.messager.uiCallback != null) {
            sender.message.setStatus(MsgStatusEnum.fail);
            sender.messager.uiCallback.onStatusChange(new NIMMessageContent(sender.message));
        }
        if (sender.callback != null)
            sender.callback.onFailed(null, code);
    }

    @Override
    public void onException(Throwable exception) {
        timber.log.Timber.tag("ImMessager").e("拉黑 exception" + sender.message.getStatus().getValue() + exception.getMessage());
        if (sender.callback != null)
            sender.callback.onFailed(exception, 2);
    }
}
