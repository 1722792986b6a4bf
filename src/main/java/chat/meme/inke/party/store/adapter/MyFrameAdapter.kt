/*
 * Lists the user's owned avatar frames, each row drawing the current user's avatar under a frame
 * picture resolved from the emoji pool by the item's right id. Each bind hides the buy group,
 * shows the status label as used or use, and shows the remaining expiry without a countdown.
 * Tapping the label opens the buy dialog for an in-use frame; otherwise it sends a dress-up
 * request. A successful request posts an EmptyStoreModel on the default EventBus and shows a
 * toast.
 */
package chat.meme.inke.party.store.adapter

import android.graphics.drawable.Animatable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import chat.meme.inke.ViewIds
import chat.meme.inke.emoji.database.EmojiPoolManager
import chat.meme.inke.handler.PersonalInfoHandler
import chat.meme.inke.handler.RtmConnectionManager
import chat.meme.inke.im.userinfo.FollowedUserHelper
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.image.MeMeDraweeView
import chat.meme.inke.me_pet.model.MePetToolBuyResp
import chat.meme.inke.network.ConfigClient
import chat.meme.inke.network.response.ResponseSubscriber
import chat.meme.inke.party.store.PartyStoreBuyDialog
import chat.meme.inke.party.store.model.DressItemModel
import chat.meme.inke.party.store.model.DressUpRequest
import chat.meme.inke.party.store.model.EmptyStoreModel
import chat.meme.inke.utils.DateUtils2
import chat.meme.inke.view.CustomToast

import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

import ludoking.chat.R

import org.greenrobot.eventbus.EventBus

class MyFrameAdapter : RecyclerView.Adapter<MyFrameAdapter.AvatarHolder>() {
    /**
     * Bind reads this with !!, so it must be non-null while rows are bound. Null means zero rows.
     */
    var items: List<DressItemModel>? = null

    override fun onBindViewHolder(holder: AvatarHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflater.inflate(R.layout.item_party_store_avatar, parent, false)
        return AvatarHolder(binding)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    inner class AvatarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            itemView.findViewById<Group>(chat.meme.inke.ViewIds.itemBuyGroup).visibility = View.GONE
            itemView.findViewById<TextView>(chat.meme.inke.ViewIds.avatarStatusView).visibility = View.VISIBLE
            // The avatar is fetched asynchronously by uid, so it appears after bind returns, in
            // this holder's avatar view at the moment the callback fires.
            var info = PersonalInfoHandler.getUserInfo()
            FollowedUserHelper.fetchUserInfo(info.uid.toString(), object : FollowedUserHelper.UserInfoCallback() { override fun onUserInfo(userInfo: chat.meme.inke.im.mdouleImpl.MeMeUserInfo<*, *>) {
                var instance = ImageLoader.with(itemView.findViewById<MeMeDraweeView>(ViewIds.avatarView))
                instance.load(userInfo.avatar)
            }})
            val dressItem = items!![position]
            val findViewById = itemView.findViewById<TextView>(chat.meme.inke.ViewIds.timeRemindView)
            // Expiry is set once at bind time. No timer updates it, so the text changes only when
            // the row is rebound.
            if (dressItem.expire > 0){
                findViewById.visibility = View.VISIBLE
                findViewById.text = DateUtils2.formatDaysHoursMinutes(dressItem.expire, itemView.context.getString(R.string.partyroom_partymall_day))
            }else{
                findViewById.visibility = View.GONE
            }

            // Only a use flag equal to true shows the used label. Any other value shows the use
            // label, and then a tap sends a dress-up request.
            if (dressItem!!.use == true){
               itemView.findViewById<TextView>(chat.meme.inke.ViewIds.avatarStatusView).setText(R.string.partyroom_partymall_uesd)
            }else{
                itemView.findViewById<TextView>(chat.meme.inke.ViewIds.avatarStatusView).setText(R.string.partyroom_partymall_use)
            }
            // The frame is resolved by right id. If there is no match, the name, image and click
            // handler are cleared.
            var item = EmojiPoolManager.getInstance().getFrameItem(dressItem!!.rightId)
            if (item != null) {
                itemView.findViewById<TextView>(chat.meme.inke.ViewIds.avatarNameView).text = item.name
                var instance = ImageLoader.with(itemView.findViewById<MeMeDraweeView>(chat.meme.inke.ViewIds.avatarBorderView))
                // Only a successfully set final image hides this row's spinner; this listener has
                // no failure override.
                val action = object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        itemView.findViewById<ProgressBar>(ViewIds.avatarBorderLoadProgressBar).visibility = View.GONE
                    }
                }
                instance.setControllerListener(action)
                instance.load(item.pic1)

                itemView.findViewById<TextView>(ViewIds.avatarStatusView).setOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // The flag is read again at tap time from the model captured
                                // during bind. For an in-use frame, the dialog gets a
                                // DressUpRequest with 0 for both ids and is bound with 3 and a
                                // null price.
                                if (dressItem!!.use == true){
                                    var dialog = PartyStoreBuyDialog(itemView.context, R.style.popupDialog)
                                    dialog.dressUpRequest = DressUpRequest(0,
                                            RtmConnectionManager.getGroupId(), 0)
                                    dialog.bindDress(3, item.pic1,null,item.name)
                                    dialog.show()

                                }else{
                                    // The request carries this item's id, the current RTM group id
                                    // and its right id. The call runs on the io scheduler, and
                                    // results come back on the main thread so the callbacks can
                                    // touch views.
                                    ConfigClient.getInstance().partyDressUp(DressUpRequest(dressItem.id,
                                            RtmConnectionManager.getGroupId(), dressItem.rightId))
                                            .subscribeOn(rx.schedulers.Schedulers.io())
                                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribe(object : ResponseSubscriber<MePetToolBuyResp>() {
                                                override fun onResponseSucceed(response: MePetToolBuyResp) {
                                                    super.onResponseSucceed(response)
                                                    // The event carries no data and, with the toast, is
                                                    // the only sign of success. This adapter does not
                                                    // change use itself, so the label changes only after
                                                    // the items are replaced or the row is rebound.
                                                    EventBus.getDefault().post(EmptyStoreModel())
                                                    CustomToast(itemView.context, R.string.partyroom_partymall_use_successfully).show()
                                                }

                                                override fun onResponseFailed(code: Int, msg: String) {
                                                    super.onResponseFailed(code, msg)
                                                    // A failure is only logged. The user sees no message
                                                    // and the row does not change.
                                                    Log.e("PartyStoreBuyDialog", "getPartyStore: "+code+"  "+msg)

                                                }
                                            })
                                }
                            }
                        }
                )
            } else {
                itemView.findViewById<TextView>(chat.meme.inke.ViewIds.avatarNameView).text = ""
                itemView.findViewById<MeMeDraweeView>(chat.meme.inke.ViewIds.avatarBorderView).setImageDrawable(null)
                // Clearing the listener stops a recycled row from keeping a previous frame's tap
                // action.
                itemView.findViewById<TextView>(ViewIds.avatarStatusView).setOnClickListener(null)
            }
        }

    }
}
