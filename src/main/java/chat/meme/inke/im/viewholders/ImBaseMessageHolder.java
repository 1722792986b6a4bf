/*
 * Base RecyclerView holder for chat message rows. It binds optional portrait and time views and
 * provides helpers that subclasses call while binding: a timestamp shown when a message follows
 * the previous one by more than five minutes, a paid-message label, and avatar and profile lookups
 * through FollowedUserHelper. Subclasses must set message first, because isPaidTransaction,
 * updatePaidLabel and the profile callback read it without a null check. Tapping the portrait
 * fetches the sender's info and opens their profile unless the sender is the current user.
 */
package chat.meme.inke.im.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.im.utils.TimeFormatUtils;
import chat.meme.inke.im.video.OnAttachmentProgressListener;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;

import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

public abstract class ImBaseMessageHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.im_portrait_iv)
    MeMeDraweeView imPortrait;
    @BindView(R.id.im_timer_tv)
    TextView imTimerTv;
    @BindView(R.id.im_time_layout)
    ViewGroup imTimeLayout;

    IMessageContent message;
    Context context;

    OnAttachmentProgressListener attachmentListener;

    /**
     * Subclasses pass this callback when binding a row. It loads the returned avatar into the
     * portrait view.
     */
    FollowedUserHelper.UserInfoCallback avatarCallback = new FollowedUserHelper.UserInfoCallback() {
        @Override
        public void onUserInfo(MeMeUserInfo userInfo) {
            ImageLoader.with(imPortrait).loadAvatar(userInfo.getAvatar());
        }
    };

    FollowedUserHelper.UserInfoCallback profileCallback = new FollowedUserHelper.UserInfoCallback() {
        @Override
        public void onUserInfo(MeMeUserInfo userInfo) {
            // The message is read when the callback runs, so the comparison uses the message bound
            // at that moment. A user's own messages never open a profile.
            if(message.getUid() != PersonalInfoHandler.getUserInfo().getUid()){
                GeneralUserInfoActivity.start(context, userInfo.getAccount());
            }
        }
    };


    public ImBaseMessageHolder(View itemView) {
        super(itemView);
        // The base binding treats these views as optional, so a layout without them leaves the
        // fields null. That is why the constructor and updateTimeLabel check for null.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        if (imPortrait != null) {
            imPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickPortrait();
                }
            });
        }
    }

    /**
     * A message counts as paid when the remote extension holds a non-empty "paidTransId". The cast
     * throws ClassCastException if that value is not a CharSequence.
     */
    public boolean isPaidTransaction(){
        return message.getRemoteExtension() != null
                && message.getRemoteExtension().get("paidTransId") != null
                && !TextUtils.isEmpty((CharSequence) message.getRemoteExtension().get("paidTransId"));
    }

    public void setAttachmentProgressListener(OnAttachmentProgressListener attachmentProgressListener) {
        this.attachmentListener = attachmentProgressListener;
    }

    /**
     * When disabled, the label is hidden. When enabled, read messages get one colour and string
     * and unread messages get another.
     */
    public void updatePaidLabel(boolean enabled, TextView paidLabel) {
        if (paidLabel == null) {
            return;
        }
        paidLabel.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if(!enabled){
            return;
        }
        if(message.isReaded()){
            paidLabel.setTextColor(itemView.getResources().getColor(R.color.color_323c3c3c));
            paidLabel.setText(R.string.Paid_private_read);
        }else {
            paidLabel.setTextColor(itemView.getResources().getColor(R.color.color_2a95ff));
            paidLabel.setText(R.string.Paid_private_delivered);
        }
    }

    public void clickPortrait() {
        if(message != null){
            FollowedUserHelper.fetchUserInfo(String.valueOf(message.getUid()), profileCallback);
        }
    }

    public void updateTimeLabel(long preCreatedTime, long currentCreatedTime) {
        if (imTimerTv == null || imTimeLayout == null) {
            return;
        }
        // toMinutes truncates, so the label needs a gap of at least 6 whole minutes. For example,
        // 360000 ms gives 6 and the label shows, while 359999 ms gives 5 and it hides. A negative
        // delta also hides it.
        long deltaTime = currentCreatedTime - preCreatedTime;
        long minute = TimeUnit.MILLISECONDS.toMinutes(deltaTime);
        if (minute > 5) {
            imTimerTv.setText(TimeFormatUtils.formatTime(currentCreatedTime, true));
            imTimeLayout.setVisibility(View.VISIBLE);
        } else {
            imTimeLayout.setVisibility(View.GONE);
        }
        // The background is set on every call, whether or not the label is visible.
        imTimerTv.setBackgroundResource(R.drawable.bg_im_message_notice_paid);
    }
}
