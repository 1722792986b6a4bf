package chat.meme.inke.groupchat.model;

import java.io.Serializable;

/**
 * One group chat topic: its key (the topic id as text) and its name and cover url.
 */
public class TopicBean implements Serializable {
    public String key;
    public TopicContentBean roomTopicInfo;

    public static class TopicContentBean implements Serializable {
        public String name;
        public String url;
    }
}
