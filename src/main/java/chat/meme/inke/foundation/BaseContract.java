/*
 * Defines the view and presenter contracts: views get success data or a failure message through
 * no-op defaults, list views add an item offset that defaults to 0, and the lifecycle-aware
 * variants expose a Lifecycle so that its state can be checked.
 */
package chat.meme.inke.foundation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import java.util.List;

public interface BaseContract {

    public interface BaseView<T> {

        default void onBusinessSuccess(T data) {

        }

        default void onBusinessFailed(String msg) {

        }
    }

    @Deprecated
    public interface BaseListView<T> extends BaseView<List<T>> {

        default int getItemOffset() {
            return 0;
        }
    }

    public interface IBaseListPresenter<T> {

        default List<T> getBaseData() {
            return null;
        }
    }

    /**
     * Implementations report whether they are destroyed and what their current state is;
     * BaseLifecyclePresenter treats a null state as not destroyed.
     */
    public interface ILifecyclePresenter extends LifecycleObserver {

        boolean isDestroy();

        Lifecycle.State getCurrentState();
    }

    public interface BaseLifecycleView<T> extends BaseView<T> {

        Lifecycle getLifecycle();
    }

    public interface BaseLifecycleListView<T> extends BaseLifecycleView<List<T>> {

        default int getItemOffset() {
            return 0;
        }
    }
}
