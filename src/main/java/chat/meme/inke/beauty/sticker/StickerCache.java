/*
 * Keeps one process-wide, insertion-ordered map of the stickers currently placed, keyed by cid,
 * and mirrors it in two directions. Each change is pushed to the server through StickerPresenter
 * together with a stream id. saveToDb writes up to maxCount of the entries into the local database
 * for the logged-in user. The instance is created lazily; release clears the map and drops the
 * instance, so the next getInstance call starts empty.
 */
package chat.meme.inke.beauty.sticker;

import android.text.TextUtils;

import chat.meme.inke.beauty.sticker.db.StickerModel;
import chat.meme.inke.beauty.sticker.db.StickerModelAdapter;
import chat.meme.inke.beauty.sticker.model.StickerItem;
import chat.meme.inke.beauty.sticker.model.StickerUpdateRequest;
import chat.meme.inke.beauty.sticker.presenter.StickerPresenter;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.utils.LoginSessionManager;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StickerCache {
    private static StickerCache instance;
    /**
     * LinkedHashMap keeps insertion order. That order decides the order in which stickers are sent
     * and which ones saveToDb keeps when there are more than maxCount.
     */
    private Map<Long, StickerItem> stickerMap = new LinkedHashMap<>();
    /**
     * -1 means no owner is set; resetOwner restores this value.
     */
    private long ownerId = -1;
    /**
     * When false, updateSticker drops the change without touching the map or sending anything.
     */
    private boolean enabled = true;

    /**
     * Upper limit on the stickers written by saveToDb and on the local stickers loaded by the
     * picker dialog. When the map holds at least this many, saveToDb first wipes all of the user's
     * rows.
     */
    public static int maxCount = 5;

    /**
     * Removing before re-putting moves an updated sticker to the end of the order: with cids
     * 1,2,3, updating 1 gives 2,3,1. Returns a new list of the values, so the request never holds
     * the live map.
     */
    private List<StickerItem> updateStickerMap(StickerItem data, boolean remove) {
        if (stickerMap.keySet().contains(data.cid)) {
            stickerMap.remove(data.cid);
        }
        if (!remove) {
            stickerMap.put(data.cid, data);
        }
        return new ArrayList<>(stickerMap.values());
    }

    private StickerCache() {

    }

    /**
     * Double-checked lazy creation under the class lock.
     */
    public static StickerCache getInstance() {
        if (instance == null) {
            synchronized (StickerCache.class) {
                if (instance == null) {
                    instance = new StickerCache();
                }
            }
        }
        return instance;
    }

    public synchronized long getOwnerId() {
        return ownerId;
    }

    public void release() {
        if (stickerMap != null) {
            stickerMap.clear();
        }
        // Dropping the instance makes the next getInstance build a new empty cache with ownerId -1
        // and enabled true.
        instance = null;
    }

    public synchronized void resetOwner() {
        ownerId = -1;
    }

    public void saveToDb() {
        if (stickerMap == null || stickerMap.isEmpty()) {
            return;
        }
        long uid = LoginSessionManager.getUid();
        // A full set replaces the whole saved list for this uid. With fewer entries, older rows
        // for other stickers stay, and the per-sticker deletes below prevent duplicates.
        if (stickerMap.size() >= maxCount) {
            SQLite.delete(StickerModel.class).where(StickerModelAdapter.userIdProperty.eq(uid)).execute();
        }
        List<StickerItem> list = new ArrayList<>(stickerMap.values());
        int count = 0;
        try {
            // Walks the entries in insertion order and stops after maxCount inserts. Stickers with
            // empty text are skipped and not counted: with 7 entries where the second is empty,
            // entries 1 and 3 to 6 are saved.
            for (int i = 0; i <= list.size() - 1; i++) {
                if (count >= maxCount) {
                    break;
                }
                StickerItem sticker = list.get(i);
                if (TextUtils.isEmpty(sticker.content)) {
                    continue;
                }
                // Deleting a row with the same text, CMS id and ratios, and this sticker's own row
                // from an earlier position, first keeps re-saving the same sticker from adding
                // duplicates.
                Where<StickerModel> query = SQLite.delete(StickerModel.class).where(StickerModelAdapter.userIdProperty.eq(uid));
                query.and(StickerModelAdapter.contentProperty.eq(sticker.content));
                query.and(StickerModelAdapter.stickerCmsIdProperty.eq(sticker.id));
                query.and(StickerModelAdapter.xRatioProperty.is(sticker.xRatio));
                query.and(StickerModelAdapter.yRatioProperty.is(sticker.yRatio));
                query.execute();
                SQLite.delete(StickerModel.class).where(StickerModelAdapter.userIdProperty.eq(uid)).and(StickerModelAdapter.stickIdProperty.eq(sticker.cid)).execute();
                new StickerModel(uid, sticker.cid, sticker.content, sticker.image, sticker.xRatio, sticker.yRatio, sticker.id).insert();
                count++;
            }
        } catch (Exception e) {
            // Any database failure ends the loop; rows already written stay in place.
            e.printStackTrace();
        }

    }

    /**
     * When removeAll is true, an empty sticker list is sent for the stream while the local map
     * stays unchanged.
     */
    public void sendStickerUpdate(boolean removeAll, long streamId) {
        StickerUpdateRequest request = new StickerUpdateRequest();
        if (removeAll) {
            request.stickers = new ArrayList<>();
        } else {
            request.stickers = new ArrayList<>(stickerMap.values());
        }
        request.streamId = streamId;
        StickerPresenter.getInstance().updateSticker2(request);

    }

    /**
     * Skipped when the current user's uid is 0 or the cache is disabled. Otherwise the change is
     * applied to the map and the full resulting list is sent, not only the changed sticker.
     */
    public synchronized void updateSticker(StickerItem data, boolean remove, long streamId) {
        if (PersonalInfoHandler.getUserInfo().getUid() == 0 || !enabled) {
            return;
        }
        StickerUpdateRequest request = new StickerUpdateRequest();
        request.stickers = updateStickerMap(data, remove);
        request.streamId = streamId;
        StickerPresenter.getInstance().updateSticker2(request);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }
}
