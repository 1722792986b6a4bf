/*
 * Maps StickerModel to and from the SQLite table `StickerModel` for DBFlow: it supplies the SQL
 * texts, binds model fields to statement slots or ContentValues, reads rows back from a cursor and
 * tracks the auto-increment key. Each bind method must follow the column order of its matching
 * query string, so changing a column means editing the properties, every binder, loadFromCursor
 * and the queries together.
 */
package chat.meme.inke.beauty.sticker.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class StickerModelAdapter extends ModelAdapter<StickerModel> {
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> idProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(StickerModel.class, "id");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> userIdProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(StickerModel.class, "userId");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> stickerCmsIdProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(StickerModel.class, "stickerCMSId");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> stickIdProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(StickerModel.class, "stickId");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> contentProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(StickerModel.class, "content");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> imageUrlProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(StickerModel.class, "imageUrl");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Double> xRatioProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(StickerModel.class, "xRatio");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Double> yRatioProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(StickerModel.class, "yRatio");

    @Override
    public final String getTableName() {
        return "`StickerModel`";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databasestatement, StickerModel model, int index) {
        databasestatement.bindLong(index + 1, model.userId);
        databasestatement.bindLong(index + 2, model.stickerCMSId);
        databasestatement.bindLong(index + 3, model.stickId);
        databasestatement.bindStringOrNull(index + 4, model.content);
        databasestatement.bindStringOrNull(index + 5, model.imageUrl);
        databasestatement.bindDouble(index + 6, model.xRatio);
        databasestatement.bindDouble(index + 7, model.yRatio);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentvalues, StickerModel model) {
        contentvalues.put("`userId`", Long.valueOf(model.userId));
        contentvalues.put("`stickerCMSId`", Long.valueOf(model.stickerCMSId));
        contentvalues.put("`stickId`", Long.valueOf(model.stickId));
        contentvalues.put("`content`", model.content);
        contentvalues.put("`imageUrl`", model.imageUrl);
        contentvalues.put("`xRatio`", Double.valueOf(model.xRatio));
        contentvalues.put("`yRatio`", Double.valueOf(model.yRatio));
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databasestatement, StickerModel model) {
        databasestatement.bindLong(1, model.id);
        databasestatement.bindLong(2, model.userId);
        databasestatement.bindLong(3, model.stickerCMSId);
        databasestatement.bindLong(4, model.stickId);
        databasestatement.bindStringOrNull(5, model.content);
        databasestatement.bindStringOrNull(6, model.imageUrl);
        databasestatement.bindDouble(7, model.xRatio);
        databasestatement.bindDouble(8, model.yRatio);
        databasestatement.bindLong(9, model.id);
    }

    @Override
    public final void bindToStatement(DatabaseStatement databasestatement, StickerModel model) {
        databasestatement.bindLong(1, model.id);
        bindToInsertStatement(databasestatement, model, 1);
    }

    @Override
    public final Number getAutoIncrementingId(StickerModel model) {
        return Integer.valueOf(model.id);
    }

    @Override
    public final void updateAutoIncrement(StickerModel model, Number number) {
        model.id = number.intValue();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(StickerModel model) {
        com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
        clause.and(idProperty.eq(Integer.valueOf(model.id)));
        return clause;
    }

    @Override
    public final boolean exists(StickerModel model, DatabaseWrapper databasewrapper) {
        // An id of 0 or below means the model was never stored, so the count query is skipped and
        // false is returned; otherwise it checks whether a row with that id is present.
        return model.id > 0&&SQLite.selectCountOf().from(StickerModel.class).where(getPrimaryConditionClause(model)).hasData(databasewrapper);
    }

    @Override
    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor g1, StickerModel model) {
        model.id = g1.getIntOrDefault("id");
        model.userId = g1.getLongOrDefault("userId");
        model.stickerCMSId = g1.getLongOrDefault("stickerCMSId");
        model.stickId = g1.getLongOrDefault("stickId");
        model.content = g1.getStringOrDefault("content");
        model.imageUrl = g1.getStringOrDefault("imageUrl");
        model.xRatio = g1.getDoubleOrDefault("xRatio");
        model.yRatio = g1.getDoubleOrDefault("yRatio");
    }

    @Override
    public final String getInsertStatementQuery() {
        // Full insert including id; paired with bindToStatement, whose eight slots match these
        // columns in order.
        return "INSERT INTO `StickerModel`(`id`,`userId`,`stickerCMSId`,`stickId`,`content`,`imageUrl`,`xRatio`,`yRatio`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT makes SQLite hand out increasing keys starting at 1, which is why exists
        // treats 0 as unsaved.
        return "CREATE TABLE IF NOT EXISTS `StickerModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `stickerCMSId` INTEGER, `stickId` INTEGER, `content` TEXT, `imageUrl` TEXT, `xRatio` REAL, `yRatio` REAL)";
    }

    @Override
    public final Class<StickerModel> getModelClass() {
        return StickerModel.class;
    }

    @Override
    public final ModelSaver<StickerModel> createSingleModelSaver() {
        // The saver matches the auto-increment key handled by getAutoIncrementingId and
        // updateAutoIncrement.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `StickerModel` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Insert without id, paired with bindToInsertStatement at index 0 so slots 1 to 7 line up
        // with these seven columns.
        return "INSERT INTO `StickerModel`(`userId`,`stickerCMSId`,`stickId`,`content`,`imageUrl`,`xRatio`,`yRatio`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `StickerModel` SET `id`=?,`userId`=?,`stickerCMSId`=?,`stickId`=?,`content`=?,`imageUrl`=?,`xRatio`=?,`yRatio`=? WHERE `id`=?";
    }

    public StickerModelAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition definition) {
        super(definition);
    }

    @Override
    public final StickerModel newInstance() {
        return new StickerModel();
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databasestatement, StickerModel model) {
        databasestatement.bindLong(1, model.id);
    }

    @Override
    public final void bindToContentValues(ContentValues contentvalues, StickerModel model) {
        contentvalues.put("`id`", Integer.valueOf(model.id));
        bindToInsertValues(contentvalues, model);
    }
}
