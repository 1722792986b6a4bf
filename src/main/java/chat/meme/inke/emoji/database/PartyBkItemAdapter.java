package chat.meme.inke.emoji.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.sql.language.property.a;
import com.raizlabs.android.dbflow.structure.b_2;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.g;

/**
 * Row mapping for the PartyBkItem table. Its key is id alone, so each id holds at most one row.
 */
public final class PartyBkItemAdapter extends b_2<PartyBkItem> {

    public static final a<Integer> idProperty = new a<>(PartyBkItem.class, "id");
    public static final a<String> pic1Property = new a<>(PartyBkItem.class, "pic1");
    public static final a<String> pic2Property = new a<>(PartyBkItem.class, "pic2");
    public static final a<Integer> shopShowProperty = new a<>(PartyBkItem.class, "shop_show");
    public static final a<Integer> priceProperty = new a<>(PartyBkItem.class, "price");
    public static final a<Integer> expireDayProperty = new a<>(PartyBkItem.class, "expire_day");

    public PartyBkItemAdapter(com.raizlabs.android.dbflow.config.b_2 database) {
        super(database);
    }

    @Override
    public final String A() {
        return "DELETE FROM `PartyBkItem` WHERE `id`=?";
    }

    @Override
    public final String I() {
        // id is both set and matched. Both come from one object, so only pic1, pic2, shop_show,
        // price and expire_day actually change.
        return "UPDATE `PartyBkItem` SET `id`=?,`pic1`=?,`pic2`=?,`shop_show`=?,`price`=?,`expire_day`=? WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`PartyBkItem`";
    }

    @Override
    public final String w() {
        return "INSERT INTO `PartyBkItem`(`id`,`pic1`,`pic2`,`shop_show`,`price`,`expire_day`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String x() {
        // IF NOT EXISTS keeps any table already present untouched. Adding a column here does not
        // change databases created before.
        return "CREATE TABLE IF NOT EXISTS `PartyBkItem`(`id` INTEGER, `pic1` TEXT, `pic2` TEXT, `shop_show` INTEGER, `price` INTEGER, `expire_day` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, PartyBkItem partyBkItem) {
        databaseStatement.bindLong(1, partyBkItem.id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, PartyBkItem partyBkItem, int i) {
        // With i = 0 these bind placeholders 1 to 6. The order must match the INSERT column list
        // exactly.
        databaseStatement.bindLong(i + 1, partyBkItem.id);
        databaseStatement.bindStringOrNull(i + 2, partyBkItem.pic1);
        databaseStatement.bindStringOrNull(i + 3, partyBkItem.pic2);
        // The int fields widen to long for binding, so no value is lost.
        databaseStatement.bindLong(i + 4, partyBkItem.shop_show);
        databaseStatement.bindLong(i + 5, partyBkItem.price);
        databaseStatement.bindLong(i + 6, partyBkItem.expire_day);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, PartyBkItem partyBkItem) {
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
        // Placeholder 7 is the WHERE id. It must equal the id bound at 1, or the update hits a
        // different row or none.
        databaseStatement.bindLong(7, partyBkItem.id);
    }

    @Override
    public final boolean d(PartyBkItem partyBkItem, DatabaseWrapper databaseWrapper) {
        return m.d().a(PartyBkItem.class).e(i(partyBkItem)).hasData(databaseWrapper);
    }

    @Override
    public final k i(PartyBkItem partyBkItem) {
        k conditionGroup = k.i();
        // id is the full primary key, so this one condition identifies at most one row.
        conditionGroup.g(idProperty.eq(Integer.valueOf(partyBkItem.id)));
        return conditionGroup;
    }

    @Override
    public final void n(g cursor, PartyBkItem partyBkItem) {
        // Each field is read by column name, so the order of these reads is free, unlike the
        // positional bind methods.
        partyBkItem.id = cursor.f("id");
        partyBkItem.pic1 = cursor.j("pic1");
        partyBkItem.pic2 = cursor.j("pic2");
        partyBkItem.shop_show = cursor.f("shop_show");
        partyBkItem.price = cursor.f("price");
        partyBkItem.expire_day = cursor.f("expire_day");
    }

    @Override
    public final PartyBkItem q() {
        return new PartyBkItem();
    }

    @Override
    public final Class<PartyBkItem> f() {
        return PartyBkItem.class;
    }
}
