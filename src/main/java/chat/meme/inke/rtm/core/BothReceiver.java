package chat.meme.inke.rtm.core;

/**
 * A peer-to-peer receiver that also takes the same messages from the room.
 */
public interface BothReceiver<T> extends P2PRTMReceiver<T> {
}
