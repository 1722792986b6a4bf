/*
 * Immutable event pairing a text string with an int count, both final.
 */
package chat.meme.inke.event;

public class TextCountEvent {
    public final String text;
    public final int count;

    public TextCountEvent(String text, int count) {
        this.text = text;
        this.count = count;
    }
}
