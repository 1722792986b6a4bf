package chat.meme.inke.event;

/**
 * Asks the room to show the card of a user; visible is passed on to the card dialog.
 */
public class ShowUserCardEvent {
    public final long user;
    public final boolean visible;

    public ShowUserCardEvent(long user, boolean visible) {
        this.user = user;
        this.visible = visible;
    }
}
