package chat.meme.inke.livehouse;

/**
 * Implemented by the live room screen so that features inside it (monster, bingo) can show a
 * broadcast line in the room.
 */
public interface IBroadcastBridge {
    default void onShowBroadcast(String broadcast) {
        BroadcastDefaults.onShowBroadcast(this, broadcast);
    }
}
