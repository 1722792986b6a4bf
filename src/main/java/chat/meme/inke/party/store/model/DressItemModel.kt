/*
 * An owned dress item with its id, a mutable expiry, an in-use flag and a right id.
 */
package chat.meme.inke.party.store.model

import androidx.annotation.Keep

@Keep
data class DressItemModel(
    val id: Int,
    var expire: Long,
    val use: Boolean?,
    val rightId: Int
)
