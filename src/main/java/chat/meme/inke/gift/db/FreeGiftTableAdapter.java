/*
 * Maps FreeGiftTable rows to a SQLite table keyed by giftId, with uid, maxTime, currentTime and
 * freeCount stored as integers. Every column is bound with bindLong, so there is no null branch,
 * and loading falls back to 0 for missing or NULL columns. The caller supplies the key, so inserts
 * include giftId, and updates and deletes find the row by it.
 */
package chat.meme.inke.gift.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FreeGiftTableAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter<FreeGiftTable> {
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> UID
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Long>(FreeGiftTable.class, "uid");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> MAX_TIME
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Long>(FreeGiftTable.class, "maxTime");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> CURRENT_TIME
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Long>(FreeGiftTable.class, "currentTime");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> GIFT_ID
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Long>(FreeGiftTable.class, "giftId");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> FREE_COUNT
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Integer>(FreeGiftTable.class, "freeCount");

    public FreeGiftTableAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final String getTableName() {
        return "`FreeGiftTable`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Column order is uid, maxTime, currentTime, giftId, freeCount; bindToInsertStatement and
        // bindToInsertValues follow it, so the key sits in the fourth slot, not the first.
        return "INSERT INTO `FreeGiftTable`(`uid`,`maxTime`,`currentTime`,`giftId`,`freeCount`) VALUES (?,?,?,?,?)";
    }

    // Model class handled by this adapter.
    @Override
    public final Class<FreeGiftTable> getModelClass() {
        return FreeGiftTable.class;
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `FreeGiftTable` WHERE `giftId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // giftId is the only key column, so the table holds at most one row per gift, whatever the
        // uid.
        return "CREATE TABLE IF NOT EXISTS `FreeGiftTable`(`uid` INTEGER, `maxTime` INTEGER, `currentTime` INTEGER, `giftId` INTEGER, `freeCount` INTEGER, PRIMARY KEY(`giftId`))";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Six placeholders: the five columns in insert order, then giftId for WHERE.
        return "UPDATE `FreeGiftTable` SET `uid`=?,`maxTime`=?,`currentTime`=?,`giftId`=?,`freeCount`=? WHERE `giftId`=?";
    }

    // Creates an empty model instance.
    @Override
    public final FreeGiftTable newInstance() {
        return new FreeGiftTable();
    }

    // Clause matching the model's primary key.
    @Override
    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(FreeGiftTable model) {
        com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
        clause.and(GIFT_ID.eq(Long.valueOf(model.giftId)));
        return clause;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, FreeGiftTable model, int start) {
        // Placeholders run from start + 1 to start + 5; with start 0, giftId lands on 4, as in the
        // insert query.
        statement.bindLong(start + 1, model.uid);
        statement.bindLong(start + 2, model.maxTime);
        statement.bindLong(start + 3, model.currentTime);
        statement.bindLong(start + 4, model.giftId);
        statement.bindLong(start + 5, model.freeCount);
    }

    // Fills the model from the cursor's current row.
    @Override
    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, FreeGiftTable model) {
        model.uid = cursor.getLongOrDefault("uid");
        model.maxTime = cursor.getLongOrDefault("maxTime");
        model.currentTime = cursor.getLongOrDefault("currentTime");
        model.giftId = cursor.getLongOrDefault("giftId");
        // freeCount is read as an int, while the other four columns are read as longs.
        model.freeCount = cursor.getIntOrDefault("freeCount");
    }

    // Whether a row with the model's primary key exists.
    @Override
    public final boolean exists(FreeGiftTable model, DatabaseWrapper wrapper) {
        // Unlike the auto-increment adapters, no id check comes first, so every call runs a COUNT
        // on giftId.
        return com.raizlabs.android.dbflow.sql.language.SQLite.selectCountOf().from(FreeGiftTable.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, FreeGiftTable model) {
        statement.bindLong(1, model.uid);
        statement.bindLong(2, model.maxTime);
        statement.bindLong(3, model.currentTime);
        statement.bindLong(4, model.giftId);
        statement.bindLong(5, model.freeCount);
        // giftId is repeated for WHERE; because SET writes the same giftId, an update never
        // changes the key.
        statement.bindLong(6, model.giftId);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, FreeGiftTable model) {
        values.put("`uid`", model.uid);

        values.put("`maxTime`", model.maxTime);

        values.put("`currentTime`", model.currentTime);

        values.put("`giftId`", model.giftId);

        values.put("`freeCount`", model.freeCount);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, FreeGiftTable model) {
        // Binds the key for the single placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.giftId);
    }
}
