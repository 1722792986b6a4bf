/*
 * Shows the frames for sale in the party store, one row per id in itemIds, each drawn over the
 * current user's avatar. The adapter-wide status picks one layout for every row: 0 shows the buy
 * button, 1 shows an in-progress label, and any other value hides both. Each id is looked up as a
 * frame in the emoji pool, and the row shows its picture, name, price and length in days. Tapping
 * buy opens the buy dialog and logs an analytics event, while tapping the status label shows the
 * frame's description in a toast.
 */
package chat.meme.inke.party.store.adapter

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
import chat.meme.inke.handler.PersonalInfoHandler
import chat.meme.inke.handler.RtmConnectionManager
import chat.meme.inke.im.userinfo.FollowedUserHelper
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.image.MeMeDraweeView
import chat.meme.inke.party.store.PartyStoreBuyDialog
import chat.meme.inke.party.store.model.BuyDressRequest
import chat.meme.inke.utils.AnalyticsTracker
import chat.meme.inke.utils.CommonUtils
import chat.meme.inke.view.CustomToast

import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

import ludoking.chat.R

class PartyStoreAvatarAdapter : RecyclerView.Adapter<PartyStoreAvatarAdapter.AvatarHolder>() {
    /**
     * Holds frame ids, not positions. Bind reads it with !!, so it must be non-null while rows
     * exist; null means zero rows.
     */
    var itemIds: List<Int>? = null
    /**
     * Read only when a row binds, so after changing it the adapter must be notified for rows
     * already on screen to change.
     */
    var status = 0

    override fun onBindViewHolder(holder: AvatarHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflater.inflate(R.layout.item_party_store_avatar, parent, false)
        return AvatarHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemIds?.size ?: 0
    }

    inner class AvatarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            // With status 1, for example, every row hides the buy group and shows the in-progress
            // text, whatever the item.
            when(status){
                0 -> {
                    itemView.findViewById<Group>(chat.meme.inke.ViewIds.itemBuyGroup).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(chat.meme.inke.ViewIds.avatarStatusView).visibility = View.GONE
                }
                1 -> {
                    itemView.findViewById<Group>(chat.meme.inke.ViewIds.itemBuyGroup).visibility = View.GONE
                    itemView.findViewById<TextView>(chat.meme.inke.ViewIds.avatarStatusView).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(chat.meme.inke.ViewIds.avatarStatusView).text = (
                            itemView.context.getText(R.string.partyroom_partymall_inprogress))
                }
                else -> {
                    itemView.findViewById<Group>(chat.meme.inke.ViewIds.itemBuyGroup).visibility = View.GONE
                    itemView.findViewById<TextView>(chat.meme.inke.ViewIds.avatarStatusView).visibility = View.GONE
                }
            }

            var info = PersonalInfoHandler.getUserInfo()
            // The avatar loads asynchronously by the current user's uid and lands in this holder's
            // avatar view once the callback fires.
            FollowedUserHelper.fetchUserInfo(info.uid.toString(), object : FollowedUserHelper.UserInfoCallback() { override fun onUserInfo(userInfo: chat.meme.inke.im.mdouleImpl.MeMeUserInfo<*, *>) {
                var instance = ImageLoader.with(itemView.findViewById<MeMeDraweeView>(ViewIds.avatarView))
                instance.load(userInfo.avatar)
            }})
            val itemId = itemIds!![position]
            // Ids are resolved through the frame pool. An id with no entry clears the row's image,
            // texts and handlers.
            val bubbleItem = EmojiPoolManager.getInstance().getFrameItem(itemId)
            if (bubbleItem != null) {
                var instance = ImageLoader.with(itemView.findViewById<MeMeDraweeView>(ViewIds.avatarBorderView))
                val action = object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        itemView.findViewById<ProgressBar>(ViewIds.avatarBorderLoadProgressBar).visibility = View.GONE
                    }
                }
                instance.setControllerListener(action)
                instance.load(bubbleItem.pic1)

                itemView.findViewById<TextView>(ViewIds.avatarNameView).text = (bubbleItem.name)
                itemView.findViewById<TextView>(ViewIds.itemBuyBtn).text = (CommonUtils.formatInt(bubbleItem.price))

                // The tap target is the buy background, not the price text. The dialog gets a
                // BuyDressRequest with the frame id, 0 and the current RTM group id, and bindDress
                // gets 1 and the unformatted price.
                itemView.findViewById<View>(ViewIds.itemBuyBg).setOnClickListener { v ->
                    var dialog = PartyStoreBuyDialog(itemView.context, R.style.popupDialog)
                    dialog.buyRequest = BuyDressRequest(bubbleItem.id, 0,RtmConnectionManager.getGroupId())
                    dialog.bindDress(1, bubbleItem.pic1, bubbleItem.price, bubbleItem.name)
                    dialog.show()
                    // The event records the frame id as a string after the dialog is shown, so it
                    // is sent even if the purchase is not completed.
                    AnalyticsTracker.traceEventDetailed("buy_ornaments_click", 0, 0, bubbleItem!!.id.toString(), "", 0, "")
                }
                itemView.findViewById<TextView>(ViewIds.avatarStatusView).setOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // The status label is visible only when status is 1, so this toast
                                // can only be reached then.
                                CustomToast.makeText(itemView.context,bubbleItem.desc,Toast.LENGTH_SHORT).show()
                            }
                        }
                )

                val findViewById = itemView.findViewById<TextView>(chat.meme.inke.ViewIds.timeRemindView)
                findViewById.visibility = View.VISIBLE
                // The expire_day count is inserted into the day format string, so a store row
                // shows the frame's full length in days rather than a remaining time.
                findViewById.text = itemView.context.getString(R.string.partyroom_partymall_day, bubbleItem.expire_day.toString())

            } else {
                itemView.findViewById<MeMeDraweeView>(ViewIds.avatarBorderView).setImageDrawable(null)
                itemView.findViewById<TextView>(ViewIds.avatarNameView).text = ""
                itemView.findViewById<TextView>(ViewIds.itemBuyBtn).text = ""
                // Clearing both listeners keeps a recycled row from buying or describing the frame
                // it showed before.
                itemView.findViewById<View>(ViewIds.itemBuyBg).setOnClickListener(null)
                itemView.findViewById<TextView>(ViewIds.avatarStatusView).setOnClickListener(null)
                itemView.findViewById<TextView>(chat.meme.inke.ViewIds.timeRemindView).visibility = View.GONE
            }
        }
    }
}
