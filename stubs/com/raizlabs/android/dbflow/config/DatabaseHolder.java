// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.HashMap;
import java.util.Map;

/** Handed to adapters that take it; holds the built-in type converters (Boolean as 1 / 0). */
public class DatabaseHolder {
    private final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();

    public DatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
    }

    /** The converter for values of the class, or null when none is registered. */
    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }
}
