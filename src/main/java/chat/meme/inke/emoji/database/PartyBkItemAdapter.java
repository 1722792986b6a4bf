/*
 * Stores PartyBkItem objects in the `PartyBkItem` table for DBFlow and loads them back, with the
 * same column set as FrameItem. Each row is keyed by id alone and holds two picture strings plus
 * the integer fields shop_show, price and expire_day. The SQL strings fix the placeholder order,
 * and each bind method fills placeholders in that order. The id condition from
 * getPrimaryConditionClause drives the exists check. loadFromCursor fills an instance column by
 * column.
 */
package chat.meme.inke.emoji.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class PartyBkItemAdapter extends ModelAdapter<PartyBkItem> {

    /**
     * Column references for typed conditions; idProperty alone forms the key clause.
     */
    public static final Property<Integer> idProperty = new Property<>(PartyBkItem.class, "id");
    public static final Property<String> pic1Property = new Property<>(PartyBkItem.class, "pic1");
    public static final Property<String> pic2Property = new Property<>(PartyBkItem.class, "pic2");
    public static final Property<Integer> shopShowProperty = new Property<>(PartyBkItem.class, "shop_show");
    public static final Property<Integer> priceProperty = new Property<>(PartyBkItem.class, "price");
    public static final Property<Integer> expireDayProperty = new Property<>(PartyBkItem.class, "expire_day");

    public PartyBkItemAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final String getDeleteStatementQuery() {
        // One placeholder, because id alone identifies a row.
        return "DELETE FROM `PartyBkItem` WHERE `id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Seven placeholders: six column values, then the id for the WHERE clause.
        return "UPDATE `PartyBkItem` SET `id`=?,`pic1`=?,`pic2`=?,`shop_show`=?,`price`=?,`expire_day`=? WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`PartyBkItem`";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `PartyBkItem`(`id`,`pic1`,`pic2`,`shop_show`,`price`,`expire_day`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // PRIMARY KEY(`id`) allows at most one row per id, so a second insert with the same id
        // conflicts.
        return "CREATE TABLE IF NOT EXISTS `PartyBkItem`(`id` INTEGER, `pic1` TEXT, `pic2` TEXT, `shop_show` INTEGER, `price` INTEGER, `expire_day` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, PartyBkItem partyBkItem) {
        databaseStatement.bindLong(1, partyBkItem.id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, PartyBkItem partyBkItem, int i) {
        // Placeholders start at i+1. For example, with i = 0, expire_day goes to placeholder 6,
        // which matches the insert column order.
        databaseStatement.bindLong(i + 1, partyBkItem.id);
        databaseStatement.bindStringOrNull(i + 2, partyBkItem.pic1);
        databaseStatement.bindStringOrNull(i + 3, partyBkItem.pic2);
        // The int fields are widened to long for binding; the string fields go through
        // bindStringOrNull so a null is stored as SQL NULL.
        databaseStatement.bindLong(i + 4, partyBkItem.shop_show);
        databaseStatement.bindLong(i + 5, partyBkItem.price);
        databaseStatement.bindLong(i + 6, partyBkItem.expire_day);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, PartyBkItem partyBkItem) {
        // The keys mirror the backticked column names; the ints are boxed because ContentValues
        // holds objects.
        contentValues.put("`id`", Integer.valueOf(partyBkItem.id));
        contentValues.put("`pic1`", partyBkItem.pic1);
        contentValues.put("`pic2`", partyBkItem.pic2);
        contentValues.put("`shop_show`", Integer.valueOf(partyBkItem.shop_show));
        contentValues.put("`price`", Integer.valueOf(partyBkItem.price));
        contentValues.put("`expire_day`", Integer.valueOf(partyBkItem.expire_day));
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, PartyBkItem partyBkItem) {
        databaseStatement.bindLong(1, partyBkItem.id);
        databaseStatement.bindStringOrNull(2, partyBkItem.pic1);
        databaseStatement.bindStringOrNull(3, partyBkItem.pic2);
        databaseStatement.bindLong(4, partyBkItem.shop_show);
        databaseStatement.bindLong(5, partyBkItem.price);
        databaseStatement.bindLong(6, partyBkItem.expire_day);
        // The final placeholder repeats the id from placeholder 1, so the WHERE clause finds the
        // row by this object's id and the id stays the same.
        databaseStatement.bindLong(7, partyBkItem.id);
    }

    @Override
    public final boolean exists(PartyBkItem partyBkItem, DatabaseWrapper databaseWrapper) {
        // Counts rows that match the id clause and reports whether any exist.
        return SQLite.selectCountOf().from(PartyBkItem.class).where(getPrimaryConditionClause(partyBkItem)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(PartyBkItem partyBkItem) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        // Only the id condition is added, in keeping with the single-column primary key.
        conditionGroup.and(idProperty.eq(Integer.valueOf(partyBkItem.id)));
        return conditionGroup;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, PartyBkItem partyBkItem) {
        // Fills the passed-in instance by looking up each column by name rather than by cursor
        // position.
        partyBkItem.id = cursor.getIntOrDefault("id");
        partyBkItem.pic1 = cursor.getStringOrDefault("pic1");
        partyBkItem.pic2 = cursor.getStringOrDefault("pic2");
        partyBkItem.shop_show = cursor.getIntOrDefault("shop_show");
        partyBkItem.price = cursor.getIntOrDefault("price");
        partyBkItem.expire_day = cursor.getIntOrDefault("expire_day");
    }

    @Override
    public final PartyBkItem newInstance() {
        return new PartyBkItem();
    }

    @Override
    public final Class<PartyBkItem> getModelClass() {
        return PartyBkItem.class;
    }
}
