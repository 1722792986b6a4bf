package chat.meme.inke.rtm.core;

/**
 * A receiver of peer-to-peer RTM messages rather than room (group) messages.
 */
public interface P2PRTMReceiver<T> extends RTMReceiver<T> {
}
