/*
 * Event keeping one final long roomId, taken from the constructor's second argument.
 */
package chat.meme.inke.event;

import chat.meme.inke.bean.response.LiveFinishResponse;

public class RoomIdEvent {
    public final long roomId;
    public RoomIdEvent(LiveFinishResponse response, long roomId) {
        this.roomId = roomId;
    }
}
