/*
 * Event pairing a text string with a long time, both public.
 */
package chat.meme.inke.event;

public class TextTimeEvent {
    public String text;
    public long time;

    public TextTimeEvent(String text, long time) {
        this.text = text;
        this.time = time;
    }
}
