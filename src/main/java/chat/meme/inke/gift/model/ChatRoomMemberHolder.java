/*
 * Holds the views of one chat room member row and fills them from a member record: portrait,
 * nickname, ticket count, mute icon and follow button. bind is the entry point. updateMuteIcon and
 * updateFollowVisibility can also be called alone to refresh those two views after the member's
 * state changes, and both do nothing until a member is bound.
 */
package chat.meme.inke.gift.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.LoginSessionManager;

import ludoking.chat.R;

public class ChatRoomMemberHolder {

    final View itemView;
    final MeMeDraweeView portraitView;
    final TextView nameView;
    final TextView coinView;
    final ImageView muteButton;
    final ImageView followButton;
    public ChatRoomResp.ChatRoomData member;

    public ChatRoomMemberHolder(View itemView) {
        this.itemView = itemView;
        this.portraitView = itemView.findViewById(R.id.iv_portrait);
        this.nameView = itemView.findViewById(R.id.tv_name);
        this.coinView = itemView.findViewById(R.id.tv_coin);
        this.followButton = itemView.findViewById(R.id.iv_follow);
        this.muteButton = itemView.findViewById(R.id.btn_group_mute);
    }

    public void updateFollowVisibility() {
        if (member == null) {
            return;
        }
        long memberUid = member.uid;
        // The follow button is hidden on the signed-in user's own row and on members already
        // followed, and shown on every other row.
        boolean follow = LoginSessionManager.getUid() == memberUid
                || PersonalInfoHandler.isFollowed(memberUid);
        if (follow) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
    }

    public void bind(ChatRoomResp.ChatRoomData member) {
        this.member = member;
        if (portraitView == null) {
            return;
        }
        // Clearing the portrait first means a reused row does not keep showing the previous
        // member's image, even when the new member is null.
        portraitView.setImageDrawable(null);
        if (member != null) {
            ImageLoader.with(portraitView)
                    .load(member.portrait);
            nameView.setText(member.nick);
            coinView.setText(String.valueOf(member.ticket));
        }
        updateMuteIcon();
        updateFollowVisibility();
    }

    public void updateMuteIcon() {
        if (member == null) {
            return;
        }
        // mute 0 shows the off icon, and any other value shows the on icon.
        muteButton.setImageResource(member.mute == 0 ? R.drawable.mg_icon_mute_off : R.drawable.mg_icon_mute_on);
    }

}
