/*
 * Static no-op body that takes a topic listener and a config kind and ignores both.
 */
package chat.meme.inke.groupchat.presenter.listener;

import chat.meme.inke.bean.request.FetchConfigRequest;

public final class TopicListenerDefaults {

    public static void getChatTitle(IGroupChatTopicListener$ITopicListener listener,
            FetchConfigRequest.ConfigKind configKind) {

    }
}
