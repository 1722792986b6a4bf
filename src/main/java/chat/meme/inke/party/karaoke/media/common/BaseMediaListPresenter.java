/*
 * Keeps the music list a view shows and copies download-watcher callbacks into it. The constructor
 * registers with the shared WatcherDispatcher and onDestroy unregisters. Each callback passes a
 * fixed state code to updateTask. Under the lock, updateTask looks the id up in positionById,
 * writes state and progress onto the IMusic at that position, and asks the view to redraw that
 * row. getBaseData returns the items list itself, so callers that keep it see later changes.
 */
package chat.meme.inke.party.karaoke.media.common;

import android.util.LongSparseArray;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.party.karaoke.download.MusicDownloadWatcher;
import chat.meme.inke.party.karaoke.download.WatcherDispatcher;
import chat.meme.inke.party.karaoke.media.model.IMusic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class BaseMediaListPresenter<T extends IContract.IView> extends BaseLifecyclePresenter implements
        MusicDownloadWatcher, BaseContract.IBaseListPresenter<IMusic> {

    protected final T view;

    protected final ArrayList<IMusic> items = new ArrayList<>();

    protected final LongSparseArray<Integer> positionById;

    protected final ReentrantLock lock;

    public BaseMediaListPresenter(T view) {
        super(view.getLifecycle());
        this.view = view;
        positionById = new LongSparseArray<>();
        lock = new ReentrantLock();
        WatcherDispatcher.getInstance().addWatcher(this);
    }

    /**
     * -1 means leave the field unchanged. onCancel passes progress -1, so the last progress stays,
     * while onFinish sets state 6 and progress 100.
     */
    private void applyUpdate(int state, int progress, IMusic item) {
        if (state != -1) {
            item.setDownloadState(state);
        }

        if (progress != -1) {
            item.setProgress(progress);
        }
    }

    /**
     * Bounds-checks against items too, because the position comes from the map. A null slot is
     * skipped without notifying the view.
     */
    private void updateItem(int state, int progress, int position) {
        if (position >= items.size()) {
            return;
        }

        IMusic item = items.get(position);
        if (item == null) {
            return;
        }

        applyUpdate(state, progress, item);

        if (view != null) {
            view.onItemUpdate(position);
        }
    }


    /**
     * The lock is released in finally, even on the early returns. The call returns quietly if the
     * map is empty, if the id is absent (get yields -1), or if the stored position is not below
     * the map's size. For example, with 3 mapped ids a stored position of 3 is dropped.
     */
    protected void updateTask(long id, int state, int progress) {
        try {
            lock.lock();
            int length = positionById.size();
            if (length <= 0) {
                return;
            }

            int position = positionById.get(id, -1);
            if (position == -1 || position >= length) {
                return;
            }

            updateItem(state, progress, position);
        } finally {
            lock.unlock();
        }
    }


    @Override
    public List<IMusic> getBaseData() {
        return items;
    }


    /**
     * The watcher callbacks map to state codes: start 2, progress 3, cancel 4, failed 5, finish 6.
     * MusicListAdapter rows read these same codes.
     */
    @Override
    public void onCancel(long id) {
        updateTask(id, 4, -1);
    }

    /**
     * Pairs with addWatcher in the constructor. Without it, this presenter would stay registered
     * after its lifecycle ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WatcherDispatcher.getInstance().removeWatcher(this);
    }

    @Override
    public void onFailed(long id) {
        updateTask(id, 5, -1);
    }

    @Override
    public void onFinish(long id) {
        updateTask(id, 6, 100);
    }

    @Override
    public void onProgress(long id, int progress) {
        updateTask(id, 3, progress);
    }

    @Override
    public void onStart(long id) {
        updateTask(id, 2, -1);
    }


}
