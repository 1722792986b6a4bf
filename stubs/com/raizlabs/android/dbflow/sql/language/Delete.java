// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {
    public <T> From<T> from(Class<T> table) { return new From<T>(Where.DELETE, null, table); }

    /** Deletes every row of each given table, one table after the other. */
    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) new Delete().from(table).execute();
    }
}
