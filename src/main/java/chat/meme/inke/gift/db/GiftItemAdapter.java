/*
 * Maps GiftItem objects to and from the `GiftItem` SQLite table through DBFlow's ModelAdapter
 * contract, with `id` as the single key. Write paths turn the model's 50 persisted fields into
 * statement parameters or ContentValues, always in the column order of the INSERT, UPDATE and
 * CREATE texts, so those texts and the bind methods must change together. Reads fill a model from
 * a cursor row and then ask it to prepare its related data. Insert, save and update first run the
 * parent operation and then cascade the same operation to the model's related lists; delete
 * cascades to two of them and clears them afterwards. Each operation comes in a plain form and a
 * form that takes a DatabaseWrapper, which it also hands to every child call.
 */
package chat.meme.inke.gift.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Iterator;
import java.util.List;

/**
 * Adapter for one table: every column name, binding position and SQL text for GiftItem lives here,
 * and nothing is computed at runtime beyond copying field values. The class is final, and so is
 * every method, so the column mapping cannot be changed by subclassing; a schema change means
 * editing the constants, the bind methods, loadFromCursor and the SQL strings in step.
 */
public final class GiftItemAdapter extends ModelAdapter<GiftItem> {
    /**
     * Typed column handles. ID is the one used here, to build the key condition in
     * getPrimaryConditionClause. Each string must match a column name in getCreationQuery()
     * exactly, including the mixed camelCase and snake_case spellings.
     */
    public static final Property<Long> ID = new Property<>(GiftItem.class, "id");
    public static final Property<Long> VERSION = new Property<>(GiftItem.class, "version");
    public static final Property<String> CURRENCY = new Property<>(GiftItem.class, "currency");
    public static final Property<Long> PRICE = new Property<>(GiftItem.class, "price");
    public static final Property<Integer> EXP = new Property<>(GiftItem.class, "exp");
    public static final Property<String> TYPE = new Property<>(GiftItem.class, "type");
    public static final Property<Long> LEVEL = new Property<>(GiftItem.class, "level");
    public static final Property<String> BADGE_COLOR = new Property<>(GiftItem.class, "badgeColor");
    public static final Property<Boolean> IS_CRIT = new Property<>(GiftItem.class, "isCrit");
    public static final Property<Boolean> COMBO = new Property<>(GiftItem.class, "combo");
    public static final Property<Integer> COMBO_SURPRISE_EFFECT = new Property<>(GiftItem.class, "combo_surprise_effect");
    public static final Property<String> COMBO_SURPRISE_TYPE = new Property<>(GiftItem.class, "combo_surprise_type");
    public static final Property<Integer> COMBO_SURPRISE_FROM = new Property<>(GiftItem.class, "combo_surprise_from");
    public static final Property<String> COMBO_SURPRISE = new Property<>(GiftItem.class, "combo_surprise");
    public static final Property<Integer> COMBO_SURPRISE_PROBABILITY = new Property<>(GiftItem.class, "combo_surprise_probability");
    public static final Property<Boolean> SHOW_GLOBAL_TIPS = new Property<>(GiftItem.class, "showGlobalTips");
    public static final Property<Boolean> ONSCREEN = new Property<>(GiftItem.class, "onscreen");
    public static final Property<Integer> HIGHLIGHT_FRAME = new Property<>(GiftItem.class, "highlightFrame");
    public static final Property<String> HORIZONTAL_DOCK = new Property<>(GiftItem.class, "horizontalDock");
    public static final Property<String> VERTICAL_DOCK = new Property<>(GiftItem.class, "verticalDock");
    public static final Property<String> SCALE_BY = new Property<>(GiftItem.class, "scaleBy");
    public static final Property<Long> FILES_SIZE = new Property<>(GiftItem.class, "filesSize");
    public static final Property<Long> SCREEN_FILES_SIZE = new Property<>(GiftItem.class, "screenFilesSize");
    public static final Property<Long> BASE_FILES_SIZE = new Property<>(GiftItem.class, "baseFilesSize");
    public static final Property<Integer> DURATION = new Property<>(GiftItem.class, "duration");
    public static final Property<Boolean> BATCH = new Property<>(GiftItem.class, "batch");
    public static final Property<String> BANNER_URL = new Property<>(GiftItem.class, "bannerUrl");
    public static final Property<Boolean> NOBLE = new Property<>(GiftItem.class, "noble");
    public static final Property<Integer> NOBLE_LEVEL = new Property<>(GiftItem.class, "nobleLevel");
    public static final Property<String> MSG_URL = new Property<>(GiftItem.class, "msgUrl");
    public static final Property<String> MSG_CHECKSUM = new Property<>(GiftItem.class, "msgChecksum");
    public static final Property<String> SHOW_URL = new Property<>(GiftItem.class, "showUrl");
    public static final Property<String> SHOW_CHECKSUM = new Property<>(GiftItem.class, "showChecksum");
    public static final Property<String> SHOW_PREVIEW_URL = new Property<>(GiftItem.class, "showPreviewUrl");
    public static final Property<String> SHOW_PREVIEW_CHECKSUM = new Property<>(GiftItem.class, "showPreviewChecksum");
    public static final Property<String> FRAGMENT_IMG = new Property<>(GiftItem.class, "fragmentImg");
    public static final Property<String> FRAGMENT_IMG_CHECKSUM = new Property<>(GiftItem.class, "fragmentImgChecksum");
    public static final Property<String> FRAGMENT_SMALL_IMG = new Property<>(GiftItem.class, "fragmentSmallImg");
    public static final Property<String> FRAGMENT_SMALL_IMG_CHECKSUM = new Property<>(GiftItem.class, "fragmentSmallImgChecksum");
    public static final Property<String> SCREEN_URL = new Property<>(GiftItem.class, "screenUrl");
    public static final Property<String> SCREEN_CHECKSUM = new Property<>(GiftItem.class, "screenChecksum");
    public static final Property<String> COMBO_SURPRISE_URL = new Property<>(GiftItem.class, "comboSurpriseUrl");
    public static final Property<String> LOW_SCREEN_URL = new Property<>(GiftItem.class, "lowScreenUrl");
    /**
     * DAY_NUMBER and INIT_NUMBER name the `day_number` and `init_number` columns, which the bind
     * and load methods fill from and into the model fields freeDayNum and freeGiftCount. Field and
     * column names differ here, so renaming either side needs the strings updated by hand.
     */
    public static final Property<Integer> DAY_NUMBER = new Property<>(GiftItem.class, "day_number");
    public static final Property<Integer> INIT_NUMBER = new Property<>(GiftItem.class, "init_number");
    public static final Property<String> LIMIT_TIMES = new Property<>(GiftItem.class, "limit_times");
    public static final Property<Boolean> WITH_AUDIO = new Property<>(GiftItem.class, "withAudio");
    public static final Property<String> AUDIO_URL = new Property<>(GiftItem.class, "audioUrl");
    public static final Property<String> FACE_URL = new Property<>(GiftItem.class, "faceUrl");
    public static final Property<String> PK_EX_SCORE = new Property<>(GiftItem.class, "pkExScore");

