package chat.meme.inke.groupchat.listeners;

import chat.meme.inke.emoji.model.EmojiAnimModel;
import chat.meme.inke.groupchat.model.ChatRoomHelper;

/**
 * Receives group chat room events. Each method defaults to GroupChatCallBackDefaults, so an
 * implementer overrides only the events it handles.
 */
public interface GroupChatCallBack {
    default void onMute(long uid, int muteLevel) {
        GroupChatCallBackDefaults.$default$onMute(this, uid, muteLevel);
    }

    default void onQuit(long uid) {
        GroupChatCallBackDefaults.$default$onQuit(this, uid);
    }

    default void onApply(int applyCount) {
        GroupChatCallBackDefaults.$default$onApply(this, applyCount);
    }

    default void onRefuse(long uid) {
        GroupChatCallBackDefaults.$default$onRefuse(this, uid);
    }

    default void onEmoji(EmojiAnimModel notification) {
        GroupChatCallBackDefaults.$default$onEmoji(this, notification);
    }

    default void onBlock(long chatUid) {
        GroupChatCallBackDefaults.$default$onBlock(this, chatUid);
    }

    default void onContributorUpdate(ChatRoomHelper contributorPositionUpdateNotification) {
        GroupChatCallBackDefaults.$default$onContributorUpdate(this, contributorPositionUpdateNotification);
    }

    default void onAccept(long joinUid, int code, String message, String identity) {
        GroupChatCallBackDefaults.$default$onAccept(this, joinUid, code, message, identity);
    }

    default void onChangeTopic(int topicId) {
        GroupChatCallBackDefaults.$default$onChangeTopic(this, topicId);
    }

    default void onTicketUpdate(long ticketCount, long credit) {
        GroupChatCallBackDefaults.$default$onTicketUpdate(this, ticketCount, credit);
    }

    default void onChangeFrame(long chatUid, int frameStyle) {
        GroupChatCallBackDefaults.$default$onChangeFrame(this, chatUid, frameStyle);
    }
}
