// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND / OR, in parentheses. */
public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> operators = new ArrayList<SQLOperator>();
    private final List<String> joins = new ArrayList<String>();

    public static OperatorGroup clause() { return new OperatorGroup(); }

    public static OperatorGroup clause(SQLOperator... conditions) { return new OperatorGroup().andAll(conditions); }

    private OperatorGroup add(String join, SQLOperator op) { joins.add(join); operators.add(op); return this; }

    public OperatorGroup and(SQLOperator op) { return add(" AND ", op); }
    public OperatorGroup or(SQLOperator op) { return add(" OR ", op); }

    public OperatorGroup andAll(SQLOperator... ops) {
        for (SQLOperator op : ops) and(op);
        return this;
    }

    public int size() { return operators.size(); }

    /**
     * Parentheses are always written here. DBFlow's OperatorGroup can turn them off with
     * setUseParenthesis.
     */
    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append('(');
        for (int i = 0; i < operators.size(); i++) {
            if (i > 0) sql.append(joins.get(i));
            operators.get(i).appendConditionToQuery(sql, args);
        }
        sql.append(')');
    }
}
