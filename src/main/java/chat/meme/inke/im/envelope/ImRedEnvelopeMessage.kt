package chat.meme.inke.im.envelope

import androidx.annotation.Keep
import java.io.Serializable

/**
 * <pre>
 *
 * desrcription   : 红包消息
 *
</pre> *
 */
@Keep
data class ImRedEnvelopeMessage(
    var content: String?,
    var amount: Int) : Serializable
