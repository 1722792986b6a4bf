/*
 * Drives the emoji panel of a group chat room, which shows either an info layout (description,
 * coin balance, buy button) or a select layout (a horizontal list of the viewer, host and guests).
 * Room data comes from the activity-scoped ChatRoomVM's partyRoomData: each change rebuilds the
 * display list, drops stale selections and hands the list to the adapter. Selection changes from
 * the adapter are pushed back to the view model's guestIds, but only in select mode with
 * multi-select on. Buying runs emojiTabBuy on an IO thread and handles the result on the main
 * thread; a code of 0 switches the panel to select mode and notifies updateRightListener.
 */
package chat.meme.inke.emoji

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.meme.inke.ViewIds
import chat.meme.inke.emoji.model.EmojiTabBuyRequest
import chat.meme.infrastructure.wiget.MarqueeTextView
import chat.meme.inke.groupchat.model.ChatRoomVM
import chat.meme.inke.groupchat.protocol.ChatRoomResp
import chat.meme.inke.handler.RtmConnectionManager
import chat.meme.inke.me_pet.model.MePetToolBuyResp
import chat.meme.inke.network.ConfigClient
import chat.meme.inke.network.response.ResponseSubscriber
import chat.meme.inke.party.live.model.PartyLiveRoomData
import chat.meme.inke.utils.AnalyticsTracker
import chat.meme.inke.utils.CommonUtils
import chat.meme.inke.utils.DisplayUtils
import chat.meme.inke.utils.IntentUtil
import chat.meme.inke.utils.LoginSessionManager
import chat.meme.inke.view.CustomToast
import ludoking.chat.R

/**
 * Registers itself as the adapter's listener so that guest taps arrive in onSelectTopBarGuest.
 */
class GroupChatEmojiFragment : Fragment(),OnEmojiTopListener {
    private var topAdapter: PartyEmojiTopAdapter? = null
    private var emojiId = 0
    /**
     * True while the select layout is meant to show; onViewCreated reads it to pick the layout,
     * and it decides whether selection changes reach guestIds.
     */
    private var selectMode = false
    private var emojiDesc: String? = null
    private var userCoins = 0
    /**
     * While false, onSelectTopBarGuest ignores every adapter callback.
     */
    private var multiSelect = false
    private var updateRightListener:UpdateRightListener?=null

    private var chatRoomVM: ChatRoomVM? = null
    /**
     * Survives room-data updates because applyRoomData prunes it rather than resetting it;
     * onSelectTopBarGuest replaces it with the adapter's list.
     */
    private var selectedUids: MutableList<Long>? = ArrayList()


    /**
     * Kept as a field so the exact instance observed with the activity as owner can be removed in
     * onDestroyView.
     */
    private lateinit var roomDataObserver: Observer<PartyLiveRoomData>

    /**
     * Receives the emoji id and the new select state after a successful purchase.
     */
    fun interface UpdateRightListener {
        fun update(id:Int,select:Boolean)
    }

    companion object {
        fun newInstance(): GroupChatEmojiFragment{
            return GroupChatEmojiFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.emoji_top_group_chat, container, false)
    }

    /**
     * The observer is bound to the activity's lifecycle, not the view's, so it must be removed
     * here or applyRoomData would keep running for a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        chatRoomVM?.partyRoomData?.removeObserver(roomDataObserver)
    }

    /**
     * The select-all label tracks the adapter even outside select mode, but guestIds only changes
     * in select mode.
     */
    override fun onSelectTopBarGuest(selected: Boolean) {
        if ( !multiSelect) {
            return
        }
        requireView().findViewById<TextView>(ViewIds.selectAllView)!!.isSelected =  selected
        if (! selectMode) {
            return;
        }
        selectedUids =
            topAdapter?. selectedUids
        chatRoomVM?. guestIds?.setValue(selectedUids)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toggles: a fully selected list is cleared, otherwise everything is selected; both are
        // no-ops while topAdapter is null.
        requireView().findViewById<TextView>(ViewIds.selectAllView).setOnClickListener { v: View? ->
            if (topAdapter!=null && topAdapter!!.allSelected) {
                topAdapter?.clearSelection()
            } else {
                topAdapter?.selectAll()
            }
        }


        val act = activity ?: return
        // Scoped to the activity, so other fragments in it share the same room data and guestIds.
        chatRoomVM = ViewModelProvider(act)[ChatRoomVM::class.java]
        roomDataObserver = Observer<PartyLiveRoomData> { data -> applyRoomData(data) }
        chatRoomVM?.partyRoomData?.observe(act, roomDataObserver)

        chatRoomVM?.enabledState?.setValue(true)

        // showSelectLayout may have run before a view existed, when its view?. calls did nothing;
        // this restores the matching layout.
        if (selectMode) {
            requireView().findViewById<RelativeLayout>(ViewIds.emojiSelectLayout).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.emojiInfoLayout).visibility = View.GONE
        }else {

            showInfoLayout();
        }

