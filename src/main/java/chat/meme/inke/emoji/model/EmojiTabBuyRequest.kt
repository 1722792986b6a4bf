/*
 * Request body that names the emoji tab to buy by its tabId alone.
 */
package chat.meme.inke.emoji.model

import androidx.annotation.Keep

@Keep
data class EmojiTabBuyRequest(
        val tabId:Int
)
