// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.transport;

/** Frames are a 4-byte big-endian length followed by that many bytes. */
public class TFramedTransport {
    public static int decodeFrameSize(byte[] buf) {
        return ((buf[0] & 0xff) << 24) | ((buf[1] & 0xff) << 16) | ((buf[2] & 0xff) << 8) | (buf[3] & 0xff);
    }
}
