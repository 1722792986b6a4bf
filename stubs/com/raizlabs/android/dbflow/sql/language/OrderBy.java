// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class OrderBy {
    final NameAlias column;
    boolean ascending;

    public OrderBy(NameAlias column, boolean ascending) { this.column = column; this.ascending = ascending; }

    public static OrderBy fromProperty(IProperty property) { return new OrderBy(property.getNameAlias(), true); }

    public OrderBy descending() { ascending = false; return this; }

    @Override public String toString() { return column.getQuery() + (ascending ? " ASC" : " DESC"); }
}
