// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.language;

/** A column name. */
public class NameAlias {
    private final String name;

    public NameAlias(String name) { this.name = name.replace("`", ""); }

    /** The name without quotes. */
    public String name() { return name; }

    /** The quoted name for SQL. */
    public String getQuery() { return "`" + name + "`"; }

    @Override public String toString() { return getQuery(); }
}
