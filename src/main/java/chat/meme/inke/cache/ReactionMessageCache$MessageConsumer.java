/*
 * Callback interface that receives a list of RTMMessage objects in one processMessages call.
 */
package chat.meme.inke.cache;

import chat.meme.inke.rtm.RTMMessage;

import java.util.List;

public interface ReactionMessageCache$MessageConsumer {
    void processMessages(List<RTMMessage> p0);
}
