package chat.meme.inke.beauty.sticker.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.d.c_2;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.structure.b_2;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps StickerModel to the `StickerModel` table. The positions in each bind method must follow the
 * column order of the SQL strings below.
 */
public final class StickerModelAdapter extends b_2<StickerModel> {
    public static final com.raizlabs.android.dbflow.sql.language.property.a<Integer> idProperty = new com.raizlabs.android.dbflow.sql.language.property.a<>(StickerModel.class, "id");
    public static final com.raizlabs.android.dbflow.sql.language.property.a<Long> userIdProperty = new com.raizlabs.android.dbflow.sql.language.property.a<>(StickerModel.class, "userId");
    public static final com.raizlabs.android.dbflow.sql.language.property.a<Long> stickerCmsIdProperty = new com.raizlabs.android.dbflow.sql.language.property.a<>(StickerModel.class, "stickerCMSId");
    public static final com.raizlabs.android.dbflow.sql.language.property.a<Long> stickIdProperty = new com.raizlabs.android.dbflow.sql.language.property.a<>(StickerModel.class, "stickId");

    public static final com.raizlabs.android.dbflow.sql.language.property.a<String> contentProperty = new com.raizlabs.android.dbflow.sql.language.property.a<>(StickerModel.class, "content");
    public static final com.raizlabs.android.dbflow.sql.language.property.a<String> imageUrlProperty = new com.raizlabs.android.dbflow.sql.language.property.a<>(StickerModel.class, "imageUrl");
    public static final com.raizlabs.android.dbflow.sql.language.property.a<Double> xRatioProperty = new com.raizlabs.android.dbflow.sql.language.property.a<>(StickerModel.class, "xRatio");
    public static final com.raizlabs.android.dbflow.sql.language.property.a<Double> yRatioProperty = new com.raizlabs.android.dbflow.sql.language.property.a<>(StickerModel.class, "yRatio");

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
        // id is bound twice: slot 1 for SET `id`=? and slot 9 for WHERE `id`=?. Both get the same
        // value, so the key itself never changes.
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
        // Slot 1 is id, so the remaining fields are bound starting one position later.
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
    public final com.raizlabs.android.dbflow.sql.language.k i(StickerModel model) {
        com.raizlabs.android.dbflow.sql.language.k k_1 = com.raizlabs.android.dbflow.sql.language.k.i();
        k_1.g(idProperty.eq(Integer.valueOf(model.id)));
        return k_1;
    }

    @Override
    public final boolean d(StickerModel model, DatabaseWrapper databasewrapper) {
        return model.id > 0&&m.d().a(StickerModel.class).e(i(model)).hasData(databasewrapper);
    }

    @Override
    public final void n(com.raizlabs.android.dbflow.structure.database.g g1, StickerModel model) {
        model.id = g1.f("id");
        model.userId = g1.h("userId");
        model.stickerCMSId = g1.h("stickerCMSId");
        model.stickId = g1.h("stickId");
        model.content = g1.j("content");
        model.imageUrl = g1.j("imageUrl");
        model.xRatio = g1.d("xRatio");
        model.yRatio = g1.d("yRatio");
    }

    @Override
    public final String w() {
        // Full insert that includes id, paired with bindToStatement.
        return "INSERT INTO `StickerModel`(`id`,`userId`,`stickerCMSId`,`stickId`,`content`,`imageUrl`,`xRatio`,`yRatio`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String x() {
        // Only id is constrained. Nothing is unique on userId or stickId, so the same sticker can
        // be stored more than once.
        return "CREATE TABLE IF NOT EXISTS `StickerModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `stickerCMSId` INTEGER, `stickId` INTEGER, `content` TEXT, `imageUrl` TEXT, `xRatio` REAL, `yRatio` REAL)";
    }

    @Override
    public final Class<StickerModel> f() {
        return StickerModel.class;
    }

    @Override
    public final c_2<StickerModel> s() {
        return new com.raizlabs.android.dbflow.sql.d.a<>();
    }

    @Override
    public final String A() {
        return "DELETE FROM `StickerModel` WHERE `id`=?";
    }

    @Override
    public final String D() {
        // Omits id so SQLite assigns it. updateAutoIncrement then writes that value back into the
        // model.
        return "INSERT INTO `StickerModel`(`userId`,`stickerCMSId`,`stickId`,`content`,`imageUrl`,`xRatio`,`yRatio`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String I() {
        return "UPDATE `StickerModel` SET `id`=?,`userId`=?,`stickerCMSId`=?,`stickId`=?,`content`=?,`imageUrl`=?,`xRatio`=?,`yRatio`=? WHERE `id`=?";
    }

    public StickerModelAdapter(com.raizlabs.android.dbflow.config.b_2 definition) {
        super(definition);
    }

    @Override
    public final StickerModel q() {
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
