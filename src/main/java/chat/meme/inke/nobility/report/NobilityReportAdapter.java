package chat.meme.inke.nobility.report;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.sql.language.property.a;
import com.raizlabs.android.dbflow.structure.b_2;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.g;

/**
 * Maps {@link NobilityReport} to the `NobilityReport` table, keyed by `ownId`.
 */
public final class NobilityReportAdapter extends b_2<NobilityReport> {

    public static final a<Long> OWN_ID_PROPERTY =
            new a<>(NobilityReport.class, "ownId");

    public static final a<String> CONTENT_PROPERTY =
            new a<>(NobilityReport.class, "content");

    public static final a<Long> LAST_TIME_PROPERTY =
            new a<>(NobilityReport.class, "lastTime");

    public static final a<Boolean> SHOWN_PROPERTY =
            new a<>(NobilityReport.class, "shown");

    public NobilityReportAdapter(com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {

        super(databaseDefinition);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NobilityReport report, int offset) {

        // Bind order must match the column order in the INSERT text from w(). The offset shifts
        // all four indexes.
        statement.bindLong(offset + 1, report.ownId);
        statement.bindStringOrNull(offset + 2, report.content);
        statement.bindLong(offset + 3, report.lastTime);
        // shown is stored as 1 or 0 in an INTEGER column.
        statement.bindLong(offset + 4, report.shown ? 1L : 0L);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, NobilityReport report) {

        // Indexes 1-4 fill the SET list and index 5 fills the WHERE clause of I(), so ownId is
        // bound twice and the row keeps its key.
        statement.bindLong(1, report.ownId);
        statement.bindStringOrNull(2, report.content);
        statement.bindLong(3, report.lastTime);
        statement.bindLong(4, report.shown ? 1L : 0L);
        statement.bindLong(5, report.ownId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, NobilityReport report) {

        statement.bindLong(1, report.ownId);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, NobilityReport report) {

        // The keys carry backquotes to match the quoted column names used in the SQL text.
        values.put("`ownId`", report.ownId);
        values.put("`content`", report.content);
        values.put("`lastTime`", report.lastTime);
        values.put("`shown`", report.shown ? 1 : 0);
    }

    // Whether a row with this report's primary key exists.
    @Override
    public final boolean d(NobilityReport report, DatabaseWrapper wrapper) {

        return m.d().a(NobilityReport.class).e(i(report)).hasData(wrapper);
    }

    // Primary key condition: ownId = report.ownId.
    @Override
    public final k i(NobilityReport report) {

        k clause = k.i();
        clause.g(OWN_ID_PROPERTY.eq(report.ownId));
        return clause;
    }

    // Fills the report from the current cursor row.
    @Override
    public final void n(g cursor, NobilityReport report) {

        report.ownId = cursor.h("ownId");
        report.content = cursor.j("content");
        report.lastTime = cursor.h("lastTime");
        int index_shown = cursor.getColumnIndex("shown");
        // A missing or NULL shown column reads as false.
        if (index_shown != -1 && !cursor.isNull(index_shown)) {
            report.shown = cursor.b(index_shown);
        } else {
            report.shown = false;
        }
    }

    @Override
    public final NobilityReport q() {

        return new NobilityReport();
    }

    @Override
    public final Class<NobilityReport> f() {

        return NobilityReport.class;
    }

    @Override
    public final String A() {

        return "DELETE FROM `NobilityReport` WHERE `ownId`=?";
    }

    @Override
    public final String I() {

        return "UPDATE `NobilityReport` SET `ownId`=?,`content`=?,`lastTime`=?,`shown`=? WHERE `ownId`=?";
    }

    @Override
    public final String getTableName() {

        return "`NobilityReport`";
    }

    @Override
    public final String w() {

        return "INSERT INTO `NobilityReport`(`ownId`,`content`,`lastTime`,`shown`) VALUES (?,?,?,?)";
    }

    @Override
    public final String x() {

        // ownId is the primary key, so the table holds at most one report per user id. IF NOT
        // EXISTS leaves an already existing table unchanged.
        return "CREATE TABLE IF NOT EXISTS `NobilityReport`(`ownId` INTEGER, `content` TEXT, `lastTime` INTEGER, `shown` INTEGER, PRIMARY KEY(`ownId`))";
    }
}
