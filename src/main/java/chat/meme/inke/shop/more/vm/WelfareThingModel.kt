/*
 * Saves a delivery address and, when needed, redeems a product against it, reporting the outcome
 * through exchangeResult. submitAddress is the entry point: once the address is saved it either
 * calls exchangeThing or posts a default ExchangeResp, depending on request.drawThingId.
 * exchangeThing must follow a successful address save because it reads addressId from that
 * response. Failures in either step leave exchangeResult untouched and show a toast chosen by the
 * error code, and one exchange code also posts a ProgressEvent on the default EventBus.
 */
package chat.meme.inke.shop.more.vm

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import chat.meme.inke.StreamingApplication
import chat.meme.inke.event.ProgressEvent
import chat.meme.inke.network.ConfigClient
import chat.meme.inke.network.response.ResponseSubscriber
import chat.meme.inke.operate_activity.user_task.bean.ExchangeBodyReq
import chat.meme.inke.operate_activity.user_task.bean.ExchangeResp
import chat.meme.inke.shop.bean.WelfareAddressRequest
import chat.meme.inke.shop.bean.WelfareAddressResp
import chat.meme.inke.view.CustomToast

import ludoking.chat.R

import org.greenrobot.eventbus.EventBus

import rx.android.schedulers.AndroidSchedulers

class WelfareThingModel : ViewModel() {
    /**
     * Set only on success: either the server's exchange reply or, when drawThingId is non-zero, a
     * freshly constructed ExchangeResp with default fields.
     */
    val exchangeResult = MutableLiveData<ExchangeResp>()

    /**
     * Sends an ExchangeBodyReq built from the saved address id, converted to a string, and
     * productId. name is used only to build the text for code 600012, and request is not read
     * here.
     */
    fun exchangeThing(
        resp: WelfareAddressResp,
        request: WelfareAddressRequest,
        productId: Int,
        name: String
    ) {
        val req = ExchangeBodyReq()
        req.setAddressId(resp.addressId.toString())
        req.setPid(productId)
        ConfigClient.getInstance()
            .mytaskExchage(req)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseSubscriber<ExchangeResp>() {
                override fun onResponseSucceed(info: ExchangeResp) {
                    exchangeResult.postValue(info)
                }

                override fun onResponseFailed(code: Int, msg: String?) {
                    super.onResponseFailed(code, msg)
                    // Each listed code maps to its own string resource; any code not listed falls
                    // back to user_mission47.
                    when (code) {
                        600009 -> {
                            // These toasts take the application instance as their context, so they
                            // do not rely on any Activity still being alive when the reply
                            // arrives.
                            CustomToast.makeText(
                                StreamingApplication.getInstance(),
                                StreamingApplication.getInstance().getString(R.string.user_mission31),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        600011 -> {
                            CustomToast.makeText(
                                StreamingApplication.getInstance(),
                                StreamingApplication.getInstance().getString(R.string.user_mission46),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        600012 -> {
                            var status: String =
                                StreamingApplication.getInstance().getString(R.string.usertask_points_null)
                            // usertask_points_null is used as a String.format pattern with name as
                            // its only argument; a pattern without a placeholder comes out
                            // unchanged.
                            status = String.format(status, name)
                            CustomToast.makeText(
                                StreamingApplication.getInstance(),
                                status,
                                Toast.LENGTH_SHORT
                            ).show()
                            // Besides the toast, this code also broadcasts ProgressEvent(2) on the
                            // default EventBus for subscribers elsewhere.
                            EventBus.getDefault().post(ProgressEvent(2))
                        }

                        // Both codes share one message.
                        600006, 600007 -> {
                            CustomToast.makeText(
                                StreamingApplication.getInstance(),
                                StreamingApplication.getInstance().getString(R.string.user_mission43),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        600008 -> {
                            CustomToast.makeText(
                                StreamingApplication.getInstance(),
                                StreamingApplication.getInstance().getString(R.string.user_mission53),
                                Toast.LENGTH_SHORT
                            ).show()

                        }

                        else ->
                            CustomToast.makeText(
                                StreamingApplication.getInstance(),
                                StreamingApplication.getInstance().getString(R.string.user_mission47),
                                Toast.LENGTH_SHORT
                            ).show()
                    }
                }
            })
    }

    /**
     * context is kept only for the failure toast. pid and name are passed unchanged to
     * exchangeThing when that step runs.
     */
    fun submitAddress(
        context: Context,
        request: WelfareAddressRequest,
        pid: Int,
        name: String
    ) {
        ConfigClient.getInstance()
            .postWelfareAddress(request)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResponseSubscriber<WelfareAddressResp>() {
                override fun onResponseSucceed(response: WelfareAddressResp) {
                    // With drawThingId equal to 0, the address save is followed by exchangeThing.
                    // Any other value ends the flow here with a default ExchangeResp, so
                    // exchangeResult observers fire in both branches.
                    if (request.drawThingId == 0) {
                        exchangeThing(response, request, pid, name)


                    } else {
                        exchangeResult.postValue(ExchangeResp())

                    }

                }

                override fun onResponseFailed(code: Int, msg: String?) {
                    super.onResponseFailed(code, msg)
                    // Only 600006 and 600007 get their own texts here; every other code shows
                    // op_failed, including codes that exchangeThing maps differently.
                    val messageRes = when (code) {
                        600006 -> R.string.other_vaild
                        600007 -> R.string.illegal_num
                        else -> R.string.op_failed
                    }
                    val tipText = context.getResources().getString(messageRes)
                    CustomToast.makeText(context, tipText, Toast.LENGTH_LONG).show()
                }
            })

    }
}
