/*
 * Event carrying one public long userId set by its constructor.
 */
package chat.meme.inke.event;

public class UserIdEvent {
    public long userId;

    public UserIdEvent(long userId) {
        this.userId = userId;
    }
}
