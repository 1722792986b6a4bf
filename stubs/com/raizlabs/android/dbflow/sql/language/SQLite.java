// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Entry to the query builder. */
public final class SQLite {
    private SQLite() { }

    public static Select select(IProperty... columns) { return new Select(Where.SELECT, columns); }
    public static Select selectCountOf(IProperty... columns) { return new Select(Where.COUNT, columns); }
    public static Delete delete() { return new Delete(); }
    public static <T> From<T> delete(Class<T> table) { return new From<T>(Where.DELETE, null, table); }
    public static <T> Update<T> update(Class<T> table) { return new Update<T>(table); }
}
