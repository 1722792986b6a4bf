/*
 * Maps AchievementCollectTb to the SQLite table of the same name for DBFlow: it reads rows from
 * cursors, binds the columns id, userId and count into statements and ContentValues, and supplies
 * the create, insert, update and delete SQL. Every bind method must follow the column order of
 * those queries, with id first. id is an auto-increment key, so saving goes through
 * AutoIncrementModelSaver and the new row id comes back through updateAutoIncrement.
 */
package chat.meme.inke.achievement.collect;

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

public final class AchievementCollectTbAdapter extends ModelAdapter<AchievementCollectTb>
{
	/**
	 * Column properties used to build typed conditions, as in getPrimaryConditionClause.
	 */
	public static final Property<Integer> idProperty = new Property<Integer>(AchievementCollectTb.class, "id");
	public static final Property<Long> userIdProperty = new Property<Long>(AchievementCollectTb.class, "userId");
	public static final Property<Integer> countProperty = new Property<Integer>(AchievementCollectTb.class, "count");
	
	@Override
	public final void loadFromCursor(final FlowCursor cursor, final AchievementCollectTb achievementCollectTb) {
		// The OrDefault reads give 0 when a column is absent or NULL, so a partial cursor still
		// loads.
		achievementCollectTb.id = cursor.getIntOrDefault("id");
		achievementCollectTb.userId = cursor.getLongOrDefault("userId");
		achievementCollectTb.count = cursor.getIntOrDefault("count");
	}
	
	@Override
	public final boolean exists(final AchievementCollectTb achievementCollectTb, final DatabaseWrapper databaseWrapper) {
		// An id of 0 or below means the row was never saved, so it counts as absent without a
		// query and a save inserts it.
		return achievementCollectTb.id > 0 && SQLite.selectCountOf().from(AchievementCollectTb.class).where(this.getPrimaryConditionClause(achievementCollectTb)).hasData(databaseWrapper);
	}
	
	@Override
	public final Number getAutoIncrementingId(final AchievementCollectTb achievementCollectTb) {
		return achievementCollectTb.id;
	}
	
	@Override
	public final OperatorGroup getPrimaryConditionClause(final AchievementCollectTb achievementCollectTb) {
		final OperatorGroup group;
		(group = OperatorGroup.clause()).and(AchievementCollectTbAdapter.idProperty.eq(Integer.valueOf(achievementCollectTb.id)));
		return group;
	}
	
	@Override
	public final AchievementCollectTb newInstance() {
		return new AchievementCollectTb();
	}
	
	@Override
	public final void updateAutoIncrement(final AchievementCollectTb achievementCollectTb, final Number n) {
		// The row id arrives as a Number and is narrowed to int here.
		achievementCollectTb.id = n.intValue();
	}
	
	@Override
	public final void bindToContentValues(final ContentValues contentValues, final AchievementCollectTb achievementCollectTb) {
		contentValues.put("`id`", Integer.valueOf(achievementCollectTb.id));
		// id is added ahead of the shared userId and count values, matching the column list of the
		// full insert query.
		this.bindToInsertValues(contentValues, achievementCollectTb);
	}
	
	@Override
	public final void bindToStatement(final DatabaseStatement databaseStatement, final AchievementCollectTb achievementCollectTb) {
		// With id at position 1, the offset 1 puts userId at 2 and count at 3, matching
		// getInsertStatementQuery.
		databaseStatement.bindLong(1, achievementCollectTb.id);
		this.bindToInsertStatement(databaseStatement, achievementCollectTb, 1);
	}
	
	@Override
	public final void bindToDeleteStatement(final DatabaseStatement databaseStatement, final AchievementCollectTb achievementCollectTb) {
		databaseStatement.bindLong(1, achievementCollectTb.id);
	}
	
	@Override
	public final void bindToInsertStatement(final DatabaseStatement databaseStatement, final AchievementCollectTb achievementCollectTb, final int n) {
		// The offset n shifts positions: n = 1 fills 2 and 3 after an explicit id, while n = 0
		// fills 1 and 2, the layout of getCompiledStatementQuery.
		databaseStatement.bindLong(1 + n, achievementCollectTb.userId);
        databaseStatement.bindLong(2 + n, achievementCollectTb.count);
	}
	
	@Override
	public final void bindToUpdateStatement(final DatabaseStatement databaseStatement, final AchievementCollectTb achievementCollectTb) {
		// id is bound twice, at 1 for SET id and at 4 for WHERE id, so an update keeps the row's
		// own key.
		databaseStatement.bindLong(1, achievementCollectTb.id);
		databaseStatement.bindLong(2, achievementCollectTb.userId);
		databaseStatement.bindLong(3, achievementCollectTb.count);
		databaseStatement.bindLong(4, achievementCollectTb.id);
	}
	
	@Override
	public final void bindToInsertValues(final ContentValues contentValues, final AchievementCollectTb achievementCollectTb) {
		contentValues.put("`userId`", Long.valueOf(achievementCollectTb.userId));
		contentValues.put("`count`", Integer.valueOf(achievementCollectTb.count));
	}
	
	@Override
	public final Class<AchievementCollectTb> getModelClass() {
		return AchievementCollectTb.class;
	}
	
	@Override
	public final String getTableName() {
		return "`AchievementCollectTb`";
	}
	
	@Override
	public final ModelSaver<AchievementCollectTb> createSingleModelSaver() {
		return new AutoIncrementModelSaver<>();
	}
	
	public AchievementCollectTbAdapter(final DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}
	@Override
	public final String getCreationQuery() {
		// With AUTOINCREMENT, SQLite does not reuse the ids of deleted rows.
		return "CREATE TABLE IF NOT EXISTS `AchievementCollectTb`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `count` INTEGER)";
	}
	
	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `AchievementCollectTb` SET `id`=?,`userId`=?,`count`=? WHERE `id`=?";
	}
	
	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `AchievementCollectTb` WHERE `id`=?";
	}
	
	@Override
	public final String getInsertStatementQuery() {
		return "INSERT INTO `AchievementCollectTb`(`id`,`userId`,`count`) VALUES (?,?,?)";
	}
	
	@Override
	public final String getCompiledStatementQuery() {
		// Leaving id out lets SQLite assign the next key; the other insert query writes the id the
		// model already holds.
		return "INSERT INTO `AchievementCollectTb`(`userId`,`count`) VALUES (?,?)";
	}
}
