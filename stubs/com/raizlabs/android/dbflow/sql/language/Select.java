// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final int kind;
    private final IProperty[] columns;

    Select(int kind, IProperty[] columns) { this.kind = kind; this.columns = columns; }

    public <T> From<T> from(Class<T> table) { return new From<T>(kind, columns, table); }
}
