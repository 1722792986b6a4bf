/*
 * Loads two sets of data from ConfigClient: the user's own dress info and the party store info.
 * Each request runs on the io scheduler and delivers its result on the Android main thread.
 * Success is passed to the nullable callBack, and failure is only logged. Each request's
 * Subscription is kept in a field so that onDestroy can cancel any request still running.
 */
package chat.meme.inke.party.store.presenter

import androidx.lifecycle.Lifecycle
import chat.meme.inke.foundation.BaseLifecyclePresenter
import chat.meme.inke.network.ConfigClient
import chat.meme.inke.network.response.ResponseSubscriber
import chat.meme.inke.party.store.model.MyDressModel
import chat.meme.inke.party.store.model.PartyStoreModel
import rx.Subscription

class PartyStorePresenter(lifecycle: Lifecycle,
                          private val callBack: IPartyStoreListener.IPartyStoreCallBack?
) : BaseLifecyclePresenter(lifecycle), IPartyStoreListener {


    /**
     * Null until getPartyStoreInfo runs, and replaced each time it runs.
     */
    private var partyStoreSubscription: Subscription? = null
    /**
     * Null until getMyDressInfo runs.
     */
    private var myDressSubscription: Subscription? = null

    override fun getMyDressInfo() {
        val partyStoreBack = object : ResponseSubscriber<MyDressModel>() {
            override fun onResponseSucceed(response: MyDressModel) {
                super.onResponseSucceed(response)
                // When callBack is null the response is dropped without notice.
                callBack?.bindMyDressInfo(response)
            }

            override fun onResponseFailed(code: Int, msg: String) {
                super.onResponseFailed(code, msg)
                // On failure the callback is never told, so the view keeps whatever it last bound.
                timber.log.Timber.d("getPartyStore: $code  $msg")
            }
        }

        // work on a background scheduler, deliver results on the UI scheduler
        myDressSubscription = ConfigClient.getInstance()
                .getMyDress()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(partyStoreBack)
    }

    override fun getPartyStoreInfo() {
        val partyStoreBack = object : ResponseSubscriber<PartyStoreModel>() {
            override fun onResponseSucceed(response: PartyStoreModel) {
                super.onResponseSucceed(response)
                callBack?.bindPartyStoreInfo(response)
            }

            override fun onResponseFailed(code: Int, msg: String) {
                super.onResponseFailed(code, msg)
                timber.log.Timber.d("getPartyStore: $code  $msg")
            }
        }

        // This uses the same scheduling as getMyDressInfo, so bindPartyStoreInfo also runs on the
        // main thread.
        partyStoreSubscription = ConfigClient.getInstance()
                .getPartyStore()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(partyStoreBack)

    }

    override fun onDestroy() {
        super.onDestroy()

        // The ?. calls skip any request that was never started. Unsubscribing means no later
        // result reaches callBack.
        partyStoreSubscription?.unsubscribe()
        myDressSubscription?.unsubscribe()
    }
}
