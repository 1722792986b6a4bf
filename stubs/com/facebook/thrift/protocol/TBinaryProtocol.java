// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.protocol;

import com.facebook.thrift.TException;
import com.facebook.thrift.transport.TTransport;

import java.nio.charset.StandardCharsets;

/** Thrift binary encoding (strict message header 0x8001), big-endian. */
public class TBinaryProtocol extends TProtocol {
    protected static final int VERSION_MASK = 0xffff0000;
    protected static final int VERSION_1 = 0x80010000;
    private static final TStruct ANONYMOUS = new TStruct();
    private final byte[] buf = new byte[8];

    public TBinaryProtocol(TTransport trans) { super(trans); }

    public void writeMessageBegin(TMessage m) throws TException { writeI32(VERSION_1 | m.type); writeString(m.name); writeI32(m.seqid); }
    public void writeMessageEnd() { }
    public void writeStructBegin(TStruct s) { }
    public void writeStructEnd() { }
    public void writeFieldBegin(TField f) throws TException { writeByte(f.type); writeI16(f.id); }
    public void writeFieldEnd() { }
    public void writeFieldStop() throws TException { writeByte(TType.STOP); }
    public void writeMapBegin(TMap m) throws TException { writeByte(m.keyType); writeByte(m.valueType); writeI32(m.size); }
    public void writeMapEnd() { }
    public void writeListBegin(TList l) throws TException { writeByte(l.elemType); writeI32(l.size); }
    public void writeListEnd() { }
    public void writeSetBegin(TSet s) throws TException { writeByte(s.elemType); writeI32(s.size); }
    public void writeSetEnd() { }
    public void writeBool(boolean b) throws TException { writeByte(b ? (byte) 1 : (byte) 0); }
    public void writeByte(byte b) throws TException { buf[0] = b; trans_.write(buf, 0, 1); }
    public void writeI16(short v) throws TException { put(v, 2); }
    public void writeI32(int v) throws TException { put(v, 4); }
    public void writeI64(long v) throws TException { put(v, 8); }
    public void writeDouble(double d) throws TException { writeI64(Double.doubleToLongBits(d)); }
    public void writeString(String s) throws TException { writeBinary(s.getBytes(StandardCharsets.UTF_8)); }
    public void writeBinary(byte[] b) throws TException { writeI32(b.length); trans_.write(b, 0, b.length); }

    private void put(long v, int n) throws TException {
        for (int i = 0; i < n; i++) buf[i] = (byte) (v >> (8 * (n - 1 - i)));
        trans_.write(buf, 0, n);
    }

    private long get(int n) throws TException {
        trans_.readAll(buf, 0, n);
        long v = 0;
        for (int i = 0; i < n; i++) v = (v << 8) | (buf[i] & 0xff);
        return v;
    }

    /**
     * Accepts only the strict versioned header and throws on anything else, unlike the library's
     * TBinaryProtocol, which by default also reads an old-style header whose non-negative first
     * word is the length of the method name.
     */
    public TMessage readMessageBegin() throws TException {
        int size = readI32();
        if ((size & VERSION_MASK) != VERSION_1) throw new TProtocolException("bad version in readMessageBegin");
        String name = readString();
        return new TMessage(name, (byte) (size & 0xff), readI32());
    }
    public void readMessageEnd() { }
    public TStruct readStructBegin() { return ANONYMOUS; }
    public void readStructEnd() { }
    public TField readFieldBegin() throws TException {
        byte type = readByte();
        return new TField("", type, type == TType.STOP ? 0 : readI16());
    }
    public void readFieldEnd() { }
    public TMap readMapBegin() throws TException { byte k = readByte(); byte v = readByte(); return new TMap(k, v, readI32()); }
    public void readMapEnd() { }
    public TList readListBegin() throws TException { byte t = readByte(); return new TList(t, readI32()); }
    public void readListEnd() { }
    public TSet readSetBegin() throws TException { byte t = readByte(); return new TSet(t, readI32()); }
    public void readSetEnd() { }
    public boolean readBool() throws TException { return readByte() == 1; }
    public byte readByte() throws TException { return (byte) get(1); }
    public short readI16() throws TException { return (short) get(2); }
    public int readI32() throws TException { return (int) get(4); }
    public long readI64() throws TException { return get(8); }
    public double readDouble() throws TException { return Double.longBitsToDouble(readI64()); }
    public String readString() throws TException { return new String(readBinary(), StandardCharsets.UTF_8); }
    public byte[] readBinary() throws TException {
        int size = readI32();
        if (size < 0) throw new TProtocolException("negative length " + size);
        byte[] b = new byte[size];
        trans_.readAll(b, 0, size);
        return b;
    }
}
