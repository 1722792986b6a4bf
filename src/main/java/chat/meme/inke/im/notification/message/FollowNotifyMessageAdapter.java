/*
 * Maps FollowNotifyMessage objects to and from a SQLite table through DBFlow's ModelAdapter. The
 * six-column layout and handling match the comment message adapter, but a row is keyed by
 * fromAccount alone. As a result, each sending account has at most one stored row in this table.
 * The bind methods fill the placeholders of the SQL strings at the end of the class by position.
 * loadFromCursor rebuilds the object and fetches the linked NotifyUserInfo by its account with a
 * second query.
 */
package chat.meme.inke.im.notification.message;

import android.content.ContentValues;

import chat.meme.inke.im.notification.NotifyUserInfo;
import chat.meme.inke.im.notification.NotifyUserInfoTable;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Bind order in each method must follow the column order of the matching SQL string, because
 * DBFlow binds placeholders by position.
 */
public final class FollowNotifyMessageAdapter extends ModelAdapter<FollowNotifyMessage> {
    public static final Property<String> fromAccount = new Property<String>(FollowNotifyMessage.class, "fromAccount");
    public static final Property<String> operation = new Property<String>(FollowNotifyMessage.class, "operation");
    /**
     * Names the foreign-key column that holds only the linked user's account.
     */
    public static final Property<String> userInfoAccount = new Property<String>(FollowNotifyMessage.class, "userInfo_account");
    public static final Property<Boolean> readState = new Property<Boolean>(FollowNotifyMessage.class, "readState");
    public static final Property<Long> time = new Property<Long>(FollowNotifyMessage.class, "time");
    public static final Property<String> ownId = new Property<String>(FollowNotifyMessage.class, "ownId");

