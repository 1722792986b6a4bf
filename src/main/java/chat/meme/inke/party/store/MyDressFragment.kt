/*
 * Shows the user's owned frames and room backgrounds in two horizontal lists. PartyStorePresenter
 * loads the data and calls back into bindMyDressInfo. Each bind hides the loading views, switches
 * between the empty view and the list sections, and posts the total item count on EventBus as a
 * StoreIntModel. It then schedules another load one minute later on handler, so loads keep
 * repeating while the fragment is shown. Hiding the fragment cancels the pending reload and
 * showing it loads again; an EmptyStoreModel event also starts a load.
 */
package chat.meme.inke.party.store

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.meme.infrastructure.utils.ViewUtils
import chat.meme.inke.ViewIds
import chat.meme.inke.party.store.adapter.MyBackgroundAdapter
import chat.meme.inke.party.store.adapter.MyFrameAdapter
import chat.meme.inke.party.store.model.EmptyStoreModel
import chat.meme.inke.party.store.model.MyDressModel
import chat.meme.inke.party.store.model.StoreIntModel
import chat.meme.inke.party.store.presenter.IPartyStoreListener
import chat.meme.inke.party.store.presenter.PartyStorePresenter
import com.fenvonor.meme.common.ui.DividerDecoration
import ludoking.chat.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyDressFragment : Fragment(), IPartyStoreListener.IPartyStoreCallBack {

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so
     * reloads run on that thread.
     */
    private val handler = Handler()

    /**
     * Holds the most recently scheduled reload so that it can be removed before a new one is
     * posted or when the fragment is hidden.
     */
    private var refreshRunnable: Runnable? = null

    private lateinit var backgroundAdapter: MyBackgroundAdapter
    private lateinit var frameAdapter: MyFrameAdapter

    /**
     * Built when the fragment is constructed, with the fragment's lifecycle and this fragment as
     * the callback target.
     */
    private val presenter = PartyStorePresenter(lifecycle, this)

    private var backListener: OnBackListener? = null

    /**
     * Shows or hides the progress bar and its text together; with no view, both lookups yield
     * null.
     */
    private fun setLoadingVisible(isVisible: Boolean) {
        ViewUtils.setVisibility(if (isVisible) View.VISIBLE else View.GONE,
                view?.findViewById<ProgressBar>(ViewIds.gift_loading_pb),
                view?.findViewById<TextView>(ViewIds.gift_loading_tv))
    }

    /**
     * Needs a created view and both adapters, which onViewCreated sets up. A null model leaves
     * both lists null, so it is treated as empty.
     */
    override fun bindMyDressInfo(model: MyDressModel?) {
        setLoadingVisible(false)

        val myFrame = model?.frameList
        val myBg = model?.roomBkImgList

        // Sums the sizes of whichever lists are non-empty. For example, 2 frames and 3 backgrounds
        // give 5, and an empty result still posts 0.
        var count = 0

        // The empty view is shown only when both lists are empty. If either list has items, the
        // sections below are shown or hidden one by one.
        if (myFrame.isNullOrEmpty() && myBg.isNullOrEmpty()) {
            view!!.findViewById<View>(ViewIds.myDressLayout).visibility = View.GONE
            view!!.findViewById<View>(ViewIds.emptyView).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ConstraintLayout>(ViewIds.partyContentLayout).visibility = View.VISIBLE
            view!!.findViewById<View>(ViewIds.myDressLayout).visibility = View.VISIBLE
            view!!.findViewById<View>(ViewIds.emptyView).visibility = View.GONE
            if (!myFrame.isNullOrEmpty()) {
                count += myFrame.size
                view!!.findViewById<TextView>(ViewIds.coinBuyTitleView).visibility = View.VISIBLE
                frameAdapter.items = myFrame
                view!!.findViewById<RecyclerView>(ViewIds.coinOrnamentRecyclerView).visibility = View.VISIBLE
                frameAdapter.notifyDataSetChanged()
            } else {
                view!!.findViewById<TextView>(ViewIds.coinBuyTitleView).visibility = View.GONE
                view!!.findViewById<RecyclerView>(ViewIds.coinOrnamentRecyclerView).visibility = View.GONE
            }

            if (!myBg.isNullOrEmpty()) {
                count += myBg.size
                view!!.findViewById<TextView>(ViewIds.activityTitleView).visibility = View.VISIBLE
                view!!.findViewById<TextView>(ViewIds.activityTipView).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(ViewIds.activityOrnamentRecyclerView).visibility = View.VISIBLE
                backgroundAdapter.items = myBg
                backgroundAdapter.notifyDataSetChanged()
            } else {
                view!!.findViewById<TextView>(ViewIds.activityTitleView).visibility = View.GONE
                view!!.findViewById<TextView>(ViewIds.activityTipView).visibility = View.GONE
                view!!.findViewById<RecyclerView>(ViewIds.activityOrnamentRecyclerView).visibility = View.GONE
            }
        }

        // Broadcast the number of owned items
        EventBus.getDefault().post(StoreIntModel(count))

        // Reload the dress info again after one minute
        refreshRunnable?.let { handler.removeCallbacks(it) }
        // 1000 * 60 ms is 60000 ms, one minute. A fresh runnable replaces the old one so that the
        // next bind or a hide can cancel it.
        refreshRunnable = Runnable { presenter.getMyDressInfo() }
        handler.postDelayed(refreshRunnable!!, 1000 * 60.toLong())
    }

    fun getBackListener() = backListener

    fun setBackListener(value: OnBackListener?) {
        backListener = value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The isRegistered check keeps EventBus from throwing on a second register when the view
        // is created again for the same fragment. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return inflater.inflate(R.layout.fragment_my_dress, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Called only when a fragment transaction shows or hides this fragment. The load started on
     * show posts its own next reload once it binds.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            presenter.getMyDressInfo()
        } else {
            if (refreshRunnable != null) {
                handler.removeCallbacks(refreshRunnable!!)
            }
        }
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so the resulting load and bind can
     * touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMyFrameEvent(event: EmptyStoreModel) {
        presenter.getMyDressInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loading views stay visible until the first bindMyDressInfo call hides them.
        setLoadingVisible(true)

        view.findViewById<TextView>(ViewIds.partyInfoTitleView).setText(R.string.partyroom_partymall_decorations)
        view.findViewById<ImageView>(ViewIds.icBackView).setOnClickListener {
            if (backListener != null) {
                backListener!!.clickBackPress()
            }
        }

        view.findViewById<TextView>(ViewIds.coinBuyTitleView).text = getString(R.string.partyroom_partymall_frame)
        view.findViewById<TextView>(ViewIds.activityTitleView).text = getString(R.string.partyroom_partymall_background)
        // This only sets the starting state, because bindMyDressInfo hides the tip again when
        // there are no backgrounds.
        view.findViewById<TextView>(ViewIds.activityTipView).visibility = View.VISIBLE

        backgroundAdapter = MyBackgroundAdapter()
        view.findViewById<RecyclerView>(ViewIds.activityOrnamentRecyclerView).adapter = backgroundAdapter

        frameAdapter = MyFrameAdapter()
        view.findViewById<RecyclerView>(ViewIds.coinOrnamentRecyclerView).adapter = frameAdapter

        // One decoration instance is shared by both lists. It adds transparent 6dp gaps between
        // items and leaves none after the last item.
        val builder = DividerDecoration.newBuilder(context)
        builder.setColor(resources.getColor(R.color.transparent))
        builder.setBackground(resources.getColor(R.color.transparent))
        builder.setOrientation(DividerDecoration.Builder.Orientation.HORIZONTAL)
        builder.setThicknessDp(6)
        builder.setIncludeLast(false)
        val decoration = builder.build()

        view.findViewById<RecyclerView>(ViewIds.coinOrnamentRecyclerView)
                .layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<RecyclerView>(ViewIds.coinOrnamentRecyclerView).addItemDecoration(decoration)
        view.findViewById<RecyclerView>(ViewIds.activityOrnamentRecyclerView)
                .layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<RecyclerView>(ViewIds.activityOrnamentRecyclerView).addItemDecoration(decoration)

        // First load after the views and adapters exist; its bind schedules the repeating reload.
        presenter.getMyDressInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * create returns a plain instance with no arguments; the back listener is set afterwards
     * through setBackListener.
     */
    companion object FACTORY {
        fun create(): MyDressFragment {
            return MyDressFragment()
        }
    }
}
