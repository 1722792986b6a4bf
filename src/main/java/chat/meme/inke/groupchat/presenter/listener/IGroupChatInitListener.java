package chat.meme.inke.groupchat.presenter.listener;

import chat.meme.inke.groupchat.protocol.ChatRoomResp;

/**
 * Callbacks from the group chat view to its host; GroupChatInitListenerDefaults holds no-op
 * versions of five of them.
 */
public interface IGroupChatInitListener {

    void onGetGroupChatHeight(int height);

    void onChatClick(ChatRoomResp.ChatRoomData data, boolean needMute);

    void onEmptyChatClick();

    void onRequestToJoin();

    void onLeaveAgoraVideo();

    boolean isAllMute();

    void onShowEmojiIcon(boolean show);

    void onJoinVoice(boolean isSetMuted, long agoraUid);

    void onSeatViewLocationChange(int y);

    void onJoinAgoraVideo();
}
