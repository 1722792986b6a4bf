/*
 * Converts GiftLevel objects to and from rows of the GiftLevel table for DBFlow. The bind methods
 * copy fields into ContentValues or into the numbered placeholders of the SQL strings lower down,
 * and loadFromCursor copies a row back into a model. The long id is the key. Statements that omit
 * it leave the value to SQLite, and updateAutoIncrement writes a generated number back into the
 * model. Each placeholder position in a bind method must line up with the column order of its
 * matching query string, so a new column has to be added to all of them in the same place.
 */
package chat.meme.inke.gift.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps GiftLevel to the `GiftLevel` table. Every column name string here must match the schema in
 * getCreationQuery() and the property names above, because a misspelled name only fails at run time.
 */
public final class GiftLevelAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter<GiftLevel> {
    /**
     * Each Property names one column so that queries can be built against it; in this class only
     * idProperty is used, by getPrimaryConditionClause.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> idProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(GiftLevel.class, "id");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> giftIdProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(GiftLevel.class, "giftId");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> levelUpNumberProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(GiftLevel.class, "levelUpNumber");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> levelProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(GiftLevel.class, "level");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> msgUrlProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(GiftLevel.class, "msgUrl");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> showUrlProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(GiftLevel.class, "showUrl");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> showPreviewUrlProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(GiftLevel.class, "showPreviewUrl");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> screenUrlProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(GiftLevel.class, "screenUrl");

    public GiftLevelAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition definition) {
        super(definition);
    }

    /**
     * The id is added only here. bindToInsertValues leaves it out so that inserts through getCompiledStatementQuery() let
     * SQLite assign the id.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, GiftLevel giftLevel) {
        contentValues.put("`id`", Long.valueOf(giftLevel.id));
        bindToInsertValues(contentValues, giftLevel);
    }

    /**
     * Fills the single placeholder of getDeleteStatementQuery(), so the row removed is the one
     * whose id equals the model's id.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, GiftLevel giftLevel) {
        databaseStatement.bindLong(1, giftLevel.id);
    }

    /**
     * The offset i shifts every position. With i = 0 the values fill placeholders 1 to 7 of getCompiledStatementQuery().
     * With i = 1, which bindToStatement passes after binding id at 1, they fill 2 to 8 of getInsertStatementQuery(). The
     * binding order must follow the column order of those statements.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, GiftLevel giftLevel, int i) {
        databaseStatement.bindLong(i + 1, giftLevel.giftId);
        databaseStatement.bindLong(i + 2, giftLevel.levelUpNumber);
        databaseStatement.bindLong(i + 3, giftLevel.level);
        // bindStringOrNull writes SQL NULL when a getter returns null, so a missing URL is stored
        // as NULL rather than as a string; loadFromCursor hands it back through the setter.
        databaseStatement.bindStringOrNull(i + 4, giftLevel.getMsgUrl());
        databaseStatement.bindStringOrNull(i + 5, giftLevel.getShowUrl());
        databaseStatement.bindStringOrNull(i + 6, giftLevel.getShowPreviewUrl());
        databaseStatement.bindStringOrNull(i + 7, giftLevel.getScreenUrl());
    }

    /**
     * Keys are the backtick-quoted column names used in the SQL strings below; integer fields are
     * boxed as Long or Integer to match their INTEGER columns.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, GiftLevel giftLevel) {
        contentValues.put("`giftId`", Long.valueOf(giftLevel.giftId));
        contentValues.put("`levelUpNumber`", Integer.valueOf(giftLevel.levelUpNumber));
        contentValues.put("`level`", Integer.valueOf(giftLevel.level));
        contentValues.put("`msgUrl`", giftLevel.getMsgUrl());
        contentValues.put("`showUrl`", giftLevel.getShowUrl());
        contentValues.put("`showPreviewUrl`", giftLevel.getShowPreviewUrl());
        contentValues.put("`screenUrl`", giftLevel.getScreenUrl());
    }

    /**
     * Fills all eight placeholders of getInsertStatementQuery(): id at 1, then the offset of 1
     * puts giftId at 2 and screenUrl at 8, so the row is written with the model's own id.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, GiftLevel giftLevel) {
        databaseStatement.bindLong(1, giftLevel.id);
        bindToInsertStatement(databaseStatement, giftLevel, 1);
    }

    /**
     * getUpdateStatementQuery() has nine placeholders. The id is bound at 1 for the SET list and again at 9 for the
     * WHERE, so the row keeps its id and is found by it. Positions 2 to 8 must follow the SET
     * order.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, GiftLevel giftLevel) {
        databaseStatement.bindLong(1, giftLevel.id);
        databaseStatement.bindLong(2, giftLevel.giftId);
        databaseStatement.bindLong(3, giftLevel.levelUpNumber);
        databaseStatement.bindLong(4, giftLevel.level);
        databaseStatement.bindStringOrNull(5, giftLevel.getMsgUrl());
        databaseStatement.bindStringOrNull(6, giftLevel.getShowUrl());
        databaseStatement.bindStringOrNull(7, giftLevel.getShowPreviewUrl());
        databaseStatement.bindStringOrNull(8, giftLevel.getScreenUrl());
        databaseStatement.bindLong(9, giftLevel.id);
    }

    // Whether a row with this id is already stored.
    @Override
    public final boolean exists(GiftLevel giftLevel, DatabaseWrapper databaseWrapper) {
        // The id > 0 test short-circuits, so a model whose id is 0 or negative is reported absent
        // without running any query; otherwise a count filtered by getPrimaryConditionClause
        // decides.
        return giftLevel.id > 0 && com.raizlabs.android.dbflow.sql.language.SQLite.selectCountOf().from(GiftLevel.class).where(getPrimaryConditionClause(giftLevel)).hasData(databaseWrapper);
    }

    /**
     * Exposes id as the auto-increment key; exists treats a value of 0 or below as not yet stored.
     */
    @Override
    public final Number getAutoIncrementingId(GiftLevel giftLevel) {
        return giftLevel.id;
    }

