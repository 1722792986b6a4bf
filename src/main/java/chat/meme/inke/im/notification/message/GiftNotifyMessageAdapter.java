/*
 * Maps GiftNotifyMessage objects to and from the `GiftNotifyMessage` SQLite table through the
 * hooks DBFlow's ModelAdapter calls. Reads go through loadFromCursor, which turns the stored
 * userInfo_account value back into a NotifyUserInfo with a second query. Writes go through
 * bindToInsertStatement, bindToInsertValues or bindToUpdateStatement, and each one must fill
 * columns in the same order as its matching SQL string. The pair (fromAccount, giftTabId) is the
 * row key. The same pair appears in getPrimaryConditionClause, exists, the DELETE and UPDATE WHERE
 * clauses and the PRIMARY KEY of the CREATE statement, so all of these must change together.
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

/* Database adapter for GiftNotifyMessage rows, keyed by fromAccount and giftTabId. */
public final class GiftNotifyMessageAdapter extends ModelAdapter<GiftNotifyMessage> {
    /**
     * Column names here must match the ones in the SQL strings below. The key conditions in getPrimaryConditionClause()
     * are built from fromAccount and giftTabId.
     */
    public static final Property<String> fromAccount = new Property<>(GiftNotifyMessage.class, "fromAccount");
    public static final Property<String> operation = new Property<>(GiftNotifyMessage.class, "operation");
    /**
     * userInfoAccount is the Java name for the userInfo_account column, which holds
     * NotifyUserInfo.account as a foreign key and not the whole user object.
     */
    public static final Property<String> userInfoAccount = new Property<>(GiftNotifyMessage.class, "userInfo_account");
    /**
     * readState is stored as an INTEGER column holding 1 or 0.
     */
    public static final Property<Boolean> readState = new Property<>(GiftNotifyMessage.class, "readState");
    public static final Property<Long> time = new Property<>(GiftNotifyMessage.class, "time");
    public static final Property<String> ownId = new Property<>(GiftNotifyMessage.class, "ownId");
    public static final Property<String> coverUrl = new Property<>(GiftNotifyMessage.class, "coverUrl");
    public static final Property<Long> momentId = new Property<>(GiftNotifyMessage.class, "momentId");
    public static final Property<Long> ctime = new Property<>(GiftNotifyMessage.class, "ctime");
    public static final Property<Long> giftId = new Property<>(GiftNotifyMessage.class, "giftId");
    public static final Property<Integer> count = new Property<>(GiftNotifyMessage.class, "count");
    /**
     * giftTabId is the second half of the composite key, so two gifts from the same fromAccount
     * are kept apart only by this value.
     */
    public static final Property<Long> giftTabId = new Property<>(GiftNotifyMessage.class, "giftTabId");

    @Override
    public final Class<GiftNotifyMessage> getModelClass() {
        return GiftNotifyMessage.class;
    }

    public GiftNotifyMessageAdapter(DatabaseDefinition databaseHolder) {
        super(databaseHolder);
    }

    /**
     * Saves the linked NotifyUserInfo through the same DatabaseWrapper this row uses. A null
     * userInfo is skipped, and the bind methods then write NULL into userInfo_account.
     */
    @Override
    public final void saveForeignKeys(GiftNotifyMessage model, DatabaseWrapper databaseWrapper) {
        if (model.userInfo != null) {
            model.userInfo.save(databaseWrapper);
        }
    }

    /**
     * Returns an empty model, which loadFromCursor then fills.
     */
    @Override
    public final GiftNotifyMessage newInstance() {
        return new GiftNotifyMessage();
    }

