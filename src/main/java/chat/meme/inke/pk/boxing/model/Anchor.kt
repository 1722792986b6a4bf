/*
 * One anchor's nickname, portrait image and user id.
 */
package chat.meme.inke.pk.boxing.model

import androidx.annotation.Keep

@Keep
data class Anchor(val nick: String,
                  val portrait: String,
                  val uid: Long)
