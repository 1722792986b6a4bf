/*
 * Shows one emoji tab as a pager of pages with at most ten emoji each, with a dot indicator below
 * it. setEmojiIds and setOnMemeEmojiSelect must be called before the fragment is created. onCreate
 * turns the ids into EmojiItem objects through EmojiPoolManager, and onViewCreated splits them
 * into EmojiFragment pages. Clicks on any page come back through onMemetEmojiClick and are passed
 * on to selectListener.
 */
package chat.meme.inke.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import chat.meme.infrastructure.wiget.indicator.ScaleCircleNavigator
import chat.meme.inke.ViewIds
import chat.meme.inke.emoji.database.EmojiItem
import chat.meme.inke.emoji.database.EmojiPoolManager
import chat.meme.inke.foundation.FragmentStateAdapter
import ludoking.chat.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * the emoji tab that contains the emoji
 */
class EmojiTabFragment : Fragment(), EmojiFragment.OnMemeEmojiSelect {
    companion object {
        /**
         * create the emoji tab for the given tab id
         */
        fun create(tabId: Int): EmojiTabFragment {
            val emojiTabFragment = EmojiTabFragment()
            val args = Bundle()
            args.putInt("emojiTabId", tabId)
            emojiTabFragment.arguments = args
            return emojiTabFragment
        }
    }

    /**
     * Held only in this field and not in arguments, so it must be set before onCreate runs.
     */
    private var emojiIds: List<Int>? = null
    /**
     * Left uninitialized when no ids were set, which onViewCreated checks before building pages.
     */
    private lateinit var tabResourceData: MutableList<EmojiItem>
    private val pageSize = 10
    private lateinit var stateAdapter: FragmentStateAdapter<EmojiFragment>
    private var circleNavigator: ScaleCircleNavigator? = null
    private var selectListener: OnMemeEmojiSelect? = null

    /**
     * bind listener
     */
    fun setOnMemeEmojiSelect(onMemeEmojiSelect: OnMemeEmojiSelect?) {
        this.selectListener = onMemeEmojiSelect
    }

    /**
     * set the ids
     */
    fun setEmojiIds(emojiIds: List<Int>?) {
        this.emojiIds = emojiIds
    }

    /**
     * load emoji data
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (emojiIds == null || emojiIds!!.isEmpty()) {
            return
        }
        tabResourceData = ArrayList()
        for (id in emojiIds!!) {
            val item = EmojiPoolManager.getInstance().getEmojiItem(id)
            // Ids the pool cannot resolve are skipped, so the list may be shorter than emojiIds.
            if (item != null) {
                tabResourceData.add(item)
            }
        }
    }

    /**
     * inflate the tab layout
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_emoji, container, false)
    }

    /**
     * redirect click event
     */
    override fun onMemetEmojiClick(data: EmojiItem) {
        selectListener?.onMemetEmojiClick(data)
    }

    /**
     * set up the emoji view page
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty tab builds no adapter and no indicator.
        if (!::tabResourceData.isInitialized || tabResourceData.isEmpty()) {
            return
        }
        stateAdapter = FragmentStateAdapter(childFragmentManager)
        // Rounds up: 23 items give 23 / 10 = 2 full pages plus one for the remainder of 3, so 3
        // pages.
        var pageCount: Int = tabResourceData.size / pageSize
        if (tabResourceData.size % pageSize != 0) {
            pageCount += 1
        }
        val emojiTabId = arguments?.getInt("emojiTabId")
        //init all emoji fragment
        for (i in 0 until pageCount) {
            val emojiFragment = EmojiFragment.newInstance()
            // Pages are linked to this fragment only if a listener is already set when the view is
            // created.
            if (selectListener != null) {
                emojiFragment.listener = this
            }
            // Page i covers indices from 10 * i up to but not including min(10 * (i + 1), size);
            // with 23 items the last page gets indices 20 to 22.
            var maxIndex = pageSize * (i + 1)
            if (maxIndex > tabResourceData.size) {
                maxIndex = tabResourceData.size
            }
            // subList is a view over tabResourceData, not a copy.
            emojiFragment.emojis = tabResourceData.subList(pageSize * i, maxIndex)
            // The title joins the tab id and the page index with no separator.
            stateAdapter.addFragment(emojiFragment, "emoji$emojiTabId$i")
        }
        setupIndicator(pageCount)
        // A limit equal to the page count keeps every page alive.
        requireView().findViewById<ViewPager>(ViewIds.emoji_view_pager)
            .offscreenPageLimit = pageCount
        requireView().findViewById<ViewPager>(ViewIds.emoji_view_pager).adapter = stateAdapter
    }

    /**
     * set up the indicator
     */
    private fun setupIndicator(indicatorCount: Int) {
        // Returns when the fragment is not attached, which leaves the pager without dots.
        context ?: return
        circleNavigator = ScaleCircleNavigator(requireContext())
        circleNavigator!!.setCircleCount(indicatorCount)
        circleNavigator!!.setNormalCircleColor(resources.getColor(R.color.color_ededed))
        circleNavigator!!.setSelectedCircleColor(resources.getColor(R.color.color_ff1e76))
        circleNavigator!!.setCircleClickListener(object : ScaleCircleNavigator.OnCircleClickListener {
            override fun onClick(index: Int) {
                // Jumps straight to the tapped page without a scroll animation.
                requireView().findViewById<ViewPager>(ViewIds.emoji_view_pager).setCurrentItem(index, false)
            }
        })
        requireView().findViewById<MagicIndicator>(ViewIds.emoji_index_point_container).navigator = circleNavigator
        // Keeps the highlighted dot in step with pager swipes.
        ViewPagerHelper.bind(
            requireView().findViewById<MagicIndicator>(ViewIds.emoji_index_point_container),
            requireView().findViewById<ViewPager>(ViewIds.emoji_view_pager)
        )
    }

    /**
     * represent a listener of select emoji items
     */
    interface OnMemeEmojiSelect {
        /**
         * emoji click event
         */
        fun onMemetEmojiClick(data: EmojiItem)
    }
}
