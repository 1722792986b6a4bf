// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.server;

/** What a processor knows about the connection a request came in on. */
public abstract class TConnectionContext {
}
