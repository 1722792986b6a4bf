/*
 * Shows welfare items as rows of an icon and a name. setItems replaces the list and refreshes
 * every row. Until then items is null and getItemCount returns 0, so onBindViewHolder is not
 * reached with a null list.
 */
package chat.meme.inke.shop.more.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import chat.meme.inke.image.ImageLoader
import chat.meme.inke.image.MeMeDraweeView
import chat.meme.inke.shop.bean.WelfareInfo

import ludoking.chat.R

class WelfareItemAdapter : RecyclerView.Adapter<WelfareItemAdapter.ViewHolder>() {
    private var items: List<WelfareInfo.ListDTO.WekfareDTO>? = null
    fun setItems(items: List<WelfareInfo.ListDTO.WekfareDTO>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This relies on getItemCount being positive only once items is set.
        holder.bind(this.items!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_lottery_item, parent, false)
        return ViewHolder(view)

    }

    override fun getItemCount(): Int {
        return this.items?.size ?:0
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView = itemView.findViewById<MeMeDraweeView>(R.id.giftLotteryIcon)
        private val titleView = itemView.findViewById<AppCompatTextView>(R.id.giftLotteryTv)
        fun bind(data: WelfareInfo.ListDTO.WekfareDTO) {
            titleView.text = data.name
            // No scale type is set here, so the view's own default applies.
            ImageLoader.into(iconView).load(data.image)
        }
    }
}
