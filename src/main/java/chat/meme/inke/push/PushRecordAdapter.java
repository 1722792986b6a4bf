package chat.meme.inke.push;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.sql.language.property.a;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.g;

/**
 * Maps PushRecord to the PushRecord table. Bind indices must follow the column order (id, ownUid,
 * pushId) of the SQL strings below.
 */
public final class PushRecordAdapter extends com.raizlabs.android.dbflow.structure.b_2<PushRecord> {
  public static final a<Integer> idProperty = new a<>(PushRecord.class, "id");

  public static final a<Long> ownUidProperty = new a<>(PushRecord.class, "ownUid");

  public static final a<String> pushIdProperty = new a<>(PushRecord.class, "pushId");

  public PushRecordAdapter(com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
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
    // start shifts the indices. bindToStatement passes 1, so id is bound at 1, ownUid at 2 and
    // pushId at 3, matching the insert that includes id.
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
    // Indices 1 to 3 fill SET and index 4 fills WHERE, so id is bound twice.
    databaseStatement.bindLong(1, model.id);
    databaseStatement.bindLong(2, model.ownUid);
    databaseStatement.bindStringOrNull(3, model.pushId);
    databaseStatement.bindLong(4, model.id);
  }

  @Override
  public final boolean d(PushRecord model, DatabaseWrapper wrapper) {
    // An id of 0 or less is never treated as existing, so unsaved records skip the lookup.
    return (model.id > 0 && m.d().a(PushRecord.class).e(i(model)).hasData(wrapper));
  }

  @Override
  public final Number getAutoIncrementingId(PushRecord model) {
    return Integer.valueOf(model.id);
  }

  @Override
  public final k i(PushRecord model) {
    k clause = k.i();
    clause.g(idProperty.eq(Integer.valueOf(model.id)));
    return clause;
  }

  @Override
  public final void n(g cursor, PushRecord model) {
    model.id = cursor.f("id");
    model.ownUid = cursor.h("ownUid");
    model.pushId = cursor.j("pushId");
  }

  @Override
  public final PushRecord q() {
    return new PushRecord();
  }

  @Override
  public final void updateAutoIncrement(PushRecord model, Number id) {
    // The generated row id is written back into the model after insert.
    model.id = id.intValue();
  }

  @Override
  public final Class<PushRecord> f() {
    return PushRecord.class;
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.d.c_2<PushRecord> s() {
    return new com.raizlabs.android.dbflow.sql.d.a<>();
  }

  @Override
  public final String A() {
    return "DELETE FROM `PushRecord` WHERE `id`=?";
  }

  @Override
  public final String D() {
    return "INSERT INTO `PushRecord`(`ownUid`,`pushId`) VALUES (?,?)";
  }

  @Override
  public final String I() {
    return "UPDATE `PushRecord` SET `id`=?,`ownUid`=?,`pushId`=? WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`PushRecord`";
  }

  @Override
  public final String w() {
    return "INSERT INTO `PushRecord`(`id`,`ownUid`,`pushId`) VALUES (?,?,?)";
  }

  @Override
  public final String x() {
    // There is no unique constraint on (ownUid, pushId). Duplicates are avoided only by the query
    // in handlePushBundle.
    return "CREATE TABLE IF NOT EXISTS `PushRecord`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `ownUid` INTEGER, `pushId` TEXT)";
  }
}
