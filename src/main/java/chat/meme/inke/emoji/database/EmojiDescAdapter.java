/*
 * Maps EmojiDesc objects to the EmojiDesc table for DBFlow, where each row is one emoji's name and
 * description text in one language, keyed by id and lang together. The framework takes SQL with ?
 * placeholders from the query methods and calls the matching bind method to fill them, so each
 * bind method must keep the column order of its query string. loadFromCursor works the other way,
 * copying a result row back onto an instance such as one made by newInstance.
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

public final class EmojiDescAdapter extends ModelAdapter<EmojiDesc> {
    /**
     * Typed column properties used to build WHERE conditions, here in getPrimaryConditionClause
     * and in EmojiPoolManager's per-language description lookups.
     */
    public static final Property<Integer> ID = new Property<>(EmojiDesc.class, "id");
    public static final Property<String> LANG = new Property<>(EmojiDesc.class, "lang");
    public static final Property<String> NAME = new Property<>(EmojiDesc.class, "name");
    public static final Property<String> DESC = new Property<>(EmojiDesc.class, "desc");

    public EmojiDescAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, EmojiDesc desc) {
        // The binding order must match the two placeholders in getDeleteStatementQuery(): id first, then lang.
        statement.bindLong(1, desc.id);
        statement.bindStringOrNull(2, desc.lang);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EmojiDesc desc, int start) {
        // start shifts every slot so these four values can follow slots the caller has already
        // bound; with start 0 they fill slots 1 to 4 in the column order of
        // getInsertStatementQuery().
        statement.bindLong(1 + start, desc.id);
        statement.bindStringOrNull(2 + start, desc.lang);
        statement.bindStringOrNull(3 + start, desc.name);
        statement.bindStringOrNull(4 + start, desc.desc);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EmojiDesc desc) {
        // Keys keep the backtick quoting used in the SQL strings; a null lang, name or desc is
        // stored as SQL NULL.
        values.put("`id`", desc.id);
        values.put("`lang`", desc.lang);
        values.put("`name`", desc.name);
        values.put("`desc`", desc.desc);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, EmojiDesc desc) {
        // Slots 1-4 are the SET values and slots 5-6 are the WHERE key, in the order getUpdateStatementQuery() expects.
        statement.bindLong(1, desc.id);
        statement.bindStringOrNull(2, desc.lang);
        statement.bindStringOrNull(3, desc.name);
        statement.bindStringOrNull(4, desc.desc);
        // The WHERE key is bound from the same object as the new values, so the update only
        // reaches the row whose key already equals the object's current id and lang; changing id
        // or lang in memory makes it miss the old row, so a key change needs a delete and an
        // insert.
        statement.bindLong(5, desc.id);
        statement.bindStringOrNull(6, desc.lang);
    }

    @Override
    public final boolean exists(EmojiDesc desc, DatabaseWrapper wrapper) {
        // Counts the rows that match the (id, lang) clause; hasData is true when that count is
        // above zero.
        return SQLite.selectCountOf().from(EmojiDesc.class).where(this.getPrimaryConditionClause(desc)).hasData(wrapper);
    }

    // Primary key is the pair (id, lang)
    @Override
    public final OperatorGroup getPrimaryConditionClause(EmojiDesc desc) {
        OperatorGroup clause;
        (clause = OperatorGroup.clause()).and(ID.eq(desc.id));
        clause.and(LANG.eq(desc.lang));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, EmojiDesc desc) {
        // Columns are read by name, and a missing or null column gives a default value instead of
        // an error.
        desc.id = cursor.getIntOrDefault("id");
        desc.lang = cursor.getStringOrDefault("lang");
        desc.name = cursor.getStringOrDefault("name");
        desc.desc = cursor.getStringOrDefault("desc");
    }

    @Override
    public final EmojiDesc newInstance() {
        return new EmojiDesc();
    }

    @Override
    public final Class<EmojiDesc> getModelClass() {
        return EmojiDesc.class;
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `EmojiDesc` WHERE `id`=? AND `lang`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `EmojiDesc` SET `id`=?,`lang`=?,`name`=?,`desc`=? WHERE `id`=? AND `lang`=?";
    }

    @Override
    public final String getTableName() {
        return "`EmojiDesc`";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `EmojiDesc`(`id`,`lang`,`name`,`desc`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table is already there, so a column added to
        // this string does not change a table created earlier on a device.
        return "CREATE TABLE IF NOT EXISTS `EmojiDesc`(`id` INTEGER, `lang` TEXT, `name` TEXT, `desc` TEXT, PRIMARY KEY(`id`, `lang`))";
    }
}
