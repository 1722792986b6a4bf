/*
 * Renders notice rows in the chat list and lets a tap on the notice lift a block. bindNotice
 * stores the message and picks the text by the message's UI content type. clickNotice later reads
 * that stored message and takes the peer uid from the IM message's local extension. For type 5 it
 * asks ImNetworkManager to remove that uid from the blacklist, and a successful removal posts a
 * TitleEvent carrying the uid on the default EventBus.
 */
package chat.meme.inke.im.viewholders;

import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.inke.event.TitleEvent;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.utils.SpanBuilder;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import util.log.Logger;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 通知类消息
 */

public class ImNoticeMessageHolder extends ImBaseMessageHolder {

    @BindView(R.id.notice_tv)
    TextView noticeTv;

    /**
     * The generated binding resolves these colours. The white one frames the head and tail of the
     * type 5 notice, and the hint colour is used for its middle part.
     */
    @BindColor(R.color.white)
    int noticeTextColor;
    @BindColor(R.color.new_text_hint_color)
    int noticeTextHintColor;

    public ImNoticeMessageHolder(View root) {
        super(root);
    }

    @OnClick(R.id.notice_tv)
    public void clickNotice() {
        try {
            // A missing local extension or a missing uid key throws here and lands in the catch
            // below, so the tap only logs.
            final String uid = ((IMMessage) message.getModule()).getLocalExtension().get("CUSTOM_MESSAGE_LOCAL_TYPE_UID").toString();
            Logger.d("clickNotice" + message.getMessageUiContentType() + ",isInBlackList:" + ImNetworkManager.isInBlackList(uid));
            Logger.d("isInBlackList:" + uid);
            // Both conditions must hold, so a type 5 row whose uid is no longer blacklisted does
            // nothing when tapped.
            if (message.getMessageUiContentType() == 5 && ImNetworkManager.isInBlackList(uid)) {
                Logger.d("clickNotice in");
                ImNetworkManager.removeFromBlackList(uid, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Logger.d("onSuccess");
                        // The event is posted only on success; the failure and exception callbacks
                        // just log.
                        EventBus.getDefault().post(new TitleEvent(uid));

                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.d("onFailed:" + code);

                    }

                    @Override
                    public void onException(Throwable exception) {
                        Logger.e(exception);
                    }
                });
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public void bindNotice(IMessageContent message, long lastMessageTs) {
        this.message = message;
        // Type 5 gets three spans in the order head, hint, tail. Type 6 gets the plain unblocked
        // tip, and any other type leaves the current text of noticeTv untouched.
        switch (message.getMessageUiContentType()) {
            case 5:
                SpanBuilder sb = new SpanBuilder();
                sb.openSpan(new ForegroundColorSpan(noticeTextColor));
                sb.appendString(context.getString(R.string.blocked_notice_head));
                sb.closeSpan();
                sb.openSpan(new ForegroundColorSpan(noticeTextHintColor));
                sb.appendString(context.getString(R.string.blocked_notice_hint));
                sb.closeSpan();
                sb.openSpan(new ForegroundColorSpan(noticeTextColor));
                sb.appendString(context.getString(R.string.blocked_notice_tail));
                sb.closeSpan();
                noticeTv.setText(sb.build());
                break;
            case 6:
                noticeTv.setText(context.getString(R.string.unblocked_tip));
                break;
            default:
                break;
        }
    }
}
