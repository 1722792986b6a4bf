// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.config;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

/** One SQLite database file; as DBFlow's helper does, it creates the tables of the project's adapters when it opens. */
public class DatabaseDefinition {
    private final String name;
    private AndroidDatabase database;

    DatabaseDefinition(String name) { this.name = name; }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(appContext(), name + ".db", null, 1) {
                @Override public void onCreate(SQLiteDatabase db) { }
                @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
            };
            // One connection, as DBFlow's helper opens it: what one thread writes is seen at once by every other
            // (with write-ahead logging, a transaction begun before a write would not see it).
            helper.setWriteAheadLoggingEnabled(false);
            SQLiteDatabase sqlite = helper.getWritableDatabase();
            database = new AndroidDatabase(sqlite);
            // Every table is made here, before any caller's transaction: one made inside a transaction that is
            // rolled back would be gone while its adapter is kept. All adapters are known first, since a creation
            // query may name another table.
            java.util.List<ModelAdapter<?>> adapters = new java.util.ArrayList<ModelAdapter<?>>();
            for (Class<?> cls : GeneratedDatabaseHolder.ADAPTERS) {
                try {
                    adapters.add(FlowManager.newAdapter(cls, this));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + cls.getName(), e);
                }
            }
            for (ModelAdapter<?> adapter : adapters) FlowManager.register(adapter);
            for (ModelAdapter<?> adapter : adapters) sqlite.execSQL(adapter.getCreationQuery());
        }
        return database;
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
