/*
 * Immutable event bundling a WatchStreamAction, an Object payload and an int position; since
 * payload is typed Object, a receiver must cast it to use it as anything more specific.
 */
package chat.meme.inke.event;

import chat.meme.inke.schema.WatchStreamAction;

public class WatchStreamEvent {
    public final Object payload;
    public final WatchStreamAction action;
    public final int position;

    public WatchStreamEvent(WatchStreamAction action, Object payload, int position) {
        this.payload = payload;
        this.action = action;
        this.position = position;
    }
}
