/*
 * Owned items grouped into frame and room-background lists, either of which can be null.
 */
package chat.meme.inke.party.store.model

import androidx.annotation.Keep

@Keep
data class MyDressModel(
    val frameList: List<DressItemModel>?,
    val roomBkImgList: List<DressItemModel>?
)
