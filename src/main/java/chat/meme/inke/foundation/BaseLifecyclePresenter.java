/*
 * Ties a presenter to a Lifecycle: it registers as an observer on construction, answers destroy
 * queries from the current state, and on ON_DESTROY unregisters before calling the overridable
 * onDestroy hook.
 */
package chat.meme.inke.foundation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

public class BaseLifecyclePresenter implements BaseContract.ILifecyclePresenter {

    private final Lifecycle lifecycle;

    public BaseLifecyclePresenter(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    @Override
    public Lifecycle.State getCurrentState() {
        if (lifecycle != null) {
            return lifecycle.getCurrentState();
        }
        return null;
    }

    @Override
    public boolean isDestroy() {
        Lifecycle.State state = getCurrentState();
        // With no lifecycle, the presenter never counts as destroyed.
        if (state == null) {
            return false;
        }

        // INITIALIZED also counts as destroyed, so a presenter whose owner has not yet been
        // created is treated as gone.
        return state == Lifecycle.State.INITIALIZED
                || state == Lifecycle.State.DESTROYED
                ;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyInternal() {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }

        onDestroy();
    }

    public void onDestroy() {

    }
}