        // Must follow the chatRoomVM assignment, because setupTopList returns early while it is
        // null.
        setupTopList()

    }



    /**
     * Builds a new adapter on each call, so selection must be restored from selectedUids.
     * Exceptions such as requireView failing without a view are only printed.
     */
    private fun setupTopList() {
        if (chatRoomVM == null) return

        try {
            topAdapter = PartyEmojiTopAdapter()
            topAdapter!!.listener = this


            requireView().findViewById<RecyclerView>(ViewIds.emojiTopRecyclerView).layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(ViewIds.emojiTopRecyclerView).adapter = topAdapter

            // Apply current data if available
            val data = chatRoomVM?.partyRoomData?.value
            // Room data delivered before the adapter existed was dropped by isRoomDataMissing, so
            // the current value is applied here.
            applyRoomData(data)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Orders the list as the viewer (if present), the host, then guests by pos; guests at pos 3
     * and 1 give viewer, host, pos 1, pos 3. Sorting mutates data.guestList in place.
     */
    private fun applyRoomData(data: PartyLiveRoomData?) {
        if (data == null) return
        if (isRoomDataMissing(data)) return

        val displayList: MutableList<ChatRoomResp.ChatRoomData> =
            ArrayList()

        if (data.myData != null) {
            displayList.add(data.myData)
        }
        // hostData is non-null here because isRoomDataMissing rejects data without it.
        displayList.add(data.hostData)

        val guests = data.guestList
        if (guests != null && !guests.isEmpty()) {
            // Sort guests by pos
            guests.sortWith(
                PositionComparator
            )
            displayList.addAll(guests)
        }


        pruneSelectedUids(displayList)
        topAdapter?.guests = displayList
        val uids = selectedUids

        // An empty selection is not pushed, so the adapter keeps whatever selection it already
        // has.
        if (uids != null && !uids.isEmpty()) {
            topAdapter?.selectedUids = uids
        }

        topAdapter?.notifyDataSetChanged()
    }

    /**
     * Keeps only selected uids that are still displayed, for example selected [5, 7, 9] with
     * displayed [5, 9] leaves [5, 9]. An empty or null display list clears the whole selection.
     */
    private fun pruneSelectedUids(displayList: MutableList<ChatRoomResp.ChatRoomData>?) {
        if (displayList == null || displayList.isEmpty()) {
            selectedUids?.clear()
            return
        }

        val displayUids: MutableList<Long> =
            ArrayList<Long>()
        var data: ChatRoomResp.ChatRoomData
        for (i in displayList.indices) {
            data = displayList.get(i)
            displayUids.add(data.uid)
        }

        val selectedUids = selectedUids!!

        // Walks backwards so that removeAt never shifts an index not yet visited.
        var i = selectedUids.size - 1
        while (i >= 0) {
            if (!displayUids.contains(selectedUids.get(i))) {
                selectedUids.removeAt(i)
            }
            i--
        }
    }

    private fun isRoomDataMissing(data: PartyLiveRoomData?): Boolean {
        return data == null || data.hostData == null || topAdapter == null
    }

    /**
     * Buys the emoji held in emojiId, so showEmojiDetail or showSelectLayout must set it first.
     */
    private fun buyEmoji() {
        ConfigClient.getInstance().emojiTabBuy(EmojiTabBuyRequest(emojiId))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ResponseSubscriber<MePetToolBuyResp?>("emojtab/buy") {
                override fun onResponseSucceed(resp: MePetToolBuyResp?) {
                    super.onResponseSucceed(resp)
                    if (resp == null) return
                    val ctx: Context? = getContext()
                    val respCode = resp.code
                    when ( respCode) {
                        0 -> {
                            selectMode = true
                            this@GroupChatEmojiFragment.view?.findViewById<RelativeLayout>(ViewIds.emojiSelectLayout)?.visibility = View.VISIBLE
                            this@GroupChatEmojiFragment.view?.findViewById<ConstraintLayout>(ViewIds.emojiInfoLayout)?.visibility = View.GONE
                            if ( updateRightListener!=null) {
                                 updateRightListener?.update( emojiId,  selectMode)
                            }
                            // guestIds is read at response time, so selections made by other
                            // observers of the view model also apply.
                            val guests = chatRoomVM?.guestIds?.value
                            //如果已经选过麦上的用户则进行更新
                            if (guests != null && !guests.isEmpty()) {
                                topAdapter?.selectedUids = guests
                                topAdapter?.notifyDataSetChanged()
                            }
                            CustomToast(ctx, getString(R.string.partyroom_purchased_successfully))
                                .show()
                        }

                        1 -> {
                            // For code 1 the account screen opens, unless the RTM connection's
                            // current uid equals the logged-in uid; then only a toast is shown.
                            if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
                                CustomToast(ctx, ctx?.getString(R.string.tip_cant_leave_live)).show()
                                return
                            }

                            val intent = IntentUtil.createAccountIntent(ctx, false, 0)

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            ctx?.startActivity(intent)
                        }

                        else -> {
                            CustomToast(ctx, R.string.partyroom_notavailable).show()
                        }
                    }
                }
            })
    }

    /**
     * Unlike the purchase path, this neither notifies updateRightListener nor reapplies guestIds.
     */
    fun showSelectLayout(emojiId: Int) {
        this.emojiId = emojiId
        selectMode = true
        view?.findViewById<RelativeLayout>(ViewIds.emojiSelectLayout)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(ViewIds.emojiInfoLayout)?.visibility = View.GONE
    }

    /**
     * Fields are stored before rendering so onViewCreated can show them later if the view does not
     * exist yet.
     */
    fun showEmojiDetail( emojiId: Int,  emojiDesc: String?,  userCoins: Int) {
        selectMode = false
        this.emojiId = emojiId
        this.emojiDesc = emojiDesc
        this.userCoins = userCoins
        showInfoLayout()
    }


    private fun showInfoLayout() {
        view?.findViewById<RelativeLayout>(ViewIds.emojiSelectLayout)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(ViewIds.emojiInfoLayout)?.visibility = View.VISIBLE
        view?.findViewById<MarqueeTextView>(ViewIds.emojiDescView)?.text  = emojiDesc
        adjustDescWidth()
        view?.findViewById<TextView>(ViewIds.userCoinView)?.text = CommonUtils.formatInt(userCoins)
        // The listener reads the emojiId and userCoins fields when clicked, not when bound.
        view?.findViewById<TextView>(ViewIds.buyBtn)?.setOnClickListener { v ->

            AnalyticsTracker.traceEventDetailed(
                "emoji_unlock",
                0,
                emojiId.toLong(),
                userCoins.toString(),
                "",
                0,
                ""
            )

            buyEmoji()
        }
    }

    /**
     * post defers the work until after layout, when the coin view and button have measured widths.
     * On a 1080 px short side where 40 dp is 120 px, with a 200 px coin view and a 300 px button,
     * the limit is 460 px.
     */
    private fun adjustDescWidth() {
        // Leave room for the coin view and the buy button
        view?.findViewById<MarqueeTextView>(ViewIds.emojiDescView)?.post {
            var maxWidth = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(40f)
            maxWidth -= requireView().findViewById<TextView>(ViewIds.userCoinView).width
            maxWidth -= requireView().findViewById<TextView>(ViewIds.buyBtn).width
            view?.findViewById<MarqueeTextView>(ViewIds.emojiDescView)?.maxWidth = maxWidth
        }
    }

    /**
     * The fragment and the adapter keep the caller's list instance, so later pruning in
     * applyRoomData also changes the caller's list.
     */
    fun setSelectedUids(selectUids: MutableList<Long>) {
        selectedUids = selectUids
        topAdapter?.selectedUids = selectUids
        topAdapter?.notifyDataSetChanged()
    }

    fun setUpdateRightListener(listener: UpdateRightListener?) {
        updateRightListener = listener
    }


    fun setMultiSelect(enabled: Boolean) {
        multiSelect = enabled;

        // Rebuilds the list only when select mode and multi-select are both on. Otherwise null is
        // passed to guestIds.
        if ( selectMode && enabled) {
            chatRoomVM?.enabledState?.setValue(true)
            setupTopList();
        }else {
            // This null also applies when only select mode is off, so multi-select being enabled
            // does not keep the previous guestIds.
            chatRoomVM?.guestIds?.setValue(null)
        }
    }

    /**
     * Orders ascending by pos, for example pos 2 against pos 5 returns -1.
     */
    object PositionComparator : Comparator<ChatRoomResp.ChatRoomData> {
        override fun compare(d1: ChatRoomResp.ChatRoomData, d2: ChatRoomResp.ChatRoomData): Int =
            if (d1.pos > d2.pos) 1 else -1
    }

}
