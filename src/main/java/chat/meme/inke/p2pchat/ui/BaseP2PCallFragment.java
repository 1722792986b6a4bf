/*
 * Base fragment for a ringing call screen, incoming or outgoing. When its view is created it
 * starts the ringtone and schedules delayed messages on a Handler: outgoing calls show a timeout
 * toast after 20 s, and every call stops ringing and finishes the activity after 60 s. It wakes
 * the screen on create, and offers a price-change dialog whose choices go to the onPriceConfirmed
 * and onCallCanceled hooks for subclasses. On destroy it removes pending timeouts and stops the
 * ringtone; setOutgoing must be called before the view is created because onViewCreated reads it.
 */
package chat.meme.inke.p2pchat.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;

import androidx.annotation.Nullable;

import chat.meme.inke.p2pchat.CallChainManager;
import chat.meme.inke.p2pchat.RawSoundPlayer;
import chat.meme.inke.p2pchat.model.P2PUser;
import chat.meme.inke.view.CustomToast;

import java.lang.ref.WeakReference;

import ludoking.chat.R;

public class BaseP2PCallFragment extends BaseP2PFragment {
    private RawSoundPlayer ringtonePlayer;
    private CallTimeoutHandler timeoutHandler;
    protected boolean outgoing;
    protected P2PUser peer;
    /**
     * Stays true until a dialog button is pressed, so only a dismissal without a button press
     * counts as a cancel.
     */
    private boolean cancelOnDismiss = true;

    public void setOutgoing(boolean outgoing) {
        this.outgoing = outgoing;
    }

    public void setPeer(P2PUser peer) {
        this.peer = peer;
    }

    /**
     * Static and holding only a weak reference, so a pending 60 s message does not keep a finished
     * fragment alive; messages then find null and do nothing.
     */
    static class CallTimeoutHandler extends Handler {
        private WeakReference<BaseP2PCallFragment> activityRef;

        public CallTimeoutHandler(BaseP2PCallFragment fragment) {
            activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityRef == null) {
                return;
            }

            BaseP2PCallFragment fragment = activityRef.get();
            if (fragment == null) {
                return;
            }

            // 1: no answer yet, 2: give up on the call
            switch (msg.what) {
                // Only sent for outgoing calls.
                case 1:
                    fragment.showTimeoutToast();
                    break;

                case 2:
                    fragment.finishOnNoAnswer();
                    break;
            }
        }
    }

    private void showTimeoutToast() {
        // Skips the toast when the activity is gone or closing.
        if (getActivity() == null || getActivity().isFinishing()
                || getActivity().isDestroyed()) {
            return;
        }

        CustomToast.makeTextFromResource(getContext(), R.string.chat_prompt_timeout).show();
    }

    private void finishOnNoAnswer() {
        if (getActivity() == null || getActivity().isFinishing()
                || getActivity().isDestroyed()) {
            return;
        }

        // The ringtone is stopped before finishing so it does not keep playing while the activity
        // closes.
        stopRingtone();
        getActivity().finish();

    }

    protected void stopRingtone() {
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
        }
    }

    /**
     * Acts only when the screen is off, using a wake lock flagged to turn the screen on, with a
     * 3000 ms timeout.
     */
    private void wakeScreen(Context context) {
        PowerManager powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);

        if (!powerManager.isScreenOn()) {
            PowerManager.WakeLock wl = powerManager.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MeMe:bright");
            wl.acquire(3000);
            wl.release();
        }
    }

    /**
     * Empty by default; called on the negative button or on any dismissal without a button press.
     */
    public void onCallCanceled() {

    }

    public void onPriceConfirmed(int price) {

    }

    /**
     * The dialog cannot be cancelled with back or outside taps, so it closes through its buttons
     * or a programmatic dismiss.
     */
    public void showPriceChangeDialog(int price) {

        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MaterialThemeDialog)
                .setTitle("")
                .setMessage(getString(R.string.chat_price_changed_msg_bb, price))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.radio_sure), (di, i) -> {
                    onPriceConfirmed(price);
                    // Cleared before dismiss() because dismissing fires the dismiss listener,
                    // which would otherwise also call onCallCanceled.
                    cancelOnDismiss = false;
                    di.dismiss();
                })
                .setNegativeButton(R.string.radio_cancel, (di, i) -> {
                    onCallCanceled();
                    // Without this the negative button would call onCallCanceled twice, once here
                    // and once from the dismiss listener.
                    cancelOnDismiss = false;
                    di.dismiss();
                })
                .create();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (cancelOnDismiss) {
                    onCallCanceled();
                }
            }
        });

        dialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty P2PUser so subclasses can read peer without a null check.
        if (peer == null) {
            peer = new P2PUser();
        }
        if (getContext() != null) {
            wakeScreen(getContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both timeout kinds are removed so neither the toast nor the finish fires after the
        // fragment is gone.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(1);
            timeoutHandler.removeMessages(2);
        }

        stopRingtone();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the shared CallChainManager whenever this screen's view is torn down.
        CallChainManager.getInstance().reset();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ringtonePlayer = RawSoundPlayer.play(getContext(), R.raw.chat_call);
        timeoutHandler = new CallTimeoutHandler(this);

        if (outgoing) {
            // Example: an outgoing call gets the toast at 20 s and finishes at 60 s; an incoming
            // call only finishes at 60 s.
            timeoutHandler.sendEmptyMessageDelayed(1, 20000L);
        }

        timeoutHandler.sendEmptyMessageDelayed(2, 60000L);
    }
}
