/*
 * Maps Batch rows to and from a SQLite table through DBFlow's ModelAdapter. The static properties
 * name the columns for typed queries, and the query strings define the schema and statements. The
 * bind methods copy model fields into those statements' placeholders in the same column order. The
 * id column auto-increments, so the compiled insert leaves it out and AutoIncrementModelSaver
 * writes the generated key back through updateAutoIncrement. Updates and deletes find a row by id,
 * and exists skips the query for an id that is not positive.
 */
package chat.meme.inke.gift.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class BatchTable extends com.raizlabs.android.dbflow.structure.ModelAdapter<Batch> {
    /**
     * Typed column handles for where clauses, for example ID.eq(5L); each name string must match a
     * column in getCreationQuery.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> ID
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Long>(Batch.class, "id");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> GIFT_ID
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Long>(Batch.class, "giftId");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> LANG
            = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(Batch.class, "lang");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> NUMBER
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Integer>(Batch.class, "number");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> TITLE
            = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(Batch.class, "title");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> MESSAGE
            = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(Batch.class, "message");

    public BatchTable(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final String getTableName() {
        return "`Batch`";
    }

    @Override
    public final Number getAutoIncrementingId(Batch model) {
        // Gives the auto-increment saver the key it reads, and updateAutoIncrement writes that
        // same field.
        return model.id;
    }

    // Creates an empty model instance.
    @Override
    public final Batch newInstance() {
        return new Batch();
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Leaves out id so SQLite assigns it; placeholders 1 to 5 are filled by
        // bindToInsertStatement with start 0.
        return "INSERT INTO `Batch`(`giftId`,`lang`,`number`,`title`,`message`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Same insert with an explicit id first, filled by bindToStatement: id at 1, then the
        // other five columns at 2 to 6.
        return "INSERT INTO `Batch`(`id`,`giftId`,`lang`,`number`,`title`,`message`) VALUES (?,?,?,?,?,?)";
    }

    // Model class handled by this adapter.
    @Override
    public final Class<Batch> getModelClass() {
        return Batch.class;
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Batch` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The column order here must stay in step with both inserts, the update and every bind
        // method; adding a column means editing all of them.
        return "CREATE TABLE IF NOT EXISTS `Batch`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `giftId` INTEGER, `lang` TEXT, `number` INTEGER, `title` TEXT, `message` TEXT)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Seven placeholders: the six columns, then the id again for WHERE, so the row keeps its
        // key.
        return "UPDATE `Batch` SET `id`=?,`giftId`=?,`lang`=?,`number`=?,`title`=?,`message`=? WHERE `id`=?";
    }

    @Override
    public final void updateAutoIncrement(Batch model, Number id) {
        // Called after an insert with the generated row id; longValue matches the long id field.
        model.id = id.longValue();
    }

    // Clause matching the model's primary key.
    @Override
    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(Batch model) {
        com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
        clause.and(ID.eq(Long.valueOf(model.id)));
        return clause;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Batch model, int start) {
        // start shifts every placeholder. With start 0, giftId goes to 1 and message to 5. With
        // start 1, as bindToStatement passes, they go to 2 and 6, behind the id.
        statement.bindLong(start + 1, model.giftId);
        // bindStringOrNull stores SQL NULL for a null string instead of failing.
        statement.bindStringOrNull(start + 2, model.lang);
        statement.bindLong(start + 3, model.number);
        statement.bindStringOrNull(start + 4, model.title);
        statement.bindStringOrNull(start + 5, model.message);
    }

    // Fills the model from the cursor's current row.
    @Override
    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, Batch model) {
        // The OrDefault getters give 0 or null when a column is missing or NULL, so a cursor with
        // only some columns still loads.
        model.id = cursor.getLongOrDefault("id");
        model.giftId = cursor.getLongOrDefault("giftId");
        model.lang = cursor.getStringOrDefault("lang");
        model.number = cursor.getIntOrDefault("number");
        model.title = cursor.getStringOrDefault("title");
        model.message = cursor.getStringOrDefault("message");
    }

    // Whether a row with the model's primary key exists.
    @Override
    public final boolean exists(Batch model, DatabaseWrapper wrapper) {
        // An id of 0 or below counts as unsaved and returns false without a query; otherwise a
        // COUNT over the primary clause decides.
        return model.id > 0 &&
                com.raizlabs.android.dbflow.sql.language.SQLite.selectCountOf().from(Batch.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<Batch> createSingleModelSaver() {
        // This saver relies on getAutoIncrementingId, the two insert queries and
        // updateAutoIncrement in this adapter.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<Batch>();
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Batch model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.giftId);
        statement.bindStringOrNull(3, model.lang);
        statement.bindLong(4, model.number);
        statement.bindStringOrNull(5, model.title);
        statement.bindStringOrNull(6, model.message);
        statement.bindLong(7, model.id);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Batch model) {
        // Keys are backtick-quoted as in the queries; id is left out, so an insert built from
        // these values lets SQLite pick it.
        values.put("`giftId`", model.giftId);

        values.put("`lang`", model.lang);

        values.put("`number`", model.number);

        values.put("`title`", model.title);

        values.put("`message`", model.message);
    }

    @Override
    public final void bindToContentValues(ContentValues values, Batch model) {
        // Adds id ahead of the other columns for callers that need the full row.
        values.put("`id`", model.id);

        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Batch model) {
        // Id takes placeholder 1, so the other columns start at 2, matching
        // getInsertStatementQuery.
        statement.bindLong(1, model.id);

        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Batch model) {
        // Single placeholder for the WHERE id of getDeleteStatementQuery.
        statement.bindLong(1, model.id);
    }
}
