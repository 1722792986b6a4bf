/*
 * Dress-up request that pairs a stream id with optional frame and right ids.
 */
package chat.meme.inke.party.store.model

import androidx.annotation.Keep

@Keep
data class DressUpRequest(
    var frameId: Int?,
    val streamId: Long,
    val rightId: Int?
)
