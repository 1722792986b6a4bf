/*
 * Immutable value holding one source position, nullable target positions, and the emoji's id, type
 * and URL.
 */
package chat.meme.inke.emoji.model

data class EmojiAnimModel(
        val fromPosition: Int,
        val toPositions: List<Int>?,
        val emojiId: Int,
        val isVipEmoji: Boolean,
        val emojiType: Int?,
        val emojiUrl2: String,
        val mePetCharm: Int //魅力值
)
