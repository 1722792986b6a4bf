/*
 * Event carrying a single public text string supplied at construction.
 */
package chat.meme.inke.event;

public class TextEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
