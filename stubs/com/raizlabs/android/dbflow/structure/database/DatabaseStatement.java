// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/** A compiled statement; indexes start at 1. */
public class DatabaseStatement {
    private final SQLiteStatement statement;

    public DatabaseStatement(SQLiteStatement statement) { this.statement = statement; }

    public void bindLong(int index, long value) { statement.bindLong(index, value); }
    public void bindDouble(int index, double value) { statement.bindDouble(index, value); }
    public void bindString(int index, String value) { statement.bindString(index, value); }
    public void bindNull(int index) { statement.bindNull(index); }
    public void bindBlob(int index, byte[] value) { statement.bindBlob(index, value); }

    public void bindStringOrNull(int index, String value) {
        if (value == null) bindNull(index); else bindString(index, value);
    }

    /**
     * Float and Double bind as doubles in this stub; DBFlow's bindNumberOrNull binds every
     * non-null number through longValue, dropping any fraction.
     */
    public void bindNumberOrNull(int index, Number value) {
        if (value == null) bindNull(index);
        else if (value instanceof Float || value instanceof Double) bindDouble(index, value.doubleValue());
        else bindLong(index, value.longValue());
    }

    public void bindNumber(int index, Number value) { bindNumberOrNull(index, value); }

    public long executeInsert() { return statement.executeInsert(); }
    public long executeUpdateDelete() { return statement.executeUpdateDelete(); }
    public void execute() { statement.execute(); }
    public void close() { statement.close(); }
}
