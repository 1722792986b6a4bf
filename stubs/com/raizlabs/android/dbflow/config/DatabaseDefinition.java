// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.config;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

/** One SQLite database file; a table is created when its adapter is used and the table is not there yet. */
public class DatabaseDefinition {
    private final String name;
    private AndroidDatabase database;
    private SQLiteDatabase sqlite;
    /** The tables known to stand in the opened database. */
    private final java.util.Set<String> tables = java.util.concurrent.ConcurrentHashMap.newKeySet();

    DatabaseDefinition(String name) { this.name = name; }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(appContext(), name + ".db", null, 1) {
                @Override public void onCreate(SQLiteDatabase db) { }
                @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
            };
            // One connection, as DBFlow's helper opens it: a table created on first use is seen at once by
            // every thread (with write-ahead logging, a transaction begun before it would not see it).
            helper.setWriteAheadLoggingEnabled(false);
            sqlite = helper.getWritableDatabase();
            database = new AndroidDatabase(sqlite);
        }
        return database;
    }

    /**
     * Creates a table (its query is "CREATE TABLE IF NOT EXISTS") unless it is known to stand. One created inside a
     * transaction counts only once it is seen outside one: a transaction that is not marked successful takes it away.
     */
    void createTable(String name, String query) {
        DatabaseWrapper db = getWritableDatabase();
        if (query == null || tables.contains(name)) return;
        db.execSQL(query);
        if (!sqlite.inTransaction()) tables.add(name);
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    /** Runs the work at once inside one database transaction. */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper db = getWritableDatabase();
        db.beginTransaction();
        try {
            transaction.execute(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static Context appContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
