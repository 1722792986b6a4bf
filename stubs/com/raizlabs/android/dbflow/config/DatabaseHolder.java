// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.config;

/** Handed to adapters that take it; the single database needs no registry here. */
public class DatabaseHolder {
}