    // Condition matching the row's primary key.
    @Override
    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(GiftLevel giftLevel) {
        com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
        // The clause holds one condition, id equal to the model's id, which exists uses to count
        // matching rows.
        clause.and(idProperty.eq(Long.valueOf(giftLevel.id)));
        return clause;
    }

    // Reads the row at the cursor's position into the model.
    @Override
    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, GiftLevel giftLevel) {
        // Columns are read by name, so the cursor's column order does not matter; a column absent
        // from the cursor or holding NULL yields the default value instead of an error.
        giftLevel.id = cursor.getLongOrDefault("id");
        giftLevel.giftId = cursor.getLongOrDefault("giftId");
        giftLevel.levelUpNumber = cursor.getIntOrDefault("levelUpNumber");
        giftLevel.level = cursor.getIntOrDefault("level");
        giftLevel.setMsgUrl(cursor.getStringOrDefault("msgUrl"));
        giftLevel.setShowUrl(cursor.getStringOrDefault("showUrl"));
        giftLevel.setShowPreviewUrl(cursor.getStringOrDefault("showPreviewUrl"));
        giftLevel.setScreenUrl(cursor.getStringOrDefault("screenUrl"));
    }

    @Override
    public final GiftLevel newInstance() {
        return new GiftLevel();
    }

    /**
     * Writes a generated key into id so that later update, delete and exists calls target that
     * row; number.longValue() narrows any Number type to the long field.
     */
    @Override
    public final void updateAutoIncrement(GiftLevel giftLevel, Number number) {
        giftLevel.id = number.longValue();
    }

    @Override
    public final Class<GiftLevel> getModelClass() {
        return GiftLevel.class;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<GiftLevel> createSingleModelSaver() {
        // Returns an auto-increment saver, in line with the AUTOINCREMENT id column of
        // getCreationQuery().
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
    }

    @Override
    public final String getDeleteStatementQuery() {
        // One placeholder, filled with id by bindToDeleteStatement.
        return "DELETE FROM `GiftLevel` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Seven placeholders with id left out; bindToInsertStatement fills them with offset 0 and
        // the database then assigns id.
        return "INSERT INTO `GiftLevel`(`giftId`,`levelUpNumber`,`level`,`msgUrl`,`showUrl`,`showPreviewUrl`,`screenUrl`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `GiftLevel` SET `id`=?,`giftId`=?,`levelUpNumber`=?,`level`=?,`msgUrl`=?,`showUrl`=?,`showPreviewUrl`=?,`screenUrl`=? WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        // The name is backtick-quoted, the same form the SQL strings in this class use.
        return "`GiftLevel`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Eight placeholders with id first, filled by bindToStatement.
        return "INSERT INTO `GiftLevel`(`id`,`giftId`,`levelUpNumber`,`level`,`msgUrl`,`showUrl`,`showPreviewUrl`,`screenUrl`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table is already present, so editing the
        // column list here does not alter a table that already exists on a device. AUTOINCREMENT
        // keeps SQLite from reusing the ids of deleted rows.
        return "CREATE TABLE IF NOT EXISTS `GiftLevel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `giftId` INTEGER, `levelUpNumber` INTEGER, `level` INTEGER, `msgUrl` TEXT, `showUrl` TEXT, `showPreviewUrl` TEXT, `screenUrl` TEXT)";
    }
}
