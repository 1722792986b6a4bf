/*
 * Event carrying one message string set by its constructor.
 */
package chat.meme.inke.event;

public class MessageEvent {
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
