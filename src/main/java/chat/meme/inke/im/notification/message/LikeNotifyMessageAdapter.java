/*
 * Maps LikeNotifyMessage objects to and from the `LikeNotifyMessage` SQLite table through DBFlow's
 * ModelAdapter hooks. loadFromCursor rebuilds a model from a row and fetches the linked
 * NotifyUserInfo by its stored account. The insert and update binders write values in the exact
 * column order of their SQL strings. The composite key (fromAccount, likeId) is shared by
 * getPrimaryConditionClause, exists, the DELETE and UPDATE WHERE clauses and the CREATE
 * statement's PRIMARY KEY, so none of these can change alone. Two boolean fields, readState and
 * withMePet, are stored as INTEGER 1 or 0.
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

/* Database adapter for LikeNotifyMessage rows, keyed by fromAccount and likeId. */
public final class LikeNotifyMessageAdapter extends ModelAdapter<LikeNotifyMessage> {
    /**
     * Column names here must match the ones in the SQL strings below. The key conditions in getPrimaryConditionClause()
     * are built from fromAccount and likeId.
     */
    public static final Property<String> fromAccount = new Property<>(LikeNotifyMessage.class, "fromAccount");
    public static final Property<String> operation = new Property<>(LikeNotifyMessage.class, "operation");
    /**
     * userInfoAccount names the userInfo_account column, the foreign key to NotifyUserInfo.account
     * that loadFromCursor resolves.
     */
    public static final Property<String> userInfoAccount = new Property<>(LikeNotifyMessage.class, "userInfo_account");
    public static final Property<Boolean> readState = new Property<>(LikeNotifyMessage.class, "readState");
    public static final Property<Long> time = new Property<>(LikeNotifyMessage.class, "time");
    public static final Property<String> ownId = new Property<>(LikeNotifyMessage.class, "ownId");
    public static final Property<String> coverUrl = new Property<>(LikeNotifyMessage.class, "coverUrl");
    /**
     * likeId is the second key part. Together with fromAccount it must be unique per row.
     */
    public static final Property<Long> likeId = new Property<>(LikeNotifyMessage.class, "likeId");
    public static final Property<Long> momentId = new Property<>(LikeNotifyMessage.class, "momentId");
    public static final Property<Long> ctime = new Property<>(LikeNotifyMessage.class, "ctime");
    /**
     * withMePet is a boolean held in an INTEGER column, written as 1 or 0.
     */
    public static final Property<Boolean> withMePet = new Property<>(LikeNotifyMessage.class, "withMePet");

    @Override
    public final Class<LikeNotifyMessage> getModelClass() {
        return LikeNotifyMessage.class;
    }

    public LikeNotifyMessageAdapter(DatabaseDefinition databaseHolder) {
        super(databaseHolder);
    }

    /**
     * Saves the linked NotifyUserInfo with the same DatabaseWrapper. When userInfo is null nothing
     * is saved, and the row's userInfo_account is bound as NULL.
     */
    @Override
    public final void saveForeignKeys(LikeNotifyMessage model, DatabaseWrapper databaseWrapper) {
        if (model.userInfo != null) {
            model.userInfo.save(databaseWrapper);
        }
    }

    /**
     * Returns an empty model for loadFromCursor to fill.
     */
    @Override
    public final LikeNotifyMessage newInstance() {
        return new LikeNotifyMessage();
    }

