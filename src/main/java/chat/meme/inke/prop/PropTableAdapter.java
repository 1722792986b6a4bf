/*
 * Maps PropTable rows to and from SQLite for DBFlow. Each row has an auto-increment id plus uid,
 * propId, count and endTime. The insert paths bind the four data columns, with or without the id
 * in front of them. The update path binds all five columns and repeats the id for its WHERE
 * clause, and delete and existence checks key on the id alone. The saver returned here writes the
 * generated id back through updateAutoIncrement.
 */
package chat.meme.inke.prop;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class PropTableAdapter extends ModelAdapter<PropTable> {

    /**
     * Column references for building queries. Only idProperty is used here, in the primary-key
     * clause.
     */
    public static final Property<Integer> idProperty = new Property<>(PropTable.class, "id");
    public static final Property<Long> uidProperty = new Property<>(PropTable.class, "uid");
    public static final Property<Long> propIdProperty = new Property<>(PropTable.class, "propId");
    public static final Property<Integer> countProperty = new Property<>(PropTable.class, "count");
    public static final Property<Long> endTimeProperty = new Property<>(PropTable.class, "endTime");


    public PropTableAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition definition) {
        super(definition);
    }

    @Override
    public final Class<PropTable> getModelClass() {
        return PropTable.class;
    }

    @Override
    public final String getTableName() {
        return "`PropTable`";
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<PropTable> createSingleModelSaver() {
        // Auto-increment saving lets SQLite assign the id on insert, and the new key is then
        // passed to updateAutoIncrement.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PropTable model) {
        values.put("`uid`", model.uid);
        values.put("`propId`", model.propId);
        values.put("`count`", model.count);
        values.put("`endTime`", model.endTime);
    }

    @Override
    public final void bindToContentValues(ContentValues values, PropTable model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sync, PropTable model, int start) {
        // Positions are offset by start. With start 0 they fill the four placeholders of the
        // compiled query. With start 1, as passed by bindToStatement, uid lands at 2, propId at 3,
        // count at 4 and endTime at 5, after the id at 1.
        sync.bindLong(1 + start, model.uid);
        sync.bindLong(2 + start, model.propId);
        sync.bindLong(3 + start, model.count);
        sync.bindLong(4 + start, model.endTime);
    }

    @Override
    public final void bindToStatement(DatabaseStatement sync, PropTable model) {
        // Matches the five placeholders of getInsertStatementQuery, where the id is supplied
        // explicitly.
        sync.bindLong(1, model.id);
        bindToInsertStatement(sync, model, 1);
    }

    @Override
    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, PropTable model) {
        // Each getter falls back to a default value when the column is absent or null.
        model.id = cursor.getIntOrDefault("id");
        model.uid = cursor.getLongOrDefault("uid");
        model.propId = cursor.getLongOrDefault("propId");
        model.count = cursor.getIntOrDefault("count");
        model.endTime = cursor.getLongOrDefault("endTime");
    }


    @Override
    public final boolean exists(PropTable model, DatabaseWrapper wrapper) {
        // An id of 0 or less counts as not stored without any query. A positive id is checked with
        // a COUNT against the table.
        return model.id > 0 && SQLite.selectCountOf().from(PropTable.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(PropTable model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.id));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `PropTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` INTEGER, `propId` INTEGER, `count` INTEGER, `endTime` INTEGER)";
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sync, PropTable model) {
        // Six bindings: the five SET values, then the id again for the WHERE clause, so the row is
        // matched by its current id.
        sync.bindLong(1, model.id);
        sync.bindLong(2, model.uid);
        sync.bindLong(3, model.propId);
        sync.bindLong(4, model.count);
        sync.bindLong(5, model.endTime);
        sync.bindLong(6, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sync, PropTable model) {
        sync.bindLong(1, model.id);
    }

    @Override
    public final void updateAutoIncrement(PropTable propTable, Number id) {
        // Narrows the generated key to int because the model keeps its id as an int.
        propTable.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(PropTable propTable) {
        return propTable.id;
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `PropTable`(`id`,`uid`,`propId`,`count`,`endTime`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `PropTable`(`uid`,`propId`,`count`,`endTime`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `PropTable` SET `id`=?,`uid`=?,`propId`=?,`count`=?,`endTime`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `PropTable` WHERE `id`=?";
    }

    @Override
    public final PropTable newInstance() {
        return new PropTable();
    }
}
