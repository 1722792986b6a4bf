/*
 * Shows two horizontal lists of party store items, one for coin purchases and one for activity
 * rewards. A stored type of 1 uses background adapters; any other type uses avatar adapters.
 * newInstance stores the type in the arguments, and onViewCreated reads it and attaches the
 * matching adapters. updateData must run only after onViewCreated, because it writes to those
 * lateinit adapters and to the view.
 */
package chat.meme.inke.party.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.meme.inke.ViewIds
import chat.meme.inke.party.store.adapter.PartyStoreAvatarAdapter
import chat.meme.inke.party.store.adapter.PartyStoreBackgroundAdapter
import chat.meme.inke.party.store.model.ResourceModel
import com.fenvonor.meme.common.ui.DividerDecoration
import ludoking.chat.R

class PartyStoreInfoFragment : Fragment() {

    /**
     * Read from the arguments. A null value, like any value other than 1, selects the avatar
     * adapters.
     */
    private var storeType: Int? = null

    /**
     * Only the pair that matches storeType is ever set; reading the other pair throws, because
     * these fields are lateinit.
     */
    private lateinit var partyStoreAvatarAdapter: PartyStoreAvatarAdapter
    private lateinit var partyStoreActivityAvatarAdapter: PartyStoreAvatarAdapter
    private lateinit var partyStoreBackgroundAdapter: PartyStoreBackgroundAdapter
    private lateinit var partyStoreActivityBackgroundAdapter: PartyStoreBackgroundAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dress_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        storeType = arguments?.getInt("partyStoreType")
        when (storeType) {
            1 -> {
                partyStoreBackgroundAdapter = PartyStoreBackgroundAdapter()
                // Status 0 goes with the coin list and 1 with the activity list; the avatar
                // adapters below use the same split.
                partyStoreBackgroundAdapter.status = 0
                requireView().findViewById<RecyclerView>(ViewIds.coinOrnamentRecyclerView)
                        .adapter = partyStoreBackgroundAdapter

                partyStoreActivityBackgroundAdapter = PartyStoreBackgroundAdapter()
                partyStoreActivityBackgroundAdapter.status = 1
                requireView().findViewById<RecyclerView>(ViewIds.activityOrnamentRecyclerView)
                        .adapter = partyStoreActivityBackgroundAdapter
            }
            else -> {
                partyStoreAvatarAdapter = PartyStoreAvatarAdapter()
                partyStoreAvatarAdapter.status = 0
                requireView().findViewById<RecyclerView>(ViewIds.coinOrnamentRecyclerView)
                        .adapter = partyStoreAvatarAdapter

                partyStoreActivityAvatarAdapter = PartyStoreAvatarAdapter()
                partyStoreActivityAvatarAdapter.status = 1
                requireView().findViewById<RecyclerView>(ViewIds.activityOrnamentRecyclerView)
                        .adapter = partyStoreActivityAvatarAdapter
            }
        }

        // 设置NestedScrollView充满屏幕
        requireView().findViewById<NestedScrollView>(ViewIds.partyScrollView).isFillViewport = true

        // One transparent 6 dp divider is built here and added to both lists.
        val builder = DividerDecoration.newBuilder(context)
        builder.setColor(resources.getColor(R.color.transparent))
        builder.setBackground(resources.getColor(R.color.transparent))
        builder.setOrientation(DividerDecoration.Builder.Orientation.HORIZONTAL)
        builder.setThicknessDp(6)
        val decoration = builder.build()

        requireView().findViewById<RecyclerView>(ViewIds.coinOrnamentRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.activityOrnamentRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(ViewIds.coinOrnamentRecyclerView).addItemDecoration(decoration)
        requireView().findViewById<RecyclerView>(ViewIds.activityOrnamentRecyclerView).addItemDecoration(decoration)
    }

    /**
     * Uses the nullable view, so a call made before the view exists, or after it is destroyed,
     * does nothing.
     */
    fun showContent() {
        view?.findViewById<ConstraintLayout>(ViewIds.partyContentLayout)?.visibility = View.VISIBLE
    }

    /**
     * Each title shows its list size in parentheses; for example, 3 sale ids give the redeem text
     * followed by (3). A null model or null list counts as 0, and null is passed to the adapters.
     * Unlike showContent, this throws if no view exists.
     */
    fun updateData(model: ResourceModel?) {
        requireView().findViewById<TextView>(ViewIds.coinBuyTitleView).text =
                "${getString(R.string.partyroom_partymall_redeem)}(${model?.saleIdList?.size ?: 0})"
        requireView().findViewById<TextView>(ViewIds.activityTitleView).text =
                "${getString(R.string.partyroom_partymall_rewards)}(${model?.activityIdList?.size ?: 0})"

        when (storeType) {
            1 -> {
                // The new list replaces the old one outright, so the whole list is redrawn.
                partyStoreBackgroundAdapter.items = model?.saleIdList
                partyStoreBackgroundAdapter.notifyDataSetChanged()

                partyStoreActivityBackgroundAdapter.items = model?.activityIdList
                partyStoreActivityBackgroundAdapter.notifyDataSetChanged()
            }
            else -> {
                partyStoreAvatarAdapter.itemIds = model?.saleIdList
                partyStoreAvatarAdapter.notifyDataSetChanged()

                partyStoreActivityAvatarAdapter.itemIds = model?.activityIdList
                partyStoreActivityAvatarAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * The type is kept in the arguments, so it comes back with the fragment when the fragment
         * is recreated.
         */
        fun newInstance(type: Int): PartyStoreInfoFragment {
            return PartyStoreInfoFragment().apply {
                arguments = Bundle().apply {
                    putInt("partyStoreType", type)
                }
            }
        }
    }
}
