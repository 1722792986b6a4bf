/*
 * Event wrapping one IMessageContent instance in a public field set by its constructor.
 */
package chat.meme.inke.event;

import chat.meme.inke.im.model.IMessageContent;

public class ContentSentEvent {
    public IMessageContent content;

    public ContentSentEvent(IMessageContent content) {
        this.content = content;
    }
}
