/*
 * Shows a bottom sheet, which cannot be swiped away, holding a pager of emoji tab pages, a strip
 * of icon titles above it, and a container for one GroupChatEmojiFragment used by paid tabs.
 * onViewCreated reads the arguments set by newInstance and may add a comment emoji page at index
 * 0. It then makes sure the emoji pool is loaded and asks the presenter for tabs. The presenter
 * answers through doCallBackEmojiTabs or doCallBackFailed, which fill the pager and build the
 * indicator. Each selected page goes through showPage, which picks the container's content from
 * buyStatusMap, a per-tab purchase record that update keeps current. Emoji clicks are forwarded to
 * memeItemClickListener, and clicks on the comment page to initItemClickListener.
 */
package chat.meme.inke.emoji

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import chat.meme.infrastructure.utils.ViewUtils
import chat.meme.inke.ViewIds
import chat.meme.inke.emoji.database.EmojiItem
import chat.meme.inke.emoji.database.EmojiPoolManager
import chat.meme.inke.emoji.model.EmojiTabModel
import chat.meme.inke.emoji.presenter.EmojiPanelPresenter
import chat.meme.inke.foundation.FragmentStateAdapter
import chat.meme.inke.party.live.emoji.CommentEmojiFragment
import chat.meme.inke.party.live.emoji.OnEmojResourceListener
import chat.meme.inke.utils.CommonUtils
import chat.meme.inke.utils.LoginSessionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenvonor.meme.common.ui.BaseBottomSheet
import io.github.rockerhieu.emojicon.emoji.Emojicon
import java.lang.ref.SoftReference
import ludoking.chat.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * @description emoji root panel
 */
