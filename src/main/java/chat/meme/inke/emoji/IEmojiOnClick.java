package chat.meme.inke.emoji;

import chat.meme.inke.emoji.database.EmojiItem;

/**
 * Tap on one emoji of the emoji grid.
 */
public interface IEmojiOnClick {
    void onEmojiClick(EmojiItem emoji);
}
