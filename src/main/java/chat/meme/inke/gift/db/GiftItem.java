/*
 * Holds one gift definition, filled from JSON through Gson field names and stored as a DBFlow
 * model, plus client-side state such as bag, fragment, combo and download data that Gson in its
 * default setup skips because those fields are transient. Equality and hashing use the gift id
 * only. Localized description and banner, level resources, fight resources and group gift ids are
 * loaded lazily from the database and cached in fields. The getBannerList, getDescList and
 * getLevelList methods stamp this gift's id onto child rows once, guarded by flags, so those rows
 * can be saved and later found by gift id.
 */
package chat.meme.inke.gift.db;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Keep;

import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

@Keep
public class GiftItem extends BaseModel implements IGiftItem {
    /**
     * Bag state set through setBagGift and setBagGiftExpireTime; the expiry is in epoch seconds,
     * since getBagGiftEndDay compares it with currentTimeMillis divided by 1000.
     */
    private transient boolean mAutoSend;
    private transient int mBagGiftTag;
    private transient long mBagGiftExpireTime;

    /**
     * Fragment count read and written through getCount and setCount.
     */
    private transient int mFragmentCount;

    /**
     * Becomes true after getDescList has stamped the id and batch flag onto descList, so the
     * stamping runs once per instance.
     */
    private transient boolean mConfigDesc;
    /**
     * Maps level number to its resources, filled by prepareLevelInfo; stays null for non-level
     * gifts or when no level rows exist.
     */
    private transient SparseArray<GiftLevel> mLevelMap;
    /**
     * Becomes true after getLevelList has produced its list once; later calls return null.
     */
    private transient boolean mConfigLevel;
    private transient boolean mIsBagGift;
    private transient boolean mIsFragment;
    private transient GiftDownload download;
    private transient boolean mConfigBanner;
    private transient boolean bigGift;
    /**
     * Volatile so a value written by setReady on one thread is seen by readers on other threads.
     */
    private transient volatile boolean isReady;
    /**
     * Banner for the language it was loaded in; getBanner reloads it when the current language
     * differs.
     */
    private GiftBanner mGiftBanner;
    long id;
    long version;
    String type;
    /**
     * Filled from the JSON key "values".
     */
    @SerializedName("values")
    long price;
    String currency;
    int exp;
    int duration;
    String badgeColor;
    @SerializedName("desc")
    List<GiftDesc> descList;
    @SerializedName("bannerDesc")
    List<GiftBanner> bannerDesc;
    long baseFilesSize;
    long filesSize;
    String bannerUrl;
    String msgUrl;
    String audioUrl;
    String showUrl;   //显示资源
    String showPreviewUrl;
    String screenUrl;
    String faceUrl;
    String fragmentImg;
    String fragmentImgChecksum;
    String fragmentSmallImg;
    String fragmentSmallImgChecksum;
    String msgChecksum;
    String showChecksum;
    String showPreviewChecksum;
    String screenChecksum;
    String pkExScore;
    @SerializedName("init_number")
    int freeGiftCount;
    @SerializedName("day_number")
    int freeDayNum;
    long screenFilesSize;
    @Deprecated
    boolean showGlobalTips;

    //连击
    boolean combo;
    @SerializedName("combo_surprise")
    String comboSurprise;       //连击惊喜
    @SerializedName("combo_surprise_from")
    int comboSurpriseFrom;      //发起惊喜的连击数
    @SerializedName("combo_surprise_type")
    String comboSurpriseType;
    @SerializedName("combo_surprise_effect")
    int comboSurpriseEffect;
    String comboSurpriseUrl;
    //0~100
    @SerializedName("combo_surprise_probability")
    int comboSurpriseProbability;
    transient private long comboId;                //连击对应 combo id
    transient private int batchNumber;
    /**
     * Description cache for one language, loaded by getDesc; getTitle reads it without querying.
     */
    transient GiftDesc myDesc;

    boolean batch;  //批量礼物支持

    @SerializedName("limit_times")
    String limitTimes;
    String scaleBy;
    String lowScreenUrl;
    String horizontalDock;
    String verticalDock;
    long level;                 //送礼的等级限制
    boolean noble;

    //是否为有音效的礼物
    boolean withAudio;

