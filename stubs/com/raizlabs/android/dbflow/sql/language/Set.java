// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.language;

/** UPDATE ... SET col=?,...; conditions follow with where(). */
public class Set<T> extends Where<T> {
    Set(Class<T> table, SQLOperator[] values) {
        super(Where.UPDATE, null, table);
        this.setValues = values;
    }
}
