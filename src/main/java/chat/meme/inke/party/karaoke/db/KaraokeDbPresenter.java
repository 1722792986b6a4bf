/*
 * Keeps one download record per song and user in the LocalRecord table through DBFlow, and reads
 * those records back for the karaoke download list. saveRecord, updateProgressAndState and
 * resetStates write on DBFlow's async transaction queue, and the first two can signal a DbCallback
 * when done. deleteRecord, findRecord, countUnfinished and fillDownloadStates run on the calling
 * thread. fillDownloadStates merges the stored state and progress into songs fetched elsewhere,
 * and rechecks state 6 against MusicDownloadManager. Several calls take the user from
 * LoginSessionManager.getUid(), so their results depend on who is logged in at call time.
 */
package chat.meme.inke.party.karaoke.db;

import android.util.ArrayMap;

import chat.meme.inke.CastIronFansMigrations;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.party.karaoke.download.MusicDownloadManager;
import chat.meme.inke.party.karaoke.media.model.IMusic;
import chat.meme.inke.party.karaoke.media.model.MusicData;
import chat.meme.inke.utils.LoginSessionManager;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;

public class KaraokeDbPresenter {
    private String buildLocalPath(String name, String url) {
        String[] split = url.split("\\.");//点号需要转义,点号为特殊点
        String extension = null;
        if (split.length > 0) {
            //找到扩展名
            extension = split[split.length - 1];
        }

        return Dir.getInstance().getKaraokeResDir() + toFileNamePart(name) + "." + (extension == null ? "unknown" : toFileNamePart(extension));
    }

    /**
     * 将路径分隔符替换掉,保证文件名只占一级目录
     */
    private static String toFileNamePart(String part) {
        // String.valueOf turns a null part into the text "null" rather than throwing.
        return String.valueOf(part).replace('/', '_').replace('\\', '_');
    }

    /**
     * 删除记录
     */
    public void deleteRecord(long musicId, long uid) {
        // Runs synchronously; since (music_id, uid) is the primary key, this removes at most one
        // row.
        Where where = SQLite.delete()
                .from(LocalRecord.class)
                .where(LocalRecordTable.uid.is(uid));
        where.and(LocalRecordTable.musicId.is(musicId));
        where.execute();
    }


