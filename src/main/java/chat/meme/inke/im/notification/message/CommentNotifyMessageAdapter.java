/*
 * Maps CommentNotifyMessage objects to and from a SQLite table through DBFlow's ModelAdapter. The
 * bind methods fill the `?` placeholders of the insert, update and delete SQL strings returned at
 * the bottom of the class, and loadFromCursor turns a result row back into an object. A row is
 * identified by the pair fromAccount and commentId. The delete binding, the update's WHERE part,
 * getPrimaryConditionClause and the table's PRIMARY KEY all use that same pair. The userInfo
 * object is stored only as its account string: saveForeignKeys writes the linked record, and
 * loading fetches it again with a second query.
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
 * Placeholders are bound by position, so the column order in each bind method must match the
 * column order of its SQL string. Adding a column means changing the properties, every bind
 * method, loadFromCursor and all four SQL strings together.
 */
public final class CommentNotifyMessageAdapter extends ModelAdapter<CommentNotifyMessage> {
    /**
     * Each Property pairs the model class with a column name so callers can build typed conditions
     * such as fromAccount.eq(x). userInfoAccount names the foreign-key column userInfo_account,
     * not a field of the model.
     */
    public static final Property<String> fromAccount = new Property<String>(CommentNotifyMessage.class, "fromAccount");
    public static final Property<String> operation = new Property<String>(CommentNotifyMessage.class, "operation");
    public static final Property<String> userInfoAccount = new Property<String>(CommentNotifyMessage.class, "userInfo_account");
    public static final Property<Boolean> readState = new Property<Boolean>(CommentNotifyMessage.class, "readState");
    public static final Property<Long> time = new Property<Long>(CommentNotifyMessage.class, "time");
    public static final Property<String> ownId = new Property<String>(CommentNotifyMessage.class, "ownId");
    public static final Property<Long> replyTo = new Property<Long>(CommentNotifyMessage.class, "replyTo");
    public static final Property<String> replyToName = new Property<String>(CommentNotifyMessage.class, "replyToName");
    public static final Property<String> coverUrl = new Property<String>(CommentNotifyMessage.class, "coverUrl");
    public static final Property<Long> authorUid = new Property<Long>(CommentNotifyMessage.class, "authorUid");
    public static final Property<String> content = new Property<String>(CommentNotifyMessage.class, "content");
    public static final Property<Long> commentId = new Property<Long>(CommentNotifyMessage.class, "commentId");
    public static final Property<Long> momentId = new Property<Long>(CommentNotifyMessage.class, "momentId");
    public static final Property<Long> ctime = new Property<Long>(CommentNotifyMessage.class, "ctime");
    public static final Property<Boolean> withMePet = new Property<Boolean>(CommentNotifyMessage.class, "withMePet");
    public static final Property<String> mePetList = new Property<String>(CommentNotifyMessage.class, "mePetList");
    public static final Property<String> mePetNick = new Property<String>(CommentNotifyMessage.class, "mePetNick");

