/*
 * Declares a DBFlow AlterTableMigration for the GiftItem table that queues four new columns, one
 * TEXT and three INTEGER, in onPreMigrate.
 */
package chat.meme.inke.gift.db;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class GiftItemMigrations {

    /**
     * 礼物表添加几个字段
     */
    public static class GiftItemColumnsMigration extends AlterTableMigration<GiftItem> {
        public GiftItemColumnsMigration(Class<GiftItem> modelClass) {
            super(modelClass);
        }

        @Override
        public void onPreMigrate() {
            // Each addColumn queues an ALTER TABLE ADD COLUMN; existing rows get NULL in the new
            // columns.
            addColumn(SQLiteType.TEXT, "lowScreenUrl");
            addColumn(SQLiteType.INTEGER, "screenFilesSize");
            addColumn(SQLiteType.INTEGER, "baseFilesSize");
            addColumn(SQLiteType.INTEGER, "duration");
        }
    }
}
