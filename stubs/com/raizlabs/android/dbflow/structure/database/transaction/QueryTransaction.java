// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.structure.database.transaction;

import java.util.List;

/** Callbacks of an async query. */
public class QueryTransaction {
    public interface QueryResultListCallback<T> { void onListQueryResult(QueryTransaction transaction, List<T> tResult); }
    public interface QueryResultSingleCallback<T> { void onSingleQueryResult(QueryTransaction transaction, T result); }
}
