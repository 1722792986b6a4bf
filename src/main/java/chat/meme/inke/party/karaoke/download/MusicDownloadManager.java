/*
 * Single app-wide coordinator that starts karaoke song downloads, keeps each song's database
 * record in step, and cancels tasks on request. It registers itself with WatcherDispatcher when
 * created, so every DownloadTask's start, progress, finish, failure and cancel event reaches it.
 * startDownload fills lengthsByMusic and downloadingIds. The finish, failure and cancel callbacks
 * write the final state with the last known progress to the database and remove the song from all
 * three collections.
 */
package chat.meme.inke.party.karaoke.download;

import android.util.ArrayMap;
import android.util.Log;

import chat.meme.inke.party.karaoke.db.KaraokeDbPresenter;
import chat.meme.inke.party.karaoke.media.model.IMusic;

import com.fenvonor.meme.common.download.DownloadManager2;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;

public class MusicDownloadManager implements MusicDownloadWatcher {

    /**
     * Posted on EventBus when a song's record is saved as downloading from state 1, or saved as
     * finished because both files were already on disk.
     */
    public static class DownloadChangedEvent {}

    private static final String TAG = "c";

    private static volatile MusicDownloadManager instance;

    /**
     * Ids of songs with an active task; startDownload ignores a song that is already here.
     */
    private final CopyOnWriteArraySet<Long> downloadingIds = new CopyOnWriteArraySet<>();

    private final KaraokeDbPresenter dbPresenter = new KaraokeDbPresenter();

    /**
     * Last percent reported per song, guarded by its own monitor and read when the database state
     * is written.
     */
    private final ArrayMap<Long, Integer> progressByMusic = new ArrayMap<>();

    private MusicDownloadManager() {
        WatcherDispatcher.getInstance().addWatcher(this);
    }

    public static MusicDownloadManager getInstance() {
        if (instance == null) {
            synchronized (MusicDownloadManager.class) {
                if (instance == null) {
                    instance = new MusicDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the last reported progress, or 0 when none is known. The terminal callbacks call this
     * before removing the progress entry, so the stored value is the last one seen.
     */
    private void updateDbState(long musicId, int state) {
        Integer progress;
        synchronized (progressByMusic) { progress = progressByMusic.get(musicId); }
        dbPresenter.updateRecordState(musicId, progress == null ? 0 : progress, state);
    }

    /**
     * If at least one part started, the song is saved as downloading and its task ids are kept for
     * cancelling. If nothing started but both files are on disk, the record is saved as finished
     * at 100 and onFinish is dispatched; otherwise nothing is recorded.
     */
    public void startDownload(IMusic iMusic) {
        if (downloadingIds.contains(iMusic.getMusicId())) {
            Log.w(TAG, iMusic.getTitle() + " already in download task.");
            return;
        }
        final int originalState = iMusic.getDownloadState();
        DownloadTask downloadTask = new DownloadTask(iMusic.getMusicId(), iMusic.getLrcUrl(), iMusic.getMusicUrl(), iMusic.getTitle());
        long[] param = new long[2];
        boolean startDownload = downloadTask.downloadMusic(param);
        if (startDownload) {
            // Runs after the save; the change event is posted only when the song was in state 1
            // before, and the record is then set to state 2 with progress 0.
            dbPresenter.saveDownloading(iMusic, () -> {
                if (originalState == 1) {
                    EventBus.getDefault().post(new DownloadChangedEvent());
                }
                dbPresenter.updateRecordState(iMusic.getMusicId(), 0, 2);
            });
            lengthsByMusic.put(iMusic.getMusicId(), param);
            downloadingIds.add(iMusic.getMusicId());
        } else {
            if (downloadTask.isMusicReady() && downloadTask.isLrcReady()) {
                dbPresenter.saveRecord(iMusic, 6, 100, () -> {
                    EventBus.getDefault().post(new DownloadChangedEvent());
                    WatcherDispatcher.getInstance().onFinish(iMusic.getMusicId());
                });
            }
        }
    }

    /**
     * Counts unfinished records in the database, not in-memory tasks, and narrows the long count
     * to int.
     */
    public int getTaskCount() {
        return (int) dbPresenter.countUnfinished();
    }

    /**
     * A fresh DownloadTask only checks the disk when it is built, so this tests whether both final
     * files exist without starting anything.
     */
    public boolean isDownloaded(IMusic iMusic) {
        DownloadTask downloadTask = new DownloadTask(iMusic.getMusicId(), iMusic.getLrcUrl(), iMusic.getMusicUrl(), iMusic.getTitle());
        if (downloadTask.isMusicReady() && downloadTask.isLrcReady()) {
            return true;
        }
        return false;
    }

    public void closeDb() {
        if (dbPresenter != null) {
            dbPresenter.resetStates();
        }
    }

    /**
     * Cancels every stored task id above 0; -1 or the default 0 marks a part that never started.
     * The maps are cleared in onCancel, not here.
     */
    public void cancelAll() {
        Collection<long[]> values = lengthsByMusic.values();
        if (values == null) {
            return;
        }
        for (long[] lengths : values) {
            if (lengths == null) {
                continue;
            }
            for (long length : lengths) {
                if (length > 0) {
                    DownloadManager2.getInstance().cancelTask(length);
                }
            }
        }
    }

    /**
     * Task ids per song as filled by DownloadTask.downloadMusic: index 0 for audio and index 1 for
     * lyric.
     */
    private final ArrayMap<Long, long[]> lengthsByMusic = new ArrayMap<>();

    @Override public void onCancel(long musicId) {
        updateDbState(musicId, 4);
        synchronized (progressByMusic) { progressByMusic.remove(musicId); }
        lengthsByMusic.remove(musicId);
        downloadingIds.remove(musicId);
    }

    /**
     * With no stored ids, only the database record is set to state 4; otherwise each positive id
     * is cancelled and the callbacks update the rest.
     */
    public void cancelTask(long musicId) {
        long[] lengths = lengthsByMusic.get(musicId);
        if (lengths == null) {
            updateDbState(musicId, 4);
            return;
        }
        long[] lens = Arrays.copyOf(lengths, lengths.length);
        if (lens == null) {
            return;
        }
        for (long length : lens) {
            if (length > 0) {
                DownloadManager2.getInstance().cancelTask(length);
            }
        }
    }

    @Override public void onFailed(long musicId) {
        updateDbState(musicId, 5);
        synchronized (progressByMusic) { progressByMusic.remove(musicId); }
        lengthsByMusic.remove(musicId);
        downloadingIds.remove(musicId);
    }

    @Override public void onFinish(long musicId) {
        downloadingIds.remove(musicId);
        lengthsByMusic.remove(musicId);
        updateDbState(musicId, 6);
        synchronized (progressByMusic) { progressByMusic.remove(musicId); }
    }

    @Override public void onProgress(long musicId, int progress) {
        synchronized (progressByMusic) { progressByMusic.put(musicId, progress); }
    }

    /**
     * Resets the song's progress to 0 on every start event, including retries.
     */
    @Override public void onStart(long musicId) {
        synchronized (progressByMusic) { progressByMusic.put(musicId, 0); }
        downloadingIds.add(musicId);
    }
}
