package chat.meme.inke.gift.level;

/**
 * Told when the level of a level gift changes.
 */
public interface LevelWatcher {
    void onLevelChange(long gid, int level);
}
