/*
 * Event carrying a single content string, assigned once through the constructor.
 */
package chat.meme.inke.event;

public class ContentEvent {
    public String content;

    public ContentEvent(String content) {
        this.content = content;
    }
}
