/*
 * One emoji tab: its emoji ids, key-sorted names, price, buy flag and optional icon.
 */
package chat.meme.inke.emoji.model

import androidx.annotation.Keep
import java.util.TreeMap

@Keep
data class EmojiTabModel(
    val tabId: Int,
    val emojIds: List<Int>?,
    val tabName: TreeMap<String, String>?,
    val type: Int,
    val emojiType: Int,
    val buy: Boolean,
    val price: Int,
    val tabIcon: String?
)
