/*
 * Stores PartyBkDesc objects in the `PartyBkDesc` table for DBFlow and loads them back, using the
 * same layout as FrameDesc. The key is the pair (id, lang), which lets one id carry a separate
 * name and desc for each language. The SQL strings fix the placeholder order, and each bind method
 * fills placeholders in that order. exists, delete and update all rely on the two-column
 * condition.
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

public final class PartyBkDescAdapter extends ModelAdapter<PartyBkDesc> {

    /**
     * Column references for typed conditions; id and lang together form the primary key clause.
     */
    public static final Property<Integer> idProperty = new Property<>(PartyBkDesc.class, "id");
    public static final Property<String> langProperty = new Property<>(PartyBkDesc.class, "lang");
    public static final Property<String> nameProperty = new Property<>(PartyBkDesc.class, "name");
    public static final Property<String> descProperty = new Property<>(PartyBkDesc.class, "desc");

    public PartyBkDescAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final String getDeleteStatementQuery() {
        // The delete matches on id and lang together, so removing one language's row keeps the
        // other languages for the same id.
        return "DELETE FROM `PartyBkDesc` WHERE `id`=? AND `lang`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The SET list takes placeholders 1 to 4, and the key in the WHERE clause takes 5 and 6.
        return "UPDATE `PartyBkDesc` SET `id`=?,`lang`=?,`name`=?,`desc`=? WHERE `id`=? AND `lang`=?";
    }

    @Override
    public final String getTableName() {
        return "`PartyBkDesc`";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `PartyBkDesc`(`id`,`lang`,`name`,`desc`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The composite primary key rejects a second row with the same (id, lang) pair, while the
        // same id with a different lang is allowed.
        return "CREATE TABLE IF NOT EXISTS `PartyBkDesc`(`id` INTEGER, `lang` TEXT, `name` TEXT, `desc` TEXT, PRIMARY KEY(`id`, `lang`))";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, PartyBkDesc partyBkDesc) {
        databaseStatement.bindLong(1, partyBkDesc.id);
        databaseStatement.bindStringOrNull(2, partyBkDesc.lang);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, PartyBkDesc partyBkDesc, int i) {
        // With offset i, id, lang, name and desc fill placeholders i+1 to i+4, so the binding
        // stays aligned whatever offset the caller passes.
        databaseStatement.bindLong(i + 1, partyBkDesc.id);
        databaseStatement.bindStringOrNull(i + 2, partyBkDesc.lang);
        databaseStatement.bindStringOrNull(i + 3, partyBkDesc.name);
        databaseStatement.bindStringOrNull(i + 4, partyBkDesc.desc);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, PartyBkDesc partyBkDesc) {
        // Column keys are backticked to match the SQL strings; the primitive id is boxed for
        // ContentValues.
        contentValues.put("`id`", Integer.valueOf(partyBkDesc.id));
        contentValues.put("`lang`", partyBkDesc.lang);
        contentValues.put("`name`", partyBkDesc.name);
        contentValues.put("`desc`", partyBkDesc.desc);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, PartyBkDesc partyBkDesc) {
        databaseStatement.bindLong(1, partyBkDesc.id);
        databaseStatement.bindStringOrNull(2, partyBkDesc.lang);
        databaseStatement.bindStringOrNull(3, partyBkDesc.name);
        databaseStatement.bindStringOrNull(4, partyBkDesc.desc);
        // The WHERE key repeats this object's id and lang, so the row is located by its current
        // key and that key is written back unchanged.
        databaseStatement.bindLong(5, partyBkDesc.id);
        databaseStatement.bindStringOrNull(6, partyBkDesc.lang);
    }

    @Override
    public final boolean exists(PartyBkDesc partyBkDesc, DatabaseWrapper databaseWrapper) {
        // True when the count query over id and lang finds a matching row.
        return SQLite.selectCountOf().from(PartyBkDesc.class).where(getPrimaryConditionClause(partyBkDesc)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(PartyBkDesc partyBkDesc) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup.and(idProperty.eq(Integer.valueOf(partyBkDesc.id)));
        conditionGroup.and(langProperty.eq(partyBkDesc.lang));
        return conditionGroup;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, PartyBkDesc partyBkDesc) {
        // Reads each column by name into the object passed in, overwriting all four of its fields.
        partyBkDesc.id = cursor.getIntOrDefault("id");
        partyBkDesc.lang = cursor.getStringOrDefault("lang");
        partyBkDesc.name = cursor.getStringOrDefault("name");
        partyBkDesc.desc = cursor.getStringOrDefault("desc");
    }

    @Override
    public final PartyBkDesc newInstance() {
        return new PartyBkDesc();
    }

    @Override
    public final Class<PartyBkDesc> getModelClass() {
        return PartyBkDesc.class;
    }
}
