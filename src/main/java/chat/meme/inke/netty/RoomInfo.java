package chat.meme.inke.netty;

/**
 * A group joined over netty, kept so that it can be joined again after a reconnect.
 */
public class RoomInfo {
    public final String host;
    public final int port;
    public final long uid;
    public final String token;
    public final long groupId;
    public final long streamId;
    public final int mType;

    public RoomInfo(String host, int port, long uid, String token, long groupId, long streamId, int mType) {
        this.host = host;
        this.port = port;
        this.uid = uid;
        this.token = token;
        this.groupId = groupId;
        this.streamId = streamId;
        this.mType = mType;
    }
}
