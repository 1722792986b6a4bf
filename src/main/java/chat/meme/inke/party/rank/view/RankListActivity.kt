/*
 * Hosts two RankListFragment pages in a tabbed ViewPager, charm first from create(1) and wealth
 * second from create(2), and changes the screen background to match the selected page. The
 * "RankListType" extra picks the opening page: 2 opens wealth, and any other value stays on charm.
 */
package chat.meme.inke.party.rank.view

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import chat.meme.infrastructure.ui.BaseFragment
import chat.meme.inke.activity.BaseActivity
import chat.meme.inke.foundation.FragmentAdapter

import kotlinx.android.synthetic.main.activity_rank_list.*

import ludoking.chat.R

class RankListActivity : BaseActivity() {

    private lateinit var mAdapter: FragmentAdapter<BaseFragment>
    private var wealthListFragment: RankListFragment? = null
    private var charmListFragment: RankListFragment? = null

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            updateBackground(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank_list)
        var rankListType = intent.getIntExtra("RankListType", 1)
        activityBack.setOnClickListener { view -> finish() }
        if (wealthListFragment == null) {
            wealthListFragment = RankListFragment.create(2)
        }
        if (charmListFragment == null) {
            charmListFragment = RankListFragment.create(1)
        }
        mAdapter = FragmentAdapter(supportFragmentManager)
        mAdapter.addFragment(charmListFragment, getString(R.string.partyroom_charm_list))
        mAdapter.addFragment(wealthListFragment, getString(R.string.partyroom_wealth_list))
        mGiftIndicator.setupWithViewPager(viewPager)
        viewPager.adapter = mAdapter
        if (rankListType == 2) {
            viewPager.currentItem = 1
        }
        // The page index is the extra minus one, e.g. 2 gives 1 and the treasure background; the
        // page listener is added only afterwards, so the first page's background must be set here.
        updateBackground(rankListType - 1)
        // A limit of 2 keeps both pages alive while swiping, so neither page is destroyed and
        // rebuilt.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in onCreate so it no longer runs after the activity is
        // destroyed.
        viewPager.removeOnPageChangeListener(pageChangeListener)
    }

    private fun updateBackground(position: Int) {
        if (position == 0) {
            rankListBg.setBackgroundResource(R.drawable.bg_charm_rank_list)
        } else {
            rankListBg.setBackgroundResource(R.drawable.bg_treasure_rank_list)
        }
    }
}
