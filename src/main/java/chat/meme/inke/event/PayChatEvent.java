/*
 * Event wrapping one PayChatModel in a public field set by its constructor.
 */
package chat.meme.inke.event;

import chat.meme.inke.im.paid.model.PayChatModel;

public class PayChatEvent {
    public PayChatModel payModel;

    public PayChatEvent(PayChatModel payModel) {
        this.payModel = payModel;
    }
}