    @SerializedName("levelGift")
    ArrayList<LevelEntity> levelGift;

    @SerializedName("fightInfo")
    FightRes fightRes;

    boolean isCrit;
    int nobleLevel;

    boolean onscreen;   //全屏幕渲染的 标志位

    /**
     * Related gift ids from the JSON key "randomGifts"; only random and lucky gifts use them,
     * through getGroupGifts and getGroupGiftsToUpdate.
     */
    @SerializedName("randomGifts")
    ArrayList<Long> groupGifts;

    int highlightFrame;

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires the exact class, so an instance of a subclass is never equal to a GiftItem,
        // even when both have the same id.
        if (obj == null || obj.getClass() != GiftItem.class) {
            return false;
        }

        GiftItem dest = (GiftItem) obj;
        return id == dest.id;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * A gift from the pool is not a prop: it has no prop code, level or type.
     */
    @Override
    public String getCode() {
        return null;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getPropType() {
        // Leaves the prop type to PropDefaults, which receives this item.
        return chat.meme.inke.prop.PropDefaults.getPropType(this);
    }

    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public long getPrice() {
        return price;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public boolean showGlobalTips() {
        return showGlobalTips;
    }

    @Override
    public String getBadgeColor() {
        return badgeColor;
    }

    @Override
    public String getMsgUrl() {
        return msgUrl;
    }

    public String getMsgChecksum() {
        return msgChecksum;
    }

    @Override
    public Drawable getMsgDrawable() {
        // Decodes the local file whose path GiftUrls builds for this gift; createFromPath yields
        // null when the path is null or the file cannot be decoded.
        return Drawable.createFromPath(GiftUrls.msgUrl(this));
    }

    @Override
    public Drawable getMsgDrawable(int level) {
        return Drawable.createFromPath(GiftUrls.levelMsgUrl(this, level));
    }

    @Override
    public String getBannerUrl() {
        return bannerUrl;
    }

    /**
     * One-shot for saving: returns the banners with this gift's id stamped on them the first time
     * only. Null comes back when there are no banners or after a first call, so a second save pass
     * writes nothing.
     */
    public List<GiftBanner> getBannerList() {
        //没有配置信息或已配置过 直接返回
        if (bannerDesc == null || bannerDesc.isEmpty() || mConfigBanner) {
            return null;
        }

        //为现有的 bannerDesc 配置 giftId
        for (GiftBanner banner : bannerDesc) {
            banner.setGiftId(id);
        }

        mConfigBanner = true;
        return bannerDesc;
    }

    @Override
    public GiftBanner getBanner() {
        // Queries when nothing is cached or the cached banner's language differs from the current
        // one. If no row matches, querySingle gives null and the next call queries again.
        if (mGiftBanner == null || !TextUtils.equals(mGiftBanner.getLang(), getLanguage())) {
            mGiftBanner = SQLite.select()
                    .from(GiftBanner.class)
                    .where(GiftBannerTable.GIFT_ID.eq(id))
                    .and(GiftBannerTable.LANG.eq(getLanguage()))
                    .querySingle();
        }

        return mGiftBanner;
    }

    public List<GiftDesc> getDescList() {
        // Unlike getBannerList, this returns the list on every call; only the stamping is
        // one-time. The batch flag copied is the one set at the first call, so a later setBatch
        // does not reach entries already stamped.
        if (descList != null && !mConfigDesc) {
            //为现有的 desc 配置 giftId
            for (GiftDesc desc : descList) {
                desc.setId(id);
                desc.setBatch(batch);
            }

            mConfigDesc = true;
        }

        return descList;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public boolean isWithAudio() {
        return withAudio;
    }

    @Override
    public boolean isCombo() {
        return combo;
    }

    public String getComboSurprise() {
        return comboSurprise;
    }

    @Override
    public int getComboSurpriseFrom() {
        return comboSurpriseFrom;
    }

    public String getComboSurpriseType() {
        return comboSurpriseType;
    }

    @Override
    public int getComboSurpriseEffect() {
        return comboSurpriseEffect;
    }

    public String getComboSurpriseUrl() {
        return comboSurpriseUrl;
    }

    public int getComboSurpriseProbability() {
        return comboSurpriseProbability;
    }

    @Override
    public void setComboId(long comboId) {
        this.comboId = comboId;
    }

    @Override
    public long getComboId() {
        return this.comboId;
    }

    @Override
    public void setBatchNumber(int number) {
        this.batchNumber = number;
    }

    @Override
    public int getBatchNumber() {
        return this.batchNumber;
    }

    @Override
    public boolean isBatch() {
        return batch;
    }

    @Override
    public boolean isBagGift() {
        return mIsBagGift;
    }

    @Override
    public long getBagGiftId() {
        // Gives one bag entry of this gift its own id by mixing in expiry and tag, computed in
        // long arithmetic. Example: id 5, end time 1000, tag 2 gives 5 + 1002 × 3000 = 3006005.
        return id + (getEndTime() + mBagGiftTag) * 3000;
    }

    @Override
    public long getEndTime() {
        return mBagGiftExpireTime;
    }

    @Override
    public int getBagGiftEndDay() {
        // Whole days left, truncated toward zero: 129600 seconds left (1.5 days) gives 1; less
        // than a day left gives 0, and a past expiry gives 0 or a negative number.
        return (int) TimeUnit.SECONDS.toDays(mBagGiftExpireTime - System.currentTimeMillis() / 1000);
    }

    @Override
    public boolean isFrag() {
        return mIsFragment;
    }

    @Override
    public String getFragmentImg() {
        return fragmentImg;
    }

    public String getFragmentSmallImg() {
        return fragmentSmallImg;
    }

    public String getFragmentImgChecksum() {
        return fragmentImgChecksum;
    }

    public String getFragmentSmallImgChecksum() {
        return fragmentSmallImgChecksum;
    }

    //碎片的礼物的数量
    @Override
    public int getCount() {
        return mFragmentCount;
    }

    @Override
    public void setCount(int count) {
        mFragmentCount = count;
    }

    @Override
    public GiftDesc getDesc() {
        // Same cache rule as getBanner: loads the description row for this id and the current
        // language when missing or in another language.
        if (myDesc == null || !TextUtils.equals(myDesc.lang, getLanguage())) {
            myDesc = SQLite.select().from(GiftDesc.class)
                    .where(GiftDescTable.ID.eq(id))
                    .and(GiftDescTable.LANG.eq(getLanguage()))
                    .querySingle();
        }
        return myDesc;
    }

    @Override
    public String getTitle() {
        // Reads the field once into a local and never queries, so it returns "" until getDesc or
        // setMyDesc has filled the cache.
        GiftDesc myDesc = this.myDesc;
        if (myDesc == null) {
            return "";
        }
        return myDesc.getTitle();
    }

    /**
     * Loads the description if needed, then scans every batch. When several share the number, the
     * last one wins; "" when none match. Example: batches (10, "a"), (99, "b") with num 99 give
     * "b".
     */
    @Override
    public String getSendBatchMessage(int num) {
        GiftDesc myDesc = getDesc();
        if (myDesc == null
                || myDesc.batches == null
                || myDesc.batches.isEmpty()) {
            return "";
        }

        String batchMessage = "";
        List<Batch> batches = myDesc.batches;
        int N = batches.size();
        for (int i = 0; i < N; i++) {
            Batch batch = batches.get(i);
            if (batch.number == num) {
                batchMessage = batch.message;
            }
        }
        return batchMessage;
    }

    public int getExp() {
        return exp;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public String getShowUrl() {
        return showUrl;
    }

    @Override
    public String getShowPreviewUrl() {
        return showPreviewUrl;
    }

    @Override
    public String getScreenUrl() {
        return screenUrl;
    }

    public String getShowChecksum() {
        return showChecksum;
    }

    public String getShowPreviewChecksum() {
        return showPreviewChecksum;
    }

    @Deprecated
    public String getScreenChecksum() {
        return screenChecksum;
    }

    @Override
    public boolean isNormalGift() {
        // Each isXxxGift check compares type with one fixed string, so a null or unknown type
        // makes all of them false.
        return TextUtils.equals(type, "normal");
    }

    @Override
    public boolean isRandomGift() {
        return TextUtils.equals(type, "random");
    }

    @Override
    public boolean isTextGift() {
        return TextUtils.equals(type, "text gift");
    }

    @Override
    public boolean isBannerGift() {
        return TextUtils.equals(type, "banner");
    }

    @Override
    public boolean isLuckyGift() {
        return "lucky gift".equals(type);
    }

    @Override
    public boolean isFaceGift() {
        return "face".equals(type);
    }

    @Override
    public boolean isFightGift() {
        return TextUtils.equals(type, "fight");
    }

    @Override
    public boolean isFreeGift() {
        return TextUtils.equals(type, "free");
    }

    @Override
    public boolean isHotGift() {
        return TextUtils.equals(type, "hot");
    }

    public String getPkExScore() {
        return pkExScore;
    }

    @Override
    public int getFreeGiftCount() {
        return freeGiftCount;
    }

    @Override
    public boolean isRedEnvelope() {
        // Identified by a fixed id instead of by type.
        return id == -1314;
    }

    @Override
    public String getFreeItemLimitTime() {
        return limitTimes;
    }

    public long getBaseFilesSize() {
        return baseFilesSize;
    }

    public long getFilesSize() {
        return filesSize;
    }

    public long getHighFilesSize() {
        return screenFilesSize;
    }

    @Override
    public int getFreeDayNum() {
        return freeDayNum;
    }

    @Override
    public String getScaleBy() {
        return scaleBy;
    }

    @Override
    public String getLowScreenUrl() {
        return lowScreenUrl;
    }

    @Override
    public String getHorizontalDock() {
        return horizontalDock;
    }

    @Override
    public String getVerticalDock() {
        return verticalDock;
    }

    @Override
    public String getFaceUrl() {
        return faceUrl;
    }

    @Override
    public long getLevelLimit() {
        return level;
    }

    @Override
    public boolean isOnscreen() {
        return onscreen;
    }

    @Override
    public boolean isBigGift() {
        return bigGift;
    }

    @Override
    public boolean isCrit() {
        return isCrit;
    }

    @Override
    public boolean isNoble() {
        return noble;
    }

    @Override
    public int getNobleLevel() {
        return nobleLevel;
    }

    @Override
    public boolean isAutoSend() {
        return mAutoSend;
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public GiftDownload getDownloadInfo() {
        return download;
    }

    @Override
    public SparseArray<GiftLevel> getGiftLevelMap() {
        return mLevelMap;
    }

    /**
     * Does nothing for non-level gifts or once the map exists. Levels are read in ascending order
     * and keyed by level number. If no rows are found the map stays null, so the next call queries
     * again.
     */
    void prepareLevelInfo() {
        if (!isLevelGift()) {
            return;
        }

        if (mLevelMap != null) {
            return;
        }

        List<GiftLevel> levels = SQLite.select().from(GiftLevel.class)
                .where(GiftLevelAdapter.giftIdProperty.eq(id))
                .orderBy(GiftLevelAdapter.levelProperty, true)
                .queryList();
        if (!levels.isEmpty()) {
            mLevelMap = new SparseArray<>();
            for (GiftLevel level : levels) {
                mLevelMap.put(level.getLevel(), level);
            }
        }
    }

    //为等级资源配置 giftId、等级和升级数量
    public List<GiftLevel> getLevelList() {
        // Levels are numbered from 1 in list order, counting only entries that have a resource.
        // Example: entries A (resource), B (none), C (resource) give levels 1 and 2, and B is
        // dropped. Each level's levelUpNumber is taken from its entry.
        if (isLevelGift() && levelGift != null && !mConfigLevel) {
            List<GiftLevel> levels = new ArrayList<>();
            int levelIndex = 0;
            for (LevelEntity entity : levelGift) {
                GiftLevel resource = entity.getResource();
                if (resource != null) {
                    levelIndex++;
                    resource.setGiftId(id);
                    resource.setLevel(levelIndex);
                    resource.setLevelUpNumber(entity.getNumber());
                    levels.add(resource);
                }
            }
            mConfigLevel = true;
            return levels;
        }
        return null;
    }

    @Override
    public boolean isLevelGift() {
        return TextUtils.equals(type, "level");
    }

    void prepareFightRes() {
        // Queries only for fight gifts that have no resource yet, whether none came from JSON or
        // none was loaded before.
        if (isFightGift() && fightRes == null) {
            fightRes = SQLite.select().from(FightRes.class)
                    .where(FightResTable.GIFT_ID.eq(id))
                    .querySingle();
        }
    }

    @Override
    public FightRes getFightRes() {
        prepareFightRes();
        if (fightRes != null) {
            // Stamps the id on every call, so a resource that came from JSON also carries this
            // gift's id.
            fightRes.setGiftId(id);
        }
        return fightRes;
    }

    /**
     * Wraps the single fight resource in a list for saving; null when there is none.
     */
    public List<FightRes> getFightResForSave() {
        FightRes fightRes = getFightRes();
        if (fightRes != null) {
            fightRes.setGiftId(id);
            List<FightRes> fightResList = new ArrayList<>();
            fightResList.add(fightRes);
            return fightResList;
        }
        return null;
    }

    List<GiftDesc> getSingleDesc() {
        // Called only to warm the description cache; always returns null.
        getDesc();
        return null;
    }

    List<GiftBanner> prepareSingleBanner() {
        // Called only to warm the banner cache; always returns null.
        getBanner();
        return null;
    }

    public List<RandomGiftTable> getGroupGiftsToUpdate() {
        // Builds one row per related id, each linking this gift (primaryId) to that id. Duplicate
        // ids give duplicate rows. Null for other gift types or an empty list.
        if (isNeedGroupDownload()) {
            if (groupGifts == null || groupGifts.isEmpty()) {
                return null;
            }

            List<RandomGiftTable> groupGiftsToUpdate = new ArrayList<>();
            for (Long relatedId : groupGifts) {
                RandomGiftTable table = new RandomGiftTable();
                table.primaryId = id;
                table.relatedId = relatedId;
                groupGiftsToUpdate.add(table);
            }
            return groupGiftsToUpdate;
        }

        return null;
    }

    @Override
    public ArrayList<Long> getGroupGifts() {
        //本地没有组合礼物列表时从数据库读取
        if ((groupGifts == null || groupGifts.isEmpty()) && isNeedGroupDownload()) {
            // Reads only the related-id column for rows of this gift. The field is replaced only
            // when rows were found, so an empty result leaves it unchanged, and the next call
            // queries again.
            List<RandomGiftTable> tables = SQLite.select(RandomGiftTableAdapter.relatedIdProperty)
                    .from(RandomGiftTable.class)
                    .where(RandomGiftTableAdapter.primaryIdProperty.eq(id))
                    .queryList();
            ArrayList<Long> groupGifts = new ArrayList<>();
            for (RandomGiftTable table : tables) {
                groupGifts.add(table.relatedId);
            }

            if (!groupGifts.isEmpty()) {
                this.groupGifts = groupGifts;
            }
        }
        // Returns the field, since the local list exists only inside the block; it can still be
        // null.
        return groupGifts;
    }

    private boolean isNeedGroupDownload() {
        //随机礼物 / 幸运礼物 配置组合礼物列表
        return isRandomGift() || isLuckyGift();
    }

    @Deprecated
    private GiftDownload getDownload() {
        return download;
    }

    public void setDownload(GiftDownload download) {
        this.download = download;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    @Override
    public void setAutoSend(boolean autoSend) {
        this.mAutoSend = autoSend;
    }

    public void setBadgeColor(String badgeColor) {
        this.badgeColor = badgeColor;
    }

    public void setBagGift(boolean isBagGift, int bagGiftTag) {
        this.mIsBagGift = isBagGift;
        this.mBagGiftTag = bagGiftTag;
    }

    public void setBagGiftExpireTime(long bagGiftExpireTime) {
        this.mBagGiftExpireTime = bagGiftExpireTime;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setBaseFilesSize(long baseFilesSize) {
        this.baseFilesSize = baseFilesSize;
    }

    public void setBatch(boolean batch) {
        this.batch = batch;
    }

    @Override
    public void setBigGift(boolean bigGift) {
        this.bigGift = bigGift;
    }

    public void setCombo(boolean combo) {
        this.combo = combo;
    }

    public void setComboSurprise(String comboSurprise) {
        this.comboSurprise = comboSurprise;
    }

    public void setComboSurpriseEffect(int comboSurpriseEffect) {
        this.comboSurpriseEffect = comboSurpriseEffect;
    }

    public void setComboSurpriseFrom(int comboSurpriseFrom) {
        this.comboSurpriseFrom = comboSurpriseFrom;
    }

    public void setComboSurpriseProbability(int comboSurpriseProbability) {
        this.comboSurpriseProbability = comboSurpriseProbability;
    }

    public void setComboSurpriseType(String comboSurpriseType) {
        this.comboSurpriseType = comboSurpriseType;
    }

    public void setComboSurpriseUrl(String comboSurpriseUrl) {
        this.comboSurpriseUrl = comboSurpriseUrl;
    }

    public void setCrit(boolean isCrit) {
        this.isCrit = isCrit;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescList(ArrayList<GiftDesc> descList) {
        this.descList = descList;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setFilesSize(long filesSize) {
        this.filesSize = filesSize;
    }

    public void setFragment(boolean isFragment) {
        this.mIsFragment = isFragment;
    }

    public void setFragmentImg(String fragmentImg) {
        this.fragmentImg = fragmentImg;
    }

    public void setFragmentImgChecksum(String fragmentImgChecksum) {
        this.fragmentImgChecksum = fragmentImgChecksum;
    }

    public void setFragmentSmallImg(String fragmentSmallImg) {
        this.fragmentSmallImg = fragmentSmallImg;
    }

    public void setFragmentSmallImgChecksum(String fragmentSmallImgChecksum) {
        this.fragmentSmallImgChecksum = fragmentSmallImgChecksum;
    }

    public void setFreeDayNum(int freeDayNum) {
        this.freeDayNum = freeDayNum;
    }

    public void setFreeGiftCount(int freeGiftCount) {
        this.freeGiftCount = freeGiftCount;
    }

    public void setHighFilesSize(long screenFilesSize) {
        this.screenFilesSize = screenFilesSize;
    }

    public void setHorizontalDock(String horizontalDock) {
        this.horizontalDock = horizontalDock;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public void setMsgChecksum(String msgChecksum) {
        this.msgChecksum = msgChecksum;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public void setMyDesc(GiftDesc myDesc) {
        this.myDesc = myDesc;
    }

    public void setNoble(boolean noble) {
        this.noble = noble;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public void setPkExScore(String pkExScore) {
        this.pkExScore = pkExScore;
    }

    public void setRandomGifts(ArrayList<Long> groupGifts) {
        this.groupGifts = groupGifts;
    }

    @Override
    public void setReady(boolean isReady) {
        this.isReady = isReady;
    }

    public void setScaleBy(String scaleBy) {
        this.scaleBy = scaleBy;
    }

    public void setScreenChecksum(String screenChecksum) {
        this.screenChecksum = screenChecksum;
    }

    public void setScreenUrl(String screenUrl) {
        this.screenUrl = screenUrl;
    }

    public void setShowChecksum(String showChecksum) {
        this.showChecksum = showChecksum;
    }

    public void setShowGlobalTips(boolean showGlobalTips) {
        this.showGlobalTips = showGlobalTips;
    }

    public void setShowPreviewChecksum(String showPreviewChecksum) {
        this.showPreviewChecksum = showPreviewChecksum;
    }

    public void setShowPreviewUrl(String showPreviewUrl) {
        this.showPreviewUrl = showPreviewUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setVerticalDock(String verticalDock) {
        this.verticalDock = verticalDock;
    }

    public void setWithAudio(boolean withAudio) {
        this.withAudio = withAudio;
    }

    //只支持 en / ja-jp / zh-cn / zh-tw，其余回退为 en
    private String getLanguage() {
        // The tag returned here is also the value matched against the LANG columns and against the
        // cached description and banner languages.
        String lang = LocaleUtils.getSupportedLocaleTag();
        switch (lang) {
            case "en":
            case "ja-jp":
            case "zh-cn":
            case "zh-tw":
                return lang;
            default:
                return "en";
        }
    }

    @Override
    public String toString() {
        // Calls getTitle, which never queries, so toString does no database access and shows an
        // empty title until the description is cached.
        return "GiftItem{" +
                "id=" + id +
                ",title=" + getTitle() +
                '}';
    }
}
