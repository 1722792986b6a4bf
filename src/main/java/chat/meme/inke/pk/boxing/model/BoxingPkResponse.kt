/*
 * Pairs a gift id with the state of the most recent boxing PK term.
 */
package chat.meme.inke.pk.boxing.model

import androidx.annotation.Keep

@Keep
data class BoxingPkResponse(val giftId: Long, val lastBoxPKTerm: BoxPkInitModel)
