/*
 * Maps LocalRecord objects to the SQLite table LocalRecord for DBFlow. The Property constants name
 * the columns for query building, the bind methods copy fields into prepared statements or
 * ContentValues, and loadFromCursor copies a result row back. DBFlow pairs each SQL string below
 * with its bind method, so the placeholder order in the insert, update and delete queries must
 * match the index order of those binds. The table is keyed by (music_id, uid), which exists and
 * getPrimaryConditionClause use to locate a row.
 */
package chat.meme.inke.party.karaoke.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class LocalRecordTable extends ModelAdapter<LocalRecord> {
    /**
     * Column handles used by KaraokeDbPresenter to build where, set and order clauses; each string
     * must equal a column name in getCreationQuery.
     */
    public static final Property<Long> musicId = new Property<>(LocalRecord.class, "music_id");

    public static final Property<Long> uid = new Property<>(LocalRecord.class, "uid");

    public static final Property<String> musicUrl = new Property<>(LocalRecord.class, "music_url");

    public static final Property<String> musicLocalPath = new Property<>(LocalRecord.class, "music_local_path");

    public static final Property<String> lrcUrl = new Property<>(LocalRecord.class, "lrc_url");

    public static final Property<String> lrcLocalPath = new Property<>(LocalRecord.class, "lrc_local_path");

    public static final Property<String> coverUrl = new Property<>(LocalRecord.class, "cover_url");

    public static final Property<String> name = new Property<>(LocalRecord.class, "name");

    public static final Property<String> artist = new Property<>(LocalRecord.class, "artist");

    public static final Property<String> uploader = new Property<>(LocalRecord.class, "uploader");

    /**
     * Named total_len in SQL, while the model field is totalLength.
     */
    public static final Property<Long> totalLen = new Property<>(LocalRecord.class, "total_len");

    public static final Property<Long> insertTime = new Property<>(LocalRecord.class, "insert_time");

    public static final Property<Long> updateTime = new Property<>(LocalRecord.class, "update_time");

    public static final Property<Integer> downloadState = new Property<>(LocalRecord.class, "download_state");

    public static final Property<Integer> progress = new Property<>(LocalRecord.class, "progress");

    public LocalRecordTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement ds, LocalRecord model) {
        // Indexes 1 and 2 fill the music_id and uid placeholders of the delete query.
        ds.bindLong(1, model.musicId);
        ds.bindLong(2, model.uid);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement ds, LocalRecord model, int start) {
        // start shifts every index so these 15 values can follow others in the statement; the
        // order follows the column list of the insert query.
        ds.bindLong(start + 1, model.musicId);
        ds.bindLong(start + 2, model.uid);
        ds.bindStringOrNull(start + 3, model.musicUrl);
        ds.bindStringOrNull(start + 4, model.musicLocalPath);
        ds.bindStringOrNull(start + 5, model.lrcUrl);
        ds.bindStringOrNull(start + 6, model.lrcLocalPath);
        ds.bindStringOrNull(start + 7, model.coverUrl);
        ds.bindStringOrNull(start + 8, model.name);
        ds.bindStringOrNull(start + 9, model.artist);
        ds.bindStringOrNull(start + 10, model.uploader);
        ds.bindLong(start + 11, model.totalLength);
        ds.bindLong(start + 12, model.insertTime);
        ds.bindLong(start + 13, model.updateTime);
        // int fields such as downloadState are widened to long for bindLong.
        ds.bindLong(start + 14, model.downloadState);
        ds.bindLong(start + 15, model.progress);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, LocalRecord model) {
        // Keys carry backquotes to match the quoted column names.
        values.put("`music_id`", model.musicId);
        values.put("`uid`", model.uid);
        values.put("`music_url`", model.musicUrl);
        values.put("`music_local_path`", model.musicLocalPath);
        values.put("`lrc_url`", model.lrcUrl);
        values.put("`lrc_local_path`", model.lrcLocalPath);
        values.put("`cover_url`", model.coverUrl);
        values.put("`name`", model.name);
        values.put("`artist`", model.artist);
        values.put("`uploader`", model.uploader);
        values.put("`total_len`", model.totalLength);
        values.put("`insert_time`", model.insertTime);
        values.put("`update_time`", model.updateTime);
        values.put("`download_state`", model.downloadState);
        values.put("`progress`", model.progress);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement ds, LocalRecord model) {
        // Indexes 1 to 15 fill the SET list, which rewrites the key columns too. Indexes 16 and 17
        // fill the WHERE clause with the same musicId and uid, so the row is matched by its
        // current key.
        ds.bindLong(1, model.musicId);
        ds.bindLong(2, model.uid);
        ds.bindStringOrNull(3, model.musicUrl);
        ds.bindStringOrNull(4, model.musicLocalPath);
        ds.bindStringOrNull(5, model.lrcUrl);
        ds.bindStringOrNull(6, model.lrcLocalPath);
        ds.bindStringOrNull(7, model.coverUrl);
        ds.bindStringOrNull(8, model.name);
        ds.bindStringOrNull(9, model.artist);
        ds.bindStringOrNull(10, model.uploader);
        ds.bindLong(11, model.totalLength);
        ds.bindLong(12, model.insertTime);
        ds.bindLong(13, model.updateTime);
        ds.bindLong(14, model.downloadState);
        ds.bindLong(15, model.progress);
        ds.bindLong(16, model.musicId);
        ds.bindLong(17, model.uid);
    }

    @Override
    public final boolean exists(LocalRecord model, DatabaseWrapper db) {
        // Counts rows matching the model's primary key clause and is true when at least one
        // exists; DBFlow's save uses this to choose between update and insert.
        return SQLite.selectCountOf()
                .from(LocalRecord.class)
                .where(getPrimaryConditionClause(model))
                .hasData(db);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(LocalRecord model) {
        // Builds music_id = value AND uid = value from the model; for example, musicId 7 and uid
        // 42 match only the row (7, 42).
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(musicId.eq(model.musicId));
        clause.and(uid.eq(model.uid));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, LocalRecord model) {
        // The OrDefault getters give 0 or null when a column is absent or NULL. This is how
        // partial selects, such as findRecord, leave unselected fields at their defaults.
        model.musicId = cursor.getLongOrDefault("music_id");
        model.uid = cursor.getLongOrDefault("uid");
        model.musicUrl = cursor.getStringOrDefault("music_url");
        model.musicLocalPath = cursor.getStringOrDefault("music_local_path");
        model.lrcUrl = cursor.getStringOrDefault("lrc_url");
        model.lrcLocalPath = cursor.getStringOrDefault("lrc_local_path");
        model.coverUrl = cursor.getStringOrDefault("cover_url");
        model.name = cursor.getStringOrDefault("name");
        model.artist = cursor.getStringOrDefault("artist");
        model.uploader = cursor.getStringOrDefault("uploader");
        model.totalLength = cursor.getLongOrDefault("total_len");
        model.insertTime = cursor.getLongOrDefault("insert_time");
        model.updateTime = cursor.getLongOrDefault("update_time");
        model.downloadState = cursor.getIntOrDefault("download_state");
        model.progress = cursor.getIntOrDefault("progress");
    }

    @Override
    public final LocalRecord newInstance() {
        // DBFlow uses this to make the object that loadFromCursor fills.
        return new LocalRecord();
    }

    @Override
    public final Class<LocalRecord> getModelClass() {
        return LocalRecord.class;
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `LocalRecord` WHERE `music_id`=? AND `uid`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Placeholders 16 and 17 in the WHERE clause take the key from the model.
        return "UPDATE `LocalRecord` SET `music_id`=?,`uid`=?,`music_url`=?,`music_local_path`=?,`lrc_url`=?,`lrc_local_path`=?,`cover_url`=?,`name`=?,`artist`=?,`uploader`=?,`total_len`=?,`insert_time`=?,`update_time`=?,`download_state`=?,`progress`=? WHERE `music_id`=? AND `uid`=?";
    }

    @Override
    public final String getTableName() {
        return "`LocalRecord`";
    }

    // 插入语句
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `LocalRecord`(`music_id`,`uid`,`music_url`,`music_local_path`,`lrc_url`,`lrc_local_path`,`cover_url`,`name`,`artist`,`uploader`,`total_len`,`insert_time`,`update_time`,`download_state`,`progress`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation harmless. The composite primary key allows one row
        // per song per user, so saving the same pair again updates that row instead of adding
        // another.
        return "CREATE TABLE IF NOT EXISTS `LocalRecord`(`music_id` INTEGER, `uid` INTEGER, `music_url` TEXT, `music_local_path` TEXT, `lrc_url` TEXT, `lrc_local_path` TEXT, `cover_url` TEXT, `name` TEXT, `artist` TEXT, `uploader` TEXT, `total_len` INTEGER, `insert_time` INTEGER, `update_time` INTEGER, `download_state` INTEGER, `progress` INTEGER, PRIMARY KEY(`music_id`, `uid`))";
    }
}
