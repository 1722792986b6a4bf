/*
 * Maps GiftDesc objects to the GiftDesc table, whose key is the pair id and lang, so one id can
 * hold a row per language. Besides the usual bind and load methods, it overrides save, update,
 * insert and delete so that each write of a GiftDesc is followed by the same write on its Batch
 * children. Writes use getBatchesToSave(); deletes use getBatches() and then clear the model's
 * batches field. The parent is always written first, and the returned value reflects only the
 * parent's write.
 */
package chat.meme.inke.gift.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class GiftDescTable extends ModelAdapter<GiftDesc> {

    public static final Property<Long> ID = new Property<Long>(GiftDesc.class, "id");

    public static final Property<Boolean> IS_BATCH = new Property<Boolean>(GiftDesc.class, "isBatch");

    public static final Property<String> LANG = new Property<String>(GiftDesc.class, "lang");

    public static final Property<String> TITLE = new Property<String>(GiftDesc.class, "title");

    public static final Property<String> ACTION = new Property<String>(GiftDesc.class, "action");

    public static final Property<String> GLOBAL_TIPS = new Property<String>(GiftDesc.class, "global_tips");

    public static final Property<String> FRAGMENT_NAME = new Property<String>(GiftDesc.class, "fragment_name");

    public static final Property<String> BADGE_TEXT = new Property<String>(GiftDesc.class, "badge_text");

    public static final Property<String> DESCRIPTION = new Property<String>(GiftDesc.class, "description");

    public static final Property<String> REMARK = new Property<String>(GiftDesc.class, "remark");

    public GiftDescTable(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseHolder) {
        super(databaseHolder);
    }

    /**
     * A null list skips the children; a failed batch save does not change the returned result, and
     * the loop has no transaction of its own.
     */
    @Override
    public final boolean save(GiftDesc model) {
        boolean result = super.save(model);
        if (model.getBatchesToSave() != null) {
            for (Batch batch : model.getBatchesToSave()) {
                batch.save();
            }
        }
        return result;
    }

    /**
     * Same cascade as save(GiftDesc), but every write runs on the given wrapper, so the parent and
     * its batches can share a caller's transaction.
     */
    @Override
    public final boolean save(GiftDesc model, DatabaseWrapper wrapper) {
        boolean result = super.save(model, wrapper);
        if (model.getBatchesToSave() != null) {
            for (Batch batch : model.getBatchesToSave()) {
                batch.save(wrapper);
            }
        }
        return result;
    }

    /**
     * Updates the parent by its id and lang, then updates each batch from getBatchesToSave();
     * batches not in that list are left as they are.
     */
    @Override
    public final boolean update(GiftDesc model) {
        boolean result = super.update(model);
        if (model.getBatchesToSave() != null) {
            for (Batch batch : model.getBatchesToSave()) {
                batch.update();
            }
        }
        return result;
    }

    @Override
    public final boolean update(GiftDesc model, DatabaseWrapper wrapper) {
        boolean result = super.update(model, wrapper);
        if (model.getBatchesToSave() != null) {
            for (Batch batch : model.getBatchesToSave()) {
                batch.update(wrapper);
            }
        }
        return result;
    }

    /**
     * Deletes the children taken from getBatches(), not getBatchesToSave(), so the rows removed
     * are those the getter returns; then it clears the field.
     */
    @Override
    public final boolean delete(GiftDesc model) {

        boolean result = super.delete(model);
        if (model.getBatches() != null) {
            for (Batch batch : model.getBatches()) {
                batch.delete();
            }
        }

        // Dropping the list means the model no longer holds references to the deleted batch
        // objects.
        model.batches = null;
        return result;
    }

    @Override
    public final boolean delete(GiftDesc model, DatabaseWrapper wrapper) {
        boolean result = super.delete(model, wrapper);
        if (model.getBatches() != null) {
            for (Batch batch : model.getBatches()) {
                batch.delete(wrapper);
            }
        }

        model.batches = null;
        return result;
    }

    /**
     * Returns the row id of the parent insert only; the batch inserts run afterwards and their
     * results are ignored.
     */
    @Override
    public final long insert(GiftDesc model) {
        final long rowId;
        rowId = super.insert(model);
        if (model.getBatchesToSave() != null) {
            for (Batch batch : model.getBatchesToSave()) {
                batch.insert();
            }
        }
        return rowId;
    }

    @Override
    public final long insert(GiftDesc model, DatabaseWrapper wrapper) {
        final long rowId;
        rowId = super.insert(model, wrapper);
        if (model.getBatchesToSave() != null) {
            for (Batch batch : model.getBatchesToSave()) {
                batch.insert(wrapper);
            }
        }
        return rowId;
    }

    @Override
    public final String getTableName() {
        return "`GiftDesc`";
    }

    /**
     * Both key columns are needed, because matching on id alone could hit the row for another
     * lang.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(GiftDesc model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(Long.valueOf(model.id)));
        clause.and(LANG.eq(model.lang));
        return clause;
    }

    /**
     * Binds ten values in the column order of getInsertStatementQuery(); isBatch is stored as 1 or
     * 0 because SQLite has no boolean type. start shifts every position: with start 0, id goes to
     * 1 and remark to 10.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, GiftDesc model, int start) {
        statement.bindLong(start + 1, model.id);
        statement.bindLong(start + 2, (model.isBatch) ? 1L : 0L);
        statement.bindStringOrNull(start + 3, model.lang);
        statement.bindStringOrNull(start + 4, model.title);
        statement.bindStringOrNull(start + 5, model.action);
        statement.bindStringOrNull(start + 6, model.globalTips);
        statement.bindStringOrNull(start + 7, model.fragmentName);
        statement.bindStringOrNull(start + 8, model.badgeText);
        statement.bindStringOrNull(start + 9, model.description);
        statement.bindStringOrNull(start + 10, model.remark);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, GiftDesc model) {
        values.put("`id`", Long.valueOf(model.id));
        values.put("`isBatch`", Integer.valueOf((model.isBatch) ? 1 : 0));
        values.put("`lang`", model.lang);
        values.put("`title`", model.title);
        values.put("`action`", model.action);
        values.put("`global_tips`", model.globalTips);
        values.put("`fragment_name`", model.fragmentName);
        values.put("`badge_text`", model.badgeText);
        values.put("`description`", model.description);
        values.put("`remark`", model.remark);
    }

    /**
     * Twelve placeholders: 1 to 10 are the SET values in insert order, and 11 and 12 are the id
     * and lang of the WHERE clause. The WHERE uses the model's current values, so changing id or
     * lang on the model before updating targets a different row rather than rekeying the old one.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, GiftDesc model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, (model.isBatch) ? 1L : 0L);
        statement.bindStringOrNull(3, model.lang);
        statement.bindStringOrNull(4, model.title);
        statement.bindStringOrNull(5, model.action);
        statement.bindStringOrNull(6, model.globalTips);
        statement.bindStringOrNull(7, model.fragmentName);
        statement.bindStringOrNull(8, model.badgeText);
        statement.bindStringOrNull(9, model.description);
        statement.bindStringOrNull(10, model.remark);
        statement.bindLong(11, model.id);
        statement.bindStringOrNull(12, model.lang);
    }

    /**
     * Binds id, then lang, matching the WHERE order of getDeleteStatementQuery().
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, GiftDesc model) {
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.lang);
    }

    /**
     * There is no id check here, so the count query always runs, even for id 0.
     */
    @Override
    public final boolean exists(GiftDesc model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(GiftDesc.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Most columns use the cursor's OrDefault getters; isBatch is read by hand so that a missing
     * column (index -1) and a NULL value both give false.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, GiftDesc model) {
        model.id = cursor.getLongOrDefault("id");
        int index_isBatch = cursor.getColumnIndex("isBatch");
        if (index_isBatch != -1 && !cursor.isNull(index_isBatch)) {
            model.isBatch = cursor.getBoolean(index_isBatch);
        } else {
            model.isBatch = false;
        }
        model.lang = cursor.getStringOrDefault("lang");
        model.title = cursor.getStringOrDefault("title");
        model.action = cursor.getStringOrDefault("action");
        model.globalTips = cursor.getStringOrDefault("global_tips");
        model.fragmentName = cursor.getStringOrDefault("fragment_name");
        model.badgeText = cursor.getStringOrDefault("badge_text");
        model.description = cursor.getStringOrDefault("description");
        model.remark = cursor.getStringOrDefault("remark");
        // The returned list is not kept here; the call comes after every column is set, so id and
        // lang are already loaded.
        model.getBatches();
    }

    @Override
    public final Class<GiftDesc> getModelClass() {
        return GiftDesc.class;
    }

    @Override
    public final GiftDesc newInstance() {
        return new GiftDesc();
    }

    /**
     * No AUTOINCREMENT: the caller supplies id, and PRIMARY KEY(id, lang) rejects a second row
     * with the same pair. For example, (7, en) twice is rejected, while (7, en) and (7, zh) can
     * coexist.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `GiftDesc`(`id` INTEGER, `isBatch` INTEGER, `lang` TEXT, `title` TEXT, `action` TEXT, `global_tips` TEXT, `fragment_name` TEXT, `badge_text` TEXT, `description` TEXT, `remark` TEXT, PRIMARY KEY(`id`, `lang`))";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `GiftDesc`(`id`,`isBatch`,`lang`,`title`,`action`,`global_tips`,`fragment_name`,`badge_text`,`description`,`remark`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `GiftDesc` SET `id`=?,`isBatch`=?,`lang`=?,`title`=?,`action`=?,`global_tips`=?,`fragment_name`=?,`badge_text`=?,`description`=?,`remark`=? WHERE `id`=? AND `lang`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `GiftDesc` WHERE `id`=? AND `lang`=?";
    }
}
