/*
 * Shows the matchmaking flow as four mutually exclusive panels: searching with a countdown,
 * failed, success, and a "play again?" prompt. Each show method makes one panel visible, hides the
 * other three and, except for searching, posts a runnable that hides the panel and dismisses after
 * a fixed delay. beginMatching asks the presenter to start; the presenter answers through
 * onBusinessSuccess, which starts the countdown, or onBusinessFailed. The countdown's finish, a
 * failed start and the cancel confirmation each report IDLE through the callback, while starting
 * and the countdown report MATCHING. stopTimers clears the countdown and every pending hide, so
 * panels and timers never overlap.
 */
package chat.meme.inke.pk.air_pk.matching;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import chat.meme.inke.pk.air_pk.AirPkBaseFragment;
import chat.meme.inke.pk.air_pk.AirPkContract;
import chat.meme.inke.pk.air_pk.AirPkDispatcher;
import chat.meme.inke.utils.AnalyticsTracker;

import ludoking.chat.R;

public class AirPkMatchingFragment extends AirPkBaseFragment implements View.OnClickListener,
        AirPkContract.AirPkMatchingView {

    public interface OnMatchingCallback {
        void onMatchingChanged(AirPkDispatcher.AirPkState state);
    }

    private View matchingView;
    private View failedView;
    private View successView;
    private View continueView;

    private TextView countdownText;

    private CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds. The server's value replaces it on each successful start,
     * and 90 s is the fallback.
     */
    private long timeoutMillis = 90 * 1000;

    /**
     * Chooses the panel restoreState shows: 1 searching, 2 failed, 3 success, 4 continue prompt.
     * Any other value leaves every panel in its layout default.
     */
    private int matchState;

    private OnMatchingCallback matchingCallback;

    private void notifyState(AirPkDispatcher.AirPkState state) {
        if (matchingCallback != null) {
            matchingCallback.onMatchingChanged(state);
        }
    }

    public void setMatchingCallback(OnMatchingCallback matchingCallback) {
        this.matchingCallback = matchingCallback;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    /**
     * Built when the fragment is constructed, with this fragment as its view. The presenter's
     * callbacks all land on the main thread.
     */
    private final AirPkContract.AirPkMatchingPresenter matchingPresenter
            = new AirPkMatchingPresenter(this);

    private void cancelMatching() {
        matchingPresenter.cancelMatching();
    }

    /**
     * Timers are cleared before the new request, but the continue panel stays visible until the
     * presenter answers and showMatchingCountdown hides it.
     */
    private void restartMatching() {
        stopTimers();
        beginMatching();
    }

    /**
     * The array may be null, but each element must be a non-null view.
     */
    private void hideViews(View... views) {
        if (views == null) return;
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static AirPkMatchingFragment newInstance() {
        Bundle args = new Bundle();
        AirPkMatchingFragment fragment = new AirPkMatchingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_air_pk_match, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopTimers();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        matchingView = view.findViewById(R.id.air_pk_matching_view);
        countdownText = (TextView) view.findViewById(R.id.air_pk_matching_countdown);
        view.findViewById(R.id.air_pk_matching_cancel).setOnClickListener(this);

        failedView = view.findViewById(R.id.air_pk_match_failed_view);

        successView = view.findViewById(R.id.air_pk_match_success_view);

        continueView = view.findViewById(R.id.air_pk_match_continue);
        view.findViewById(R.id.air_pk_continue_cancel).setOnClickListener(this);
        view.findViewById(R.id.air_pk_continue_sure).setOnClickListener(this);

        // The panels are bound just above, so stopTimers inside restoreState can safely
        // dereference them.
        restoreState();
    }

    /**
     * Dereferences all three panels, so this and restoreState need onViewCreated to have run
     * first.
     */
    private void stopTimers() {
        if (countDownTimer != null) countDownTimer.cancel();
        failedView.removeCallbacks(hideFailedRunnable);
        successView.removeCallbacks(hideSuccessRunnable);
        continueView.removeCallbacks(hideContinueRunnable);
    }

    public void restoreState() {
        stopTimers();
        if (matchState == 1) {
            beginMatching();
        } else if (matchState == 4) {
            showContinueView();
        } else if (matchState == 2) {
            showFailed();
        } else if (matchState == 3) {
            showSuccessView();
        }
    }

    public void showContinueView() {
        continueView.setVisibility(View.VISIBLE);
        hideViews(matchingView, failedView, successView);
        // If the user does not choose within 30 s, the prompt hides and the fragment is dismissed.
        continueView.postDelayed(hideContinueRunnable, 30 * 1000);
    }

    public void showSuccessView() {
        successView.setVisibility(View.VISIBLE);
        hideViews(matchingView, failedView, continueView);
        successView.postDelayed(hideSuccessRunnable, 2 * 1000);
    }

    /**
     * Each of the three hide runnables is a final field, so the same instance is posted and later
     * removed by stopTimers.
     */
    private final Runnable hideFailedRunnable = new Runnable() {
        @Override
        public void run() {
            failedView.setVisibility(View.GONE);
            dismiss();
        }
    };

    private final Runnable hideSuccessRunnable = new Runnable() {
        @Override
        public void run() {
            successView.setVisibility(View.GONE);
            dismiss();
        }
    };

    private final Runnable hideContinueRunnable = new Runnable() {
        @Override
        public void run() {
            continueView.setVisibility(View.GONE);
            dismiss();
        }
    };

    /**
     * IDLE is reported before the panel shows, and the fragment dismisses itself 3 s later through
     * hideFailedRunnable.
     */
    private void showFailed() {
        notifyState(AirPkDispatcher.AirPkState.IDLE);
        failedView.setVisibility(View.VISIBLE);
        hideViews(matchingView, successView, continueView);
        failedView.postDelayed(hideFailedRunnable, 3 * 1000);
    }

    public void beginMatching() {
        notifyState(AirPkDispatcher.AirPkState.MATCHING);
        matchingPresenter.startMatching();
    }

    @SuppressLint("DefaultLocale")
    private void showMatchingCountdown() {
        notifyState(AirPkDispatcher.AirPkState.MATCHING);
        matchingView.setVisibility(View.VISIBLE);
        hideViews(failedView, successView, continueView);
        countdownText.setText(String.format("%ds", timeoutMillis / 1000));
        // Cancels any timer from an earlier success response, so only one timer updates the text
        // and only one can call showFailed.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onFinish() {
                showFailed();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are floored, so 59,980 ms left shows "59s".
                countdownText.setText(String.format("%ds", millisUntilFinished / 1000));
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onBusinessSuccess(Long timeout) {
        // A null, zero or negative timeout from the presenter falls back to 90 s. For example, a
        // server value of 0 seconds becomes 0 ms here and then 90000.
        timeoutMillis = (timeout == null || timeout <= 0) ? 90_000 : timeout;
        showMatchingCountdown();
    }

    @Override
    public void onBusinessFailed(String message) {
        showFailed();
    }

    @Override
    public void onCancelMatching() {
        notifyState(AirPkDispatcher.AirPkState.IDLE);
        // The fragment closes only when the server confirms the cancel. If that request fails,
        // this is never called and the searching panel stays.
        if (!isDetached()) dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.air_pk_matching_cancel:
                cancelMatching();
                break;
            case R.id.air_pk_continue_sure:
                restartMatching();
                AnalyticsTracker.traceEventDetailed("pk_again_choice", 0, 0, "yes", "", 0, "");
                break;
            case R.id.air_pk_continue_cancel:
                dismiss();
                AnalyticsTracker.traceEventDetailed("pk_again_choice", 0, 0, "no", "", 0, "");
                break;
            default:
                break;
        }
    }

}
