/*
 * Maps CastIronFansTable objects to and from rows of a DBFlow SQLite table keyed by userId. The
 * Property constants name the six columns for typed queries. The SQL strings define the table and
 * its statements, and the bind methods fill those statements' placeholders in the same column
 * order. Insert, update and delete all find a row by userId alone, so a second object with an
 * existing userId targets the same row; exists uses the same one-column clause.
 */
package chat.meme.inke.live.public_message.fans;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class CastIronFansAdapter extends ModelAdapter<CastIronFansTable> {
    /**
     * Typed column handles used to build where clauses; USER_ID is the one
     * getPrimaryConditionClause uses.
     */
    public static final Property<Long> USER_ID = new Property<>(CastIronFansTable.class, "userId");

    public static final Property<Long> CAST_UID = new Property<>(CastIronFansTable.class, "castUid");

    public static final Property<Integer> COMMENT_COUNT = new Property<>(CastIronFansTable.class, "commentCount");

    public static final Property<Integer> UN_LOCK_COMMENT_COUNT = new Property<>(CastIronFansTable.class, "unLockCommentCount");

    public static final Property<Integer> USERTASK_COMMENT_COUNT = new Property<>(CastIronFansTable.class, "usertaskCommentCount");

    public static final Property<Integer> FOLLOW_STATUS = new Property<>(CastIronFansTable.class, "followStatus");

    @Override
    public final Class<CastIronFansTable> getModelClass() {
        return CastIronFansTable.class;
    }

    @Override
    public final String getTableName() {
        return "`CastIronFansTable`";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CastIronFansTable table, int start) {
        statement.bindLong(start + 1, table.userId);
        statement.bindLong(start + 2, table.castUid);
        statement.bindLong(start + 3, table.commentCount);
        statement.bindLong(start + 4, table.unLockCommentCount);
        statement.bindLong(start + 5, table.usertaskCommentCount);
        statement.bindLong(start + 6, table.followStatus);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, CastIronFansTable table) {
        // Keys carry backticks to match the quoted column names used in the SQL strings below.
        contentValues.put("`userId`", Long.valueOf(table.userId));
        contentValues.put("`castUid`", Long.valueOf(table.castUid));
        contentValues.put("`commentCount`", Integer.valueOf(table.commentCount));
        contentValues.put("`unLockCommentCount`", Integer.valueOf(table.unLockCommentCount));
        contentValues.put("`usertaskCommentCount`", Integer.valueOf(table.usertaskCommentCount));
        contentValues.put("`followStatus`", Integer.valueOf(table.followStatus));
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, CastIronFansTable table) {
        // Slots 1 to 6 fill the SET list and slot 7 repeats userId for the WHERE clause, so the
        // row is found by the key value the object holds now.
        statement.bindLong(1, table.userId);
        statement.bindLong(2, table.castUid);
        statement.bindLong(3, table.commentCount);
        statement.bindLong(4, table.unLockCommentCount);
        statement.bindLong(5, table.usertaskCommentCount);
        statement.bindLong(6, table.followStatus);
        statement.bindLong(7, table.userId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, CastIronFansTable table) {
        // Binds the sole placeholder of the delete query, so only the userId field decides which
        // row is removed.
        statement.bindLong(1, table.userId);
    }

    @Override
    public final boolean exists(CastIronFansTable table, DatabaseWrapper wrapper) {
        // Counts rows matching the userId clause; true when at least one is found.
        return SQLite.selectCountOf().from(CastIronFansTable.class).where(getPrimaryConditionClause(table)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CastIronFansTable table) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(USER_ID.eq(Long.valueOf(table.userId)));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, CastIronFansTable table) {
        // The OrDefault getters return a default value instead of failing when a column is missing
        // or null, so such fields load as zero.
        table.userId = cursor.getLongOrDefault("userId");
        table.castUid = cursor.getLongOrDefault("castUid");
        table.commentCount = cursor.getIntOrDefault("commentCount");
        table.unLockCommentCount = cursor.getIntOrDefault("unLockCommentCount");
        table.usertaskCommentCount = cursor.getIntOrDefault("usertaskCommentCount");
        table.followStatus = cursor.getIntOrDefault("followStatus");
    }

    @Override
    public final CastIronFansTable newInstance() {
        return new CastIronFansTable();
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `CastIronFansTable`(`userId`,`castUid`,`commentCount`,`unLockCommentCount`,`usertaskCommentCount`,`followStatus`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run on every database open without error; userId as primary key
        // is why inserting a second row with the same userId conflicts.
        return "CREATE TABLE IF NOT EXISTS `CastIronFansTable`(`userId` INTEGER, `castUid` INTEGER, `commentCount` INTEGER, `unLockCommentCount` INTEGER, `usertaskCommentCount` INTEGER, `followStatus` INTEGER, PRIMARY KEY(`userId`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CastIronFansTable` WHERE `userId`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `CastIronFansTable` SET `userId`=?,`castUid`=?,`commentCount`=?,`unLockCommentCount`=?,`usertaskCommentCount`=?,`followStatus`=? WHERE `userId`=?";
    }

    public CastIronFansAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition b) {
        super(b);
    }
}
