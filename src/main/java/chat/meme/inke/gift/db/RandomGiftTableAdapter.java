/*
 * Converts RandomGiftTable objects to and from rows of a three-column table: a generated long id
 * plus two long values, primaryId and relatedId. The bind methods copy the two values into
 * ContentValues or numbered placeholders, adding or leaving out id depending on whether the
 * database should assign it, and loadFromCursor reads all three back. Placeholder positions must
 * stay in the order of the column lists in the SQL strings at the end of the class.
 */
package chat.meme.inke.gift.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stores a pair of primaryId and relatedId under a generated id. The column name strings must
 * match the schema in getCreationQuery().
 */
public final class RandomGiftTableAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter<RandomGiftTable> {
    /**
     * Column handles for building queries; getPrimaryConditionClause uses idProperty.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> idProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(RandomGiftTable.class, "id");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> primaryIdProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(RandomGiftTable.class, "primaryId");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> relatedIdProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(RandomGiftTable.class, "relatedId");

    public RandomGiftTableAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition definition) {
        super(definition);
    }

    /**
     * The id is added only here. bindToInsertValues omits it so that inserts through getCompiledStatementQuery() get a
     * generated id.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, RandomGiftTable randomGiftTable) {
        contentValues.put("`id`", Long.valueOf(randomGiftTable.id));
        bindToInsertValues(contentValues, randomGiftTable);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, RandomGiftTable randomGiftTable) {
        // Fills the only placeholder of getDeleteStatementQuery(), so the row is deleted by id.
        databaseStatement.bindLong(1, randomGiftTable.id);
    }

    /**
     * With i = 0, primaryId and relatedId fill placeholders 1 and 2 of getCompiledStatementQuery(). bindToStatement binds
     * id at 1 and passes 1, so they then fill 2 and 3 of getInsertStatementQuery().
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, RandomGiftTable randomGiftTable, int i) {
        databaseStatement.bindLong(i + 1, randomGiftTable.primaryId);
        databaseStatement.bindLong(i + 2, randomGiftTable.relatedId);
    }

    /**
     * Writes only the two value columns, which is what an insert that lets the database choose id
     * needs.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, RandomGiftTable randomGiftTable) {
        contentValues.put("`primaryId`", Long.valueOf(randomGiftTable.primaryId));
        contentValues.put("`relatedId`", Long.valueOf(randomGiftTable.relatedId));
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, RandomGiftTable randomGiftTable) {
        // Binding id at 1 of getInsertStatementQuery() keeps the model's own id instead of a new
        // one. For example, id 7, primaryId 3 and relatedId 4 are bound as 7, 3 and 4 at positions
        // 1, 2 and 3.
        databaseStatement.bindLong(1, randomGiftTable.id);
        bindToInsertStatement(databaseStatement, randomGiftTable, 1);
    }

    /**
     * getUpdateStatementQuery() has four placeholders. The id is bound at 1 for SET and at 4 for WHERE, so the row keeps
     * its id.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, RandomGiftTable randomGiftTable) {
        databaseStatement.bindLong(1, randomGiftTable.id);
        databaseStatement.bindLong(2, randomGiftTable.primaryId);
        databaseStatement.bindLong(3, randomGiftTable.relatedId);
        databaseStatement.bindLong(4, randomGiftTable.id);
    }

    // Whether a row with this id is already stored.
    @Override
    public final boolean exists(RandomGiftTable randomGiftTable, DatabaseWrapper databaseWrapper) {
        // With id 0 or below the check returns false at once and no count query runs; otherwise
        // the row is looked up through getPrimaryConditionClause.
        return randomGiftTable.id > 0 && com.raizlabs.android.dbflow.sql.language.SQLite.selectCountOf().from(RandomGiftTable.class).where(getPrimaryConditionClause(randomGiftTable)).hasData(databaseWrapper);
    }

    @Override
    public final Number getAutoIncrementingId(RandomGiftTable randomGiftTable) {
        // Exposes id as the auto-increment key; exists treats 0 or below as not yet stored.
        return randomGiftTable.id;
    }

    // Condition matching the row's primary key.
    @Override
    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(RandomGiftTable randomGiftTable) {
        com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
        // One condition: id equal to the model's id.
        clause.and(idProperty.eq(Long.valueOf(randomGiftTable.id)));
        return clause;
    }

    // Reads the row at the cursor's position into the model.
    @Override
    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, RandomGiftTable randomGiftTable) {
        // Reads by column name; a column missing from the cursor or holding NULL yields the
        // default value rather than failing.
        randomGiftTable.id = cursor.getLongOrDefault("id");
        randomGiftTable.primaryId = cursor.getLongOrDefault("primaryId");
        randomGiftTable.relatedId = cursor.getLongOrDefault("relatedId");
    }

    @Override
    public final RandomGiftTable newInstance() {
        return new RandomGiftTable();
    }

    @Override
    public final void updateAutoIncrement(RandomGiftTable randomGiftTable, Number number) {
        // Sets id from the generated key so that later updates, deletes and exists checks find
        // that row.
        randomGiftTable.id = number.longValue();
    }

    @Override
    public final Class<RandomGiftTable> getModelClass() {
        return RandomGiftTable.class;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<RandomGiftTable> createSingleModelSaver() {
        // An auto-increment saver, in line with the AUTOINCREMENT id of getCreationQuery().
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `RandomGiftTable` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Two placeholders with id left out; bindToInsertStatement with offset 0 fills them.
        return "INSERT INTO `RandomGiftTable`(`primaryId`,`relatedId`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `RandomGiftTable` SET `id`=?,`primaryId`=?,`relatedId`=? WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`RandomGiftTable`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Three placeholders with id first, filled by bindToStatement.
        return "INSERT INTO `RandomGiftTable`(`id`,`primaryId`,`relatedId`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so a schema change here does not reach
        // a table that was already created. No uniqueness is declared on primaryId or relatedId,
        // so the same pair can be stored under several ids.
        return "CREATE TABLE IF NOT EXISTS `RandomGiftTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `primaryId` INTEGER, `relatedId` INTEGER)";
    }
}
