// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Work run in one database transaction on a background thread; success/error are reported on the main thread. */
public class Transaction {
    public interface Success { void onSuccess(Transaction transaction); }
    public interface Error { void onError(Transaction transaction, Throwable error); }

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();
    private static Handler mainHandler;

    private final ITransaction work;
    private final DatabaseDefinition database;
    private final Success success;
    private final Error error;

    Transaction(Builder b) { work = b.work; database = b.database; success = b.success; error = b.error; }

    static synchronized Handler main() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    public void execute() {
        QUEUE.execute(new Runnable() {
            @Override public void run() { executeSync(); }
        });
    }

    public void executeSync() {
        try {
            database.executeTransaction(work);
            // Success is always posted to the main thread; DBFlow's builder can also run callbacks
            // on the calling thread, which this stub has no option for.
            if (success != null) main().post(new Runnable() {
                @Override public void run() { success.onSuccess(Transaction.this); }
            });
        } catch (final Throwable t) {
            // Without an error callback the throwable is rethrown as it is, where DBFlow wraps it
            // in a RuntimeException.
            if (error == null) throw t;
            main().post(new Runnable() {
                @Override public void run() { error.onError(Transaction.this, t); }
            });
        }
    }

    public static class Builder {
        final ITransaction work;
        final DatabaseDefinition database;
        Success success;
        Error error;

        public Builder(ITransaction work, DatabaseDefinition database) { this.work = work; this.database = database; }

        public Builder success(Success success) { this.success = success; return this; }
        public Builder error(Error error) { this.error = error; return this; }
        public Transaction build() { return new Transaction(this); }
        public void execute() { build().execute(); }
    }
}
