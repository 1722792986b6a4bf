// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

public class AndroidDatabase implements DatabaseWrapper {
    private final SQLiteDatabase database;

    public AndroidDatabase(SQLiteDatabase database) { this.database = database; }

    public void execSQL(String query) { database.execSQL(query); }
    public void beginTransaction() { database.beginTransaction(); }
    public void setTransactionSuccessful() { database.setTransactionSuccessful(); }
    public void endTransaction() { database.endTransaction(); }
    /**
     * Wraps the SQLiteStatement in the DatabaseStatement class; in DBFlow DatabaseStatement is an
     * interface, and this call builds an AndroidDatabaseStatement.
     */
    public DatabaseStatement compileStatement(String rawQuery) { return new DatabaseStatement(database.compileStatement(rawQuery)); }
    public long updateWithOnConflict(String table, android.content.ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        return database.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }
    public long insertWithOnConflict(String table, String nullColumnHack, android.content.ContentValues values, int conflictAlgorithm) {
        return database.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
    }
    public FlowCursor rawQuery(String query, String[] selectionArgs) { return FlowCursor.from(database.rawQuery(query, selectionArgs)); }
}
