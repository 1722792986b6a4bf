/*
 * Shows a fixed-width, centered confirmation dialog for one party store item that either buys the
 * item or applies it, depending on the type passed to bindDress. Callers set buyRequest or
 * dressUpRequest, then call bindDress, which fills the views and wires the confirm button to
 * onBuyClick or onDressUpClick. Each click checks connectivity, sends its request on an IO thread
 * and handles the reply on the main thread, posting an EventBus event on success. dismiss cancels
 * both pending subscriptions, so a reply that arrives after closing runs no callbacks.
 */
package chat.meme.inke.party.store

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import chat.meme.inke.ViewIds
import chat.meme.inke.handler.RtmConnectionManager
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.image.MeMeDraweeView
import chat.meme.inke.me_pet.model.MePetToolBuyResp
import chat.meme.inke.network.ConfigClient
import chat.meme.inke.network.response.ResponseSubscriber
import chat.meme.inke.party.store.model.BuyDressRequest
import chat.meme.inke.party.store.model.DressUpRequest
import chat.meme.inke.party.store.model.EmptyStoreModel
import chat.meme.inke.party.store.model.PartyBuyResponse
import chat.meme.inke.party.store.model.StoreIntModel
import chat.meme.inke.party.store.ornament.SizeHelper
import chat.meme.inke.utils.AnalyticsTracker
import chat.meme.inke.utils.CommonUtils
import chat.meme.inke.utils.DisplayUtils
import chat.meme.inke.utils.IntentUtil
import chat.meme.inke.utils.LoginSessionManager
import chat.meme.inke.utils.NetworkUtils
import chat.meme.inke.view.CustomToast
import com.facebook.drawee.generic.RoundingParams
import org.greenrobot.eventbus.EventBus
import rx.Subscription
import ludoking.chat.R

class PartyStoreBuyDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Sent as-is by onBuyClick. Its id is logged for analytics and its type picks the image sizing
     * in bindDress, so set it before calling bindDress.
     */
    var buyRequest: BuyDressRequest? = null

    /**
     * Sent as-is by onDressUpClick, which bindDress wires up only for type 3.
     */
    var dressUpRequest: DressUpRequest? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_ornament_to_buy, null)
        setContentView(view)

        // The width is set after setContentView because a view inflated with a null parent has no
        // layout params until the dialog window gives it some; 300 dp is converted to pixels for
        // the device density.
        val layoutParams = view.layoutParams
        layoutParams.width = DisplayUtils.dpToPxDefault(300f)
        view.layoutParams = layoutParams

        this.window?.setGravity(Gravity.CENTER)

        // Taps outside the dialog do not close it; the cancel button, the close icon or a finished
        // request do.
        setCanceledOnTouchOutside(false)


        // bindDress hides this button for purchases, which leaves the close icon as the only
        // button that closes the dialog there.
        findViewById<TextView>(ViewIds.cancelBtn).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(ViewIds.closeBtn).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Kept so that dismiss can unsubscribe a purchase request that is still in flight.
     */
    private var buySubscription: Subscription? = null

    /**
     * Logs the confirm tap and then sends buyRequest. Reply code 0 closes the dialog and reports
     * the new count, code 1 goes to onLeaveClick, and any other code is only logged while the
     * dialog stays open.
     */
    private fun onBuyClick() {
        buyRequest?.let {
            AnalyticsTracker.traceEventDetailed("ornaments_sure_click", 0, 0,
                    it.id.toString(), "", 0, "")
        }

        // Without a connection no request is sent and the dialog stays open.
        if (!NetworkUtils.isNetworkConnected()) {
            CustomToast.makeText(context, R.string.network_connection_failed, Toast.LENGTH_SHORT).show()
            return
        }

        val myPetResponseSubscriber = object : ResponseSubscriber<PartyBuyResponse>() {
            override fun onResponseSucceed(response: PartyBuyResponse) {
                super.onResponseSucceed(response)
                when (response.code) {
                    //商城购买成功
                    0 -> {
                        CustomToast.makeTextFromResource(context, R.string.partyroom_partymall_buy_successfully).show()
                        dismiss()
                        // StoreIntModel carries curRightsCnt from the reply to any EventBus
                        // subscriber.
                        EventBus.getDefault().post(StoreIntModel(response.curRightsCnt))
                    }
                    //余额不足，跳转账本
                    1 -> {
                        onLeaveClick()
                    }
                    else -> {
                        Log.e("PartyStoreBuyDialog", "onResponseSucceed: ${response.code}")
                    }
                }
            }

            // Failures are only logged; the dialog stays open, so the user can tap confirm again.
            override fun onResponseFailed(errorCode: Int, msg: String) {
                super.onResponseFailed(errorCode, msg)
                Log.e("PartyStoreBuyDialog", "getPartyStore: $errorCode  $msg")
            }
        }
        // The request runs on the IO scheduler and the callbacks run on the main thread, because
        // they show toasts and dismiss the dialog.
        buySubscription = ConfigClient.getInstance().partyDressBuy(buyRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(myPetResponseSubscriber)
    }

    private var dressUpSubscription: Subscription? = null

    /**
     * Sends dressUpRequest. Any successful reply, whatever it contains, posts an empty EventBus
     * event and closes the dialog.
     */
    private fun onDressUpClick() {
        if (!NetworkUtils.isNetworkConnected()) {
            CustomToast.makeText(context, R.string.network_connection_failed, Toast.LENGTH_SHORT).show()
            return
        }

        val myPetResponseSubscriber = object : ResponseSubscriber<MePetToolBuyResp>() {
            override fun onResponseSucceed(response: MePetToolBuyResp) {
                super.onResponseSucceed(response)
                EventBus.getDefault().post(EmptyStoreModel())
                dismiss()
            }

            override fun onResponseFailed(errorCode: Int, msg: String) {
                super.onResponseFailed(errorCode, msg)
                Log.e("PartyStoreBuyDialog", "getPartyStore: $errorCode  $msg")
            }
        }
        dressUpSubscription = ConfigClient.getInstance().partyDressUp(dressUpRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(myPetResponseSubscriber)
    }

    /**
     * If RtmConnectionManager's current uid equals the logged-in uid, only a toast is shown.
     * Otherwise the account screen is opened; the new-task flag lets startActivity work even when
     * the dialog's context is not an activity.
     */
    private fun onLeaveClick() {
        if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
            CustomToast(context, context.getString(R.string.tip_cant_leave_live)).show()
            return
        }

        val accountIntent = IntentUtil.createAccountIntent(context, false, 0)
        accountIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(accountIntent)
    }

    /**
     * Both subscriptions are cancelled once the dialog closes. Either one may be null if its
     * button was never tapped.
     */
    override fun dismiss() {
        super.dismiss()

        buySubscription?.unsubscribe()
        dressUpSubscription?.unsubscribe()
    }

    /**
     * Fills the dialog for one item and returns it for chaining, as in bindDress(...).show(). Type
     * 3 shows the apply layout, with the price hidden and cancel shown. Any other type shows the
     * buy layout, with the formatted price and no cancel button, and needs a non-null price. The
     * image sizing follows buyRequest.type, not this type.
     */
    fun bindDress(type: Int, imgUrl: String, price: Int?, name: String?): PartyStoreBuyDialog {
        when (type) {
            3 -> {
                findViewById<TextView>(ViewIds.titleView).setText(R.string.partyroom_partymall_using)
                findViewById<TextView>(ViewIds.confirmBtn).setText(R.string.partyroom_partymall_agree)
                findViewById<TextView>(ViewIds.dressPriceView).visibility = View.GONE
                findViewById<TextView>(ViewIds.cancelBtn).visibility = View.VISIBLE
            }
            else -> {
                findViewById<TextView>(ViewIds.titleView).setText(R.string.partyroom_partymall_buy_sure)
                ImageLoader.forView(findViewById<MeMeDraweeView>(ViewIds.dressView)).load(imgUrl)
                findViewById<TextView>(ViewIds.confirmBtn)
                        .setText(R.string.partyroom_partymall_buy_yes)
                findViewById<TextView>(ViewIds.dressPriceView).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.dressPriceView).text = CommonUtils.formatInt(price!!)
                findViewById<TextView>(ViewIds.cancelBtn).visibility = View.GONE
            }
        }

        findViewById<TextView>(ViewIds.dressNameView).text = name

        // A buyRequest of type 0 gets a 72 dp wide image with no rounding. Any other type, and
        // also a null buyRequest, gets a fixed 72 by 96 dp view with 4 dp rounded corners.
        if (buyRequest?.type == 0) {
            val draweeHolder = ImageLoader.forView(findViewById<MeMeDraweeView>(ViewIds.dressView))
            draweeHolder.setWidth(DisplayUtils.dpToPxDefault(72f))
            draweeHolder.load(imgUrl)
        } else {
            SizeHelper.setSize(findViewById<MeMeDraweeView>(ViewIds.dressView),
                    DisplayUtils.dpToPxDefault(72f),
                    DisplayUtils.dpToPxDefault(96f))
            val draweeHolder = ImageLoader.forView(findViewById<MeMeDraweeView>(ViewIds.dressView))
            draweeHolder.setRoundingParams(RoundingParams.fromCornersRadius(DisplayUtils.dpToPxDefault(4f).toFloat()))
            draweeHolder.load(imgUrl)
        }

        // The listener checks the same type as the layout code above, so the action always matches
        // the layout that was shown.
        findViewById<TextView>(ViewIds.confirmBtn).setOnClickListener {
            when (type) {
                3 -> {
                    onDressUpClick()
                }
                else -> {
                    onBuyClick()
                }
            }
        }

        return this
    }
}
