/*
 * One room background image entry; its expiry is nullable and can be changed after creation.
 */
package chat.meme.inke.party.store.model

import androidx.annotation.Keep

@Keep
data class RoomBkImgModel(val img: String, val type: Int, var expire: Long?)