    /**
     * Columns are looked up by name, so the order of columns in the cursor does not matter. The
     * ...OrDefault getters supply a default when a column is missing or NULL.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, GiftNotifyMessage model) {
        model.fromAccount = cursor.getStringOrDefault("fromAccount");
        model.operation = cursor.getStringOrDefault("operation");
        // An index of -1 means the cursor has no userInfo_account column. That case and an SQL
        // NULL both leave userInfo null.
        int index_userInfo_account = cursor.getColumnIndex("userInfo_account");
        if (index_userInfo_account == -1 || cursor.isNull(index_userInfo_account)) {
            model.userInfo = null;
        } else {
            // Each loaded row with a non-null key triggers one extra SELECT on NotifyUserInfo,
            // matched on account. If no such user row is found, querySingle leaves userInfo null
            // even though the column holds a value.
            Where s = SQLite.select().from(NotifyUserInfo.class).where();
            s.and(NotifyUserInfoTable.accountProperty.eq(cursor.getString(index_userInfo_account)));
            model.userInfo = (NotifyUserInfo) s.querySingle();
        }
        // The index variable is reused for readState. A stored 1 reads as true, and a missing or
        // NULL column gives false.
        index_userInfo_account = cursor.getColumnIndex("readState");
        if (index_userInfo_account == -1 || cursor.isNull(index_userInfo_account)) {
            model.readState = false;
        } else {
            model.readState = cursor.getBoolean(index_userInfo_account);
        }
        model.time = cursor.getLongOrDefault("time");
        model.ownId = cursor.getStringOrDefault("ownId");
        model.coverUrl = cursor.getStringOrDefault("coverUrl");
        model.momentId = cursor.getLongOrDefault("momentId");
        model.ctime = cursor.getLongOrDefault("ctime");
        model.giftId = cursor.getLongOrDefault("giftId");
        // count is read as an int to match the Property<Integer> declared above.
        model.count = cursor.getIntOrDefault("count");
        model.giftTabId = cursor.getLongOrDefault("giftTabId");
    }

    /**
     * Binds 12 values in the column order of the INSERT in getInsertStatementQuery(), starting after offset i. With i =
     * 0, fromAccount goes to 1, userInfo_account to 3, coverUrl to 7 and giftTabId to 12.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, GiftNotifyMessage giftNotifyMessage, int i) {
        String mFromAccount;
        // Statement positions start at 1, so the first value goes to i + 1. Here i is the offset
        // just before this model's first slot.
        int index = i + 1;
        mFromAccount = giftNotifyMessage.fromAccount;
        if (mFromAccount != null) {
            databaseStatement.bindString(index, mFromAccount);
        } else {
            databaseStatement.bindNull(index);
        }
        mFromAccount = giftNotifyMessage.operation;
        // i is reassigned from index, so from here on i holds the current position rather than the
        // starting offset.
        i = index + 1;
        if (mFromAccount != null) {
            databaseStatement.bindString(i, mFromAccount);
        } else {
            databaseStatement.bindNull(i);
        }
        NotifyUserInfo userInfo = giftNotifyMessage.userInfo;
        i++;
        if (userInfo != null) {
            // bindStringOrNull covers a userInfo object whose account is itself null.
            databaseStatement.bindStringOrNull(i, userInfo.account);
        } else {
            databaseStatement.bindNull(i);
        }
        i++;
        // true is bound as 1 and false as 0, matching the INTEGER readState column.
        databaseStatement.bindLong(i, giftNotifyMessage.readState ? 1 : 0);
        // time is bound at i + 1 without moving i, so the next line jumps two places to reach
        // ownId. With i = 0, readState is at 4, time at 5 and ownId at 6.
        databaseStatement.bindLong(i + 1, giftNotifyMessage.time);
        mFromAccount = giftNotifyMessage.ownId;
        i = i + 1 + 1;
        if (mFromAccount != null) {
            databaseStatement.bindString(i, mFromAccount);
        } else {
            databaseStatement.bindNull(i);
        }
        mFromAccount = giftNotifyMessage.coverUrl;
        i++;
        if (mFromAccount != null) {
            databaseStatement.bindString(i, mFromAccount);
        } else {
            databaseStatement.bindNull(i);
        }
        // The last five values are placed relative to coverUrl's position. With i = 0, coverUrl is
        // at 7, so momentId is 8, ctime 9, giftId 10, count 11 and giftTabId 12. The int count is
        // widened to a long for bindLong.
        databaseStatement.bindLong(i + 1, giftNotifyMessage.momentId);
        databaseStatement.bindLong(i + 2, giftNotifyMessage.ctime);
        databaseStatement.bindLong(i + 3, giftNotifyMessage.giftId);
        databaseStatement.bindLong(i + 4, giftNotifyMessage.count);
        databaseStatement.bindLong(i + 5, giftNotifyMessage.giftTabId);
    }

    /**
     * Fills all 12 columns using the back-quoted names from the SQL strings. A null string is
     * stored as an explicit NULL rather than left out. Booleans go in as Integer 1 or 0, and count
     * goes in as an Integer.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, GiftNotifyMessage giftNotifyMessage) {
        String mFromAccount = giftNotifyMessage.fromAccount;
        if (mFromAccount != null) {
            contentValues.put("`fromAccount`", mFromAccount);
        } else {
            contentValues.putNull("`fromAccount`");
        }
        mFromAccount = giftNotifyMessage.operation;
        if (mFromAccount != null) {
            contentValues.put("`operation`", mFromAccount);
        } else {
            contentValues.putNull("`operation`");
        }
        NotifyUserInfo userInfo = giftNotifyMessage.userInfo;
        if (userInfo != null) {
            contentValues.put("`userInfo_account`", userInfo.account);
        } else {
            contentValues.putNull("`userInfo_account`");
        }
        // readState is stored as 1 or 0, the same encoding bindToInsertStatement uses.
        contentValues.put("`readState`", Integer.valueOf(giftNotifyMessage.readState ? 1 : 0));
        contentValues.put("`time`", Long.valueOf(giftNotifyMessage.time));
        mFromAccount = giftNotifyMessage.ownId;
        if (mFromAccount != null) {
            contentValues.put("`ownId`", mFromAccount);
        } else {
            contentValues.putNull("`ownId`");
        }
        mFromAccount = giftNotifyMessage.coverUrl;
        if (mFromAccount != null) {
            contentValues.put("`coverUrl`", mFromAccount);
        } else {
            contentValues.putNull("`coverUrl`");
        }
        contentValues.put("`momentId`", Long.valueOf(giftNotifyMessage.momentId));
        contentValues.put("`ctime`", Long.valueOf(giftNotifyMessage.ctime));
        contentValues.put("`giftId`", Long.valueOf(giftNotifyMessage.giftId));
        contentValues.put("`count`", Integer.valueOf(giftNotifyMessage.count));
        contentValues.put("`giftTabId`", Long.valueOf(giftNotifyMessage.giftTabId));
    }

    /**
     * Positions 1 to 12 are the SET values in the order used by getUpdateStatementQuery(), and 13 and 14 are the WHERE
     * key. Both key parts come from the model's current fields. If fromAccount or giftTabId
     * changes before an update, the update targets the row with the new key, not the row the model
     * was loaded from.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, GiftNotifyMessage giftNotifyMessage) {
        String mFromAccount;
        mFromAccount = giftNotifyMessage.fromAccount;
        if (mFromAccount != null) {
            databaseStatement.bindString(1, mFromAccount);
        } else {
            databaseStatement.bindNull(1);
        }
        mFromAccount = giftNotifyMessage.operation;
        if (mFromAccount != null) {
            databaseStatement.bindString(2, mFromAccount);
        } else {
            databaseStatement.bindNull(2);
        }
        NotifyUserInfo userInfo = giftNotifyMessage.userInfo;
        if (userInfo != null) {
            databaseStatement.bindStringOrNull(3, userInfo.account);
        } else {
            databaseStatement.bindNull(3);
        }
        // readState is bound as 1 or 0 here, as it is on insert.
        databaseStatement.bindLong(4, giftNotifyMessage.readState ? 1 : 0);
        databaseStatement.bindLong(5, giftNotifyMessage.time);
        mFromAccount = giftNotifyMessage.ownId;
        if (mFromAccount != null) {
            databaseStatement.bindString(6, mFromAccount);
        } else {
            databaseStatement.bindNull(6);
        }
        mFromAccount = giftNotifyMessage.coverUrl;
        if (mFromAccount != null) {
            databaseStatement.bindString(7, mFromAccount);
        } else {
            databaseStatement.bindNull(7);
        }
        databaseStatement.bindLong(8, giftNotifyMessage.momentId);
        databaseStatement.bindLong(9, giftNotifyMessage.ctime);
        databaseStatement.bindLong(10, giftNotifyMessage.giftId);
        databaseStatement.bindLong(11, giftNotifyMessage.count);
        databaseStatement.bindLong(12, giftNotifyMessage.giftTabId);
        // fromAccount is read a second time for the WHERE slot, with the same null handling as
        // slot 1.
        mFromAccount = giftNotifyMessage.fromAccount;
        if (mFromAccount != null) {
            databaseStatement.bindString(13, mFromAccount);
        } else {
            databaseStatement.bindNull(13);
        }
        // giftTabId is bound twice: once at 12 as a SET value and once at 14 as the second WHERE
        // key part.
        databaseStatement.bindLong(14, giftNotifyMessage.giftTabId);
    }

    /**
     * Checks for existing data using the key conditions from getPrimaryConditionClause(), that is, this model's
     * fromAccount and giftTabId.
     */
    @Override
    public final boolean exists(GiftNotifyMessage giftNotifyMessage, DatabaseWrapper databaseWrapper) {
        return SQLite.selectCountOf().from(GiftNotifyMessage.class).where(getPrimaryConditionClause(giftNotifyMessage)).hasData(databaseWrapper);
    }

