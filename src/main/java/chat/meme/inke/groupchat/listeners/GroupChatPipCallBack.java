/*
 * Turns room events about the logged-in user into picture-in-picture state changes: an accepted
 * join sets state 1, and a block, quit or refusal sets state 2. updatePipState drops events about
 * other users. Every other event is passed to the no-op defaults, so this callback changes nothing
 * else.
 */
package chat.meme.inke.groupchat.listeners;

import chat.meme.inke.emoji.model.EmojiAnimModel;
import chat.meme.inke.groupchat.model.ChatRoomHelper;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.pip.PipManager;

public class GroupChatPipCallBack implements GroupChatCallBack {
    // Only events concerning the current user change the picture-in-picture state
    private void updatePipState(long uid, int state) {
        // The uid is compared with the one from PersonalInfoHandler; for example, a quit by
        // another member leaves PipManager untouched.
        if (uid == PersonalInfoHandler.getUserInfo().getUid()) {
            PipManager.getInstance().updateState(state);
        }
    }

    @Override
    public void onAccept(long joinUid, int code, String message, String identity) {
        // The result code, message and identity are ignored, so any accept for the current user
        // sets 1, whatever code it carries.
        updatePipState(joinUid, 1);
    }

    @Override
    public void onBlock(long uid) {
        updatePipState(uid, 2);
    }

    @Override
    public void onQuit(long uid) {
        updatePipState(uid, 2);
    }

    @Override
    public void onRefuse(long uid) {
        updatePipState(uid, 2);
    }

    /**
     * These remaining overrides only repeat what the interface defaults already do.
     */
    @Override
    public void onApply(int applyCount) {
        GroupChatCallBackDefaults.onApply(this, applyCount);
    }

    @Override
    public void onChangeFrame(long chatUid, int frameStyle) {
        GroupChatCallBackDefaults.onChangeFrame(this, chatUid, frameStyle);
    }

    @Override
    public void onChangeTopic(int topicId) {
        GroupChatCallBackDefaults.onChangeTopic(this, topicId);
    }

    @Override
    public void onContributorUpdate(ChatRoomHelper contributorPositionUpdateNotification) {
        GroupChatCallBackDefaults.onContributorUpdate(this, contributorPositionUpdateNotification);
    }

    @Override
    public void onEmoji(EmojiAnimModel notification) {
        GroupChatCallBackDefaults.onEmoji(this, notification);
    }

    @Override
    public void onMute(long uid, int muteLevel) {
        GroupChatCallBackDefaults.onMute(this, uid, muteLevel);
    }

    @Override
    public void onTicketUpdate(long ticketCount, long credit) {
        GroupChatCallBackDefaults.onTicketUpdate(this, ticketCount, credit);
    }
}
