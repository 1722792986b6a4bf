/*
 * Renders a game status change as a text message, choosing the text from the attachment model's
 * status. It then shows the send state with a progress bar, a failure icon and a read tag. Those
 * views are optional in the layout, so the send-state step is skipped when the progress bar or the
 * failure icon is absent.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import chat.meme.inke.im.mdouleImpl.GameAttachment;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.model.IMsgStatus;
import chat.meme.inke.im.userinfo.FollowedUserHelper;

import ludoking.chat.R;

public class ImGameTxtHolder extends ImStringMessageHolder {

    @BindView(R.id.msg_progress)
    ProgressBar msgProgress;

    @BindView(R.id.msg_fail_iv)
    View msgFailIv;

    @BindView(R.id.im_read_tag_view)
    TextView msgReadTagView;

    public ImGameTxtHolder(View v) {
        super(v);
    }

    @Override
    public void bindContent(IMessageContent messageContent, long preTime) {
        this.message = messageContent;
        FollowedUserHelper.fetchUserInfo(String.valueOf(messageContent.getUid()), avatarCallback);

        updateTimeLabel(preTime, messageContent.getCreateTime());
        if (messageContent.getMessageAttachment() == null) {
            return;
        }
        GameAttachment attachment = ((GameAttachment) messageContent.getMessageAttachment());
        if (attachment.getChatMessageModel() == null) {
            return;
        }

        // Statuses match those written by the invite buttons: 3 from refuse, 2 from cancel, 4 from
        // accept and 5 from expiry. 4, 5 and 6 share one ended text. Any other value leaves
        // whatever text the view already had.
        int status = attachment.getChatMessageModel().status;
        switch (status) {
            case 3:
                imContentTv.setText(R.string.interactive_reject);
                break;
            case 2:
                imContentTv.setText(R.string.interactive_cancel2);
                break;
            case 4:
            case 5:
            case 6:
                imContentTv.setText(R.string.interactive_end);
                break;
            default:
                break;
        }

        // This runs even when the status matched no case.
        updateSendStatus(messageContent);
    }

    private void updateSendStatus(IMessageContent messageContent) {
        if (msgProgress == null || msgFailIv == null) {
            return;
        }
        // Only success passes true to updatePaidLabel; sending and fail pass false. Any other
        // status leaves all three views unchanged.
        if (messageContent.getStatus() == IMsgStatus.sending) {
            msgProgress.setVisibility(View.VISIBLE);
            msgFailIv.setVisibility(View.GONE);
            updatePaidLabel(false, msgReadTagView);
        } else if (messageContent.getStatus() == IMsgStatus.success) {
            msgProgress.setVisibility(View.GONE);
            msgFailIv.setVisibility(View.GONE);
            updatePaidLabel(true, msgReadTagView);
        } else if (messageContent.getStatus() == IMsgStatus.fail) {
            msgProgress.setVisibility(View.GONE);
            msgFailIv.setVisibility(View.VISIBLE);
            updatePaidLabel(false, msgReadTagView);
        }
    }
}
