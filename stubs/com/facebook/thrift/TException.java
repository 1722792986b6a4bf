// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift;

public class TException extends Exception {
    public TException() { }
    public TException(String message) { super(message); }
    public TException(Throwable cause) { super(cause); }
    public TException(String message, Throwable cause) { super(message, cause); }
}
