/*
 * Shows the caller's welfare items in a horizontal GalleryRecyclerView. The list must be passed to
 * setWelfareList before the view exists. onActivityCreated builds the layout manager and adapter,
 * hands drawWelfareList straight to the adapter, then configures and starts the gallery. The
 * confirm view only dismisses.
 */
package chat.meme.inke.shop.welfare

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.meme.infrastructure.ui.BaseDialogFragment
import chat.meme.inke.ViewIds
import chat.meme.inke.shop.bean.WelfareInfo
import chat.meme.inke.shop.gallery.GalleryRecyclerView
import chat.meme.inke.shop.more.adapter.WelfareItemAdapter
import ludoking.chat.R

class LotteryDialogFragment : BaseDialogFragment() {
    companion object {
        fun create(): LotteryDialogFragment {
            return LotteryDialogFragment()
        }
    }

    /**
     * Must be assigned through setWelfareList before onActivityCreated runs. Reading an unassigned
     * lateinit throws UninitializedPropertyAccessException, and nothing restores it after
     * recreation.
     */
    lateinit var drawWelfareList: List<WelfareInfo.ListDTO.WekfareDTO>

    private var adapter: WelfareItemAdapter? = null

    private fun setupRecyclerView() {
        requireView().findViewById<GalleryRecyclerView>(ViewIds.lotteryRecycleView).layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        adapter = WelfareItemAdapter()
        requireView().findViewById<GalleryRecyclerView>(ViewIds.lotteryRecycleView).adapter = adapter
        // The adapter was assigned two lines above, so the non-null assertion cannot fail here.
        adapter!!.setItems(drawWelfareList)
        // All settings are applied inside apply, which returns the same gallery view. start() is
        // therefore called only after every option is in place.
        requireView().findViewById<GalleryRecyclerView>(ViewIds.lotteryRecycleView).apply {
            setDuration(9000)
            setMargin(0, 40)
            setScaleFactor(0.2f)
            setInitialPosition(0)
            // Item clicks get an empty handler, so tapping an item does nothing.
            setOnItemClickListener { _, _ ->
            }
            setAutoPlay(false)
            setInterval(2000)
            setScrollMode(0)
        }.start()
    }

    override fun onContentAdded() {
        // A tap outside closes the dialog just like the confirm view.
        setCanceledOnTouchOutside(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()
        requireView().findViewById<AppCompatTextView>(ViewIds.dialogConfirm).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<RelativeLayout>(ViewIds.constraintLayout2).setOnClickListener {
            // consume clicks on the dialog content
        }
    }

    fun setWelfareList(list: List<WelfareInfo.ListDTO.WekfareDTO>) {
        drawWelfareList = list
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_lottery
    }

    override fun initViews() {

    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
