/*
 * Join-queue requests: fetch applicants, join a topic, cancel, or refuse a user.
 */
package chat.meme.inke.groupchat.presenter.listener;

public interface IGroupChatListener$GroupChatPresenter {
    void getJoinList();

    void joinChat(int topicId, long start, long agoraUid);

    void cancelJoinChat();

    void refuseJoinChat(long otherUid);
}
