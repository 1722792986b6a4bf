// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift;

import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.server.TConnectionContext;

public interface TProcessor {
    boolean process(TProtocol in, TProtocol out, TConnectionContext server) throws TException;
    void setEventHandler(TProcessorEventHandler handler);
}
