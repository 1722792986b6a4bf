/*
 * Emoji entry with up to four optional pictures; name and sendCon are key-sorted string maps.
 */
package chat.meme.inke.emoji.model

import androidx.annotation.Keep
import java.util.TreeMap

@Keep
data class EmojiItemModel(
    val id: Int,
    val pic1: String?,
    val pic2: String?,
    val pic3: String?,
    val pic4: String?,
    val type: Int,
    val name: TreeMap<String, String>?,
    val sendCon: TreeMap<String, String>?
)
