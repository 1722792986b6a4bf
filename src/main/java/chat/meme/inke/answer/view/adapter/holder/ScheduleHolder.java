/*
 * Binds one row of the quiz schedule timeline. The row's status and subscription flag pick the
 * colours, the status label and background, and the dot image. The row shows a time range built
 * from second-based timestamps and a bonus prefixed with the shared currency symbol. Tapping the
 * status label on a session that has not started and is not yet reserved posts the entry on the
 * default EventBus.
 */
package chat.meme.inke.answer.view.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.answer.model.entity.ContextEntity;
import chat.meme.inke.answer.utils.AnswerStatusEnum;
import chat.meme.inke.answer.utils.AnswerSubEnum;
import chat.meme.inke.answer.viewModel.AnswerMainModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ScheduleHolder extends RecyclerView.ViewHolder {
    private final Context context;
    @BindView(R.id.schedule_radio)
    AppCompatImageView scheduleRadio;
    @BindView(R.id.schedule_line_top)
    View scheduleLineTop;
    @BindView(R.id.schedule_time)
    AppCompatTextView scheduleTime;
    @BindView(R.id.schedule_money)
    AppCompatTextView scheduleMoney;
    @BindView(R.id.schedule_status)
    AppCompatTextView scheduleStatus;

    public ScheduleHolder(Context ct, View itemView) {
        super(itemView);
        this.context = ct;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Formats the start as month.day hour:minute and the end as hour:minute only, so the end's
     * date is dropped; a start at 20:00 and an end at 20:30 give "<MM.dd> 20:00-20:30". Both
     * formatters use the device's default time zone, and Locale.ENGLISH keeps the digits Latin.
     * The context parameter is not read.
     */
    private String formatTimeRange(Context context, long beginTime, long endTime) {

        String format = "MM" + "." + "dd" + " HH:mm";
        DateFormat df = new SimpleDateFormat(format, Locale.ENGLISH);
        DateFormat df2 = new SimpleDateFormat(
                "HH:mm", Locale.ENGLISH);
        return df.format(new Date(beginTime)) + "-" + df2.format(new Date(endTime));
    }

    public void bindSchedule(List<ContextEntity.ContextInfoEntity> it, int position) {

        // The first row has no row above it, so its top connector line is removed; other rows must
        // set it visible again because holders are reused.
        if (position == 0) {
            scheduleLineTop.setVisibility(View.GONE);
        } else {
            scheduleLineTop.setVisibility(View.VISIBLE);
        }

        ContextEntity.ContextInfoEntity info = it.get(position);

        // Only NOT_START and START are styled here; for any other status the colours, label and
        // dot stay as the recycled view last had them.
        if (info.getStatus() == AnswerStatusEnum.NOT_START.getStatus()) {
            // A reserved session gets an outlined label with purple text; an unreserved one gets a
            // filled label with white text inviting a reservation.
            if (AnswerSubEnum.isSubscribe(info.getIsSub())) {
                scheduleStatus.setTextColor(context.getResources().getColor(R.color.color_6e4ed9));
                scheduleStatus.setText(context.getResources().getString(R.string.dati_reserved));
                scheduleStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_12dp_slide_6e4ed9));
            } else {

                scheduleStatus.setTextColor(context.getResources().getColor(R.color.white));
                scheduleStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_12dp_6e4ed9));
                scheduleStatus.setText(context.getResources().getString(R.string.dati_order));

            }
            scheduleTime.setTextColor(context.getResources().getColor(R.color.color_dadae3));
            scheduleMoney.setTextColor(context.getResources().getColor(R.color.color_dadae3));
            scheduleRadio.setImageDrawable(context.getResources().getDrawable(R.drawable.home_ic_dot));
        } else if (info.getStatus() == AnswerStatusEnum.START.getStatus()) {
            scheduleTime.setTextColor(context.getResources().getColor(R.color.color_6e4ed9));
            scheduleMoney.setTextColor(context.getResources().getColor(R.color.color_6e4ed9));
            scheduleStatus.setBackground(null);
            scheduleStatus.setTextColor(context.getResources().getColor(R.color.color_6e4ed9));
            scheduleStatus.setText(context.getResources().getString(R.string.dati_pending));
            scheduleRadio.setImageDrawable(context.getResources().getDrawable(R.drawable.home_ic_dot_select));
        }


        // Begin and end are in seconds and are multiplied by 1000L for Date; the long literal
        // keeps the product from overflowing int when the getters return int.
        scheduleTime.setText(formatTimeRange(context, info.getBegin() * 1000L, 1000L * info.getEnd()));
        // currencySymbol is a static field on AnswerMainModel, so every row shows whatever value
        // it holds at bind time.
        scheduleMoney.setText(AnswerMainModel.currencySymbol + " " + info.getBonus());


        // The listener is set on every bind, but it checks the entry captured then and posts only
        // for an unreserved session that has not started; reserved or running sessions ignore
        // taps.
        scheduleStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getStatus() == AnswerStatusEnum.NOT_START.getStatus() &&
                        !AnswerSubEnum.isSubscribe(info.getIsSub())
                ) {

                    //未预约，根据预约状态
                    EventBus.getDefault().post(info);
                }
            }
        });


    }


}
