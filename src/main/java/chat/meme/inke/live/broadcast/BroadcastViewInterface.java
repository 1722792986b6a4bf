package chat.meme.inke.live.broadcast;

import android.view.View;

/**
 * A view that plays one kind of global broadcast; GlobalBroadcastManager feeds it data of its
 * type and waits while it runs.
 */
public interface BroadcastViewInterface<T> {

    void onDataPeek(T data);

    void initCallback(BroadcastCallback callback);

    boolean isRunning();

    void reset();

    /** Told when a broadcast has finished playing, or is tapped. */
    interface BroadcastCallback {
        void onBroadcastFinish();

        void onBroadcastClick(View v);
    }
}
