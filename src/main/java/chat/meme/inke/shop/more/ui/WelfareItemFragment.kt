/*
 * Shows a paged three-column grid of welfare items for one category and lets the user flip a sort
 * order. The fragment keeps an accumulating welfareList whose size is sent as the offset to
 * WelfareItemModel.loadWelfareMore, and the observer of categoryInfo appends each returned batch
 * and redraws the adapter with the current score. Sorting or refreshing clears that list first, so
 * the next load restarts at offset zero. Adapter callbacks open an info-entry dialog for an item
 * or report a new score, and score changes go out as UserScoreEvent on the default EventBus.
 */
package chat.meme.inke.shop.more.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import chat.meme.infrastructure.ui.BaseFragment
import chat.meme.inke.operate_activity.user_task.bean.ExchangeResp
import chat.meme.inke.sevendaysingin.ItemExchangeAdapter
import chat.meme.inke.shop.bean.CategoryTypeInfo
import chat.meme.inke.shop.bean.UserScoreEvent
import chat.meme.inke.shop.bean.WelfareInfo
import chat.meme.inke.shop.more.vm.WelfareItemModel
import chat.meme.inke.shop.welfare.LotteryThingDialogFragment
import chat.meme.inke.shop.welfare.SuccessDialogFragment
import kotlinx.android.synthetic.main.fragment_more_welfare.*
import ludoking.chat.R
import org.greenrobot.eventbus.EventBus

/**
 * description : 更多福利
 */
class WelfareItemFragment : BaseFragment() {
    private var categoryType = 0
    var adapter: ItemExchangeAdapter? = null
        private set

    private lateinit var pageViewModel: WelfareItemModel
    /**
     * Holds every batch loaded so far. Its size is the paging offset, so after two full batches of
     * 20 the next request asks from offset 40.
     */
    val welfareList: MutableList<WelfareInfo.ListDTO.WekfareDTO> = ArrayList()

