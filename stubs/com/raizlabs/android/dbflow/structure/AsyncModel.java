// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

/** Runs one model's save on the transaction thread. */
public class AsyncModel<T extends BaseModel> {
    private final T model;

    public AsyncModel(T model) { this.model = model; }

    public void save() {
        FlowManager.getDatabase(null).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper wrapper) {
                model.save(wrapper);
            }
        }).execute();
    }
}
