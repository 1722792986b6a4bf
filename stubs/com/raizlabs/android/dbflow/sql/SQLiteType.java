// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType { INTEGER, REAL, TEXT, BLOB }
