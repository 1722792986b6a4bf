package chat.meme.inke.gift.show.dock;

/**
 * Something the gift dock rows can show.
 */
public interface Dock {
}
