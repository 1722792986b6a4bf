/*
 * Maps FollowedUser objects, each pairing a followedUid with a myUid, to and from the SQLite
 * FollowedUser table for DBFlow. id is an auto-increment primary key, and the bind methods,
 * loadFromCursor and the query strings all keep the same column order. After an insert
 * updateAutoIncrement writes the generated id back into the object, and exists relies on that id
 * being positive to tell a saved row from a new one.
 */
package chat.meme.inke.im.userinfo;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class FollowedUserTableAdapter extends ModelAdapter<FollowedUser> {
    public static final Property<Integer> idProperty = new Property<>(FollowedUser.class, "id");
    public static final Property<Long> followedUidProperty = new Property<>(FollowedUser.class, "followedUid");
    public static final Property<Long> myUidProperty = new Property<>(FollowedUser.class, "myUid");

    public FollowedUserTableAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition definition) {
        super(definition);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, FollowedUser followedUser) {
        // Adds id first, then the two uid columns from bindToInsertValues, giving all three
        // columns.
        contentValues.put("`id`", Integer.valueOf(followedUser.id));
        bindToInsertValues(contentValues, followedUser);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, FollowedUser followedUser) {
        // The delete query has one placeholder, the id.
        databaseStatement.bindLong(1, followedUser.id);
    }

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
        // Placeholder 1 is the id, so the uid columns start at offset 1.
        databaseStatement.bindLong(1, followedUser.id);
        bindToInsertStatement(databaseStatement, followedUser, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, FollowedUser followedUser) {
        // Four placeholders: id, followedUid and myUid in the SET list, then id again for the
        // WHERE clause.
        databaseStatement.bindLong(1, followedUser.id);
        databaseStatement.bindLong(2, followedUser.followedUid);
        databaseStatement.bindLong(3, followedUser.myUid);
        databaseStatement.bindLong(4, followedUser.id);
    }

    @Override
    public final boolean exists(FollowedUser followedUser, DatabaseWrapper databaseWrapper) {
        // A new object has id 0, so no query runs until an insert has assigned a positive id.
        return followedUser.id > 0 && SQLite.selectCountOf().from(FollowedUser.class).where(getPrimaryConditionClause(followedUser)).hasData(databaseWrapper);
    }

    @Override
    public final Number getAutoIncrementingId(FollowedUser followedUser) {
        return Integer.valueOf(followedUser.id);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(FollowedUser followedUser) {
        OperatorGroup group = OperatorGroup.clause();
        group.and(idProperty.eq(Integer.valueOf(followedUser.id)));
        return group;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, FollowedUser followedUser) {
        // Names must match the creation query; absent or null columns take the cursor's default
        // values.
        followedUser.id = cursor.getIntOrDefault("id");
        followedUser.followedUid = cursor.getLongOrDefault("followedUid");
        followedUser.myUid = cursor.getLongOrDefault("myUid");
    }

    @Override
    public final FollowedUser newInstance() {
        return new FollowedUser();
    }

    @Override
    public final void updateAutoIncrement(FollowedUser followedUser, Number number) {
        // Stores the generated id so updates and deletes can find this row.
        followedUser.id = number.intValue();
    }

    @Override
    public final Class<FollowedUser> getModelClass() {
        return FollowedUser.class;
    }

    @Override
    public final ModelSaver<FollowedUser> createSingleModelSaver() {
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `FollowedUser` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Insert without id, letting SQLite assign the key; filled by bindToInsertStatement at
        // offset 0.
        return "INSERT INTO `FollowedUser`(`followedUid`,`myUid`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `FollowedUser` SET `id`=?,`followedUid`=?,`myUid`=? WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`FollowedUser`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Insert with an explicit id, filled by bindToStatement.
        return "INSERT INTO `FollowedUser`(`id`,`followedUid`,`myUid`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Column order here must stay in step with the bind and load methods above.
        return "CREATE TABLE IF NOT EXISTS `FollowedUser`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `followedUid` INTEGER, `myUid` INTEGER)";
    }
}
