/*
 * Defines one handler callback, process, which takes a call's sequence id, input and output
 * protocols and connection context.
 */
package com.obterex;

import com.facebook.thrift.TException;
import com.facebook.thrift.protocol.TProtocol;

public interface rtmSrvPushService$Processor$ProcessFunction {
    public void process(int seqid, TProtocol iprot, TProtocol oprot, com.facebook.thrift.server.TRpcConnectionContext server) throws TException;
}
