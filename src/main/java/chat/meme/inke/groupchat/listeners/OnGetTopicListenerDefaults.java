/*
 * Holds static fallback bodies for OnGetTopicListener callbacks: changeCover and onGetTopic ignore
 * their arguments, and isCanClickTopic always returns true.
 */
package chat.meme.inke.groupchat.listeners;

import chat.meme.inke.groupchat.model.TopicBean;

public final class OnGetTopicListenerDefaults {
    public static void changeCover(OnGetTopicListener onGetTopicListener, boolean isNormal, int topicType) {}

    public static void onGetTopic(OnGetTopicListener onGetTopicListener, TopicBean topicBean) {}

    public static boolean isCanClickTopic(OnGetTopicListener onGetTopicListener) {
        return true;
    }
}
