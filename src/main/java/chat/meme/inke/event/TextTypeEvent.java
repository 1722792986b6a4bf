/*
 * Event pairing a text string with an int type, both public.
 */
package chat.meme.inke.event;

public class TextTypeEvent {
    public String text;
    public int type;

    public TextTypeEvent(String text, int type) {
        this.text = text;
        this.type = type;
    }
}
