// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** For tables whose key the database assigns: an unset id (null or 0) inserts without it and takes the new row id. */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
    /** The project's adapters leave the key out of the compiled query (bound from 0) and hold it in the insert query (bindToStatement). */
    @Override
    public long insert(T model, DatabaseWrapper wrapper) {
        Number id = adapter.getAutoIncrementingId(model);
        boolean unset = id == null || id.longValue() <= 0;
        adapter.saveForeignKeys(model, wrapper);
        DatabaseStatement st = wrapper.compileStatement(unset ? adapter.getCompiledStatementQuery() : adapter.getInsertStatementQuery());
        try {
            if (unset) adapter.bindToInsertStatement(st, model, 0); else adapter.bindToStatement(st, model);
            long rowId = st.executeInsert();
            if (unset && rowId > -1) adapter.updateAutoIncrement(model, rowId);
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
