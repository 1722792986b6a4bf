/*
 * A dialog form that collects name, phone, address, postal code and email for a welfare item.
 * drawThingId comes from the arguments and selects the mode. Zero means a points exchange, which
 * needs welfareDto and shows a points tip. Any other value is a prize, whose close button first
 * asks through AbandonDialogFragment. Confirm checks all five fields, builds a
 * WelfareAddressRequest and passes it to WelfareThingModel.submitAddress. The exchangeResult
 * observer then closes the dialog and forwards the response to submitListener.
 */
package chat.meme.inke.shop.welfare

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import chat.meme.infrastructure.ui.BaseDialogFragment
import chat.meme.inke.ViewIds
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.image.MeMeDraweeView
import chat.meme.inke.operate_activity.user_task.bean.ExchangeResp
import chat.meme.inke.shop.bean.WelfareAddressRequest
import chat.meme.inke.shop.bean.WelfareInfo
import chat.meme.inke.shop.more.vm.WelfareThingModel
import chat.meme.inke.view.CustomToast
import ludoking.chat.R

/**
 * Desc:申请兑换成功，进入填写地址
 */
class LotteryExchangeThingDialogFragment : BaseDialogFragment() {
    /**
     * Zero is both the default when no argument exists and the points-exchange mode. Any value is
     * copied into the request.
     */
    var drawThingId = 0
        private set

    var submitListener: SubmitSuccessListener? = null
        private set

    interface SubmitSuccessListener {
        fun callBack(data: ExchangeResp)
    }

    /**
     * Set only through setWelfareInfo and not saved. It supplies the image, name, needNum, and the
     * id and name passed to submitAddress.
     */
    var welfareDto: WelfareInfo.ListDTO.WekfareDTO? = null
        private set

