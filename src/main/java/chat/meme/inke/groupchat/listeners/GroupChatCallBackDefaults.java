/*
 * Holds the static bodies that the GroupChatCallBack defaults call. Implementers can also call
 * them explicitly, so calling a method here behaves the same as inheriting the default.
 */
package chat.meme.inke.groupchat.listeners;

import chat.meme.inke.emoji.model.EmojiAnimModel;
import chat.meme.inke.groupchat.model.ChatRoomHelper;

/**
 * Default bodies for GroupChatCallBack, one per event. Every one does nothing, so an implementer
 * that delegates here ignores that event. The groupChatCallBack argument is unused.
 */
public final class GroupChatCallBackDefaults {
    /**
     * Mute events are dropped here, and GroupVideoGuestView overrides onMute so it can update its
     * tile.
     */
    public static void onMute(GroupChatCallBack groupChatCallBack, long uid, int muteLevel) {}

    public static void onQuit(GroupChatCallBack groupChatCallBack, long uid) {}

    public static void onApply(GroupChatCallBack groupChatCallBack, int applyCount) {}

    public static void onRefuse(GroupChatCallBack groupChatCallBack, long uid) {}

    public static void onEmoji(GroupChatCallBack groupChatCallBack, EmojiAnimModel notification) {}

    public static void onBlock(GroupChatCallBack groupChatCallBack, long chatUid) {}

    public static void onContributorUpdate(GroupChatCallBack groupChatCallBack, ChatRoomHelper contributorPositionUpdateNotification) {}

    /**
     * Join results are discarded here; GroupChatPipCallBack overrides onAccept instead of
     * delegating.
     */
    public static void onAccept(GroupChatCallBack groupChatCallBack, long joinUid, int code, String message, String identity) {}

    public static void onChangeTopic(GroupChatCallBack groupChatCallBack, int topicId) {}

    public static void onTicketUpdate(GroupChatCallBack groupChatCallBack, long ticketCount, long credit) {}

    public static void onChangeFrame(GroupChatCallBack groupChatCallBack, long chatUid, int frameStyle) {}
}
