/*
 * Maps HomeGameTable rows to and from SQLite for DBFlow; a row holds an autoincrement id, a game
 * id and a play time. DBFlow calls these overrides: the query getters supply the SQL text, the
 * bind methods fill that SQL's placeholders or ContentValues from the model, and loadFromCursor
 * fills a model from a result row. After an insert, updateAutoIncrement writes the generated id
 * back. Every update, delete and existence check finds its row by the id column alone.
 */
package chat.meme.inke.home.game;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class HomeGameTableAdapter extends ModelAdapter<HomeGameTable> {
    /**
     * Column handles for building typed conditions; ID feeds getPrimaryConditionClause.
     */
    public static final Property<Integer> ID = new Property<>(HomeGameTable.class, "id");
    public static final Property<Integer> GAME_ID = new Property<>(HomeGameTable.class, "gameId");
    public static final Property<Long> PLAY_TIME = new Property<>(HomeGameTable.class, "playTime");

    public HomeGameTableAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition definition) {
        super(definition);
    }

    @Override
    public final String getTableName() {
        return "`HomeGameTable`";
    }

    @Override
    public final String getCreationQuery() {
        // id is AUTOINCREMENT, so SQLite assigns it when an insert leaves it out. gameId and
        // playTime carry no NOT NULL constraint.
        return "CREATE TABLE IF NOT EXISTS `HomeGameTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `gameId` INTEGER, `playTime` INTEGER)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Leaves out id so SQLite generates it. Its two placeholders line up with what
        // bindToInsertStatement fills when start is 0.
        return "INSERT INTO `HomeGameTable`(`gameId`,`playTime`) VALUES (?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // This three-placeholder form includes id. It matches bindToStatement, which puts id at
        // position 1 and the other two columns at positions 2 and 3.
        return "INSERT INTO `HomeGameTable`(`id`,`gameId`,`playTime`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // id appears twice, once in SET and once in WHERE, so bindToUpdateStatement binds it at
        // both position 1 and position 4.
        return "UPDATE `HomeGameTable` SET `id`=?,`gameId`=?,`playTime`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `HomeGameTable` WHERE `id`=?";
    }

    @Override
    public final void loadFromCursor(FlowCursor statement, HomeGameTable model) {
        // The OrDefault getters fall back to a default value instead of failing when a column is
        // missing or null.
        model.id = statement.getIntOrDefault("id");
        model.gameId = statement.getIntOrDefault("gameId");
        model.playTime = statement.getLongOrDefault("playTime");
    }

    @Override
    public final void updateAutoIncrement(HomeGameTable model, Number id) {
        // The generated row id arrives as a Number and is narrowed with intValue to fit the int
        // field.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(HomeGameTable model) {
        return model.id;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, HomeGameTable model, int start) {
        // start offsets the placeholder index. With start 0 this fills positions 1 and 2; with
        // start 1, as called from bindToStatement, it fills 2 and 3. The int fields widen to long
        // for bindLong.
        statement.bindLong(start + 1, model.gameId);
        statement.bindLong(start + 2, model.playTime);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, HomeGameTable model) {
        // Keys keep the backtick quoting used in the SQL text. id goes in first, then the two
        // non-id columns shared with bindToInsertValues.
        contentValues.put("`id`", Integer.valueOf(model.id));
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, HomeGameTable model) {
        values.put("`gameId`", Integer.valueOf(model.gameId));
        values.put("`playTime`", Long.valueOf(model.playTime));
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, HomeGameTable model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, HomeGameTable model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.gameId);
        statement.bindLong(3, model.playTime);
        statement.bindLong(4, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, HomeGameTable model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final boolean exists(HomeGameTable model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the row was never inserted, so the count query is skipped and
        // false is returned.
        return model.id > 0 && SQLite.selectCountOf().from(HomeGameTable.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(HomeGameTable model) {
        OperatorGroup group = OperatorGroup.clause();
        group.and(ID.eq(model.id));
        return group;
    }

    @Override
    public final HomeGameTable newInstance() {
        return new HomeGameTable();
    }

    @Override
    public final Class<HomeGameTable> getModelClass() {
        return HomeGameTable.class;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<HomeGameTable> createSingleModelSaver() {
        // This saver relies on the autoincrement id and pairs with getAutoIncrementingId and
        // updateAutoIncrement.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
    }
}
