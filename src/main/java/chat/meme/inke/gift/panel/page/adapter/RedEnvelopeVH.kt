/*
 * A gift-list view holder that, once created, attaches the shared red-envelope listener to its
 * gift image. A tap then posts an event.
 */
package chat.meme.inke.gift.panel.page.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import chat.meme.inke.ViewIds

class RedEnvelopeVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.findViewById<ImageView>(ViewIds.giftItemView).setOnClickListener(RedEnvelopeClickListener.instance)
    }
}
