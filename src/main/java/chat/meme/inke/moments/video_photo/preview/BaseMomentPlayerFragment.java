/*
 * Video player fragment for moments in which a single tap both starts or pauses playback and shows
 * or hides the start button and progress bar. Each visibility change is reported to the event
 * interceptor. An optional double-tap listener delays single-tap handling by 200 ms so that a
 * second tap can claim the gesture first. A preview duration caps how far playback may run before
 * it is paused. A visible picture-in-picture panel is muted while this fragment is started and
 * unmuted on stop.
 */
package chat.meme.inke.moments.video_photo.preview;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import chat.meme.inke.pip.PipManager;
import chat.meme.inke.pip.PipPanel;
import chat.meme.inke.video.PlayerFragment;

public class BaseMomentPlayerFragment extends PlayerFragment {

    private boolean controlsVisible = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Controls start hidden, and the interceptor is told so with false.
        hideControlsAndNotify();

        view.setOnClickListener(new View.OnClickListener() {

            Runnable pendingRunnable;
            long lastClickTime;

            @Override
            public void onClick(View v) {
                if (doubleTapListener != null) {
                    // Cancels the toggle still pending from the previous click, so the first tap
                    // of a double tap never toggles on its own.
                    v.removeCallbacks(pendingRunnable);
                    // Two clicks 150 ms apart count as a double tap. If the listener returns true,
                    // neither click toggles; otherwise this click schedules a single toggle.
                    if (SystemClock.uptimeMillis() - lastClickTime <= 200) {
                        //double tap
                        if (doubleTapListener.OnDoubleTap()) return;
                    }
                    lastClickTime = SystemClock.uptimeMillis();
                    v.postDelayed(pendingRunnable = new Runnable() {
                        @Override
                        public void run() {
                            toggleControls();
                        }
                    }, 200);
                } else {
                    toggleControls();
                }
            }
        });
    }

    private void handleTap() {
        if (isPlaying()) {
            pausePlayback();
        } else {
            // Playback starts only when no interceptor is set or it allows play. Pausing is never
            // blocked.
            if (eventInterceptor == null || eventInterceptor.isEnablePlay()) {
                startPlayback();
            }
        }
    }

    private void hideControlsAndNotify() {
        hideControls();
        if (eventInterceptor != null) {
            eventInterceptor.onControlUiVisibleChanged(controlsVisible);
        }
    }

    private void hideControls() {
        controlsVisible = false;
        if (startButton != null) {
            startButton.setVisibility(View.GONE);
        }
        if (progressRoot != null) {
            progressRoot.setVisibility(View.GONE);
        }
    }

    private void showControls() {
        controlsVisible = true;
        if (startButton != null) {
            // The start button is shown only while paused.
            startButton.setVisibility(isPlaying() ? View.GONE : View.VISIBLE);
        }
        if (progressRoot != null) {
            progressRoot.setVisibility(View.VISIBLE);
        }
    }

    private void toggleControls() {
        // Every single tap also starts or pauses playback, not only the controls.
        handleTap();
        if (controlsVisible) {
            hideControls();
        } else {
            showControls();
        }
        if (eventInterceptor != null) {
            eventInterceptor.onControlUiVisibleChanged(controlsVisible);
        }
    }

    public void dismissControls() {
        hideControls();
    }

    /**
     * Milliseconds an unpaid video may play before it is paused; 0 lets the whole video play.
     */
    private long previewDuration;

    public void setPreviewDuration(long previewDuration) {
        this.previewDuration = previewDuration;
    }

    public void clearPreviewDuration() {
        previewDuration = 0;
    }

    @Override
    public void onProgressChanged(long position) {
        // With previewDuration 10000, playback pauses once a progress report reaches 10000 ms or
        // more. A value of 0 or less disables the cap.
        if (previewDuration > 0 && position >= previewDuration && isPlaying()) {
            pausePlayback();
        }
        super.onProgressChanged(position);
    }

    private OnDoubleTapListener doubleTapListener;

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        this.doubleTapListener = listener;
    }


    public interface OnDoubleTapListener {
        boolean OnDoubleTap();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (PipManager.getInstance().isPanelShown()){
            PipPanel panel = PipManager.getInstance().getPanel();
            if (panel != null){
                panel.mute(true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unmutes only if the panel is still muted, which is the state onStart leaves it in.
        if (PipManager.getInstance().isPanelShown() && PipManager.getInstance().getPanel().isMute()) {
            PipManager.getInstance().getPanel().mute(false);
        }
    }
}
