/*
 * Supplies the bodies behind IGroupChatInitListener's default methods: each ignores its arguments
 * and does nothing, and isAllMute always answers false, so implementers override only what they
 * need.
 */
package chat.meme.inke.groupchat.presenter.listener;

public final class GroupChatInitListenerDefaults {

    public static boolean isAllMute(IGroupChatInitListener listener) {
        return false;
    }

    public static void onRequestToJoin(IGroupChatInitListener listener) {

    }

    public static void onShowEmojiIcon(IGroupChatInitListener listener, boolean show) {

    }

    public static void onLeaveAgoraVideo(IGroupChatInitListener listener) {

    }

    public static void onJoinAgoraVideo(IGroupChatInitListener listener) {

    }
}
