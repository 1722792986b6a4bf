package chat.meme.inke.live.public_message.fans;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.sql.language.property.a;
import com.raizlabs.android.dbflow.structure.b_2;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.g;

/**
 * DBFlow adapter for CastIronFansTable. userId is the primary key, so there is one row per user,
 * and every lookup, update and delete matches on userId alone.
 */
public final class CastIronFansAdapter extends b_2<CastIronFansTable> {
    public static final a<Long> USER_ID = new a<>(CastIronFansTable.class, "userId");

    public static final a<Long> CAST_UID = new a<>(CastIronFansTable.class, "castUid");

    public static final a<Integer> COMMENT_COUNT = new a<>(CastIronFansTable.class, "commentCount");

    public static final a<Integer> UN_LOCK_COMMENT_COUNT = new a<>(CastIronFansTable.class, "unLockCommentCount");

    public static final a<Integer> USERTASK_COMMENT_COUNT = new a<>(CastIronFansTable.class, "usertaskCommentCount");

    public static final a<Integer> FOLLOW_STATUS = new a<>(CastIronFansTable.class, "followStatus");

    @Override
    public final Class<CastIronFansTable> f() {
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
        contentValues.put("`userId`", Long.valueOf(table.userId));
        contentValues.put("`castUid`", Long.valueOf(table.castUid));
        contentValues.put("`commentCount`", Integer.valueOf(table.commentCount));
        contentValues.put("`unLockCommentCount`", Integer.valueOf(table.unLockCommentCount));
        contentValues.put("`usertaskCommentCount`", Integer.valueOf(table.usertaskCommentCount));
        contentValues.put("`followStatus`", Integer.valueOf(table.followStatus));
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, CastIronFansTable table) {
        // Positions 1 to 6 follow the SET list in I(), and position 7 is the WHERE key. Reordering
        // or adding a column in I() means renumbering here.
        statement.bindLong(1, table.userId);
        statement.bindLong(2, table.castUid);
        statement.bindLong(3, table.commentCount);
        statement.bindLong(4, table.unLockCommentCount);
        statement.bindLong(5, table.usertaskCommentCount);
        statement.bindLong(6, table.followStatus);
        // The WHERE key is bound to the same userId that is written in SET, so an update rewrites
        // a row in place and never changes its key.
        statement.bindLong(7, table.userId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, CastIronFansTable table) {
        statement.bindLong(1, table.userId);
    }

    @Override
    public final boolean d(CastIronFansTable table, DatabaseWrapper wrapper) {
        // True when a row with this userId already exists, using the primary-key condition built
        // by i().
        return m.d().a(CastIronFansTable.class).e(i(table)).hasData(wrapper);
    }

    @Override
    public final k i(CastIronFansTable table) {
        k clause = k.i();
        clause.g(USER_ID.eq(Long.valueOf(table.userId)));
        return clause;
    }

    @Override
    public final void n(g cursor, CastIronFansTable table) {
        // Columns are read by name, so this order does not have to match the table definition.
        table.userId = cursor.h("userId");
        table.castUid = cursor.h("castUid");
        table.commentCount = cursor.f("commentCount");
        table.unLockCommentCount = cursor.f("unLockCommentCount");
        table.usertaskCommentCount = cursor.f("usertaskCommentCount");
        table.followStatus = cursor.f("followStatus");
    }

    @Override
    public final CastIronFansTable q() {
        return new CastIronFansTable();
    }

    @Override
    public final String w() {
        return "INSERT INTO `CastIronFansTable`(`userId`,`castUid`,`commentCount`,`unLockCommentCount`,`usertaskCommentCount`,`followStatus`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String x() {
        // PRIMARY KEY(userId) makes a second plain insert for the same userId conflict. Existing
        // rows have to go through the update path.
        return "CREATE TABLE IF NOT EXISTS `CastIronFansTable`(`userId` INTEGER, `castUid` INTEGER, `commentCount` INTEGER, `unLockCommentCount` INTEGER, `usertaskCommentCount` INTEGER, `followStatus` INTEGER, PRIMARY KEY(`userId`))";
    }

    @Override
    public final String A() {
        return "DELETE FROM `CastIronFansTable` WHERE `userId`=?";
    }

    @Override
    public final String I() {
        return "UPDATE `CastIronFansTable` SET `userId`=?,`castUid`=?,`commentCount`=?,`unLockCommentCount`=?,`usertaskCommentCount`=?,`followStatus`=? WHERE `userId`=?";
    }

    public CastIronFansAdapter(com.raizlabs.android.dbflow.config.b_2 b) {
        super(b);
    }
}
