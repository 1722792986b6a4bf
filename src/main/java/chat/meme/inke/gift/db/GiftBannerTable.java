package chat.meme.inke.gift.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.d.c_2;
import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.sql.language.property.a;
import com.raizlabs.android.dbflow.structure.b_2;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.g;

/**
 * Maps GiftBanner to the `GiftBanner` table. `id` is an autoincrement primary key, so a row can be
 * inserted with its id (w()) or without it (D()), leaving SQLite to assign one.
 */
public final class GiftBannerTable extends b_2<GiftBanner> {

    public static final a<Long> ID = new a<Long>(GiftBanner.class, "id");

    public static final a<Long> GIFT_ID = new a<Long>(GiftBanner.class, "giftId");

    public static final a<String> LANG = new a<String>(GiftBanner.class, "lang");

    public static final a<String> BANNER_TEXT = new a<String>(GiftBanner.class, "banner_text");

    public static final a<String> BANNER_IMG = new a<String>(GiftBanner.class, "banner_img");

    public static final a<String> BANNER_URL = new a<String>(GiftBanner.class, "banner_url");

    public GiftBannerTable(com.raizlabs.android.dbflow.config.b_2 databaseHolder) {
        super(databaseHolder);
    }

    @Override
    public final Number getAutoIncrementingId(GiftBanner model) {
        return model.id;
    }

    @Override
    public final String getTableName() {
        return "`GiftBanner`";
    }

    @Override
    public final void updateAutoIncrement(GiftBanner model, Number id) {
        // Stores the row id assigned on insert. Update and delete match rows by this id, so a
        // model without it cannot reach its own row.
        model.id = id.longValue();
    }

    @Override
    public final k i(GiftBanner model) {
        k clause = k.i();
        clause.g(ID.eq(Long.valueOf(model.id)));
        return clause;
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, GiftBanner model) {
        // Column 1 is the id, so the other columns start at 2. With start 1, giftId binds to 2 and
        // banner_url to 6, filling the six placeholders of w().
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, GiftBanner model, int start) {
        // Offsets are relative to start. With start 0 these fill the five placeholders of D(),
        // which leaves out id.
        statement.bindLong(start + 1, model.getGiftId());
        statement.bindStringOrNull(start + 2, model.getLang());
        statement.bindStringOrNull(start + 3, model.getBannerText());
        statement.bindStringOrNull(start + 4, model.getBannerImg());
        statement.bindStringOrNull(start + 5, model.getBannerUrl());
    }

    @Override
    public final void bindToContentValues(ContentValues values, GiftBanner model) {
        // This variant writes the id. bindToInsertValues alone leaves it out, so SQLite assigns
        // it.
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

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, GiftBanner model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, GiftBanner model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.getGiftId());
        statement.bindStringOrNull(3, model.getLang());
        statement.bindStringOrNull(4, model.getBannerText());
        statement.bindStringOrNull(5, model.getBannerImg());
        statement.bindStringOrNull(6, model.getBannerUrl());
        // Parameter 7 is the WHERE id. It equals parameter 1, so an update never moves a row to
        // another id.
        statement.bindLong(7, model.id);
    }

    @Override
    public final boolean d(GiftBanner model, DatabaseWrapper wrapper) {
        // An id of 0 or below counts as not stored, and no query runs for it.
        return model.id > 0
                && m.d().a(GiftBanner.class)
                .e(i(model))
                .hasData(wrapper);
    }

    @Override
    public final void n(g cursor, GiftBanner model) {
        model.id = cursor.h("id");
        model.setGiftId(cursor.h("giftId"));
        model.setLang(cursor.j("lang"));
        model.setBannerText(cursor.j("banner_text"));
        model.setBannerImg(cursor.j("banner_img"));
        model.setBannerUrl(cursor.j("banner_url"));
    }

    @Override
    public final Class<GiftBanner> f() {
        return GiftBanner.class;
    }

    @Override
    public final GiftBanner q() {
        return new GiftBanner();
    }

    @Override
    public final c_2<GiftBanner> s() {
        return new com.raizlabs.android.dbflow.sql.d.a<>();
    }

    @Override
    public final String x() {
        return "CREATE TABLE IF NOT EXISTS `GiftBanner`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `giftId` INTEGER, `lang` TEXT, `banner_text` TEXT, `banner_img` TEXT, `banner_url` TEXT)";
    }

    @Override
    public final String w() {
        return "INSERT INTO `GiftBanner`(`id`,`giftId`,`lang`,`banner_text`,`banner_img`,`banner_url`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String D() {
        return "INSERT INTO `GiftBanner`(`giftId`,`lang`,`banner_text`,`banner_img`,`banner_url`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String I() {
        return "UPDATE `GiftBanner` SET `id`=?,`giftId`=?,`lang`=?,`banner_text`=?,`banner_img`=?,`banner_url`=? WHERE `id`=?";
    }

    @Override
    public final String A() {
        return "DELETE FROM `GiftBanner` WHERE `id`=?";
    }
}
