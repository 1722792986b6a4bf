// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;

/**
 * One table: the project's subclass gives its SQL, binds a model's columns to statements and
 * reads a row back; this class runs save/insert/update/delete/exists with them.
 */
public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<T> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) { this.databaseDefinition = databaseDefinition; }

    public abstract Class<T> getModelClass();
    public abstract String getTableName();
    public abstract T newInstance();
    public abstract void loadFromCursor(FlowCursor cursor, T model);
    public abstract OperatorGroup getPrimaryConditionClause(T model);
    public abstract String getCreationQuery();
    public abstract String getInsertStatementQuery();
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);
    public abstract void bindToInsertValues(ContentValues values, T model);

    public String getUpdateStatementQuery() { throw new UnsupportedOperationException(getTableName() + " has no update statement"); }
    public void bindToUpdateStatement(DatabaseStatement statement, T model) { throw new UnsupportedOperationException(); }
    public String getDeleteStatementQuery() { throw new UnsupportedOperationException(getTableName() + " has no delete statement"); }
    public void bindToDeleteStatement(DatabaseStatement statement, T model) { throw new UnsupportedOperationException(); }

    /** Insert statement without the auto-increment column; used with bindToStatement. */
    public String getCompiledStatementQuery() { return getInsertStatementQuery(); }
    public void bindToStatement(DatabaseStatement statement, T model) { bindToInsertStatement(statement, model, 0); }
    public void bindToContentValues(ContentValues values, T model) { bindToInsertValues(values, model); }
    public Number getAutoIncrementingId(T model) { throw new UnsupportedOperationException(); }
    public void updateAutoIncrement(T model, Number id) { }
    public void saveForeignKeys(T model, DatabaseWrapper wrapper) { }

    public ModelSaver<T> createSingleModelSaver() { return new ModelSaver<T>(); }

    public ModelSaver<T> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    public DatabaseWrapper getDatabase() { return databaseDefinition.getWritableDatabase(); }

    public boolean exists(T model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(getModelClass()).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }
    public boolean exists(T model) { return exists(model, getDatabase()); }

    public void load(T model, DatabaseWrapper wrapper) {
        FlowCursor c = SQLite.select().from(getModelClass()).where(getPrimaryConditionClause(model)).query(wrapper);
        try {
            if (c.moveToFirst()) loadFromCursor(c, model);
        } finally {
            c.close();
        }
    }

    public boolean save(T model) { return getModelSaver().save(model, getDatabase()); }
    public boolean save(T model, DatabaseWrapper wrapper) { return getModelSaver().save(model, wrapper); }
    public long insert(T model) { return getModelSaver().insert(model, getDatabase()); }
    public long insert(T model, DatabaseWrapper wrapper) { return getModelSaver().insert(model, wrapper); }
    public boolean update(T model) { return getModelSaver().update(model, getDatabase()); }
    public boolean update(T model, DatabaseWrapper wrapper) { return getModelSaver().update(model, wrapper); }
    public boolean delete(T model) { return getModelSaver().delete(model, getDatabase()); }
    public boolean delete(T model, DatabaseWrapper wrapper) { return getModelSaver().delete(model, wrapper); }

    public void saveAll(Collection<T> models) { saveAll(models, getDatabase()); }
    public void saveAll(Collection<T> models, DatabaseWrapper wrapper) { inTransaction(wrapper, models, 0); }
    public void insertAll(Collection<T> models) { inTransaction(getDatabase(), models, 1); }
    public void updateAll(Collection<T> models) { inTransaction(getDatabase(), models, 2); }
    public void deleteAll(Collection<T> models) { inTransaction(getDatabase(), models, 3); }

    /** As DBFlow's list saver, the batch goes straight to the model saver: a subclass's own single-model overrides (child rows) are not run. */
    private void inTransaction(DatabaseWrapper wrapper, Collection<T> models, int op) {
        // A null collection returns quietly in this stub; DBFlow's list saver calls isEmpty on the
        // collection first, so null throws there.
        if (models == null) return;
        ModelSaver<T> saver = getModelSaver();
        wrapper.beginTransaction();
        try {
            for (T m : models) {
                if (op == 0) saver.save(m, wrapper);
                else if (op == 1) saver.insert(m, wrapper);
                else if (op == 2) saver.update(m, wrapper);
                else saver.delete(m, wrapper);
            }
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

}
