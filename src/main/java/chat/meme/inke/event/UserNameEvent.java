/*
 * Event keeping a long userId and a name string, taken from the first two constructor arguments.
 */
package chat.meme.inke.event;

public class UserNameEvent {
    public UserNameEvent(long userId, String name, int width) {
        this.userId = userId;
        this.name = name;
    }

    public long userId;
    public String name;
}