    /**
     * The database definition is passed straight to ModelAdapter, which ties this adapter and its
     * statements to that database.
     */
    public GiftItemAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, GiftItem model) {
        // This binds the one placeholder of the DELETE text from getDeleteStatementQuery(), so the index stays 1 with no
        // offset.
        databaseStatement.bindLong(1, model.id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, GiftItem model, int offset) {
        // Positions offset+1 to offset+50 follow the column list of the INSERT text in getInsertStatementQuery(). With
        // offset 0, id goes to parameter 1 and pkExScore to parameter 50. This order must stay in
        // step with getInsertStatementQuery(), bindToUpdateStatement and bindToInsertValues.
        databaseStatement.bindLong(offset + 1, model.id);
        databaseStatement.bindLong(offset + 2, model.version);
        databaseStatement.bindStringOrNull(offset + 3, model.currency);
        databaseStatement.bindLong(offset + 4, model.price);
        databaseStatement.bindLong(offset + 5, model.exp);
        databaseStatement.bindStringOrNull(offset + 6, model.type);
        databaseStatement.bindLong(offset + 7, model.level);
        databaseStatement.bindStringOrNull(offset + 8, model.badgeColor);
        // Booleans are stored as INTEGER 1 or 0, matching the INTEGER column types in getCreationQuery(). When
        // the row is read back, a NULL or absent column becomes false.
        databaseStatement.bindLong(offset + 9, model.isCrit ? 1L : 0L);
        databaseStatement.bindLong(offset + 10, model.combo ? 1L : 0L);
        databaseStatement.bindLong(offset + 11, model.comboSurpriseEffect);
        databaseStatement.bindStringOrNull(offset + 12, model.comboSurpriseType);
        databaseStatement.bindLong(offset + 13, model.comboSurpriseFrom);
        databaseStatement.bindStringOrNull(offset + 14, model.comboSurprise);
        databaseStatement.bindLong(offset + 15, model.comboSurpriseProbability);
        databaseStatement.bindLong(offset + 16, model.showGlobalTips ? 1L : 0L);
        databaseStatement.bindLong(offset + 17, model.onscreen ? 1L : 0L);
        databaseStatement.bindLong(offset + 18, model.highlightFrame);
        databaseStatement.bindStringOrNull(offset + 19, model.horizontalDock);
        databaseStatement.bindStringOrNull(offset + 20, model.verticalDock);
        databaseStatement.bindStringOrNull(offset + 21, model.scaleBy);
        databaseStatement.bindLong(offset + 22, model.filesSize);
        databaseStatement.bindLong(offset + 23, model.screenFilesSize);
        databaseStatement.bindLong(offset + 24, model.baseFilesSize);
        databaseStatement.bindLong(offset + 25, model.duration);
        databaseStatement.bindLong(offset + 26, model.batch ? 1L : 0L);
        databaseStatement.bindStringOrNull(offset + 27, model.bannerUrl);
        databaseStatement.bindLong(offset + 28, model.noble ? 1L : 0L);
        databaseStatement.bindLong(offset + 29, model.nobleLevel);
        databaseStatement.bindStringOrNull(offset + 30, model.msgUrl);
        databaseStatement.bindStringOrNull(offset + 31, model.msgChecksum);
        databaseStatement.bindStringOrNull(offset + 32, model.showUrl);
        databaseStatement.bindStringOrNull(offset + 33, model.showChecksum);
        databaseStatement.bindStringOrNull(offset + 34, model.showPreviewUrl);
        databaseStatement.bindStringOrNull(offset + 35, model.showPreviewChecksum);
        databaseStatement.bindStringOrNull(offset + 36, model.fragmentImg);
        databaseStatement.bindStringOrNull(offset + 37, model.fragmentImgChecksum);
        databaseStatement.bindStringOrNull(offset + 38, model.fragmentSmallImg);
        databaseStatement.bindStringOrNull(offset + 39, model.fragmentSmallImgChecksum);
        databaseStatement.bindStringOrNull(offset + 40, model.screenUrl);
        databaseStatement.bindStringOrNull(offset + 41, model.screenChecksum);
        databaseStatement.bindStringOrNull(offset + 42, model.comboSurpriseUrl);
        databaseStatement.bindStringOrNull(offset + 43, model.lowScreenUrl);
        // The column `day_number` takes freeDayNum and `init_number` takes freeGiftCount. These
        // are the only two fields whose names differ from their column names, and each of the
        // three write paths and loadFromCursor repeat this pairing.
        databaseStatement.bindLong(offset + 44, model.freeDayNum);
        databaseStatement.bindLong(offset + 45, model.freeGiftCount);
        databaseStatement.bindStringOrNull(offset + 46, model.limitTimes);
        databaseStatement.bindLong(offset + 47, model.withAudio ? 1L : 0L);
        databaseStatement.bindStringOrNull(offset + 48, model.audioUrl);
        databaseStatement.bindStringOrNull(offset + 49, model.faceUrl);
        // pkExScore is the 50th and last column, matching the fifty ? marks in the VALUES list.
        // With offset 50, id goes to parameter 51, isCrit to 59 and pkExScore to 100.
        databaseStatement.bindStringOrNull(offset + 50, model.pkExScore);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, GiftItem model) {
        // Writes the same 50 columns as bindToInsertStatement, keyed by their backtick-quoted
        // names rather than by position. Numbers are boxed as Long or Integer to match the put
        // overloads of ContentValues. A null String field is stored as a null value, which becomes
        // SQL NULL.
        contentValues.put("`id`", Long.valueOf(model.id));
        contentValues.put("`version`", Long.valueOf(model.version));
        contentValues.put("`currency`", model.currency);
        contentValues.put("`price`", Long.valueOf(model.price));
        contentValues.put("`exp`", Integer.valueOf(model.exp));
        contentValues.put("`type`", model.type);
        contentValues.put("`level`", Long.valueOf(model.level));
        contentValues.put("`badgeColor`", model.badgeColor);
        // Booleans go in as Integer 1 or 0 here too, so a row written through ContentValues reads
        // back the same way as one written by a bound statement: true is stored as 1, false as 0.
        contentValues.put("`isCrit`", Integer.valueOf(model.isCrit ? 1 : 0));
        contentValues.put("`combo`", Integer.valueOf(model.combo ? 1 : 0));
        contentValues.put("`combo_surprise_effect`", Integer.valueOf(model.comboSurpriseEffect));
        contentValues.put("`combo_surprise_type`", model.comboSurpriseType);
        contentValues.put("`combo_surprise_from`", Integer.valueOf(model.comboSurpriseFrom));
        contentValues.put("`combo_surprise`", model.comboSurprise);
        contentValues.put("`combo_surprise_probability`", Integer.valueOf(model.comboSurpriseProbability));
        contentValues.put("`showGlobalTips`", Integer.valueOf(model.showGlobalTips ? 1 : 0));
        contentValues.put("`onscreen`", Integer.valueOf(model.onscreen ? 1 : 0));
        contentValues.put("`highlightFrame`", Integer.valueOf(model.highlightFrame));
        contentValues.put("`horizontalDock`", model.horizontalDock);
        contentValues.put("`verticalDock`", model.verticalDock);
        contentValues.put("`scaleBy`", model.scaleBy);
        contentValues.put("`filesSize`", Long.valueOf(model.filesSize));
        contentValues.put("`screenFilesSize`", Long.valueOf(model.screenFilesSize));
        contentValues.put("`baseFilesSize`", Long.valueOf(model.baseFilesSize));
        contentValues.put("`duration`", Integer.valueOf(model.duration));
        contentValues.put("`batch`", Integer.valueOf(model.batch ? 1 : 0));
        contentValues.put("`bannerUrl`", model.bannerUrl);
        contentValues.put("`noble`", Integer.valueOf(model.noble ? 1 : 0));
        contentValues.put("`nobleLevel`", Integer.valueOf(model.nobleLevel));
        contentValues.put("`msgUrl`", model.msgUrl);
        contentValues.put("`msgChecksum`", model.msgChecksum);
        contentValues.put("`showUrl`", model.showUrl);
        contentValues.put("`showChecksum`", model.showChecksum);
        contentValues.put("`showPreviewUrl`", model.showPreviewUrl);
        contentValues.put("`showPreviewChecksum`", model.showPreviewChecksum);
        contentValues.put("`fragmentImg`", model.fragmentImg);
        contentValues.put("`fragmentImgChecksum`", model.fragmentImgChecksum);
        contentValues.put("`fragmentSmallImg`", model.fragmentSmallImg);
        contentValues.put("`fragmentSmallImgChecksum`", model.fragmentSmallImgChecksum);
        contentValues.put("`screenUrl`", model.screenUrl);
        contentValues.put("`screenChecksum`", model.screenChecksum);
        contentValues.put("`comboSurpriseUrl`", model.comboSurpriseUrl);
        contentValues.put("`lowScreenUrl`", model.lowScreenUrl);
        // The key is the column name `day_number` and the value comes from freeDayNum; the next
        // entry pairs `init_number` with freeGiftCount.
        contentValues.put("`day_number`", Integer.valueOf(model.freeDayNum));
        contentValues.put("`init_number`", Integer.valueOf(model.freeGiftCount));
        contentValues.put("`limit_times`", model.limitTimes);
        contentValues.put("`withAudio`", Integer.valueOf(model.withAudio ? 1 : 0));
        contentValues.put("`audioUrl`", model.audioUrl);
        contentValues.put("`faceUrl`", model.faceUrl);
        contentValues.put("`pkExScore`", model.pkExScore);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, GiftItem model) {
        // Parameters 1 to 50 follow the SET list in getUpdateStatementQuery() one for one. Adding, removing or
        // reordering a column means changing this method, getUpdateStatementQuery() and the final WHERE index together.
        databaseStatement.bindLong(1, model.id);
        databaseStatement.bindLong(2, model.version);
        databaseStatement.bindStringOrNull(3, model.currency);
        databaseStatement.bindLong(4, model.price);
        databaseStatement.bindLong(5, model.exp);
        databaseStatement.bindStringOrNull(6, model.type);
        databaseStatement.bindLong(7, model.level);
        databaseStatement.bindStringOrNull(8, model.badgeColor);
        databaseStatement.bindLong(9, model.isCrit ? 1L : 0L);
        databaseStatement.bindLong(10, model.combo ? 1L : 0L);
        databaseStatement.bindLong(11, model.comboSurpriseEffect);
        databaseStatement.bindStringOrNull(12, model.comboSurpriseType);
        databaseStatement.bindLong(13, model.comboSurpriseFrom);
        databaseStatement.bindStringOrNull(14, model.comboSurprise);
        databaseStatement.bindLong(15, model.comboSurpriseProbability);
        databaseStatement.bindLong(16, model.showGlobalTips ? 1L : 0L);
        databaseStatement.bindLong(17, model.onscreen ? 1L : 0L);
        databaseStatement.bindLong(18, model.highlightFrame);
        databaseStatement.bindStringOrNull(19, model.horizontalDock);
        databaseStatement.bindStringOrNull(20, model.verticalDock);
        databaseStatement.bindStringOrNull(21, model.scaleBy);
        databaseStatement.bindLong(22, model.filesSize);
        databaseStatement.bindLong(23, model.screenFilesSize);
        databaseStatement.bindLong(24, model.baseFilesSize);
        databaseStatement.bindLong(25, model.duration);
        databaseStatement.bindLong(26, model.batch ? 1L : 0L);
        databaseStatement.bindStringOrNull(27, model.bannerUrl);
        databaseStatement.bindLong(28, model.noble ? 1L : 0L);
        databaseStatement.bindLong(29, model.nobleLevel);
        databaseStatement.bindStringOrNull(30, model.msgUrl);
        databaseStatement.bindStringOrNull(31, model.msgChecksum);
        databaseStatement.bindStringOrNull(32, model.showUrl);
        databaseStatement.bindStringOrNull(33, model.showChecksum);
        databaseStatement.bindStringOrNull(34, model.showPreviewUrl);
        databaseStatement.bindStringOrNull(35, model.showPreviewChecksum);
        databaseStatement.bindStringOrNull(36, model.fragmentImg);
        databaseStatement.bindStringOrNull(37, model.fragmentImgChecksum);
        databaseStatement.bindStringOrNull(38, model.fragmentSmallImg);
        databaseStatement.bindStringOrNull(39, model.fragmentSmallImgChecksum);
        databaseStatement.bindStringOrNull(40, model.screenUrl);
        databaseStatement.bindStringOrNull(41, model.screenChecksum);
        databaseStatement.bindStringOrNull(42, model.comboSurpriseUrl);
        databaseStatement.bindStringOrNull(43, model.lowScreenUrl);
        // Same field-to-column pairing as the insert binding: freeDayNum fills the `day_number`
        // slot and freeGiftCount fills `init_number`.
        databaseStatement.bindLong(44, model.freeDayNum);
        databaseStatement.bindLong(45, model.freeGiftCount);
        databaseStatement.bindStringOrNull(46, model.limitTimes);
        databaseStatement.bindLong(47, model.withAudio ? 1L : 0L);
        databaseStatement.bindStringOrNull(48, model.audioUrl);
        databaseStatement.bindStringOrNull(49, model.faceUrl);
        databaseStatement.bindStringOrNull(50, model.pkExScore);
        // The 51st parameter is the `id` in the WHERE clause of the UPDATE text from getUpdateStatementQuery(). It takes
        // the same id as parameter 1, so the row is matched by its current key and the key is
        // written back unchanged.
        databaseStatement.bindLong(51, model.id);
    }

    @Override
    public final boolean delete(GiftItem model) {
        // The parent row is deleted first through ModelAdapter. Its boolean is the value this
        // method returns; the results of the child deletes below are not checked or combined into
        // it.
        boolean delete = super.delete(model);
        // Only the RandomGiftTable entries from getGroupGiftsToUpdate() and the FightRes entries
        // from getFightResForSave() are deleted with the item. The desc, level and banner lists
        // are not touched by delete. A null list skips its loop, while an empty list simply runs
        // no iterations.
        if (model.getGroupGiftsToUpdate() != null) {
            Iterator<RandomGiftTable> groupGiftIterator = model.getGroupGiftsToUpdate().iterator();
            while (groupGiftIterator.hasNext()) {
                groupGiftIterator.next().delete();
            }
        }
        // setRandomGifts(null) and the later fightRes assignment run whether or not a list was
        // found, so after delete the model no longer refers to those related objects.
        model.setRandomGifts(null);
        if (model.getFightResForSave() != null) {
            Iterator<FightRes> fightResIterator = model.getFightResForSave().iterator();
            while (fightResIterator.hasNext()) {
                fightResIterator.next().delete();
            }
        }
        // Clears the fightRes field directly instead of through a setter, after its entries have
        // been deleted.
        model.fightRes = null;
        // Returns only the parent delete result; a true here says nothing about whether each child
        // delete succeeded.
        return delete;
    }

    @Override
    public final boolean delete(GiftItem model, DatabaseWrapper wrapper) {
        // Same steps as delete(GiftItem), but the wrapper is passed to super and to every child
        // delete, so parent and children run on the same database connection the caller supplied.
        boolean delete = super.delete(model, wrapper);
        if (model.getGroupGiftsToUpdate() != null) {
            Iterator<RandomGiftTable> groupGiftIterator = model.getGroupGiftsToUpdate().iterator();
            while (groupGiftIterator.hasNext()) {
                groupGiftIterator.next().delete(wrapper);
            }
        }
        model.setRandomGifts(null);
        if (model.getFightResForSave() != null) {
            Iterator<FightRes> fightResIterator = model.getFightResForSave().iterator();
            while (fightResIterator.hasNext()) {
                fightResIterator.next().delete(wrapper);
            }
        }
        model.fightRes = null;
        return delete;
    }

    // Whether a row with this item's primary key exists.
    @Override
    public final boolean exists(GiftItem model, DatabaseWrapper wrapper) {
        // Runs a SELECT COUNT over `GiftItem` filtered by the key condition from
        // getPrimaryConditionClause, using the given wrapper.
        return SQLite.selectCountOf().from(GiftItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    // Primary key condition: `id` equals the item's id.
    @Override
    public final OperatorGroup getPrimaryConditionClause(GiftItem model) {
        // The group holds a single `id` = model.id condition. For an item with id 7 the condition
        // is `id`=7, the same test used by the DELETE and UPDATE texts.
        OperatorGroup group = OperatorGroup.clause();
        group.and(ID.eq(Long.valueOf(model.id)));
        return group;
    }

    @Override
    public final long insert(GiftItem model) {
        // Inserts the parent row first, then each child collection in a fixed order: descs, group
        // gifts, levels, banners, fight results. The returned value comes from super.insert alone;
        // child insert results are ignored.
        long insert = super.insert(model);
        // Each getter is checked for null before iterating; a null collection is skipped, so an
        // item with no related data inserts just its own row.
        if (model.getDescList() != null) {
            Iterator<GiftDesc> descIterator = model.getDescList().iterator();
            while (descIterator.hasNext()) {
                descIterator.next().insert();
            }
        }
        if (model.getGroupGiftsToUpdate() != null) {
            Iterator<RandomGiftTable> groupGiftIterator = model.getGroupGiftsToUpdate().iterator();
            while (groupGiftIterator.hasNext()) {
                groupGiftIterator.next().insert();
            }
        }
        // The level and banner lists are read once into locals, so the null check and the
        // iteration use the same list reference even if the getter builds a new list per call.
        List<GiftLevel> levels = model.getLevelList();
        if (levels != null) {
            Iterator<GiftLevel> levelIterator = levels.iterator();
            while (levelIterator.hasNext()) {
                levelIterator.next().insert();
            }
        }
        List<GiftBanner> banners = model.getBannerList();
        if (banners != null) {
            Iterator<GiftBanner> bannerIterator = banners.iterator();
            while (bannerIterator.hasNext()) {
                bannerIterator.next().insert();
            }
        }
        // Fight results are taken from getFightResForSave(), the same source delete uses, rather
        // than from the fightRes field directly.
        if (model.getFightResForSave() != null) {
            Iterator<FightRes> fightResIterator = model.getFightResForSave().iterator();
            while (fightResIterator.hasNext()) {
                fightResIterator.next().insert();
            }
        }
        // Returns the parent insert result only.
        return insert;
    }

    @Override
    public final long insert(GiftItem model, DatabaseWrapper wrapper) {
        // Same order and steps as insert(GiftItem), but the wrapper goes to super and to each
        // child insert, so all rows are written through the caller's connection.
        long insert = super.insert(model, wrapper);
        if (model.getDescList() != null) {
            Iterator<GiftDesc> descIterator = model.getDescList().iterator();
            while (descIterator.hasNext()) {
                descIterator.next().insert(wrapper);
            }
        }
        if (model.getGroupGiftsToUpdate() != null) {
            Iterator<RandomGiftTable> groupGiftIterator = model.getGroupGiftsToUpdate().iterator();
            while (groupGiftIterator.hasNext()) {
                groupGiftIterator.next().insert(wrapper);
            }
        }
        List<GiftLevel> levels = model.getLevelList();
        if (levels != null) {
            Iterator<GiftLevel> levelIterator = levels.iterator();
            while (levelIterator.hasNext()) {
                levelIterator.next().insert(wrapper);
            }
        }
        List<GiftBanner> banners = model.getBannerList();
        if (banners != null) {
            Iterator<GiftBanner> bannerIterator = banners.iterator();
            while (bannerIterator.hasNext()) {
                bannerIterator.next().insert(wrapper);
            }
        }
        if (model.getFightResForSave() != null) {
            Iterator<FightRes> fightResIterator = model.getFightResForSave().iterator();
            while (fightResIterator.hasNext()) {
                fightResIterator.next().insert(wrapper);
            }
        }
        return insert;
    }

    // Fills the item from the current cursor row, then prepares its related data.
    @Override
    public final void loadFromCursor(FlowCursor cursor, GiftItem model) {
        // Numeric fields use getLongOrDefault or getIntOrDefault, so a NULL or absent column reads
        // as 0. String fields use getStringOrDefault, so a NULL or absent column reads as null.
        model.id = cursor.getLongOrDefault("id");
        model.version = cursor.getLongOrDefault("version");
        model.currency = cursor.getStringOrDefault("currency");
        model.price = cursor.getLongOrDefault("price");
        model.exp = cursor.getIntOrDefault("exp");
        model.type = cursor.getStringOrDefault("type");
        model.level = cursor.getLongOrDefault("level");
        model.badgeColor = cursor.getStringOrDefault("badgeColor");
        // Booleans are read with an explicit index check: getColumnIndex returns -1 when the
        // cursor has no such column, and isNull catches a stored NULL. Both cases set false, so a
        // projection that omits the column still yields a defined value. The same pattern repeats
        // for combo, showGlobalTips, onscreen, batch, noble and withAudio.
        int isCritIndex = cursor.getColumnIndex("isCrit");
        if (isCritIndex != -1 && !cursor.isNull(isCritIndex)) {
            model.isCrit = cursor.getBoolean(isCritIndex);
        } else {
            model.isCrit = false;
        }
        int comboIndex = cursor.getColumnIndex("combo");
        if (comboIndex != -1 && !cursor.isNull(comboIndex)) {
            model.combo = cursor.getBoolean(comboIndex);
        } else {
            model.combo = false;
        }
        // Integer column read with the default; a NULL value here gives 0 rather than failing.
        model.comboSurpriseEffect = cursor.getIntOrDefault("combo_surprise_effect");
        model.comboSurpriseType = cursor.getStringOrDefault("combo_surprise_type");
        model.comboSurpriseFrom = cursor.getIntOrDefault("combo_surprise_from");
        model.comboSurprise = cursor.getStringOrDefault("combo_surprise");
        model.comboSurpriseProbability = cursor.getIntOrDefault("combo_surprise_probability");
        int showGlobalTipsIndex = cursor.getColumnIndex("showGlobalTips");
        if (showGlobalTipsIndex != -1 && !cursor.isNull(showGlobalTipsIndex)) {
            model.showGlobalTips = cursor.getBoolean(showGlobalTipsIndex);
        } else {
            model.showGlobalTips = false;
        }
        int onscreenIndex = cursor.getColumnIndex("onscreen");
        if (onscreenIndex != -1 && !cursor.isNull(onscreenIndex)) {
            model.onscreen = cursor.getBoolean(onscreenIndex);
        } else {
            model.onscreen = false;
        }
        model.highlightFrame = cursor.getIntOrDefault("highlightFrame");
        model.horizontalDock = cursor.getStringOrDefault("horizontalDock");
        model.verticalDock = cursor.getStringOrDefault("verticalDock");
        model.scaleBy = cursor.getStringOrDefault("scaleBy");
        model.filesSize = cursor.getLongOrDefault("filesSize");
        model.screenFilesSize = cursor.getLongOrDefault("screenFilesSize");
        model.baseFilesSize = cursor.getLongOrDefault("baseFilesSize");
        model.duration = cursor.getIntOrDefault("duration");
        int batchIndex = cursor.getColumnIndex("batch");
        if (batchIndex != -1 && !cursor.isNull(batchIndex)) {
            model.batch = cursor.getBoolean(batchIndex);
        } else {
            model.batch = false;
        }
        model.bannerUrl = cursor.getStringOrDefault("bannerUrl");
        int nobleIndex = cursor.getColumnIndex("noble");
        if (nobleIndex != -1 && !cursor.isNull(nobleIndex)) {
            model.noble = cursor.getBoolean(nobleIndex);
        } else {
            model.noble = false;
        }
        model.nobleLevel = cursor.getIntOrDefault("nobleLevel");
        model.msgUrl = cursor.getStringOrDefault("msgUrl");
        model.msgChecksum = cursor.getStringOrDefault("msgChecksum");
        model.showUrl = cursor.getStringOrDefault("showUrl");
        model.showChecksum = cursor.getStringOrDefault("showChecksum");
        model.showPreviewUrl = cursor.getStringOrDefault("showPreviewUrl");
        model.showPreviewChecksum = cursor.getStringOrDefault("showPreviewChecksum");
        model.fragmentImg = cursor.getStringOrDefault("fragmentImg");
        model.fragmentImgChecksum = cursor.getStringOrDefault("fragmentImgChecksum");
        model.fragmentSmallImg = cursor.getStringOrDefault("fragmentSmallImg");
        model.fragmentSmallImgChecksum = cursor.getStringOrDefault("fragmentSmallImgChecksum");
        model.screenUrl = cursor.getStringOrDefault("screenUrl");
        model.screenChecksum = cursor.getStringOrDefault("screenChecksum");
        model.comboSurpriseUrl = cursor.getStringOrDefault("comboSurpriseUrl");
        model.lowScreenUrl = cursor.getStringOrDefault("lowScreenUrl");
        // Reads the `day_number` column into freeDayNum and `init_number` into freeGiftCount, the
        // reverse of the pairing used when writing.
        model.freeDayNum = cursor.getIntOrDefault("day_number");
        model.freeGiftCount = cursor.getIntOrDefault("init_number");
        model.limitTimes = cursor.getStringOrDefault("limit_times");
        int withAudioIndex = cursor.getColumnIndex("withAudio");
        if (withAudioIndex != -1 && !cursor.isNull(withAudioIndex)) {
            model.withAudio = cursor.getBoolean(withAudioIndex);
        } else {
            model.withAudio = false;
        }
        model.audioUrl = cursor.getStringOrDefault("audioUrl");
        model.faceUrl = cursor.getStringOrDefault("faceUrl");
        model.pkExScore = cursor.getStringOrDefault("pkExScore");
        // These five calls run only after every column has been copied into the model, so by then
        // id and the other fields hold the row's values. They are called on every load, once per
        // row read.
        model.getSingleDesc();
        model.getGroupGifts();
        model.prepareLevelInfo();
        model.prepareSingleBanner();
        model.prepareFightRes();
    }

    @Override
    public final GiftItem newInstance() {
        // Creates the empty GiftItem that loadFromCursor then fills; the no-argument constructor
        // is all this adapter needs from the model class.
        return new GiftItem();
    }

    @Override
    public final boolean save(GiftItem model) {
        // Saves the parent row through ModelAdapter first, then saves each child collection in the
        // same order as insert. Because every child uses save, each one is written whether or not
        // it already has a row.
        boolean save = super.save(model);
        if (model.getDescList() != null) {
            Iterator<GiftDesc> descIterator = model.getDescList().iterator();
            while (descIterator.hasNext()) {
                descIterator.next().save();
            }
        }
        if (model.getGroupGiftsToUpdate() != null) {
            Iterator<RandomGiftTable> groupGiftIterator = model.getGroupGiftsToUpdate().iterator();
            while (groupGiftIterator.hasNext()) {
                groupGiftIterator.next().save();
            }
        }
        List<GiftLevel> levels = model.getLevelList();
        if (levels != null) {
            Iterator<GiftLevel> levelIterator = levels.iterator();
            while (levelIterator.hasNext()) {
                levelIterator.next().save();
            }
        }
        List<GiftBanner> banners = model.getBannerList();
        if (banners != null) {
            Iterator<GiftBanner> bannerIterator = banners.iterator();
            while (bannerIterator.hasNext()) {
                bannerIterator.next().save();
            }
        }
        // Fight results are saved last, from the same getFightResForSave() list used by insert and
        // delete.
        if (model.getFightResForSave() != null) {
            Iterator<FightRes> fightResIterator = model.getFightResForSave().iterator();
            while (fightResIterator.hasNext()) {
                fightResIterator.next().save();
            }
        }
        // Returns the parent save result only; a failed child save does not change it.
        return save;
    }

    @Override
    public final boolean save(GiftItem model, DatabaseWrapper wrapper) {
        // Wrapper form of save: parent and every child are saved through the same wrapper, in the
        // same order as the plain form.
        boolean save = super.save(model, wrapper);
        if (model.getDescList() != null) {
            Iterator<GiftDesc> descIterator = model.getDescList().iterator();
            while (descIterator.hasNext()) {
                descIterator.next().save(wrapper);
            }
        }
        if (model.getGroupGiftsToUpdate() != null) {
            Iterator<RandomGiftTable> groupGiftIterator = model.getGroupGiftsToUpdate().iterator();
            while (groupGiftIterator.hasNext()) {
                groupGiftIterator.next().save(wrapper);
            }
        }
        List<GiftLevel> levels = model.getLevelList();
        if (levels != null) {
            Iterator<GiftLevel> levelIterator = levels.iterator();
            while (levelIterator.hasNext()) {
                levelIterator.next().save(wrapper);
            }
        }
        List<GiftBanner> banners = model.getBannerList();
        if (banners != null) {
            Iterator<GiftBanner> bannerIterator = banners.iterator();
            while (bannerIterator.hasNext()) {
                bannerIterator.next().save(wrapper);
            }
        }
        if (model.getFightResForSave() != null) {
            Iterator<FightRes> fightResIterator = model.getFightResForSave().iterator();
            while (fightResIterator.hasNext()) {
                fightResIterator.next().save(wrapper);
            }
        }
        return save;
    }

    @Override
    public final boolean update(GiftItem model) {
        // Updates the parent row first, then calls update on each child in the same order as
        // insert and save. The returned value comes only from super.update.
        boolean update = super.update(model);
        if (model.getDescList() != null) {
            Iterator<GiftDesc> descIterator = model.getDescList().iterator();
            while (descIterator.hasNext()) {
                descIterator.next().update();
            }
        }
        if (model.getGroupGiftsToUpdate() != null) {
            Iterator<RandomGiftTable> groupGiftIterator = model.getGroupGiftsToUpdate().iterator();
            while (groupGiftIterator.hasNext()) {
                groupGiftIterator.next().update();
            }
        }
        List<GiftLevel> levels = model.getLevelList();
        if (levels != null) {
            Iterator<GiftLevel> levelIterator = levels.iterator();
            while (levelIterator.hasNext()) {
                levelIterator.next().update();
            }
        }
        List<GiftBanner> banners = model.getBannerList();
        if (banners != null) {
            Iterator<GiftBanner> bannerIterator = banners.iterator();
            while (bannerIterator.hasNext()) {
                bannerIterator.next().update();
            }
        }
        if (model.getFightResForSave() != null) {
            Iterator<FightRes> fightResIterator = model.getFightResForSave().iterator();
            while (fightResIterator.hasNext()) {
                fightResIterator.next().update();
            }
        }
        return update;
    }

    @Override
    public final boolean update(GiftItem model, DatabaseWrapper wrapper) {
        // Wrapper form of update: the wrapper passed in is used for the parent update and for each
        // child update.
        boolean update = super.update(model, wrapper);
        if (model.getDescList() != null) {
            Iterator<GiftDesc> descIterator = model.getDescList().iterator();
            while (descIterator.hasNext()) {
                descIterator.next().update(wrapper);
            }
        }
        if (model.getGroupGiftsToUpdate() != null) {
            Iterator<RandomGiftTable> groupGiftIterator = model.getGroupGiftsToUpdate().iterator();
            while (groupGiftIterator.hasNext()) {
                groupGiftIterator.next().update(wrapper);
            }
        }
        List<GiftLevel> levels = model.getLevelList();
        if (levels != null) {
            Iterator<GiftLevel> levelIterator = levels.iterator();
            while (levelIterator.hasNext()) {
                levelIterator.next().update(wrapper);
            }
        }
        List<GiftBanner> banners = model.getBannerList();
        if (banners != null) {
            Iterator<GiftBanner> bannerIterator = banners.iterator();
            while (bannerIterator.hasNext()) {
                bannerIterator.next().update(wrapper);
            }
        }
        if (model.getFightResForSave() != null) {
            Iterator<FightRes> fightResIterator = model.getFightResForSave().iterator();
            while (fightResIterator.hasNext()) {
                fightResIterator.next().update(wrapper);
            }
        }
        return update;
    }

    @Override
    public final Class<GiftItem> getModelClass() {
        // Tells ModelAdapter which model type this adapter reads and writes.
        return GiftItem.class;
    }

    @Override
    public final String getDeleteStatementQuery() {
        // A single ? placeholder for the key, bound to model.id by bindToDeleteStatement.
        return "DELETE FROM `GiftItem` WHERE `id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Fifty ? marks in the SET list plus one in the WHERE clause give 51 parameters in all.
        // bindToUpdateStatement binds exactly these 51, with the first and the last both set to
        // model.id.
        return "UPDATE `GiftItem` SET `id`=?,`version`=?,`currency`=?,`price`=?,`exp`=?,`type`=?,`level`=?,`badgeColor`=?,`isCrit`=?,`combo`=?,`combo_surprise_effect`=?,`combo_surprise_type`=?,`combo_surprise_from`=?,`combo_surprise`=?,`combo_surprise_probability`=?,`showGlobalTips`=?,`onscreen`=?,`highlightFrame`=?,`horizontalDock`=?,`verticalDock`=?,`scaleBy`=?,`filesSize`=?,`screenFilesSize`=?,`baseFilesSize`=?,`duration`=?,`batch`=?,`bannerUrl`=?,`noble`=?,`nobleLevel`=?,`msgUrl`=?,`msgChecksum`=?,`showUrl`=?,`showChecksum`=?,`showPreviewUrl`=?,`showPreviewChecksum`=?,`fragmentImg`=?,`fragmentImgChecksum`=?,`fragmentSmallImg`=?,`fragmentSmallImgChecksum`=?,`screenUrl`=?,`screenChecksum`=?,`comboSurpriseUrl`=?,`lowScreenUrl`=?,`day_number`=?,`init_number`=?,`limit_times`=?,`withAudio`=?,`audioUrl`=?,`faceUrl`=?,`pkExScore`=? WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        // The name is returned already wrapped in backticks, matching how it appears in the SQL
        // texts below.
        return "`GiftItem`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // The column list and the fifty ? marks must stay equal in count and order to the bindings
        // in bindToInsertStatement; any mismatch shifts every later value into the wrong column.
        return "INSERT INTO `GiftItem`(`id`,`version`,`currency`,`price`,`exp`,`type`,`level`,`badgeColor`,`isCrit`,`combo`,`combo_surprise_effect`,`combo_surprise_type`,`combo_surprise_from`,`combo_surprise`,`combo_surprise_probability`,`showGlobalTips`,`onscreen`,`highlightFrame`,`horizontalDock`,`verticalDock`,`scaleBy`,`filesSize`,`screenFilesSize`,`baseFilesSize`,`duration`,`batch`,`bannerUrl`,`noble`,`nobleLevel`,`msgUrl`,`msgChecksum`,`showUrl`,`showChecksum`,`showPreviewUrl`,`showPreviewChecksum`,`fragmentImg`,`fragmentImgChecksum`,`fragmentSmallImg`,`fragmentSmallImgChecksum`,`screenUrl`,`screenChecksum`,`comboSurpriseUrl`,`lowScreenUrl`,`day_number`,`init_number`,`limit_times`,`withAudio`,`audioUrl`,`faceUrl`,`pkExScore`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Every Java long, int and boolean field maps to an INTEGER column and every String to TEXT.
     * No column has NOT NULL, so a null String field is stored as NULL and later reads back as
     * null.
     */
    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so a column added here also needs a
        // migration for databases created before it. `id` is the only key, and getDeleteStatementQuery(), getUpdateStatementQuery() and getPrimaryConditionClause()
        // all find rows by it.
        return "CREATE TABLE IF NOT EXISTS `GiftItem`(`id` INTEGER, `version` INTEGER, `currency` TEXT, `price` INTEGER, `exp` INTEGER, `type` TEXT, `level` INTEGER, `badgeColor` TEXT, `isCrit` INTEGER, `combo` INTEGER, `combo_surprise_effect` INTEGER, `combo_surprise_type` TEXT, `combo_surprise_from` INTEGER, `combo_surprise` TEXT, `combo_surprise_probability` INTEGER, `showGlobalTips` INTEGER, `onscreen` INTEGER, `highlightFrame` INTEGER, `horizontalDock` TEXT, `verticalDock` TEXT, `scaleBy` TEXT, `filesSize` INTEGER, `screenFilesSize` INTEGER, `baseFilesSize` INTEGER, `duration` INTEGER, `batch` INTEGER, `bannerUrl` TEXT, `noble` INTEGER, `nobleLevel` INTEGER, `msgUrl` TEXT, `msgChecksum` TEXT, `showUrl` TEXT, `showChecksum` TEXT, `showPreviewUrl` TEXT, `showPreviewChecksum` TEXT, `fragmentImg` TEXT, `fragmentImgChecksum` TEXT, `fragmentSmallImg` TEXT, `fragmentSmallImgChecksum` TEXT, `screenUrl` TEXT, `screenChecksum` TEXT, `comboSurpriseUrl` TEXT, `lowScreenUrl` TEXT, `day_number` INTEGER, `init_number` INTEGER, `limit_times` TEXT, `withAudio` INTEGER, `audioUrl` TEXT, `faceUrl` TEXT, `pkExScore` TEXT, PRIMARY KEY(`id`))";
    }
}
