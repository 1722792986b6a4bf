/*
 * Maps NotifyUserInfo objects to and from rows of the NotifyUserInfo SQLite table through DBFlow's
 * ModelAdapter contract. The creation, insert and update SQL, the statement binders, the
 * ContentValues builder and the cursor reader all use one column order: account, portraitUrl,
 * gender, description, nickName, level, performLevel. Adding or moving a column means editing
 * every one of them in step, or values land in the wrong columns. Update, delete and exists all
 * find the row by account alone.
 */
package chat.meme.inke.im.notification;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Table adapter for {@link NotifyUserInfo}, keyed by {@code account}.
 */
public final class NotifyUserInfoTable extends ModelAdapter<NotifyUserInfo> {
    /**
     * Column properties; each name must match the column names used in the SQL strings below,
     * which getPrimaryConditionClause() relies on for the key condition.
     */
    public static final Property<String> accountProperty = new Property<>(NotifyUserInfo.class, "account");
    public static final Property<String> portraitUrlProperty = new Property<>(NotifyUserInfo.class, "portraitUrl");
    public static final Property<Integer> genderProperty = new Property<>(NotifyUserInfo.class, "gender");
    public static final Property<String> descriptionProperty = new Property<>(NotifyUserInfo.class, "description");
    public static final Property<String> nickNameProperty = new Property<>(NotifyUserInfo.class, "nickName");
    public static final Property<Integer> levelProperty = new Property<>(NotifyUserInfo.class, "level");
    public static final Property<Integer> performLevelProperty = new Property<>(NotifyUserInfo.class, "performLevel");

    public NotifyUserInfoTable(com.raizlabs.android.dbflow.config.DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final String getTableName() {
        // Backticks are part of the returned name so it can be placed straight into SQL, matching
        // the quoted names used in the query strings.
        return "`NotifyUserInfo`";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, NotifyUserInfo notifyUserInfo) {
        // Columns are read by name, not position, so cursors from queries with other column orders
        // still load; missing or NULL columns get the cursor's default values.
        notifyUserInfo.account = cursor.getStringOrDefault("account");
        notifyUserInfo.portraitUrl = cursor.getStringOrDefault("portraitUrl");
        notifyUserInfo.gender = cursor.getIntOrDefault("gender");
        notifyUserInfo.description = cursor.getStringOrDefault("description");
        notifyUserInfo.nickName = cursor.getStringOrDefault("nickName");
        notifyUserInfo.level = cursor.getIntOrDefault("level");
        notifyUserInfo.performLevel = cursor.getIntOrDefault("performLevel");
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, NotifyUserInfo notifyUserInfo, int i) {
        // The offset i lets the caller bind these seven values starting after parameters it has
        // already bound; with i = 0 they fill placeholders 1 to 7 of getInsertStatementQuery().
        databaseStatement.bindStringOrNull(i + 1, notifyUserInfo.account);
        databaseStatement.bindStringOrNull(i + 2, notifyUserInfo.portraitUrl);
        databaseStatement.bindLong(i + 3, notifyUserInfo.gender);
        databaseStatement.bindStringOrNull(i + 4, notifyUserInfo.description);
        databaseStatement.bindStringOrNull(i + 5, notifyUserInfo.nickName);
        databaseStatement.bindLong(i + 6, notifyUserInfo.level);
        databaseStatement.bindLong(i + 7, notifyUserInfo.performLevel);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, NotifyUserInfo notifyUserInfo) {
        // Keys keep the backtick quoting of the creation query; ints are boxed because
        // ContentValues stores objects.
        contentValues.put("`account`", notifyUserInfo.account);
        contentValues.put("`portraitUrl`", notifyUserInfo.portraitUrl);
        contentValues.put("`gender`", Integer.valueOf(notifyUserInfo.gender));
        contentValues.put("`description`", notifyUserInfo.description);
        contentValues.put("`nickName`", notifyUserInfo.nickName);
        contentValues.put("`level`", Integer.valueOf(notifyUserInfo.level));
        contentValues.put("`performLevel`", Integer.valueOf(notifyUserInfo.performLevel));
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, NotifyUserInfo notifyUserInfo) {
        // Placeholders 1 to 7 are the SET list of getUpdateStatementQuery(), in its column order.
        databaseStatement.bindStringOrNull(1, notifyUserInfo.account);
        databaseStatement.bindStringOrNull(2, notifyUserInfo.portraitUrl);
        databaseStatement.bindLong(3, notifyUserInfo.gender);
        databaseStatement.bindStringOrNull(4, notifyUserInfo.description);
        databaseStatement.bindStringOrNull(5, notifyUserInfo.nickName);
        databaseStatement.bindLong(6, notifyUserInfo.level);
        databaseStatement.bindLong(7, notifyUserInfo.performLevel);
        // The WHERE placeholder gets the same account as the SET list, so an update rewrites the
        // row's columns in place and never moves it to another key.
        databaseStatement.bindStringOrNull(8, notifyUserInfo.account);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, NotifyUserInfo notifyUserInfo) {
        // The only parameter of getDeleteStatementQuery() is the account key.
        databaseStatement.bindStringOrNull(1, notifyUserInfo.account);
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this safe to run on every open; account is the primary key, so a
        // second insert with the same account conflicts.
        return "CREATE TABLE IF NOT EXISTS `NotifyUserInfo`(`account` TEXT, `portraitUrl` TEXT, `gender` INTEGER, `description` TEXT, `nickName` TEXT, `level` INTEGER, `performLevel` INTEGER, PRIMARY KEY(`account`))";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Seven placeholders, filled by bindToInsertStatement in this exact order.
        return "INSERT INTO `NotifyUserInfo`(`account`,`portraitUrl`,`gender`,`description`,`nickName`,`level`,`performLevel`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eight placeholders: seven SET values plus the account key in the WHERE clause.
        return "UPDATE `NotifyUserInfo` SET `account`=?,`portraitUrl`=?,`gender`=?,`description`=?,`nickName`=?,`level`=?,`performLevel`=? WHERE `account`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `NotifyUserInfo` WHERE `account`=?";
    }

    @Override
    public final Class<NotifyUserInfo> getModelClass() {
        return NotifyUserInfo.class;
    }

    @Override
    public final NotifyUserInfo newInstance() {
        return new NotifyUserInfo();
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NotifyUserInfo notifyUserInfo) {
        // The key condition has one term, account equals the model's account.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(accountProperty.eq(notifyUserInfo.account));
        return clause;
    }

    @Override
    public final boolean exists(NotifyUserInfo notifyUserInfo, DatabaseWrapper databaseWrapper) {
        // Counts rows matching the key condition; the result is true when a row with this account
        // is already stored.
        return SQLite.selectCountOf().from(NotifyUserInfo.class).where(getPrimaryConditionClause(notifyUserInfo)).hasData(databaseWrapper);
    }
}
