/*
 * Requests the emoji tab list for a user and type from ConfigClient on an IO thread, then delivers
 * the tabs or the failure message to the view callback on the main thread. The presenter keeps at
 * most one pending request, and onDestroy cancels it.
 */
package chat.meme.inke.emoji.presenter

import androidx.lifecycle.Lifecycle
import chat.meme.inke.emoji.IEmojiPanel
import chat.meme.inke.emoji.model.EmojiTabs
import chat.meme.inke.foundation.BaseLifecyclePresenter
import chat.meme.inke.network.ConfigClient
import chat.meme.inke.network.response.ResponseSubscriber
import rx.Subscription

class EmojiPanelPresenter(lifecycle: Lifecycle?) : BaseLifecyclePresenter(lifecycle), IEmojiPanel {

    /**
     * Holds the pending tab request. It stays null until the first doGetEmojiTabs call.
     */
    private var other: Subscription? = null

    /**
     * Keeps the subscription so onDestroy can unsubscribe it. A second call unsubscribes and
     * replaces the stored one.
     */
    override fun doGetEmojiTabs(userId: Long, type: Int, callBack: IEmojiPanel.OnViewCallBack?) {
        other?.unsubscribe()
        other = ConfigClient.getInstance().emojiTabs(userId, type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResponseSubscriber<EmojiTabs>("emoj/tabsNew") {

                    override fun onResponseSucceed(response: EmojiTabs) {
                        super.onResponseSucceed(response)
                        // A success that arrives after the presenter is destroyed is dropped
                        // instead of being passed to the view.
                        if (!isDestroy()) {
                            callBack?.doCallBackEmojiTabs(response.emojTabs)
                        }
                    }

                    override fun onResponseFailed(code: Int, msg: String) {
                        super.onResponseFailed(code, msg)
                        callBack?.doCallBackFailed(msg)
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        other?.unsubscribe()
    }
}
