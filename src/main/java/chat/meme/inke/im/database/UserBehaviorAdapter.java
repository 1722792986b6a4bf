/*
 * Maps UserBehavior objects to and from the UserBehavior SQLite table for DBFlow. The Property
 * constants give typed column references for queries, such as the uid lookups in
 * BehaviorPresenterImpl. The bind methods fill the ? slots of the SQL strings returned below in
 * column order. loadFromCursor reads a row back into an instance made by newInstance. uid is the
 * only primary key, so it drives the delete, update and exists lookups.
 */
package chat.meme.inke.im.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class UserBehaviorAdapter extends ModelAdapter<UserBehavior> {
    public static final Property<Long> UID = new Property<Long>((Class<?>) UserBehavior.class, "uid");

    public static final Property<String> DATE = new Property<String>((Class<?>) UserBehavior.class, "date");

    public static final Property<Integer> CLOSED = new Property<Integer>((Class<?>) UserBehavior.class, "closed");

    public static final Property<Integer> SEND = new Property<Integer>((Class<?>) UserBehavior.class, "send");

    public static final Property<Integer> SHOW = new Property<Integer>((Class<?>) UserBehavior.class, "show");

    @Override
    public final Class<UserBehavior> getModelClass() {
        return UserBehavior.class;
    }

    public UserBehaviorAdapter(DatabaseDefinition adapterHolder) {
        super(adapterHolder);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
                                            UserBehavior userBehavior) {
        // Fills the single ? of the WHERE clause in getDeleteStatementQuery.
        databaseStatement.bindLong(1, userBehavior.uid);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement,
                                            UserBehavior userBehavior,
                                            int i) {
        // i is the offset before the first slot; with i = 0 the five values land in slots 1 to 5,
        // matching the column order of getInsertStatementQuery, and a null date is bound as SQL
        // NULL.
        databaseStatement.bindLong(i + 1, userBehavior.uid);
        databaseStatement.bindStringOrNull(i + 2, userBehavior.date);
        databaseStatement.bindLong(i + 3, userBehavior.closed);
        databaseStatement.bindLong(i + 4, userBehavior.send);
        databaseStatement.bindLong(i + 5, userBehavior.show);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, UserBehavior userBehavior) {
        // Keys carry the same backtick quoting used for the column names in the SQL strings below.
        contentValues.put("`uid`", userBehavior.uid);
        contentValues.put("`date`", userBehavior.date);
        contentValues.put("`closed`", userBehavior.closed);
        contentValues.put("`send`", userBehavior.send);
        contentValues.put("`show`", userBehavior.show);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
                                            UserBehavior userBehavior) {
        // Slots 1 to 5 are the SET values and slot 6 is the WHERE uid, so uid is bound twice; the
        // row keeps its key because the same value is written back.
        databaseStatement.bindLong(1, userBehavior.uid);
        databaseStatement.bindStringOrNull(2, userBehavior.date);
        databaseStatement.bindLong(3, userBehavior.closed);
        databaseStatement.bindLong(4, userBehavior.send);
        databaseStatement.bindLong(5, userBehavior.show);
        databaseStatement.bindLong(6, userBehavior.uid);
    }

    @Override
    public final boolean exists(UserBehavior userBehavior, DatabaseWrapper databaseWrapper) {
        // True when a row with the same uid is present; DBFlow's save uses this to choose between
        // an update and an insert.
        return SQLite.selectCountOf().from(UserBehavior.class).where(getPrimaryConditionClause(userBehavior)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UserBehavior userBehavior) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(UID.eq(Long.valueOf(userBehavior.uid)));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UserBehavior userBehavior) {
        // Columns are read by name, so their order in the query does not matter; the OrDefault
        // getters give a default value instead of failing when a column is absent or null.
        userBehavior.uid = cursor.getLongOrDefault("uid");
        userBehavior.date = cursor.getStringOrDefault("date");
        userBehavior.closed = cursor.getIntOrDefault("closed");
        userBehavior.send = cursor.getIntOrDefault("send");
        userBehavior.show = cursor.getIntOrDefault("show");
    }

    @Override
    public final UserBehavior newInstance() {
        return new UserBehavior();
    }

    @Override
    public final String getTableName() {
        return "`UserBehavior`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UserBehavior` SET `uid`=?,`date`=?,`closed`=?,`send`=?,`show`=? WHERE `uid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserBehavior` WHERE `uid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // uid is the primary key, so the table holds at most one row per user.
        return "CREATE TABLE IF NOT EXISTS `UserBehavior`(`uid` INTEGER, `date` TEXT, `closed` INTEGER, `send` INTEGER, `show` INTEGER, PRIMARY KEY(`uid`))";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `UserBehavior`(`uid`,`date`,`closed`,`send`,`show`) VALUES (?,?,?,?,?)";
    }
}
