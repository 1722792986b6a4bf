/*
 * Converts Version objects to and from rows of the Version table. The table is keyed by the long
 * ver itself rather than by a generated id, and it stores a boolean hasParse flag as an integer.
 * Inserts and updates bind ver and the flag into the placeholders of the SQL strings at the end,
 * and loadFromCursor turns the integer back into a flag.
 */
package chat.meme.inke.gift.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class VersionAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter<Version> {
    /**
     * Column handles; verProperty builds the key condition in getPrimaryConditionClause.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> verProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Version.class, "ver");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> hasParseProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Version.class, "hasParse");

    public VersionAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition definition) {
        super(definition);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Version version) {
        // Deletes by ver, the table's primary key.
        databaseStatement.bindLong(1, version.ver);
    }

    /**
     * With i = 0, ver fills placeholder 1 and hasParse fills 2 of getInsertStatementQuery(). The flag is stored as 1 or
     * 0.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Version version, int i) {
        databaseStatement.bindLong(i + 1, version.ver);
        databaseStatement.bindLong(i + 2, version.hasParse ? 1L : 0L);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Version version) {
        contentValues.put("`ver`", Long.valueOf(version.ver));
        // The flag goes into ContentValues as Integer 1 or 0, the same encoding the statements
        // use.
        contentValues.put("`hasParse`", Integer.valueOf(version.hasParse ? 1 : 0));
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Version version) {
        // ver is bound at 1 for SET and at 3 for WHERE, so the row with this ver is rewritten and
        // keeps its key; only hasParse can change through this update.
        databaseStatement.bindLong(1, version.ver);
        databaseStatement.bindLong(2, version.hasParse ? 1L : 0L);
        databaseStatement.bindLong(3, version.ver);
    }

    // Whether a row with this version is already stored.
    @Override
    public final boolean exists(Version version, DatabaseWrapper databaseWrapper) {
        // There is no range test on ver, so a value of 0 or below is still looked up with a count
        // query.
        return com.raizlabs.android.dbflow.sql.language.SQLite.selectCountOf().from(Version.class).where(getPrimaryConditionClause(version)).hasData(databaseWrapper);
    }

    // Condition matching the row's primary key.
    @Override
    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(Version version) {
        com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
        clause.and(verProperty.eq(Long.valueOf(version.ver)));
        return clause;
    }

    // Reads the row at the cursor's position into the model.
    @Override
    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, Version version) {
        version.ver = cursor.getLongOrDefault("ver");
        // Checked by hand so that a cursor without the column, or with NULL in it, gives false
        // instead of an error.
        int columnIndex = cursor.getColumnIndex("hasParse");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            version.hasParse = false;
        } else {
            version.hasParse = cursor.getBoolean(columnIndex);
        }
    }

    @Override
    public final Version newInstance() {
        return new Version();
    }

    @Override
    public final Class<Version> getModelClass() {
        return Version.class;
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Version` WHERE `ver`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Version` SET `ver`=?,`hasParse`=? WHERE `ver`=?";
    }

    @Override
    public final String getTableName() {
        return "`Version`";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Version`(`ver`,`hasParse`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // ver is a primary key without AUTOINCREMENT, so the caller supplies it, and a second
        // insert with the same ver conflicts with the stored row. IF NOT EXISTS leaves an existing
        // table untouched.
        return "CREATE TABLE IF NOT EXISTS `Version`(`ver` INTEGER, `hasParse` INTEGER, PRIMARY KEY(`ver`))";
    }
}
