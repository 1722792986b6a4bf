// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** Adds columns to an existing table; columns already there are left alone. */
public class AlterTableMigration<T> {
    private final Class<T> table;
    private final List<String> columns = new ArrayList<String>();

    public AlterTableMigration(Class<T> table) { this.table = table; }

    public void onPreMigrate() { }

    public AlterTableMigration<T> addColumn(SQLiteType type, String name) {
        columns.add("`" + name + "` " + type.name());
        return this;
    }

    public void migrate(DatabaseWrapper database) {
        String name = FlowManager.getTableName(table);
        for (String column : columns) {
            try {
                database.execSQL("ALTER TABLE " + name + " ADD COLUMN " + column);
            } catch (RuntimeException alreadyThere) {
                // the table was created with this column
            }
        }
    }
}
