package chat.meme.inke.groupchat.listeners;

import chat.meme.inke.groupchat.model.TopicBean;

/**
 * Defaults for OnGetTopicListener: cover and topic updates do nothing, and topic clicks are
 * allowed.
 */
public final class OnGetTopicListenerDefaults {
    public static void $default$changeCover(OnGetTopicListener _this, boolean isNormal, int topicType) {}

    public static void $default$onGetTopic(OnGetTopicListener _this, TopicBean topicBean) {}

    public static boolean $default$isCanClickTopic(OnGetTopicListener _this) {
        return true;
    }
}
