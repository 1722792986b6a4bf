package chat.meme.inke.groupchat.presenter.listener;

import chat.meme.inke.bean.request.FetchConfigRequest;

/**
 * Loads and changes the topic of a group chat; results go to the
 * IGroupChatTopicListener$IGroupChatTopicViewListener.
 */
public interface IGroupChatTopicListener$ITopicListener {

    void changeTopic(int topicId);

    void getChatRoomInfo();

    void getChatTopic(String countryCode, FetchConfigRequest.ConfigKind kind);

    void getPartyRoomBkImgs();

    default void getChatTitle(FetchConfigRequest.ConfigKind kind) {
        TopicListenerDefaults.getChatTitle(this, kind);
    }
}
