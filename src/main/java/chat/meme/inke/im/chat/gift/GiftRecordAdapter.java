/*
 * Maps GiftRecord to the GiftRecord SQLite table for DBFlow. It supplies the schema and the SQL
 * for insert, update and delete, binds each field to statement placeholders or ContentValues, and
 * reads rows back from a cursor. The id column autoincrements, and the saver together with
 * updateAutoIncrement writes the generated key back into the model. The Property constants act as
 * typed columns for queries built elsewhere.
 */
package chat.meme.inke.im.chat.gift;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class GiftRecordAdapter extends ModelAdapter<GiftRecord> {

	/**
	 * Typed column handles; ImGiftPresenter builds its where clauses and its ordering from these.
	 */
	public static final Property<Long> ID = new Property<>(GiftRecord.class, "id");

	public static final Property<Long> FROM_UID = new Property<>(GiftRecord.class, "fromUid");

	public static final Property<Long> TO_UID = new Property<>(GiftRecord.class, "toUid");

	public static final Property<Long> UID = new Property<>(GiftRecord.class, "uid");

	public static final Property<Boolean> HAS_READ = new Property<>(GiftRecord.class, "hasRead");

	public static final Property<String> MSG_UUID = new Property<>(GiftRecord.class, "msgUuid");

	public static final Property<Long> INSERT_TIME = new Property<>(GiftRecord.class, "insertTime");

	public GiftRecordAdapter(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<GiftRecord> getModelClass() {
		return GiftRecord.class;
	}

	@Override
	public final String getTableName() {
		return "`GiftRecord`";
	}

	@Override
	public final Number getAutoIncrementingId(GiftRecord model) {
		return model.id;
	}

	@Override
	public final String getCreationQuery() {
		// hasRead is stored as an INTEGER holding 0 or 1, matching the bindings below.
		return "CREATE TABLE IF NOT EXISTS `GiftRecord`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fromUid` INTEGER, `toUid` INTEGER, `uid` INTEGER, `hasRead` INTEGER, `msgUuid` TEXT, `insertTime` INTEGER)";
	}

	@Override
	public final String getInsertStatementQuery() {
		return "INSERT INTO `GiftRecord`(`id`,`fromUid`,`toUid`,`uid`,`hasRead`,`msgUuid`,`insertTime`) VALUES (?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Leaves out id so SQLite assigns it; these six placeholders are what
		// bindToInsertStatement fills when start is 0.
		return "INSERT INTO `GiftRecord`(`fromUid`,`toUid`,`uid`,`hasRead`,`msgUuid`,`insertTime`) VALUES (?,?,?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// id appears both in SET and in WHERE, so bindToUpdateStatement binds it at positions 1
		// and 8.
		return "UPDATE `GiftRecord` SET `id`=?,`fromUid`=?,`toUid`=?,`uid`=?,`hasRead`=?,`msgUuid`=?,`insertTime`=? WHERE `id`=?";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `GiftRecord` WHERE `id`=?";
	}

	@Override
	public final GiftRecord newInstance() {
		return new GiftRecord();
	}

	@Override
	public final ModelSaver<GiftRecord> createSingleModelSaver() {
		// Pairs with updateAutoIncrement, which stores the generated key into model.id after an
		// insert.
		return new AutoIncrementModelSaver<>();
	}

	@Override
	public final void updateAutoIncrement(GiftRecord model, Number id) {
		model.id = id.longValue();
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(GiftRecord model) {
		OperatorGroup conditions = OperatorGroup.clause();
		conditions.and(ID.eq(model.id));
		return conditions;
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, GiftRecord model, int start) {
		// start shifts every position: 0 for the six-column compiled insert, and 1 when
		// bindToStatement has already put id at position 1.
		statement.bindLong(1 + start, model.fromUid);
		statement.bindLong(2 + start, model.toUid);
		statement.bindLong(3 + start, model.uid);
		// true becomes 1 and false becomes 0, as the INTEGER column expects.
		statement.bindLong(4 + start, model.hasRead ? 1L : 0L);
		statement.bindStringOrNull(5 + start, model.msgUuid);
		statement.bindLong(6 + start, model.insertTime);
	}

	@Override
	public final void bindToInsertValues(ContentValues values, GiftRecord model) {
		values.put("`fromUid`", model.fromUid);
		values.put("`toUid`", model.toUid);
		values.put("`uid`", model.uid);
		values.put("`hasRead`", model.hasRead ? 1 : 0);
		values.put("`msgUuid`", model.msgUuid);
		values.put("`insertTime`", model.insertTime);
	}

	@Override
	public final void bindToContentValues(ContentValues contentValues, GiftRecord model) {
		contentValues.put("`id`", model.id);
		bindToInsertValues(contentValues, model);
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement, GiftRecord model) {
		// Fills the seven-column insert that includes id: id goes at position 1 and the other
		// fields at 2 to 7 through an offset of 1.
		statement.bindLong(1, model.id);
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, GiftRecord model) {
		statement.bindLong(1, model.id);
		statement.bindLong(2, model.fromUid);
		statement.bindLong(3, model.toUid);
		statement.bindLong(4, model.uid);
		statement.bindLong(5, model.hasRead ? 1L : 0L);
		statement.bindStringOrNull(6, model.msgUuid);
		statement.bindLong(7, model.insertTime);
		statement.bindLong(8, model.id);
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, GiftRecord model) {
		statement.bindLong(1, model.id);
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, GiftRecord model) {
		// These getters fall back to the cursor's default when a column is absent or NULL, instead
		// of failing.
		model.id = cursor.getLongOrDefault("id");
		model.fromUid = cursor.getLongOrDefault("fromUid");
		model.toUid = cursor.getLongOrDefault("toUid");
		model.uid = cursor.getLongOrDefault("uid");
		int index_hasRead = cursor.getColumnIndex("hasRead");
		// hasRead is read only when the column exists and is not NULL; otherwise it is set to
		// false.
		if (index_hasRead != -1 && !cursor.isNull(index_hasRead)) {
			model.hasRead = cursor.getBoolean(index_hasRead);
		} else {
			model.hasRead = false;
		}

		model.msgUuid = cursor.getStringOrDefault("msgUuid");
		model.insertTime = cursor.getLongOrDefault("insertTime");
	}

	@Override
	public final boolean exists(GiftRecord model, DatabaseWrapper wrapper) {
		// An id of 0 or below means the row was never saved, so no query runs and the model counts
		// as absent.
		return model.id > 0 && SQLite.selectCountOf().from(GiftRecord.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}
}
