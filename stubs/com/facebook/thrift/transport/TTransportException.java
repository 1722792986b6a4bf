// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.transport;

import com.facebook.thrift.TException;

public class TTransportException extends TException {
    public TTransportException(String message) { super(message); }
    public TTransportException(Throwable cause) { super(cause); }
}
