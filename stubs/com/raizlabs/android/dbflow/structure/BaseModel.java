// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** A model that saves itself through its table's adapter. */
public class BaseModel {
    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() { return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass()); }

    public boolean save() { return adapter().save(this); }
    public long insert() { return adapter().insert(this); }
    public boolean update() { return adapter().update(this); }
    public boolean delete() { return adapter().delete(this); }
    public boolean save(DatabaseWrapper wrapper) { return adapter().save(this, wrapper); }
    public long insert(DatabaseWrapper wrapper) { return adapter().insert(this, wrapper); }
    public boolean update(DatabaseWrapper wrapper) { return adapter().update(this, wrapper); }
    public boolean delete(DatabaseWrapper wrapper) { return adapter().delete(this, wrapper); }
    public boolean exists() { return adapter().exists(this); }
    public AsyncModel<BaseModel> async() { return new AsyncModel<BaseModel>(this); }
}
