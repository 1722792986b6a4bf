// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.async;

public interface AsyncMethodCallback<T> {
    void onComplete(T response);
    void onError(Exception exception);
}
