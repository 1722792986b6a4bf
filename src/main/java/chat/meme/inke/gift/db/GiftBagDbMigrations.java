/*
 * Declares a DBFlow AlterTableMigration for the GiftBagDbTable table that queues an INTEGER
 * endTime column in onPreMigrate.
 */
package chat.meme.inke.gift.db;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class GiftBagDbMigrations {

    /**
     * 背包礼物增加过期时间字段
     */
    public static class GiftBagEndTimeMigration extends AlterTableMigration<GiftBagDbTable> {
        public GiftBagEndTimeMigration(Class<GiftBagDbTable> modelClass) {
            super(modelClass);
        }

        @Override
        public void onPreMigrate() {
            // Existing rows get NULL in the new column.
            addColumn(SQLiteType.INTEGER, "endTime");
        }
    }
}
