package chat.meme.inke.party.karaoke.media.model;

/**
 * Returns 0L as the join id for any music, without reading its argument.
 */
public final class IMusicDefaults {
    public static long getJoinId(IMusic music) {
        return 0L;
    }
}
