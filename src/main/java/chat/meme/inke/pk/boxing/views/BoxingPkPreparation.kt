/*
 * Shows the pre-match card for a boxing PK: both avatars as circles with a white 1 dp border, plus
 * the begin-end time range. setData does all the work in one pass. When the match start is far
 * enough away, it also schedules a delayed step that hides the whole view and posts an
 * ImageLoadedEvent on the default EventBus.
 */
package chat.meme.inke.pk.boxing.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import chat.meme.inke.event.ImageLoadedEvent
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.pk.boxing.model.BoxPkInitModel
import chat.meme.inke.pk.model.PkUserInfo
import chat.meme.inke.utils.DateUtils2
import chat.meme.inke.utils.DisplayUtils
import com.facebook.drawee.generic.RoundingParams
import kotlinx.android.synthetic.main.view_boxing_pk_preparation.view.*
import org.greenrobot.eventbus.EventBus
import ludoking.chat.R

class BoxingPkPreparation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_boxing_pk_preparation, this, true)
    }

    fun setData(pkUserInfo: PkUserInfo, model: BoxPkInitModel) {
        val masterLoader = ImageLoader.from(masterAvatar)
        masterLoader.roundingParams(RoundingParams().apply {
            setBorderColor(Color.parseColor("#ffffff"))
            setBorderWidth(DisplayUtils.dpToPxDefault(1f).toFloat())
            setRoundAsCircle(true)
        })
        masterLoader.placeholder(R.drawable.default_head)
        masterLoader.url(pkUserInfo.avatarUrl)
        val pkMasterLoader = ImageLoader.from(pkMasterAvatar)
        pkMasterLoader.roundingParams(RoundingParams().apply {
            setBorderColor(Color.parseColor("#ffffff"))
            setBorderWidth(DisplayUtils.dpToPxDefault(1f).toFloat())
            setRoundAsCircle(true)
        })
        pkMasterLoader.placeholder(R.drawable.default_head)
        pkMasterLoader.url(model.mAnchor.portrait)
        // beginAt and endAt each go through DateUtils2.formatHourMinute and are joined with a
        // dash.
        timesView.text = DateUtils2.formatHourMinute(model.beginAt) + "-" + DateUtils2.formatHourMinute(model.endAt)

        // The times are treated as seconds, since the delay is multiplied by 1000 for postDelayed.
        // For example, beginAt 1000, currTime 900 and preloadShow 30 give 900 <= 970, so the view
        // hides after 70 000 ms. If currTime is already past beginAt - preloadShow, nothing is
        // scheduled, the view stays visible and no event is posted.
        if (model.currTime <= model.beginAt - model.preloadShow) {
            timesView.postDelayed({
                visibility = View.GONE
                val imageLoadedEvent = ImageLoadedEvent()
                EventBus.getDefault().post(imageLoadedEvent)
            }, (model.beginAt - model.currTime - model.preloadShow) * 1000
            )
        }
    }
}
