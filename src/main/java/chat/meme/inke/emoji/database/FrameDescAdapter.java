/*
 * Maps FrameDesc objects to and from the `FrameDesc` SQLite table for DBFlow's ModelAdapter
 * machinery. Rows are keyed by the pair (id, lang), so one id can hold a separate name and desc
 * for each language. Each query string declares positional placeholders, and the matching bind
 * method fills them in the same column order. loadFromCursor reads rows back by column name.
 * Delete, update and exists all match on both key columns.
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

public final class FrameDescAdapter extends ModelAdapter<FrameDesc> {

    /**
     * Typed column references for building conditions; idProperty and langProperty together make
     * up the key used by getPrimaryConditionClause.
     */
    public static final Property<Integer> idProperty = new Property<>(FrameDesc.class, "id");
    public static final Property<String> langProperty = new Property<>(FrameDesc.class, "lang");
    public static final Property<String> nameProperty = new Property<>(FrameDesc.class, "name");
    public static final Property<String> descProperty = new Property<>(FrameDesc.class, "desc");

    public FrameDescAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Both key columns are required here, because matching on id alone would delete the rows
        // for every language of that id.
        return "DELETE FROM `FrameDesc` WHERE `id`=? AND `lang`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The six placeholders are the four column values followed by the two key values for the
        // WHERE clause, in the order bindToUpdateStatement fills them.
        return "UPDATE `FrameDesc` SET `id`=?,`lang`=?,`name`=?,`desc`=? WHERE `id`=? AND `lang`=?";
    }

    @Override
    public final String getTableName() {
        return "`FrameDesc`";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `FrameDesc`(`id`,`lang`,`name`,`desc`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this statement run when the table is already present without failing;
        // the composite key makes a second insert of the same (id, lang) pair conflict.
        return "CREATE TABLE IF NOT EXISTS `FrameDesc`(`id` INTEGER, `lang` TEXT, `name` TEXT, `desc` TEXT, PRIMARY KEY(`id`, `lang`))";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, FrameDesc frameDesc) {
        databaseStatement.bindLong(1, frameDesc.id);
        databaseStatement.bindStringOrNull(2, frameDesc.lang);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, FrameDesc frameDesc, int i) {
        // The offset i shifts every placeholder index. With i = 0, id goes to placeholder 1 and
        // desc to placeholder 4, which matches the column order in getInsertStatementQuery.
        databaseStatement.bindLong(i + 1, frameDesc.id);
        databaseStatement.bindStringOrNull(i + 2, frameDesc.lang);
        databaseStatement.bindStringOrNull(i + 3, frameDesc.name);
        databaseStatement.bindStringOrNull(i + 4, frameDesc.desc);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, FrameDesc frameDesc) {
        // The keys keep the same backticked names as the SQL strings; id is boxed because
        // ContentValues stores objects.
        contentValues.put("`id`", Integer.valueOf(frameDesc.id));
        contentValues.put("`lang`", frameDesc.lang);
        contentValues.put("`name`", frameDesc.name);
        contentValues.put("`desc`", frameDesc.desc);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, FrameDesc frameDesc) {
        databaseStatement.bindLong(1, frameDesc.id);
        databaseStatement.bindStringOrNull(2, frameDesc.lang);
        databaseStatement.bindStringOrNull(3, frameDesc.name);
        databaseStatement.bindStringOrNull(4, frameDesc.desc);
        // Placeholders 5 and 6 hold the WHERE key. They come from the same object as placeholders
        // 1 and 2, so an update rewrites the key columns with their current values and cannot move
        // a row to a different key.
        databaseStatement.bindLong(5, frameDesc.id);
        databaseStatement.bindStringOrNull(6, frameDesc.lang);
    }

    @Override
    public final boolean exists(FrameDesc frameDesc, DatabaseWrapper databaseWrapper) {
        // Builds a count query over the (id, lang) key and reports true when at least one row
        // matches.
        return SQLite.selectCountOf().from(FrameDesc.class).where(getPrimaryConditionClause(frameDesc)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(FrameDesc frameDesc) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup.and(idProperty.eq(Integer.valueOf(frameDesc.id)));
        conditionGroup.and(langProperty.eq(frameDesc.lang));
        return conditionGroup;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, FrameDesc frameDesc) {
        // Columns are read by name rather than by position, so this does not depend on the column
        // order of the SELECT.
        frameDesc.id = cursor.getIntOrDefault("id");
        frameDesc.lang = cursor.getStringOrDefault("lang");
        frameDesc.name = cursor.getStringOrDefault("name");
        frameDesc.desc = cursor.getStringOrDefault("desc");
    }

    @Override
    public final FrameDesc newInstance() {
        return new FrameDesc();
    }

    @Override
    public final Class<FrameDesc> getModelClass() {
        return FrameDesc.class;
    }
}
