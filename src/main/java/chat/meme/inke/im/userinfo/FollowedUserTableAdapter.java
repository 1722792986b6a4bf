package chat.meme.inke.im.userinfo;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.d.c_2;
import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.sql.language.property.a;
import com.raizlabs.android.dbflow.structure.b_2;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.g;

/**
 * Maps FollowedUser to the columns id, followedUid and myUid. The SQL strings and bind indices
 * must keep this order.
 */
public final class FollowedUserTableAdapter extends b_2<FollowedUser> {
    public static final a<Integer> idProperty = new a<>(FollowedUser.class, "id");
    public static final a<Long> followedUidProperty = new a<>(FollowedUser.class, "followedUid");
    public static final a<Long> myUidProperty = new a<>(FollowedUser.class, "myUid");

    public FollowedUserTableAdapter(com.raizlabs.android.dbflow.config.b_2 definition) {
        super(definition);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, FollowedUser followedUser) {
        // Includes id, unlike bindToInsertValues, which leaves it for the database.
        contentValues.put("`id`", Integer.valueOf(followedUser.id));
        bindToInsertValues(contentValues, followedUser);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, FollowedUser followedUser) {
        databaseStatement.bindLong(1, followedUser.id);
    }

    /**
     * i is the number of placeholders already filled. bindToStatement passes 1 because id occupies
     * placeholder 1.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, FollowedUser followedUser, int i) {
        databaseStatement.bindLong(i + 1, followedUser.followedUid);
        databaseStatement.bindLong(i + 2, followedUser.myUid);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, FollowedUser followedUser) {
        contentValues.put("`followedUid`", Long.valueOf(followedUser.followedUid));
        contentValues.put("`myUid`", Long.valueOf(followedUser.myUid));
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, FollowedUser followedUser) {
        databaseStatement.bindLong(1, (long) followedUser.id);
        bindToInsertStatement(databaseStatement, followedUser, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, FollowedUser followedUser) {
        // Placeholder 1 sets id and placeholder 4 is the WHERE key. Both use the same id, so the
        // row keeps its key.
        databaseStatement.bindLong(1, (long) followedUser.id);
        databaseStatement.bindLong(2, followedUser.followedUid);
        databaseStatement.bindLong(3, followedUser.myUid);
        databaseStatement.bindLong(4, followedUser.id);
    }

    @Override
    public final boolean d(FollowedUser followedUser, DatabaseWrapper databaseWrapper) {
        // An id of 0 or below counts as never inserted, and no query is run.
        return followedUser.id > 0 && m.d().a(FollowedUser.class).e(i(followedUser)).hasData(databaseWrapper);
    }

    @Override
    public final Number getAutoIncrementingId(FollowedUser followedUser) {
        return Integer.valueOf(followedUser.id);
    }

    @Override
    public final k i(FollowedUser followedUser) {
        k group = k.i();
        group.g(idProperty.eq(Integer.valueOf(followedUser.id)));
        return group;
    }

    @Override
    public final void n(g cursor, FollowedUser followedUser) {
        followedUser.id = cursor.f("id");
        followedUser.followedUid = cursor.h("followedUid");
        followedUser.myUid = cursor.h("myUid");
    }

    @Override
    public final FollowedUser q() {
        return new FollowedUser();
    }

    @Override
    public final void updateAutoIncrement(FollowedUser followedUser, Number number) {
        // Stores the key assigned on insert, narrowed to int.
        followedUser.id = number.intValue();
    }

    @Override
    public final Class<FollowedUser> f() {
        return FollowedUser.class;
    }

    @Override
    public final c_2<FollowedUser> s() {
        return new com.raizlabs.android.dbflow.sql.d.a<>();
    }

    @Override
    public final String A() {
        return "DELETE FROM `FollowedUser` WHERE `id`=?";
    }

    @Override
    public final String D() {
        // Leaves id out so AUTOINCREMENT supplies it.
        return "INSERT INTO `FollowedUser`(`followedUid`,`myUid`) VALUES (?,?)";
    }

    @Override
    public final String I() {
        return "UPDATE `FollowedUser` SET `id`=?,`followedUid`=?,`myUid`=? WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`FollowedUser`";
    }

    @Override
    public final String w() {
        // Inserts with an explicit id; its placeholders are filled by bindToStatement.
        return "INSERT INTO `FollowedUser`(`id`,`followedUid`,`myUid`) VALUES (?,?,?)";
    }

    @Override
    public final String x() {
        // Nothing stops the same followedUid and myUid pair from being stored more than once.
        return "CREATE TABLE IF NOT EXISTS `FollowedUser`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `followedUid` INTEGER, `myUid` INTEGER)";
    }
}
