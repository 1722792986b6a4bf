/*
 * Maps GiftBagDbTable rows to a SQLite table with an auto-increment id, plus uid, bagCount, bagId
 * and endTime. The compiled insert leaves out id so SQLite assigns it. AutoIncrementModelSaver
 * writes the new key back through updateAutoIncrement, and updates and deletes then find the row
 * by that id. The insert binders fill the four data columns at an offset the caller chooses, and
 * bindToStatement puts the id first, so one binder serves both insert forms.
 */
package chat.meme.inke.gift.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class GiftBagDbTableAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter<GiftBagDbTable> {
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> ID
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Integer>(GiftBagDbTable.class, "id");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> UID
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Long>(GiftBagDbTable.class, "uid");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> BAG_COUNT
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Integer>(GiftBagDbTable.class, "bagCount");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> BAG_ID
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Long>(GiftBagDbTable.class, "bagId");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> END_TIME
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Long>(GiftBagDbTable.class, "endTime");

    public GiftBagDbTableAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final String getTableName() {
        return "`GiftBagDbTable`";
    }

    @Override
    public final Number getAutoIncrementingId(GiftBagDbTable model) {
        // Returns the int id boxed as a Number for the auto-increment saver.
        return model.id;
    }

    // Creates an empty model instance.
    @Override
    public final GiftBagDbTable newInstance() {
        return new GiftBagDbTable();
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Placeholders 1 to 4 take uid, bagCount, bagId and endTime from bindToInsertStatement
        // with start 0.
        return "INSERT INTO `GiftBagDbTable`(`uid`,`bagCount`,`bagId`,`endTime`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Explicit-id form: bindToStatement puts id at 1 and the four data columns at 2 to 5.
        return "INSERT INTO `GiftBagDbTable`(`id`,`uid`,`bagCount`,`bagId`,`endTime`) VALUES (?,?,?,?,?)";
    }

    // Model class handled by this adapter.
    @Override
    public final Class<GiftBagDbTable> getModelClass() {
        return GiftBagDbTable.class;
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `GiftBagDbTable` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows; on the Java side, ID is
        // a Property<Integer> and loading uses getIntOrDefault, so the key is handled as an int.
        return "CREATE TABLE IF NOT EXISTS `GiftBagDbTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` INTEGER, `bagCount` INTEGER, `bagId` INTEGER, `endTime` INTEGER)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `GiftBagDbTable` SET `id`=?,`uid`=?,`bagCount`=?,`bagId`=?,`endTime`=? WHERE `id`=?";
    }

    @Override
    public final void updateAutoIncrement(GiftBagDbTable model, Number id) {
        // intValue narrows the generated row id to the int id field; for example, 42L becomes 42.
        model.id = id.intValue();
    }

    // Clause matching the model's primary key.
    @Override
    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(GiftBagDbTable model) {
        com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
        // Integer.valueOf boxes the int key to match the Integer-typed ID property.
        clause.and(ID.eq(Integer.valueOf(model.id)));
        return clause;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, GiftBagDbTable model, int start) {
        // start 0 puts uid at 1 and endTime at 4; start 1 shifts them to 2 and 5, behind the id.
        statement.bindLong(start + 1, model.uid);
        statement.bindLong(start + 2, model.bagCount);
        statement.bindLong(start + 3, model.bagId);
        statement.bindLong(start + 4, model.endTime);
    }

    // Fills the model from the cursor's current row.
    @Override
    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, GiftBagDbTable model) {
        // Missing or NULL columns load as 0 through the OrDefault getters.
        model.id = cursor.getIntOrDefault("id");
        model.uid = cursor.getLongOrDefault("uid");
        model.bagCount = cursor.getIntOrDefault("bagCount");
        model.bagId = cursor.getLongOrDefault("bagId");
        model.endTime = cursor.getLongOrDefault("endTime");
    }

    // Whether a row with the model's primary key exists.
    @Override
    public final boolean exists(GiftBagDbTable model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the model was never saved, so false comes back with no query.
        return model.id > 0 &&
                com.raizlabs.android.dbflow.sql.language.SQLite.selectCountOf().from(GiftBagDbTable.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<GiftBagDbTable> createSingleModelSaver() {
        // This saver uses getAutoIncrementingId, both insert queries and updateAutoIncrement from
        // this adapter.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<GiftBagDbTable>();
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, GiftBagDbTable model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.uid);
        statement.bindLong(3, model.bagCount);
        statement.bindLong(4, model.bagId);
        statement.bindLong(5, model.endTime);
        // The id again for the WHERE placeholder, making the six that getUpdateStatementQuery
        // expects.
        statement.bindLong(6, model.id);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, GiftBagDbTable model) {
        // id is left out, so an insert built from these values lets SQLite assign it;
        // bindToContentValues adds it back.
        values.put("`uid`", model.uid);

        values.put("`bagCount`", model.bagCount);

        values.put("`bagId`", model.bagId);

        values.put("`endTime`", model.endTime);
    }

    @Override
    public final void bindToContentValues(ContentValues values, GiftBagDbTable model) {
        // Full-row values: id first, then the four data columns.
        values.put("`id`", model.id);

        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, GiftBagDbTable model) {
        // Id at 1, so the data columns are bound from 2 onward, in the order of
        // getInsertStatementQuery.
        statement.bindLong(1, model.id);

        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, GiftBagDbTable model) {
        statement.bindLong(1, model.id);
    }
}
