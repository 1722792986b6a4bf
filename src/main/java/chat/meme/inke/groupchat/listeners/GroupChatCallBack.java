package chat.meme.inke.groupchat.listeners;

import chat.meme.inke.emoji.model.EmojiAnimModel;
import chat.meme.inke.groupchat.model.ChatRoomHelper;

/**
 * Receives group chat room events. Implementers must supply all eleven methods, delegating ignored
 * ones to GroupChatCallBackDefaults.
 */
public interface GroupChatCallBack {
    void onMute(long uid, int muteLevel);

    void onQuit(long uid);

    void onApply(int applyCount);

    void onRefuse(long uid);

    void onEmoji(EmojiAnimModel notification);

    void onBlock(long chatUid);

    void onContributorUpdate(ChatRoomHelper contributorPositionUpdateNotification);

    void onAccept(long joinUid, int code, String message, String identity);

    void onChangeTopic(int topicId);

    void onTicketUpdate(long ticketCount, long credit);

    void onChangeFrame(long chatUid, int frameStyle);
}
