/*
 * Row for a red envelope message. bindContent shows the envelope text and starts an asynchronous
 * user-info fetch whose callback stores the sender and loads the avatar. It also installs a click
 * handler on the envelope background. The handler reads the expired flag, the sender info and the
 * envelope when tapped, so a later setExpired call takes effect on the next tap.
 */
package chat.meme.inke.im.viewholders;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.envelope.ImRedEnvelopeMessage;
import chat.meme.inke.im.envelope.RedEnvelopInfoActivity;
import chat.meme.inke.im.envelope.RedEnvelopeAttachment;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.view.CustomToast;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

public class ImRedEnvelopeMessageHolder extends ImBaseMessageHolder {
    @BindView(R.id.red_envelope_content)
    TextView desView;
    @BindView(R.id.red_envelope_bg)
    View redEnvelopeBg;

    /**
     * The envelope sent to RedEnvelopInfoActivity on tap; it is cleared when a bind has no
     * attachment.
     */
    private ImRedEnvelopeMessage envelopeMessage;
    /**
     * This flag is checked only inside the click handler, and true makes the tap show a toast
     * instead of opening the envelope.
     */
    private boolean expired;
    /**
     * userInfoListener fills this in, and the click handler reads its avatar and name for the
     * intent.
     */
    private MeMeUserInfo senderInfo;

    public ImRedEnvelopeMessageHolder(View itemView) {
        super(itemView);
    }

    FollowedUserHelper.UserInfoCallback userInfoListener = new FollowedUserHelper.UserInfoCallback() {
        @Override
        public void onUserInfo(MeMeUserInfo info) {
            senderInfo = info;
            ImageLoader.with(imPortrait).load(info.getAvatar());
        }
    };

    /**
     * A null envelope leaves the previous text in place.
     */
    private void showEnvelopeText(ImRedEnvelopeMessage info) {
        if (info == null) {
            return;
        }
        String envelopeContent = info.getContent();
        desView.setText(envelopeContent);
    }

    /**
     * A null attachment returns before user info, time label and click listener are set. The
     * background's listener and envelope from an earlier bind are cleared.
     */
    public void bindContent(IMessageContent message, long lastMessageTs) {
        this.message = message;
        if (message.getMessageAttachment() == null) {
            envelopeMessage = null;
            redEnvelopeBg.setOnClickListener(null);
            return;
        }
        if (message.getMessageAttachment() instanceof RedEnvelopeAttachment) {
            envelopeMessage =
                    ((RedEnvelopeAttachment) message.getMessageAttachment()).getMessage();
            if (envelopeMessage != null) {
                try {
                    // An exception while showing the text is printed, and the bind continues.
                    showEnvelopeText(envelopeMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        FollowedUserHelper.fetchUserInfo(String.valueOf(message.getUid()), userInfoListener);
        updateTimeLabel(lastMessageTs, message.getCreateTime());
        redEnvelopeBg.setOnClickListener((v) -> {
            if (expired) {
                CustomToast.makeText(BaseApplication.getContext(), R.string.envelope_notice2, Toast.LENGTH_SHORT).show();
                return;
            }
            // The sender account is parsed as a number and compared with the signed-in user's uid.
            // For example, account "1001" and own uid 1001 give isSend true.
            boolean isSend = Long.parseLong(((IMMessage) (message.getModule())).getFromAccount()) == PersonalInfoHandler.getUserInfo().getUid();
            Intent intent = new Intent(context, RedEnvelopInfoActivity.class);
            intent.putExtra("redEnvelopeAvatar", senderInfo.getAvatar());
            intent.putExtra("redEnvelopeNickname", senderInfo.getName());
            intent.putExtra("redEnvelopeSend", isSend);
            intent.putExtra("redEnvelopeInfo", envelopeMessage);
            context.startActivity(intent);
        });
    }

    /**
     * The flag is read when the envelope is tapped, so changing it needs no rebind.
     */
    public void setExpired(boolean expired) {
        this.expired = expired;
    }


}
