/*
 * Lets the host accept a guest onto seat pos.
 */
package chat.meme.inke.groupchat.presenter.listener;

public interface IGroupChatPlaceListener$GroupChatPresenter {
    /**
     * 接受上麦
     */
    void acceptJoinChat(long guestUid, int pos);
}
