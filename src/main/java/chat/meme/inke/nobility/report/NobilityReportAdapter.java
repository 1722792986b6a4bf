/*
 * Moves NobilityReport fields to and from SQLite rows for DBFlow. The bind methods write the
 * fields into prepared statements in the same column order as the placeholders in the query
 * strings below. loadFromCursor reads a row back into an existing instance.
 * getPrimaryConditionClause builds the ownId match that exists uses. Any change to a column must
 * be made in the bind methods, the queries and the cursor read together.
 */
package chat.meme.inke.nobility.report;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps {@link NobilityReport} to the `NobilityReport` table, keyed by `ownId`.
 */
public final class NobilityReportAdapter extends ModelAdapter<NobilityReport> {

    /**
     * Typed column handles for building query conditions; only OWN_ID_PROPERTY is used in this
     * class.
     */
    public static final Property<Long> OWN_ID_PROPERTY =
            new Property<>(NobilityReport.class, "ownId");

    public static final Property<String> CONTENT_PROPERTY =
            new Property<>(NobilityReport.class, "content");

    public static final Property<Long> LAST_TIME_PROPERTY =
            new Property<>(NobilityReport.class, "lastTime");

    public static final Property<Boolean> SHOWN_PROPERTY =
            new Property<>(NobilityReport.class, "shown");

    public NobilityReportAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {

        super(databaseDefinition);
    }

    /**
     * Positions offset+1 to offset+4 follow the column order of the insert query. offset lets the
     * caller shift them when binding.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NobilityReport report, int offset) {

        statement.bindLong(offset + 1, report.ownId);
        statement.bindStringOrNull(offset + 2, report.content);
        statement.bindLong(offset + 3, report.lastTime);
        // The boolean is stored as 1 or 0 in the INTEGER column.
        statement.bindLong(offset + 4, report.shown ? 1L : 0L);
    }

    /**
     * Binds five parameters: the four SET values, then ownId again for the WHERE clause. ownId is
     * rewritten to its own value, so the row stays keyed by the same id.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, NobilityReport report) {

        statement.bindLong(1, report.ownId);
        statement.bindStringOrNull(2, report.content);
        statement.bindLong(3, report.lastTime);
        statement.bindLong(4, report.shown ? 1L : 0L);
        statement.bindLong(5, report.ownId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, NobilityReport report) {

        // The delete query has one placeholder, the ownId key.
        statement.bindLong(1, report.ownId);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, NobilityReport report) {

        // The keys include backticks to match the quoted column names in the table.
        values.put("`ownId`", report.ownId);
        values.put("`content`", report.content);
        values.put("`lastTime`", report.lastTime);
        values.put("`shown`", report.shown ? 1 : 0);
    }

    // Whether a row with this report's primary key exists.
    @Override
    public final boolean exists(NobilityReport report, DatabaseWrapper wrapper) {

        // Counts rows that match the primary-key clause. hasData is true when that count is
        // non-zero.
        return SQLite.selectCountOf().from(NobilityReport.class).where(getPrimaryConditionClause(report)).hasData(wrapper);
    }

    // Primary key condition: ownId = report.ownId.
    @Override
    public final OperatorGroup getPrimaryConditionClause(NobilityReport report) {

        OperatorGroup clause = OperatorGroup.clause();
        clause.and(OWN_ID_PROPERTY.eq(report.ownId));
        return clause;
    }

    // Fills the report from the current cursor row.
    @Override
    public final void loadFromCursor(FlowCursor cursor, NobilityReport report) {

        // The OrDefault reads return 0 or null when the column is missing or holds NULL.
        report.ownId = cursor.getLongOrDefault("ownId");
        report.content = cursor.getStringOrDefault("content");
        report.lastTime = cursor.getLongOrDefault("lastTime");
        // shown gets its own check: a missing column or a NULL value both read as false, and any
        // stored value is read as a boolean.
        int index_shown = cursor.getColumnIndex("shown");
        if (index_shown != -1 && !cursor.isNull(index_shown)) {
            report.shown = cursor.getBoolean(index_shown);
        } else {
            report.shown = false;
        }
    }

    @Override
    public final NobilityReport newInstance() {

        return new NobilityReport();
    }

    @Override
    public final Class<NobilityReport> getModelClass() {

        return NobilityReport.class;
    }

    @Override
    public final String getDeleteStatementQuery() {

        return "DELETE FROM `NobilityReport` WHERE `ownId`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {

        // The SET list includes ownId itself. The fifth placeholder selects the row.
        return "UPDATE `NobilityReport` SET `ownId`=?,`content`=?,`lastTime`=?,`shown`=? WHERE `ownId`=?";
    }

    @Override
    public final String getTableName() {

        return "`NobilityReport`";
    }

    @Override
    public final String getInsertStatementQuery() {

        return "INSERT INTO `NobilityReport`(`ownId`,`content`,`lastTime`,`shown`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {

        // IF NOT EXISTS makes repeat creation harmless. PRIMARY KEY(ownId) allows one report row
        // per user.
        return "CREATE TABLE IF NOT EXISTS `NobilityReport`(`ownId` INTEGER, `content` TEXT, `lastTime` INTEGER, `shown` INTEGER, PRIMARY KEY(`ownId`))";
    }
}
