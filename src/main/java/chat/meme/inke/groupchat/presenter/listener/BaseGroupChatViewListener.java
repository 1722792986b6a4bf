package chat.meme.inke.groupchat.presenter.listener;

/**
 * A view that a group chat presenter reports its results to.
 */
public interface BaseGroupChatViewListener {
}
