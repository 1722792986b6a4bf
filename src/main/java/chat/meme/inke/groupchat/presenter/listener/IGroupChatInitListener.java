package chat.meme.inke.groupchat.presenter.listener;

import chat.meme.inke.groupchat.protocol.ChatRoomResp;

/**
 * Callbacks from the group chat view to its host; GroupChatInitListenerDefaults holds the no-op
 * bodies of the five default ones.
 */
public interface IGroupChatInitListener {

    void onGetGroupChatHeight(int height);

    void onChatClick(ChatRoomResp.ChatRoomData data, boolean needMute);

    void onEmptyChatClick();

    default void onRequestToJoin() { GroupChatInitListenerDefaults.onRequestToJoin(this); }

    default void onLeaveAgoraVideo() { GroupChatInitListenerDefaults.onLeaveAgoraVideo(this); }

    default boolean isAllMute() { return GroupChatInitListenerDefaults.isAllMute(this); }

    default void onShowEmojiIcon(boolean show) { GroupChatInitListenerDefaults.onShowEmojiIcon(this, show); }

    void onJoinVoice(boolean isSetMuted, long agoraUid);

    void onSeatViewLocationChange(int y);

    default void onJoinAgoraVideo() { GroupChatInitListenerDefaults.onJoinAgoraVideo(this); }
}
