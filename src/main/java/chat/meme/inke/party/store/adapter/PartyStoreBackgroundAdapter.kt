/*
 * Shows a list of party-room backgrounds for sale in a RecyclerView, one row per id in items. Each
 * bind looks the id up in EmojiPoolManager and fills the row with the item's image, name, price
 * and expiry days. The adapter-wide status field decides which controls every row shows. Tapping
 * buy opens a PartyStoreBuyDialog preloaded with a BuyDressRequest and logs an analytics event.
 * Assigning items or status does not refresh any rows by itself, so the caller has to notify the
 * adapter afterwards.
 */
package chat.meme.inke.party.store.adapter

import android.graphics.Color
import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import chat.meme.inke.ViewIds
import chat.meme.inke.emoji.database.EmojiPoolManager
import chat.meme.inke.handler.RtmConnectionManager
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.image.MeMeDraweeView
import chat.meme.inke.party.store.PartyStoreBuyDialog
import chat.meme.inke.party.store.model.BuyDressRequest
import chat.meme.inke.utils.AnalyticsTracker
import chat.meme.inke.utils.CommonUtils
import chat.meme.inke.utils.DisplayUtils
import chat.meme.inke.view.CustomToast

import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.image.ImageInfo

import ludoking.chat.R

class PartyStoreBackgroundAdapter : RecyclerView.Adapter<PartyStoreBackgroundAdapter.BackgroundHolder>() {

    /**
     * Background ids that are resolved to full items at bind time; null gives an empty list.
     */
    var items: List<Int>? = null
    /**
     * Applies to every row at once rather than per item; the mapping to visible controls is in
     * bind.
     */
    var status = 0

    override fun onBindViewHolder(holder: BackgroundHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_party_store_backgound, parent, false)
        return BackgroundHolder(view)
    }

    override fun getItemCount(): Int {
        // Returning 0 for null items means bind is never called while items is null.
        return items?.size ?: 0
    }

    inner class BackgroundHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * Sets every view's state on each call, because a recycled holder keeps whatever the
         * previous item left behind.
         */
        fun bind(position: Int) {

            // 0 shows the buy group and hides the status text, 1 does the reverse, and any other
            // value hides both.
            when (status) {
                0 -> {
                    itemView.findViewById<Group>(ViewIds.itemBuyGroup).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(ViewIds.backgroundStatusView).visibility = View.GONE
                }
                1 -> {
                    itemView.findViewById<Group>(ViewIds.itemBuyGroup).visibility = View.GONE
                    itemView.findViewById<TextView>(ViewIds.backgroundStatusView).visibility = View.VISIBLE
                }
                else -> {
                    itemView.findViewById<Group>(ViewIds.itemBuyGroup).visibility = View.GONE
                    itemView.findViewById<TextView>(ViewIds.backgroundStatusView).visibility = View.GONE
                }
            }



            // This is non-null here because getItemCount reports zero rows when items is null.
            items!!.let {
                val id = it[position]
                // Returns null when the pool has no item for this id; that case hides the row
                // below.
                val partyBkItem = EmojiPoolManager.getInstance().getPartyBkItem(id)

                if (partyBkItem != null) {
                    // Reset explicitly, because a reused holder may still be INVISIBLE from an
                    // earlier unresolved id.
                    itemView.visibility = View.VISIBLE

                    val imageLoader = ImageLoader.with(itemView.findViewById<MeMeDraweeView>(ViewIds.partyBackgroundView))
                    // Uses an 8dp corner radius and a 1dp white border, both converted to pixels
                    // for the current display.
                    imageLoader.setRoundingParams(
                        RoundingParams.fromCornersRadius(DisplayUtils.dpToPxDefault(8f).toFloat()).apply {
                            setBorderColor(Color.WHITE)
                            setBorderWidth(DisplayUtils.dpToPxDefault(1f).toFloat())
                        }
                    )
                    imageLoader.setScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    // The loading spinner is hidden once the final image has been set or the load fails.
                    imageLoader.setControllerListener(object : BaseControllerListener<ImageInfo>() {
                        override fun onFinalImageSet(id: String, info: ImageInfo?, animatable: Animatable?) {
                            super.onFinalImageSet(id, info, animatable)
                            itemView.findViewById<ProgressBar>(ViewIds.loadingProgressBar).visibility = View.GONE
                        }

                        override fun onFailure(id: String, throwable: Throwable?) {
                            super.onFailure(id, throwable)
                            itemView.findViewById<ProgressBar>(ViewIds.loadingProgressBar).visibility = View.GONE
                        }
                    })
                    imageLoader.load(partyBkItem.pic1)

                    itemView.findViewById<TextView>(ViewIds.backgroundNameView).text = partyBkItem.name
                    itemView.findViewById<TextView>(ViewIds.itemBuyBtn).text = CommonUtils.formatInt(partyBkItem.price)
                    // The listener is replaced on every bind so that it captures this row's item
                    // rather than a recycled one.
                    itemView.findViewById<View>(ViewIds.itemBuyBg).setOnClickListener {
                        PartyStoreBuyDialog(itemView.context, R.style.popupDialog).apply {
                            // Uses type 1, the same value passed to bindDress below; streamId is
                            // whatever group id RtmConnectionManager currently holds.
                            buyRequest =
                                BuyDressRequest(
                                    id = partyBkItem.id,
                                    type = 1,
                                    streamId = RtmConnectionManager.getGroupId()
                                )
                            bindDress(1, partyBkItem.pic1, partyBkItem.price, partyBkItem.name)
                            show()
                        }
                        // Logged on each tap after the dialog is shown, with the item id as a
                        // string and the other fields set to zero or empty.
                        AnalyticsTracker.traceEventDetailed("buy_ornaments_click", 0L, 0L, partyBkItem.id.toString(), "", 0L, "")
                    }

                    // Tapping the status text shows the item's description as a short toast.
                    itemView.findViewById<TextView>(ViewIds.backgroundStatusView).setOnClickListener {
                        CustomToast.makeText(itemView.context, partyBkItem.desc, Toast.LENGTH_SHORT).show()
                    }

                    itemView.findViewById<TextView>(ViewIds.timeRemindView).visibility = View.VISIBLE
                    // Puts expire_day into the string resource as text, so the resource's format
                    // argument is filled with a string.
                    itemView.findViewById<TextView>(ViewIds.timeRemindView).text = itemView.context.getString(R.string.partyroom_partymall_day, partyBkItem.expire_day.toString())
                } else {
                    // INVISIBLE rather than GONE keeps the row's space, so the other rows do not
                    // shift position.
                    itemView.visibility = View.INVISIBLE
                }
            }
        }
    }
}
