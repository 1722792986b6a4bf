/*
 * Serves reads from a byte array given through setBuffer, moving a cursor forward so that a header
 * parser can read the bytes in order; writes are discarded. setBuffer must be called before the
 * first read and resets the cursor to 0.
 */
package com.obterex.duplex;

import com.facebook.thrift.transport.TTransportException;
import com.facebook.thrift.transport.TTransport;

public class BufferTransport extends TTransport {
    private byte[] buffer;
    private int    position;

    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        // A read that would run past the end throws instead of returning a short count, so readAll
        // can return len without checking.
        if (position + len > buffer.length) {
            throw new TTransportException("try to read beyond buffer bound");
        }
        System.arraycopy(buffer, position, buf, off, len);
        position += len;
        return len;
    }

    @Override
    public int readAll(byte[] buf, int off, int len) throws TTransportException {
        read(buf,off,len);
        return len;
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {

    }

    public void setBuffer(final byte [] buffer) {
        this.buffer = buffer;
        this.position = 0;
    }
}
