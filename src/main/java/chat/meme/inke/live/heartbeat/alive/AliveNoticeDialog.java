/*
 * Shows a modal prompt with a per-second countdown and reports one of two outcomes to an
 * OnAliveCheckListener. The caller sets the timeout and listener before show; onViewCreated then
 * either reports death at once for a non-positive timeout or starts a CountDownTimer whose ticks
 * relabel the confirm button and whose finish reports death. Tapping confirm stops the timer and
 * sends a feedback request, after which AliveFeedbackSubscriber calls dismissAsAlive. The timer
 * and the pending request are shared by these paths, and both are cancelled when the view is
 * destroyed.
 */
package chat.meme.inke.live.heartbeat.alive;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AliveNoticeDialog extends DialogFragment {

    /**
     * Seconds to count down; must be set before the view is created, because onViewCreated reads
     * it.
     */
    private long timeoutSeconds = 60;
    private CountDownTimer countDownTimer;

    private OnAliveCheckListener listener;
    /**
     * Pending feedback request, kept so a second tap or view destruction can cancel it.
     */
    private Subscription feedbackSubscription;

    private TextView tipText;

    private TextView confirmButton;

    public void setTimeoutSeconds(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setListener(OnAliveCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (null != dialog.getWindow()) {
            // Dims the content behind the dialog to 40 percent.
            dialog.getWindow().setDimAmount(0.4f);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_room_alive_check, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a late request result or timer finish from dismissing or reporting
        // through a fragment whose view is gone.
        if (null != feedbackSubscription && !feedbackSubscription.isUnsubscribed()) {
            feedbackSubscription.unsubscribe();
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets 40 dp left and right margins on the root view; getView is non-null here because
        // onCreateView always returns the inflated layout.
        ViewGroup.LayoutParams wl = getView().getLayoutParams();
        if (wl instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mwl = (ViewGroup.MarginLayoutParams) wl;
            mwl.rightMargin = mwl.leftMargin = DisplayUtils.dpToPxDefault(40.0F);
        }
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipText = view.findViewById(R.id.room_alive_check_tip_tv);
        confirmButton = view.findViewById(R.id.room_alive_check_confirm);
        confirmButton.setOnClickListener(v -> {
            // Stopping the timer first keeps the timeout from reporting death while the request is
            // in flight.
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
            // An earlier request is dropped, so repeated taps leave only one pending.
            if (null != feedbackSubscription && !feedbackSubscription.isUnsubscribed()) {
                feedbackSubscription.unsubscribe();
            }
            // The request runs on the IO scheduler and its result arrives on the main thread,
            // where the subscriber closes the dialog.
            feedbackSubscription = FpnnClient.getInstance().liveFeedback(new FpnnSecureRequest<>(new AliveFeedbackParam(RtmConnectionManager.getGroupId()))).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AliveFeedbackSubscriber(AliveNoticeDialog.this, null, "liveFeedback"));
        });
        // A timeout of zero or less skips the countdown and reports death as soon as the view
        // exists.
        if (timeoutSeconds <= 0) {
            dismissAllowingStateLoss();
            if (null != listener) {
                listener.onDeath();
            }
            return;
        }
        tipText.setText(getString(R.string.continue_streaming_tips, timeoutSeconds));
        // Total time in milliseconds with a 1000 ms tick; 60 seconds gives 60000.
        countDownTimer = new CountDownTimer(timeoutSeconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2500 ms left shows as 2.
                updateCountdownText(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Timeout reached without a confirmation, so the listener is told the host is
                // gone.
                dismissAllowingStateLoss();
                if (null != listener) {
                    listener.onDeath();
                }
            }
        };
        countDownTimer.start();
    }

    @SuppressLint("StringFormatMatches")
    private void updateCountdownText(long seconds) {
        confirmButton.setText(getString(R.string.continue_streaming_btn, seconds));
    }


    @Override
    public int getTheme() {
        return R.style.Theme_Dialog_FullWidth;
    }

    /**
     * Called by AliveFeedbackSubscriber once the feedback request ends, on success or on error.
     */
    final void dismissAsAlive() {
        dismissAllowingStateLoss();
        if (null != listener) {
            listener.onAlive();
        }
    }

    public interface OnAliveCheckListener {

        void onAlive();

        void onDeath();

    }

}
