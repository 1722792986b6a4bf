// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.converter;

/** Booleans are stored as 1 / 0. */
public class BooleanConverter extends TypeConverter<Integer, Boolean> {
    @Override public Integer getDBValue(Boolean model) { return model == null ? null : model ? 1 : 0; }
    @Override public Boolean getModelValue(Integer data) { return data == null ? null : data == 1; }
}
