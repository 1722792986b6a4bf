package chat.meme.inke.emoji.database;

/**
 * Marker class used to look up the emoji database.
 */
public class EmojiDbStub {
}
