// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.transport;

import java.io.ByteArrayOutputStream;

/** A ByteArrayOutputStream whose array can be read without a copy. */
public class TByteArrayOutputStream extends ByteArrayOutputStream {
    public TByteArrayOutputStream(int size) { super(size); }
    public byte[] get() { return buf; }
    public int len() { return count; }
}
