/*
 * Shows a per-second countdown toward an end time given in seconds, and calls the subclass hook
 * once that time has passed. startCountDown posts a self-reposting task on a Handler owned by this
 * view. cancelCountDown, reset and detaching from the window all remove that task, so ticking
 * stops when the view leaves the screen.
 */
package chat.meme.inke.operate_activity.room_view;

import android.content.Context;
import android.os.Handler;

import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView;
import chat.meme.inke.utils.DateUtils2;

public abstract class BaseCountDownOperateView extends RoomNormalOperateView {

    private Handler countDownHandler = new Handler();
    private CountDownTask countDownTask;

    public BaseCountDownOperateView(Context context) {
        super(context);
    }

    @Override
    public void reset() {
        roomActBean = null;
        if (countDownHandler != null)
            countDownHandler.removeCallbacksAndMessages(null);
        countDownTask = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * end is in seconds: it becomes milliseconds and then server time before it is compared with
     * the local clock. If that moment is not in the future, the text shows 00:00 and no task is
     * posted.
     */
    public void startCountDown(long start, long end) {
        long serverTime = System.currentTimeMillis();
        boolean validEnd = serverTime < RtmConnectionManager.toServerTime(end * 1000);
        if (validEnd) {
            countDownTask = new CountDownTask(end);
            countDownHandler.post(countDownTask);
        } else {
            textView.setText("00:00");
        }
    }

    public void cancelCountDown() {
        countDownHandler.removeCallbacksAndMessages(null);
        countDownTask = null;
    }

    public abstract void onCountDownFinished();

    private class CountDownTask implements Runnable {
        public long endTime;

        public CountDownTask(long endTime) {
            this.endTime = endTime;
        }

        @Override
        public void run() {
            try {
                // Removing any queued copy of this task first keeps a single chain of ticks, even
                // if the task was posted twice.
                countDownHandler.removeCallbacks(this);
                long serverTime = RtmConnectionManager.toServerTime(endTime * 1000);
                long systemTime = System.currentTimeMillis();
                // Integer division truncates toward zero. A remainder of -999 ms still gives 0, so
                // the finish hook fires only once the end is at least a full second past. A
                // remainder of 65,400 ms gives 65.
                long later = (serverTime - systemTime) / 1000;
                if (later < 0) {
                    // The finish branch does not repost, so ticking stops here until a new
                    // countdown is started.
                    onCountDownFinished();
                } else {
                    String countDown = DateUtils2.formatMinutesSeconds(later);
                    textView.setText(countDown);
                    countDownHandler.postDelayed(this, 1000L);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


}
