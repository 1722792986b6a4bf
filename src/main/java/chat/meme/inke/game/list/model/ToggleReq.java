package chat.meme.inke.game.list.model;

import androidx.annotation.Keep;

/**
 * Body of the request that switches a game on (1) or off (0) in a room.
 */
@Keep
public class ToggleReq {
    private final long anchorId;
    private final long streamId;
    private final int streamType;
    private final long gameId;
    private final int toggle;

    public ToggleReq(long anchorId, long streamId, int streamType, long gameId, int toggle) {
        this.anchorId = anchorId;
        this.streamId = streamId;
        this.streamType = streamType;
        this.gameId = gameId;
        this.toggle = toggle;
    }
}
