/*
 * Holds a red-envelope broadcast's sender nickname, receiver nickname and amount; @Keep preserves
 * it during code shrinking.
 */
package chat.meme.inke.rtm

import androidx.annotation.Keep

@Keep
data class RedEnvelopeBroadcastModel(
    val fromNick: String,
    val toNick: String,
    val amount: Int
) : GlobalBroadcast
