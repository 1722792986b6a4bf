/*
 * A shared click listener that turns each click into a RedEnvelopeClickEvent on the default
 * EventBus. One instance can serve every view.
 */
package chat.meme.inke.gift.panel.page.adapter

import android.view.View
import chat.meme.inke.im.event.RedEnvelopeClickEvent
import org.greenrobot.eventbus.EventBus

internal class RedEnvelopeClickListener : View.OnClickListener {

    companion object {
        val instance: RedEnvelopeClickListener = RedEnvelopeClickListener()
    }

    override fun onClick(v: View?) {
        EventBus.getDefault().post(RedEnvelopeClickEvent())
    }

}
