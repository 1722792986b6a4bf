/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
