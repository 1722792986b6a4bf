// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

/** Runs a query on the transaction thread; results go to the callbacks on the main thread. */
public class AsyncQuery<T> {
    private final Where<T> query;
    /**
     * Only list and single callbacks exist here. DBFlow's AsyncQuery also takes a
     * queryResultCallback that receives the CursorResult.
     */
    private QueryTransaction.QueryResultListCallback<T> listCallback;
    private QueryTransaction.QueryResultSingleCallback<T> singleCallback;
    private Transaction.Error error;

    public AsyncQuery(Where<T> query) { this.query = query; }

    public AsyncQuery<T> queryListResultCallback(QueryTransaction.QueryResultListCallback<T> callback) { listCallback = callback; return this; }
    public AsyncQuery<T> querySingleResultCallback(QueryTransaction.QueryResultSingleCallback<T> callback) { singleCallback = callback; return this; }

    public AsyncQuery<T> error(Transaction.Error error) { this.error = error; return this; }

    public void execute() {
        final QueryTransaction transaction = new QueryTransaction();
        FlowManager.getDatabase(null).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper wrapper) {
                if (listCallback == null && singleCallback == null) {
                    query.execute(wrapper);
                    return;
                }
                final List<T> list = query.queryList(wrapper);
                android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
                main.post(new Runnable() {
                    @Override public void run() {
                        if (listCallback != null) listCallback.onListQueryResult(transaction, list);
                        if (singleCallback != null) singleCallback.onSingleQueryResult(transaction, list.isEmpty() ? null : list.get(0));
                    }
                });
            }
        }).error(error).execute();
    }
}
