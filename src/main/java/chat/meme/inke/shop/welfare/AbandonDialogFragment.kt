/*
 * A confirmation dialog with two choices. The "again" view only closes it. The cancel view closes
 * it and then tells the registered listener. LotteryExchangeThingDialogFragment uses that callback
 * to close its form.
 */
package chat.meme.inke.shop.welfare

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import chat.meme.infrastructure.ui.BaseDialogFragment
import chat.meme.inke.ViewIds
import ludoking.chat.R

class AbandonDialogFragment : BaseDialogFragment() {

    companion object {
        fun create(): AbandonDialogFragment {
            return AbandonDialogFragment()
        }
    }

    interface CancelBackListener {
        fun callBack()

    }

    /**
     * Only setCancelListener writes this, and it is kept in memory only. A recreated dialog starts
     * with null until its host sets it again. With null, a cancel tap just closes the dialog.
     */
    var cancelBackListener: CancelBackListener? = null
        private set

    fun setCancelListener(listener: CancelBackListener) {
        cancelBackListener = listener
    }

    override fun onContentAdded() {
        // A tap outside closes the dialog the same way as the "again" view, without calling the
        // listener.
        setCanceledOnTouchOutside(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<AppCompatTextView>(ViewIds.abandonTvAgagin).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.abandonTvCancel).setOnClickListener {
            // Dismiss comes first, so the listener runs while this dialog is already closing.
            dismiss()
            cancelBackListener?.callBack()
        }
        requireView().findViewById<RelativeLayout>(ViewIds.dialogLotteryLayout).setOnClickListener {
            // consume clicks on the dialog content
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_lottery_abandon
    }

    override fun initViews() {

    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
