/*
 * Maps FightRes rows to a SQLite table keyed by giftId, which the caller supplies rather than
 * SQLite, so there is no auto-increment path and every insert carries the key. The map field
 * fightName is stored as text in the operationName column. typeConverter turns the map into a
 * string when binding and back into a map when loading, and a null map is written as SQL NULL. The
 * static OPERATION_NAME property reaches the same converter through the adapter instance
 * FlowManager holds, so typed queries on that column convert values as the bind methods do.
 */
package chat.meme.inke.gift.db;

import android.content.ContentValues;

import com.google.gson.internal.LinkedTreeMap;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FightResTable extends com.raizlabs.android.dbflow.structure.ModelAdapter<FightRes> {
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> GIFT_ID
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Long>(FightRes.class, "giftId");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> FIGHT_ID
            = new com.raizlabs.android.dbflow.sql.language.property.Property<Long>(FightRes.class, "fightId");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> FIGHT_WIN_URL
            = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(FightRes.class, "fightWinUrl");

    /**
     * The property is static but the converter is an instance field, so the getter looks up the
     * registered adapter for the model class and casts it to FightResTable to borrow that
     * converter.
     */
    public static final TypeConvertedProperty<String, LinkedTreeMap<String, String>> OPERATION_NAME
            = new TypeConvertedProperty<String, LinkedTreeMap<String, String>>(FightRes.class,
            "operationName", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public com.raizlabs.android.dbflow.converter.TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((FightResTable) FlowManager.getInstanceAdapter(modelClass)).typeConverter;
                }
            });

    /**
     * One converter per adapter, shared by the bind methods, loadFromCursor and OPERATION_NAME.
     */
    private final FightRes.FightNameConverter typeConverter = new FightRes.FightNameConverter();

    public FightResTable(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final String getTableName() {
        return "`FightRes`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // giftId is bound like any other column, so inserting a giftId that already exists breaks
        // the PRIMARY KEY and SQLite rejects the row.
        return "INSERT INTO `FightRes`(`giftId`,`fightId`,`fightWinUrl`,`operationName`) VALUES (?,?,?,?)";
    }

    // Model class handled by this adapter.
    @Override
    public final Class<FightRes> getModelClass() {
        return FightRes.class;
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes by giftId alone, the table's single key column.
        return "DELETE FROM `FightRes` WHERE `giftId`=?";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `FightRes`(`giftId` INTEGER, `fightId` INTEGER, `fightWinUrl` TEXT, `operationName` TEXT, PRIMARY KEY(`giftId`))";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Five placeholders: the four columns, then giftId again for WHERE.
        return "UPDATE `FightRes` SET `giftId`=?,`fightId`=?,`fightWinUrl`=?,`operationName`=? WHERE `giftId`=?";
    }

    // Creates an empty model instance.
    @Override
    public final FightRes newInstance() {
        return new FightRes();
    }

    // Clause matching the model's primary key.
    @Override
    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(FightRes model) {
        com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
        // Long.valueOf boxes the primitive key for the typed Property.eq.
        clause.and(GIFT_ID.eq(Long.valueOf(model.giftId)));
        return clause;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, FightRes model, int start) {
        statement.bindLong(start + 1, model.giftId);
        statement.bindLong(start + 2, model.fightId);
        statement.bindStringOrNull(start + 3, model.fightWinUrl);
        LinkedTreeMap<String, String> fightName = model.fightName;
        // A null map becomes SQL NULL without calling the converter; otherwise the converter's
        // string is bound, and bindStringOrNull also accepts null from it.
        statement.bindStringOrNull(start + 4, fightName != null ? typeConverter.getDBValue(fightName) : null);
    }

    // Fills the model from the cursor's current row.
    @Override
    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, FightRes model) {
        model.giftId = cursor.getLongOrDefault("giftId");
        model.fightId = cursor.getLongOrDefault("fightId");
        model.fightWinUrl = cursor.getStringOrDefault("fightWinUrl");
        // getColumnIndex gives -1 when the cursor lacks the column, for example a select of only
        // giftId and fightId.
        int operationNameIndex = cursor.getColumnIndex("operationName");
        if (operationNameIndex != -1 && !cursor.isNull(operationNameIndex)) {
            model.fightName = typeConverter.getModelValue(cursor.getString(operationNameIndex));
        } else {
            // A missing or NULL column still goes through the converter with null, so the field
            // gets whatever the converter returns for null instead of keeping its old value.
            model.fightName = typeConverter.getModelValue(null);

        }
    }

    // Whether a row with the model's primary key exists.
    @Override
    public final boolean exists(FightRes model, DatabaseWrapper wrapper) {
        // There is no positive-key guard here: a giftId of 0 is a real key and is looked up like
        // any other.
        return com.raizlabs.android.dbflow.sql.language.SQLite.selectCountOf().from(FightRes.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, FightRes model) {
        statement.bindLong(1, model.giftId);
        statement.bindLong(2, model.fightId);
        statement.bindStringOrNull(3, model.fightWinUrl);
        LinkedTreeMap<String, String> fightName = model.fightName;
        statement.bindStringOrNull(4, fightName != null ? typeConverter.getDBValue(fightName) : null);
        // The same value goes into SET and WHERE, so an update never moves the row to another
        // giftId.
        statement.bindLong(5, model.giftId);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, FightRes model) {
        values.put("`giftId`", model.giftId);

        values.put("`fightId`", model.fightId);

        values.put("`fightWinUrl`", model.fightWinUrl);
        LinkedTreeMap<String, String> fightName = model.fightName;
        if (fightName != null) {
            values.put("`operationName`", typeConverter.getDBValue(fightName));

        } else {
            // The cast picks the String overload of ContentValues.put, which stores an explicit
            // null for the column.
            values.put("`operationName`", (String) null);

        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, FightRes model) {
        // Fills the single placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.giftId);
    }
}
