// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.server;

import com.facebook.thrift.protocol.TProtocol;

public class TRpcConnectionContext extends TConnectionContext {
    private final TProtocol inputProtocol;
    private final TProtocol outputProtocol;

    public TRpcConnectionContext(TProtocol inputProtocol, TProtocol outputProtocol) {
        this.inputProtocol = inputProtocol;
        this.outputProtocol = outputProtocol;
    }
}
