/*
 * Contract for reading gift records by single id, id collection or type, mostly offered both as a
 * direct return and through a Callback that receives the result. It also narrows a set of
 * supported ids by type, lists gifts still to be downloaded while excluding given ids, and exposes
 * a random-id query over a given collection.
 */
package chat.meme.inke.gift.core.contract;

import chat.meme.inke.gift.db.GiftItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public interface GiftQuery {

    /**
     * Single-method result receiver used by every asynchronous variant below, so each query can
     * hand back its result without a direct return value.
     */
    interface Callback<T> {
        void onResult(T result);
    }

    String queryGiftType(long giftId);

    GiftItem query(long giftId);

    void query(long giftId, final Callback<GiftItem> callback);

    List<GiftItem> query(Collection<Long> ids);

    void query(List<Long> ids, final Callback<List<GiftItem>> callback);

    /**
     * @param ignoreIds 需要排除的IDs
     */
    void queryUnDownload(Collection<Long> ignoreIds, final Callback<List<GiftItem>> callback);

    List<Long> queryGiftIdByType(Collection<Long> supportedIds, String type);

    /**
     * Multi-type form: the result maps each type string to a set of matching ids.
     */
    HashMap<String, HashSet<Long>> queryGiftIdByType(Collection<Long> supportedIds, Collection<String> types);

    @Deprecated
    void updateDownloadResult(long giftId, long version, int state, int progress);

    List<GiftItem> queryAll();

    void queryAll(final Callback<List<GiftItem>> callback);

    void queryRandomIds(Collection<Long> ids, final Callback<List<Long>> callback);
}
