package chat.meme.inke.groupchat.listeners;

/**
 * One notification handed to each registered GroupChatCallBack.
 */
public interface RunCallback {
    void run(GroupChatCallBack callBack);
}
