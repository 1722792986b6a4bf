/*
 * Wraps a nullable tab list; @Keep stops shrinkers from removing or renaming it.
 */
package chat.meme.inke.emoji.model

import androidx.annotation.Keep

@Keep
data class EmojiTabs(
        val emojTabs: List<EmojiTabModel>?
)
