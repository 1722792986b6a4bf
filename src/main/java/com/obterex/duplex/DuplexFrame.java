/*
 * Pairs a Thrift message header with the byte buffer that holds its data; both are set once in the
 * constructor and only read afterwards.
 */
package com.obterex.duplex;

import com.facebook.thrift.protocol.TMessage;

import java.nio.ByteBuffer;

public class DuplexFrame {
    private TMessage protocol;
    private ByteBuffer buffer;

    public DuplexFrame(TMessage protocol, ByteBuffer buffer) {
        this.protocol = protocol;
        this.buffer = buffer;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public TMessage getProtocol() {
        return protocol;
    }
}
