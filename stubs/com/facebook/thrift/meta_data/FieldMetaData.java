// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.meta_data;

import java.util.HashMap;
import java.util.Map;

/** Name, requirement and value type of one struct field; the table of each struct class is kept. */
public class FieldMetaData {
    private static final Map<Class<?>, Map<Integer, FieldMetaData>> structMap = new HashMap<Class<?>, Map<Integer, FieldMetaData>>();

    public final String fieldName;
    public final byte requirementType;
    public final FieldValueMetaData valueMetaData;

    public FieldMetaData(String name, byte requirementType, FieldValueMetaData valueMetaData) {
        this.fieldName = name;
        this.requirementType = requirementType;
        this.valueMetaData = valueMetaData;
    }

    public static synchronized void addStructMetaDataMap(Class<?> sClass, Map<Integer, FieldMetaData> map) {
        structMap.put(sClass, map);
    }
}
