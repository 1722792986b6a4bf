/*
 * Runs a points screen with two parts: a prize wheel that spends points on draws, and a category
 * grid of items to exchange for points. onActivityCreated sets up the click listeners, the grid
 * adapter, the ViewModel observers and the tabs, in that order. The observers fill the shared
 * fields welfareInfo, giftList, userScore and drawInfo, which the click handlers and dialogs later
 * read. A draw runs from the start button to loadDrawList, then the drawListInfo observer calls
 * drawWelfare, the welfareDrawInfo observer spins the wheel to the won item, and the wheel's end
 * callback opens the result dialogs and updates the score. A companion object hands out one shared
 * instance until that instance is destroyed.
 */
package chat.meme.inke.shop.welfare

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.meme.infrastructure.ui.BaseFragment
import chat.meme.inke.helpers.NobleUtils
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.image.MeMeDraweeView
import chat.meme.inke.link.SchemaRouter
import chat.meme.inke.manager.wheel.WelfareWheelView
import chat.meme.inke.operate_activity.user_task.bean.ExchangeResp
import chat.meme.inke.sevendaysingin.ItemExchangeAdapter
import chat.meme.inke.shop.bean.LastDrawRecordsBean
import chat.meme.inke.shop.bean.UserScoreEvent
import chat.meme.inke.shop.bean.WelfareDrawInfo
import chat.meme.inke.shop.bean.WelfareInfo
import chat.meme.inke.shop.more.ui.MoreWelfareActivity
import chat.meme.inke.shop.more.vm.WelfareViewModel
import chat.meme.inke.shop.welfare.widget.interfac.OnTabClickListener
import chat.meme.inke.shop.welfare.widget.view.YPKTabLayoutView
import chat.meme.inke.utils.DisplayUtils
import chat.meme.inke.view.CustomToast
import com.facebook.drawee.generic.RoundingParams
import ludoking.chat.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WelfareExchangeFragment : BaseFragment() {

    private val tag = WelfareExchangeFragment::class.java.simpleName

    /**
     * Created with ViewModelProviders in observeViewModel, so it stays null until
     * onActivityCreated has run; others can read it but only this class assigns it.
     */
    var viewModel: WelfareViewModel? = null
        private set
    private var exchangeAdapter: ItemExchangeAdapter? = null

    private var categoryType = 0     //0新品1热卖2虚拟物品3实物
    /**
     * drawTimes is read from welfareInfo.timesList at this index in updateTimesControls.
     */
    private var timesIndex = 0       //选中的抽奖次数位置
    /**
     * Set in updateScoreInfo only when timesList is non-empty; otherwise it keeps its previous
     * value.
     */
    private var timesCount = 0       //抽奖次数列表的个数
    /**
     * Current point balance, written by updateUserScore and onEvent; a draw needs at least
     * oneDrawScore * drawTimes, and the grid adapter receives it with each update.
     */
    private var userScore = 0

    /**
     * Items on the wheel in wheel order, so the gift at index i is reached with spinTo(i + 1). It
     * is first taken from welfareInfo.drawList and then replaced by each drawListInfo result.
     */
    private var giftList: List<WelfareInfo.ListDTO.WekfareDTO>? = null
    /**
     * All category groups from the last welfareInfo; each tab click filters it again by
     * categoryType.
     */
    var categoryLists: List<WelfareInfo.ListDTO>? = null

    /**
     * The three dialog references let the show methods skip opening a dialog while the previous
     * one is still added and not detached.
     */
    private var thingDialog: LotteryThingDialogFragment? = null
    private var exchangeThingDialog: LotteryExchangeThingDialogFragment? = null
    private var lotteryDialog: LotteryDialogFragment? = null

    private var lastDrawRecords: LastDrawRecordsBean? = null
    /**
     * Label of the selected tab, sent to MoreWelfareActivity as TITLE_NAME.
     */
    private var titleName = ""
    /**
     * Number of draws made by one start press, and the multiplier in the cost oneDrawScore *
     * drawTimes.
     */
    var drawTimes = 1
        private set
    var welfareInfo: WelfareInfo? = null
    var drawInfo: WelfareDrawInfo? = null
    /**
     * Marks that the next drawListInfo result should be followed by drawWelfare; it is cleared
     * before that call, so one press sends at most one draw request.
     */
    private var drawRequested = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_welfare_exchange
    }

    override fun onViewReady() {
    }

    override fun initData(config: BaseFragment.FragmentState, bundle: Bundle?) {

    }

    override fun onVisible() {

    }

    /**
     * initGiftRecycler runs before observeViewModel so exchangeAdapter is set before any
     * welfareInfo result reaches updateGiftList, which uses it with !!.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        initListener()
        initGiftRecycler()
        observeViewModel()
        initTabs()
    }

    private fun initListener() {
        requireView().findViewById<AppCompatTextView>(R.id.recordTv).setOnClickListener {
           showAwardDialog()
        }
        requireView().findViewById<AppCompatTextView>(R.id.ruleTv).setOnClickListener {
            showRuleDialog()
        }
        requireView().findViewById<AppCompatImageView>(R.id.welfareStartImg).setOnClickListener {
            // Nothing happens until welfareInfo has loaded. Example: oneDrawScore 20 and drawTimes
            // 5 cost 100 points, so a balance of 90 shows the not-enough toast and no draw is
            // made.
            val welfare = welfareInfo ?: return@setOnClickListener
            val curDrawCost = welfare.oneDrawScore * drawTimes
            if (userScore < curDrawCost) {
                CustomToast.makeText(activity!!, getString(R.string.usertask_points_luckydraw_notenough), Toast.LENGTH_LONG).show()
            } else {
                // The wheel is sent to position 1 at once, before the result arrives; the
                // welfareDrawInfo observer later sends it to the won item's position.
                requireView().findViewById<WelfareWheelView>(R.id.wheelView).spinTo(1)

                // Stays disabled until the welfareDrawInfo observer receives the result, so a
                // second press cannot start another draw meanwhile.
                requireView().findViewById<AppCompatImageView>(R.id.welfareStartImg).isEnabled = false
                drawRequested = true
                // A fresh wheel list is fetched first; the draw itself is sent from the
                // drawListInfo observer.
                viewModel!!.loadDrawList()
            }
        }
        // Opens the full list for the selected category, passing the type, tab title and current
        // score as extras.
        requireView().findViewById<AppCompatTextView>(R.id.moreWelfareExchage).setOnClickListener {
            val i = Intent(activity, MoreWelfareActivity::class.java)
            i.putExtra("CATEGORY_TYPE", categoryType)
            i.putExtra("TITLE_NAME", titleName)
            i.putExtra("USER_SCORE", userScore)
            startActivity(i)
        }
        requireView().findViewById<AppCompatTextView>(R.id.butPlus).setOnClickListener {

            // timesIndex moves first, and the controls refresh only while it stays inside the
            // list. Example: with timesCount 3, a press at index 1 moves to 2 and refreshes, and
            // updateTimesControls then disables the plus button.
            welfareInfo?.timesList?.let {
                timesIndex += 1
                if (timesIndex < timesCount) {
                    updateTimesControls(it)
                }
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.butLess).setOnClickListener {
            welfareInfo?.timesList?.let {
                // Mirror of the plus button: the index drops and the controls refresh only while
                // it is still 0 or more.
                timesIndex -= 1
                if (timesIndex >= 0) {
                    updateTimesControls(it)
                }
            }
        }
    }

    /**
     * Added through childFragmentManager with commitAllowingStateLoss; any exception is only
     * printed.
     */
    private fun showRuleDialog() {
        try {
            val fragment = WelfareRuleDialogFragment.newInstance()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(fragment, "WelfareRuleDialogFragment")
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showAwardDialog() {
        try {
            val fragment = WelfareAwardDialogFragment.newInstance()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(fragment, "WelfareExchangeFragment")
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every score change goes through here so the local balance and the UserScoreEvent sent on the
     * default EventBus carry the same value.
     */
    private fun updateUserScore(score: Int) {
        userScore = score
        EventBus.getDefault().post(UserScoreEvent(userScore));
    }

    /**
     * Finds the won gift in giftList by id. If no gift matches, first throws
     * NoSuchElementException, the catch prints it and no dialog opens. A successful submit shows
     * the success dialog and applies the score returned in ExchangeResp.
     */
    private fun showLotteryThingDialog(type: Int, thingId: Int) {
        // 防止弹窗出两次
        try {
            thingDialog?.let {
                if (it.isAdded && !it.isDetached) {
                    return
                }
            }
            val list = giftList ?: return
            val filter = list.first { it.id == thingId }
            thingDialog = LotteryThingDialogFragment.newInstance(type)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(thingDialog!!, "showThingDialog")
            transaction.commitAllowingStateLoss()
            // The gift and listener are set right after the commit, on the same dialog object that
            // was added.
            thingDialog!!.setWelfare(filter)
            thingDialog!!.setOnSubmitSuccessListener(object : LotteryThingDialogFragment.SubmitSuccessListener {
                override fun callBack(data: ExchangeResp) {
                    showSuccessDialog()
                    updateUserScore(data.score)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opened from the grid: it looks up thingId only in the category whose type is 3, and first
     * throws when that category or id is missing, which the catch turns into a printed trace.
     */
    private fun showExchangeThingDialog(type: Int, thingId: Int) {
        try {
            exchangeThingDialog?.let {
                if (it.isAdded && !it.isDetached) {
                    return
                }
            }
            val infoDTO = welfareInfo ?: return
            val welfareDTOS = infoDTO.list ?: return
            val drawList = welfareDTOS.first { it.type == 3 }.list ?: return

            val filter = drawList.first { it.id == thingId } ?: return
            exchangeThingDialog = LotteryExchangeThingDialogFragment.newInstance(type)

            val transaction = childFragmentManager.beginTransaction()
            transaction.add(exchangeThingDialog!!, "dialogExThingFragment")
            transaction.commitAllowingStateLoss()

            exchangeThingDialog!!.setWelfareInfo(filter)
            exchangeThingDialog!!.setSubmitSuccessListener(object : LotteryExchangeThingDialogFragment.SubmitSuccessListener {
                override fun callBack(data: ExchangeResp) {
                    // The toast is moved to the UI thread, with the exchanged item's name placed
                    // into the tip format string.
                    activity?.runOnUiThread {
                        var tip = getString(R.string.usertask_points_tips4)
                        tip = String.format(tip, filter.name)
                        CustomToast.makeText(activity!!, tip, Toast.LENGTH_LONG).show()
                    }
                    updateUserScore(data.score)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSuccessDialog() {
        try {
            val fragment = SuccessDialogFragment.newInstance()
            val transaction = childFragmentManager.beginTransaction()

            transaction.add(fragment!!, "showSuccessDialogFragment")
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the list of won gifts, keeping order and duplicates. Example: ids [7, 7, 9] with 7
     * and 9 both in giftList give three entries, while an unknown id is skipped. If no entry is
     * found, no dialog opens.
     */
    private fun showLotteryResultDialog(ids: List<Int>) {
        // 防止弹窗出两次
        try {
            lotteryDialog?.let {
                if (it.isAdded && !it.isDetached) {
                    return
                }
            }
            val list = giftList ?: return
            var dtoList = ArrayList<WelfareInfo.ListDTO.WekfareDTO>()
            for (id in ids) {
                val filter = list.filter { it.id == id }
                if (!filter.isNullOrEmpty()) {
                    // If giftList holds the same id twice, the later entry is used.
                    dtoList.add(filter.last())
                }
            }
            if (dtoList.size <= 0) {
                return
            }
            lotteryDialog = LotteryDialogFragment.create()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(lotteryDialog!!, "showThingDialog")
            transaction.commitAllowingStateLoss()
            lotteryDialog!!.setWelfareList(dtoList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun observeViewModel() {
        // A new view starts at the first draw-count option.
        timesIndex = 0
        viewModel = ViewModelProviders.of(this)[WelfareViewModel::class.java]
        // Both loads start before the observers attach; results are delivered once the view
        // lifecycle owner is active.
        viewModel!!.loadWelfareInfo()
        viewModel!!.loadLastDrawRecords()

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are attached again on the next onActivityCreated.
        viewModel!!.welfareInfo.observe(this@WelfareExchangeFragment.viewLifecycleOwner, Observer {
            welfareInfo = it
            categoryLists = it.list
            giftList = it.drawList
            // The score is updated before updateGiftList so the adapter receives the new balance
            // together with the new items.
            updateUserScore(it.score)

            updateGiftList(it.list)
            updateBanner(it)
            updateScoreInfo(it)
            updateWheel()
        })

        viewModel!!.lastDrawRecords.observe(this@WelfareExchangeFragment.viewLifecycleOwner, Observer{
            lastDrawRecords = it
            updateRecordMarquee(it)
        })

        // Turns a draw result into a wheel position. A physical prize (drawThingPid > 0) takes
        // precedence; otherwise the last id in drawPids is used. Example: if the result matches
        // giftList[2], the wheel is sent to spinTo(3).
        viewModel!!.welfareDrawInfo.observe(this@WelfareExchangeFragment.viewLifecycleOwner, Observer {
            drawInfo = it

            val list = giftList ?: return@Observer
            if (it.drawThingPid > 0) {//中奖了实物
                for (i in list.indices) {
                    if (list[i].id == it.drawThingPid) {
                        Log.d(tag, "initObserver: 抽中了 ${list[i].name}->$i")
                        requireView().findViewById<WelfareWheelView>(R.id.wheelView).spinTo(i + 1)
                        break
                    }
                }
            } else {
                if (it.drawPids.isNotEmpty()) {
                    for (i in list.indices) {
                        if (list[i].id == it.drawPids.last()) {
                            Log.d(tag, "initObserver: 抽中了 ${list[i].name}->$i")
                            requireView().findViewById<WelfareWheelView>(R.id.wheelView).spinTo(i + 1)
                            break
                        }
                    }
                }
            }
            // Re-enables the start button that the click handler disabled.
            requireView().findViewById<AppCompatImageView>(R.id.welfareStartImg).isEnabled = true
        })

        // The list fetched for a draw replaces giftList before drawWelfare runs, so the result is
        // matched against the same list the wheel is given.
        viewModel!!.drawListInfo.observe(this@WelfareExchangeFragment.viewLifecycleOwner, Observer {
            giftList = it.list
            if (drawRequested) {
                drawRequested = false
                viewModel!!.drawWelfare(activity!!, drawTimes)
            }
            updateWheel()
        })

        // Pairs the current giftList with the loaded drawables when handing them to the wheel.
        viewModel!!.imageDrawablesLiveData.observe(this@WelfareExchangeFragment.viewLifecycleOwner, Observer {
            // urls与drawable对应
            requireView().findViewById<WelfareWheelView>(R.id.wheelView).setWelfareList(giftList!!, it)
        })

    }

    /**
     * Hides the wheel area when there are no gifts. Otherwise it shows the area, starts loading
     * the gift images (delivered through imageDrawablesLiveData) and sets the wheel's animation
     * callback again on every call.
     */
    private fun updateWheel() {
        val giftItems = giftList
        if (giftItems.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.adventuresLayout).visibility = View.GONE
            return
        }
        requireView().findViewById<RelativeLayout>(R.id.adventuresLayout).visibility = View.VISIBLE
        giftItems.let { viewModel!!.loadImages(activity!!, it) }

        requireView().findViewById<WelfareWheelView>(R.id.wheelView).setCallBack(object : WelfareWheelView.AnimCallBack {

            override fun start() {

            }

            // Runs its work on the UI thread so the dialogs and LiveData loads start from the main
            // thread whichever thread ends the animation.
            override fun end() {
                Log.d(tag, "end: 结束转盘")
                activity!!.runOnUiThread {
                    // Reloads the winners marquee, then reports the stored drawInfo: a result
                    // dialog for drawPids, a dialog for a physical prize, and the new score.
                    viewModel!!.loadLastDrawRecords()
                    drawInfo?.let {
                        if (it.drawPids.size > 0) {
                            showLotteryResultDialog(it.drawPids)
                        }
                        if (it.drawThingPid > 0 && it.drawThingPid > 0) {
                            // drawThingId is passed as the dialog type and drawThingPid as the
                            // gift id looked up in giftList.
                            showLotteryThingDialog(it.drawThingId, it.drawThingPid)
                        }
                        updateUserScore(it.score)
                    }
                }
            }

        })
    }

    /**
     * Refreshes the plus/minus state and the cost labels from new welfare info, keeping the
     * current drawTimes.
     */
    private fun updateScoreInfo(welfareInfoDto: WelfareInfo?) {
        welfareInfoDto?.let {
            if (it.timesList.isNotEmpty()) {
                timesCount = it.timesList.size
            }
            // Example: timesCount 3 and timesIndex 0 enable plus and disable minus.
            requireView().findViewById<AppCompatTextView>(R.id.butPlus).isEnabled = (timesIndex < timesCount - 1)
            requireView().findViewById<AppCompatTextView>(R.id.butLess).isEnabled = (timesIndex > 0)

            val oneDrawScore = it.oneDrawScore
            if (drawTimes > 1) {
                requireView().findViewById<AppCompatTextView>(R.id.welfareNumber).text = oneDrawScore.toString() + "*" + drawTimes
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.welfareNumber).text = oneDrawScore.toString()
            }
            requireView().findViewById<AppCompatTextView>(R.id.welfareCountTv).text = getString(R.string.usertask_points_luckydraw_total) + ":" + (oneDrawScore * drawTimes)
        }
    }

    /**
     * The banner area is shown only when the banner list has entries.
     */
    private fun updateBanner(welfareInfoDto: WelfareInfo) {
        if (!welfareInfoDto.welfareBannerList.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.kaiGangLayout).visibility = View.VISIBLE
            showBanner(welfareInfoDto.welfareBannerList)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.kaiGangLayout).visibility = View.GONE
        }
    }

    /**
     * Shows the first category group whose type equals categoryType; if no group matches, the grid
     * is left unchanged.
     */
    private fun updateGiftList(giftList: List<WelfareInfo.ListDTO>) {
        val curList = arrayListOf<WelfareInfo.ListDTO>()
        for (g in giftList) {
            if (g.type == categoryType) {
                curList.add(g)
            }
        }
        if (curList.isNullOrEmpty()) {
            return
        }
        val welfareList = curList[0].list
        // Fewer than six items hide the more button; an empty group shows the empty view instead
        // of the grid.
        if (welfareList.size < 6) {
            requireView().findViewById<AppCompatTextView>(R.id.moreWelfareExchage).visibility = View.GONE
            if (welfareList.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.welfareEmptyLayout).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.welfareGiftRecycle).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.welfareEmptyLayout).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.welfareGiftRecycle).visibility = View.VISIBLE
                exchangeAdapter!!.updateItems(welfareList, userScore)
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.moreWelfareExchage).visibility = View.VISIBLE
            // Six or more items show only the first six (two rows of the three-column grid), and
            // the more button opens the rest. Example: 8 items show 6.
            val take = curList[0].list.take(6)
            exchangeAdapter!!.updateItems(take, userScore)
        }
    }

    /**
     * Tab positions 0 to 3 map directly to categoryType 0 to 3 and to the matching title.
     */
    private fun initTabs() {
        requireView().findViewById<YPKTabLayoutView>(R.id.welfareRadioGroup)
                .setTabTextList(mutableListOf(getString(R.string.usertask_points_new), getString(R.string.usertask_points_hot), getString(R.string.usertask_points_virtual), getString(R.string.usertask_points_physical)))
        requireView().findViewById<YPKTabLayoutView>(R.id.welfareRadioGroup).setOnTabClickListener(object : OnTabClickListener {
            override fun tabSelectedListener(position: Int) {
                when (position) {
                    0 -> {
                        categoryType = 0
                        titleName = getString(R.string.usertask_points_new)
                    }
                    1 -> {
                        categoryType = 1
                        titleName = getString(R.string.usertask_points_hot)
                    }
                    2 -> {
                        categoryType = 2
                        titleName = getString(R.string.usertask_points_virtual)
                    }
                    3 -> {
                        categoryType = 3
                        titleName = getString(R.string.usertask_points_physical)
                    }
                }
                // Re-filters the cached categories without a new load; before the first
                // welfareInfo arrives this does nothing.
                categoryLists?.let { updateGiftList(it) }
            }
        })
        // Matches categoryType 0, which initGiftRecycler set as the default.
        titleName = getString(R.string.usertask_points_new)
    }

    /**
     * Resets the category and draw count, then builds a three-column grid whose callbacks open the
     * physical exchange dialog or apply a new score.
     */
    private fun initGiftRecycler() {
        categoryType = 0
        drawTimes = 1

        requireView().findViewById<RecyclerView>(R.id.welfareGiftRecycle).layoutManager = GridLayoutManager(activity, 3)
        exchangeAdapter = ItemExchangeAdapter(activity)
        requireView().findViewById<RecyclerView>(R.id.welfareGiftRecycle).adapter = exchangeAdapter
        exchangeAdapter!!.setExchangeCallBack(object : ItemExchangeAdapter.ExchangeCallBack {
            override fun callBackThingDialog(type: Int, welfareId: Int) {
                showExchangeThingDialog(type, welfareId)
            }

            // Only the new balance is used; curExchangePoints is ignored.
            override fun updateUserScore(userScore: Int, curExchangePoints: Int) {
                this@WelfareExchangeFragment.updateUserScore(userScore)
            }
        })
    }

    /**
     * Example: timesList [1, 5, 10], oneDrawScore 20 and timesIndex 1 give drawTimes 5, the label
     * "20*5" and a total of 100.
     */
    private fun updateTimesControls(list: List<Int>) {
        requireView().findViewById<AppCompatTextView>(R.id.butPlus).isEnabled = (timesIndex < timesCount - 1)
        requireView().findViewById<AppCompatTextView>(R.id.butLess).isEnabled = (timesIndex > 0)

        // drawTimes changes before the welfareInfo check, so the count updates even when the
        // labels cannot.
        drawTimes = list[timesIndex]
        val welfare = welfareInfo ?: return
        val curDrawCost = welfare.oneDrawScore * drawTimes
        if (drawTimes > 1) {
            requireView().findViewById<AppCompatTextView>(R.id.welfareNumber).text = welfare.oneDrawScore.toString() + "*" + drawTimes
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.welfareNumber).text = welfare.oneDrawScore.toString()
        }
        requireView().findViewById<AppCompatTextView>(R.id.welfareCountTv).text = getString(R.string.usertask_points_luckydraw_total) + ":" + curDrawCost
    }

    /**
     * Joins one formatted line per record, each followed by two spaces, into a single scrolling
     * text.
     */
    private fun updateRecordMarquee(lastDrawRecords: LastDrawRecordsBean) {
        val drawRecordList = lastDrawRecords.list
        drawRecordList?.run {
            var tips = ""
            for (i in this) {
                // For these records the nickname comes from NobleUtils by uid instead of the
                // record's nick.
                if (NobleUtils.isBaron(i.invisible)) {
                    val filterNick = NobleUtils.getNicknameText(activity, i.uid)
                    tips += String.format(getString(R.string.usertask_points_luckydraw_wontips1), filterNick, i.name) + "  "
                } else {
                    tips += String.format(getString(R.string.usertask_points_luckydraw_wontips1), i.nick, i.name) + "  "
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.adventuresMarquee).text = tips
            requireView().findViewById<AppCompatTextView>(R.id.adventuresMarquee).ellipsize = TextUtils.TruncateAt.MARQUEE
            requireView().findViewById<AppCompatTextView>(R.id.adventuresMarquee).setSingleLine(true)
            // A TextView marquee runs only while it is selected or focused; a repeat limit of -1
            // makes it scroll without end.
            requireView().findViewById<AppCompatTextView>(R.id.adventuresMarquee).isSelected = true
            requireView().findViewById<AppCompatTextView>(R.id.adventuresMarquee).setFocusable(true)
            requireView().findViewById<AppCompatTextView>(R.id.adventuresMarquee).setFocusableInTouchMode(true)
            requireView().findViewById<AppCompatTextView>(R.id.adventuresMarquee).marqueeRepeatLimit = -1
        }
    }

    /**
     * Only the first banner is used: its cover is loaded with 8dp rounded corners, and a click
     * routes its schema when one is present.
     */
    private fun showBanner(banners: List<WelfareInfo.WelfareBannerListDTO>) {
        val radius = DisplayUtils.dpToPx(context, 8f)
        val loader = ImageLoader.of(requireView().findViewById<MeMeDraweeView>(R.id.kaiGangDrawee))
        loader.setRoundingParams(RoundingParams.fromCornersRadius(radius.toFloat()))
        loader.load(banners[0].coverUrl)
        requireView().findViewById<RelativeLayout>(R.id.kaiGangLayout).setOnClickListener {
            banners[0].schema?.let { it1 -> SchemaRouter.handleSchema(context, it1) }
        }
    }

    /**
     * Receives UserScoreEvent on the main thread and only copies the score; it does not refresh
     * the grid or the cost labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: UserScoreEvent) {
        userScore = event.score
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared object goes with its host, so a later getInstance makes a new one.
        if (instance === this) {
            instance = null
        }
    }

    /**
     * Reloads welfare info on every visibility change, whether shown or hidden, once the ViewModel
     * exists; the welfareInfo observer then refreshes the screen.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        viewModel?.loadWelfareInfo()
    }

    companion object {

        /**
         * One shared fragment object. getInstance returns the same instance on every call once it
         * is created, until it is destroyed.
         */
        private var instance: WelfareExchangeFragment? = null

        /**
         * Creates the shared object on first use and returns the stored one after that.
         */
        private fun createInstance(): WelfareExchangeFragment? {
            if (instance == null) {
                instance = WelfareExchangeFragment()
            }
            return instance
        }

        /**
         * Can be called from Java as a static method; the !! holds because createInstance has just
         * assigned a non-null instance.
         */
        @JvmStatic
        fun getInstance(): WelfareExchangeFragment {
            return createInstance()!!
        }

    }

}
