// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift;

import com.facebook.thrift.protocol.TProtocol;

/** A generated struct: reads and writes itself through a protocol. */
public interface TBase {
    void read(TProtocol iprot) throws TException;
    void write(TProtocol oprot) throws TException;
    TBase deepCopy();
    Object getFieldValue(int fieldId);
    void setFieldValue(int fieldId, Object value);
    boolean isSet(int fieldId);
    String toString(boolean prettyPrint);
    String toString(int indent, boolean prettyPrint);
}
