package chat.meme.inke.gift.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Adapter for FreeGiftTable. Rows are keyed by giftId alone, so uid does not distinguish rows.
 */
public final class FreeGiftTableAdapter extends com.raizlabs.android.dbflow.structure.b_2<FreeGiftTable> {
    public static final com.raizlabs.android.dbflow.sql.language.property.a<Long> UID
            = new com.raizlabs.android.dbflow.sql.language.property.a<Long>(FreeGiftTable.class, "uid");

    public static final com.raizlabs.android.dbflow.sql.language.property.a<Long> MAX_TIME
            = new com.raizlabs.android.dbflow.sql.language.property.a<Long>(FreeGiftTable.class, "maxTime");

    public static final com.raizlabs.android.dbflow.sql.language.property.a<Long> CURRENT_TIME
            = new com.raizlabs.android.dbflow.sql.language.property.a<Long>(FreeGiftTable.class, "currentTime");

    public static final com.raizlabs.android.dbflow.sql.language.property.a<Long> GIFT_ID
            = new com.raizlabs.android.dbflow.sql.language.property.a<Long>(FreeGiftTable.class, "giftId");

    public static final com.raizlabs.android.dbflow.sql.language.property.a<Integer> FREE_COUNT
            = new com.raizlabs.android.dbflow.sql.language.property.a<Integer>(FreeGiftTable.class, "freeCount");

    public FreeGiftTableAdapter(com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final String getTableName() {
        return "`FreeGiftTable`";
    }

    @Override
    public final String w() {
        // The five columns follow the order bindToInsertStatement binds them, with giftId fourth.
        return "INSERT INTO `FreeGiftTable`(`uid`,`maxTime`,`currentTime`,`giftId`,`freeCount`) VALUES (?,?,?,?,?)";
    }

    // Model class handled by this adapter.
    @Override
    public final Class<FreeGiftTable> f() {
        return FreeGiftTable.class;
    }

    @Override
    public final String A() {
        return "DELETE FROM `FreeGiftTable` WHERE `giftId`=?";
    }

    @Override
    public final String x() {
        // giftId is the primary key even though uid comes first, so inserting a second row with
        // the same giftId conflicts.
        return "CREATE TABLE IF NOT EXISTS `FreeGiftTable`(`uid` INTEGER, `maxTime` INTEGER, `currentTime` INTEGER, `giftId` INTEGER, `freeCount` INTEGER, PRIMARY KEY(`giftId`))";
    }

    @Override
    public final String I() {
        return "UPDATE `FreeGiftTable` SET `uid`=?,`maxTime`=?,`currentTime`=?,`giftId`=?,`freeCount`=? WHERE `giftId`=?";
    }

    // Creates an empty model instance.
    @Override
    public final FreeGiftTable q() {
        return new FreeGiftTable();
    }

    // Clause matching the model's primary key.
    @Override
    public final com.raizlabs.android.dbflow.sql.language.k i(FreeGiftTable model) {
        com.raizlabs.android.dbflow.sql.language.k clause = com.raizlabs.android.dbflow.sql.language.k.i();
        clause.g(GIFT_ID.eq(Long.valueOf(model.giftId)));
        return clause;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, FreeGiftTable model, int start) {
        statement.bindLong(start + 1, model.uid);
        statement.bindLong(start + 2, model.maxTime);
        statement.bindLong(start + 3, model.currentTime);
        statement.bindLong(start + 4, model.giftId);
        statement.bindLong(start + 5, model.freeCount);
    }

    // Fills the model from the cursor's current row.
    @Override
    public final void n(com.raizlabs.android.dbflow.structure.database.g cursor, FreeGiftTable model) {
        model.uid = cursor.h("uid");
        model.maxTime = cursor.h("maxTime");
        model.currentTime = cursor.h("currentTime");
        model.giftId = cursor.h("giftId");
        model.freeCount = cursor.f("freeCount");
    }

    // Whether a row with the model's primary key exists.
    @Override
    public final boolean d(FreeGiftTable model, DatabaseWrapper wrapper) {
        return com.raizlabs.android.dbflow.sql.language.m.d().a(FreeGiftTable.class).e(i(model)).hasData(wrapper);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, FreeGiftTable model) {
        statement.bindLong(1, model.uid);
        statement.bindLong(2, model.maxTime);
        statement.bindLong(3, model.currentTime);
        statement.bindLong(4, model.giftId);
        statement.bindLong(5, model.freeCount);
        statement.bindLong(6, model.giftId);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, FreeGiftTable model) {
        values.put("`uid`", model.uid);

        values.put("`maxTime`", model.maxTime);

        values.put("`currentTime`", model.currentTime);

        values.put("`giftId`", model.giftId);

        values.put("`freeCount`", model.freeCount);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, FreeGiftTable model) {
        statement.bindLong(1, model.giftId);
    }
}
