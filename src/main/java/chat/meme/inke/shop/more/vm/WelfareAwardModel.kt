/*
 * Fetches the detail list for one draw and exposes it through two LiveData fields: drawDetail gets
 * a non-empty result, emptyMessage fires when no entries come back, and a failure only shows a
 * toast.
 */
package chat.meme.inke.shop.more.vm

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import chat.meme.inke.network.ConfigClient
import chat.meme.inke.network.response.ResponseSubscriber
import chat.meme.inke.shop.bean.DrawDetailList
import chat.meme.inke.view.CustomToast

import ludoking.chat.R

import rx.android.schedulers.AndroidSchedulers

class WelfareAwardModel : ViewModel() {
    val drawDetail = MutableLiveData<DrawDetailList>()
    val emptyMessage = MutableLiveData<String>()

    fun loadDrawDetail(context: Context, drawId: Int) {
        ConfigClient.getInstance()
            .drawDetail(drawId, 20)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseSubscriber<DrawDetailList>() {
                override fun onResponseSucceed(info: DrawDetailList) {
                    // A null or empty list goes to emptyMessage instead of drawDetail, so an
                    // observer of drawDetail only ever receives entries to show.
                    if (info.list == null || info.list.isEmpty())
                        emptyMessage.postValue("")

                    else
                        drawDetail.postValue(info)
                }

                override fun onResponseFailed(code: Int, msg: String?) {
                    super.onResponseFailed(code, msg)
                    // The toast appears only when the failure carries a message, yet it shows the
                    // fixed load_config_failed text rather than msg.
                    msg?.let {
                        CustomToast.makeText(context, context.getString(R.string.load_config_failed), Toast.LENGTH_LONG).show()
                    }
                }
            })
    }

}