    /**
     * 将数据库中的下载状态和进度填到数据集中的music中
     */
    public void fillDownloadStates(List<MusicData> list) {
        // Modifies the songs in place; a null or empty list returns before any database access.
        if (list == null || list.isEmpty()) return;
        //构建musicId到当前集合index的对应关系
        final ArrayMap<Long, Integer> musicIdMap = new ArrayMap<>();
        final int size = list.size();
        int index = 0;
        final ArrayList<Long> musicIdList = new ArrayList<>();
        for (IMusic data : list) {
            // If the list holds the same musicId twice, put keeps the later index, so only that
            // entry receives the stored state.
            musicIdMap.put(data.getMusicId(), index);
            // The id list feeds a single IN query, so all matching records are read in one round
            // trip.
            musicIdList.add(data.getMusicId());//转为临时的列表,用于sql in运算
            index++;
        }

        final DatabaseWrapper database = FlowManager.getDatabase(CastIronFansMigrations.class).getWritableDatabase();

        // The transaction only wraps a read, and the finally block ends it on every path,
        // including the early return when nothing is found.
        try {
            //使用事务
            database.beginTransaction();
            //仅仅需要部分字段进行处理
            final Where where = SQLite.select(LocalRecordTable.musicId, LocalRecordTable.downloadState, LocalRecordTable.progress)
                    .from(LocalRecord.class)
                    .where(LocalRecordTable.musicId.in(musicIdList));
            where.and(LocalRecordTable.uid.is(LoginSessionManager.getUid()));

            // Only rows of the user logged in now are matched, and only musicId, state and
            // progress are loaded, so the other fields of each record stay at their defaults.
            final List<LocalRecord> queryList = where.queryList();
            if (queryList.isEmpty()) return;

            //将数据库中得到的部分信息与当前集中中的音乐合并
            Integer indexObj;
            IMusic iMusic;
            for (LocalRecord record : queryList) {
                // Records whose musicId is not in the map are skipped.
                indexObj = musicIdMap.get(record.getMusicId());

                if (indexObj != null) {
                    index = indexObj;
                    //过滤不合法的index
                    if (index >= size || index == -1) continue;
                    iMusic = list.get(index);
                    if (iMusic != null) {
                        // A stored state of 6 is kept only if MusicDownloadManager still reports
                        // the song as downloaded; otherwise the song gets state 1. The database
                        // row itself keeps 6, because record is never saved here.
                        if (record.downloadState == 6) {
                            //还需要更进一步判断,是否存在
                            if (!MusicDownloadManager.getInstance().isDownloaded(iMusic)) {
                                //如果无法找到本地的缓存
                                record.downloadState = 1;
                            }
                        }
                        //将这两个字段的信息填到本地数据中
                        iMusic.setProgress(record.progress);
                        iMusic.setDownloadState(record.downloadState);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so the list may be left partly filled.
            e.printStackTrace();
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存/更新数据库
     */
    public void saveRecord(final IMusic music, final int downloadState, final int progress, final DbCallback callback) {
        // Runs on DBFlow's async queue, so the row is written after this method returns. save()
        // inserts or updates by the (music_id, uid) key and binds every column. Updating an
        // existing row therefore also sets insert_time to now, and total_len and update_time to 0,
        // since this fresh record never sets them. The music and lyric paths share the title as
        // base name and differ only by the extensions of their urls.
        final Transaction.Builder saveTr = FlowManager.getDatabase(CastIronFansMigrations.class).beginTransactionAsync(databaseWrapper -> {
            final LocalRecord record = new LocalRecord();
            record.musicId = music.getMusicId();
            record.name = music.getTitle();
            record.musicUrl = music.getMusicUrl();
            record.musicLocalPath = buildLocalPath(music.getTitle(), music.getMusicUrl());
            record.lrcUrl = music.getLrcUrl();
            record.lrcLocalPath = buildLocalPath(music.getTitle(), music.getLrcUrl());
            record.coverUrl = music.getCoverUrl();
            record.artist = music.getSinger();
            record.uploader = music.getCreatorName();
            record.insertTime = System.currentTimeMillis();
            record.uid = LoginSessionManager.getUid();
            record.progress = progress;
            record.downloadState = downloadState;
            record.save();
        });
        // The callback fires only on success; errors are not passed to it.
        if (callback != null) {
            saveTr.success((t) -> {
                if (callback != null) callback.onDone();
            });
        }
        saveTr.build().execute();
    }

    public void saveDownloading(IMusic music, final DbCallback callback) {
        // Starts a record with state 2 and progress 0; resetStates later moves state 2 to 4.
        saveRecord(music, 2, 0, callback);
    }

    /**
     * 更新数据库中的下载进度和状态
     */
    public void updateRecordState(final long musicId, final int progress, final int state) {
        // A form of updateProgressAndState with no callback.
        updateProgressAndState(musicId, progress, state, null);
    }

    public void updateProgressAndState(final long musicId, final int progress, final int state, final DbCallback callback) {
        final Transaction.Builder saveTr = FlowManager.getDatabase(CastIronFansMigrations.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // The update matches musicId alone, so rows of every uid for this song get the
                // same progress, state and update_time.
                SQLite.update(LocalRecord.class)
                        .set(LocalRecordTable.progress.eq(progress),
                                LocalRecordTable.downloadState.eq(state),
                                LocalRecordTable.updateTime.eq(System.currentTimeMillis()))
                        .where(LocalRecordTable.musicId.is(musicId))
                        .execute();
            }
        });
        if (callback != null) {
            saveTr.success((t) -> {
                if (callback != null) callback.onDone();
            });
        }
        saveTr.build().execute();
    }


    /**
     * 按插入时间倒序分页查询用户的记录
     */
    public void queryRecords(final long uid, int offset, int limit,
                             QueryTransaction.QueryResultListCallback<LocalRecord> successListener,
                             Transaction.Error errorListener) {
        // Results come newest insert first, paged by offset and limit; for example, offset 20 and
        // limit 10 give the 21st to 30th newest records. An exception while building the query is
        // only printed, and neither listener is called.
        try {
            final Where where = SQLite.select()
                    .from(LocalRecord.class)
                    .where(LocalRecordTable.uid.is(uid));

            where.orderBy(LocalRecordTable.insertTime, false);
            where.offset(offset);
            where.limit(limit);
            ((AsyncQuery) where
                    .async()
                    .queryListResultCallback(successListener)
                    .error(errorListener))
                    .execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LocalRecord findRecord(long musicId, long uid) {
        // Only the two local path columns are selected, so the returned record has those set and
        // musicId, uid, state and the rest left at defaults. querySingle gives null when no row
        // matches.
        Where where = SQLite.select(LocalRecordTable.lrcLocalPath,LocalRecordTable.musicLocalPath)
                .from(LocalRecord.class)
                .where(LocalRecordTable.uid.is(uid));
        where.and(LocalRecordTable.musicId.is(musicId));
        return (LocalRecord) where.querySingle();
    }

    public long countUnfinished() {
        // Counts the current user's rows whose state is anything but 6, synchronously on the
        // calling thread.
        Where where = SQLite.select(LocalRecordTable.uid, LocalRecordTable.downloadState)
                .from(LocalRecord.class)
                .where(LocalRecordTable.uid.is(LoginSessionManager.getUid()));
        where.and(LocalRecordTable.downloadState.notEq(6));
        return where.count();
    }

    public void resetStates() {
        FlowManager.getDatabase(CastIronFansMigrations.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // Moves every row in state 3 or 2 to state 4. There is no uid condition, so all
                // users' records change. Runs asynchronously with no callback.
                final Where where = SQLite.update(LocalRecord.class)
                        .set(LocalRecordTable.downloadState.eq(4))
                        .where(LocalRecordTable.downloadState.eq(3));
                where.or(LocalRecordTable.downloadState.eq(2));
                where.execute();
            }
        }).build().execute();
    }

    /**
     * Notified after a save or update transaction succeeds.
     */
    public interface DbCallback {
        void onDone();
    }
}
