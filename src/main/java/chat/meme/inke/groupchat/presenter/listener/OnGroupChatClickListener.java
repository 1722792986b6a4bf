/*
 * Reports a click on a group chat entry by its position.
 */
package chat.meme.inke.groupchat.presenter.listener;

public interface OnGroupChatClickListener {
    void onChatClick(int position);
}
