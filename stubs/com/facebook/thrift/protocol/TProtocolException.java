// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.protocol;

import com.facebook.thrift.TException;

public class TProtocolException extends TException {
    public TProtocolException(String message) { super(message); }
}
