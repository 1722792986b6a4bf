/*
 * Maps PushRecord objects to the DBFlow PushRecord table, which has an autoincrement integer id,
 * the owning uid and the push id. The bind methods fill SQL placeholders in the order of the
 * matching query strings below, so a column change must be made in both places. PushServiceImpl
 * queries the table by ownUid and pushId to remember which pushes were already shown.
 */
package chat.meme.inke.push;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class PushRecordAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter<PushRecord> {
  /**
   * Typed column handles used to build where-clauses, as PushServiceImpl does for ownUid and
   * pushId.
   */
  public static final Property<Integer> idProperty = new Property<>(PushRecord.class, "id");

  public static final Property<Long> ownUidProperty = new Property<>(PushRecord.class, "ownUid");

  public static final Property<String> pushIdProperty = new Property<>(PushRecord.class, "pushId");

  public PushRecordAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, PushRecord model) {
    contentValues.put("`id`", Integer.valueOf(model.id));
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, PushRecord model) {
    databaseStatement.bindLong(1, model.id);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, PushRecord model, int start) {
    databaseStatement.bindLong(start + 1, model.ownUid);
    databaseStatement.bindStringOrNull(start + 2, model.pushId);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, PushRecord model) {
    contentValues.put("`ownUid`", Long.valueOf(model.ownUid));
    contentValues.put("`pushId`", model.pushId);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, PushRecord model) {
    databaseStatement.bindLong(1, model.id);
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, PushRecord model) {
    databaseStatement.bindLong(1, model.id);
    databaseStatement.bindLong(2, model.ownUid);
    databaseStatement.bindStringOrNull(3, model.pushId);
    databaseStatement.bindLong(4, model.id);
  }

  @Override
  public final boolean exists(PushRecord model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the model was never saved, so the count query is skipped and the
    // model is treated as new.
    return (model.id > 0 && SQLite.selectCountOf().from(PushRecord.class).where(getPrimaryConditionClause(model)).hasData(wrapper));
  }

  @Override
  public final Number getAutoIncrementingId(PushRecord model) {
    return Integer.valueOf(model.id);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PushRecord model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(idProperty.eq(Integer.valueOf(model.id)));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PushRecord model) {
    // The OrDefault readers return a default instead of failing when a column is null.
    model.id = cursor.getIntOrDefault("id");
    model.ownUid = cursor.getLongOrDefault("ownUid");
    model.pushId = cursor.getStringOrDefault("pushId");
  }

  @Override
  public final PushRecord newInstance() {
    return new PushRecord();
  }

  @Override
  public final void updateAutoIncrement(PushRecord model, Number id) {
    model.id = id.intValue();
  }

  @Override
  public final Class<PushRecord> getModelClass() {
    return PushRecord.class;
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<PushRecord> createSingleModelSaver() {
    // An autoincrement saver, so new rows take their id from SQLite rather than from the model.
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PushRecord` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PushRecord`(`ownUid`,`pushId`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PushRecord` SET `id`=?,`ownUid`=?,`pushId`=? WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`PushRecord`";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PushRecord`(`id`,`ownUid`,`pushId`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `PushRecord`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `ownUid` INTEGER, `pushId` TEXT)";
  }
}
