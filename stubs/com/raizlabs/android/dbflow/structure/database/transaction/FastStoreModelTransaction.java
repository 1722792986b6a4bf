// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Saves, inserts or updates a batch of models with one adapter. */
public class FastStoreModelTransaction<T> implements ITransaction {
    private static final int SAVE = 0, INSERT = 1, UPDATE = 2;
    private final Builder<T> builder;

    FastStoreModelTransaction(Builder<T> builder) { this.builder = builder; }

    public static <T> Builder<T> saveBuilder(ModelAdapter<T> adapter) { return new Builder<T>(adapter, SAVE); }
    public static <T> Builder<T> insertBuilder(ModelAdapter<T> adapter) { return new Builder<T>(adapter, INSERT); }
    public static <T> Builder<T> updateBuilder(ModelAdapter<T> adapter) { return new Builder<T>(adapter, UPDATE); }

    @Override
    public void execute(DatabaseWrapper wrapper) {
        // Each model goes through the adapter's single-model save, insert or update; DBFlow's fast
        // store hands the whole list to the adapter's saveAll, insertAll or updateAll instead.
        for (T m : builder.models) {
            if (builder.mode == SAVE) builder.adapter.save(m, wrapper);
            else if (builder.mode == INSERT) builder.adapter.insert(m, wrapper);
            else builder.adapter.update(m, wrapper);
        }
    }

    public static class Builder<T> {
        final ModelAdapter<T> adapter;
        final int mode;
        final List<T> models = new ArrayList<T>();

        Builder(ModelAdapter<T> adapter, int mode) { this.adapter = adapter; this.mode = mode; }

        public Builder<T> add(T model) { models.add(model); return this; }
        public Builder<T> addAll(Collection<? extends T> list) { if (list != null) models.addAll(list); return this; }
        public FastStoreModelTransaction<T> build() { return new FastStoreModelTransaction<T>(this); }
    }
}
