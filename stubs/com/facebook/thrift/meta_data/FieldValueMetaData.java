// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.meta_data;

/** The wire type of a field's value. */
public class FieldValueMetaData {
    public final byte type;
    public FieldValueMetaData(byte type) { this.type = type; }
}
