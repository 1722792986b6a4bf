/*
 * Holder for emoji message rows. bindMessage stores the message, looks up the emoji id through
 * LiveRoomResourceHelper to get an image, and loads the sender's avatar through the base callback.
 * It then updates the time label against the previous message's creation time.
 */
package chat.meme.inke.im.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.im.model.EmojiAttachment;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.model.ImEmojiMessage;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.party.live.model.PartyEmojResListResp;

import ludoking.chat.R;

public class ImEmojiMessageHolder extends ImBaseMessageHolder {
    @BindView(R.id.item_emoji_icon_view)
    MeMeDraweeView meMeDraweeView;

    /**
     * These fields use the same ids as the base fields and hide them. The base methods keep using
     * the base fields, which the base binding fills separately.
     */
    @BindView(R.id.im_portrait_iv)
    MeMeDraweeView imPortrait;

    @BindView(R.id.im_time_layout)
    ViewGroup imTimeLayout;

    public ImEmojiMessageHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * preCreatedTime is the previous row's creation time in milliseconds, which drives the
     * five-minute time label rule.
     */
    public void bindMessage(IMessageContent message, long preCreatedTime) {
        this.message = message;
        if (message.getMessageAttachment() instanceof EmojiAttachment) {
            EmojiAttachment attachment = (EmojiAttachment) message.getMessageAttachment();
            ImEmojiMessage emojiMessage = attachment.getMessage();
            if (emojiMessage != null) {
                PartyEmojResListResp.EmojiResList emojiResList = LiveRoomResourceHelper.getInstance().getEmojiResList(emojiMessage.emojId);
                // If the id is unknown or has no pic2 URL, a bundled drawable is shown instead. If
                // the attachment is not an emoji or has no message, the image view is left
                // unchanged.
                if (emojiResList == null || TextUtils.isEmpty(emojiResList.pic2)) {
                    ImageLoader.with(meMeDraweeView).loadResource(R.drawable.mepet_img_success);
                } else {
                    ImageLoader.with(meMeDraweeView).loadUrl(emojiResList.pic2);
                }
            }
        }
        // The avatar and the time label are updated for every message, even when the attachment is
        // not an emoji.
        FollowedUserHelper.fetchUserInfo(String.valueOf(message.getUid()), avatarCallback);
        updateTimeLabel(preCreatedTime, message.getCreateTime());
    }

}
