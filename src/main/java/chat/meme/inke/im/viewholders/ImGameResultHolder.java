/*
 * Shows a finished chat game: the game icon and name, the opponent's avatar, a score text, and a
 * win or lose label with a matching background. bindMessage fetches the sender's avatar through
 * the inherited callback and the opponent's separately by the model's oppUid. With no attachment
 * or game model it stops after the time label and leaves the game views unchanged.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import chat.meme.inke.game.chat.ImGameMessageModel;
import chat.meme.inke.im.mdouleImpl.GameAttachment;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;

import ludoking.chat.R;

/**
 * 小游戏结果ViewHolder
 */
public class ImGameResultHolder extends ImBaseMessageHolder {

    @BindView(R.id.im_game_result_cover_view)
    MeMeDraweeView coverView;

    @BindView(R.id.im_game_result_name_view)
    TextView nameView;

    @BindView(R.id.im_game_result_view)
    TextView resultView;

    @BindView(R.id.im_game_result_other_portrait_iv)
    MeMeDraweeView otherPortraitView;

    @BindView(R.id.im_game_result_score_view)
    TextView scoreView;

    private ImGameMessageModel gameModel;

    public ImGameResultHolder(View v) {
        super(v);
    }

    public void bindMessage(IMessageContent messageContent, long preTime) {
        this.message = messageContent;
        FollowedUserHelper.fetchUserInfo(String.valueOf(messageContent.getUid()), avatarCallback);

        updateTimeLabel(preTime, messageContent.getCreateTime());
        if (messageContent.getMessageAttachment() == null) {
            return;
        }
        GameAttachment attachment = (GameAttachment) messageContent.getMessageAttachment();
        if (attachment.getChatMessageModel() == null) {
            return;
        }

        gameModel = attachment.getChatMessageModel();
        if (gameModel != null) {
            ImageLoader.load(coverView).url(gameModel.privateIcon);
            nameView.setText(gameModel.gameName);

            // The opponent comes from the model's oppUid, which can differ from the message sender
            // whose avatar is loaded above.
            FollowedUserHelper.fetchUserInfo(String.valueOf(gameModel.oppUid), new FollowedUserHelper.UserInfoCallback() {
                @Override
                public void onUserInfo(MeMeUserInfo meMeUserInfo) {
                    ImageLoader.load(otherPortraitView).url(meMeUserInfo.getAvatar());
                }
            });

            scoreView.setText(gameModel.recordScore);
            // isWin picks both the label text and its background, so the two always agree.
            if (gameModel.isWin) {
                resultView.setText(R.string.interactive_gamerecord3);
                resultView.setBackgroundResource(R.drawable.bg_im_game_win);
            } else {
                resultView.setText(R.string.interactive_gamerecord2);
                resultView.setBackgroundResource(R.drawable.bg_im_game_lose);
            }
        }
    }
}
