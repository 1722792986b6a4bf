/*
 * Keeps the local gift pool database and answers lookups on it, using DBFlow queries on GiftItem
 * and its child tables (gift descriptions, random-gift relations, batches, levels, banners, fight
 * resources and download records). saveGiftPool is the main write path: inside one transaction it
 * splits the incoming gifts by comparing stored versions, deletes and rewrites child rows for
 * changed gifts, and inserts gifts not yet stored. Version rows and download records are written
 * separately through updatePoolVersion and updateDownloadResult, and hasParsed reads the version
 * rows back. Read methods come in blocking forms, which return null on failure or empty results,
 * and async forms, which deliver results through GiftQuery.Callback.
 */
package chat.meme.inke.gift.pool;

import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Pair;

import chat.meme.inke.gift.core.contract.Contract;
import chat.meme.inke.gift.core.contract.GiftQuery;
import chat.meme.inke.gift.db.Batch;
import chat.meme.inke.gift.db.BatchTable;
import chat.meme.inke.gift.db.FightRes;
import chat.meme.inke.gift.db.GiftBanner;
import chat.meme.inke.gift.db.GiftBannerTable;
import chat.meme.inke.gift.db.GiftDesc;
import chat.meme.inke.gift.db.GiftDownload;
import chat.meme.inke.gift.db.GiftDownloadTable;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.db.GiftItemAdapter;
import chat.meme.inke.gift.db.GiftItemMigrations;
import chat.meme.inke.gift.db.GiftLevel;
import chat.meme.inke.gift.db.GiftLevelAdapter;
import chat.meme.inke.gift.db.RandomGiftTable;
import chat.meme.inke.gift.db.RandomGiftTableAdapter;
import chat.meme.inke.gift.db.Version;
import chat.meme.inke.gift.db.VersionAdapter;

