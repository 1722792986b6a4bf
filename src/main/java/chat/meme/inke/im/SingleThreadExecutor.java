/*
 * Lazily creates one process-wide executor with a single worker thread. Tasks passed to execute
 * run one at a time, in submission order, off the caller's thread. getInstance is synchronized, so
 * concurrent first calls build only one instance.
 */
package chat.meme.inke.im;

import android.os.Handler;

import com.fenvonor.meme.common.BaseApplication;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SingleThreadExecutor {

    private static SingleThreadExecutor instance;
    private Executor executor;

    private SingleThreadExecutor() {
        Handler handler = new Handler(BaseApplication.getContext().getMainLooper());
        executor = Executors.newSingleThreadExecutor();
    }

    public static synchronized SingleThreadExecutor getInstance() {
        if (instance == null) {
            instance = new SingleThreadExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    /**
     * Pairs a background computation with a completion step that receives its result.
     */
    public interface NimTask<T> {
        T runInBackground();

        void onCompleted(T result);
    }
}
