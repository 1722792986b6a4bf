package com.obterex.duplex;

import com.facebook.thrift.protocol.f_2;

import java.nio.ByteBuffer;

/**
 * Holds a protocol object and a byte buffer together; both references are kept exactly as passed,
 * without copying.
 */
public class DuplexFrame {
    private f_2 protocol;
    private ByteBuffer buffer;

    public DuplexFrame(f_2 protocol, ByteBuffer buffer) {
        this.protocol = protocol;
        this.buffer = buffer;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public f_2 getProtocol() {
        return protocol;
    }
}