    companion object {
        /**
         * The id goes into the arguments, so it survives recreation, unlike welfareDto and the
         * listeners.
         */
        fun newInstance(id: Int): LotteryExchangeThingDialogFragment {
            val fragment = LotteryExchangeThingDialogFragment()
            val bundle = Bundle()
            bundle.putInt("DrawThingId", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var viewModel: WelfareThingModel

    fun setSubmitSuccessListener(listener: SubmitSuccessListener) {
        submitListener = listener
    }

    fun setWelfareInfo(info: WelfareInfo.ListDTO.WekfareDTO) {
        welfareDto = info
    }

    /**
     * The tag lets onActivityCreated find this child again after recreation. Exceptions from the
     * transaction are printed, and the dialog is simply not shown.
     */
    private fun showAbandonDialog() {
        try {
            val dialog: AbandonDialogFragment = AbandonDialogFragment.create()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(dialog, "showAbandonDialogFragment")
            transaction.commit()
            dialog.setCancelListener(object : AbandonDialogFragment.CancelBackListener {
                override fun callBack() {
                    dismiss()
                }

            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Filled fields get color_30_3c3c3c and empty ones red_envelope_countdown_shadow, so a failed
     * submit marks the missing fields.
     */
    private fun updateHintColor(text: AppCompatEditText) {
        if (text.text != null && text.text!!.isNotEmpty()) {
            setHintColor(text, R.color.color_30_3c3c3c)
        } else {
            setHintColor(text, R.color.red_envelope_countdown_shadow)
        }
    }

    private fun setHintColor(text: AppCompatEditText, @ColorRes color: Int) {
        text.setHintTextColor(resources.getColor(color))
    }

    private fun isFieldEmpty(text: AppCompatEditText): Boolean {
        // Only length is checked, so whitespace-only input counts as filled.
        return text.text == null || text.text!!.isEmpty()
    }

    override fun initViews() {
        // Scoped to this fragment, so the exchangeResult observed later comes from the same model
        // that submitAddress uses.
        viewModel = ViewModelProviders.of(this).get(WelfareThingModel::class.java)

    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing argument falls back to 0, the points-exchange mode.
        if (arguments != null) drawThingId = arguments!!.getInt("DrawThingId", 0)
    }

    override fun onContentAdded() {
        // Stray outside taps cannot discard typed details. Closing goes through dialogClose.
        setCanceledOnTouchOutside(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // A restored abandon child is found by tag and given a fresh listener, because the one set
        // in showAbandonDialog is not kept.
        super.onActivityCreated(savedInstanceState)
        (childFragmentManager.findFragmentByTag("showAbandonDialogFragment") as? AbandonDialogFragment)
            ?.setCancelListener(object : AbandonDialogFragment.CancelBackListener {
                override fun callBack() {
                    dismiss()
                }
            })
        welfareDto?.let {
            requireView().findViewById<MeMeDraweeView>(ViewIds.lotteryImg).let { draweeView ->
                val builder = ImageLoader.with(draweeView)
                builder.setPlaceholder(R.drawable.ac_new_ic_giftbox_green_bb)
                builder.load(it.image)
            }

            requireView().findViewById<AppCompatTextView>(ViewIds.lotteryTvName).let { view ->
               val tvName = it.name + " *1"
                // The name gets a fixed quantity suffix, e.g. "Mug" becomes "Mug *1".
                view.text = tvName
            }


        }
        // A points exchange needs setWelfareInfo before the view is created; without it (e.g. after
        // recreation) the form cannot exchange anything and closes.
        if (drawThingId == 0 && welfareDto == null) {
            dismissSafely()
            return
        }
        if (drawThingId == 0) {
            // The first occurrence of needNum in the formatted tip is coloured. E.g. needNum 500
            // in "Costs 500 points" gives span start 6 and end 9.
            val tips = String.format(getString(R.string.usertask_points_tips1_points), welfareDto!!.needNum)
            val pointNum = tips.indexOf(welfareDto!!.needNum.toString(), 0, false)
            val style = SpannableString(tips)
            style.setSpan(ForegroundColorSpan(Color.parseColor("#ff9730")), pointNum, pointNum + welfareDto!!.needNum.toString().length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


            requireView().findViewById<AppCompatTextView>(ViewIds.lotteryTvTips1).let { view ->
                view.text = style
            }
        }



        requireView().findViewById<AppCompatTextView>(ViewIds.dialogConfirm).setOnClickListener {
            //填写
            val menuEdit = requireView().findViewById<AppCompatEditText>(ViewIds.userNameEdit)
            // The request below takes name from menuEdit, phone from ageEdit, address from
            // appEdit, postalCode from yearsEdit and email from uidEdit.
            val ageEdit = requireView().findViewById<AppCompatEditText>(ViewIds.userMobileEdit)
            val appEdit = requireView().findViewById<AppCompatEditText>(ViewIds.userAddressEdit)
            val yearsEdit = requireView().findViewById<AppCompatEditText>(ViewIds.userCodeEdit)
            val uidEdit = requireView().findViewById<AppCompatEditText>(ViewIds.userEmailEdit)
            //更新提示颜色
            updateHintColor(menuEdit)
            // All five hints are recoloured before validation, so every empty field is marked at
            // once, not only the first.
            updateHintColor(ageEdit)
            updateHintColor(appEdit)
            updateHintColor(yearsEdit)
            updateHintColor(uidEdit)
            // Any empty field shows a toast and stops; nothing is sent.
            if (isFieldEmpty(menuEdit) || isFieldEmpty(ageEdit) || isFieldEmpty(appEdit) || isFieldEmpty(yearsEdit) || isFieldEmpty(uidEdit)
            ) {
                CustomToast.makeText(
                    requireActivity(),
                    getString(R.string.usertask_points_luckydraw_tips2),
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }


            val addressRequest = WelfareAddressRequest().apply {
                address = appEdit.text.toString()
                // The qualified this is needed because, inside apply, drawThingId would resolve to
                // the request's own property.
                drawThingId = this@LotteryExchangeThingDialogFragment.drawThingId
                postalCode = yearsEdit.text.toString()
                email = uidEdit.text.toString()
                name = menuEdit.text.toString()
                phone = ageEdit.text.toString()
            }

            // The outcome arrives through exchangeResult, not as a return value.
            viewModel.submitAddress(requireActivity(), addressRequest, welfareDto!!.id, welfareDto!!.name)
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.dialogClose).setOnClickListener {
            // A points exchange closes directly, while a prize form asks for confirmation first.
            if (drawThingId == 0) dismiss()
            else showAbandonDialog()
        }
        // Bound to viewLifecycleOwner, so delivery stops once the view is destroyed.
        viewModel.exchangeResult.observe(
            viewLifecycleOwner,
            Observer<ExchangeResp> { data ->
                dismissSafely()
                // With no listener set, the response is dropped after the dialog closes.
                submitListener?.callBack(data)
            }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_lottery_ex_success
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
