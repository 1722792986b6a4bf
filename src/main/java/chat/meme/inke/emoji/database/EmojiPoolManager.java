/*
 * Keeps a local DBFlow copy of emoji, frame and party background resources and reads it back with
 * text in the device's language. loadEmojiResources fetches the resource list on the IO scheduler,
 * and on a non-empty emoji list saveEmojis flattens it into item rows plus one desc row per
 * language, then replaces the six tables in a single transaction. The getters read an item row by
 * id and attach the name and description whose lang equals LocaleUtils.getLanguageTag(), leaving
 * them unset when no such row exists. The single instance shares one subscription field, so a new
 * load cancels the previous one.
 */
package chat.meme.inke.emoji.database;

import android.text.TextUtils;
import android.util.Log;

import chat.meme.inke.emoji.model.EmojResListResp;
import chat.meme.inke.emoji.model.EmojiItemModel;
import chat.meme.inke.emoji.model.PicResModel;
import chat.meme.inke.emoji.check.EmptyListChecker;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.party.live.emoji.OnEmojResourceListener;
import chat.meme.inke.utils.LocaleUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EmojiPoolManager {
    /**
     * Used only as the log tag for failed database writes in saveEmojis.
     */
    private static final String TAG = "d";
    /**
     * Latest resource request; loadEmojiResources unsubscribes it before starting another, so only
     * the newest request reaches its listener.
     */
    private Subscription subscription;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private EmojiPoolManager() {

    }

    /**
     * Collects pic3 then pic4 of each stored emoji in query order, skipping null or empty values
     * and keeping duplicates; an item whose pic3 is set and pic4 is null adds one string.
     */
    public List<String> getPicUrls() {
        List<EmojiItem> emojiItems = SQLite.select().from(EmojiItem.class).queryList();
        ArrayList<String> strs = new ArrayList<>();
        for (EmojiItem item : emojiItems) {
            if (!TextUtils.isEmpty(item.pic3)) {
                strs.add(item.pic3);
            }
            if (!TextUtils.isEmpty(item.pic4)) {
                strs.add(item.pic4);
            }
        }

        return strs;
    }

    /**
     * Checks only the EmojiItem table, so stored frames or backgrounds do not make the pool count
     * as non-empty.
     */
    public boolean isEmojiPoolEmpty() {
        if (SQLite.select() == null) {
            return true;
        }
        List<EmojiItem> emojiItems = SQLite.select().from(EmojiItem.class).queryList();
        return emojiItems == null || emojiItems.isEmpty();
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, which creates the one
     * instance lazily.
     */
    private static class SingletonHolder {
        private static final EmojiPoolManager INSTANCE = new EmojiPoolManager();
    }

    public static EmojiPoolManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null when no row has this id; when a row exists but has no PartyBkDesc for the
     * current language tag, its name and desc stay unset, with no fallback to another language.
     */
    public PartyBkItem getPartyBkItem(final int id) {
        PartyBkItem partyBkItem = SQLite.select()
                .from(PartyBkItem.class)
                .where(PartyBkItemAdapter.idProperty.eq(id)).querySingle();
        if (partyBkItem != null) {
            Where descQuery = SQLite.select().from(PartyBkDesc.class)
                    .where(PartyBkDescAdapter.idProperty.eq(id));
            descQuery.and(PartyBkDescAdapter.langProperty.eq(LocaleUtils.getLanguageTag()));
            PartyBkDesc partyBkDesc = (PartyBkDesc) descQuery.querySingle();
            if (partyBkDesc != null) {
                partyBkItem.setName(partyBkDesc.name);
                partyBkItem.setDesc(partyBkDesc.desc);
            }
        }
        return partyBkItem;
    }

    /**
     * The name comes from getEmojiName, so an item with no description row for the current
     * language gets an empty name rather than null.
     */
    public EmojiItem getEmojiItem(final int id) {
        EmojiItem emojiItem = SQLite.select()
                .from(EmojiItem.class)
                .where(EmojiItemAdapter.ID.eq(id)).querySingle();
        if (emojiItem != null) {
            emojiItem.setName(getEmojiName(id));
        }
        return emojiItem;
    }

    /**
     * Reads the EmojiDesc row keyed by this id and the current language tag; with no such row the
     * result is an empty string, and with desc empty but name "Smile" the result is "Smile".
     */
    public String getEmojiDescription(final int id) {
        Where descQuery = SQLite.select().from(EmojiDesc.class)
                .where(EmojiDescAdapter.ID.eq(id));
        descQuery.and(EmojiDescAdapter.LANG.eq(LocaleUtils.getLanguageTag()));
        EmojiDesc emojiDesc = (EmojiDesc) descQuery.querySingle();
        String desc = emojiDesc != null ? emojiDesc.getDesc() : "";
        // Falls back to the name when no description is stored
        return TextUtils.isEmpty(desc) ? (emojiDesc != null ? emojiDesc.name : "") : desc;
    }

    /**
     * Empty string when no row matches this id and the current language tag; a stored null name
     * can still come back as null.
     */
    public String getEmojiName(final int id) {
        Where descQuery = SQLite.select().from(EmojiDesc.class)
                .where(EmojiDescAdapter.ID.eq(id));
        descQuery.and(EmojiDescAdapter.LANG.eq(LocaleUtils.getLanguageTag()));
        EmojiDesc emojiDesc = (EmojiDesc) descQuery.querySingle();
        return emojiDesc != null ? emojiDesc.getName() : "";
    }

    /**
     * Same lookup as getPartyBkItem, applied to frames: null for an unknown id, and name and desc
     * left unset when no FrameDesc row exists for the current language.
     */
    public FrameItem getFrameItem(final int id) {
        FrameItem frameItem = SQLite.select()
                .from(FrameItem.class)
                .where(FrameItemAdapter.idProperty.eq(id)).querySingle();
        if (frameItem != null) {
            Where descQuery = SQLite.select().from(FrameDesc.class)
                    .where(FrameDescAdapter.idProperty.eq(id));
            descQuery.and(FrameDescAdapter.langProperty.eq(LocaleUtils.getLanguageTag()));
            FrameDesc desc = (FrameDesc) descQuery
                    .querySingle();
            if (desc != null) {
                frameItem.setName(desc.name);
                frameItem.setDesc(desc.desc);
            }
        }
        return frameItem;
    }

    /**
     * The listener is held through a SoftReference, so each callback checks both the reference and
     * its referent before use. No observeOn is applied here, so the callbacks and saveEmojis run
     * on whatever thread delivers the response, not necessarily the main thread.
     */
    public void loadEmojiResources(final SoftReference<OnEmojResourceListener> listener) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = ConfigClient.getInstance().getEmojResList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ResponseSubscriber<EmojResListResp>("baseservice/resList") {
                    @Override
                    public void onResponseSucceed(EmojResListResp result) {
                        super.onResponseSucceed(result);
                        // Success requires a non-empty emoji list; a response carrying only frames
                        // or backgrounds counts as a failure and nothing is saved.
                        if (result != null && result.getEmojResList() != null && !result.getEmojResList().isEmpty()) {
                            saveEmojis(result);
                            // saveEmojis returns before the listener is told, so onEmojComplete
                            // can read the newly stored rows.
                            if (listener != null && listener.get() != null) {
                                listener.get().onEmojComplete();
                            }
                        } else {
                            if (listener != null && listener.get() != null) {
                                listener.get().onEmojiFailed();
                            }
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        if (listener != null && listener.get() != null) {
                            listener.get().onEmojiFailed();
                        }
                    }
                });
    }

    /**
     * Each model becomes one item row plus one desc row per key of its name map, so getName() must
     * be non-null for every model. The desc text is the entry under the same key in sendCon for
     * emojis, or in click_btn_tip for frames and backgrounds, and is an empty string when that map
     * is null. For example, emoji 7 with names for "en" and "zh" and no sendCon gives one
     * EmojiItem and two EmojiDesc rows with empty desc.
     */
    private void saveEmojis(EmojResListResp resp) {
        if (resp == null) {
            return;
        }
        final List<EmojiItem> emojiItems = new ArrayList<>();
        final List<EmojiDesc> emojiDescs = new ArrayList<>();

        final List<FrameItem> frameItems = new ArrayList<>();
        final List<FrameDesc> frameDescs = new ArrayList<>();

        final List<PartyBkItem> partyBkItems = new ArrayList<>();
        final List<PartyBkDesc> partyBkDescs = new ArrayList<>();

        if (!EmptyListChecker.INSTANCE.isEmptyList(resp.getEmojResList())) {
            for (EmojiItemModel model : resp.getEmojResList()) {
                emojiItems.add(EmojiItem.create(model.getId(), model.getPic1(), model.getPic2(),
                        model.getPic3(), model.getPic4(), model.getType()));
                for (String key : model.getName().keySet()) {
                    if (model.getSendCon() != null) {
                        // A key present in the name map but absent from sendCon stores a null
                        // desc, which getEmojiDescription then replaces with the name.
                        emojiDescs.add(new EmojiDesc(model.getId(), key, model.getName().get(key),
                                model.getSendCon().get(key)));
                    } else {
                        emojiDescs.add(new EmojiDesc(model.getId(), key, model.getName().get(key), ""));
                    }
                }
            }
        }

        if (!EmptyListChecker.INSTANCE.isEmptyList(resp.getFrameResList())) {
            for (PicResModel model : resp.getFrameResList()) {
                frameItems.add(new FrameItem(model.getId(), model.getPic1(), model.getPic2(),
                        model.getShop_show(), model.getPrice(), model.getExpire_day()));
                for (String key : model.getName().keySet()) {
                    if (model.getClick_btn_tip() != null) {
                        frameDescs.add(new FrameDesc(model.getId(), key, model.getName().get(key),
                                model.getClick_btn_tip().get(key)));
                    } else {
                        frameDescs.add(new FrameDesc(model.getId(), key, model.getName().get(key), ""));
                    }
                }
            }
        }

        if (!EmptyListChecker.INSTANCE.isEmptyList(resp.getBkImgResList())) {
            for (PicResModel model : resp.getBkImgResList()) {
                partyBkItems.add(new PartyBkItem(model.getId(), model.getPic1(), model.getPic2(),
                        model.getShop_show(), model.getPrice(), model.getExpire_day()));
                for (String key : model.getName().keySet()) {
                    if (model.getClick_btn_tip() != null) {
                        partyBkDescs.add(new PartyBkDesc(model.getId(), key, model.getName().get(key),
                                model.getClick_btn_tip().get(key)));
                    } else {
                        partyBkDescs.add(new PartyBkDesc(model.getId(), key, model.getName().get(key), ""));
                    }
                }
            }
        }

        // The lists are built before the transaction so the database work holds only the
        // clear-and-insert steps. executeTransaction commits all steps together, so an error
        // inside leaves the previously stored rows in place.
        try {
            FlowManager.getDatabase(EmojiDbStub.class)
                    .executeTransaction(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            // Clear all emoji tables, then store the fresh lists
                            Delete
                                    .tables(EmojiItem.class, EmojiDesc.class, FrameItem.class,
                                            FrameDesc.class, PartyBkItem.class, PartyBkDesc.class);
                            // Each builder inserts its whole list through the model's adapter
                            // within the transaction's databaseWrapper; an empty list inserts
                            // nothing and leaves that table cleared.
                            FastStoreModelTransaction.Builder<EmojiItem> emojiItemBuilder = FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(EmojiItem.class));
                            emojiItemBuilder.addAll(emojiItems);
                            emojiItemBuilder.build().execute(databaseWrapper);

                            FastStoreModelTransaction.Builder<EmojiDesc> emojiDescBuilder = FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(EmojiDesc.class));
                            emojiDescBuilder.addAll(emojiDescs);
                            emojiDescBuilder.build().execute(databaseWrapper);

                            FastStoreModelTransaction.Builder<FrameItem> frameItemBuilder = FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(FrameItem.class));
                            frameItemBuilder.addAll(frameItems);
                            frameItemBuilder.build().execute(databaseWrapper);

                            FastStoreModelTransaction.Builder<FrameDesc> frameDescBuilder = FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(FrameDesc.class));
                            frameDescBuilder.addAll(frameDescs);
                            frameDescBuilder.build().execute(databaseWrapper);

                            FastStoreModelTransaction.Builder<PartyBkItem> partyBkItemBuilder = FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(PartyBkItem.class));
                            partyBkItemBuilder.addAll(partyBkItems);
                            partyBkItemBuilder.build().execute(databaseWrapper);

                            FastStoreModelTransaction.Builder<PartyBkDesc> partyBkDescBuilder = FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(PartyBkDesc.class));
                            partyBkDescBuilder.addAll(partyBkDescs);
                            partyBkDescBuilder.build().execute(databaseWrapper);
                        }
                    });
        } catch (Throwable e) {
            // Any failure, during list building or the transaction, is only logged; callers get no
            // signal from this method.
            Log.e(TAG, "saveEmojiPool: " + e.toString());
        }
    }
}
