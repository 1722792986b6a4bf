/*
 * Maps EmojiItem objects to the EmojiItem table for DBFlow: one row per emoji, holding four
 * picture strings and an integer type, keyed by id alone. Each SQL string pairs with a bind method
 * that fills its placeholders in the same column order, and loadFromCursor copies a result row
 * back onto an instance. EmojiPoolManager filters EmojiItem rows through the ID property defined
 * here.
 */
package chat.meme.inke.emoji.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class EmojiItemAdapter extends ModelAdapter<EmojiItem> {
    /**
     * ID serves both the primary-key clause below and EmojiPoolManager.getEmojiItem's lookup; the
     * picture and type properties are available for typed conditions on those columns.
     */
    public static final Property<Integer> ID = new Property<>(EmojiItem.class, "id");
    public static final Property<String> PIC1 = new Property<>(EmojiItem.class, "pic1");
    public static final Property<String> PIC2 = new Property<>(EmojiItem.class, "pic2");
    public static final Property<String> PIC3 = new Property<>(EmojiItem.class, "pic3");
    public static final Property<String> PIC4 = new Property<>(EmojiItem.class, "pic4");
    public static final Property<Integer> TYPE = new Property<>(EmojiItem.class, "type");

    public EmojiItemAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, EmojiItem item) {
        // Only id is bound, which matches the single placeholder in getDeleteStatementQuery().
        statement.bindLong(1, item.id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EmojiItem item, int start) {
        // The order follows the column list in getInsertStatementQuery(): id, pic1 to pic4, then type.
        statement.bindLong(1 + start, item.id);
        // With start 0 the six values take slots 1 to 6; a larger start lets them follow slots the
        // caller has already bound.
        statement.bindStringOrNull(2 + start, item.pic1);
        statement.bindStringOrNull(3 + start, item.pic2);
        statement.bindStringOrNull(4 + start, item.pic3);
        statement.bindStringOrNull(5 + start, item.pic4);
        // type is an int widened to long by bindLong and stored in an INTEGER column.
        statement.bindLong(6 + start, item.type);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EmojiItem item) {
        // A null picture string is stored as SQL NULL; id and type are put as boxed ints.
        values.put("`id`", item.id);
        values.put("`pic1`", item.pic1);
        values.put("`pic2`", item.pic2);
        values.put("`pic3`", item.pic3);
        values.put("`pic4`", item.pic4);
        values.put("`type`", item.type);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, EmojiItem item) {
        // Slots 1-6 set every column and slot 7 is the WHERE id, in the order getUpdateStatementQuery() expects.
        statement.bindLong(1, item.id);
        statement.bindStringOrNull(2, item.pic1);
        statement.bindStringOrNull(3, item.pic2);
        statement.bindStringOrNull(4, item.pic3);
        statement.bindStringOrNull(5, item.pic4);
        statement.bindLong(6, item.type);
        // The WHERE slot takes the object's current id, so the row changed is the one whose id
        // equals it now; an id changed in memory misses the old row.
        statement.bindLong(7, item.id);
    }

    @Override
    public final boolean exists(EmojiItem item, DatabaseWrapper wrapper) {
        // Counts rows with this id; hasData is true when the count is above zero.
        return SQLite.selectCountOf().from(EmojiItem.class).where(this.getPrimaryConditionClause(item)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EmojiItem item) {
        OperatorGroup clause;
        (clause = OperatorGroup.clause()).and(ID.eq(item.id));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, EmojiItem item) {
        // Columns are read by name; a missing or null column gives a default value, so type and id
        // come back as numbers even for incomplete rows.
        item.id = cursor.getIntOrDefault("id");
        item.pic1 = cursor.getStringOrDefault("pic1");
        item.pic2 = cursor.getStringOrDefault("pic2");
        item.pic3 = cursor.getStringOrDefault("pic3");
        item.pic4 = cursor.getStringOrDefault("pic4");
        item.type = cursor.getIntOrDefault("type");
    }

    @Override
    public final EmojiItem newInstance() {
        return new EmojiItem();
    }

    @Override
    public final Class<EmojiItem> getModelClass() {
        return EmojiItem.class;
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Removes only the EmojiItem row; EmojiDesc rows with the same id live in another table
        // and are not touched by this statement.
        return "DELETE FROM `EmojiItem` WHERE `id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `EmojiItem` SET `id`=?,`pic1`=?,`pic2`=?,`pic3`=?,`pic4`=?,`type`=? WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`EmojiItem`";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `EmojiItem`(`id`,`pic1`,`pic2`,`pic3`,`pic4`,`type`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // PRIMARY KEY(id) lets at most one row exist per id, and IF NOT EXISTS leaves an existing
        // table as it is, even when this column list changes.
        return "CREATE TABLE IF NOT EXISTS `EmojiItem`(`id` INTEGER, `pic1` TEXT, `pic2` TEXT, `pic3` TEXT, `pic4` TEXT, `type` INTEGER, PRIMARY KEY(`id`))";
    }
}
