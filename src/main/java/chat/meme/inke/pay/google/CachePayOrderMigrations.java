/*
 * Two ALTER TABLE migrations for the CachePayOrder table. One adds the isSubs, isBadOrder and
 * preOrderId columns. The other adds passthrough.
 */
package chat.meme.inke.pay.google;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class CachePayOrderMigrations {
    public static class SubsColumnsMigration extends AlterTableMigration<CachePayOrder> {
        public SubsColumnsMigration(Class<CachePayOrder> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // Existing rows get NULL in the new columns, which loadFromCursor reads as false for
            // the flags and as null for the strings.
            addColumn(SQLiteType.INTEGER, "isSubs");
            addColumn(SQLiteType.INTEGER, "isBadOrder");
            addColumn(SQLiteType.INTEGER, "preOrderId");
        }
    }
    public static class PassthroughMigration extends AlterTableMigration<CachePayOrder> {
        public PassthroughMigration(Class<CachePayOrder> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "passthrough");
        }
    }
}
