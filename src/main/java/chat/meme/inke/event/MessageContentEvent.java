/*
 * Event wrapping one IMessageContent reference in a public reassignable field.
 */
package chat.meme.inke.event;

import chat.meme.inke.im.model.IMessageContent;

public class MessageContentEvent {
    public IMessageContent content;

    public MessageContentEvent(IMessageContent content) {
        this.content = content;
    }
}
