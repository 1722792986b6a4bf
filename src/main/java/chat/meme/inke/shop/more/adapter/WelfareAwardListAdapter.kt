/*
 * Lists lucky-draw award records in a RecyclerView. setDataList replaces the whole list and
 * redraws every row. Each holder fills one row with reward text, a time and an icon from one
 * DrawDetailInfo. The adapter's Context is passed to every holder for string lookup.
 */
package chat.meme.inke.shop.more.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import chat.meme.inke.image.ImageLoader
import chat.meme.inke.image.MeMeDraweeView
import chat.meme.inke.shop.bean.DrawDetailList
import chat.meme.inke.utils.DateUtils2

import com.facebook.drawee.drawable.ScalingUtils

import ludoking.chat.R

class WelfareAwardListAdapter(private val context: Context) :
    RecyclerView.Adapter<WelfareAwardListAdapter.WelFareAwardListHolder>() {
    /**
     * The list starts empty, so no rows show until setDataList is called.
     */
    private var dataList = listOf<DrawDetailList.DrawDetailInfo>()
    override fun onBindViewHolder(holder: WelFareAwardListHolder, position: Int) {
        holder.bind(dataList, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelFareAwardListHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_retegral_item, parent, false)
        // The parent's context is used only to inflate the row; the holder gets the adapter's
        // context for resources.
        return WelFareAwardListHolder(context, view)
    }

    fun setDataList(dataList: List<DrawDetailList.DrawDetailInfo>) {
        this.dataList = dataList
        // This refreshes every row, with no per-item change notifications.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class WelFareAwardListHolder(private val context: Context, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val numberView = itemView.findViewById<AppCompatTextView>(R.id.retegralNumber)
        private val timeView = itemView.findViewById<AppCompatTextView>(R.id.retegralTime)
        private val iconView = itemView.findViewById<MeMeDraweeView>(R.id.retegralIcon)

        fun bind(data: List<DrawDetailList.DrawDetailInfo>, position: Int) {
            val item = data?.get(position)
            item?.run {
                // A positive times value shows the score as "score*times", for example "5*3" for
                // score 5 and times 3. Otherwise only the score shows. The format also receives
                // the name and an empty third argument.
                if (this.times > 0) {
                    numberView.text = String.format(
                        context.resources.getString(R.string.usertask_points_luckydraw_wontips2),
                        "${this.score}*${this.times}",
                        "${this.name}", ""
                    )
                } else {
                    numberView.text = String.format(
                        context.resources.getString(R.string.usertask_points_luckydraw_wontips2),
                        "${this.score}",
                        "${this.name}", ""
                    )
                }
                // ctime is taken as seconds and multiplied to milliseconds, so 1 becomes 1000. It
                // is shown as year.month.day hours:minutes:seconds.
                timeView.text = DateUtils2.dateFormatLongDate(ctime.toLong() * 1000, FORMAT_PATTERN_4)
                val loader = ImageLoader.into(iconView)
                // Crops the icon to fill its view.
                loader.scaleType(ScalingUtils.ScaleType.CENTER_CROP)
                loader.load(image)
            }
        }
    }

}

private const val FORMAT_PATTERN_4 = "yyyy.MM.dd HH:mm:ss"
