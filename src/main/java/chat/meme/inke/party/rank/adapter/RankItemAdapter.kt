/*
 * Feeds a nullable list of rank entries into a RecyclerView, inflating one item_rank_layout row
 * per entry and binding each row with its entry, its position and the rank type given at
 * construction. A null list gives zero rows and binds nothing.
 */
package chat.meme.inke.party.rank.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import chat.meme.inke.party.rank.model.RankItemModel

import ludoking.chat.R

class RankItemAdapter(private val rankType: Int, private val userCards: ArrayList<RankItemModel>?) : RecyclerView.Adapter<RankItemHolder>() {

    /**
     * Null when the list is null or empty, otherwise the final entry; the fragment reads its score
     * as the lowest score on the list.
     */
    val lastItem: RankItemModel?
        get() = if (userCards == null || userCards.isEmpty()) {
            null
        } else userCards[userCards.size - 1]

    override fun onBindViewHolder(holder: RankItemHolder, position: Int) {
        if (userCards == null) {
            return
        }
        val item = userCards[position]
        item?.let {
            holder.bind(it, position, rankType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rank_layout, parent, false)
        return RankItemHolder(view, null)
    }

    override fun getItemCount(): Int {
        return userCards?.size ?: 0
    }
}