    public FollowNotifyMessageAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, FollowNotifyMessage followNotifyMessage) {
        // Binds only the single key column for the delete statement's WHERE fromAccount=?.
        databaseStatement.bindStringOrNull(1, followNotifyMessage.fromAccount);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, FollowNotifyMessage followNotifyMessage, int i) {
        // With i = 0 the six values fill placeholders 1 to 6 of getInsertStatementQuery.
        databaseStatement.bindStringOrNull(i + 1, followNotifyMessage.fromAccount);
        databaseStatement.bindStringOrNull(i + 2, followNotifyMessage.operation);
        // A null userInfo is stored as SQL NULL. Otherwise only its account string is stored.
        if (followNotifyMessage.userInfo != null) {
            databaseStatement.bindStringOrNull(i + 3, followNotifyMessage.userInfo.account);
        } else {
            databaseStatement.bindNull(i + 3);
        }
        // Boolean stored as 1 or 0 and read back with cursor.getBoolean.
        databaseStatement.bindLong(i + 4, followNotifyMessage.readState ? 1 : 0);
        databaseStatement.bindLong(i + 5, followNotifyMessage.time);
        databaseStatement.bindStringOrNull(i + 6, followNotifyMessage.ownId);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, FollowNotifyMessage followNotifyMessage) {
        // Uses the same six columns as the insert statement, keyed by backquoted column name.
        contentValues.put("`fromAccount`", followNotifyMessage.fromAccount);
        contentValues.put("`operation`", followNotifyMessage.operation);
        if (followNotifyMessage.userInfo != null) {
            contentValues.put("`userInfo_account`", followNotifyMessage.userInfo.account);
        } else {
            contentValues.putNull("`userInfo_account`");
        }
        contentValues.put("`readState`", Integer.valueOf(followNotifyMessage.readState ? 1 : 0));
        contentValues.put("`time`", Long.valueOf(followNotifyMessage.time));
        contentValues.put("`ownId`", followNotifyMessage.ownId);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, FollowNotifyMessage followNotifyMessage) {
        // Positions 1 to 6 form the SET list. Position 7 repeats fromAccount for the WHERE clause,
        // so the row matched is the one holding the object's current fromAccount.
        databaseStatement.bindStringOrNull(1, followNotifyMessage.fromAccount);
        databaseStatement.bindStringOrNull(2, followNotifyMessage.operation);
        if (followNotifyMessage.userInfo != null) {
            databaseStatement.bindStringOrNull(3, followNotifyMessage.userInfo.account);
        } else {
            databaseStatement.bindNull(3);
        }
        databaseStatement.bindLong(4, followNotifyMessage.readState ? 1 : 0);
        databaseStatement.bindLong(5, followNotifyMessage.time);
        databaseStatement.bindStringOrNull(6, followNotifyMessage.ownId);
        databaseStatement.bindStringOrNull(7, followNotifyMessage.fromAccount);
    }

    @Override
    public final boolean exists(FollowNotifyMessage followNotifyMessage, DatabaseWrapper databaseWrapper) {
        // Counts rows with this fromAccount and reports whether the result has data.
        return SQLite.selectCountOf().from(FollowNotifyMessage.class).where(getPrimaryConditionClause(followNotifyMessage)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(FollowNotifyMessage followNotifyMessage) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        // The key condition has a single equality on fromAccount.
        conditionGroup.and(fromAccount.eq(followNotifyMessage.fromAccount));
        return conditionGroup;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, FollowNotifyMessage followNotifyMessage) {
        followNotifyMessage.fromAccount = cursor.getStringOrDefault("fromAccount");
        followNotifyMessage.operation = cursor.getStringOrDefault("operation");
        // An index of -1 means the column is not in the cursor. In that case, or when the value is
        // NULL, userInfo becomes null. Otherwise one extra query looks up the user by account, and
        // querySingle yields null when none is found.
        int userInfoAccountIndex = cursor.getColumnIndex("userInfo_account");
        if (userInfoAccountIndex != -1 && !cursor.isNull(userInfoAccountIndex)) {
            Where where = SQLite.select().from(NotifyUserInfo.class).where();
            where.and(NotifyUserInfoTable.accountProperty.eq(cursor.getString(userInfoAccountIndex)));
            followNotifyMessage.userInfo = (NotifyUserInfo) where.querySingle();
        } else {
            followNotifyMessage.userInfo = null;
        }
        int readStateIndex = cursor.getColumnIndex("readState");
        // A missing or NULL readState loads as false.
        if (readStateIndex == -1 || cursor.isNull(readStateIndex)) {
            followNotifyMessage.readState = false;
        } else {
            followNotifyMessage.readState = cursor.getBoolean(readStateIndex);
        }
        // Falls back to the long default when the column is missing or NULL.
        followNotifyMessage.time = cursor.getLongOrDefault("time");
        followNotifyMessage.ownId = cursor.getStringOrDefault("ownId");
    }

    @Override
    public final FollowNotifyMessage newInstance() {
        return new FollowNotifyMessage();
    }

    @Override
    public final void saveForeignKeys(FollowNotifyMessage followNotifyMessage, DatabaseWrapper databaseWrapper) {
        // Saves the linked user first so userInfo_account points at a stored row. This is skipped
        // when userInfo is null.
        if (followNotifyMessage.userInfo != null) {
            followNotifyMessage.userInfo.save(databaseWrapper);
        }
    }

    @Override
    public final Class<FollowNotifyMessage> getModelClass() {
        return FollowNotifyMessage.class;
    }

    @Override
    public final String getCreationQuery() {
        // fromAccount alone is the primary key. The foreign key points at the account column of
        // the table FlowManager names for NotifyUserInfo. NO ACTION means changes to user rows do
        // not cascade here.
        return "CREATE TABLE IF NOT EXISTS `FollowNotifyMessage`(`fromAccount` TEXT, `operation` TEXT, `userInfo_account` TEXT, `readState` INTEGER, `time` INTEGER, `ownId` TEXT, PRIMARY KEY(`fromAccount`), FOREIGN KEY(`userInfo_account`) REFERENCES " + FlowManager.getTableName(NotifyUserInfo.class) + "(`account`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `FollowNotifyMessage` WHERE `fromAccount`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Seven placeholders: six SET values followed by the key, matching bindToUpdateStatement.
        return "UPDATE `FollowNotifyMessage` SET `fromAccount`=?,`operation`=?,`userInfo_account`=?,`readState`=?,`time`=?,`ownId`=? WHERE `fromAccount`=?";
    }

    @Override
    public final String getTableName() {
        return "`FollowNotifyMessage`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Six placeholders filled in this column order by bindToInsertStatement.
        return "INSERT INTO `FollowNotifyMessage`(`fromAccount`,`operation`,`userInfo_account`,`readState`,`time`,`ownId`) VALUES (?,?,?,?,?,?)";
    }
}
