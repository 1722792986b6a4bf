/*
 * Event pairing a long roomId with a name string, both public and mutable.
 */
package chat.meme.inke.event;

public class RoomNameEvent {
    public long roomId;
    public String name;

    public RoomNameEvent(long roomId, String name) {
        this.roomId = roomId;
        this.name = name;
    }
}
