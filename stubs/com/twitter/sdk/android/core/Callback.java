/* Stand-in for Twitter Kit (not served): no Twitter sign-in here; authorize reports "cancelled". */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
