/*
 * Shows an outgoing text message, adding send status on top of ImStringMessageHolder. bindContent
 * fills in default text for poke messages that arrive empty, lets the parent render, then shows
 * progress, the failure icon, or the read label. Tapping the failure icon asks for confirmation
 * and then posts a MessageContentEvent with the bound message on the default EventBus for
 * resending.
 */
package chat.meme.inke.im.viewholders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.event.MessageContentEvent;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.model.IMsgStatus;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ImMyStringMessageHolder extends ImStringMessageHolder {
    @BindView(R.id.msg_progress)
    ProgressBar msgProgress;
    @BindView(R.id.msg_fail_iv)
    View msgFailIv;
    @BindView(R.id.im_read_tag_view)
    TextView msgReadTagView;

    public ImMyStringMessageHolder(View itemView) {
        super(itemView);
    }

    @OnClick
    public void clickResend() {
        // Cancel only closes the dialog; confirm posts the resend event.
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
                EventBus.getDefault().post(new MessageContentEvent(message));
            }
        });

        builder.show();
    }

    @Override
    public void bindContent(IMessageContent content, long nextUid) {
        // poke messages without text get the default poke text
        if ((content.getMessageUiContentType() == 14 || content.getMessageUiContentType() == 15) && TextUtils.isEmpty(content.getMessage())) {
            // setMessage changes the content object itself, so the default text stays on it after
            // this bind.
            content.setMessage(StreamingApplication.getInstance().getResources().getString(R.string.poke_message));
        }
        // The substitution happens before the parent binds, so the parent renders the filled-in
        // text.
        super.bindContent(content, nextUid);
        updateStatus(content);
    }

    /**
     * Sending hides msgFailIv. Statuses other than these three change nothing here.
     */
    private void updateStatus(IMessageContent content) {
        // Only send status is handled here; text messages have no attachment-failure state.
        if (content.getStatus() == IMsgStatus.sending) {
            msgProgress.setVisibility(View.VISIBLE);
            msgFailIv.setVisibility(View.GONE);
            updatePaidLabel(false, msgReadTagView);
        } else if (content.getStatus() == IMsgStatus.success) {
            msgProgress.setVisibility(View.GONE);
            msgFailIv.setVisibility(View.GONE);
            updatePaidLabel(true, msgReadTagView);
        } else if (content.getStatus() == IMsgStatus.fail) {
            msgProgress.setVisibility(View.GONE);
            msgFailIv.setVisibility(View.VISIBLE);
            updatePaidLabel(false, msgReadTagView);
        }
    }
}