    /**
     * Reads columns by name rather than position. The ...OrDefault getters give a default for
     * columns that are absent or NULL.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, LikeNotifyMessage model) {
        model.fromAccount = cursor.getStringOrDefault("fromAccount");
        model.operation = cursor.getStringOrDefault("operation");
        // -1 means the cursor lacks the userInfo_account column. That case and a NULL value both
        // give a null userInfo.
        int index_userInfo_account = cursor.getColumnIndex("userInfo_account");
        if (index_userInfo_account == -1 || cursor.isNull(index_userInfo_account)) {
            model.userInfo = null;
        } else {
            // Each row with a stored account costs one more SELECT against NotifyUserInfo. If that
            // account has no matching row, querySingle leaves userInfo null.
            Where s = SQLite.select().from(NotifyUserInfo.class).where();
            s.and(NotifyUserInfoTable.accountProperty.eq(cursor.getString(index_userInfo_account)));
            model.userInfo = (NotifyUserInfo) s.querySingle();
        }
        // The same index variable is reused for the boolean columns. A missing or NULL readState
        // reads as false.
        index_userInfo_account = cursor.getColumnIndex("readState");
        if (index_userInfo_account == -1 || cursor.isNull(index_userInfo_account)) {
            model.readState = false;
        } else {
            model.readState = cursor.getBoolean(index_userInfo_account);
        }
        model.time = cursor.getLongOrDefault("time");
        model.ownId = cursor.getStringOrDefault("ownId");
        model.coverUrl = cursor.getStringOrDefault("coverUrl");
        model.likeId = cursor.getLongOrDefault("likeId");
        model.momentId = cursor.getLongOrDefault("momentId");
        model.ctime = cursor.getLongOrDefault("ctime");
        // withMePet follows the same rule as readState: a missing column or NULL gives false, and
        // otherwise the stored 1 or 0 is read as a boolean.
        index_userInfo_account = cursor.getColumnIndex("withMePet");
        if (index_userInfo_account == -1 || cursor.isNull(index_userInfo_account)) {
            model.withMePet = false;
        } else {
            model.withMePet = cursor.getBoolean(index_userInfo_account);
        }
    }

    /**
     * Binds 11 values in the column order of the INSERT in getInsertStatementQuery(), starting after offset i. With i =
     * 0, fromAccount goes to 1, coverUrl to 7, likeId to 8 and withMePet to 11.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, LikeNotifyMessage likeNotifyMessage, int i) {
        String mFromAccount;
        // Positions are 1-based, so the first value is bound at i + 1. The parameter i is the
        // offset before this model's first slot.
        int index = i + 1;
        mFromAccount = likeNotifyMessage.fromAccount;
        if (mFromAccount != null) {
            databaseStatement.bindString(index, mFromAccount);
        } else {
            databaseStatement.bindNull(index);
        }
        mFromAccount = likeNotifyMessage.operation;
        // i is reassigned from index and from here on tracks the current position instead of the
        // offset.
        i = index + 1;
        if (mFromAccount != null) {
            databaseStatement.bindString(i, mFromAccount);
        } else {
            databaseStatement.bindNull(i);
        }
        NotifyUserInfo userInfo = likeNotifyMessage.userInfo;
        i++;
        if (userInfo != null) {
            // bindStringOrNull also covers a userInfo whose account is null.
            databaseStatement.bindStringOrNull(i, userInfo.account);
        } else {
            databaseStatement.bindNull(i);
        }
        i++;
        databaseStatement.bindLong(i, likeNotifyMessage.readState ? 1 : 0);
        // time goes to i + 1 while i stays on readState, so the next step adds two to reach ownId.
        // With i = 0, readState is at 4, time at 5 and ownId at 6.
        databaseStatement.bindLong(i + 1, likeNotifyMessage.time);
        mFromAccount = likeNotifyMessage.ownId;
        i = i + 1 + 1;
        if (mFromAccount != null) {
            databaseStatement.bindString(i, mFromAccount);
        } else {
            databaseStatement.bindNull(i);
        }
        mFromAccount = likeNotifyMessage.coverUrl;
        i++;
        if (mFromAccount != null) {
            databaseStatement.bindString(i, mFromAccount);
        } else {
            databaseStatement.bindNull(i);
        }
        // The remaining four values are placed relative to coverUrl's position. With i = 0,
        // coverUrl is at 7, so likeId is 8, momentId 9, ctime 10 and withMePet 11.
        databaseStatement.bindLong(i + 1, likeNotifyMessage.likeId);
        databaseStatement.bindLong(i + 2, likeNotifyMessage.momentId);
        databaseStatement.bindLong(i + 3, likeNotifyMessage.ctime);
        // withMePet is bound as 1 or 0, matching its INTEGER column.
        databaseStatement.bindLong(i + 4, likeNotifyMessage.withMePet ? 1 : 0);
    }

    /**
     * Puts all 11 columns under back-quoted names that match the SQL strings. Null strings are
     * stored as explicit NULL values. Both booleans are stored as Integer 1 or 0.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, LikeNotifyMessage likeNotifyMessage) {
        String mFromAccount = likeNotifyMessage.fromAccount;
        if (mFromAccount != null) {
            contentValues.put("`fromAccount`", mFromAccount);
        } else {
            contentValues.putNull("`fromAccount`");
        }
        mFromAccount = likeNotifyMessage.operation;
        if (mFromAccount != null) {
            contentValues.put("`operation`", mFromAccount);
        } else {
            contentValues.putNull("`operation`");
        }
        NotifyUserInfo userInfo = likeNotifyMessage.userInfo;
        if (userInfo != null) {
            contentValues.put("`userInfo_account`", userInfo.account);
        } else {
            contentValues.putNull("`userInfo_account`");
        }
        // true becomes 1 and false becomes 0, the same encoding the statement binders use.
        contentValues.put("`readState`", Integer.valueOf(likeNotifyMessage.readState ? 1 : 0));
        contentValues.put("`time`", Long.valueOf(likeNotifyMessage.time));
        mFromAccount = likeNotifyMessage.ownId;
        if (mFromAccount != null) {
            contentValues.put("`ownId`", mFromAccount);
        } else {
            contentValues.putNull("`ownId`");
        }
        mFromAccount = likeNotifyMessage.coverUrl;
        if (mFromAccount != null) {
            contentValues.put("`coverUrl`", mFromAccount);
        } else {
            contentValues.putNull("`coverUrl`");
        }
        contentValues.put("`likeId`", Long.valueOf(likeNotifyMessage.likeId));
        contentValues.put("`momentId`", Long.valueOf(likeNotifyMessage.momentId));
        contentValues.put("`ctime`", Long.valueOf(likeNotifyMessage.ctime));
        contentValues.put("`withMePet`", Integer.valueOf(likeNotifyMessage.withMePet ? 1 : 0));
    }

    /**
     * Positions 1 to 11 are the SET values in the order used by getUpdateStatementQuery(), and 12 and 13 are the WHERE
     * key. Both key parts come from the model's current fields. If fromAccount or likeId changes
     * before an update, the update targets the row with the new key, not the row the model was
     * loaded from.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, LikeNotifyMessage likeNotifyMessage) {
        String mFromAccount;
        mFromAccount = likeNotifyMessage.fromAccount;
        if (mFromAccount != null) {
            databaseStatement.bindString(1, mFromAccount);
        } else {
            databaseStatement.bindNull(1);
        }
        mFromAccount = likeNotifyMessage.operation;
        if (mFromAccount != null) {
            databaseStatement.bindString(2, mFromAccount);
        } else {
            databaseStatement.bindNull(2);
        }
        NotifyUserInfo userInfo = likeNotifyMessage.userInfo;
        if (userInfo != null) {
            databaseStatement.bindStringOrNull(3, userInfo.account);
        } else {
            databaseStatement.bindNull(3);
        }
        // readState is stored as 1 or 0, as on insert.
        databaseStatement.bindLong(4, likeNotifyMessage.readState ? 1 : 0);
        databaseStatement.bindLong(5, likeNotifyMessage.time);
        mFromAccount = likeNotifyMessage.ownId;
        if (mFromAccount != null) {
            databaseStatement.bindString(6, mFromAccount);
        } else {
            databaseStatement.bindNull(6);
        }
        mFromAccount = likeNotifyMessage.coverUrl;
        if (mFromAccount != null) {
            databaseStatement.bindString(7, mFromAccount);
        } else {
            databaseStatement.bindNull(7);
        }
        databaseStatement.bindLong(8, likeNotifyMessage.likeId);
        databaseStatement.bindLong(9, likeNotifyMessage.momentId);
        databaseStatement.bindLong(10, likeNotifyMessage.ctime);
        // withMePet is the last SET value, at 11. The WHERE key follows at 12 and 13.
        databaseStatement.bindLong(11, likeNotifyMessage.withMePet ? 1 : 0);
        // fromAccount is read again for the first WHERE slot, using the same null handling as slot
        // 1.
        mFromAccount = likeNotifyMessage.fromAccount;
        if (mFromAccount != null) {
            databaseStatement.bindString(12, mFromAccount);
        } else {
            databaseStatement.bindNull(12);
        }
        // likeId appears twice: at 8 as a SET value and at 13 as the second WHERE key part.
        databaseStatement.bindLong(13, likeNotifyMessage.likeId);
    }

    /**
     * Checks for existing data using the key conditions from getPrimaryConditionClause(), that is, this model's
     * fromAccount and likeId.
     */
    @Override
    public final boolean exists(LikeNotifyMessage likeNotifyMessage, DatabaseWrapper databaseWrapper) {
        return SQLite.selectCountOf().from(LikeNotifyMessage.class).where(getPrimaryConditionClause(likeNotifyMessage)).hasData(databaseWrapper);
    }

