/* Stand-in for Twitter Kit (not served): no Twitter sign-in here; authorize reports "cancelled". */
package com.twitter.sdk.android.core;

/** A successful answer. */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
