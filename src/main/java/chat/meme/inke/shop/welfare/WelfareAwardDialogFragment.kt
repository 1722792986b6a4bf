/*
 * Shows the user's draw or award records as a paged list inside a dialog. initViews gets the
 * WelfareAwardModel and asks it for the page starting at offset 0. onActivityCreated wires the
 * close image and observes drawDetail and emptyMessage, and setupViews then builds the list and
 * its load-more handler. Each delivered page goes through showAwards, which appends it to
 * awardList and hands the whole accumulated list to the adapter. Every later request uses
 * awardList.size as its offset, so awardList is the shared state that drives paging.
 */
package chat.meme.inke.shop.welfare

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.meme.infrastructure.ui.BaseDialogFragment
import chat.meme.inke.ViewIds
import chat.meme.inke.shop.bean.DrawDetailList
import chat.meme.inke.shop.more.adapter.WelfareAwardListAdapter
import chat.meme.inke.shop.more.vm.WelfareAwardModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import ludoking.chat.R

class WelfareAwardDialogFragment : BaseDialogFragment() {


    companion object {
        fun newInstance() = WelfareAwardDialogFragment()
    }

    lateinit var viewModel: WelfareAwardModel
    private var adapter: WelfareAwardListAdapter? = null
    val awardList = mutableListOf<DrawDetailList.DrawDetailInfo>()
    /**
     * Holds whatever drawDetail value the model already had when the views were built, so the
     * observer can recognise that same object if it is delivered again.
     */
    private var retainedDetail: Any? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_integral_record
    }

    override fun initViews() {
        viewModel = ViewModelProviders.of(this).get(WelfareAwardModel::class.java)
        // A page kept from an earlier view is not shown again, because loading restarts from 0.
        retainedDetail = viewModel.drawDetail.value
        // Offset 0 requests the first page. activity!! throws if the fragment is not attached to
        // an activity.
        viewModel.loadDrawDetail(activity!!, 0)
    }

    override fun initData(arg: Bundle?) {
    }

    override fun onContentAdded() {
        setCanceledOnTouchOutside(true)
    }

    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<AppCompatImageView>(ViewIds.integralRecordImage)
            .setOnClickListener {
                dismiss()
            }
        viewModel.drawDetail.observe(viewLifecycleOwner, Observer {
            // The check compares object identity, not content. Only a value posted after initViews
            // reaches the list, and a redelivered old object is ignored.
            if (it !== retainedDetail) showAwards(it.list)
        })
        viewModel.emptyMessage.observe(viewLifecycleOwner, Observer {
            // The message value itself is not used. Passing null takes the empty branch, which
            // changes the screen only when nothing has been loaded yet.
            showAwards(null)
        })
        val dialogIntegralLayout =
            requireView().findViewById<ConstraintLayout>(ViewIds.dialogIntegralLayout)
        dialogIntegralLayout.setOnClickListener(NoOpClickListener)
        setupViews()
    }

    private fun setupViews() {
        val recycle =requireView().findViewById<RecyclerView>(ViewIds.integralRecycleView)
        recycle.layoutManager =
            LinearLayoutManager(activity)
        adapter = WelfareAwardListAdapter(activity!!)
        val recycle2 = requireView().findViewById<RecyclerView>(ViewIds.integralRecycleView)
        recycle2.adapter = adapter
        val integralSmart = requireView().findViewById<SmartRefreshLayout>(ViewIds.integralSmart)
        integralSmart.setOnRefreshListener {
            // Clearing the list first makes the page from offset 0 replace the old rows instead of
            // being appended after them. Refresh is disabled below, so this runs only if it is
            // enabled again.
            awardList.clear()
            viewModel.loadDrawDetail(activity!!, 0)
            requireView().findViewById<SmartRefreshLayout>(ViewIds.integralSmart)
                .finishRefresh(1000)
        }
        requireView().findViewById<SmartRefreshLayout>(ViewIds.integralSmart)
            .setOnLoadMoreListener { viewModel.loadDrawDetail(activity!!, awardList.size)
                requireView().findViewById<SmartRefreshLayout>(ViewIds.integralSmart)
                    .finishLoadMore(1000)
            }
        val dd =requireView().findViewById<SmartRefreshLayout>(ViewIds.integralSmart)
        dd.setEnableRefresh(false) //是否开启下拉刷新功
        val dd2 = requireView().findViewById<SmartRefreshLayout>(ViewIds.integralSmart)
        dd2.setEnableLoadMore(true) //是否开启上拉刷新功能
    }

    // Consumes clicks on the dialog content without doing anything
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun showAwards(awards: List<DrawDetailList.DrawDetailInfo>?) {
        if (awards.isNullOrEmpty()) {
            // Rows from earlier pages stay on screen when a later page comes back empty or an
            // empty message arrives.
            if (awardList.size > 0)
                return
            val failTv = requireView().findViewById<AppCompatTextView>(ViewIds.integralFailTv)
            failTv.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.integralFailTv)
                .text = getString(R.string.usertask_points_luckydraw_null)
            val recycleView =
                requireView().findViewById<RecyclerView>(ViewIds.integralRecycleView)
            recycleView.visibility = View.GONE

        } else {
            // fewer than 20 items means there is nothing more to load
            if (awards.size < 20) requireView().findViewById<SmartRefreshLayout>(ViewIds.integralSmart)
                .finishRefreshWithNoMoreData()
            awardList.addAll(awards)
            requireView().findViewById<AppCompatTextView>(ViewIds.integralFailTv).text = ""
            requireView().findViewById<AppCompatTextView>(ViewIds.integralFailTv).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.integralRecycleView).visibility = View.VISIBLE
            // The adapter always gets the full accumulated list, not just the new page.
            adapter?.setDataList(awardList)
        }
    }

}
