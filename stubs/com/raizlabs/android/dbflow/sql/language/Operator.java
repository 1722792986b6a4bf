// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.language;

import java.util.Collection;
import java.util.List;

/** column <op> value; a null value with = or != becomes IS NULL / IS NOT NULL. */
public class Operator<T> implements SQLOperator {
    private final NameAlias column;
    private String operation;
    private Object value;

    public Operator(NameAlias column) { this.column = column; }

    private Operator<T> op(String operation, Object value) { this.operation = operation; this.value = value; return this; }

    public Operator<T> eq(T value) { return op("=", value); }
    public Operator<T> is(T value) { return op("=", value); }
    public Operator<T> notEq(T value) { return op("!=", value); }
    public Operator<T> isNot(T value) { return op("!=", value); }
    public Operator<T> greaterThan(T value) { return op(">", value); }
    public Operator<T> greaterThanOrEq(T value) { return op(">=", value); }
    public Operator<T> lessThan(T value) { return op("<", value); }
    public Operator<T> lessThanOrEq(T value) { return op("<=", value); }
    public Operator<T> like(String value) { return op(" LIKE ", value); }
    public Operator<T> in(Collection<T> values) { return op(" IN ", values); }
    public Operator<T> notIn(Collection<T> values) { return op(" NOT IN ", values); }

    static Object toSql(Object v) {
        if (v instanceof Boolean) return ((Boolean) v) ? 1 : 0;
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof java.util.Date) return ((java.util.Date) v).getTime();
        return v;
    }

    /**
     * DBFlow's SQLOperator takes a QueryBuilder and writes each value into the SQL text. This
     * version writes ? placeholders and adds the converted values to args, in the same order as
     * their placeholders.
     */
    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(column.getQuery());
        if (value == null && ("=".equals(operation) || "!=".equals(operation))) {
            sql.append("=".equals(operation) ? " IS NULL" : " IS NOT NULL");
        } else if (value instanceof Collection) {
            sql.append(operation).append('(');
            int i = 0;
            for (Object o : (Collection<?>) value) {
                sql.append(i++ == 0 ? "?" : ",?");
                args.add(toSql(o));
            }
            sql.append(')');
        } else {
            sql.append(operation).append('?');
            args.add(toSql(value));
        }
    }
}
