/*
 * Event carrying a single text string set by its constructor.
 */
package chat.meme.inke.event;

public class NoticeTextEvent {
    public String text;

    public NoticeTextEvent(String text) {
        this.text = text;
    }
}