    /**
     * The conditions on fromAccount and giftTabId mirror the composite primary key in getCreationQuery(). Both
     * parts are needed to single out one row.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(GiftNotifyMessage giftNotifyMessage) {
        // OperatorGroup.clause() starts an empty group, and each and() adds one condition. The
        // result reads fromAccount = value AND giftTabId = value.
        OperatorGroup index_GiftNotifyMessage_Index_GiftNotifyMessage_FromAccount_GiftTabId = OperatorGroup.clause();
        index_GiftNotifyMessage_Index_GiftNotifyMessage_FromAccount_GiftTabId.and(fromAccount.eq(giftNotifyMessage.fromAccount));
        // giftTabId is boxed to Long to match the Property<Long> used for the comparison.
        index_GiftNotifyMessage_Index_GiftNotifyMessage_FromAccount_GiftTabId.and(giftTabId.eq(Long.valueOf(giftNotifyMessage.giftTabId)));
        return index_GiftNotifyMessage_Index_GiftNotifyMessage_FromAccount_GiftTabId;
    }

    @Override
    public final String getTableName() {
        // The table name is back-quoted in the same way as in the SQL strings below.
        return "`GiftNotifyMessage`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // There are 12 placeholders. Their column order must match the position arithmetic in
        // bindToInsertStatement; otherwise values land in the wrong columns.
        return "INSERT INTO `GiftNotifyMessage`(`fromAccount`,`operation`,`userInfo_account`,`readState`,`time`,`ownId`,`coverUrl`,`momentId`,`ctime`,`giftId`,`count`,`giftTabId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this statement do nothing when the table already exists, so a column
        // added here does not reach an existing table. The referenced table name comes from
        // FlowManager, so it follows however NotifyUserInfo's table is named. No cascade is
        // declared, so changes to a NotifyUserInfo row are not carried into these rows.
        return "CREATE TABLE IF NOT EXISTS `GiftNotifyMessage`(`fromAccount` TEXT, `operation` TEXT, `userInfo_account` TEXT, `readState` INTEGER, `time` INTEGER, `ownId` TEXT, `coverUrl` TEXT, `momentId` INTEGER, `ctime` INTEGER, `giftId` INTEGER, `count` INTEGER, `giftTabId` INTEGER, PRIMARY KEY(`fromAccount`, `giftTabId`), FOREIGN KEY(`userInfo_account`) REFERENCES "
                + FlowManager.getTableName(NotifyUserInfo.class) + "(`account`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // The two placeholders are the composite key, in the same order as in
        // getPrimaryConditionClause.
        return "DELETE FROM `GiftNotifyMessage` WHERE `fromAccount`=? AND `giftTabId`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // SET rewrites all 12 columns, the key columns included. The WHERE clause picks the row by
        // the two key columns bound at positions 13 and 14.
        return "UPDATE `GiftNotifyMessage` SET `fromAccount`=?,`operation`=?,`userInfo_account`=?,`readState`=?,`time`=?,`ownId`=?,`coverUrl`=?,`momentId`=?,`ctime`=?,`giftId`=?,`count`=?,`giftTabId`=? WHERE `fromAccount`=? AND `giftTabId`=?";
    }
}
