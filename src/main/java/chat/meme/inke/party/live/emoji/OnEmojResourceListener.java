package chat.meme.inke.party.live.emoji;

/**
 * Told whether the emoji resource list has loaded.
 */
public interface OnEmojResourceListener {

    default void onEmojComplete() {
        OnEmojResourceListenerDefaults.onEmojComplete(this);
    }

    default void onEmojiFailed() {
        OnEmojResourceListenerDefaults.onEmojiFailed(this);
    }
}
