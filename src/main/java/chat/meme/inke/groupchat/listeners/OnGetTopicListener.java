/*
 * Every method is a default that hands off to OnGetTopicListenerDefaults with this as the first
 * argument, so a host overrides only what it needs. Even the isCanClickTopic answer comes from
 * there unless overridden.
 */
package chat.meme.inke.groupchat.listeners;

import chat.meme.inke.groupchat.model.TopicBean;

/**
 * Host of the topic picker (defaults: OnGetTopicListenerDefaults).
 */
public interface OnGetTopicListener {

    default void onGetTopic(TopicBean topicBean) {
        OnGetTopicListenerDefaults.onGetTopic(this, topicBean);
    }

    default void changeCover(boolean isNormal, int topicType) {
        OnGetTopicListenerDefaults.changeCover(this, isNormal, topicType);
    }

    default boolean isCanClickTopic() {
        return OnGetTopicListenerDefaults.isCanClickTopic(this);
    }
}
