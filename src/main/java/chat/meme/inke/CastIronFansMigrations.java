package chat.meme.inke;

/**
 * Names the DBFlow database that holds the karaoke LocalRecord table.
 */
public final class CastIronFansMigrations {

    private CastIronFansMigrations() {
    }
}
