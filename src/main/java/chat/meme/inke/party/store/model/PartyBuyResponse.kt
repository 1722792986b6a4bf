/*
 * Purchase result carrying a code and the current rights count.
 */
package chat.meme.inke.party.store.model

import androidx.annotation.Keep

@Keep
data class PartyBuyResponse(
    val code: Int,
    val curRightsCnt: Int
)
