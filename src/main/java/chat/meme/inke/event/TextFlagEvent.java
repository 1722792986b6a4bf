/*
 * Event pairing a final text string with a mutable boolean flag.
 */
package chat.meme.inke.event;

public class TextFlagEvent {
    public final String text;
    public boolean flag;

    public TextFlagEvent(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
