package chat.meme.inke.pip;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * A floating picture-in-picture panel (radio room, P2P call) that PipManager puts in a window.
 */
public interface PipPanel {

    interface OnDestroyInterceptCallback {
        void onDestroyed();

        default void onIntercepted() {
            PipCallbackDefaults.onIntercepted(this);
        }
    }

    interface OnPipLifeCycleListener {
        void onPipDestroy();

        void onPipHide();
    }

    interface OnViewportListener {
        void onExpand();
    }

    PipContainer getView(LayoutInflater inflater);

    void hidePanel();

    void destroyPanel();

    boolean isShown();

    boolean isMute();

    void mute(boolean mute);

    /**
     * @return true when the panel blocks its destruction; the callback is then told later, if at all
     */
    boolean onInterceptDestroyEvent(Context context, OnDestroyInterceptCallback callback);

    void setOnPipLifeCycleListener(OnPipLifeCycleListener listener);

    void setOnViewportListener(OnViewportListener listener);
}
