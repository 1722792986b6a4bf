/*
 * Serializable red envelope amount range plus an open flag.
 */
package chat.meme.inke.im.envelope

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RedEnvelopeModel(
    val minAmount: Int,
    val maxAmount: Int,
    val open: Boolean
) : Serializable
