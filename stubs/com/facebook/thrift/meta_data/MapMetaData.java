// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.meta_data;

public class MapMetaData extends FieldValueMetaData {
    public final FieldValueMetaData keyMetaData;
    public final FieldValueMetaData valueMetaData;
    public MapMetaData(byte type, FieldValueMetaData keyMetaData, FieldValueMetaData valueMetaData) {
        super(type);
        this.keyMetaData = keyMetaData;
        this.valueMetaData = valueMetaData;
    }
}
