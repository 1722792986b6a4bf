/*
 * Two lists of item ids: on-sale ids and activity ids.
 */
package chat.meme.inke.party.store.model

import androidx.annotation.Keep

@Keep
data class ResourceModel(
    val saleIdList: List<Int>,
    val activityIdList: List<Int>
)
