/*
 * Gives callers one entry point to the gift pool: it owns a GiftConfigPresenter for setup and a
 * GiftDbPresenter for every database read and write, passing each query and download update
 * straight through. initial() starts configuration asynchronously; its result sets the initialized
 * flag and is posted on the default EventBus as a FlagHolder so listeners learn when setup
 * finished or failed. reset() clears the configuration and the flag, so initial() must run again
 * before isInitialized() reports true.
 */
package chat.meme.inke.gift.pool;

import chat.meme.inke.gift.core.contract.Contract;
import chat.meme.inke.gift.core.contract.GiftQuery;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.holder.FlagHolder;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftDispatcher implements Contract.IDispatcher {
    private final Contract.IConfigPresenter configPresenter;
    private final GiftQuery giftQuery;
    /**
     * Written from the configuration callback, which may run on another thread, hence volatile.
     */
    private volatile boolean initialized;

    public GiftDispatcher() {
        configPresenter = new GiftConfigPresenter(); //礼物配置
        giftQuery = new GiftDbPresenter(); //礼物且内部DB处理类
    }

    @Override
    public void initial() {
        // The flag mirrors the reported success, so a failed setup leaves it false even after
        // earlier success.
        configPresenter.initialize(success -> {
            initialized = success;
            EventBus.getDefault().post(new FlagHolder(success));
        });
    }

    @Override
    public synchronized boolean isInitialized() {
        return initialized;
    }

    @Override
    public void updateDownloadResult(long giftId, long giftVer, int progress, int state) {
        giftQuery.updateDownloadResult(giftId, giftVer, progress, state);
    }

    @Override
    public GiftItem query(long id) {
        return giftQuery.query(id);
    }

    @Override
    public void query(long id, GiftQuery.Callback<GiftItem> callback) {
        giftQuery.query(id, callback);
    }

    @Override
    public void queryRandomIds(Collection<Long> primaryId, GiftQuery.Callback<List<Long>> callback) {
        giftQuery.queryRandomIds(primaryId, callback);
    }

    @Override
    public void query(List<Long> ids, GiftQuery.Callback<List<GiftItem>> callback) {
        giftQuery.query(ids, callback);
    }

    @Override
    public List<GiftItem> query(Collection<Long> ids) {
        return giftQuery.query(ids);
    }

    @Override
    public void queryAll(GiftQuery.Callback<List<GiftItem>> callback) {
        giftQuery.queryAll(callback);
    }

    @Override
    public void queryUnDownload(Collection<Long> ids, GiftQuery.Callback<List<GiftItem>> callback) {
        giftQuery.queryUnDownload(ids, callback);
    }

    @Override
    public List<GiftItem> queryAll() {
        return giftQuery.queryAll();
    }

    @Override
    public String queryGiftType(long giftId) {
        return giftQuery.queryGiftType(giftId);
    }

    @Override
    public List<Long> queryGiftIdByType(Collection<Long> ids, String giftType) {
        return giftQuery.queryGiftIdByType(ids, giftType);
    }

    @Override
    public HashMap<String, HashSet<Long>> queryGiftIdByType(Collection<Long> ids, Collection<String> giftType) {
        return giftQuery.queryGiftIdByType(ids, giftType);
    }

    @Override
    public void reset() {
        configPresenter.reset();
        initialized = false;
    }
}
