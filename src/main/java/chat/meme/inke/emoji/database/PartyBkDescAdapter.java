package chat.meme.inke.emoji.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.sql.language.property.a;
import com.raizlabs.android.dbflow.structure.b_2;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.g;

/**
 * Row mapping for the PartyBkDesc table. It is keyed on (id, lang), so the same id may appear once
 * per language.
 */
public final class PartyBkDescAdapter extends b_2<PartyBkDesc> {

    public static final a<Integer> idProperty = new a<>(PartyBkDesc.class, "id");
    public static final a<String> langProperty = new a<>(PartyBkDesc.class, "lang");
    public static final a<String> nameProperty = new a<>(PartyBkDesc.class, "name");
    public static final a<String> descProperty = new a<>(PartyBkDesc.class, "desc");

    public PartyBkDescAdapter(com.raizlabs.android.dbflow.config.b_2 database) {
        super(database);
    }

    @Override
    public final String A() {
        return "DELETE FROM `PartyBkDesc` WHERE `id`=? AND `lang`=?";
    }

    @Override
    public final String I() {
        // id and lang are written again in SET from the same object that supplies the WHERE pair,
        // so the row key stays as it was.
        return "UPDATE `PartyBkDesc` SET `id`=?,`lang`=?,`name`=?,`desc`=? WHERE `id`=? AND `lang`=?";
    }

    @Override
    public final String getTableName() {
        return "`PartyBkDesc`";
    }

    @Override
    public final String w() {
        return "INSERT INTO `PartyBkDesc`(`id`,`lang`,`name`,`desc`) VALUES (?,?,?,?)";
    }

    @Override
    public final String x() {
        // An existing table is left unchanged by IF NOT EXISTS, so schema edits here reach only
        // newly created databases.
        return "CREATE TABLE IF NOT EXISTS `PartyBkDesc`(`id` INTEGER, `lang` TEXT, `name` TEXT, `desc` TEXT, PRIMARY KEY(`id`, `lang`))";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, PartyBkDesc partyBkDesc) {
        databaseStatement.bindLong(1, partyBkDesc.id);
        // A null lang binds SQL NULL, and `lang`=NULL matches no row, so this delete does not
        // reach a row whose lang is null.
        databaseStatement.bindStringOrNull(2, partyBkDesc.lang);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, PartyBkDesc partyBkDesc, int i) {
        // Positions are offset by i. With i = 0 they fill placeholders 1 to 4, in the same order
        // as the INSERT columns.
        databaseStatement.bindLong(i + 1, partyBkDesc.id);
        databaseStatement.bindStringOrNull(i + 2, partyBkDesc.lang);
        databaseStatement.bindStringOrNull(i + 3, partyBkDesc.name);
        databaseStatement.bindStringOrNull(i + 4, partyBkDesc.desc);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, PartyBkDesc partyBkDesc) {
        contentValues.put("`id`", Integer.valueOf(partyBkDesc.id));
        contentValues.put("`lang`", partyBkDesc.lang);
        contentValues.put("`name`", partyBkDesc.name);
        contentValues.put("`desc`", partyBkDesc.desc);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, PartyBkDesc partyBkDesc) {
        databaseStatement.bindLong(1, partyBkDesc.id);
        databaseStatement.bindStringOrNull(2, partyBkDesc.lang);
        databaseStatement.bindStringOrNull(3, partyBkDesc.name);
        databaseStatement.bindStringOrNull(4, partyBkDesc.desc);
        // Placeholders 5 and 6 are the WHERE key and must carry the same id and lang as positions
        // 1 and 2.
        databaseStatement.bindLong(5, partyBkDesc.id);
        databaseStatement.bindStringOrNull(6, partyBkDesc.lang);
    }

    @Override
    public final boolean d(PartyBkDesc partyBkDesc, DatabaseWrapper databaseWrapper) {
        return m.d().a(PartyBkDesc.class).e(i(partyBkDesc)).hasData(databaseWrapper);
    }

    @Override
    public final k i(PartyBkDesc partyBkDesc) {
        k conditionGroup = k.i();
        // Both primary-key columns are needed here. Leaving lang out would match the same id in
        // every language.
        conditionGroup.g(idProperty.eq(Integer.valueOf(partyBkDesc.id)));
        conditionGroup.g(langProperty.eq(partyBkDesc.lang));
        return conditionGroup;
    }

    @Override
    public final void n(g cursor, PartyBkDesc partyBkDesc) {
        partyBkDesc.id = cursor.f("id");
        partyBkDesc.lang = cursor.j("lang");
        partyBkDesc.name = cursor.j("name");
        partyBkDesc.desc = cursor.j("desc");
    }

    @Override
    public final PartyBkDesc q() {
        return new PartyBkDesc();
    }

    @Override
    public final Class<PartyBkDesc> f() {
        return PartyBkDesc.class;
    }
}
