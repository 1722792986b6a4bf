/*
 * Row for a poke message. bindContent records the message, updates the send status and paid label,
 * and fetches the sender's avatar and name asynchronously. When a PokeAttachment with data is
 * present it shows the poke description and icon, and it sets the time label last. A tap on the
 * fail icon asks for confirmation, then posts a MessageContentEvent with the stored message.
 */
package chat.meme.inke.im.viewholders;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.event.MessageContentEvent;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.mdouleImpl.PokeAttachment;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.model.IMsgStatus;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.view.GiftIconView;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ImPokePayedMessageHolder extends ImBaseMessageHolder {
    @BindView(R.id.item_im_gift_nick)
    TextView nickView;
    @BindView(R.id.item_im_gift_desc)
    TextView desView;
    @BindView(R.id.item_im_gift_icon)
    GiftIconView giftView;
    @BindView(R.id.msg_progress)
    ProgressBar msgProgress;
    @BindView(R.id.msg_fail_iv)
    View msgFailIv;

    @BindView(R.id.item_view_root)
    View viewRoot;
    /**
     * This view is bound as optional, so it is null when the layout has no read tag view;
     * updatePaidLabel receives it as is.
     */
    @BindView(R.id.im_read_tag_view)
    TextView msgReadTagView;

    public ImPokePayedMessageHolder(View itemView) {
        super(itemView);
    }

    /**
     * The same callback instance is reused for every bind, and it fills imPortrait and nickView
     * whenever FollowedUserHelper answers.
     */
    FollowedUserHelper.UserInfoCallback userInfoCallback = new FollowedUserHelper.UserInfoCallback() {
        @Override
        public void onUserInfo(MeMeUserInfo info) {
            ImageLoader.with(imPortrait).load(info.getAvatar());
            nickView.setText(info.getName());
        }
    };

    /**
     * Sending shows progress and hides the fail icon. Success hides both and fail shows
     * the fail icon. The paid label is true only on success, and other statuses change nothing.
     */
    private void updateStatus(IMessageContent message) {
        if (message.getStatus() == IMsgStatus.sending) {
            msgProgress.setVisibility(View.VISIBLE);
            msgFailIv.setVisibility(View.GONE);
            updatePaidLabel(false, msgReadTagView);
        } else if (message.getStatus() == IMsgStatus.success) {
            msgProgress.setVisibility(View.GONE);
            msgFailIv.setVisibility(View.GONE);
            updatePaidLabel(true, msgReadTagView);
        } else if (message.getStatus() == IMsgStatus.fail) {
            msgProgress.setVisibility(View.GONE);
            msgFailIv.setVisibility(View.VISIBLE);
            updatePaidLabel(false, msgReadTagView);
        }

    }

    @SuppressLint("StringFormatInvalid")
    private void showPokeText(PokeBean info) {
        // A null poke leaves the previous description and icon in place.
        if (info == null) {
            return;
        }
        // The fields of info are never read, so the description and icon are the same for every
        // poke.
        desView.setText(StreamingApplication.getInstance().getString(R.string.poke_pokeback_passionate, ""));
        Drawable drawable = itemView.getContext().getResources().getDrawable(R.drawable.im_gift_chuo);
        giftView.setImageDrawable(drawable);
    }

    @OnClick(R.id.msg_fail_iv)
    public void clickResend() {
        // Cancel does nothing. Confirm posts a MessageContentEvent with the holder's current
        // message, so the resend acts on whatever message was bound last.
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

    public void bindContent(IMessageContent message, long lastMessageTs) {
        this.message = message;
        // The status is set before the attachment check, so it is updated even when the method
        // returns early.
        updateStatus(this.message);
        FollowedUserHelper.fetchUserInfo(String.valueOf(message.getUid()), userInfoCallback);
        if (message.getMessageAttachment() == null) {
            // Returning here also skips the time label.
            return;
        }
        // An attachment of another type skips the text but still reaches the time label.
        if (message.getMessageAttachment() instanceof PokeAttachment) {
            PokeBean msg = ((PokeAttachment) message.getMessageAttachment()).getMessage();
            if (msg != null) {
                try {
                    showPokeText(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        updateTimeLabel(lastMessageTs, message.getCreateTime());
    }

}
