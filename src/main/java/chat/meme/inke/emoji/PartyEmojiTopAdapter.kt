/*
 * Renders a list of chat-room guests as selectable portrait items and keeps a list of selected
 * uids in step with taps, with select-all and clear actions. The caller supplies guests and the
 * selectedUids list, and the adapter changes that list in place. Guests should be set before
 * selectedUids, because the setter compares their sizes. Each selection change redraws all rows
 * and reports to the listener whether every guest is selected.
 */
package chat.meme.inke.emoji

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import chat.meme.inke.ViewIds
import chat.meme.inke.groupchat.protocol.ChatRoomResp
import chat.meme.inke.image.MeMeDraweeView
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.utils.DisplayUtils

import com.facebook.drawee.generic.RoundingParams

import ludoking.chat.R

class PartyEmojiTopAdapter : RecyclerView.Adapter<PartyEmojiTopAdapter.GuestViewHolder>() {

    var guests: List<ChatRoomResp.ChatRoomData>? = null
    /**
     * Assigning a list recomputes allSelected by comparing counts only, then notifies the
     * listener. For example, 3 guests and a 3-item list give true. If both are null, the
     * comparison is also true.
     */
    var selectedUids: MutableList<Long>? = null
        set(value) {
            field = value
            allSelected = value?.size == guests?.size
            notifySelectTopBarGuest(allSelected)
        }
    /**
     * Not used for drawing: rows take their look from selectedUids, and this flag is only passed
     * on to the listener.
     */
    var allSelected = false
    var listener: OnEmojiTopListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuestViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_party_top_bar_guest, parent, false)
        return GuestViewHolder(itemView)
    }
    private fun notifySelectTopBarGuest(yesOrNo: Boolean) {
        listener?.onSelectTopBarGuest(yesOrNo)
    }

    fun clearSelection() {
        //确保都没选中
        selectedUids?.clear()
        allSelected = false
        notifyDataSetChanged()
        notifySelectTopBarGuest(false)
    }

    fun selectAll() {
        //确保都选中了
         if (guests.isNullOrEmpty()) {
            return
        }
        allSelected = true
        // If the counts already match, nothing is redrawn and the listener is not called.
        if (selectedUids?.size == guests?.size) {
            return
        }
        // Adds only the uids that are missing, so the list gets no duplicates.
        guests!!.forEach {
            if (selectedUids?.contains(it.uid) == false) {
                selectedUids?.add(it.uid)
            }
        }
        notifyDataSetChanged()
        notifySelectTopBarGuest(allSelected)
    }

    override fun getItemCount() = guests?.size ?: 0

    override fun onBindViewHolder(holder: GuestViewHolder, i: Int) {
        holder.bind(i)
    }


    inner class GuestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val data: ChatRoomResp.ChatRoomData = guests!![position]
            when {
                // Position 0 always shows the "me" label, even when that guest is the host. The
                // host label applies only from position 1 on.
                position == 0 -> {
                    itemView.findViewById<TextView>(ViewIds.item_party_top_bar_position_view).setText(R.string.partyroom_me)
                }
                data.isHost -> {
                    itemView.findViewById<TextView>(ViewIds.item_party_top_bar_position_view).setText(R.string.partyroom_host)
                }
                else -> {
                    itemView.findViewById<TextView>(ViewIds.item_party_top_bar_position_view).text = data.pos.toString()
                }
            }
            val with = DisplayUtils.dpToPxDefault(1F)
            val roundingParams = RoundingParams()
            roundingParams.setRoundAsCircle(true)
            // A selected guest gets a 1dp pink border on the circular portrait and a pink label.
            // Otherwise the border width is 0 and the label is white.
            if (selectedUids?.contains(data.uid) == true) {
                roundingParams.setBorder(itemView.context.resources.getColor(R.color.color_ff1e76), with.toFloat())
                itemView.findViewById<TextView>(ViewIds.item_party_top_bar_position_view).setTextColor(Color.parseColor("#ff1e76"))
            } else {
                //没选中
                roundingParams.setBorderWidth(0F)
                itemView.findViewById<TextView>(ViewIds.item_party_top_bar_position_view).setTextColor(Color.parseColor("#ffffff"))
            }
            // An empty or null portrait falls back to the default cover drawable, with the same
            // rounding applied.
            if (TextUtils.isEmpty(data.portrait)) {
                val loader = ImageLoader.forView(itemView.findViewById<MeMeDraweeView>(ViewIds.item_party_top_bar_portrait_view))
                loader.setRoundingParams(roundingParams)
                loader.loadResource(R.drawable.default_cover)
            } else {
                val loader = ImageLoader.forView(itemView.findViewById<MeMeDraweeView>(ViewIds.item_party_top_bar_portrait_view))
                loader.setRoundingParams(roundingParams)
                loader.load(data.portrait)
            }

            // A tap toggles this guest's uid and recomputes allSelected by count. Every row is
            // then redrawn and the listener told the new select-all state.
            itemView.setOnClickListener {
                if (selectedUids?.contains(data.uid) == true) {
                    //选中了,要取消
                    selectedUids?.remove(data.uid)
                } else {
                    selectedUids?.add(data.uid)
                }
                allSelected = selectedUids?.size == guests?.size
                notifyDataSetChanged()
                notifySelectTopBarGuest(allSelected)
            }
        }

    }
}
