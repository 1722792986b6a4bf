// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Writes single models with the adapter's statements. */
public class ModelSaver<T> {
    protected ModelAdapter<T> adapter;

    public void setModelAdapter(ModelAdapter<T> adapter) { this.adapter = adapter; }

    public boolean save(T model, DatabaseWrapper wrapper) {
        return adapter.exists(model, wrapper) ? update(model, wrapper) : insert(model, wrapper) > -1;
    }

    public long insert(T model, DatabaseWrapper wrapper) {
        adapter.saveForeignKeys(model, wrapper);
        DatabaseStatement st = wrapper.compileStatement(adapter.getInsertStatementQuery());
        try {
            adapter.bindToInsertStatement(st, model, 0);
            // Unlike DBFlow's ModelSaver, no model change notification is sent after a successful
            // insert, and updateAutoIncrement is not called with the returned row id.
            return st.executeInsert();
        } finally {
            st.close();
        }
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        adapter.saveForeignKeys(model, wrapper);
        DatabaseStatement st = wrapper.compileStatement(adapter.getUpdateStatementQuery());
        try {
            adapter.bindToUpdateStatement(st, model);
            return st.executeUpdateDelete() != 0;
        } finally {
            st.close();
        }
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        DatabaseStatement st = wrapper.compileStatement(adapter.getDeleteStatementQuery());
        try {
            adapter.bindToDeleteStatement(st, model);
            return st.executeUpdateDelete() != 0;
        } finally {
            st.close();
        }
    }
}
