package chat.meme.inke.party.live.emoji;

/**
 * Told whether the emoji resource list has loaded.
 */
public interface OnEmojResourceListener {

    default void onEmojComplete() {
        OnEmojResourceListenerDefaults.$default$onEmojComplete(this);
    }

    default void onEmojiFailed() {
        OnEmojResourceListenerDefaults.$default$onEmojiFailed(this);
    }
}
