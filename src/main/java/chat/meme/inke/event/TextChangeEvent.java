/*
 * Event carrying one public text string set by its constructor.
 */
package chat.meme.inke.event;

public class TextChangeEvent {
    public String text;

    public TextChangeEvent(String text) {
        this.text = text;
    }
}
