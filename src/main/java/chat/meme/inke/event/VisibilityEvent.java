/*
 * Event holding a visible boolean and an int level, which default to false and 0.
 */
package chat.meme.inke.event;

public class VisibilityEvent {
    public boolean visible;
    public int level;

}
