package chat.meme.inke.party.karaoke.media.model;

public final class IMusicDefaults {
    /**
     * Fallback join id. It always returns 0, whatever item is passed.
     */
    public static long $default$getJoinId(IMusic thiz) {
        return 0L;
    }
}
