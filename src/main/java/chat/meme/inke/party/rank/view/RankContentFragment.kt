/*
 * Shows one rank chart, daily, weekly or monthly for the current or previous period, as a list
 * with a bottom bar for the current user. The presenter made in createPresenter owns the data set
 * that the adapter reads, and results come back through onBusinessSuccess, onBusinessFailed and
 * onCurrentUser. Those callbacks only refresh views from adapter and presenter state. Loads start
 * on resume, when the page becomes visible, and when the period is toggled, but only after
 * onViewCreated has set isReady, so the views they touch exist.
 */
package chat.meme.inke.party.rank.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import chat.meme.inke.activity.GeneralUserInfoActivity
import chat.meme.inke.helpers.NobleUtils
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.party.rank.adapter.RankItemAdapter
import chat.meme.inke.party.rank.constant.ChartType
import chat.meme.inke.party.rank.constant.RankContract
import chat.meme.inke.party.rank.model.RankItemModel
import chat.meme.inke.party.rank.presenter.RankPresenter
import chat.meme.inke.ranks.model.IRankUser
import chat.meme.inke.utils.CommonUtils
import chat.meme.inke.utils.DisplayUtils
import chat.meme.inke.utils.StatusBarUtils

import com.facebook.drawee.generic.RoundingParams

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_rank_content.*

import ludoking.chat.R

class RankContentFragment : BaseRankFragment<RankContract.IPresenter<RankItemModel>>(), RankContract.IRankView<RankItemModel> {
    private var lm: LinearLayoutManager? = null
    /**
     * Returned through getItemOffset and set back to 0 on every loadRankList, so each full reload
     * starts from offset 0.
     */
    private var itemOffset: Int = 0
    private lateinit var mAdapter: RankItemAdapter
    /**
     * Set at the end of onViewCreated and cleared in onDestroyView; onResume and
     * setUserVisibleHint load only while it is true, because the visibility hint can change before
     * the view and its synthetic view references exist.
     */
    private var isReady = false

    /**
     * Swaps each current chart with its previous-period partner, e.g. TYPE_WEEKLY becomes
     * TYPE_LAST_WEEK and back, then relabels the button and reloads. The when is an expression, so
     * it must cover every ChartType value to compile.
     */
    private fun toggleChartType() {
        val newChartType = when (chartType) {
            ChartType.TYPE_DAILY -> ChartType.TYPE_LAST_DAILY
            ChartType.TYPE_LAST_DAILY -> ChartType.TYPE_DAILY
            ChartType.TYPE_WEEKLY -> ChartType.TYPE_LAST_WEEK
            ChartType.TYPE_LAST_WEEK -> ChartType.TYPE_WEEKLY
            ChartType.TYPE_MONTHLY -> ChartType.TYPE_LAST_MONTHLY
            ChartType.TYPE_LAST_MONTHLY -> ChartType.TYPE_MONTHLY
        }
        chartType = newChartType
        updateChartLastText(newChartType)
        loadRankList()
    }

    /**
     * Both outcomes ignore their argument and redraw from the adapter and the presenter's
     * totalCount.
     */
    override fun onBusinessSuccess(data: List<RankItemModel>?) {
        updateRecyclerBackground()
        refreshEmptyTip()
    }

    override fun onBusinessFailed(errorMessage: String?) {
        updateRecyclerBackground()
        refreshEmptyTip()
    }

    override fun loadRankList() {
        itemOffset = 0
        super.loadRankList()
    }

    override fun readArguments(args: Bundle) {
        super.readArguments(args)
    }

    override fun getItemOffset(): Int {
        return itemOffset
    }

    override fun createPresenter(): RankContract.IPresenter<RankItemModel> {
        return RankPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_rank_content, container, false)
        StatusBarUtils.setStatusBarDarkMode(activity, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isReady = false
    }

