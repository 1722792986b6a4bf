// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.protocol;

import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.transport.TTransport;

import java.util.Map;

/** The encoding a generated struct reads and writes through. */
public abstract class TProtocol {
    protected final TTransport trans_;

    protected TProtocol(TTransport trans) { trans_ = trans; }

    public TTransport getTransport() { return trans_; }

    public abstract void writeMessageBegin(TMessage message) throws TException;
    public abstract void writeMessageEnd() throws TException;
    public abstract void writeStructBegin(TStruct struct) throws TException;
    public abstract void writeStructEnd() throws TException;
    public abstract void writeFieldBegin(TField field) throws TException;
    public abstract void writeFieldEnd() throws TException;
    public abstract void writeFieldStop() throws TException;
    public abstract void writeMapBegin(TMap map) throws TException;
    public abstract void writeMapEnd() throws TException;
    public abstract void writeListBegin(TList list) throws TException;
    public abstract void writeListEnd() throws TException;
    public abstract void writeSetBegin(TSet set) throws TException;
    public abstract void writeSetEnd() throws TException;
    public abstract void writeBool(boolean b) throws TException;
    public abstract void writeByte(byte b) throws TException;
    public abstract void writeI16(short i16) throws TException;
    public abstract void writeI32(int i32) throws TException;
    public abstract void writeI64(long i64) throws TException;
    public abstract void writeDouble(double dub) throws TException;
    public abstract void writeString(String str) throws TException;
    public abstract void writeBinary(byte[] bin) throws TException;

    public abstract TMessage readMessageBegin() throws TException;
    public abstract void readMessageEnd() throws TException;
    public abstract TStruct readStructBegin() throws TException;
    public abstract void readStructEnd() throws TException;
    public abstract TField readFieldBegin() throws TException;
    public abstract void readFieldEnd() throws TException;
    public abstract TMap readMapBegin() throws TException;
    public abstract void readMapEnd() throws TException;
    public abstract TList readListBegin() throws TException;
    public abstract void readListEnd() throws TException;
    public abstract TSet readSetBegin() throws TException;
    public abstract void readSetEnd() throws TException;
    public abstract boolean readBool() throws TException;
    public abstract byte readByte() throws TException;
    public abstract short readI16() throws TException;
    public abstract int readI32() throws TException;
    public abstract long readI64() throws TException;
    public abstract double readDouble() throws TException;
    public abstract String readString() throws TException;
    public abstract byte[] readBinary() throws TException;

    /** The generated readers pass their field table; the binary encoding does not need it. */
    public TStruct readStructBegin(Map<Integer, FieldMetaData> metaDataMap) throws TException {
        return readStructBegin();
    }

    /** Whether another element follows in a container of unknown length (negative size). */
    public boolean peekMap() throws TException { return true; }
    public boolean peekSet() throws TException { return true; }
    public boolean peekList() throws TException { return true; }
}
