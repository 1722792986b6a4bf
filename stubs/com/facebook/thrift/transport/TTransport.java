// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.transport;

/** A byte channel the protocols read from and write to. */
public abstract class TTransport {
    public boolean isOpen() { return true; }
    public void open() throws TTransportException { }
    public void close() { }

    public abstract int read(byte[] buf, int off, int len) throws TTransportException;

    /** Reads exactly len bytes, or throws. */
    public int readAll(byte[] buf, int off, int len) throws TTransportException {
        int got = 0;
        while (got < len) {
            int n = read(buf, off + got, len - got);
            if (n <= 0) throw new TTransportException("no more data after " + got + " of " + len + " bytes");
            got += n;
        }
        return got;
    }

    public abstract void write(byte[] buf, int off, int len) throws TTransportException;

    public void flush() throws TTransportException { }
    public void onewayFlush() throws TTransportException { flush(); }
}
