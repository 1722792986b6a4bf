package chat.meme.inke.im.topContribution;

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
 * Maps IMTopContributionTable to the columns id, seqId, content and uid. The SQL strings below and
 * the bind indices must keep this column order.
 */
public final class IMTopContributionTableAdapter extends b_2<IMTopContributionTable> {
    public static final a<Integer> idProperty = new a<>(IMTopContributionTable.class, "id");
    public static final a<String> seqIdProperty = new a<>(IMTopContributionTable.class, "seqId");
    public static final a<String> contentProperty = new a<>(IMTopContributionTable.class, "content");
    public static final a<Long> uidProperty = new a<>(IMTopContributionTable.class, "uid");

    public IMTopContributionTableAdapter(com.raizlabs.android.dbflow.config.b_2 definition) {
        super(definition);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, IMTopContributionTable table) {
        // Includes id, unlike bindToInsertValues, which leaves it for the database to assign.
        contentValues.put("`id`", Integer.valueOf(table.id));
        bindToInsertValues(contentValues, table);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, IMTopContributionTable table) {
        databaseStatement.bindLong(1, (long) table.id);
    }

    /**
     * i is the number of placeholders already filled before these three. bindToStatement passes 1
     * because id takes placeholder 1; passing 0 fills the three placeholders of the insert without
     * id.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, IMTopContributionTable table, int i) {
        databaseStatement.bindStringOrNull(i + 1, table.seqId);
        databaseStatement.bindStringOrNull(i + 2, table.content);
        databaseStatement.bindLong(i + 3, table.uid);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, IMTopContributionTable table) {
        contentValues.put("`seqId`", table.seqId);
        contentValues.put("`content`", table.content);
        contentValues.put("`uid`", Long.valueOf(table.uid));
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, IMTopContributionTable table) {
        databaseStatement.bindLong(1, (long) table.id);
        bindToInsertStatement(databaseStatement, table, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, IMTopContributionTable table) {
        // Placeholder 1 sets id and placeholder 5 is the WHERE key. Both get the same id, so an
        // update never moves a row to another key.
        databaseStatement.bindLong(1, (long) table.id);
        databaseStatement.bindStringOrNull(2, table.seqId);
        databaseStatement.bindStringOrNull(3, table.content);
        databaseStatement.bindLong(4, table.uid);
        databaseStatement.bindLong(5, (long) table.id);
    }

    @Override
    public final boolean d(IMTopContributionTable table, DatabaseWrapper databaseWrapper) {
        // An id of 0 or below counts as never inserted, and no query is run.
        return table.id > 0 && m.d().a(IMTopContributionTable.class).e(i(table)).hasData(databaseWrapper);
    }

    @Override
    public final Number getAutoIncrementingId(IMTopContributionTable table) {
        return Integer.valueOf(table.id);
    }

    @Override
    public final k i(IMTopContributionTable table) {
        k group = k.i();
        group.g(idProperty.eq(Integer.valueOf(table.id)));
        return group;
    }

    @Override
    public final void n(g cursor, IMTopContributionTable table) {
        table.id = cursor.f("id");
        table.seqId = cursor.j("seqId");
        table.content = cursor.j("content");
        table.uid = cursor.h("uid");
    }

    @Override
    public final IMTopContributionTable q() {
        return new IMTopContributionTable();
    }

    /**
     * Stores the key assigned on insert, narrowed to int.
     */
    @Override
    public final void updateAutoIncrement(IMTopContributionTable table, Number number) {
        table.id = number.intValue();
    }

    @Override
    public final Class<IMTopContributionTable> f() {
        return IMTopContributionTable.class;
    }

    @Override
    public final c_2<IMTopContributionTable> s() {
        return new com.raizlabs.android.dbflow.sql.d.a<>();
    }

    @Override
    public final String A() {
        return "DELETE FROM `IMTopContributionTable` WHERE `id`=?";
    }

    @Override
    public final String D() {
        // Leaves id out so AUTOINCREMENT supplies it.
        return "INSERT INTO `IMTopContributionTable`(`seqId`,`content`,`uid`) VALUES (?,?,?)";
    }

    @Override
    public final String I() {
        return "UPDATE `IMTopContributionTable` SET `id`=?,`seqId`=?,`content`=?,`uid`=? WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`IMTopContributionTable`";
    }

    @Override
    public final String w() {
        // Inserts with an explicit id; its placeholders are filled by bindToStatement.
        return "INSERT INTO `IMTopContributionTable`(`id`,`seqId`,`content`,`uid`) VALUES (?,?,?,?)";
    }

    @Override
    public final String x() {
        // uid has no uniqueness constraint, so the same uid can appear in several rows.
        return "CREATE TABLE IF NOT EXISTS `IMTopContributionTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `seqId` TEXT, `content` TEXT, `uid` INTEGER)";
    }
}
