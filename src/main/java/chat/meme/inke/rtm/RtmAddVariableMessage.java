package chat.meme.inke.rtm;

import androidx.annotation.Keep;

/**
 * What the RTM addVariable trace reports: room, user, event, result, message type and the time.
 */
@Keep
public class RtmAddVariableMessage {
    public final long groupId;
    public final long uid;
    public final String event;
    public final boolean success;
    public final byte type;
    public final String time;

    public RtmAddVariableMessage(long groupId, long uid, String event, boolean success, byte type, String time) {
        this.groupId = groupId;
        this.uid = uid;
        this.event = event;
        this.success = success;
        this.type = type;
        this.time = time;
    }
}
