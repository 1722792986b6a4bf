package chat.meme.inke.event;

/**
 * Asks the room to show the info of a user.
 */
public class ShowUserInfoEvent {
    public final long user;

    public ShowUserInfoEvent(long user) {
        this.user = user;
    }
}
