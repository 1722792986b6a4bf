/*
 * Maps FrameItem objects to and from the `FrameItem` SQLite table through DBFlow's ModelAdapter.
 * Each row is keyed by id alone and carries two picture strings plus three integer fields:
 * shop_show, price and expire_day. The insert, update and delete strings declare positional
 * placeholders that the bind methods fill in column order. getPrimaryConditionClause supplies the
 * id match that exists uses. loadFromCursor reads the same six columns back by name.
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

public final class FrameItemAdapter extends ModelAdapter<FrameItem> {

    /**
     * Column references for typed conditions; only idProperty takes part in the key clause.
     */
    public static final Property<Integer> idProperty = new Property<>(FrameItem.class, "id");
    public static final Property<String> pic1Property = new Property<>(FrameItem.class, "pic1");
    public static final Property<String> pic2Property = new Property<>(FrameItem.class, "pic2");
    public static final Property<Integer> shopShowProperty = new Property<>(FrameItem.class, "shop_show");
    public static final Property<Integer> priceProperty = new Property<>(FrameItem.class, "price");
    public static final Property<Integer> expireDayProperty = new Property<>(FrameItem.class, "expire_day");

    public FrameItemAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final String getDeleteStatementQuery() {
        // A single placeholder, because id is the whole primary key of this table.
        return "DELETE FROM `FrameItem` WHERE `id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Seven placeholders: the six column values, then the id again for the WHERE clause.
        return "UPDATE `FrameItem` SET `id`=?,`pic1`=?,`pic2`=?,`shop_show`=?,`price`=?,`expire_day`=? WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`FrameItem`";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `FrameItem`(`id`,`pic1`,`pic2`,`shop_show`,`price`,`expire_day`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // PRIMARY KEY(`id`) means inserting a second row with an existing id conflicts instead of
        // adding a duplicate.
        return "CREATE TABLE IF NOT EXISTS `FrameItem`(`id` INTEGER, `pic1` TEXT, `pic2` TEXT, `shop_show` INTEGER, `price` INTEGER, `expire_day` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, FrameItem frameItem) {
        databaseStatement.bindLong(1, frameItem.id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, FrameItem frameItem, int i) {
        // Indices are offset by i, so with i = 0 the six fields land in placeholders 1 to 6, in
        // the order of getInsertStatementQuery.
        databaseStatement.bindLong(i + 1, frameItem.id);
        databaseStatement.bindStringOrNull(i + 2, frameItem.pic1);
        databaseStatement.bindStringOrNull(i + 3, frameItem.pic2);
        // The int fields are bound with bindLong, which widens them without loss; the pic strings
        // use bindStringOrNull so a null field is stored as SQL NULL.
        databaseStatement.bindLong(i + 4, frameItem.shop_show);
        databaseStatement.bindLong(i + 5, frameItem.price);
        databaseStatement.bindLong(i + 6, frameItem.expire_day);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, FrameItem frameItem) {
        // The keys keep the backticked column names used in the SQL; the int fields are boxed for
        // ContentValues.
        contentValues.put("`id`", Integer.valueOf(frameItem.id));
        contentValues.put("`pic1`", frameItem.pic1);
        contentValues.put("`pic2`", frameItem.pic2);
        contentValues.put("`shop_show`", Integer.valueOf(frameItem.shop_show));
        contentValues.put("`price`", Integer.valueOf(frameItem.price));
        contentValues.put("`expire_day`", Integer.valueOf(frameItem.expire_day));
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, FrameItem frameItem) {
        databaseStatement.bindLong(1, frameItem.id);
        databaseStatement.bindStringOrNull(2, frameItem.pic1);
        databaseStatement.bindStringOrNull(3, frameItem.pic2);
        databaseStatement.bindLong(4, frameItem.shop_show);
        databaseStatement.bindLong(5, frameItem.price);
        databaseStatement.bindLong(6, frameItem.expire_day);
        // Placeholder 7 is the WHERE key and takes the same id as placeholder 1, so the update
        // targets the row with this object's id and leaves that id unchanged.
        databaseStatement.bindLong(7, frameItem.id);
    }

    @Override
    public final boolean exists(FrameItem frameItem, DatabaseWrapper databaseWrapper) {
        // Runs a count restricted by the id clause; true means a row with this id is already
        // stored.
        return SQLite.selectCountOf().from(FrameItem.class).where(getPrimaryConditionClause(frameItem)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(FrameItem frameItem) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        // The key clause holds only the id condition, unlike the two-column key of the description
        // tables.
        conditionGroup.and(idProperty.eq(Integer.valueOf(frameItem.id)));
        return conditionGroup;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, FrameItem frameItem) {
        // Each field is read by its column name, so the mapping does not rely on the order of
        // columns in the cursor.
        frameItem.id = cursor.getIntOrDefault("id");
        frameItem.pic1 = cursor.getStringOrDefault("pic1");
        frameItem.pic2 = cursor.getStringOrDefault("pic2");
        frameItem.shop_show = cursor.getIntOrDefault("shop_show");
        frameItem.price = cursor.getIntOrDefault("price");
        frameItem.expire_day = cursor.getIntOrDefault("expire_day");
    }

    @Override
    public final FrameItem newInstance() {
        return new FrameItem();
    }

    @Override
    public final Class<FrameItem> getModelClass() {
        return FrameItem.class;
    }
}