import com.fenvonor.meme.common.utils.downloader.util.CloseableUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class GiftDbPresenter implements Contract.IDbPresenter {
    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "e";

    /**
     * True only when a Version row for this exact version has its parse flag set and the GiftItem
     * query also reports data, so a recorded version with an emptied gift table still counts as
     * not parsed.
     */
    @Override
    public boolean hasParsed(long version) {
        boolean hasParse = SQLite.select()
                .from(Version.class)
                .where(VersionAdapter.verProperty.eq(version))
                .and(VersionAdapter.hasParseProperty.eq(true))
                .hasData();

        boolean hasData = SQLite.selectCountOf(GiftItemAdapter.ID).from(GiftItem.class).hasData();

        return hasParse && hasData;
    }

    @Override
    public GiftItem query(long id) {
        // Runs the read inside a transaction on the writable database; since only a read happens,
        // the finally block just ends the transaction without marking it successful. Any exception
        // yields null rather than propagating.
        DatabaseWrapper dbWrapper = FlowManager.getDatabase(GiftItemMigrations.class).getWritableDatabase();

        try {
            dbWrapper.beginTransaction();
            return SQLite.select()
                    .from(GiftItem.class)
                    .where(GiftItemAdapter.ID.eq(id))
                    .querySingle();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                dbWrapper.endTransaction();
            } catch (Exception ignore) {
                Log.w(TAG, "query: ", ignore);
            }
        }
    }

    @Override
    @Deprecated
    public GiftItem queryFirstGiftByType(String type) {
        // Returns whichever row the database yields first for this type; no ordering is applied.
        return SQLite.select()
                .from(GiftItem.class)
                .where(GiftItemAdapter.TYPE.eq(type))
                .querySingle();
    }

    @Override
    public String queryGiftType(long id) {
        FlowCursor cursor = null;
        try {
            // Selects only the type column and limits to one row; returns null when the id is
            // absent or the query throws, and the cursor is closed on every path.
            Where q = SQLite.select(GiftItemAdapter.TYPE) //只查type字段
                    .from(GiftItem.class)
                    .where(GiftItemAdapter.ID.eq(id));
            q.limit(1);

            cursor = q.query();

            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getStringOrDefault(GiftItemAdapter.TYPE.getNameAlias().name());
            }
        } catch (Exception e) {
            Log.e(TAG, "queryGiftType: ", e);
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return null;
    }

    @Override
    public void queryRandomIds(Collection<Long> ids, GiftQuery.Callback<List<Long>> callback) {
        // Looks up relation rows whose primary id is in the given set and reports their related
        // ids in the order the database returns them; duplicates are kept and an id with no
        // relations adds nothing.
        com.raizlabs.android.dbflow.sql.queriable.AsyncQuery async = SQLite.select(RandomGiftTableAdapter.primaryIdProperty, RandomGiftTableAdapter.relatedIdProperty)
                .from(RandomGiftTable.class)
                .where(RandomGiftTableAdapter.primaryIdProperty.in(ids))
                .async();

        async.queryListResultCallback(new QueryTransaction.QueryResultListCallback<RandomGiftTable>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<RandomGiftTable> tResult) {
                List<Long> actRelatedIds = new ArrayList<>();
                for (RandomGiftTable giftTable : tResult) {
                    actRelatedIds.add(giftTable.getRelatedId());
                }

                if (callback != null) callback.onResult(actRelatedIds);
            }
        });

        async.execute();
    }

    @Override
    public void queryUnDownload(Collection<Long> ids, GiftQuery.Callback<List<GiftItem>> callback) {
        // Null or empty input short-circuits with a null result instead of running a query.
        if (ids != null && !ids.isEmpty()) {
            // Finds download records for the requested ids with progress 100 and state 5; those
            // ids are treated as already downloaded and removed from the request.
            Where where = SQLite.select(GiftDownloadTable.ID, GiftDownloadTable.PROGRESS, GiftDownloadTable.STATE)
                    .from(GiftDownload.class)
                    .where(GiftDownloadTable.ID.in(ids));
            where.and(GiftDownloadTable.PROGRESS.eq(100));
            where.and(GiftDownloadTable.STATE.eq(5));

            com.raizlabs.android.dbflow.sql.queriable.AsyncQuery asyncWhere = where.async();
            asyncWhere.queryListResultCallback(new QueryTransaction.QueryResultListCallback<GiftDownload>() {
                @Override
                public void onListQueryResult(QueryTransaction transaction, List<GiftDownload> tResult) {
                    if (callback != null) {
                        List<Long> downloadedIds = new ArrayList<>();
                        // Works on a copy so the caller's collection is not modified by removeAll.
                        List<Long> copiedIds = new ArrayList<>(ids);
                        for (GiftDownload itemIds : tResult) {
                            downloadedIds.add(itemIds.getId());
                        }
                        if (!copiedIds.isEmpty()) {
                            copiedIds.removeAll(downloadedIds);
                        }
                        // Chains a second async query; the callback finally receives the GiftItems
                        // for the remaining ids, ordered as in copiedIds by query(List, Callback).
                        // Example: ids [4,5,6] with a matching record for 5 yields the items for 4
                        // and 6.
                        query(copiedIds, callback);
                    }
                }
            });
            asyncWhere.execute();
        } else {
            if (callback != null) callback.onResult(null);
        }
    }

    @Override
    public void updateDownloadResult(final long id, long version, int progress, int state) {
        final long ver = version;
        final int downloadProgress = progress;
        final int downloadState = state;
        // Runs asynchronously, so the caller returns before the row is written; save() inserts a
        // new GiftDownload row or updates the existing one with the same id.
        FlowManager.getDatabase(GiftItemMigrations.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        GiftDownload gd = new GiftDownload();
                        gd.setId(id);
                        gd.setProgress(downloadProgress);
                        gd.setState(downloadState);
                        gd.setVersion(ver);
                        gd.save();
                    }
                })
                .build()
                .execute();
    }

    @Override
    public void updatePoolVersion(final long ver, final boolean hasParse) {
        // Unlike updateDownloadResult this transaction runs synchronously, so the Version row is
        // stored when the method returns and hasParsed sees it right away.
        FlowManager.getDatabase(GiftItemMigrations.class)
                .executeTransaction(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Version version = new Version();
                        version.setVer(ver);
                        version.setHasParse(hasParse);
                        version.save();
                    }
                });
    }

    @Override
    public void saveGiftPool(final List<GiftItem> items) {
        // The trace section is closed at the end whether or not items is null, keeping begin and
        // end paired.
        Trace.beginSection("GiftDb.save");

        if (items != null) {
            // All deletes, updates and inserts below run in one synchronous transaction.
            FlowManager.getDatabase(GiftItemMigrations.class)
                    .executeTransaction(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            SystemClock.currentThreadTimeMillis();
                            final int size = items.size();
                            // oldIds starts as every incoming id and is later narrowed to the ids
                            // that still need inserting.
                            List<Long> oldIds = new ArrayList<>(size);
                            LongSparseArray<Long> giftVerList = new LongSparseArray<>();

                            //将新礼物添加到LongSparseArray中
                            for (GiftItem item : items) {
                                oldIds.add(item.getId());
                                giftVerList.put(item.getId(), item.getVersion());
                            }

                            //查出库中已有的礼物Id，以及其中版本变了的Id，Pair包含这两类
                            Pair<List<Long>, List<Long>> splitIds = splitByVersion(oldIds, giftVerList);
                            List<Long> toSave = splitIds.first;
                            List<Long> toUpdate = splitIds.second;

                            if (toUpdate == null) {
                                SystemClock.currentThreadTimeMillis();
                                FlowManager.getModelAdapter(GiftItem.class).saveAll(items);
                            } else {
                                // Changed gifts lose all their relation, batch, level and banner
                                // rows first, because saveGiftDetails later inserts those rows
                                // rather than updating them; skipping the deletes would leave
                                // stale rows or clash with existing ones.
                                if (!toUpdate.isEmpty()) {
                                    SystemClock.currentThreadTimeMillis();
                                    SQLite.delete(RandomGiftTable.class)
                                            .where(RandomGiftTableAdapter.primaryIdProperty.in(toUpdate))
                                            .execute();

                                    SQLite.delete(Batch.class)
                                            .where(BatchTable.GIFT_ID.in(toUpdate))
                                            .execute();

                                    SQLite.delete(GiftLevel.class)
                                            .where(GiftLevelAdapter.giftIdProperty.in(toUpdate))
                                            .execute();

                                    SQLite.delete(GiftBanner.class)
                                            .where(GiftBannerTable.GIFT_ID.in(toUpdate))
                                            .execute();

                                    //重置下载记录
                                    resetDownloads(toUpdate);
                                }

                                // On this path and the partial path below, GiftDesc rows are
                                // updated (update is true).
                                if (toUpdate.size() == size) {
                                    //全部版本都变了，直接批量更新
                                    SystemClock.currentThreadTimeMillis();
                                    FlowManager.getModelAdapter(GiftItem.class).updateAll(items);

                                    //更新数据
                                    saveGiftDetails(items, true);
                                } else {
                                    //只更新版本变了的礼物
                                    List<GiftItem> needUpdate = filterItemsByIds(items, toUpdate);
                                    if (needUpdate != null && !needUpdate.isEmpty()) {
                                        SystemClock.currentThreadTimeMillis();
                                        FlowManager.getModelAdapter(GiftItem.class).updateAll(needUpdate);

                                        //更新数据
                                        saveGiftDetails(needUpdate, true);
                                    } else {
                                        Log.w(TAG, "no item need to update!");
                                    }
                                }
                            }

                            // toSave holds ids already in the table; if it covers every incoming
                            // id nothing is new. Otherwise the stored ids are removed from oldIds,
                            // leaving the new ones; in the example oldIds becomes [3] and gift 3
                            // is inserted with its child rows.
                            if (toSave != null && toSave.size() != size) {
                                //库中没有的礼物才插入
                                oldIds.removeAll(toSave);
                                List<GiftItem> needInsert = filterItemsByIds(items, oldIds);
                                if (needInsert != null) {
                                    SystemClock.currentThreadTimeMillis();
                                    FlowManager.getModelAdapter(GiftItem.class).insertAll(needInsert);

                                    //添加数据
                                    saveGiftDetails(needInsert, false);
                                }
                            } else {
                                Log.w(TAG, "no item need to insert!");
                            }
                        }
                    });
        }
        Trace.endSection();
    }

    /**
     * Returns the items whose id appears in splitIds, keeping list order; returns null when list
     * is null or splitIds is null or empty, which callers check for. contains() on a List is a
     * linear scan per item.
     */
    private List<GiftItem> filterItemsByIds(List<GiftItem> list, List<Long> splitIds) {
        if (list == null) {
            return null;
        }

        List<GiftItem> giftItems = null;
        if (splitIds != null && !splitIds.isEmpty()) {
            giftItems = new ArrayList<>();
            SystemClock.currentThreadTimeMillis();
            for (GiftItem giftItem : list) {
                if (splitIds.contains(giftItem.getId())) {
                    giftItems.add(giftItem);
                }
            }
        }

        return giftItems;
    }

    //返回库中已有的Id，以及版本与新数据不同的Id
    private Pair<List<Long>, List<Long>> splitByVersion(List<Long> oldIds, LongSparseArray<Long> newIds) {
        List<Long> toSave = new ArrayList<>();
        List<Long> toUpdate = new ArrayList<>();

        SystemClock.uptimeMillis();

        @SuppressWarnings("unchecked")
        FlowCursor cursor = SQLite.select(GiftItemAdapter.ID, GiftItemAdapter.VERSION)
                .from(GiftItem.class)
                .where(GiftItemAdapter.ID.in(oldIds))
                .query();

        if (cursor != null && cursor.getWrappedCursor() != null) {
            int idColumn = -1;
            int verColumn = -1;
            // Column indexes are resolved once on the first row, with -1 meaning not yet resolved
            // or not present.
            while (cursor.moveToNext()) {
                if (idColumn == -1)
                    idColumn = cursor.getColumnIndex(GiftItemAdapter.ID.getNameAlias().name());
                if (verColumn == -1)
                    verColumn = cursor.getColumnIndex(GiftItemAdapter.VERSION.getNameAlias().name());
                long tempId = 0;
                if (idColumn != -1) {
                    tempId = cursor.getLong(idColumn);
                    if (tempId != 0)
                        toSave.add(tempId);
                }
                if (verColumn != -1) {
                    if (cursor.getLong(verColumn) != newIds.get(tempId)) {
                        toUpdate.add(tempId);
                    }
                }
            }
        }

        CloseableUtils.closeQuietly(cursor);
        return Pair.create(toSave, toUpdate);
    }

    @Deprecated
    private void resetDownloads(List<Long> toUpdate) {
        SystemClock.currentThreadTimeMillis();
        //重置下载状态记录
        SQLite.update(GiftDownload.class)
                .set(GiftDownloadTable.PROGRESS.eq(0), GiftDownloadTable.STATE.eq(0))
                .where(GiftDownloadTable.ID.in(toUpdate))
                .execute();
    }

    /**
     * Gathers child rows from every gift first, then writes each table in one batch instead of per
     * gift.
     */
    private void saveGiftDetails(List<GiftItem>IDs, boolean update) {
        List<RandomGiftTable> tempRandomRelations = new ArrayList<>();
        List<GiftDesc> tempGiftDesc = new ArrayList<>();
        List<Batch> tempBatches = new ArrayList<>();
        List<GiftLevel> tempLevels = new ArrayList<>();
        List<GiftBanner> tempBanners = new ArrayList<>();
        List<FightRes> tempFightRes = null;
        for (GiftItem newId : IDs) {

            List<RandomGiftTable> randomRelations = newId.getGroupGiftsToUpdate();
            if (randomRelations != null && !randomRelations.isEmpty()) {
                tempRandomRelations.addAll(randomRelations);
            }

            List<GiftDesc> descList = newId.getDescList();
            if (descList != null && !descList.isEmpty()) {
                tempGiftDesc.addAll(descList);
                // Batches are taken only from gifts flagged as batch gifts, and only from
                // descriptions that are non-empty.
                if (newId.isBatch()) {
                    for (GiftDesc desc : descList) {
                        List<Batch> batches = desc.getBatchesToSave();
                        if (batches != null && !batches.isEmpty()) {
                            tempBatches.addAll(batches);
                        }
                    }
                }
            }

            // Level rows are collected only for level gifts; banners are collected for any gift.
            if (newId.isLevelGift()) {
                List<GiftLevel> levels = newId.getLevelList();
                if (levels != null) {
                    tempLevels.addAll(levels);
                }
            }

            List<GiftBanner> banners = newId.getBannerList();
            if (banners != null && !banners.isEmpty()) {
                tempBanners.addAll(banners);
            }

            if (newId.isFightGift()) {
                List<FightRes> fightRes = newId.getFightResForSave();
                if (fightRes != null) {
                    // The fight list is created lazily, so the FightRes write is skipped entirely
                    // when no fight gift contributes rows.
                    if (tempFightRes == null)
                        tempFightRes = new ArrayList<>();
                    tempFightRes.addAll(fightRes);
                }
            }
        }

        SystemClock.currentThreadTimeMillis();
        // Descriptions follow the caller's flag: updated for gifts that already existed, inserted
        // for new gifts.
        if (update) {
            FlowManager.getModelAdapter(GiftDesc.class).updateAll(tempGiftDesc);
        } else {
            FlowManager.getModelAdapter(GiftDesc.class).insertAll(tempGiftDesc);
        }

        SystemClock.currentThreadTimeMillis();
        if (tempFightRes != null) {
            // Fight resources use saveAll, which inserts or updates each row, while the tables
            // below only receive inserts and rely on the deletes done in saveGiftPool for changed
            // gifts.
            FlowManager.getModelAdapter(FightRes.class).saveAll(tempFightRes);
        }

        SystemClock.currentThreadTimeMillis();
        FlowManager.getModelAdapter(RandomGiftTable.class).insertAll(tempRandomRelations);

        SystemClock.currentThreadTimeMillis();
        FlowManager.getModelAdapter(Batch.class).insertAll(tempBatches);

        if (!tempLevels.isEmpty()) {
            SystemClock.currentThreadTimeMillis();
            FlowManager.getModelAdapter(GiftLevel.class).insertAll(tempLevels);
        }
        if (!tempBanners.isEmpty()) {
            SystemClock.currentThreadTimeMillis();
            FlowManager.getModelAdapter(GiftBanner.class).insertAll(tempBanners);
        }
    }


    @Override
    @Deprecated
    public long updateSpecificGiftVersion(String giftType, long version) {
        try {
            // Returns the number of rows changed, or 0 if the update throws.
            return SQLite.update(GiftItem.class)
                    .set(GiftItemAdapter.VERSION.is(version))
                    .where(GiftItemAdapter.TYPE.eq(giftType))
                    .executeUpdateDelete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void query(final long id, final GiftQuery.Callback<GiftItem> callback) {
        // Async single lookup; the callback receives null when no row has this id.
        com.raizlabs.android.dbflow.sql.queriable.AsyncQuery async =
                SQLite.select()
                        .from(GiftItem.class)
                        .where(GiftItemAdapter.ID.eq(id))
                        .async();

        async.querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback<GiftItem>() {
            @Override
            public void onSingleQueryResult(QueryTransaction transaction, GiftItem tResult) {
                if (callback != null) callback.onResult(tResult);
            }
        });

        async.execute();
    }

    @Override
    public void query(final List<Long> ids, final GiftQuery.Callback<List<GiftItem>> callback) {
        com.raizlabs.android.dbflow.sql.queriable.AsyncQuery async =
                SQLite.select()
                        .from(GiftItem.class)
                        .where(GiftItemAdapter.ID.in(ids))
                        .async();

        async.queryListResultCallback(new QueryTransaction.QueryResultListCallback<GiftItem>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<GiftItem> tResult) {
                if (callback != null) {
                    // Restores the order of the requested ids, since the IN query returns rows in
                    // database order. Example: ids [7,3,9] with rows 3,7,9 come back as 7,3,9.
                    // Each comparison does two linear indexOf scans.
                    Collections.sort(tResult, (o1, o2) -> ids.indexOf(o1.getId()) - ids.indexOf(o2.getId()));
                    callback.onResult(tResult);
                }
            }
        });

        async.error(new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {
                // Errors also reach the callback, with a null result.
                if (callback != null) callback.onResult(null);
                Log.e(TAG, "DbPresenter.query()#onError: ", error);
            }
        });

        async.execute();
    }

    @Override
    public void queryAll(final GiftQuery.Callback<List<GiftItem>> callback) {
        com.raizlabs.android.dbflow.sql.queriable.AsyncQuery async =
                SQLite.select()
                        .from(GiftItem.class)
                        .async();

        async.queryListResultCallback(new QueryTransaction.QueryResultListCallback<GiftItem>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<GiftItem> tResult) {
                if (callback != null) callback.onResult(tResult);
            }
        });

        async.execute();
    }

    @Override
    public List<GiftItem> query(Collection<Long> ids) {
        // Blocking counterpart of the async list query; rows keep database order and any exception
        // yields null.
        DatabaseWrapper dbWrapper = FlowManager.getDatabase(GiftItemMigrations.class).getWritableDatabase();

        try {
            dbWrapper.beginTransaction();
            return SQLite.select()
                    .from(GiftItem.class)
                    .where(GiftItemAdapter.ID.in(ids))
                    .queryList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                dbWrapper.endTransaction();
            } catch (Exception ignore) {
                Log.w(TAG, "query: ", ignore);
            }
        }
    }

    @Override
    public List<GiftItem> queryAll() {
        Log.e(TAG, "========FBI WARNING!==========");
        Log.e(TAG, "===Don't use this function ===");
        Log.e(TAG, "==on production environment!==");
        Log.e(TAG, "==============================");

        // Start time for the elapsed-milliseconds log written in the finally block, which also
        // runs when the query throws.
        long start = SystemClock.uptimeMillis();
        DatabaseWrapper dbWrapper = FlowManager.getDatabase(GiftItemMigrations.class).getWritableDatabase();

        try {
            dbWrapper.beginTransaction();
            return SQLite.select()
                    .from(GiftItem.class)
                    .queryList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                dbWrapper.endTransaction();
            } catch (Exception ignore) {
                Log.w(TAG, "queryAll: ", ignore);
            }
            Log.w(TAG, "queryAll: " + (SystemClock.uptimeMillis() - start) + " ms");
        }
    }

    @Override
    public List<Long> queryGiftIdByType(Collection<Long> ids, String giftType) {
        FlowCursor cursor = null;
        ArrayList<Long> typeIds;

        try {
            Where q = SQLite.select(GiftItemAdapter.ID) //只查id
                    .from(GiftItem.class)
                    .where(GiftItemAdapter.ID.in(ids));

            q.and(GiftItemAdapter.TYPE.eq(giftType));

            cursor = q.query();

            // Returns null rather than an empty list when no stored gift matches both the ids and
            // the type.
            if (cursor != null && cursor.getWrappedCursor() != null && cursor.getWrappedCursor().getCount() > 0) {
                typeIds = new ArrayList<>();
                while (cursor.moveToNext()) {
                    typeIds.add(cursor.getLongOrDefault(GiftItemAdapter.ID.getNameAlias().name()));
                }
            } else {
                return null;
            }
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return typeIds;
    }

    @Override
    public HashMap<String, HashSet<Long>> queryGiftIdByType(Collection<Long> ids, Collection<String> giftTypes) {
        FlowCursor cursor = null;
        HashMap<String, HashSet<Long>> filterById = null;

        try {
            // Groups the matching ids by their type. Example: ids {1,2,3} where 1 and 3 are of
            // type A and 2 of type B yields {A:[1,3], B:[2]}; types with no match get no entry.
            Where q = SQLite.select(GiftItemAdapter.ID, GiftItemAdapter.TYPE) //主要查id和type
                    .from(GiftItem.class)
                    .where(GiftItemAdapter.ID.in(ids));

            q.and(GiftItemAdapter.TYPE.in(giftTypes));

            cursor = q.query();

            // No rows gives null, not an empty map.
            if (cursor != null && cursor.getWrappedCursor() != null && cursor.getWrappedCursor().getCount() > 0) {
                filterById = new HashMap<>();

                String giftType;
                long giftId;
                int indexId = -1;
                int indexType = -1;
                while (cursor.moveToNext()) {
                    if (indexId == -1)
                        indexId = cursor.getColumnIndex(GiftItemAdapter.ID.getNameAlias().name());
                    if (indexType == -1)
                        indexType = cursor.getColumnIndex(GiftItemAdapter.TYPE.getNameAlias().name());

                    // A row whose type column cannot be found is skipped, and a type entry is
                    // created before its id is added.
                    if (indexType != -1) {
                        giftType = cursor.getString(indexType);
                        HashSet<Long> uniqueIds = filterById.get(giftType);
                        if (uniqueIds == null) {
                            uniqueIds = new HashSet<>();
                            filterById.put(giftType, uniqueIds);
                        }

                        if (indexId != -1) {
                            giftId = cursor.getLong(indexId);
                            uniqueIds.add(giftId);
                        }
                    }
                }
            } else {
                return null;
            }
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return filterById;
    }
}
