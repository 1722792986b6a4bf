package chat.meme.inke.live.biz_layers;

/**
 * Remembers that a room finish arrived while the room was in the background, so that it can be
 * replayed when the room comes back.
 */
public final class LiveFinishState {

    private static volatile boolean finishPending;

    private LiveFinishState() {
    }

    public static boolean isFinishPending() {
        return finishPending;
    }

    public static void setFinishPending(boolean pending) {
        finishPending = pending;
    }
}
