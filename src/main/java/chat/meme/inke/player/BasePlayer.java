/*
 * Holds what the player engines share: the state code, the prepared and play flags, three listener
 * lists, a 200 ms progress ticker and audio focus. Engines report through notifyState,
 * notifyPrepared, onPlaybackStarted and onPlaybackStopped. The base pause and stop clear the play
 * flags, call onPlaybackStopped and then report a state code. Timed and posted work goes through
 * one main-looper handler, so state and progress listeners run on the main thread. Release drops
 * that work and every listener.
 */
package chat.meme.inke.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared part of the players: the state code, the listener lists, the play flags the engines read,
 * the progress ticker that runs while playing, and audio focus.
 */
public abstract class BasePlayer implements Player {

    /**
     * Ticker period, which matches the "about every 200 ms" the progress listener promises.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;

    protected final Context context;
    /**
     * Set only by notifyPrepared; stop, reset, release and setDataSource clear it.
     */
    protected boolean prepared;
    protected boolean playRequested;
    protected boolean autoPlay;
    /**
     * Set by play and setAutoPlay, cleared by pause, stop and release, and put back to autoPlay by
     * reset.
     */
    protected boolean startOnPrepared;

    /**
     * Last code passed to notifyState; reset and release set it to 0 without telling the
     * listeners.
     */
    private int state;
    private boolean careAudioFocus = true;
    private boolean hasAudioFocus;
    /**
     * Bound to the main looper, so ticks and posted state events run on the main thread whichever
     * thread started them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let a callback add or remove listeners: each loop walks a snapshot and
     * never throws ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<OnPlaybackStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnProgressChangeListener> progressListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnVideoSizeChangeListener> sizeListeners = new CopyOnWriteArrayList<>();

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            long pos = getCurrentPos();
            for (OnProgressChangeListener l : progressListeners) {
                l.onProgressChanged(pos);
            }
            // Reposts itself, so it keeps running until onPlaybackStopped or release removes it.
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only permanent loss pauses; transient loss and regained focus are ignored, and
            // nothing here resumes playback.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Cleared before pause, so onPlaybackStopped skips abandoning focus that is
                // already gone.
                hasAudioFocus = false;
                pause();
            }
        }
    };

    protected BasePlayer(Context context) {
        this.context = context;
    }

    /**
     * Sets the state and tells the state listeners, on the main thread.
     */
    protected void notifyState(final int newState) {
        // Stored before dispatch, so getState inside a main-thread callback already returns the
        // new code; posted callbacks still get newState even if state has changed again since.
        state = newState;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (OnPlaybackStateListener l : stateListeners) {
                l.onPlaybackStateChanged(newState);
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnPlaybackStateListener l : stateListeners) {
                        l.onPlaybackStateChanged(newState);
                    }
                }
            });
        }
    }

    /**
     * Called by the engines once the source is prepared; the state listeners have already been
     * told the prepared state.
     */
    protected void notifyPrepared() {
        prepared = true;
    }

    /**
     * Playback runs: takes audio focus when asked to and starts the progress ticker.
     */
    protected void onPlaybackStarted() {
        // Asks only while focus is not held; a denied request leaves hasAudioFocus false, playback
        // goes on anyway, and the next start asks again.
        if (careAudioFocus && !hasAudioFocus) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                hasAudioFocus = am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
        }
        // Removing first keeps a single ticker; otherwise a second start would add a second
        // self-reposting runnable and double the rate.
        handler.removeCallbacks(progressTick);
        // The first tick runs at once, then every 200 ms.
        handler.post(progressTick);
    }

    /**
     * Playback halts: stops the ticker and gives audio focus back.
     */
    protected void onPlaybackStopped() {
        handler.removeCallbacks(progressTick);
        if (hasAudioFocus) {
            hasAudioFocus = false;
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.abandonAudioFocus(focusListener);
            }
        }
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void play() {
        startOnPrepared = true;
    }

    @Override
    public void pause() {
        playRequested = false;
        startOnPrepared = false;
        onPlaybackStopped();
        notifyState(21);
    }

    @Override
    public void stop() {
        playRequested = false;
        startOnPrepared = false;
        prepared = false;
        onPlaybackStopped();
        notifyState(5);
    }

    @Override
    public void reset() {
        playRequested = false;
        // Returns startOnPrepared to the auto-play setting, dropping any play() asked before the
        // reset.
        startOnPrepared = autoPlay;
        prepared = false;
        state = 0;
    }

    @Override
    public void release() {
        playRequested = false;
        startOnPrepared = false;
        prepared = false;
        onPlaybackStopped();
        // Drops pending state posts and ticks; with the lists cleared too, listeners must be added
        // again after release.
        handler.removeCallbacksAndMessages(null);
        stateListeners.clear();
        progressListeners.clear();
        sizeListeners.clear();
        state = 0;
    }

    @Override
    public void setDataSource(String dataSource) {
        prepared = false;
    }

    @Override
    public void setVideoSurface(View surface) {
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Overwrites startOnPrepared, so setAutoPlay(false) cancels an earlier play() still
        // waiting for prepare.
        startOnPrepared = autoPlay;
    }

    @Override
    public void setCareAudioFocus(boolean care) {
        careAudioFocus = care;
    }

    @Override
    public void addOnPlaybackStateListener(OnPlaybackStateListener listener) {
        // Null and duplicates are skipped, so each listener hears each event once.
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    @Override
    public void removeOnPlaybackStateListener(OnPlaybackStateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * Replaces every state listener with this one.
     */
    @Override
    public void setOnPlaybackStateListener(OnPlaybackStateListener listener) {
        // Passing null leaves no state listener at all.
        stateListeners.clear();
        addOnPlaybackStateListener(listener);
    }

    @Override
    public void addOnProgressListener(OnProgressChangeListener listener) {
        if (listener != null && !progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    @Override
    public void removeOnProgressListener(OnProgressChangeListener listener) {
        progressListeners.remove(listener);
    }

    /**
     * Replaces every progress listener with this one.
     */
    @Override
    public void setOnProgressListener(OnProgressChangeListener listener) {
        progressListeners.clear();
        addOnProgressListener(listener);
    }

    @Override
    public void addOnVideoSizeChangeListener(OnVideoSizeChangeListener listener) {
        if (listener != null && !sizeListeners.contains(listener)) {
            sizeListeners.add(listener);
        }
    }

    @Override
    public void removeOnVideoSizeChangeListener(OnVideoSizeChangeListener listener) {
        sizeListeners.remove(listener);
    }

    @Override
    public void setOnVideoSizeChangeListener(OnVideoSizeChangeListener listener) {
        sizeListeners.clear();
        addOnVideoSizeChangeListener(listener);
    }
}
