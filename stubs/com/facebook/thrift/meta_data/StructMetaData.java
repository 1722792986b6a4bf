// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.meta_data;

public class StructMetaData extends FieldValueMetaData {
    public final Class<?> structClass;
    public StructMetaData(byte type, Class<?> structClass) { super(type); this.structClass = structClass; }
}
