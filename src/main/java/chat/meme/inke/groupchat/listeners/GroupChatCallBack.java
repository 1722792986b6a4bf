/*
 * Defines the group chat room events a listener can receive, covering membership, moderation,
 * emoji, topic, ticket and frame changes. Each default passes the listener itself and its
 * arguments to a static method that does nothing. So a class that implements this interface with
 * no overrides ignores every event.
 */
package chat.meme.inke.groupchat.listeners;

import chat.meme.inke.emoji.model.EmojiAnimModel;
import chat.meme.inke.groupchat.model.ChatRoomHelper;

/**
 * Receives group chat room events. Each method defaults to GroupChatCallBackDefaults, so an
 * implementer overrides only the events it handles.
 */
public interface GroupChatCallBack {
    /**
     * muteLevel is passed through unchanged, and GroupVideoGuestView reads 1 as muted.
     */
    default void onMute(long uid, int muteLevel) {
        GroupChatCallBackDefaults.onMute(this, uid, muteLevel);
    }

    default void onQuit(long uid) {
        GroupChatCallBackDefaults.onQuit(this, uid);
    }

    default void onApply(int applyCount) {
        GroupChatCallBackDefaults.onApply(this, applyCount);
    }

    default void onRefuse(long uid) {
        GroupChatCallBackDefaults.onRefuse(this, uid);
    }

    default void onEmoji(EmojiAnimModel notification) {
        GroupChatCallBackDefaults.onEmoji(this, notification);
    }

    default void onBlock(long chatUid) {
        GroupChatCallBackDefaults.onBlock(this, chatUid);
    }

    default void onContributorUpdate(ChatRoomHelper contributorPositionUpdateNotification) {
        GroupChatCallBackDefaults.onContributorUpdate(this, contributorPositionUpdateNotification);
    }

    /**
     * The join result arrives as a code, message and identity; GroupChatPipCallBack reads only
     * joinUid.
     */
    default void onAccept(long joinUid, int code, String message, String identity) {
        GroupChatCallBackDefaults.onAccept(this, joinUid, code, message, identity);
    }

    default void onChangeTopic(int topicId) {
        GroupChatCallBackDefaults.onChangeTopic(this, topicId);
    }

    /**
     * Both values are forwarded untouched to the matching static default.
     */
    default void onTicketUpdate(long ticketCount, long credit) {
        GroupChatCallBackDefaults.onTicketUpdate(this, ticketCount, credit);
    }

    default void onChangeFrame(long chatUid, int frameStyle) {
        GroupChatCallBackDefaults.onChangeFrame(this, chatUid, frameStyle);
    }
}
