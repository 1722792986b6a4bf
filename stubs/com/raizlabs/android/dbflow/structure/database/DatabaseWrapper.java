// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.structure.database;

/** The database a transaction or adapter works on. */
public interface DatabaseWrapper {
    void execSQL(String query);
    void beginTransaction();
    void setTransactionSuccessful();
    void endTransaction();
    DatabaseStatement compileStatement(String rawQuery);
    FlowCursor rawQuery(String query, String[] selectionArgs);
    long updateWithOnConflict(String table, android.content.ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm);
    long insertWithOnConflict(String table, String nullColumnHack, android.content.ContentValues values, int conflictAlgorithm);
}
