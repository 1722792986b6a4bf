/*
 * Shows the user's owned party backgrounds in a RecyclerView, one row per entry of items. Each
 * bind hides the buy group and the status label, shows the remaining expiry with a once-a-minute
 * countdown, and loads the background picture found in the emoji pool by the item's right id. The
 * countdown changes expire on the shared model and then asks the adapter to rebind the row.
 * Because of that, the row's text and the next tick both come from bind.
 */
package chat.meme.inke.party.store.adapter

import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import chat.meme.inke.ViewIds
import chat.meme.inke.emoji.database.EmojiPoolManager
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.image.MeMeDraweeView
import chat.meme.inke.party.store.model.DressItemModel
import chat.meme.inke.utils.DateUtils2
import chat.meme.inke.utils.DisplayUtils

import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.image.ImageInfo

import ludoking.chat.R

class MyBackgroundAdapter : RecyclerView.Adapter<MyBackgroundAdapter.BackgroundHolder>() {
    /**
     * Bind reads this with !!, so it must be non-null while rows are bound. A null list reports
     * zero rows.
     */
    var items: List<DressItemModel>? = null


    override fun onBindViewHolder(holder: BackgroundHolder, position: Int) {
        holder.bind(position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflater.inflate(R.layout.item_party_store_backgound, parent, false)
        return BackgroundHolder(binding)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    inner class BackgroundHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the countdown runnable currently posted on this row's time view, or null. Bind
         * cancels it before posting a new one, so a recycled holder never runs two countdowns.
         */
        private var tick: Runnable? = null

        fun bind(position: Int) {
            itemView.findViewById<Group>(chat.meme.inke.ViewIds.itemBuyGroup).visibility = View.GONE
            itemView.findViewById<TextView>(chat.meme.inke.ViewIds.backgroundStatusView).visibility = View.GONE
            val findViewById = itemView.findViewById<TextView>(chat.meme.inke.ViewIds.timeRemindView)
            tick?.let { findViewById.removeCallbacks(it) }
            tick = null
            val dressItem = items!![position]
            if (dressItem.expire > 0){
                findViewById.visibility = View.VISIBLE
                findViewById.text = DateUtils2.formatDaysHoursMinutes(dressItem.expire, itemView.context.getString(R.string.partyroom_partymall_day))
                // Each tick subtracts 60 from expire and rebinds the row, and that rebind posts
                // the next tick. With expire at 90, one tick leaves 30 and the row shows it. The
                // next tick leaves -30, so the rebind hides the view and posts nothing more.
                val next = object : Runnable {
                    override fun run() {
                        // Only the runnable still stored in tick may act, so one that a later bind
                        // replaced does nothing if it runs.
                        if (tick !== this) return
                        dressItem.expire = dressItem.expire - 60
                        // RecyclerView calls onBindViewHolder again for this position. That
                        // cancels this tick, shows the decreased expire and posts the next tick.
                        notifyItemChanged(position)
                    }
                }
                tick = next
                findViewById.postDelayed(next, 60000) // update in every 1 minute
            }else{
                findViewById.visibility = View.GONE
            }

            var item = EmojiPoolManager.getInstance().getPartyBkItem(dressItem!!.rightId)
            // A right id with no entry in the pool clears the image and name.
            if (item != null) {
                var instance = ImageLoader.with(itemView.findViewById<MeMeDraweeView>(ViewIds.partyBackgroundView))
                // Corners are rounded by 8dp with a 1dp border. The colour -1 has every bit set,
                // which as an ARGB int is opaque white.
                var roundingParams = RoundingParams.fromCornersRadius(DisplayUtils.dpToPxDefault(8f).toFloat())
                roundingParams.setBorderColor(-1)
                roundingParams.setBorderWidth(DisplayUtils.dpToPxDefault(1F).toFloat())
                instance.setRoundingParams(roundingParams)

                val action = object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        // The spinner stays visible until a final image has been set or the load fails.
                        itemView.findViewById<ProgressBar>(ViewIds.loadingProgressBar).visibility = View.GONE
                    }

                    override fun onFailure(id: String, throwable: Throwable?) {
                        super.onFailure(id, throwable)
                        itemView.findViewById<ProgressBar>(ViewIds.loadingProgressBar).visibility = View.GONE
                    }
                }
                // CENTER_CROP fills the rounded view and cuts off the picture's edges where the
                // aspect ratios differ.
                instance.setScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                instance.setControllerListener(action)
                instance.load(item.pic1)
                itemView.findViewById<TextView>(ViewIds.backgroundNameView).text = (item.name)
            } else {
                itemView.findViewById<TextView>(ViewIds.backgroundNameView).text = ""
                // Clearing the drawable keeps a recycled row from showing the previous row's
                // background.
                itemView.findViewById<MeMeDraweeView>(ViewIds.partyBackgroundView).setImageDrawable(null)
            }
        }

    }
}