    /**
     * The conditions on fromAccount and likeId mirror the composite primary key in getCreationQuery(). Both parts
     * are needed to single out one row.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(LikeNotifyMessage likeNotifyMessage) {
        // An empty clause group is built up with two and() calls, giving fromAccount = value AND
        // likeId = value.
        OperatorGroup index_LikeNotifyMessage_Index_LikeNotifyMessage_FromAccount_LikeId = OperatorGroup.clause();
        index_LikeNotifyMessage_Index_LikeNotifyMessage_FromAccount_LikeId.and(fromAccount.eq(likeNotifyMessage.fromAccount));
        // likeId is boxed to Long to fit the Property<Long> comparison.
        index_LikeNotifyMessage_Index_LikeNotifyMessage_FromAccount_LikeId.and(likeId.eq(Long.valueOf(likeNotifyMessage.likeId)));
        return index_LikeNotifyMessage_Index_LikeNotifyMessage_FromAccount_LikeId;
    }

    @Override
    public final String getTableName() {
        // Back-quoted in the same way as the table name in the SQL strings.
        return "`LikeNotifyMessage`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // The 11 placeholders follow this column order, which bindToInsertStatement's position
        // steps must match.
        return "INSERT INTO `LikeNotifyMessage`(`fromAccount`,`operation`,`userInfo_account`,`readState`,`time`,`ownId`,`coverUrl`,`likeId`,`momentId`,`ctime`,`withMePet`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so columns added here do not reach it.
        // FlowManager supplies NotifyUserInfo's table name for the foreign key. No cascade is
        // declared, so changes to a user row are not carried into these rows.
        return "CREATE TABLE IF NOT EXISTS `LikeNotifyMessage`(`fromAccount` TEXT, `operation` TEXT, `userInfo_account` TEXT, `readState` INTEGER, `time` INTEGER, `ownId` TEXT, `coverUrl` TEXT, `likeId` INTEGER, `momentId` INTEGER, `ctime` INTEGER, `withMePet` INTEGER, PRIMARY KEY(`fromAccount`, `likeId`), FOREIGN KEY(`userInfo_account`) REFERENCES "
                + FlowManager.getTableName(NotifyUserInfo.class) + "(`account`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // The placeholders are the two key parts, in the order getPrimaryConditionClause uses.
        return "DELETE FROM `LikeNotifyMessage` WHERE `fromAccount`=? AND `likeId`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // SET writes all 11 columns, the key columns included, and the WHERE clause picks the row
        // by fromAccount and likeId bound at 12 and 13.
        return "UPDATE `LikeNotifyMessage` SET `fromAccount`=?,`operation`=?,`userInfo_account`=?,`readState`=?,`time`=?,`ownId`=?,`coverUrl`=?,`likeId`=?,`momentId`=?,`ctime`=?,`withMePet`=? WHERE `fromAccount`=? AND `likeId`=?";
    }
}
