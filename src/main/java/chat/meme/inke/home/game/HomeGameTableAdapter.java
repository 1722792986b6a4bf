package chat.meme.inke.home.game;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.sql.language.property.a;
import com.raizlabs.android.dbflow.structure.b_2;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.g;

public final class HomeGameTableAdapter extends b_2<HomeGameTable> {
    public static final a<Integer> ID = new a<>(HomeGameTable.class, "id");
    public static final a<Integer> GAME_ID = new a<>(HomeGameTable.class, "gameId");
    public static final a<Long> PLAY_TIME = new a<>(HomeGameTable.class, "playTime");

    public HomeGameTableAdapter(com.raizlabs.android.dbflow.config.b_2 definition) {
        super(definition);
    }

    @Override
    public final String getTableName() {
        return "`HomeGameTable`";
    }

    @Override
    public final String x() {
        return "CREATE TABLE IF NOT EXISTS `HomeGameTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `gameId` INTEGER, `playTime` INTEGER)";
    }

    @Override
    public final String D() {
        return "INSERT INTO `HomeGameTable`(`gameId`,`playTime`) VALUES (?,?)";
    }

    @Override
    public final String w() {
        return "INSERT INTO `HomeGameTable`(`id`,`gameId`,`playTime`) VALUES (?,?,?)";
    }

    @Override
    public final String I() {
        return "UPDATE `HomeGameTable` SET `id`=?,`gameId`=?,`playTime`=? WHERE `id`=?";
    }

    @Override
    public final String A() {
        return "DELETE FROM `HomeGameTable` WHERE `id`=?";
    }

    @Override
    public final void n(g statement, HomeGameTable model) {
        model.id = statement.f("id");
        model.gameId = statement.f("gameId");
        model.playTime = statement.h("playTime");
    }

    @Override
    public final void updateAutoIncrement(HomeGameTable model, Number id) {
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(HomeGameTable model) {
        return model.id;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, HomeGameTable model, int start) {
        statement.bindLong(start + 1, model.gameId);
        statement.bindLong(start + 2, model.playTime);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, HomeGameTable model) {
        contentValues.put("`id`", Integer.valueOf(model.id));
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, HomeGameTable model) {
        values.put("`gameId`", Integer.valueOf(model.gameId));
        values.put("`playTime`", Long.valueOf(model.playTime));
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, HomeGameTable model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, HomeGameTable model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.gameId);
        statement.bindLong(3, model.playTime);
        statement.bindLong(4, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, HomeGameTable model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final boolean d(HomeGameTable model, DatabaseWrapper wrapper) {
        return model.id > 0 && m.d().a(HomeGameTable.class).e(i(model)).hasData(wrapper);
    }

    @Override
    public final k i(HomeGameTable model) {
        k group = k.i();
        group.g(ID.eq(model.id));
        return group;
    }

    @Override
    public final HomeGameTable q() {
        return new HomeGameTable();
    }

    @Override
    public final Class<HomeGameTable> f() {
        return HomeGameTable.class;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.d.c_2<HomeGameTable> s() {
        return new com.raizlabs.android.dbflow.sql.d.a<>();
    }
}
