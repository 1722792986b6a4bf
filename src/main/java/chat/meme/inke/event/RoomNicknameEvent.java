/*
 * Event pairing a long roomId with a nickname string in public mutable fields.
 */
package chat.meme.inke.event;

public class RoomNicknameEvent {
    public long roomId;
    public String nickname;

    public RoomNicknameEvent(long roomId, String nickname) {
        this.roomId = roomId;
        this.nickname = nickname;
    }
}
