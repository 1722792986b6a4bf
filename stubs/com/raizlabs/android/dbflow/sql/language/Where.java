// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** A SELECT, SELECT COUNT(*), DELETE or UPDATE on one table with its conditions; values are bound, not inlined. */
public class Where<T> {
    static final int SELECT = 0, COUNT = 1, DELETE = 2, UPDATE = 3;

    private final int kind;
    private final IProperty[] columns;
    private final Class<T> table;
    SQLOperator[] setValues;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> orderBy = new ArrayList<String>();
    private int limit = -1;
    private int offset = -1;

    Where(int kind, IProperty[] columns, Class<T> table) {
        this.kind = kind;
        this.columns = columns;
        this.table = table;
    }

    public Class<T> getTable() { return table; }

    ModelAdapter<T> adapter() { return FlowManager.getModelAdapter(table); }

    /**
     * DBFlow's Where also offers groupBy and having. No GROUP BY or HAVING can be built here.
     */
    public Where<T> where(SQLOperator... ops) { conditions.andAll(ops); return this; }
    public Where<T> and(SQLOperator op) { conditions.and(op); return this; }
    public Where<T> or(SQLOperator op) { conditions.or(op); return this; }
    public Where<T> andAll(SQLOperator... ops) { conditions.andAll(ops); return this; }
    public Where<T> orderBy(IProperty column, boolean ascending) { return orderBy(new OrderBy(column.getNameAlias(), ascending)); }
    public Where<T> orderBy(OrderBy order) { orderBy.add(order.toString()); return this; }
    public Where<T> limit(int count) { limit = count; return this; }
    public Where<T> offset(int count) { offset = count; return this; }

    /** The SQL text; the bound values go into args. */
    public String getQuery(List<Object> args) {
        // DBFlow's getQuery takes no arguments and puts the values into the SQL text. This one
        // writes ? placeholders and fills args in placeholder order, and query, count and
        // executeUpdateDelete bind that list.
        String name = adapter().getTableName();
        StringBuilder sql = new StringBuilder();
        if (kind == DELETE) {
            sql.append("DELETE FROM ").append(name);
        } else if (kind == UPDATE) {
            sql.append("UPDATE ").append(name).append(" SET ");
            for (int i = 0; i < setValues.length; i++) {
                if (i > 0) sql.append(',');
                setValues[i].appendConditionToQuery(sql, args);
            }
        } else {
            sql.append(kind == COUNT ? "SELECT COUNT(*)" : "SELECT ");
            if (kind == SELECT) {
                if (columns == null || columns.length == 0) sql.append('*');
                for (int i = 0; columns != null && i < columns.length; i++) {
                    sql.append(i > 0 ? "," : "").append(columns[i].getNameAlias().getQuery());
                }
            }
            sql.append(" FROM ").append(name);
        }
        if (conditions.size() > 0) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        for (int i = 0; i < orderBy.size(); i++) sql.append(i == 0 ? " ORDER BY " : ",").append(orderBy.get(i));
        if (limit >= 0) sql.append(" LIMIT ").append(limit);
        // With an offset but no limit, LIMIT -1 is written first, because SQLite accepts OFFSET
        // only after LIMIT and reads -1 as no limit. DBFlow's Where writes OFFSET alone.
        if (offset >= 0) sql.append(limit >= 0 ? "" : " LIMIT -1").append(" OFFSET ").append(offset);
        return sql.toString();
    }

    private static String[] strings(List<Object> args) {
        String[] s = new String[args.size()];
        for (int i = 0; i < s.length; i++) s[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
        return s;
    }

    public FlowCursor query() { return query(adapter().getDatabase()); }

    public FlowCursor query(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<Object>();
        String sql = getQuery(args);
        if (kind == DELETE || kind == UPDATE) {
            executeUpdateDelete(wrapper);
            return null;
        }
        return wrapper.rawQuery(sql, strings(args));
    }

    public List<T> queryList() { return queryList(adapter().getDatabase()); }

    public List<T> queryList(DatabaseWrapper wrapper) {
        List<T> list = new ArrayList<T>();
        ModelAdapter<T> a = adapter();
        FlowCursor c = query(wrapper);
        try {
            while (c.moveToNext()) {
                T model = a.newInstance();
                a.loadFromCursor(c, model);
                list.add(model);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public T querySingle() { return querySingle(adapter().getDatabase()); }

    public T querySingle(DatabaseWrapper wrapper) {
        if (limit < 0) limit = 1;
        List<T> list = queryList(wrapper);
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() { return count(adapter().getDatabase()); }

    public long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<Object>();
        String sql = getQuery(args);
        if (kind != COUNT) sql = "SELECT COUNT(*) FROM (" + sql + ")";
        FlowCursor c = wrapper.rawQuery(sql, strings(args));
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    public boolean hasData() { return count() > 0; }
    public boolean hasData(DatabaseWrapper wrapper) { return count(wrapper) > 0; }

    public long executeUpdateDelete() { return executeUpdateDelete(adapter().getDatabase()); }

    public long executeUpdateDelete(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<Object>();
        DatabaseStatement st = wrapper.compileStatement(getQuery(args));
        try {
            for (int i = 0; i < args.size(); i++) {
                Object v = args.get(i);
                if (v == null) st.bindNull(i + 1);
                else if (v instanceof Float || v instanceof Double) st.bindDouble(i + 1, ((Number) v).doubleValue());
                else if (v instanceof Number) st.bindLong(i + 1, ((Number) v).longValue());
                else if (v instanceof byte[]) st.bindBlob(i + 1, (byte[]) v);
                else st.bindString(i + 1, String.valueOf(v));
            }
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    public void execute() { execute(adapter().getDatabase()); }

    public void execute(DatabaseWrapper wrapper) {
        if (kind == DELETE || kind == UPDATE) executeUpdateDelete(wrapper);
        else query(wrapper).close();
    }

    public AsyncQuery<T> async() { return new AsyncQuery<T>(this); }
}
