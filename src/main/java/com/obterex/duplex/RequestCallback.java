package com.obterex.duplex;

/**
 * Answer to one request sent over the duplex connection. DuplexClientManager keeps it under the
 * request's sequence id and calls onComplete with the decoded result (null for calls without a
 * value), or onError when the call failed, timed out or the connection dropped.
 */
public interface RequestCallback {
    void onComplete(Object result);

    void onError();
}