    // 用户积分
    private var userScore = 0
    private var titleName = ""
    /**
     * Starts at 0 until the sort label is first tapped, then alternates between 1 and -1. It is
     * passed unchanged to each load request.
     */
    private var sortOrder = 0
    override fun getLayoutId()=R.layout.fragment_more_welfare

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageViewModel = ViewModelProvider(this).get(WelfareItemModel::class.java)
    }

    /**
     * Without arguments, the defaults stay in place: category 0, an empty title and a score of 0.
     */
    override fun initData(state: BaseFragment.FragmentState, args: Bundle?) {
        val bundle = arguments
        if (bundle != null) {
            categoryType = bundle.getInt("CATEGORY_TYPE", 0)
            titleName = bundle.getString("TITLE_NAME", "")
            userScore = bundle.getInt("USER_SCORE", 0)
        }
    }

    override fun onViewReady() {
        setBackIcon(R.drawable.nav_icon_back)
        setTitleText2(titleName)
        setupRecyclerView()
        pageViewModel.categoryInfo.observe(viewLifecycleOwner, Observer<CategoryTypeInfo?> { welfareInfo ->
            if (welfareInfo != null) {
                val nextList = welfareInfo.list ?: return@Observer
                if (nextList.isNotEmpty()) {
                    // A batch of fewer than 20 items, for example 7, is taken as the last page and
                    // stops load-more.
                    if (nextList.size < 20) {
                        refreshLayout.finishRefreshWithNoMoreData()
                    }
                    welfareEmptyLayout.visibility = View.GONE
                    refreshLayout.visibility = View.VISIBLE
                    welfareList.addAll(nextList)
                    adapter!!.updateItems(welfareList, userScore)
                } else {
                    // An empty batch only shows the empty layout when nothing has been loaded yet.
                    // After earlier data, the existing grid stays visible.
                    if (welfareList.size > 0) return@Observer
                    welfareEmptyLayout.visibility = View.VISIBLE
                    refreshLayout.visibility = View.GONE
                }
            }
        })
        // Clears the list so onVisible reloads from offset 0, though refresh is switched off just
        // below.
        refreshLayout.setOnRefreshListener {
            welfareList.clear()
            onVisible()
            refreshLayout.finishRefresh(1000)
        }

        refreshLayout.setOnLoadMoreListener {

            // The list is not cleared here, so the request continues after the items already
            // shown.
            onVisible()
            refreshLayout.finishLoadMore(1000)
        }
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        setupSortClick()
    }

    override fun onVisible() {
        pageViewModel.loadWelfareMore(categoryType, sortOrder, welfareList.size)
    }

    private fun setupRecyclerView() {
        moreRecycleView.layoutManager = GridLayoutManager(activity, 3)
        adapter = ItemExchangeAdapter(activity)
        moreRecycleView.adapter = adapter
        // A score reported by the adapter is kept locally for the next updateItems call and
        // broadcast to other listeners.
        adapter!!.setExchangeCallBack(object : ItemExchangeAdapter.ExchangeCallBack {
            override fun callBackThingDialog(position: Int, welfareId: Int) {
                showThingDialog(position, welfareId)
            }

            override fun updateUserScore(score: Int, position: Int) {
                // 更新积分
                userScore = score
                postUserScoreEvent(score)
            }

        })
    }

    private var thingDialog: LotteryThingDialogFragment? = null

    // 弹出填写信息弹框
    private fun showThingDialog(position: Int, welfareId: Int) {
        try {
            thingDialog?.run {
                // Returns early while a previous dialog is still attached, so repeated taps don't
                // stack dialogs.
                if (isAdded && !isDetached) return
            }
            // If no item has this id, first throws, and the catch below prints the stack trace
            // instead of opening the dialog.
            val dto = welfareList.first {
                it.id == welfareId
            } ?: return

            thingDialog = LotteryThingDialogFragment.newInstance(position)
            thingDialog!!.also {
                childFragmentManager.beginTransaction().apply {
                    add(it, "showThingDialog")
                    commitAllowingStateLoss()
                }
                // commit only schedules the transaction. The item and the submit listener are
                // therefore set before the dialog actually runs.
                it.welfareInfo = dto
                it.setOnSubmitSuccessListener(object : LotteryThingDialogFragment.SubmitSuccessListener {
                    override fun callBack(resp: ExchangeResp) {
                        showSuccessDialog()
                        // 提交之后更新积分
                        postUserScoreEvent(resp.score)
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 显示成功弹框
    private fun showSuccessDialog() {
        try {
            SuccessDialogFragment.newInstance().let {
                childFragmentManager.beginTransaction().apply {
                    add(it!!, "showSuccessDialogFragment")
                    commitAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateSortIcon(order: Int, drawId: Int) {
        // Stores the order again, then swaps the label's right-hand drawable. setBounds uses the
        // drawable's minimum size, because setCompoundDrawables does not size it.
        sortOrder = order
        val drawable = resources.getDrawable(drawId)
        drawable.setBounds(
            0,
            0,
            drawable.minimumWidth,
            drawable.minimumHeight
        )
        // 替换图片
        welfareSortTv.setCompoundDrawables(null, null, drawable, null)
    }

    // 点击切换排序
    private fun setupSortClick() {
        welfareSortTv.setOnClickListener {
            // The first tap, from 0, goes to 1. Later taps toggle between 1 and -1. Each tap
            // clears the list and reloads from offset 0.
            if (sortOrder == 1) {
                sortOrder = -1
                updateSortIcon(sortOrder, R.drawable.shop_btn_price_htl)
            } else {
                sortOrder = 1
                updateSortIcon(sortOrder, R.drawable.shop_btn_price_lth)
            }
            welfareList.clear()
            onVisible()
        }
    }

    // 更新用户积分
    private fun postUserScoreEvent(score: Int) {
        // Other screens holding the score get the new value through this event. The local
        // userScore is not changed here.
        EventBus.getDefault().post(UserScoreEvent(score))
    }

    companion object {
        fun newInstance(): WelfareItemFragment = WelfareItemFragment()
    }

}
