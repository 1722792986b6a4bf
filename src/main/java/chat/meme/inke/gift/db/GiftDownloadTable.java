package chat.meme.inke.gift.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.sql.language.property.a;
import com.raizlabs.android.dbflow.structure.b_2;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.g;

/**
 * One row per gift id, holding version, progress and state. The id is a plain primary key without
 * autoincrement, so it must be set before insert. Inserting the same id twice conflicts.
 */
public final class GiftDownloadTable extends b_2<GiftDownload> {

    public static final a<Long> ID = new a<Long>(GiftDownload.class, "id");

    public static final a<Long> VERSION = new a<Long>(GiftDownload.class, "version");

    public static final a<Integer> PROGRESS = new a<Integer>(GiftDownload.class, "progress");

    public static final a<Integer> STATE = new a<Integer>(GiftDownload.class, "state");

    public GiftDownloadTable(com.raizlabs.android.dbflow.config.b_2 databaseHolder) {
        super(databaseHolder);
    }

    @Override
    public final String getTableName() {
        return "`GiftDownload`";
    }

    @Override
    public final k i(GiftDownload model) {
        k clause = k.i();
        clause.g(ID.eq(Long.valueOf(model.id)));
        return clause;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, GiftDownload model, int start) {
        // Order follows w(): id, version, progress, state. progress and state are int fields bound
        // as long.
        statement.bindLong(start + 1, model.id);
        statement.bindLong(start + 2, model.version);
        statement.bindLong(start + 3, model.progress);
        statement.bindLong(start + 4, model.state);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, GiftDownload model) {
        values.put("`id`", Long.valueOf(model.id));
        values.put("`version`", Long.valueOf(model.version));
        values.put("`progress`", Integer.valueOf(model.progress));
        values.put("`state`", Integer.valueOf(model.state));
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, GiftDownload model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.version);
        statement.bindLong(3, model.progress);
        statement.bindLong(4, model.state);
        // Parameter 5 is the WHERE id. It equals parameter 1, so the row keeps its key.
        statement.bindLong(5, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, GiftDownload model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final boolean d(GiftDownload model, DatabaseWrapper wrapper) {
        // Existence is decided only by querying the id. Unlike GiftBanner, an id of 0 is looked up
        // like any other.
        return m.d().a(GiftDownload.class).e(i(model)).hasData(wrapper);
    }

    @Override
    public final void n(g cursor, GiftDownload model) {
        model.id = cursor.h("id");
        model.version = cursor.h("version");
        model.progress = cursor.f("progress");
        model.state = cursor.f("state");
    }

    @Override
    public final Class<GiftDownload> f() {
        return GiftDownload.class;
    }

    @Override
    public final GiftDownload q() {
        return new GiftDownload();
    }

    @Override
    public final String x() {
        return "CREATE TABLE IF NOT EXISTS `GiftDownload`(`id` INTEGER, `version` INTEGER, `progress` INTEGER, `state` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String w() {
        return "INSERT INTO `GiftDownload`(`id`,`version`,`progress`,`state`) VALUES (?,?,?,?)";
    }

    @Override
    public final String I() {
        return "UPDATE `GiftDownload` SET `id`=?,`version`=?,`progress`=?,`state`=? WHERE `id`=?";
    }

    @Override
    public final String A() {
        return "DELETE FROM `GiftDownload` WHERE `id`=?";
    }
}
