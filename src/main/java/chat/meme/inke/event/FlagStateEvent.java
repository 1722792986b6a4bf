/*
 * Event with a public boolean flag, false until assigned, built by the default constructor.
 */
package chat.meme.inke.event;

public class FlagStateEvent {
    public boolean flag;
}
