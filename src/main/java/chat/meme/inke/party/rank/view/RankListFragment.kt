/*
 * Builds a three-tab ranking screen in which each tab is a RankContentFragment for one chart type:
 * daily, weekly or monthly. onViewCreated fills a FragmentAdapter with those pages and attaches it
 * to the ViewPager. setupIndicator then builds a MagicIndicator tab strip whose count and titles
 * are read from that same adapter, and binds it to the pager so swipes and taps stay in sync.
 * Visibility hints this fragment receives are forwarded to the page currently shown.
 */
package chat.meme.inke.party.rank.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import chat.meme.infrastructure.ui.BaseFragment
import chat.meme.inke.ViewIds
import chat.meme.inke.foundation.FragmentAdapter
import chat.meme.inke.handler.PersonalInfoHandler
import chat.meme.inke.party.rank.constant.ChartType
import ludoking.chat.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class RankListFragment : BaseFragment() {

    override fun getLayoutId(): Int =
        R.layout.fragment_rank_list

    /**
     * The order of this array sets the tab order, so index 0 is the daily chart.
     */
    private val chartTypes = arrayOf(ChartType.TYPE_DAILY, ChartType.TYPE_WEEKLY, ChartType.TYPE_MONTHLY)

    /**
     * Set only through FACTORY.create and passed unchanged to every page; it stays 0 when the
     * fragment is constructed directly.
     */
    private var position: Int = 0

    /**
     * Assigned in onViewCreated; setUserVisibleHint checks isInitialized first because a hint can
     * arrive before the view exists.
     */
    private lateinit var adapter: FragmentAdapter<Fragment>

    override fun onViewReady() {

    }

    override fun onVisible() {

    }

    override fun initData(config: FragmentState, bundle: Bundle?) {}

    /**
     * Must run after the pager has its adapter, since getCount and getTitleView read adapter.
     * Adjust mode spreads the titles across the full width. getIndicator returns null, so no
     * underline is drawn and the selected tab is shown only by RankIndicatorView's background and
     * text colour.
     */
    private fun setupIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            override fun getCount() = adapter.count

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val badgePagerTitleView = RankIndicatorView(context)

                badgePagerTitleView.setNormalBgResource(R.drawable.bg_rank_indicator_btn_n)
                badgePagerTitleView.setSelectedBgResource(R.drawable.bg_rank_indicator_btn_sel)

                badgePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                badgePagerTitleView.gravity = Gravity.CENTER
                badgePagerTitleView.setNormalColor(resources.getColor(R.color.white_60))
                badgePagerTitleView.setSelectedColor(resources.getColor(R.color.white))
                badgePagerTitleView.text = adapter.getPageTitle(index)

                // The setTextAppearance overload without a Context exists only from API 23 (M), so
                // older devices take the deprecated overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    badgePagerTitleView.setTextAppearance(R.style.I18nTextMediumAppearance)
                } else {
                    badgePagerTitleView.setTextAppearance(context, R.style.I18nTextMediumAppearance)
                }

                // The pager is looked up again when the tab is clicked, and its page is set to
                // this tab's index.
                badgePagerTitleView.setOnClickListener { view!!.findViewById<ViewPager>(ViewIds.viewPager).currentItem = index }

                return badgePagerTitleView
            }
        }
        view!!.findViewById<MagicIndicator>(ViewIds.mIndicator).navigator = commonNavigator
        // After binding, pager scrolls and selections drive the indicator, so the highlighted
        // title follows swipes.
        ViewPagerHelper.bind(view!!.findViewById(ViewIds.mIndicator), view!!.findViewById<ViewPager>(ViewIds.viewPager))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = FragmentAdapter(childFragmentManager)

        if (adapter.count == 0) {
            val userInfo = PersonalInfoHandler.getUserInfo()
            val uid = userInfo.uid

            // Each type maps to a title; any type that is neither daily nor weekly, here monthly,
            // falls to the else branch.
            for (type in chartTypes) {
                val title = when (type) {
                    ChartType.TYPE_DAILY -> getString(R.string.day_top)
                    ChartType.TYPE_WEEKLY -> getString(R.string.week_top)
                    else -> getString(R.string.month_top)
                }
                adapter.addFragment(
                        RankContentFragment.newInstance(title, type, uid, position), title)
            }
        }

        view.findViewById<ViewPager>(ViewIds.viewPager).apply {
            // With three pages, a limit of 3 keeps every page alive once created, so switching
            // tabs does not rebuild them.
            offscreenPageLimit = 3
            this.adapter = this@RankListFragment.adapter
        }

        setupIndicator()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (::adapter.isInitialized) {
            try {
                // If the view is gone, view!! throws and the catch below prints the trace instead
                // of crashing.
                val currentItem = view!!.findViewById<ViewPager>(ViewIds.viewPager).currentItem

                // Forward the visibility to the page currently shown
                val fragment = adapter.getItem(currentItem)
                fragment.setUserVisibleHint(isVisibleToUser)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * create is the only place that sets position.
     */
    companion object FACTORY {
        fun create(position: Int): RankListFragment {
            return RankListFragment().apply {
                this.position = position
            }
        }
    }
}
