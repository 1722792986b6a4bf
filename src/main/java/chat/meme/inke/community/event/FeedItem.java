/*
 * Carries a session id and a position in final fields, and passes the timestamp to the TimeHolder
 * superclass constructor.
 */
package chat.meme.inke.community.event;

import chat.meme.inke.moments.TimeHolder;

public class FeedItem extends TimeHolder {

    public final long sessionId;

    public final int position;

    public FeedItem(long sessionId, long timestamp, int position) {
        super(timestamp);
        this.sessionId = sessionId;
        this.position = position;
    }
}
