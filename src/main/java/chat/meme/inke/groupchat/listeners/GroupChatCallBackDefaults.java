package chat.meme.inke.groupchat.listeners;

import chat.meme.inke.emoji.model.EmojiAnimModel;
import chat.meme.inke.groupchat.model.ChatRoomHelper;

/**
 * Default bodies for GroupChatCallBack, one per event. Every one does nothing, so an implementer
 * that delegates here ignores that event. The _this argument is unused.
 */
public final class GroupChatCallBackDefaults {
    public static void $default$onMute(GroupChatCallBack _this, long uid, int muteLevel) {}

    public static void $default$onQuit(GroupChatCallBack _this, long uid) {}

    public static void $default$onApply(GroupChatCallBack _this, int applyCount) {}

    public static void $default$onRefuse(GroupChatCallBack _this, long uid) {}

    public static void $default$onEmoji(GroupChatCallBack _this, EmojiAnimModel notification) {}

    public static void $default$onBlock(GroupChatCallBack _this, long chatUid) {}

    public static void $default$onContributorUpdate(GroupChatCallBack _this, ChatRoomHelper contributorPositionUpdateNotification) {}

    public static void $default$onAccept(GroupChatCallBack _this, long joinUid, int code, String message, String identity) {}

    public static void $default$onChangeTopic(GroupChatCallBack _this, int topicId) {}

    public static void $default$onTicketUpdate(GroupChatCallBack _this, long ticketCount, long credit) {}

    public static void $default$onChangeFrame(GroupChatCallBack _this, long chatUid, int frameStyle) {}
}
