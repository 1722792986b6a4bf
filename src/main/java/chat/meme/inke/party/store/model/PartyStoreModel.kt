/*
 * Store listing with frame and room-background counts plus their resource id lists.
 */
package chat.meme.inke.party.store.model

import androidx.annotation.Keep

@Keep
data class PartyStoreModel(
    val frameCnt: Int,
    val roomBkImgCnt: Int,
    val frame: ResourceModel,
    val roomBkImg: ResourceModel
)
