// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** For tables whose key the database assigns: an unset id (null or 0) inserts without it and takes the new row id. */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
    @Override
    public long insert(T model, DatabaseWrapper wrapper) {
        Number id = adapter.getAutoIncrementingId(model);
        if (id != null && id.longValue() > 0) return super.insert(model, wrapper);
        adapter.saveForeignKeys(model, wrapper);
        DatabaseStatement st = wrapper.compileStatement(adapter.getCompiledStatementQuery());
        try {
            adapter.bindToStatement(st, model);
            long rowId = st.executeInsert();
            if (rowId > -1) adapter.updateAutoIncrement(model, rowId);
            return rowId;
        } finally {
            st.close();
        }
    }

    @Override
    public boolean save(T model, DatabaseWrapper wrapper) {
        Number id = adapter.getAutoIncrementingId(model);
        if (id == null || id.longValue() <= 0) return insert(model, wrapper) > -1;
        return super.save(model, wrapper);
    }
}
