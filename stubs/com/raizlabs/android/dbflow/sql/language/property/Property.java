// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;

/** A typed column: makes conditions on it. */
public class Property<T> implements IProperty {
    private final Class<?> table;
    private final NameAlias nameAlias;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.nameAlias = new NameAlias(columnName);
    }

    public Class<?> getTable() { return table; }

    public NameAlias getNameAlias() { return nameAlias; }

    private Operator<T> op() { return new Operator<T>(nameAlias); }

    /**
     * Only these comparisons exist here. DBFlow's Property also offers like, glob, between, isNull
     * and other conditions.
     */
    public Operator<T> eq(T value) { return op().eq(value); }
    public Operator<T> is(T value) { return op().is(value); }
    public Operator<T> notEq(T value) { return op().notEq(value); }
    public Operator<T> isNot(T value) { return op().isNot(value); }
    public Operator<T> greaterThan(T value) { return op().greaterThan(value); }
    public Operator<T> greaterThanOrEq(T value) { return op().greaterThanOrEq(value); }
    public Operator<T> lessThan(T value) { return op().lessThan(value); }
    public Operator<T> lessThanOrEq(T value) { return op().lessThanOrEq(value); }
    public Operator<T> in(Collection<T> values) { return op().in(values); }
    public Operator<T> notIn(Collection<T> values) { return op().notIn(values); }

    @Override public String toString() { return nameAlias.getQuery(); }
}
