// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * For tables whose key the database assigns: an unset id (null or 0) inserts without it (the
 * adapters' compiled statement, bound by bindToInsertStatement) and takes the new row id; a set id
 * is written with the other columns (the insert statement, bound by bindToStatement).
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
    @Override
    public long insert(T model, DatabaseWrapper wrapper) {
        Number id = adapter.getAutoIncrementingId(model);
        boolean withId = id != null && id.longValue() > 0;
        adapter.saveForeignKeys(model, wrapper);
        DatabaseStatement st = wrapper.compileStatement(withId ? adapter.getInsertStatementQuery() : adapter.getCompiledStatementQuery());
        try {
            if (withId) adapter.bindToStatement(st, model);
            else adapter.bindToInsertStatement(st, model, 0);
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
