/*
 * Event with a public boolean flag, false until assigned, and only a default constructor.
 */
package chat.meme.inke.event;

public class FlagChangeEvent {
    public boolean flag;
}
