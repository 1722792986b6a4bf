/*
 * Holds the state of the welfare page: welfare info, recent draw records, the draw list, draw
 * results and product images, each in its own LiveData. The four network loaders share one shape:
 * the request runs on the io scheduler, the reply is handled on the main thread, success posts the
 * response and failure shows a toast. loadImages runs separately through Glide, filling
 * imageDrawables per image string and posting that map again each time a bitmap arrives. The
 * loaders do not depend on each other, so callers may start them in any order and observers
 * receive results as each one completes.
 */
package chat.meme.inke.shop.more.vm

import android.app.Activity
import android.content.Context
import android.widget.Toast
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import chat.meme.inke.StreamingApplication
import chat.meme.inke.network.ConfigClient
import chat.meme.inke.network.response.ResponseSubscriber
import chat.meme.inke.shop.bean.DrawListInfo
import chat.meme.inke.shop.bean.LastDrawRecordsBean
import chat.meme.inke.shop.bean.WelfareDrawInfo
import chat.meme.inke.shop.bean.WelfareDrawRequest
import chat.meme.inke.shop.bean.WelfareInfo
import chat.meme.inke.view.CustomToast

import com.bumptech.glide.request.animation.GlideAnimation

import rx.android.schedulers.AndroidSchedulers

class WelfareViewModel : ViewModel() {
    val welfareInfo = MutableLiveData<WelfareInfo>()
    val lastDrawRecords = MutableLiveData<LastDrawRecordsBean>()
    val welfareDrawInfo = MutableLiveData<WelfareDrawInfo>()
    val drawListInfo = MutableLiveData<DrawListInfo>()
    /**
     * Keyed by item.image: items with the same image string share one entry, and a later load
     * overwrites the earlier drawable.
     */
    val imageDrawables = mutableMapOf<String, Drawable>()
    /**
     * Receives the imageDrawables map itself after each bitmap, so observers see it grow one image
     * at a time and should read the whole map rather than expect one new entry.
     */
    val imageDrawablesLiveData = MutableLiveData<Map<String, Drawable>>()

    //加载商品图片
    fun loadImages(context: Activity, drawListInfo: List<WelfareInfo.ListDTO.WekfareDTO>) {
        //需要加载图片的商品列表
        for (item in drawListInfo) {
            // Glide.with(context) ties each load to the Activity's lifecycle. Bitmaps arrive in no
            // fixed order, and an empty list starts no loads and never posts.
            com.bumptech.glide.Glide.with(context)
                .load(item.image).asBitmap()
                .into(object : com.bumptech.glide.request.target.SimpleTarget<Bitmap?>() {
                    // A null resource is skipped, so that image gets no entry and no update is
                    // posted.
                    override fun onResourceReady(
                        resource: Bitmap?,
                        glideAnimation: GlideAnimation<in Bitmap?>?
                    ) {
                        // 图片加载成功时的处理
                        resource?.let { bitmap ->
                            // 更新对应商品的图片资源
                            imageDrawables[item.image] = BitmapDrawable(bitmap)
                            // 通知 LiveData 数据已更新
                            imageDrawablesLiveData.postValue(imageDrawables)
                        }
                    }
                })
        }
    }


    fun loadDrawList() {
        ConfigClient.getInstance()
            .drawList()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseSubscriber<DrawListInfo>() {
                override fun onResponseSucceed(info: DrawListInfo) {
                    drawListInfo.postValue(info)
                }

                override fun onResponseFailed(code: Int, msg: String?) {
                    super.onResponseFailed(code, msg)
                    // The load methods toast the server's own msg and stay silent when it is null;
                    // on failure the LiveData keeps whatever value it held before.
                    msg?.let {
                        CustomToast.makeText(StreamingApplication.getInstance(), msg, Toast.LENGTH_LONG).show()
                    }
                }
            })
    }


    fun loadLastDrawRecords() {
        val instance = ConfigClient.getInstance()
        instance
            .getLastDrawRecords()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseSubscriber<LastDrawRecordsBean>() {
                override fun onResponseSucceed(info: LastDrawRecordsBean) {
                    lastDrawRecords.postValue(info)
                }

                override fun onResponseFailed(code: Int, msg: String?) {
                    super.onResponseFailed(code, msg)
                    msg?.let {
                        CustomToast.makeText(StreamingApplication.getInstance(), msg, Toast.LENGTH_LONG).show()
                    }
                }
            })
    }

    fun loadWelfareInfo() {
        val instance = ConfigClient.getInstance()
        instance
            .getWelfareInfo()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseSubscriber<WelfareInfo>() {
                override fun onResponseSucceed(info: WelfareInfo) {
                    welfareInfo.postValue(info)
                }

                override fun onResponseFailed(code: Int, msg: String?) {
                    super.onResponseFailed(code, msg)
                    msg?.let {
                        CustomToast.makeText(StreamingApplication.getInstance(), msg, Toast.LENGTH_LONG).show()
                    }
                }
            })
    }

    /**
     * times is placed in a WelfareDrawRequest. Success posts the server's result to
     * welfareDrawInfo, and failure shows a toast through the passed context.
     */
    fun drawWelfare(context: Context, times: Int) {
        val request = WelfareDrawRequest()
        request.times = times
        ConfigClient.getInstance()
            .welfareDraw(request)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseSubscriber<WelfareDrawInfo>() {
                override fun onResponseSucceed(info: WelfareDrawInfo) {
                    welfareDrawInfo.postValue(info)
                }

                override fun onResponseFailed(code: Int, msg: String?) {
                    super.onResponseFailed(code, msg)
                    // Code 600041 selects usertask_points_luckydraw_notenough; every other failure
                    // code shows lottery_failure_msg.
                    val messageRes = if (code == 600041) {
                        ludoking.chat.R.string.usertask_points_luckydraw_notenough
                    } else
                        ludoking.chat.R.string.lottery_failure_msg
                    val text = context.resources.getString(messageRes)
                    CustomToast.makeText(context, text, Toast.LENGTH_LONG).show()
                }
            })
    }

}
