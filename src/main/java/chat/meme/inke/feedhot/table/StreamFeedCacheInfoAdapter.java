/*
 * Maps StreamFeedCacheInfo objects to the StreamFeedCacheInfo SQLite table for DBFlow, with type
 * as the primary key and jsonContent as text. DBFlow takes SQL text from the query methods and
 * fills each statement's placeholders through the matching bind methods, so both must follow the
 * same column order. Rows are read back by loadFromCursor. Existence checks, updates and deletes
 * all match rows on type alone.
 */
package chat.meme.inke.feedhot.table;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class StreamFeedCacheInfoAdapter extends ModelAdapter<StreamFeedCacheInfo> {
  /**
   * Column properties for building DBFlow conditions, such as the type equality in
   * getPrimaryConditionClause.
   */
  public static final Property<String> typeColumn =
      new Property<String>(StreamFeedCacheInfo.class, "type");

  public static final Property<String> jsonContentColumn =
      new Property<String>(StreamFeedCacheInfo.class, "jsonContent");

  public StreamFeedCacheInfoAdapter(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final Class<StreamFeedCacheInfo> getModelClass(
      ) {
    return StreamFeedCacheInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`StreamFeedCacheInfo`";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      StreamFeedCacheInfo model, int start) {
    // start is the placeholder offset DBFlow passes in, so type fills start+1 and jsonContent
    // start+2, matching the INSERT column order.
    databaseStatement.bindStringOrNull(start + 1, model.type);
    databaseStatement.bindStringOrNull(start + 2, model.jsonContent);
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      StreamFeedCacheInfo model) {
      values.put("`type`", model.type); 
      values.put("`jsonContent`", model.jsonContent); 
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      StreamFeedCacheInfo model) {
    databaseStatement.bindStringOrNull(1, model.type);
    databaseStatement.bindStringOrNull(2, model.jsonContent);
    // The third placeholder is the WHERE type=?, so the row changed is the one keyed by the
    // model's current type; a model whose type was changed in memory updates a different row or
    // none.
    databaseStatement.bindStringOrNull(3, model.type);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      StreamFeedCacheInfo model) {
    databaseStatement.bindStringOrNull(1, model.type);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `StreamFeedCacheInfo`(`type`,`jsonContent`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Because type is the primary key, inserting a second row with the same non-null type is
    // rejected rather than duplicated.
    return "CREATE TABLE IF NOT EXISTS `StreamFeedCacheInfo`(`type` TEXT, `jsonContent` TEXT, PRIMARY KEY(`type`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `StreamFeedCacheInfo` WHERE `type`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `StreamFeedCacheInfo` SET `type`=?,`jsonContent`=? WHERE `type`=?";
  }

  @Override
  public final StreamFeedCacheInfo newInstance() {
    return new StreamFeedCacheInfo();
  }

  @Override
  public final boolean exists(StreamFeedCacheInfo t1,
      DatabaseWrapper wrapper) {
    // Counts rows that share this model's type; any match means the model exists.
    return SQLite.selectCountOf().from(StreamFeedCacheInfo.class).where(getPrimaryConditionClause(t1)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(StreamFeedCacheInfo t1) {
    OperatorGroup ret = OperatorGroup.clause();
    ret.and(typeColumn.eq(t1.type));
    return ret;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, StreamFeedCacheInfo t1) {
    // Columns are looked up by name, and a missing or null column gives null.
    t1.type = cursor.getStringOrDefault("type");
    t1.jsonContent = cursor.getStringOrDefault("jsonContent");
  }
}