class EmojiRootPanel : BaseBottomSheet(), IEmojiPanel.OnViewCallBack,
    ViewPager.OnPageChangeListener, GroupChatEmojiFragment.UpdateRightListener {
    companion object {
        @JvmStatic
        fun newInstance(
            roomType: Int,//the room type
            anchorId: Long,//the anchor id
            initEmojiShow: Boolean,//whether show initEmoji
        ): EmojiRootPanel {
            // The values travel in the arguments Bundle and are read back in onViewCreated under
            // the same keys.
            val emojiRootPanel = EmojiRootPanel()
            val arguments = Bundle()
            arguments.putInt("roomType", roomType)
            arguments.putLong("anchorId", anchorId)
            arguments.putBoolean("initEmojiShow", initEmojiShow)
            emojiRootPanel.arguments = arguments
            return emojiRootPanel
        }
    }

    private var memeItemClickListener: OnMemeEmojiItemClick? = null
    private var initItemClickListener: OnInitEmojiItemClick? = null
    private lateinit var stateAdapter: FragmentStateAdapter<Fragment>
    private var emojiTabs: List<EmojiTabModel>? = null
    /**
     * Nullable because it is filled from arguments?.getBoolean; only true adds the comment page at
     * index 0 and shifts every tab index by one in showPage.
     */
    private var initEmojiShow: Boolean? = false
    /**
     * Stays null until a non-empty tab list arrives, so it is also null after an empty or failed
     * response.
     */
    private var groupChatFragment: GroupChatEmojiFragment? = null
    private val emojiPanelPresenter: IEmojiPanel = EmojiPanelPresenter(lifecycle)
    /**
     * Purchase state per tabId, filled only for type 1 tabs; SparseBooleanArray.get returns false
     * for an absent key, so every other tab reads as not bought.
     */
    private val buyStatusMap = SparseBooleanArray()

    /**
     * request the emoji tabs
     */
    private fun requestEmojiTabs(roomType: Int?, anchorId: Long?) {
        // Both come from arguments?.get..., so they are null only when the panel has no arguments;
        // then no request is made and the loading views stay visible.
        if (anchorId == null || roomType == null) {
            return
        }
        // The panel itself is the callback, so the result arrives in doCallBackEmojiTabs or
        // doCallBackFailed.
        emojiPanelPresenter.doGetEmojiTabs(anchorId, roomType, this)
    }

    /**
     * set up indicator
     */
    private fun setupIndicator() {
        val commonNavigator = CommonNavigator(context)
        // Without adjust mode the titles keep their own widths instead of sharing the strip's
        // width evenly.
        commonNavigator.isAdjustMode = false
        commonNavigator.leftPadding = 0
        val edpterTemp: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return stateAdapter.count
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = EmojiIndicatorView(context)
                simplePagerTitleView.normalBgResource = R.color.transparent
                simplePagerTitleView.setGravity(Gravity.START)
                simplePagerTitleView.selectedBgResource = R.drawable.bg_18dp_corner_34bcbcbc
                // The page title registered with stateAdapter is used as the image url: tabIcon
                // for tab pages, and the text emoji for the comment page.
                simplePagerTitleView.setImageUrl(stateAdapter.getPageTitle(index)?.toString())
                // Tapping a title selects its page, and a change of page then reaches showPage
                // through onPageSelected.
                simplePagerTitleView.setOnClickListener { requireView().findViewById<ViewPager>(ViewIds.emojiViewPager).setCurrentItem(index) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null draws no indicator under the titles.
                return null
            }
        }
        commonNavigator.setAdapter(edpterTemp)
        requireView().findViewById<MagicIndicator>(ViewIds.mIndicator).navigator = commonNavigator
        // Binding forwards pager scroll and selection events to the indicator so the highlighted
        // title follows swipes.
        ViewPagerHelper.bind(
            requireView().findViewById<MagicIndicator>(ViewIds.mIndicator),
            requireView().findViewById<ViewPager>(ViewIds.emojiViewPager)
        )
    }

    /**
     * show page at position
     */
    private fun showPage(position: Int) {
        var posTemp = position
        // With the comment page present, pager position p maps to emojiTabs[p - 1]; for example
        // position 3 shows tab index 2, and position 0 is the comment page, which needs no
        // container.
        if (initEmojiShow == true) {
            if (posTemp == 0) {
                //init emoji
                groupChatFragment?.setMultiSelect(false)
                requireView().findViewById<FrameLayout>(ViewIds.emojiContainer).visibility = View.GONE
                return
            } else {
                -- posTemp
            }
        }
        val emojiTab = emojiTabs?.get(posTemp)
        // Only type 1 tabs use the group chat container; every other type hides it and turns
        // multi-select off.
        if (emojiTab != null && emojiTab.type == 1) {
            //show emoji tab
            requireView().findViewById<FrameLayout>(ViewIds.emojiContainer).visibility = View.VISIBLE
            // A bought tab gets the select layout; otherwise the detail view gets the tab's
            // localized name and price.
            if (buyStatusMap.get(emojiTab.tabId)) {
                groupChatFragment?.showSelectLayout(emojiTab.tabId)
            } else {
                groupChatFragment?.showEmojiDetail(
                    emojiTab.tabId,
                    CommonUtils.getLocalizedValue(emojiTab.tabName),
                    emojiTab.price
                )
            }
            groupChatFragment?.setMultiSelect(true)
            groupChatFragment?.setUserVisibleHint(false)
            // The group chat fragment is placed into the container again each time a type 1 page
            // is shown.
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.emojiContainer, groupChatFragment!!)
            transaction.commit()
        } else {
            groupChatFragment?.setMultiSelect(false)
            requireView().findViewById<FrameLayout>(ViewIds.emojiContainer).visibility = View.GONE
        }
    }

    /**
     * show or hide the loading views
     */
    private fun showLoading(show: Boolean) {
        ViewUtils.setVisibility(
            if (show) {
                View.VISIBLE
            } else {
                View.GONE
            },
            requireView().findViewById<ProgressBar>(ViewIds.gift_loading_pb),
            requireView().findViewById<TextView>(ViewIds.gift_loading_tv)
        )
    }

    /**
     * @param tabs!=null&&tabs.size()==0 empty interface
     * @param tabs==null empty interface
     */
    override fun doCallBackEmojiTabs(tabs: List<EmojiTabModel>?) {
        // Keeps the tabs for showPage and drops the buy states of an earlier response before
        // rebuilding them below.
        this.emojiTabs = tabs
        buyStatusMap.clear()
        showLoading(false)
        // With no tabs the pager still gets the adapter, holding only the comment page if one was
        // added, and no group chat fragment is created.
        if (tabs == null || tabs.isEmpty()) {
            requireView().findViewById<ViewPager>(ViewIds.emojiViewPager).adapter = stateAdapter
            setupIndicator()
            return
        }
        for (tab in tabs) {
            val emojiFragment = EmojiTabFragment.create(tab.tabId)
            if (tab.type == 1) {
                buyStatusMap.put(tab.tabId, tab.buy)
            }
            emojiFragment.setOnMemeEmojiSelect(object : EmojiTabFragment.OnMemeEmojiSelect {
                override fun onMemetEmojiClick(data: EmojiItem) {
                    // Buy state is read at click time, not when the page is built, so a purchase
                    // reported later through update is seen here; isFromEmoji is 1 for a bought
                    // tab and 0 otherwise, including every tab that is not type 1.
                    val isFromEmoji = if (buyStatusMap.get(tab.tabId)) 1 else 0
                    memeItemClickListener?.onMemetEmojiClick(
                        data,
                        tab.type, buyStatusMap.get(tab.tabId), isFromEmoji
                    )
                }
            })
            // The ids must be set before the fragment is created, because EmojiTabFragment
            // resolves them in its onCreate.
            emojiFragment.setEmojiIds(tab.emojIds)
            stateAdapter.addFragment(emojiFragment, tab.tabIcon)
        }
        requireView().findViewById<FrameLayout>(ViewIds.emojiContainer).visibility = View.VISIBLE
        groupChatFragment = GroupChatEmojiFragment.newInstance()
        groupChatFragment?.setUpdateRightListener(this)
        groupChatFragment?.setUserVisibleHint(false)
        val l = ArrayList<Long>()
        // The selection starts with only the current user's uid.
        l.add(LoginSessionManager.getUid())
        groupChatFragment?.setSelectedUids(l)
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.emojiContainer, groupChatFragment!!)
        transaction.commit()
        requireView().findViewById<ViewPager>(ViewIds.emojiViewPager).adapter = stateAdapter
        // With n tabs the pager holds n or n + 1 pages, and a limit of n around page 0 keeps all
        // of them alive, so tab pages are not torn down while swiping.
        requireView().findViewById<ViewPager>(ViewIds.emojiViewPager).offscreenPageLimit = tabs.size
        setupIndicator()
        // Setting the adapter shows page 0 without calling onPageSelected, so the first page is
        // shown explicitly.
        showPage(0)
    }

    /**
     * Shows whatever pages were added before the request, which is at most the comment page.
     */
    override fun doCallBackFailed(msg: String?) {
        showLoading(false)
        requireView().findViewById<ViewPager>(ViewIds.emojiViewPager).adapter = stateAdapter
        setupIndicator()
    }

    override fun onBehaviorReady(bottomSheetBehavior: BottomSheetBehavior<View>?) {
        // Stops the sheet from being hidden by dragging it down.
        bottomSheetBehavior?.isHideable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_emoji_panel, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // set the init index
        requireView().findViewById<ViewPager>(ViewIds.emojiViewPager).currentItem = 0
        // Multi-select is switched off along with the page reset, so the next showing starts from
        // the first page.
        groupChatFragment?.setMultiSelect(false)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        showPage(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val roomType = arguments?.getInt("roomType")
        val anchorId = arguments?.getLong("anchorId")
        // The adapter must exist before the comment page is added and before any tab callback adds
        // to it and attaches it.
        stateAdapter = FragmentStateAdapter(childFragmentManager)
        initEmojiShow = arguments?.getBoolean("initEmojiShow", false)
        showLoading(true)
        if (initEmojiShow == true) {
            val commentEmojiFragment = CommentEmojiFragment.newInstance()
            commentEmojiFragment.setEmojiClickListener(object : CommentEmojiFragment.OnEmojiItemClick {
                override fun onEmojiSelected(emojicon: Emojicon) {
                    initItemClickListener?.onEmojiSelected(emojicon)
                }

                override fun onEmojiconBackspaceClicked() {
                    initItemClickListener?.onEmojiconBackspaceClicked()
                }
            })
            stateAdapter.addFragment(commentEmojiFragment, "emoji")
        }
        // load Emoji resource first when needed, then request the tabs
        if (EmojiPoolManager.getInstance().isEmojiPoolEmpty()) {
            // Tab fragments look their emoji ids up in this pool, so tabs are requested only once
            // loading has completed.
            EmojiPoolManager.getInstance().loadEmojiResources(SoftReference(object : OnEmojResourceListener {
                override fun onEmojComplete() {
                    requestEmojiTabs(roomType, anchorId)
                }
            }))
        } else {
            requestEmojiTabs(roomType, anchorId)
        }
        // The panel listens to its own pager so that each newly selected page goes through
        // showPage.
        requireView().findViewById<ViewPager>(ViewIds.emojiViewPager).addOnPageChangeListener(this)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // On the first show the view does not exist yet, so this applies only when the sheet is
        // shown again after the container was visible.
        if (view?.findViewById<FrameLayout>(ViewIds.emojiContainer)?.visibility == View.VISIBLE) {
            groupChatFragment?.setMultiSelect(true)
        }
        val l = ArrayList<Long>()
        l.add(LoginSessionManager.getUid())
        // Each showing resets the selection to the current user only.
        groupChatFragment?.setSelectedUids(l)
    }

    override fun update(tabId: Int, isBuy: Boolean) {
        // Called by GroupChatEmojiFragment; showPage and the click forwarding read the stored
        // state, and multi-select follows the buy state.
        buyStatusMap.put(tabId, isBuy)
        groupChatFragment?.setMultiSelect(isBuy)
    }

    /**
     * set the emoji item click listener
     */
    fun setMemeItemClickListener(onMemeEmojiItemClick: OnMemeEmojiItemClick?) {
        this.memeItemClickListener = onMemeEmojiItemClick
    }

    /**
     * set the click listener of the comment emoji page shown with initEmojiShow
     */
    fun setInitItemClickListener(onInitEmojiItemClick: OnInitEmojiItemClick?) {
        this.initItemClickListener = onInitEmojiItemClick
    }
}
