/*
 * Shows the countdown for the buff-time task and queues a chat notice each time it starts. The
 * begin and end times come from matchedModel, and the remaining seconds are handed to
 * showCountDown. Clicking the countdown inserts a tip into the shared container with its middle
 * part highlighted. onTenTicks removes the tip again. Both of these methods reset ticks and set
 * tickEnabled.
 */
package chat.meme.inke.pk.live.countdown.task;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.pk.live.countdown.OnPkCountDownListener;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.utils.AppUtils;

import ludoking.chat.R;

public class PkTaskCritView extends PKTaskBaseView{
    public PkTaskCritView(Context context) {
        super(context);
    }


    @Override
    public void onTenTicks() {
        // The tip is removed and the tick counter and flag are reset. The null check makes a call
        // with no tip showing do nothing.
        if (this.titleView == null) return;
        container.removeView(titleView);
        titleView = null;
        ticks = 0;
        tickEnabled = false;
    }

    @Override
    public void onCountDownClick() {
        // Only one tip exists at a time, so a second click while it is shown does nothing.
        if (titleView != null) return;
        titleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_pk_2_0_task_tip, null, false);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String tips1 = getContext().getResources().getString(R.string.pk_bufftime_tips1);
        String tips2 = getContext().getResources().getString(R.string.pk_bufftime_tips2);
        String tips3 = getContext().getResources().getString(R.string.pk_bufftime_tips3);
        builder.append(tips1 + tips2 + tips3);
        // Only tips2 is coloured. For example, if tips1 has 5 characters and tips2 has 3, the span
        // covers indexes 5 up to 8 of the joined text.
        builder.setSpan(new ForegroundColorSpan(0xffffcc00),
                tips1.length(), tips1.length() + tips2.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        titleView.setText(builder);
        titleView.setBackground(AppUtils.createRoundRectDrawable(0x66000000, DisplayUtils.dpToPxDefault(19.0F)));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtils.dpToPxDefault(4.0F), 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Index 1 places the tip right after the container's first child, so the container must
        // already hold at least one child.
        container.addView(titleView, 1, params);

        // Counting restarts from zero each time the tip appears.
        ticks = 0;
        tickEnabled = true;
    }

    @Override
    public void onStopCountDown() {
    }

    public void startCritCountDown(OnPkCountDownListener listener, boolean onlyWeb){
        if (matchedModel == null) return;
        // critBT and critET are in seconds, since they are scaled by 1000 below, so total is the
        // window length in seconds. For example, 1180 - 1000 gives 180.
        int total = (int) (this.matchedModel.critET - this.matchedModel.critBT);
        long now = System.currentTimeMillis();
        int wait = 0;
        if (now > RtmConnectionManager.toServerTime(matchedModel.critBT * 1000L)){ //已开始,只计剩余秒数
            // Example: if the converted end is 60,500 ms after now, wait is 60 because the integer
            // division drops the part second. An end that has already passed gives zero or a
            // negative wait.
            wait = (int) ((RtmConnectionManager.toServerTime(matchedModel.critET * 1000L) - now) / 1000L);
        } else wait = total;

        showCountDown(wait, total,
                getContext().getResources().getString(R.string.pk_bufftime),
                R.drawable.pk_ic_firstkill_3, R.drawable.bg_pk_task_crit_progress, listener, onlyWeb);

        TextRTMManager.getInstance().enqueueMessage(new RTMMessage(100007, getResources().getString(R.string.pk_bufftime_chat)));
    }


}
