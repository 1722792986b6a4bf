/*
 * Shows an outgoing image message, adding send-status UI on top of ImImageMessageHolder's image
 * rendering. bindContent lets the parent draw the image first, then updateStatus shows progress,
 * the failure icon, or the read label. If the attachment failed, it dims the image and shows the
 * expired notice. Tapping the failure icon asks for confirmation and then posts a
 * MessageContentEvent with the bound message on the default EventBus, where a subscriber handles
 * the resend.
 */
package chat.meme.inke.im.viewholders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.inke.event.MessageContentEvent;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.model.IMsgStatus;

import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ImMyImageMessageHolder extends ImImageMessageHolder {
    @BindView(R.id.msg_progress)
    ProgressBar msgProgress;
    @BindView(R.id.msg_fail_iv)
    View msgFailIv;
    @BindView(R.id.im_read_tag_view)
    TextView msgReadTagView;
    @BindView(R.id.im_content_expired_view)
    LinearLayout imVideoExpiredView;

    public ImMyImageMessageHolder(View itemView) {
        super(itemView);
    }

    /**
     * The dialog does nothing on cancel; confirming hands the message off through the event bus.
     */
    @OnClick
    public void clickResend() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.im_resend_message);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the message bound when the button is pressed, not when the dialog was
                // built.
                EventBus.getDefault().post(new MessageContentEvent(message));
            }
        });

        builder.show();
    }

    @Override
    public void bindContent(IMessageContent content, long nextUid) {
        super.bindContent(content, nextUid);
        // Runs after the parent's bind, so the status display wins over whatever the parent drew.
        updateStatus(content);
    }

    /**
     * The attachment-failure branch is reached only when the status is none of sending, success or
     * fail. It requires the module to be an IMMessage. Sending hides msgFailIv.
     */
    private void updateStatus(IMessageContent content) {
        // Alpha and the expired notice are reset on every bind because holders are recycled;
        // otherwise a dimmed image from an earlier item would carry over.
        imImage.setAlpha(1f);
        imVideoExpiredView.setVisibility(View.GONE);
        if (content.getStatus() == IMsgStatus.sending) {
            msgProgress.setVisibility(View.VISIBLE);
            msgFailIv.setVisibility(View.GONE);
            // The read label is passed true only for a successful send.
            updatePaidLabel(false, msgReadTagView);
        } else if (content.getStatus() == IMsgStatus.success) {
            msgProgress.setVisibility(View.GONE);
            msgFailIv.setVisibility(View.GONE);
            updatePaidLabel(true, msgReadTagView);
        } else if (content.getStatus() == IMsgStatus.fail) {
            msgProgress.setVisibility(View.GONE);
            msgFailIv.setVisibility(View.VISIBLE);
            updatePaidLabel(false, msgReadTagView);
        } else if (((IMMessage) content.getModule()).getAttachStatus() == AttachStatusEnum.fail) {
            // 0.4 alpha dims the failed image behind the expired notice.
            imImage.setAlpha(0.4f);
            imVideoExpiredView.setVisibility(View.VISIBLE);
        }
    }
}
