/*
 * Pages the user's downloaded songs out of the local records, 20 at a time, into the shared items
 * list, and handles deleting a song. A delete cancels the song's download, removes its lyric and
 * audio files with their .tmp siblings, drops the record, rebuilds the list from offset 0, asks
 * the server to delete the song and posts a SongDeletedEvent. loadGeneration is bumped on every
 * clear, so a query started before the clear cannot append its rows afterwards. Any
 * DownloadChangedEvent also rebuilds the list, and a finished download asks the view to reload.
 */
package chat.meme.inke.party.karaoke.media.local;

import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.party.karaoke.db.KaraokeDbPresenter;
import chat.meme.inke.party.karaoke.db.LocalRecord;
import chat.meme.inke.party.karaoke.download.MusicDownloadManager;
import chat.meme.inke.party.karaoke.media.common.BaseMediaListPresenter;
import chat.meme.inke.party.karaoke.media.model.SongDeletedEvent;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.LoginSessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMusicPresenter extends BaseMediaListPresenter<ILocalMusicView> {
    private final KaraokeDbPresenter dbPresenter = new KaraokeDbPresenter();
    /**
     * Volatile because the query callback may read it on a different thread from the one that
     * bumps it in clearList.
     */
    private volatile int loadGeneration;

    public MyMusicPresenter(ILocalMusicView view) {
        super(view);
        EventBus.getDefault().register(this);
    }

    /**
     * Empties the list and its position map, tells the view, then reloads. loadLocalSongs pages
     * from items.size(), so this restarts at offset 0.
     */
    private void clearList() {
        // Holding the base class's lock stops a query callback from appending rows while the list
        // is being emptied.
        lock.lock();
        // Bumped before clearing, so a callback waiting on the lock sees a newer generation and
        // drops its rows.
        loadGeneration++;
        items.clear();
        positionById.clear();
        view.onBusinessSuccess(items);
        lock.unlock();
        // Called after the unlock; loadLocalSongs takes its offset from items.size(), which is now
        // 0.
        loadLocalSongs();
    }

    private void deleteSongOnServer(long songId) {
        ConfigClient.getInstance()
                .deleteSong(RtmConnectionManager.getGroupId(), songId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>("ktv/delSongFile"));
    }

    public void deleteSong2(long songId) {
        // Stops any running download for this song before its files are removed.
        MusicDownloadManager.getInstance().cancelTask(songId);
        LocalRecord record = dbPresenter.findRecord(songId, LoginSessionManager.getUid());

        // Each path is removed along with its .tmp sibling, for example p and p.tmp, so both
        // finished and .tmp files are gone.
        FileUtils.deletePath(record.getLrcLocalPath());
        FileUtils.deletePath(record.getLrcLocalPath() + ".tmp");
        FileUtils.deletePath(record.getMusicLocalPath());
        FileUtils.deletePath(record.getMusicLocalPath() + ".tmp");

        dbPresenter.deleteRecord(songId, LoginSessionManager.getUid());
        // The list is rebuilt only after the record is deleted, so the reload no longer finds this
        // song.
        clearList();

        deleteSongOnServer(songId);

        // Subscribers on the bus, such as MediaListPresenter, update their row for this song.
        EventBus.getDefault().post(new SongDeletedEvent(songId));
    }

    public void loadLocalSongs() {
        // Captured before the query starts; the callback compares it with the current value to
        // detect a clear in between.
        final int generation = loadGeneration;
        try {
            dbPresenter.queryRecords(LoginSessionManager.getUid(),
                    items.size(),
                    20,
                    (transaction, t) -> {
                        if (isDestroy()) return;

                        try {
                            lock.lock();
                            // A result requested before the list was cleared is dropped.
                            if (generation != loadGeneration) return;
                            int oldSize = items.size();
                            int i = 0;
                            for (LocalRecord mediaBean : t) {
                                // Positions follow the same rule as the remote list: with 40 rows
                                // loaded, the third record here maps to row 42.
                                positionById.append(mediaBean.getMusicId(), oldSize + i);
                                i++;
                            }
                            items.addAll(t);

                            view.onBusinessSuccess(items);
                        } finally {
                            lock.unlock();
                        }
                    },
                    (transaction, throwable) -> {
                        if (isDestroy()) return;
                        view.onBusinessFailed(null);
                    });
        } catch (Exception e) {
            // An exception thrown by queryRecords itself is only printed; in that case the view
            // gets no failure call.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first, so the call is skipped when this presenter is no longer registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicDownloadManager.DownloadChangedEvent event) {
        // Any download change rebuilds the whole list from offset 0 rather than updating a single
        // row.
        clearList();
    }

    @Override
    public void onFinish(long musicId) {
        super.onFinish(musicId);
        // Both a null view and a destroyed presenter skip the reload request.
        if (view != null && !isDestroy()) {
            view.onReload();
        }
    }

}
