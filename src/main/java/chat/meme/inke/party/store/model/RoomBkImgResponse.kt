/*
 * Wraps a mutable list of room background image entries.
 */
package chat.meme.inke.party.store.model

import androidx.annotation.Keep

@Keep
data class RoomBkImgResponse(val list: MutableList<RoomBkImgModel>)
