/*
 * Maps GiftDownload records, one per id, to the GiftDownload table through DBFlow. The bind
 * methods fill the insert, update and delete SQL strings below by position, and loadFromCursor
 * maps a row back by column name. Keep each bind method's order in step with its SQL string when
 * adding a column.
 */
package chat.meme.inke.gift.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class GiftDownloadTable extends ModelAdapter<GiftDownload> {

    public static final Property<Long> ID = new Property<Long>(GiftDownload.class, "id");

    public static final Property<Long> VERSION = new Property<Long>(GiftDownload.class, "version");

    public static final Property<Integer> PROGRESS = new Property<Integer>(GiftDownload.class, "progress");

    public static final Property<Integer> STATE = new Property<Integer>(GiftDownload.class, "state");

    public GiftDownloadTable(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseHolder) {
        super(databaseHolder);
    }

    @Override
    public final String getTableName() {
        return "`GiftDownload`";
    }

    /**
     * The key is id alone, so there is one record per id; version, progress and state are plain
     * values that each update overwrites.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(GiftDownload model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(Long.valueOf(model.id)));
        return clause;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, GiftDownload model, int start) {
        // Order follows getInsertStatementQuery(): id, version, progress, state. progress and state are int fields bound
        // as long.
        statement.bindLong(start + 1, model.id);
        statement.bindLong(start + 2, model.version);
        statement.bindLong(start + 3, model.progress);
        statement.bindLong(start + 4, model.state);
    }

    /**
     * ContentValues variant of the insert binding; progress and state go in as Integer and id and
     * version as Long, matching the field types.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, GiftDownload model) {
        values.put("`id`", Long.valueOf(model.id));
        values.put("`version`", Long.valueOf(model.version));
        values.put("`progress`", Integer.valueOf(model.progress));
        values.put("`state`", Integer.valueOf(model.state));
    }

    /**
     * Five placeholders: four SET values, then the WHERE id. The id is bound twice, first to keep
     * it and last to find the row.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, GiftDownload model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.version);
        statement.bindLong(3, model.progress);
        statement.bindLong(4, model.state);
        statement.bindLong(5, model.id);
    }

    /**
     * Binds the id for the single placeholder of getDeleteStatementQuery().
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, GiftDownload model) {
        statement.bindLong(1, model.id);
    }

    /**
     * Counts rows with this id; there is no id guard, so id 0 also runs a query.
     */
    @Override
    public final boolean exists(GiftDownload model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(GiftDownload.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Missing or NULL columns read as 0, so a row without progress or state loads with both at 0.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, GiftDownload model) {
        model.id = cursor.getLongOrDefault("id");
        model.version = cursor.getLongOrDefault("version");
        model.progress = cursor.getIntOrDefault("progress");
        model.state = cursor.getIntOrDefault("state");
    }

    @Override
    public final Class<GiftDownload> getModelClass() {
        return GiftDownload.class;
    }

    @Override
    public final GiftDownload newInstance() {
        return new GiftDownload();
    }

    /**
     * id is a plain primary key without AUTOINCREMENT, so the caller must set it; inserting an id
     * that already exists fails the key constraint.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `GiftDownload`(`id` INTEGER, `version` INTEGER, `progress` INTEGER, `state` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `GiftDownload`(`id`,`version`,`progress`,`state`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `GiftDownload` SET `id`=?,`version`=?,`progress`=?,`state`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `GiftDownload` WHERE `id`=?";
    }
}
