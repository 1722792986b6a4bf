package chat.meme.inke.operate_activity.listeners;

/**
 * A listener for a live-room activity; the hash key names the kind of listener.
 */
public interface OnActivityListener {
    String getHashKey();
}
