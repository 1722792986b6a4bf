// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift;

import com.facebook.thrift.server.TConnectionContext;

/** Hooks around a processor's reads and writes; this base does nothing. */
public class TProcessorEventHandler {
    public Object getContext(String fnName, TConnectionContext context) { return null; }
    public void preRead(Object handlerContext, String fnName) throws TException { }
    public void postRead(Object handlerContext, String fnName, TBase args) throws TException { }
    public void preWrite(Object handlerContext, String fnName, TBase result) throws TException { }
    public void postWrite(Object handlerContext, String fnName, TBase result) throws TException { }
}
