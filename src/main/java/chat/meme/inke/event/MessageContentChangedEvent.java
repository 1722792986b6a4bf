/*
 * Event wrapping one NIMMessageContent reference, unlike MessageContentEvent, which holds an
 * IMessageContent.
 */
package chat.meme.inke.event;

import chat.meme.inke.im.mdouleImpl.NIMMessageContent;

public class MessageContentChangedEvent {
    public NIMMessageContent messageContent;

    public MessageContentChangedEvent(NIMMessageContent messageContent) {
        this.messageContent = messageContent;
    }
}
