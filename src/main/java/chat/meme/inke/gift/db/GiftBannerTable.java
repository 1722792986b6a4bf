/*
 * Maps GiftBanner objects to SQLite rows for DBFlow. The static properties name the columns for
 * queries. The bind methods fill the placeholders of the insert, update and delete SQL strings at
 * the bottom, and loadFromCursor reads a row back into a model. Each bind method's placeholder
 * positions must match the column order of its SQL string, so adding a column means editing both
 * together. SQLite assigns the id, and updateAutoIncrement writes it back into the model.
 */
package chat.meme.inke.gift.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps GiftBanner to the `GiftBanner` table. `id` is an autoincrement primary key, so a row can be
 * inserted with its id (getInsertStatementQuery()) or without it (getCompiledStatementQuery()), leaving SQLite to assign one.
 */
public final class GiftBannerTable extends ModelAdapter<GiftBanner> {

    /**
     * Column handles for building where clauses; ID alone forms the primary key condition.
     */
    public static final Property<Long> ID = new Property<Long>(GiftBanner.class, "id");

    public static final Property<Long> GIFT_ID = new Property<Long>(GiftBanner.class, "giftId");

    public static final Property<String> LANG = new Property<String>(GiftBanner.class, "lang");

    public static final Property<String> BANNER_TEXT = new Property<String>(GiftBanner.class, "banner_text");

    public static final Property<String> BANNER_IMG = new Property<String>(GiftBanner.class, "banner_img");

    public static final Property<String> BANNER_URL = new Property<String>(GiftBanner.class, "banner_url");

    public GiftBannerTable(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseHolder) {
        super(databaseHolder);
    }

    /**
     * Lets the saver read the current id; exists() treats an id of 0 or below as not stored.
     */
    @Override
    public final Number getAutoIncrementingId(GiftBanner model) {
        return model.id;
    }

    @Override
    public final String getTableName() {
        return "`GiftBanner`";
    }

    /**
     * Writes the id that SQLite assigned back into the model, so later update and delete calls
     * target the right row.
     */
    @Override
    public final void updateAutoIncrement(GiftBanner model, Number id) {
        model.id = id.longValue();
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(GiftBanner model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(Long.valueOf(model.id)));
        return clause;
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, GiftBanner model) {
        // Column 1 is the id, so the other columns start at 2. With start 1, giftId binds to 2 and
        // banner_url to 6, filling the six placeholders of getInsertStatementQuery().
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, GiftBanner model, int start) {
        // Offsets are relative to start. With start 0 these fill the five placeholders of getCompiledStatementQuery(),
        // which leaves out id.
        statement.bindLong(start + 1, model.getGiftId());
        statement.bindStringOrNull(start + 2, model.getLang());
        statement.bindStringOrNull(start + 3, model.getBannerText());
        statement.bindStringOrNull(start + 4, model.getBannerImg());
        statement.bindStringOrNull(start + 5, model.getBannerUrl());
    }

    /**
     * Same layout as bindToStatement but for ContentValues: the id plus the five insert values,
     * keyed by backticked column names.
     */
    @Override
    public final void bindToContentValues(ContentValues values, GiftBanner model) {
        values.put("`id`", Long.valueOf(model.id));
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, GiftBanner model) {
        values.put("`giftId`", Long.valueOf(model.getGiftId()));
        values.put("`lang`", model.getLang());
        values.put("`banner_text`", model.getBannerText());
        values.put("`banner_img`", model.getBannerImg());
        values.put("`banner_url`", model.getBannerUrl());
    }

    /**
     * Binds the single placeholder of getDeleteStatementQuery().
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, GiftBanner model) {
        statement.bindLong(1, model.id);
    }

    /**
     * Fills the seven placeholders of getUpdateStatementQuery(). Positions 1 to 6 are the SET
     * values and 7 is the WHERE id, so the id is bound twice and the row keeps its key.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, GiftBanner model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.getGiftId());
        statement.bindStringOrNull(3, model.getLang());
        statement.bindStringOrNull(4, model.getBannerText());
        statement.bindStringOrNull(5, model.getBannerImg());
        statement.bindStringOrNull(6, model.getBannerUrl());
        statement.bindLong(7, model.id);
    }

    /**
     * Returns false for ids of 0 or below without running a query; otherwise it counts rows that
     * match the id.
     */
    @Override
    public final boolean exists(GiftBanner model, DatabaseWrapper wrapper) {
        return model.id > 0
                && SQLite.selectCountOf().from(GiftBanner.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    /**
     * Reads columns by name, so column order in the cursor does not matter; a missing or NULL
     * column falls back to the cursor's default.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, GiftBanner model) {
        model.id = cursor.getLongOrDefault("id");
        model.setGiftId(cursor.getLongOrDefault("giftId"));
        model.setLang(cursor.getStringOrDefault("lang"));
        model.setBannerText(cursor.getStringOrDefault("banner_text"));
        model.setBannerImg(cursor.getStringOrDefault("banner_img"));
        model.setBannerUrl(cursor.getStringOrDefault("banner_url"));
    }

    @Override
    public final Class<GiftBanner> getModelClass() {
        return GiftBanner.class;
    }

    @Override
    public final GiftBanner newInstance() {
        return new GiftBanner();
    }

    /**
     * Saves go through DBFlow's auto-increment saver, which reads and writes the id through
     * getAutoIncrementingId and updateAutoIncrement.
     */
    @Override
    public final ModelSaver<GiftBanner> createSingleModelSaver() {
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows; giftId has no unique
        // constraint, so several rows may share one giftId.
        return "CREATE TABLE IF NOT EXISTS `GiftBanner`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `giftId` INTEGER, `lang` TEXT, `banner_text` TEXT, `banner_img` TEXT, `banner_url` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `GiftBanner`(`id`,`giftId`,`lang`,`banner_text`,`banner_img`,`banner_url`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `GiftBanner`(`giftId`,`lang`,`banner_text`,`banner_img`,`banner_url`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `GiftBanner` SET `id`=?,`giftId`=?,`lang`=?,`banner_text`=?,`banner_img`=?,`banner_url`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `GiftBanner` WHERE `id`=?";
    }
}
