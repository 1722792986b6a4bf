/*
 * Adapts a possibly null list of emoji items for a RecyclerView. Each row inflates the item_emoji
 * layout and loads the item's pic1 into the icon view. It shows the name in a fixed grey and sends
 * row clicks to clickListener. A null list is reported as zero items, so no holder is ever bound.
 */
package chat.meme.inke.emoji

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import chat.meme.inke.ViewIds
import chat.meme.inke.emoji.database.EmojiItem
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.image.MeMeDraweeView

import ludoking.chat.R

internal class EmojiAdapter(private val emojis: List<EmojiItem>?) : RecyclerView.Adapter<EmojiAdapter.EmojiHolder>() {
    /**
     * The listener is read when a click happens, so it can be assigned or replaced after rows are
     * bound.
     */
    var clickListener: IEmojiOnClick? = null

    inner class EmojiHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) {
            // This is only reached when getItemCount is above zero, which needs a non-null list.
            val item = emojis!![position]
            // Recycled holders may carry state from an earlier row, so every view property is set
            // again on each bind.
            itemView.findViewById<MeMeDraweeView>(ViewIds.item_emoji_icon_view).setBackgroundResource(R.drawable.bg_emoji_item_selector)
            ImageLoader.with(itemView.findViewById<MeMeDraweeView>(ViewIds.item_emoji_icon_view)).load(item.pic1)
            itemView.findViewById<TextView>(ViewIds.item_emoji_name_view).setTextColor(Color.parseColor("#bcbcbc"))
            itemView.findViewById<TextView>(ViewIds.item_emoji_name_view).text = item.name
            itemView.findViewById<TextView>(ViewIds.item_emoji_name_view).isSelected = true
            itemView.setOnClickListener { clickListener?.onEmojiClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiHolder {
        return EmojiHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_emoji, parent, false))
    }

    override fun onBindViewHolder(holder: EmojiHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return if (emojis != null) emojis.size else 0
    }
}
