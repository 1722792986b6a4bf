package chat.meme.inke.party.karaoke.media.common;

import androidx.annotation.WorkerThread;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.party.karaoke.media.model.IMusic;

/**
 * Contracts linking the karaoke media list views to their presenters. One presenter fetches the
 * song list by language, another loads the queue and deletes from it (both marked for worker
 * threads), and the view gets an optional per-row update hook.
 */
public interface IContract {

    interface IMediaListPresenter extends BaseContract.IBaseListPresenter<IMusic> {
        void getMusicList(boolean fromServer, String lang);
    }

    interface IQueuePresenter extends BaseContract.IBaseListPresenter<IMusic> {
        @WorkerThread
        void getKaraokeQueue(boolean fromServer);

        @WorkerThread
        void deleteFromQueue(long musicId, int joinId);
    }

    interface IView extends BaseContract.BaseLifecycleListView<IMusic> {
        default void onItemUpdate(int position) {
        }
    }

}
