/*
 * Room operation button that opens the party store. It inflates its own layout and shows the bound
 * bean's icon. It shows or hides a red label depending on a control-config switch. A click on the
 * root reports MULTICHATSHOP with the bound bean to clickListener.
 */
package chat.meme.inke.party.store.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import chat.meme.inke.ViewIds
import chat.meme.inke.bean.LiveRoomActBean
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.image.MeMeDraweeView
import chat.meme.inke.manager.ControlConfigManager
import chat.meme.inke.operate_activity.bean.RoomOperateCode
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView
import ludoking.chat.R

class PartyStoreEnterView(context: Context) : BaseRoomOperateView(context) {

    init {
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_party_store_enter, this, true)

        findViewById<RelativeLayout>(ViewIds.view_root_view).setOnClickListener {
            // roomActBean is read when the click happens, so it is whatever bindBean set last, or
            // its inherited value if bindBean was never called.
            clickListener?.onItemClick(RoomOperateCode.MULTICHATSHOP, roomActBean)
        }
    }

    override fun reset() {

    }


    fun bindBean(bean: LiveRoomActBean) {
        roomActBean = bean

        ImageLoader.with(findViewById<MeMeDraweeView>(ViewIds.partyIcon)).load(bean.url)
        // Both branches set the label, so binding again after the switch changes updates it either
        // way.
        if (ControlConfigManager.getInstance().isOpen("MShopRedFlag")) {
            findViewById<ImageView>(ViewIds.partyIconLabel).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(ViewIds.partyIconLabel).visibility = View.GONE
        }
    }
}
