/*
 * Callback for a click on a stored emoji item, with position, gift flag and type.
 */
package chat.meme.inke.emoji;

import chat.meme.inke.emoji.database.EmojiItem;

/**
 * 特殊的emoji类型的点击事件
 */


public interface OnMemeEmojiItemClick {
    void onMemetEmojiClick(EmojiItem item, int posotion, Boolean isFreeGift, int type);
}
