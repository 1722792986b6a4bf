/*
 * Shows a static rules dialog. The close image dismisses it, a tap outside the dialog cancels it,
 * and clicks on the content are consumed. The rule text is made scrollable so that long text can
 * be read inside its fixed-size view. The ViewModel-free lifecycle hooks are left empty because
 * the dialog loads no data.
 */
package chat.meme.inke.shop.welfare

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import chat.meme.infrastructure.ui.BaseDialogFragment
import chat.meme.inke.ViewIds
import ludoking.chat.R

class WelfareRuleDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance() = WelfareRuleDialogFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_integral_rule
    }

    override fun initViews() {
    }

    override fun initData(arg: Bundle?) {
    }

    override fun onContentAdded() {
        setCanceledOnTouchOutside(true)
    }

    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val mCloseTv = requireView().findViewById<AppCompatImageView>(ViewIds.closeRuleImage)
        mCloseTv.setOnClickListener { dismiss() }
        val dialogRuleLayout = requireView().findViewById<ConstraintLayout>(ViewIds.dialogRuleLayout)
        dialogRuleLayout.setOnClickListener(NoOpClickListener)
        val mRuleTv = requireView().findViewById<AppCompatTextView>(ViewIds.integralRuleTv)
        // Without a movement method, text longer than the view's height would be clipped and could
        // not be scrolled.
        mRuleTv.movementMethod = ScrollingMovementMethod()
    }

    // Consumes clicks on the dialog content without doing anything
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
