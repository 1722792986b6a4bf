// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.transport;

import java.util.Arrays;

/** In-memory transport: writes append to a growing array, reads take from its front. */
public class TMemoryBuffer extends TTransport {
    private byte[] data;
    private int length;
    private int readPos;

    public TMemoryBuffer(int size) { data = new byte[Math.max(16, size)]; }

    @Override
    public int read(byte[] buf, int off, int len) {
        int n = Math.min(len, length - readPos);
        System.arraycopy(data, readPos, buf, off, n);
        readPos += n;
        return n;
    }

    @Override
    public void write(byte[] buf, int off, int len) {
        if (length + len > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, length + len));
        System.arraycopy(buf, off, data, length, len);
        length += len;
    }

    /** Appends one whole frame's bytes. */
    public void writeFrame(byte[] buf, int off, int len) { write(buf, off, len); }

    /** The backing array; only the first length() bytes are data. */
    public byte[] getArray() { return data; }

    public int length() { return length; }

    /** Drops the first n bytes written; later frames go to a fresh array so earlier arrays stay intact. */
    public void consumeBuffer(int n) {
        n = Math.min(n, length);
        byte[] rest = new byte[Math.max(16, data.length)];
        System.arraycopy(data, n, rest, 0, length - n);
        data = rest;
        length -= n;
        readPos = Math.max(0, readPos - n);
    }
}