    public CommentNotifyMessageAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, CommentNotifyMessage commentNotifyMessage) {
        // Only the two key columns are bound, in the order of the WHERE clause of
        // getDeleteStatementQuery: fromAccount=? AND commentId=?.
        databaseStatement.bindStringOrNull(1, commentNotifyMessage.fromAccount);
        databaseStatement.bindLong(2, commentNotifyMessage.commentId);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, CommentNotifyMessage commentNotifyMessage, int i) {
        // The offset i shifts every position. With i = 0 the seventeen values fill placeholders 1
        // to 17 of getInsertStatementQuery, in its column order.
        databaseStatement.bindStringOrNull(i + 1, commentNotifyMessage.fromAccount);
        databaseStatement.bindStringOrNull(i + 2, commentNotifyMessage.operation);
        // Only the linked user's account is written. A null userInfo becomes SQL NULL, which
        // loadFromCursor reads back as a null userInfo.
        if (commentNotifyMessage.userInfo != null) {
            databaseStatement.bindStringOrNull(i + 3, commentNotifyMessage.userInfo.account);
        } else {
            databaseStatement.bindNull(i + 3);
        }
        // Booleans are stored as 1 or 0 in INTEGER columns and read back with cursor.getBoolean.
        databaseStatement.bindLong(i + 4, commentNotifyMessage.readState ? 1 : 0);
        databaseStatement.bindLong(i + 5, commentNotifyMessage.time);
        databaseStatement.bindStringOrNull(i + 6, commentNotifyMessage.ownId);
        databaseStatement.bindLong(i + 7, commentNotifyMessage.replyTo);
        databaseStatement.bindStringOrNull(i + 8, commentNotifyMessage.replyToName);
        databaseStatement.bindStringOrNull(i + 9, commentNotifyMessage.coverUrl);
        databaseStatement.bindLong(i + 10, commentNotifyMessage.authorUid);
        databaseStatement.bindStringOrNull(i + 11, commentNotifyMessage.content);
        databaseStatement.bindLong(i + 12, commentNotifyMessage.commentId);
        databaseStatement.bindLong(i + 13, commentNotifyMessage.momentId);
        databaseStatement.bindLong(i + 14, commentNotifyMessage.ctime);
        databaseStatement.bindLong(i + 15, commentNotifyMessage.withMePet ? 1 : 0);
        databaseStatement.bindStringOrNull(i + 16, commentNotifyMessage.mePetList);
        databaseStatement.bindStringOrNull(i + 17, commentNotifyMessage.mePetNick);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, CommentNotifyMessage commentNotifyMessage) {
        // Writes the same seventeen columns as the insert statement, but keyed by backquoted
        // column name, so order does not matter here.
        contentValues.put("`fromAccount`", commentNotifyMessage.fromAccount);
        contentValues.put("`operation`", commentNotifyMessage.operation);
        if (commentNotifyMessage.userInfo != null) {
            contentValues.put("`userInfo_account`", commentNotifyMessage.userInfo.account);
        } else {
            contentValues.putNull("`userInfo_account`");
        }
        contentValues.put("`readState`", Integer.valueOf(commentNotifyMessage.readState ? 1 : 0));
        contentValues.put("`time`", Long.valueOf(commentNotifyMessage.time));
        contentValues.put("`ownId`", commentNotifyMessage.ownId);
        contentValues.put("`replyTo`", Long.valueOf(commentNotifyMessage.replyTo));
        contentValues.put("`replyToName`", commentNotifyMessage.replyToName);
        contentValues.put("`coverUrl`", commentNotifyMessage.coverUrl);
        contentValues.put("`authorUid`", Long.valueOf(commentNotifyMessage.authorUid));
        contentValues.put("`content`", commentNotifyMessage.content);
        contentValues.put("`commentId`", Long.valueOf(commentNotifyMessage.commentId));
        contentValues.put("`momentId`", Long.valueOf(commentNotifyMessage.momentId));
        contentValues.put("`ctime`", Long.valueOf(commentNotifyMessage.ctime));
        contentValues.put("`withMePet`", Integer.valueOf(commentNotifyMessage.withMePet ? 1 : 0));
        contentValues.put("`mePetList`", commentNotifyMessage.mePetList);
        contentValues.put("`mePetNick`", commentNotifyMessage.mePetNick);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, CommentNotifyMessage commentNotifyMessage) {
        // Positions 1 to 17 are the SET list, which includes the key columns themselves. Positions
        // 18 and 19 feed the WHERE clause.
        databaseStatement.bindStringOrNull(1, commentNotifyMessage.fromAccount);
        databaseStatement.bindStringOrNull(2, commentNotifyMessage.operation);
        if (commentNotifyMessage.userInfo != null) {
            databaseStatement.bindStringOrNull(3, commentNotifyMessage.userInfo.account);
        } else {
            databaseStatement.bindNull(3);
        }
        databaseStatement.bindLong(4, commentNotifyMessage.readState ? 1 : 0);
        databaseStatement.bindLong(5, commentNotifyMessage.time);
        databaseStatement.bindStringOrNull(6, commentNotifyMessage.ownId);
        databaseStatement.bindLong(7, commentNotifyMessage.replyTo);
        databaseStatement.bindStringOrNull(8, commentNotifyMessage.replyToName);
        databaseStatement.bindStringOrNull(9, commentNotifyMessage.coverUrl);
        databaseStatement.bindLong(10, commentNotifyMessage.authorUid);
        databaseStatement.bindStringOrNull(11, commentNotifyMessage.content);
        databaseStatement.bindLong(12, commentNotifyMessage.commentId);
        databaseStatement.bindLong(13, commentNotifyMessage.momentId);
        databaseStatement.bindLong(14, commentNotifyMessage.ctime);
        databaseStatement.bindLong(15, commentNotifyMessage.withMePet ? 1 : 0);
        databaseStatement.bindStringOrNull(16, commentNotifyMessage.mePetList);
        databaseStatement.bindStringOrNull(17, commentNotifyMessage.mePetNick);
        // The WHERE values come from the same object as the SET values. The row updated is
        // therefore the one whose key equals the object's current fromAccount and commentId. If
        // the object's key fields were changed after loading, its old row is not matched.
        databaseStatement.bindStringOrNull(18, commentNotifyMessage.fromAccount);
        databaseStatement.bindLong(19, commentNotifyMessage.commentId);
    }

    @Override
    public final boolean exists(CommentNotifyMessage commentNotifyMessage, DatabaseWrapper databaseWrapper) {
        // Counts rows matching the composite key and reports whether the result has data.
        return SQLite.selectCountOf().from(CommentNotifyMessage.class).where(getPrimaryConditionClause(commentNotifyMessage)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CommentNotifyMessage commentNotifyMessage) {
        // Both key fields are combined with AND. A null fromAccount goes into the eq condition as
        // it stands.
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup.and(fromAccount.eq(commentNotifyMessage.fromAccount));
        conditionGroup.and(commentId.eq(Long.valueOf(commentNotifyMessage.commentId)));
        return conditionGroup;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, CommentNotifyMessage commentNotifyMessage) {
        // The OrDefault getters fall back to a default value when the column is missing from the
        // cursor or holds NULL.
        commentNotifyMessage.fromAccount = cursor.getStringOrDefault("fromAccount");
        commentNotifyMessage.operation = cursor.getStringOrDefault("operation");
        // An index of -1 means the cursor's projection has no userInfo_account column. In that
        // case, or when the column is NULL, userInfo is set to null.
        int userInfoAccountIndex = cursor.getColumnIndex("userInfo_account");
        if (userInfoAccountIndex != -1 && !cursor.isNull(userInfoAccountIndex)) {
            // Runs one extra query per loaded row to rebuild userInfo from the NotifyUserInfo
            // table by account. querySingle yields null when no user row has that account.
            Where where = SQLite.select().from(NotifyUserInfo.class).where();
            where.and(NotifyUserInfoTable.accountProperty.eq(cursor.getString(userInfoAccountIndex)));
            commentNotifyMessage.userInfo = (NotifyUserInfo) where.querySingle();
        } else {
            commentNotifyMessage.userInfo = null;
        }
        int readStateIndex = cursor.getColumnIndex("readState");
        // A missing or NULL readState reads as false, the same value an unset Java boolean would
        // hold.
        if (readStateIndex == -1 || cursor.isNull(readStateIndex)) {
            commentNotifyMessage.readState = false;
        } else {
            commentNotifyMessage.readState = cursor.getBoolean(readStateIndex);
        }
        commentNotifyMessage.time = cursor.getLongOrDefault("time");
        commentNotifyMessage.ownId = cursor.getStringOrDefault("ownId");
        commentNotifyMessage.replyTo = cursor.getLongOrDefault("replyTo");
        commentNotifyMessage.replyToName = cursor.getStringOrDefault("replyToName");
        commentNotifyMessage.coverUrl = cursor.getStringOrDefault("coverUrl");
        commentNotifyMessage.authorUid = cursor.getLongOrDefault("authorUid");
        commentNotifyMessage.content = cursor.getStringOrDefault("content");
        // Part of the key. A missing or NULL value is read as the long default rather than raising
        // an error.
        commentNotifyMessage.commentId = cursor.getLongOrDefault("commentId");
        commentNotifyMessage.momentId = cursor.getLongOrDefault("momentId");
        commentNotifyMessage.ctime = cursor.getLongOrDefault("ctime");
        // Uses the same missing-or-NULL check as readState, so such rows load with withMePet
        // false.
        int withMePetIndex = cursor.getColumnIndex("withMePet");
        if (withMePetIndex == -1 || cursor.isNull(withMePetIndex)) {
            commentNotifyMessage.withMePet = false;
        } else {
            commentNotifyMessage.withMePet = cursor.getBoolean(withMePetIndex);
        }
        commentNotifyMessage.mePetList = cursor.getStringOrDefault("mePetList");
        commentNotifyMessage.mePetNick = cursor.getStringOrDefault("mePetNick");
    }

    @Override
    public final CommentNotifyMessage newInstance() {
        // Provides the empty object that loadFromCursor then fills field by field.
        return new CommentNotifyMessage();
    }

    @Override
    public final void saveForeignKeys(CommentNotifyMessage commentNotifyMessage, DatabaseWrapper databaseWrapper) {
        // Saves the linked user record so that the account written to userInfo_account has a
        // matching NotifyUserInfo row. Nothing is saved when userInfo is null.
        if (commentNotifyMessage.userInfo != null) {
            commentNotifyMessage.userInfo.save(databaseWrapper);
        }
    }

    @Override
    public final Class<CommentNotifyMessage> getModelClass() {
        return CommentNotifyMessage.class;
    }

    @Override
    public final String getCreationQuery() {
        // Declares the composite key (fromAccount, commentId). It also declares a foreign key to
        // the account column of the NotifyUserInfo table, whose name FlowManager supplies at run
        // time. NO ACTION means updating or deleting a user row does not cascade to these
        // messages.
        return "CREATE TABLE IF NOT EXISTS `CommentNotifyMessage`(`fromAccount` TEXT, `operation` TEXT, `userInfo_account` TEXT, `readState` INTEGER, `time` INTEGER, `ownId` TEXT, `replyTo` INTEGER, `replyToName` TEXT, `coverUrl` TEXT, `authorUid` INTEGER, `content` TEXT, `commentId` INTEGER, `momentId` INTEGER, `ctime` INTEGER, `withMePet` INTEGER, `mePetList` TEXT, `mePetNick` TEXT, PRIMARY KEY(`fromAccount`, `commentId`), FOREIGN KEY(`userInfo_account`) REFERENCES " + FlowManager.getTableName(NotifyUserInfo.class) + "(`account`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CommentNotifyMessage` WHERE `fromAccount`=? AND `commentId`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The nineteen placeholders are seventeen SET values followed by the two key values,
        // matching bindToUpdateStatement.
        return "UPDATE `CommentNotifyMessage` SET `fromAccount`=?,`operation`=?,`userInfo_account`=?,`readState`=?,`time`=?,`ownId`=?,`replyTo`=?,`replyToName`=?,`coverUrl`=?,`authorUid`=?,`content`=?,`commentId`=?,`momentId`=?,`ctime`=?,`withMePet`=?,`mePetList`=?,`mePetNick`=? WHERE `fromAccount`=? AND `commentId`=?";
    }

    @Override
    public final String getTableName() {
        return "`CommentNotifyMessage`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Seventeen placeholders, one per column, filled by bindToInsertStatement in this order.
        return "INSERT INTO `CommentNotifyMessage`(`fromAccount`,`operation`,`userInfo_account`,`readState`,`time`,`ownId`,`replyTo`,`replyToName`,`coverUrl`,`authorUid`,`content`,`commentId`,`momentId`,`ctime`,`withMePet`,`mePetList`,`mePetNick`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