    /**
     * When nested, this fragment's hint and its parent's hint must both be set before a reload, so
     * a page hidden inside a hidden parent does not fetch. Exceptions are printed and swallowed.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (!isReady) {
                return
            }
            if (parentFragment != null) {
                if (parentFragment!!.userVisibleHint && userVisibleHint) {
                    loadRankList()
                }
            } else if (userVisibleHint) {
                loadRankList()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter reads the presenter's baseDataSet list itself, so it shows whatever that
        // list holds when notifyDataSetChanged runs in updateRecyclerBackground; with no presenter
        // it shows no rows.
        mAdapter = RankItemAdapter(rankType, presenter?.baseDataSet)
        lm = LinearLayoutManager(activity)
        mRecyclerView.setLayoutManager(lm)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.getPaddingBottom()
        // After a state restore the empty view stays hidden until refreshEmptyTip decides from a
        // result.
        if (savedInstanceState != null) {
            emptyView.visibility = View.GONE
        }
        isReady = true
        // Visibility depends on today's date and the chart type, and it is computed once for each
        // view creation.
        updateLastViewVisibility()
        updateChartLastText(chartType)
        chartLastView.setOnClickListener { toggleChartType() }
    }

    // The previous-period toggle shows on Mondays for weekly charts and on the first three days of the month for monthly charts.
    private fun updateLastViewVisibility() {
        var visibility = true
        if ((chartType == ChartType.TYPE_LAST_WEEK || chartType == ChartType.TYPE_WEEKLY)
                && Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            visibility = false
        }
        // This check assigns rather than only clearing, so a monthly chart shows the toggle on the
        // 2nd and hides it on the 4th whatever the weekly check did; daily charts keep the default
        // of visible.
        if (chartType == ChartType.TYPE_MONTHLY || chartType == ChartType.TYPE_LAST_MONTHLY) {
            visibility = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) <= 3
        }
        chartLastView.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    private fun updateRecyclerBackground() {
        // With fewer than 4 rows the list background is hidden, e.g. 3 rows hide it and 4 show it.
        if (mAdapter.itemCount < 4) {
            recyclerBg.visibility = View.GONE
        } else {
            recyclerBg.visibility = View.VISIBLE
        }
        mAdapter.notifyDataSetChanged()
    }

    private fun updateChartLastText(chartType: ChartType) {
        when (chartType) {
            ChartType.TYPE_LAST_DAILY, ChartType.TYPE_LAST_WEEK, ChartType.TYPE_LAST_MONTHLY -> {
                chartLastView.setText(R.string.partyroom_return)
            }
            ChartType.TYPE_DAILY -> {
                chartLastView.setText(R.string.partyroom_y_list)
            }
            ChartType.TYPE_WEEKLY -> {
                chartLastView.setText(R.string.partyroom_lw_list)
            }
            ChartType.TYPE_MONTHLY -> {
                chartLastView.setText(R.string.partyroom_lm_list)
            }
        }
    }

    private fun refreshEmptyTip() {
        // The decision uses the presenter's totalCount, not the adapter's row count; with a null
        // presenter the list is shown.
        if (presenter != null && presenter!!.totalCount == 0) {
            showEmptyView(true)
        } else {
            showEmptyView(false)
        }
    }

    private fun showEmptyView(b: Boolean) {
        if (b) {
            mRecyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            mRecyclerView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

    override fun onCurrentUser(model: RankItemModel?) {
        updateCurrentUserRank(model)
    }

    /**
     * A null user hides the bottom bar; otherwise the bar shows the rank, a round avatar with a
     * 1dp white border, the nick and a line of text that depends on the rank.
     */
    private fun updateCurrentUserRank(currentUser: IRankUser?) {
        if (currentUser == null) {
            mBottomInfoItem.visibility = View.GONE
            return
        }
        mBottomInfoItem.visibility = View.VISIBLE
        // A rank of 0 or below is shown as "50+", anything else as its number, e.g. 7 becomes "7".
        rankBottomNumView.text = if (currentUser.rank <= 0) "50+" else "" + currentUser.rank
        val hierarchy = ImageLoader.of(avatarBottomView)

        val roundingParams = RoundingParams()
        roundingParams.setBorderColor(Color.parseColor("#ffffff"))
        roundingParams.setBorderWidth(DisplayUtils.dpToPxDefault(1f).toFloat())
        roundingParams.setRoundAsCircle(true)
        hierarchy.setRoundingParams(roundingParams)

        hierarchy.load(currentUser.avatar)
        userBottomTitleView.text = currentUser.nick
        val lastUser = mAdapter.lastItem
        // Score of the bottom listed entry, or 0 when the list is empty; e.g. a bottom score of
        // 12000 and a user score of 11500 give 500 in the last branch below.
        val lastItemScore = lastUser?.score?.toLong() ?: 0L
        val contentBottomText: String?
        if (1 == currentUser.rank || (currentUser.rank in 2..50)) {
            if (rankType == 2) {
                contentBottomText = context?.getString(R.string.partyroom_rank_send, CommonUtils.formatLong(currentUser.score.toLong()))
            } else {
                contentBottomText = context?.getString(R.string.partyroom_rank_received, CommonUtils.formatLong(currentUser.score.toLong()))
            }
        } else if (mAdapter.itemCount < 50) {
            contentBottomText = context?.getString(R.string.partyroom_still_msg, "1")
        } else {
            // Points still needed to reach the last listed score.
            val content = lastItemScore - currentUser.score
            contentBottomText = context?.getString(R.string.partyroom_still_msg, CommonUtils.formatLong(content))
        }
        contentBottomView.text = contentBottomText
        mBottomInfoItem.setOnClickListener {
            // The click does nothing when NobleUtils.isBaron returns true for the user's invisible
            // value; otherwise it opens that user's profile.
            if (NobleUtils.isBaron(currentUser.invisible)) {
                return@setOnClickListener
            }
            GeneralUserInfoActivity.start(context, currentUser.uid)
        }
    }

    /**
     * Becoming visible reloads only once the view is ready; before onViewCreated the hint is
     * stored and onResume handles the load.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isReady) {
            loadRankList()
        }
    }

    companion object {

        /**
         * The arguments come from BaseRankFragment.createArguments and are set before the fragment
         * is attached, as fragment arguments must be.
         */
        fun newInstance(title: String?, chartType: ChartType?, uid: Long, rankType: Int): RankContentFragment {
            val fragment = RankContentFragment()
            val arguments = BaseRankFragment.createArguments(title, chartType, uid, rankType)
            fragment.arguments = arguments
            return fragment
        }
    }
}
