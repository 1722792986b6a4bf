/*
 * Right-side guessing entry for a live room that shows a countdown or a settlement state for the
 * current guess. Creating the view inflates the layout, binds its views and registers
 * timerCallback with the shared global timer under the key "Guess_Status". bindData then parses
 * the item's JSON extension, copies its status into guessState and passes the timing fields to
 * updateGuessStatus. After that, timer ticks write the remaining time while guessState is 1,
 * updateGuessStatus writes fixed texts for the other cases, and reset unregisters the callback. A
 * click forwards LIVE_GUESS and the bound item to the base view's click listener.
 */
package chat.meme.inke.operate_activity.guessing.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.guessing.model.entity.ExtensionGuessingBean;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.timer.GlobalTimer;
import chat.meme.inke.utils.timer.GlobalTimerRegistry;

import util.log.Logger;

import ludoking.chat.R;

public class GuessingRightOperateView extends BaseRoomOperateView {

    @BindView(R.id.item_guessing_iv)
    MeMeDraweeView iconView;

    @BindView(R.id.guess_status)
    AppCompatTextView guessStatus;

    private ExtensionGuessingBean guessBean;

    // 1: guessing running (countdown shown), 2: settled
    private int guessState = 1;

    /**
     * Every text this callback writes depends on guessState being 1, so once the status leaves 1
     * the label keeps whatever updateGuessStatus last set.
     */
    private GlobalTimer.Callback timerCallback = new GlobalTimer.Callback() {
        @Override
        public void onFinish() {
            // Like onTick, only redraws while guessState is 1, so the end of the timer shows the
            // to-be-settled text only for a running guess.
            if (guessState == 1) {
                guessStatus.setText(getContext().getResources().getString(R.string.guess_be_settled));
            }
        }

        @Override
        public void onTick(long timeRemaining) {
            if (guessState == 1) {
                if (timeRemaining > 0) {
                    // Integer division truncates to whole units before formatting, so 90500
                    // becomes 90. At zero or below, the to-be-settled text replaces the countdown.
                    guessStatus.setText(DateUtils2.formatMinutesSeconds(timeRemaining / 1000));
                } else {
                    guessStatus.setText(getContext().getResources().getString(R.string.guess_be_settled));
                }
            }
        }

        @Override
        public boolean ignore() {
            return false;
        }
    };

    public GuessingRightOperateView(Context context) {
        super(context);
        initView(context);
    }

    public GuessingRightOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void reset() {
        // Uses the same key and callback instance as the add calls, so this view stops receiving
        // ticks.
        GlobalTimerRegistry.getInstance().removeCallback("Guess_Status", timerCallback);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_operate_guessing, this, true);
        ButterKnife.bind(this);
        iconView.setImageResource(R.drawable.jc_btn_live);
        GlobalTimerRegistry.getInstance().addCallback("Guess_Status", timerCallback);
    }

    public void bindData(LiveRoomActBean dataItem) {
        this.roomActBean = dataItem;
        ImageLoader.with(iconView).load(dataItem.url);
        guessBean = JsonUtils.fromJson(dataItem.extension, ExtensionGuessingBean.class);
        if (guessBean != null) {
            guessState = guessBean.getStatus();
            // Timed states are shown only when both duration and beginAt are positive. Otherwise
            // the plain guess label appears, although guessState still holds the bean's status.
            if (guessBean.getDuration() > 0 && guessBean.getBeginAt() > 0) {
                updateGuessStatus(guessBean.getDuration(), guessBean.getBeginAt(), guessBean.getStatus(), guessBean.getCurrTime(), guessBean.getAnswerTime());
            } else {
                guessStatus.setText(getContext().getResources().getString(R.string.guess));
            }
        } else {
            guessStatus.setText(getContext().getResources().getString(R.string.guess));
        }
    }

    public void updateGuessStatus(int duration, long beginAt, int status, long currTime, long answerTime) {
        // Registers the callback again, so a view whose callback was removed by reset resumes
        // getting ticks.
        GlobalTimerRegistry.getInstance().addCallback("Guess_Status", timerCallback);
        guessState = status;
        if (status == 1) {
            long timeRemaining = GlobalTimerRegistry.getInstance().getRemainingMillis("Guess_Status");
            // The to-be-settled text is forced when either the passed-in times or the shared timer
            // show no time left. For example, beginAt 1000, duration 60 and currTime 1100 give
            // -40. Otherwise the text is left for the next tick to fill.
            if (beginAt + duration - currTime <= 0 || timeRemaining <= 0) {
                Logger.log("GuessingRightOperateView 设置值");
                guessStatus.setText(getContext().getResources().getString(R.string.guess_be_settled));
            }
        } else if (status == 2) {
            guessStatus.setText(getContext().getResources().getString(R.string.guess_settled));
        } else {
            guessStatus.setText(getContext().getResources().getString(R.string.guess));
        }

    }

    @OnClick(R.id.view_root_view)
    public void onClickRoot() {
        if (getContext() == null) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItemClick(RoomOperateCode.LIVE_GUESS, roomActBean);
        }
    }
}
