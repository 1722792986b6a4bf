/*
 * Loads one page of items for a category and pushes the outcome into categoryInfo: the response on
 * success, or null on failure, so observers must handle a null value.
 */
package chat.meme.inke.shop.more.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import chat.meme.inke.network.ConfigClient
import chat.meme.inke.network.response.ResponseSubscriber
import chat.meme.inke.shop.bean.CategoryTypeInfo

import rx.android.schedulers.AndroidSchedulers

class WelfareItemModel : ViewModel() {
    val categoryInfo = MutableLiveData<CategoryTypeInfo>()

    /**
     * categoryId, pageNo and type are passed straight to getWelfareMore with a fixed 20; the call
     * runs on the io scheduler and replies on the main thread.
     */
    fun loadWelfareMore(categoryId: Int, pageNo: Int, type: Int) {
        ConfigClient.getInstance().getWelfareMore(categoryId, pageNo, type, 20)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseSubscriber<CategoryTypeInfo>() {
                override fun onResponseSucceed(info: CategoryTypeInfo) {
                    categoryInfo.postValue(info)
                }

                override fun onResponseFailed(code: Int, msg: String?) {
                    super.onResponseFailed(code, msg)
                    categoryInfo.postValue(null)
                }
            })
    }

}
