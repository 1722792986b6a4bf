/*
 * Shows a dialog that cannot be cancelled for a prize won in a draw or bought with points, and
 * collects a shipping address for it. The caller builds it with newInstance and sets the prize
 * with setWelfare before the dialog opens. onActivityCreated then fills in the image, name and
 * tip. Confirm checks five fields and hands a request to the view model. When exchangeResult
 * emits, the dialog closes and the response goes to the registered listener.
 */
package chat.meme.inke.shop.welfare

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import chat.meme.infrastructure.ui.BaseDialogFragment
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.operate_activity.user_task.bean.ExchangeResp
import chat.meme.inke.shop.bean.WelfareAddressRequest
import chat.meme.inke.shop.bean.WelfareInfo
import chat.meme.inke.shop.more.vm.WelfareThingModel
import chat.meme.inke.view.CustomToast
import kotlinx.android.synthetic.main.dialog_lottery_success.*
import ludoking.chat.R

class LotteryThingDialogFragment : BaseDialogFragment() {

    /**
     * Set by setWelfare. Its id and name are read when the address is submitted.
     */
    var welfareInfo: WelfareInfo.ListDTO.WekfareDTO? = null
    /**
     * Zero means a points exchange and nonzero means a draw. It picks the tip text and the close
     * behaviour, and is sent in the address request.
     */
    var drawThingId: Int = 0
    lateinit var viewModel: WelfareThingModel
    var submitSuccessListener: SubmitSuccessListener? = null

    override fun onContentAdded() {
        isCancelable = false
    }

    override fun initViews() {
        // Scoped to this fragment, so the model lives only as long as the dialog.
        viewModel = ViewModelProviders.of(this)[WelfareThingModel::class.java]
    }

    override fun initData(savedInstanceState: Bundle?) {

        arguments?.also {
            // Bundle.getInt returns 0 for a missing key, so a dialog built without newInstance
            // acts as the exchange case.
            drawThingId = it.getInt(Args.DRAW_THING_ID)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_lottery_success
    }

    fun setOnSubmitSuccessListener(listener: SubmitSuccessListener) {
        submitSuccessListener = listener
    }

    fun setWelfare(info: WelfareInfo.ListDTO.WekfareDTO) {
        welfareInfo = info
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        welfareInfo?.let {
            val imageLoader = ImageLoader.with(lotteryImg)
            imageLoader.placeholder(R.drawable.ac_new_ic_giftbox_green_bb)
            imageLoader.load(it.image)

            // The quantity is fixed at one, e.g. "Mug *1".
            lotteryTvName.text = "${it.name} *1"

        }

        // With neither a draw id nor prize data there is nothing to show, so the dialog closes at
        // once.
        if (drawThingId==0 && welfareInfo == null){
            dismissSafely()
            return
        }
        // This branch formats needNum into the points text. It can only be reached with
        // welfareInfo set, because the check above returned when both were empty.
        if (drawThingId==0){
            lotteryTvTips.text = buildString {
                append(String.format(getString(R.string.usertask_points_tips1_points),welfareInfo!!.needNum))
                append(',')
                append(getString(R.string.usertask_points_tips1_gift))
            }
        }else{
            lotteryTvTips.text =  getString(R.string.usertask_points_luckydraw_wintitle)
        }


        dialogConfirm.setOnClickListener {

            var address: AppCompatEditText = userAddressEdit
            var name: AppCompatEditText = userNameEdit
            var mobile: AppCompatEditText = userMobileEdit
            var code: AppCompatEditText = userCodeEdit
            var email: AppCompatEditText = userEmailEdit

            // All hints are recoloured before the check, so every empty field is marked, not just
            // the first one.
            updateHintColor(name)
            updateHintColor(mobile)
            updateHintColor(address)
            updateHintColor(code)
            updateHintColor(email)

            if (
                isEmptyText(name)
                || isEmptyText(mobile)
                || isEmptyText(address)
                || isEmptyText(code)
                || isEmptyText(email)
            ) {
                CustomToast.makeText(activity!!, getString(R.string.usertask_points_luckydraw_tips2), Toast.LENGTH_LONG).show()
            }else{
                var welfareAddressRequest  = WelfareAddressRequest()
                welfareAddressRequest.address= address.text.toString()
                welfareAddressRequest.drawThingId= drawThingId
                welfareAddressRequest.postalCode= code.text.toString()
                welfareAddressRequest.email= email.text.toString()
                welfareAddressRequest.name= name.text.toString()
                welfareAddressRequest.phone= mobile.text.toString()
                // The prize id and name travel beside the request. The outcome arrives later
                // through exchangeResult, not from this call.
                viewModel.submitAddress(activity!!, welfareAddressRequest,welfareInfo!!.id,welfareInfo!!.name)
            }

        }

        dialogClose.setOnClickListener {
            // A draw prize asks for confirmation before it is given up. An exchange closes at
            // once.
            if (drawThingId==0){
                dismiss()
            }else{
                showAbandonDialog()
            }

        }
        // Observed with the view lifecycle, so emissions stop once the dialog's view is gone. The
        // dialog closes before the listener runs.
        viewModel.exchangeResult.observe(viewLifecycleOwner, Observer {
            dismissSafely()
            submitSuccessListener?.callBack(it)
        })
    }

    /**
     * The confirmation is added as a child fragment. Only its cancel callback closes this dialog,
     * and any error while showing it is printed and ignored.
     */
    private fun showAbandonDialog() {
        try {
            val fragment = AbandonDialogFragment.create()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(fragment,"showAbandonDialogFragment")
            transaction.commit()
            fragment.setCancelListener(object : AbandonDialogFragment.CancelBackListener{
                override fun callBack() {
                    dismiss()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // An empty required field gets a red hint.
    private fun updateHintColor(editText: AppCompatEditText) {
        if (editText.text == null || editText.text!!.length == 0) {
            setHintColor(editText, R.color.red_envelope_countdown_shadow)
        } else {
            setHintColor(editText, R.color.color_30_3c3c3c)
        }
    }

    private fun setHintColor(editText: AppCompatEditText, color: Int) {
        editText.setHintTextColor(resources.getColor(color))
    }

    /**
     * Uses the same test as updateHintColor, so text of only spaces counts as filled.
     */
    private fun isEmptyText(editText: AppCompatEditText): Boolean {
        return editText.text == null || editText.text!!.length == 0
    }



    /**
     * Called with the exchange response after a submit that the view model reports back.
     */
    fun interface SubmitSuccessListener {
        fun callBack(exchangeResp: ExchangeResp)
    }

    companion object{
        /**
         * Puts the draw id in the arguments so initData can read it back. The prize still has to
         * be set separately through setWelfare.
         */
        fun newInstance(drawThingId: Int): LotteryThingDialogFragment {
            val fragment = LotteryThingDialogFragment()
            val bundle = Bundle()
            bundle.putInt(Args.DRAW_THING_ID, drawThingId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private object Args {
        const val DRAW_THING_ID = "DrawThingId"
    }

}
