package chat.meme.inke.rtm;

/**
 * Data of a global broadcast banner; GlobalBroadcastManager picks the view by its class.
 */
public interface GlobalBroadcast {
}
