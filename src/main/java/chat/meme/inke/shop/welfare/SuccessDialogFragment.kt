/*
 * Shows a confirmation dialog that cannot be cancelled and whose only button dismisses it.
 * newInstance builds it without arguments.
 */
package chat.meme.inke.shop.welfare

import android.os.Bundle
import chat.meme.infrastructure.ui.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_lottery_confrim_success.*
import ludoking.chat.R

class SuccessDialogFragment : BaseDialogFragment() {

    override fun onContentAdded() {
        // Back presses and outside taps don't close it, so the confirm button is the only way out.
        isCancelable = false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_lottery_confrim_success
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        successConfirm.setOnClickListener {
            dismiss()
        }

    }

    companion object{
        fun newInstance(): SuccessDialogFragment {
            return SuccessDialogFragment()
        }
    }
}
