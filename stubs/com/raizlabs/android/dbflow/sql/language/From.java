// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** The table part of a query; conditions follow with where(). */
public class From<T> extends Where<T> {
    From(int kind, IProperty[] columns, Class<T> table) { super(kind, columns, table); }
}
