/*
 * Keeps one small-charge offer for a room and drives a purchase popup from it. bindCharge stores
 * the response and registers a minute-tick receiver. Unless OneWallCacheUtils already records the
 * offer's start/end window, it also schedules expiryCheckRunnable after the response's time value,
 * which is in seconds. When that task fires while the view is visible and the service reports it
 * is in the UI page, it opens the dialog and records the window. Each minute tick checks the end
 * time, and once that time has passed it hides the view and stops listening. reset removes the
 * receiver and every pending handler task.
 */
package chat.meme.inke.onewall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.bean.response.FetchSmallChargeResponse;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView;
import chat.meme.inke.operate_activity.room_view.right.IOneWallService;

public class BaseOneWallEntrance extends BaseRoomOperateView {

    /**
     * Null means no receiver is registered; registerTimeTickReceiver returns early while it is
     * set, and unregisterTimeTickReceiver always clears it.
     */
    private TimeTickReceiver timeTickReceiver;
    public FetchSmallChargeResponse chargeResponse;
    public OneWallDialogFragment dialogFragment;
    public IOneWallService oneWallService;

    /**
     * Bound to the looper of the thread that builds the view, so delayed and posted tasks run on
     * that thread; reset removes all of them.
     */
    Handler handler = new Handler();

    /**
     * Checks its conditions only once, when the delay ends; if the view is hidden or the service
     * says it is not in the UI page, nothing is shown and nothing is rescheduled.
     */
    private Runnable expiryCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (getVisibility() == VISIBLE && oneWallService != null && oneWallService.isInUIPage()) {
                showOneWallDialog();
                // Recording the window makes a later bindCharge with the same start and end skip
                // scheduling, so the automatic popup appears at most once per window.
                OneWallCacheUtils.markSmallChargeRecorded(chargeResponse.getStartTime(), chargeResponse.getEndTime());
            }
        }
    };

    public BaseOneWallEntrance(Context context) {
        super(context);
    }

    public BaseOneWallEntrance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void registerTimeTickReceiver() {
        if (timeTickReceiver != null) {
            return;
        }
        try {
            timeTickReceiver = new TimeTickReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            getContext().registerReceiver(timeTickReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops tick handling and drops every queued task, including a pending expiryCheckRunnable, so
     * no popup appears after reset.
     */
    @Override
    public void reset() {
        unregisterTimeTickReceiver();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Dismisses only a dialog that is actually showing; any exception from the fragment is printed
     * and swallowed.
     */
    public void dismissDialog() {
        try {
            if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
                dialogFragment.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class TimeTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(Intent.ACTION_TIME_TICK)) {

                if (chargeResponse == null) {
                    return;
                }

                // The end time is in seconds and is scaled to milliseconds for the comparison,
                // e.g. endTime 100 becomes 100000 ms.
                if ((System.currentTimeMillis() >= (chargeResponse.getEndTime() * 1000L) && getVisibility() == View.VISIBLE)) {
                        if (handler == null) {
                            return;
                        }
                        // Hiding is posted to the view's handler; the receiver is unregistered
                        // right away, so later ticks are not delivered.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setVisibility(View.GONE);
                                if (dialogFragment != null && dialogFragment.isHidden()) {
                                    dialogFragment.dismiss();
                                }
                            }
                        });
                        unregisterTimeTickReceiver();
                    }
            }
        }
    }

    /**
     * A null response hides the entrance and leaves the existing state in place.
     */
    public void bindCharge(FetchSmallChargeResponse response) {
        if (response == null) {
            setVisibility(View.GONE);
            return;
        }

        chargeResponse = response;

        PersonalInfoHandler.getUserInfo().getUid();
        if (!OneWallCacheUtils.isSmallChargeRecorded(response.getStartTime(), response.getEndTime())) {
            // The delay is the response's time in seconds, e.g. 30 becomes 30000 ms.
            handler.postDelayed(expiryCheckRunnable, (long) (response.getTime() * 1000L));
        }
        registerTimeTickReceiver();
    }

    /**
     * Builds a new fragment on each call and replaces the stored reference. The "from_audience"
     * origin selects the first branch of onPaySucceed. The context must be a FragmentActivity;
     * otherwise the cast fails, and the exception is printed and swallowed.
     */
    public void showOneWallDialog() {
        try {
            if (chargeResponse == null) {
                return;
            }

            dialogFragment = OneWallDialogFragment.newInstance(
                    chargeResponse.getType(),
                    chargeResponse.getProductId(),
                    chargeResponse.getAmount(),
                    "from_audience",
                    chargeResponse.getContent());
            dialogFragment.setStartTime(chargeResponse.getStartTime());
            dialogFragment.setEndTime(chargeResponse.getEndTime());
            dialogFragment.showDialog((FragmentActivity) getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The finally block clears the field even if unregistering throws, so a later register call
     * creates a fresh receiver.
     */
    public void unregisterTimeTickReceiver() {
        try {
            if (timeTickReceiver != null) {
                getContext().unregisterReceiver(timeTickReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            timeTickReceiver = null;
        }
    }

    /**
     * Consulted by expiryCheckRunnable; while it is null, the timed popup never shows.
     */
    public void setOneWallListener(IOneWallService service) {
        oneWallService = service;
    }

}
