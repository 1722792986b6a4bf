/*
 * Maps IMTopContributionTable objects to and from the SQLite table of the same name for DBFlow,
 * with id as an auto-increment primary key. The bind methods fill statement placeholders in the
 * column order fixed by the query strings below, and loadFromCursor copies a row back into the
 * fields. updateAutoIncrement stores the id SQLite assigns after an insert, and exists treats an
 * id of zero or less as a row never saved, without running a query.
 */
package chat.meme.inke.im.topContribution;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class IMTopContributionTableAdapter extends ModelAdapter<IMTopContributionTable> {
    /**
     * Column references used to build where clauses, such as the primary key match in
     * getPrimaryConditionClause.
     */
    public static final Property<Integer> idProperty = new Property<>(IMTopContributionTable.class, "id");
    public static final Property<String> seqIdProperty = new Property<>(IMTopContributionTable.class, "seqId");
    public static final Property<String> contentProperty = new Property<>(IMTopContributionTable.class, "content");
    public static final Property<Long> uidProperty = new Property<>(IMTopContributionTable.class, "uid");

    public IMTopContributionTableAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition definition) {
        super(definition);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, IMTopContributionTable table) {
        // id goes in first, then the shared insert columns, so the ContentValues carries all four
        // columns.
        contentValues.put("`id`", Integer.valueOf(table.id));
        bindToInsertValues(contentValues, table);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, IMTopContributionTable table) {
        // Binds the single placeholder of the delete query, the id.
        databaseStatement.bindLong(1, table.id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, IMTopContributionTable table, int i) {
        databaseStatement.bindStringOrNull(i + 1, table.seqId);
        databaseStatement.bindStringOrNull(i + 2, table.content);
        databaseStatement.bindLong(i + 3, table.uid);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, IMTopContributionTable table) {
        contentValues.put("`seqId`", table.seqId);
        contentValues.put("`content`", table.content);
        contentValues.put("`uid`", Long.valueOf(table.uid));
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, IMTopContributionTable table) {
        // Placeholder 1 is the id, so the remaining columns start at offset 1.
        databaseStatement.bindLong(1, table.id);
        bindToInsertStatement(databaseStatement, table, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, IMTopContributionTable table) {
        // Five placeholders: the SET list writes id, seqId, content and uid, and the fifth is the
        // id in the WHERE clause.
        databaseStatement.bindLong(1, table.id);
        databaseStatement.bindStringOrNull(2, table.seqId);
        databaseStatement.bindStringOrNull(3, table.content);
        databaseStatement.bindLong(4, table.uid);
        databaseStatement.bindLong(5, table.id);
    }

    @Override
    public final boolean exists(IMTopContributionTable table, DatabaseWrapper databaseWrapper) {
        // An unsaved row has id 0, so the count query runs only for positive ids.
        return table.id > 0 && SQLite.selectCountOf().from(IMTopContributionTable.class).where(getPrimaryConditionClause(table)).hasData(databaseWrapper);
    }

    @Override
    public final Number getAutoIncrementingId(IMTopContributionTable table) {
        return Integer.valueOf(table.id);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(IMTopContributionTable table) {
        OperatorGroup group = OperatorGroup.clause();
        group.and(idProperty.eq(Integer.valueOf(table.id)));
        return group;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, IMTopContributionTable table) {
        // Column names must match the creation query; missing or null columns fall back to the
        // cursor's defaults.
        table.id = cursor.getIntOrDefault("id");
        table.seqId = cursor.getStringOrDefault("seqId");
        table.content = cursor.getStringOrDefault("content");
        table.uid = cursor.getLongOrDefault("uid");
    }

    @Override
    public final IMTopContributionTable newInstance() {
        return new IMTopContributionTable();
    }

    @Override
    public final void updateAutoIncrement(IMTopContributionTable table, Number number) {
        // Receives the id SQLite generated, so later updates and deletes address this row.
        table.id = number.intValue();
    }

    @Override
    public final Class<IMTopContributionTable> getModelClass() {
        return IMTopContributionTable.class;
    }

    @Override
    public final ModelSaver<IMTopContributionTable> createSingleModelSaver() {
        // A saver for auto-increment keys, matching the AUTOINCREMENT id in the creation query.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `IMTopContributionTable` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Insert without id so SQLite assigns it; its placeholders are filled by
        // bindToInsertStatement at offset 0.
        return "INSERT INTO `IMTopContributionTable`(`seqId`,`content`,`uid`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `IMTopContributionTable` SET `id`=?,`seqId`=?,`content`=?,`uid`=? WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`IMTopContributionTable`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Insert with an explicit id; its placeholders are filled by bindToStatement.
        return "INSERT INTO `IMTopContributionTable`(`id`,`seqId`,`content`,`uid`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run when the table already exists without error; the column list
        // must stay in step with the bind and load methods.
        return "CREATE TABLE IF NOT EXISTS `IMTopContributionTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `seqId` TEXT, `content` TEXT, `uid` INTEGER)";
    }
}
