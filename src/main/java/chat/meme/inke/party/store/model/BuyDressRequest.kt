/*
 * Purchase request body holding the item id, its type and an optional stream id.
 */
package chat.meme.inke.party.store.model

import androidx.annotation.Keep

@Keep
data class BuyDressRequest(
    val id: Int,
    val type: Int,
    val streamId: Long?
)
