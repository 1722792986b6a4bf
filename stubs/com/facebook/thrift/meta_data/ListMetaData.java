// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.meta_data;

public class ListMetaData extends FieldValueMetaData {
    public final FieldValueMetaData elemMetaData;
    public ListMetaData(byte type, FieldValueMetaData elemMetaData) { super(type); this.elemMetaData = elemMetaData; }
}
